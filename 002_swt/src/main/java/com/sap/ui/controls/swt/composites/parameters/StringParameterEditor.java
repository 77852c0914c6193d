/*
 * Edits a string parameter with an SWT Text field. The string is kept in a field until
 * createControl builds the widget, and afterwards is read back from it.
 */
package com.sap.ui.controls.swt.composites.parameters;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class StringParameterEditor implements IParameterEditor {
		
	private String value = null;
	private Text   text = null;
	
	public StringParameterEditor() {
	}
	
	public void createControl(Composite parent, int style) {
		
		text = new Text(parent, style);
		// A value given before the widget existed is copied in here; with no prior setValue the
		// text stays empty.
		if (value != null) text.setText(value);
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#getControl()
	 */
	public Control getControl() {
		return text;
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#getValue()
	 */
	public Object getValue() {
		if (text != null) {
			return text.getText();
		} 
		return value;
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#setValue(java.lang.Object)
	 */
	public void setValue(Object newValue) {
		if (newValue == null) {
			// Null becomes the empty string, so after any setValue, getValue never returns null.
			newValue = "";
		}
		this.value = (String)newValue;
		if (text != null) {
			text.setText((String) newValue);
		} 
	}

	public void dispose() {
		if (text != null) {
			text.dispose();
			text = null;
		}
	}	
}
