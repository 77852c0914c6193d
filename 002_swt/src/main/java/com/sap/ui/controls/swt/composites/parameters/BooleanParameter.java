/*
 * Describes a parameter edited through a check box; each createParameterEditor call returns a new
 * BooleanParameterEditor and does not use the parent.
 */
package com.sap.ui.controls.swt.composites.parameters;

import org.eclipse.swt.widgets.Composite;

public class BooleanParameter extends AbstractParameter {

	public BooleanParameter(String name, String label) {
		super(name, label);
	}

	@Override
	public IParameterEditor createParameterEditor(Composite parent) {
		BooleanParameterEditor editor = new BooleanParameterEditor();
		return editor;
	}
}
