package com.sap.ui.controls.swt.basic.texts;

import com.sap.ui.controls.swt.common.Colors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Numeric text. 
 * 
 */
public class NumericText {	
	private Text textControl = null;
	private long minValue = Long.MIN_VALUE;
	private long maxValue = Long.MAX_VALUE;	
	private boolean isAllowNullValues = true;
			
	/**
	 * Wraps an SWT Text so its content can only become an empty string, a lone "-" or a whole
	 * number that is, or can still be typed on to become, a value within [minValue, maxValue].
	 */
	public NumericText(Composite parent, int style) {
		textControl = new Text(parent, style);		
		
		//Verify listener
		textControl.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent event) {
				// Builds the text as it would look after the edit: the part before event.start,
				// the inserted text, then the part from event.end. For example, "12" with "5"
				// inserted at 1 gives "152".
				String text = new StringBuilder(textControl.getText().substring(0, event.start)).append(event.text)
						.append(textControl.getText().substring(event.end, textControl.getText().length())).toString();
				// An empty result is always accepted, so the field can be cleared whatever the
				// bounds are.
				if(text.length() == 0) {
					return;
				} else if(text.equals("-")) {
					event.doit = true;
				} else {
					try {
						// Anything Long cannot parse is rejected, including spaces, decimals, a
						// leading "+" only on older runtimes, and values that overflow a long.
						long value = Long.parseLong(text);
						// Appending digits only grows the magnitude, so a non-negative value may still
						// reach minValue and a negative value may still reach maxValue.
						if((value >= 0) ? value > maxValue : value < minValue) {
							event.doit = false;
						}
					} catch(Exception exception) {
						event.doit = false;
					}
				}
			}
		});
		
		//Focus listener
		textControl.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				// On focus loss, text that is still half-typed is normalized. A lone "-" becomes
				// 0, and a number is reparsed and clamped to [minValue, maxValue], so a value like
				// "007" is shown as "7".
				String text = textControl.getText();	
				if(text.equals("-")) {
					textControl.setText("0");
				} else if(text.length() != 0) {
					textControl.setText(new StringBuilder().append(Math.max(minValue, Math.min(maxValue, Long.parseLong(text)))).toString());
				} else {
					// An empty field is kept unless null values are disallowed. In that case it
					// becomes 0, even when 0 is outside [minValue, maxValue].
					if(!isAllowNullValues) {
						textControl.setText("0");
					}
				}
			}
		});
	}
			
	public void setEnabled(boolean enabled) {
		textControl.setEnabled(enabled);
		textControl.setBackground(enabled ? Colors.White : Colors.WidgetBackground);
	}
	
	/**
	 * Returns the text control for this numeric text.
	 * @return text control for this numeric text
	 */
	public Text getTextControl() {
		return textControl;
	}
	
	public Text getControl() {
		return textControl;
	}
	
	/**
	 * Returns the text of this numeric text.
	 * @return text of this numeric text
	 */
	public String getText() {
		return textControl.getText();
	}
	
	/**
	 * Returns the layout data for this numeric text. 
	 * @return layout data for this numeric text
	 */
	public Object getLayoutData() {
		return textControl.getLayoutData();
	}
	
	/**
	 * Returns the value for this numeric text.
	 * @return value for this numeric text
	 */
	public long getValue() {
		// An empty field or a lone "-" reads as 0.
		return ((textControl.getText().length() != 0 && !textControl.getText().equals("-")) ? Long.parseLong(textControl.getText()) : 0);		
	}
	
	/**
	 * Returns the maximum value for this numeric text.
	 * @return maximum value for this numeric text
	 */
	public long getMaxValue() {
		return maxValue;
	}
	
	/**
	 * Returns the minimum value for this numeric text.
	 * @return minimum value for this numeric text
	 */
	public long getMinValue() {
		return minValue;
	}
	
	/**
	 * Sets the text of this numeric text.
	 * @param text text for this numeric text
	 */
	public void setText(String text) {
		// Text is only checked for being a valid long. It is not checked against the bounds,
		// because only user edits go through the verify listener.
		if(text.length() != 0) {
			try {
				Long.parseLong(text);
				textControl.setText(text);			
			} catch(Exception exception) {
				SWT.error(SWT.ERROR_INVALID_ARGUMENT);
			}
		} else {
			textControl.setText("");
		}
	}
	
	/**
	 * Sets the layout data for this numeric text.
	 * @param layoutData layout data for this numeric text
	 */
	public void setLayoutData(Object layoutData) {
		textControl.setLayoutData(layoutData);
	}	 

	/**
	 * Sets the value for this numeric text.
	 * @param value value for this numeric text
	 */
	public void setValue(long value) {
		textControl.setText(Long.valueOf(value).toString());
	}
	
	/**
	 * Sets the minimum value for this numeric text.
	 * @param minValue minimum value for this numeric text
	 */
	public void setMinValue(long minValue) {
		// This keeps minValue <= maxValue. When both bounds must change, set them in an order that
		// never crosses them.
		if(minValue > this.maxValue) {
			SWT.error(SWT.ERROR_INVALID_ARGUMENT);
		} else {
			this.minValue = minValue;
		}
	}
	
	/**
	 * Sets the maximum value for this numeric text.
	 * @param maxValue maximum value for this numeric text
	 */
	public void setMaxValue(long maxValue) {
		if(maxValue < this.minValue) {
			SWT.error(SWT.ERROR_INVALID_ARGUMENT);
		} else {
			this.maxValue = maxValue;
		}
	}
}
