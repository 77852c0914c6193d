package com.sap.ui.controls.swt.basic.texts;

import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;
import com.sap.ui.controls.swt.internal.Messages;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Wraps a SWT text field. If the text field is empty the text field displays a message
 * 
 */
public class MessageText
{
	private Text textControl = null;
	/**
	 * Default placeholder shown until setMessage is called.
	 */
	private String message = Messages.getString("CONTROL_MESSAGETEXT_ENTERTEXT");
	private RGB messageColor = new RGB(200, 200, 200);
	private HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT;
	private VerticalAlignment verticalAlignment = VerticalAlignment.TOP;

	/**
	 * Creates a new instance of this control
	 * 
	 * @param parent
	 *            A composite control which will be the parent of the new instance (cannot be null)
	 * @param style
	 *            The style of the control to construct
	 */
	public MessageText(Composite parent, int style)
	{
		textControl = new Text(parent, style);
		
		textControl.addPaintListener(new PaintListener()
		{
			
			@Override
			public void paintControl(PaintEvent e)
			{
				// The placeholder is painted only while the field is empty and unfocused, so it
				// vanishes as soon as the user enters the field.
				if (textControl.isFocusControl() == false && textControl.getText().length() == 0)
				{
					GC gc = e.gc;
					Rectangle bounds = textControl.getClientArea();
					
					// Insets the message by 2 pixels per side so it lines up with the text's own
					// padding.
					bounds.x += 2;
					bounds.width -= 4;
					
					// A color is created and disposed on each paint so no native color outlives
					// the call.
					Color color = new Color(textControl.getDisplay(), messageColor);
					gc.setForeground(color);
					GraphicsHelper.drawText(gc, message, bounds, horizontalAlignment, verticalAlignment);
					color.dispose();
				}
				
			}
			
		});
		textControl.addFocusListener(new FocusListener()
		{
			
			@Override
			public void focusLost(FocusEvent e)
			{
				// Focus changes toggle the placeholder, so the control must repaint on both gain
				// and loss.
				textControl.redraw();
			}
			
			@Override
			public void focusGained(FocusEvent e)
			{
				textControl.redraw();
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
		textControl.redraw();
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
	public Control getControl()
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
	 * Gets the message displayed in the text control if the text control is empty
	 * @return The message displayed in the text control if the text control is empty
	 */
	public String getMessage()
	{
		return message;
	}

	/**
	 * Gets the color of the message displayed in the text control if the text control is empty
	 * @return The color of the message displayed in the text control if the text control is empty
	 */
	public RGB getMessageColor()
	{
		return messageColor;
	}

	/**
	 * Gets the alignment of the message for horizontal direction
	 * @return The alignment of the message for horizontal direction
	 */
	public HorizontalAlignment getHorizontalAlignment()
	{
		return horizontalAlignment;
	}

	/**
	 * Gets the alignment of the message for vertical direction
	 * @return The alignment of the message for vertical direction
	 */
	public VerticalAlignment getVerticalAlignment()
	{
		return verticalAlignment;
	}	
	
	/**
	 * Sets the data in the text control
	 * @param text The new data to display
	 */
	public void setText(String text)
	{
		textControl.setText(text);
		// Repaint so the placeholder appears or disappears when text is set programmatically.
		textControl.redraw();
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
	 * Sets the message displayed in the text control if the text control is empty
	 * @param message The new message to display
	 */
	public void setMessage(String message)
	{
		this.message = message;
		
		textControl.redraw();
	}

	/**
	 * Sets the color of the message displayed in the text control if the text control is empty
	 * @param messageColor The new color of the message
	 */
	public void setMessageColor(RGB messageColor)
	{
		this.messageColor = messageColor;
		
		textControl.redraw();
	}
	
	/**
	 * Sets the alignment of the message for horizontal direction
	 * @param horizontalAlignment The alignment of the message for horizontal direction
	 */
	public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment)
	{
		this.horizontalAlignment = horizontalAlignment;
		
		textControl.redraw();
	}

	/**
	 * Sets the alignment of the message for vertical direction
	 * @param verticalAlignment The alignment of the message for vertical direction
	 */
	public void setVerticalAlignment(VerticalAlignment verticalAlignment)
	{
		this.verticalAlignment = verticalAlignment;
		
		textControl.redraw();
	}
}
