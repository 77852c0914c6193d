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
 * Wraps a SWT text control. The control only allows numbers and the text can only be specified as
 * floating point numbers.
 * 
 */

public class FloatText
{
	private Text textControl = null;
	private float minValue = -Float.MAX_VALUE;
	private float maxValue = Float.MAX_VALUE;
	private boolean isAllowNullValues = true;
	private String format = null;

	/**
	 * Creates a new instance of this control
	 * 
	 * @param parent
	 *            A composite control which will be the parent of the new instance (cannot be null)
	 * @param style
	 *            The style of the control to construct
	 */
	public FloatText(Composite parent, int style)
	{
		textControl = new Text(parent, style);
		
		textControl.addVerifyListener(new VerifyListener(){

			@Override
			public void verifyText(VerifyEvent e)
			{
				// Builds the text as it would read after the edit, e.g. "12" with "5" inserted at
				// 1 gives "152", so the whole result is validated, not just the typed characters.
				String value = textControl.getText().substring(0, e.start) + e.text
						+ textControl.getText().substring(e.end, textControl.getText().length());
				
				// An empty field is accepted so the user can delete everything.
				if(value.length() == 0)
				{
					// leeres Feld ist ok
				}
				else if(value.equals("-"))
				{
					// Minuszeichen ist ok
					e.doit = true;
				}
				else
				{
					// auf Zahl prüfen
					try
					{
						float newValue = Float.parseFloat(value);
						
						// Input that further typing cannot bring back into range is rejected as it
						// is typed; the rest is clamped to minValue..maxValue when focus is lost.
						if((newValue < minValue && newValue < 0) || (newValue > maxValue && newValue > 0))
						{
							e.doit = false;
						}
					}
					catch(Exception ex)
					{
						e.doit = false;
					}
				}
			}});
		
		textControl.addFocusListener(new FocusAdapter(){

			@Override
			public void focusLost(FocusEvent e)
			{
				String text = textControl.getText();
				
				// A dangling minus sign is replaced by 0 so the field is parseable after editing.
				if(text.equals("-"))
				{
					textControl.setText("0");
				}
				else if(text.length() != 0)
				{
					// Reformats on leaving: whole numbers without decimals, others rounded to two
					// places, e.g. 3.0 becomes "3" and 2.456 becomes "2.46".
					float val = Float.parseFloat(text);
					val = Math.max(minValue, Math.min(maxValue, val));
					
					// Alte Zahl löschen
					textControl.setText(String.format((Math.floor(val) == val) ? "%.0f" : "%.2f", val));
				}
				else
				{
					// An empty field stays empty unless null values are disallowed, in which case
					// it becomes 0.
					if (!isAllowNullValues)
					{
						textControl.setText("0");
					}
				}
			
			}
			
			
			
		});
	}

	/**
	 * Sets the control enabled or disabled
	 * 
	 * @param enabled
	 *            true if the control should be enabled otherwise false
	 */
	public void setEnabled(boolean enabled)
	{
		textControl.setEnabled(enabled);
		textControl.setBackground(enabled ? Colors.White : Colors.WidgetBackground);
	}

	/**
	 * Gets the text control
	 * 
	 * @return The text control
	 */
	public Text getTextControl()
	{
		return textControl;
	}

	/**
	 * Gets the text control
	 * 
	 * @return The text control
	 */
	public Text getControl()
	{
		return textControl;
	}

	/**
	 * Gets the data in the text control
	 * 
	 * @return The data in the text control
	 */
	public String getText()
	{
		return textControl.getText();
	}

	/**
	 * Gets the layout data of the text control
	 * 
	 * @return The layout data of the text control
	 */
	public Object getLayoutData()
	{
		return textControl.getLayoutData();
	}

	/**
	 * Gets the current value of the text control
	 * 
	 * @return The current value of the text control
	 */
	public float getValue()
	{
		if(textControl.getText().length() != 0 && !textControl.getText().equals("-"))
		{
			// Empty text reads as 0, so an empty field and an explicit 0 return the same value.
			return Float.parseFloat(textControl.getText());
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Gets the maximum allowed value for the text control
	 * 
	 * @return The maximum allowed value for the text control
	 */
	public float getMaxValue()
	{
		return maxValue;
	}

	/**
	 * Gets the minimum allowed value for the text control
	 * 
	 * @return The minimum allowed value for the text control
	 */
	public float getMinValue()
	{
		return minValue;
	}
	
	
	public void setFormat(String format)
	{
		this.format = format;
	}

	/**
	 * Sets the data in the text control
	 * 
	 * @param text
	 *            The new data to display
	 */
	public void setText(String text)
	{
		// Non-numeric text is rejected with an SWT invalid-argument error instead of being shown;
		// range limits are not checked here.
		if(text.length() != 0)
		{
			try
			{
				Float.parseFloat(text);
				textControl.setText(text);
			}
			catch(Exception ex)
			{
				SWT.error(SWT.ERROR_INVALID_ARGUMENT);
			}
		}
		else
		{
			
				textControl.setText("");
			
		}
	}

	/**
	 * Sets the layout data of the text control
	 * 
	 * @param layoutData
	 *            The new layout data
	 */
	public void setLayoutData(Object layoutData)
	{
		textControl.setLayoutData(layoutData);
	}

	/**
	 * Sets the current value of the text control. If a format is set, it is used to display the value.
	 * 
	 * @param value
	 *            The new value to display
	 */
	public void setValue(float value)
	{
		// The format string is applied as given, so it must accept one float argument.
		if (this.format != null)
		{
			String out = String.format(this.format, value);
			textControl.setText(out);

		}
		else
		{
			// Whole values are shown without a fractional part, e.g. 4.0f becomes "4".
			if(Math.floor(value) - value == 0.0)
			{
				int val = (int) Math.floor(value);
				textControl.setText("" + val);
			}
			else
			{
				textControl.setText(Float.valueOf(value).toString());
			}
		}

	}

	/**
	 * Sets the minimum allowed value for the text control
	 * 
	 * @param minValue
	 *            The minimum allowed value
	 */
	public void setMinValue(float minValue)
	{
		// minValue may never exceed maxValue; a violating call raises an error and leaves the
		// bounds unchanged.
		if(minValue > maxValue)
		{
			SWT.error(SWT.ERROR_INVALID_ARGUMENT);
		}
		else
		{
			this.minValue = minValue;
		}
	}

	/**
	 * Sets the maximum allowed value for the text control
	 * 
	 * @param maxValue
	 *            The maximum allowed value
	 */
	public void setMaxValue(float maxValue)
	{
		if(maxValue < minValue)
		{
			SWT.error(SWT.ERROR_INVALID_ARGUMENT);
		}
		else
		{
			this.maxValue = maxValue;
		}
	}
}
