/*
 * Describes an integer parameter; each createParameterEditor call returns a new spinner-based
 * IntegerParameterEditor and does not use the parent argument.
 */
package com.sap.ui.controls.swt.composites.parameters;

import org.eclipse.swt.widgets.Composite;

public class IntegerParameter extends AbstractParameter {

	public IntegerParameter(String name, String label) {
		super(name, label);
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.AbstractParameter#createParameterEditor(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public IParameterEditor createParameterEditor(Composite parent) {
		IntegerParameterEditor editor = new IntegerParameterEditor();
		return editor;
	}
}
