/*
 * Describes a parameter whose value is one constant of an enum class; each editor it creates
 * receives that class so it can list the constants.
 */
package com.sap.ui.controls.swt.composites.parameters;

import org.eclipse.swt.widgets.Composite;

public class EnumParameter extends AbstractParameter {

	Class<?> enumClass = null;
	
	public EnumParameter(String name, String label, Class<?> enumClazz) {
		super(name, label);
		this.enumClass = enumClazz;
	}
	
	@Override
	public IParameterEditor createParameterEditor(Composite parent) {
		EnumParameterEditor editor = new EnumParameterEditor();
		editor.setEnumClass(enumClass);
		return editor;
	}	
}
