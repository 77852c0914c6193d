package com.sap.ui.controls.swt.basic.texts;

import com.sap.ui.controls.swt.common.Colors;

import java.util.regex.Pattern;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The <code>ConstantNumericText</code> is a special text box which supports a checking on 
 * data input which fits to a number.
 *
 */
public class ConstantNumericText {
	private Text textControl = null;
	private boolean allowMultiValues = true;
	/**
	 * A number is optional spaces, an optional sign, optional digits and an optional dot, then at
	 * least one digit, then optional spaces. " -3.14 ", ".5" and "+7" match. "5.", "1e3" and a
	 * lone "-" do not.
	 */
	private String simpleNumberFormat = "( )*[+-]?\\d*\\.?\\d+( )*";
	private Pattern singleValuePattern = Pattern.compile(simpleNumberFormat);
	/**
	 * Values are separated by ';', with spaces allowed around each value. Example: "1; 2.5;-3".
	 */
	private Pattern multiValuesPattern = Pattern.compile(simpleNumberFormat + "(;" + simpleNumberFormat + ")*");
	
	/**
	 * Create a constant numeric text box
	 * 
	 * @param parent Parent control
	 * @param style Style 
	 */
	public ConstantNumericText(Composite parent, int style){
		textControl = new Text(parent, style);
		textControl.addVerifyListener(new VerifyListener(){
			@Override
			public void verifyText(VerifyEvent e) {
				// Build the text as it would be after the edit and reject the edit unless that
				// text is valid. Every intermediate state must therefore be valid: clearing the
				// field, or typing "5." on the way to "5.5", is refused.
				String newValue = textControl.getText().substring(0, e.start) + e.text + 
					textControl.getText().substring(e.end, textControl.getText().length());
				e.doit = isValid(newValue);
			}
		});
		textControl.addFocusListener(new FocusAdapter(){
			@Override
			public void focusLost(FocusEvent e) {
				String text = textControl.getText();
				// Invalid or blank text, including a field never edited, is replaced by "0" when
				// focus leaves.
				if(!isValid(text))
					textControl.setText("0");
		
			}
		});
	}
	
	/**
	 * Check if the input string represents a valid number or numbers 
	 * 
	 * @param input Input string
	 * @return True if the input is valid
	 */
	public boolean isValid(String input){
		// Blank or whitespace-only input is never a number.
		if(input.trim().length() == 0) return false;
		
		if(allowMultiValues)
			return multiValuesPattern.matcher(input).matches();
		else
			return singleValuePattern.matcher(input).matches();
	}

	/**
	 * Enable/disable the text area
	 * @param enabled The status
	 */
	public void setEnabled(boolean enabled){
		textControl.setEnabled(enabled);
		textControl.setBackground(enabled ? Colors.White : Colors.WidgetBackground);
	}
	
	/**
	 * Get the text control
	 */
	public Text getTextControl(){
		return textControl;
	}
	
	/**
	 * Get the text control
	 */
	public Text getControl(){
		return textControl;
	}
	
	/**
	 * Get the content of the text box
	 */
	public String getText(){
		return textControl.getText();		
	}
	
	/**
	 * Get the current layout data
	 */
	public Object getLayoutData(){
		return textControl.getLayoutData();
	}
	
	/**
	 * Set the text content
	 * 
	 * @param text The content
	 */
	public void setText(String text){
		textControl.setText(text);
	}
		
	/**
	 * Set the current layout data
	 * @param data Layout data
	 */
	public void setLayoutData(Object data){
		textControl.setLayoutData(data);
	}
	
	/**
	 * Set the multiple values flag
	 * 
	 * @param allowMultiValues Flag if multiple values should be allowed
	 */
	public void setAllowMultiValues(boolean allowMultiValues) {
		// The flag only affects later checks. Text already present is not re-validated.
		this.allowMultiValues = allowMultiValues;
	}
	
	/**
	 * Get the multiple values flag
	 * 
	 * @return If the control allows multiple values
	 */
	public boolean isAllowMultiValues() {
		return allowMultiValues;
	}
}
