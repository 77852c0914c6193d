/*
 * Edits a Boolean parameter with an SWT check box. The value stays in a field until createControl
 * builds the box. From then on, getValue reads the box's selection. After dispose, getValue falls
 * back to the field.
 */
package com.sap.ui.controls.swt.composites.parameters;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class BooleanParameterEditor implements IParameterEditor {
		
	private Boolean value = null;
	private Button  checkBox = null;
	
	public BooleanParameterEditor() {
	}
	
	public void createControl(Composite parent, int style) {
		
		checkBox = new Button(parent, SWT.CHECK);
		checkBox.setBackground(parent.getBackground());
		// A value given to setValue before the box existed is applied here; a null value leaves
		// the box unchecked.
		if (value != null) checkBox.setSelection(value);
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#getControl()
	 */
	public Control getControl() {
		return checkBox;
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#getValue()
	 */
	public Object getValue() {
		if (checkBox != null) {
			return checkBox.getSelection();
		}		
		return value;
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#setValue(java.lang.Object)
	 */
	public void setValue(Object newValue) {
		this.value = (Boolean) newValue;
		if (checkBox != null) {
			// Null is shown as unchecked, but the field keeps null, so getValue returns null once
			// the box is disposed.
			checkBox.setSelection(value != null && value);
		}		
	}

	public void dispose() {
		if (checkBox != null) {
			checkBox.dispose();
			checkBox = null;
		}
	}	
}
