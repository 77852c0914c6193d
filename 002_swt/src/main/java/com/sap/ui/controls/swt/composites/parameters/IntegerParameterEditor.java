/*
 * Edits an integer parameter with an SWT spinner. The value lives in a field until createControl
 * builds the spinner; from then on, getValue reads the spinner. A null input becomes 0.
 */
package com.sap.ui.controls.swt.composites.parameters;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;

public class IntegerParameterEditor implements IParameterEditor {
		
	/**
	 * Starts at 0 rather than null, so a fresh editor reports 0 before any setValue.
	 */
	private Integer value  = 0;
	private Spinner spinner = null;
	
	public IntegerParameterEditor() {
	}
	
	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#createControl(org.eclipse.swt.widgets.Composite, int)
	 */
	public void createControl(Composite parent, int style) {		
		spinner = new Spinner(parent, style);
		// These two calls open the spinner to the whole int range, so negative and large stored
		// values can be shown.
		spinner.setMinimum(Integer.MIN_VALUE);
		spinner.setMaximum(Integer.MAX_VALUE);		
		if (value != null) spinner.setSelection(value);
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#getControl()
	 */
	public Control getControl() {
		return spinner;
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#getValue()
	 */
	public Object getValue() {
		if (spinner != null) {
			return spinner.getSelection();		
		} 
		return value;
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#setValue(java.lang.Object)
	 */
	public void setValue(Object newValue) {
		if (newValue == null) {
			// Null maps to 0, matching the field's initial value, so after any setValue neither
			// the field nor the spinner holds null.
			newValue = 0;
		}
		value = (Integer)newValue;
		if (spinner != null) {
			spinner.setSelection((Integer) newValue);
		} 
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#dispose()
	 */
	public void dispose() {
		if (spinner != null) {
			spinner.dispose();
			spinner = null;
		}
	}	
}
