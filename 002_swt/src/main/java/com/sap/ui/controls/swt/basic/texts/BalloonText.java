package com.sap.ui.controls.swt.basic.texts;

import com.sap.ui.controls.swt.basic.tooltips.BalloonShell;
import com.sap.ui.controls.swt.basic.tooltips.BalloonTooltipShell;
import com.sap.ui.controls.swt.basic.tooltips.TooltipDescriptor;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.internal.Messages;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The <code>BalloonText</code> is a special text box which wraps a standard <code>Text</code> control
 * to avoid subclassing and is able to display a tooltip box (@see {@link BalloonTooltipShell} and {@link TooltipDescriptor}) 
 * if the control gains the focus. 
 * There is also the functionality for having a different color for the foreground text if the text field is empty.
 *
 */
public class BalloonText {
	
	private Text textControl = null;
	private BalloonTooltipShell balloonTooltipShell = null; 
	private String message = Messages.getString("CONTROL_MESSAGETEXT_ENTERTEXT");
	private TooltipDescriptor tooltipDescriptor = null;
	private Color foregroundColor = null;
	private Color emptyColor = Colors.Gray;
	
	/**
	 * Create a text box with additional features
	 */
	public BalloonText(Composite parent, int style){
		textControl = new Text(parent, style);
		foregroundColor = textControl.getForeground();
		
		// Add listener for color changes
		textControl.addFocusListener(new FocusListener(){

			@Override
			public void focusGained(FocusEvent e) {
				// Restore the normal color and clear the placeholder first, so the user types into
				// an empty field rather than after the message.
				textControl.setForeground(foregroundColor);
				if(textControl.getText().equals(message)) textControl.setText("");
				
				// If necessary, create a balloon tooltip
				if(tooltipDescriptor != null){
					// The shell is built once, on first focus with a descriptor, and then reused.
					// It keeps the descriptor it was built with, so a later setTooltipDescriptor
					// does not change an existing shell.
					if(balloonTooltipShell == null)
						balloonTooltipShell = new BalloonTooltipShell(
								textControl.getShell(), BalloonShell.AnchorLocation.BOTTOM_LEFT, tooltipDescriptor);
					
					Rectangle r = textControl.getBounds();
					Point ps = balloonTooltipShell.getPreferredSize();
					// Only the width and height of the bounds are used, because toDisplay takes
					// control-relative coordinates. Example: a 200x20 text and a 150x60 balloon
					// give toDisplay(170, -50). The balloon then spans y -50..10, so its bottom
					// edge sits at the text's vertical middle.
					Point p = textControl.toDisplay(r.width - 30, (r.height / 2) - ps.y);
					balloonTooltipShell.setBounds(p.x, p.y, ps.x, ps.y);
					balloonTooltipShell.setVisible(true);
				}
			}

			@Override
			public void focusLost(FocusEvent e) {
				// An empty field puts the placeholder back in the empty color. Any other content
				// keeps the normal color.
				if(textControl.getText().length() == 0){
					textControl.setForeground(emptyColor);
					textControl.setText(message);
				}
				else textControl.setForeground(foregroundColor);
				
				if(balloonTooltipShell != null) balloonTooltipShell.setVisible(false);
			}
		});
		
		// Start in the placeholder state: the message is shown as real text, in the empty color.
		textControl.setText(message);
		textControl.setForeground(emptyColor);
	}

	/**
	 * Set the text as enabled/disabled
	 */
	public void setEnabled(boolean enabled){
		textControl.setEnabled(enabled);
		textControl.setBackground(enabled ? Colors.White : Colors.WidgetBackground);
	}
	
	/**
	 * Get the wrapped SWT text control
	 */
	public Text getTextControl() {
		return textControl;
	}

	/**
	 * Get the current text
	 */
	public String getText() {
		// The placeholder lives in the control's text, so a text equal to the message reads back
		// as empty, even if the user typed it.
		if(textControl.getText().equals(message))
			return "";
		else return textControl.getText();
	}
	
	/**
	 * Set the overriden text
	 */
	public void setText(String text) {
		// text must not be null. While focused, an empty text is left empty rather than showing
		// the placeholder, because focusLost restores it.
		if(text.length() == 0 && !textControl.isFocusControl()){
			textControl.setText(message);
			textControl.setForeground(emptyColor);
		}
		else{
			textControl.setText(text);
			textControl.setForeground(foregroundColor);
		}		
	}
	
	/**
	 * Get the current layout data
	 */
	public Object getLayoutData(){
		return textControl.getLayoutData();
	}
	
	/**
	 * Set the layout data
	 * 
	 * @param layoutData Layout data
	 */
	public void setLayoutData(Object layoutData){
		textControl.setLayoutData(layoutData);
	}

	/**
	 * Get the current default message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Set the default message
	 * 
	 * @param message Default text
	 */
	public void setMessage(String message) {
		// The old message has to be compared before the field is overwritten, to tell whether the
		// placeholder is what is being shown.
		if(!textControl.isFocusControl() && (this.message.equals(textControl.getText())))
			textControl.setText(message);
		this.message = message;
	}
	
	/**
	 * Get the empty text color
	 */
	public Color getEmptyColor() {
		return emptyColor;
	}
	
	/**
	 * Set the empty text color
	 * 
	 * @param emptyColor Color 
	 */
	public void setEmptyColor(Color emptyColor) {
		this.emptyColor = emptyColor;
		// Repaint only while the placeholder is displayed. Otherwise the new color is applied on
		// the next focus loss with an empty field.
		if(!textControl.isFocusControl() && message.equals(textControl.getText()))
			textControl.setForeground(emptyColor);
	}
		
	/**
	 * Get the foreground text color
	 */
	public Color getForegroundColor() {
		return foregroundColor;
	}

	/**
	 * Set the foreground text color
	 * 
	 * @param foregroundColor Color
	 */
	public void setForegroundColor(Color foregroundColor) {
		this.foregroundColor = foregroundColor;
		// The normal color applies while focused or while real content is shown. In the
		// placeholder state the empty color stays.
		if(textControl.isFocusControl() || !message.equals(textControl.getText()))
			textControl.setForeground(foregroundColor);
	}
	
	/**
	 * Get the current tooltip descriptor
	 */
	public TooltipDescriptor getTooltipDescriptor() {
		return tooltipDescriptor;
	}
	
	/**
	 * Set the tooltip descriptor
	 * 
	 * @param tooltipDescriptor Descriptor
	 */
	public void setTooltipDescriptor(TooltipDescriptor tooltipDescriptor) {
		this.tooltipDescriptor = tooltipDescriptor;
	}
}
