/*
 * Describes a string parameter; each createParameterEditor call returns a new text-field based
 * StringParameterEditor and does not use the parent.
 */
package com.sap.ui.controls.swt.composites.parameters;

import org.eclipse.swt.widgets.Composite;

public class StringParameter extends AbstractParameter {

	public StringParameter(String name, String label) {
		super(name, label);
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.AbstractParameter#createParameterEditor(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public IParameterEditor createParameterEditor(Composite parent) {
		StringParameterEditor editor = new StringParameterEditor();
		return editor;
	}
}
