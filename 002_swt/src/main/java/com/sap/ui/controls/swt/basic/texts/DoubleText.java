package com.sap.ui.controls.swt.basic.texts;

import com.sap.ui.controls.swt.common.Colors;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Wraps an SWT Text so that only text parsing as a double that is, or can still be typed on to
 * become, a value within [minValue, maxValue] can be typed; an empty field is allowed while
 * editing.
 */
public class DoubleText {

	private Text textControl = null;
	private Double minValue = -Double.MAX_VALUE;
	private Double maxValue = Double.MAX_VALUE;
	private boolean isAllowNullValues = true;

	public DoubleText(Composite parent, int style) {
		this.textControl = new Text(parent, style);

		this.textControl.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// Builds the text as it would read after the edit, so the whole candidate value is
				// checked rather than just the typed characters.
				String str = textControl.getText().substring(0, e.start)
						+ e.text
						+ textControl.getText().substring(e.end,
								textControl.getText().length());
				if (str.length() != 0) {
					// A lone minus sign cannot parse but must be accepted so a negative number can
					// be started.
					if (str.equals("-")) {
						e.doit = true;
						return;
					}
					try {
						double i = Double.parseDouble(str);
						// Input that further typing cannot bring back into range is rejected as it
						// is typed; the rest is clamped to minValue..maxValue when focus is lost.
						if ((i < minValue && i < 0) || (i > maxValue && i > 0)) {
							e.doit = false;
						}
					} catch (Exception exp) {
						e.doit = false;
					}
				}
			}
		});
		this.textControl.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				String text = textControl.getText();
				// Leaving the field with only "-" or, when nulls are disallowed, nothing would
				// leave an unparsable value; both become "0". A value out of range is clamped.
				if (text.equals("-")) {
					textControl.setText("0");
				} else if (text.length() == 0 && !isAllowNullValues) {
					textControl.setText("0");
				} else if (text.length() != 0) {
					double value = Double.parseDouble(text);
					if ((value < minValue) || (value > maxValue)) {
						textControl.setText(String.valueOf(Math.max(minValue, Math.min(maxValue, value))));
					}
				}
			}
		});
	}

	public void setEnabled(boolean enabled) {
		textControl.setEnabled(enabled);
		textControl.setBackground(enabled ? Colors.White
				: Colors.WidgetBackground);
	}

	public Text getTextControl() {
		return this.textControl;
	}

	public Text getControl() {
		return this.textControl;
	}

	public String getText() {
		return this.textControl.getText();
	}

	public Object getLayoutData() {
		return this.textControl.getLayoutData();
	}

	public double getValue() {
		// An empty field or a lone minus sign reads as 0, so these and zero cannot be told apart here.
		String text = this.textControl.getText();
		return (text.length() != 0 && !text.equals("-")) ? Double
				.parseDouble(text) : 0;
	}

	public double getMaxValue() {
		return this.maxValue;
	}

	public double getMinValue() {
		return this.minValue;
	}

	public void setText(String text) {
		if (text.length() != 0) {
			try {
				Double.parseDouble(text);
				this.textControl.setText(text);
			} catch (Exception ex) {
				throw new IllegalArgumentException(ex);
			}
		} else {
			this.textControl.setText("");
		}
	}

	public void setLayoutData(Object layoutData) {
		this.textControl.setLayoutData(layoutData);
	}

	public void setValue(double value) {
		this.textControl.setText(String.valueOf(value));
	}

	public void setMinValue(double minValue) {
		// Bounds must stay ordered; a min above the current max is refused and nothing changes.
		if (minValue > this.maxValue) {
			throw new IllegalArgumentException();
		}
		this.minValue = minValue;
	}

	public void setMaxValue(double maxValue) {
		if (maxValue < this.minValue) {
			throw new IllegalArgumentException();
		}
		this.maxValue = maxValue;
	}
}
