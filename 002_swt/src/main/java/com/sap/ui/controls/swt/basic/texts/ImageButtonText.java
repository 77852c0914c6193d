package com.sap.ui.controls.swt.basic.texts;

import com.sap.ui.controls.swt.basic.buttons.ImageButton;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.enums.Alignment;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Text;

/**
 * A single line text control with buttons displayed with images on one side of the text.  
 * 
 * <dl>
 * <dt><b>Styles:</b></dt>
 * <dd>LEFT, RIGHT</dd>
 * <dt><b>Events:</b>
 * <dd>Modify, Selection</dd>
 * </dl>
 */
public class ImageButtonText extends Composite  
{
	private MessageText messageText = null;
	private List<ImageButton> imageButtons = new ArrayList<ImageButton>();
	private SelectionListener buttonsListeners = null;
	private Image[] buttonsImages = null;
	private Alignment alignment = Alignment.FAR;
	private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();

	/**
	 * Creates a new instance of this control
	 *
	 * @param parent
	 *            A composite control which will be the parent of the new instance (cannot be null)
	 * @param style
	 *            The style of the control to construct
	 */
	public ImageButtonText(Composite parent, int style)
	{
		// Alignment and scroll styles are stripped from the composite because alignment is handled
		// by this layout, not by SWT.
		super(parent, style & ~SWT.LEFT & ~SWT.RIGHT & ~SWT.V_SCROLL & ~SWT.H_SCROLL);

		if ((style & SWT.LEFT)  == SWT.LEFT)
			this.alignment = Alignment.NEAR;
		// If both LEFT and RIGHT are given, RIGHT wins because it is checked last.
		if ((style & SWT.RIGHT) == SWT.RIGHT)
			this.alignment = Alignment.FAR;
			
		setBackgroundMode(SWT.INHERIT_FORCE);
		setBackground(Colors.White);
		
		// The inner text has no border; the composite draws the frame around text and buttons
		// together.
		messageText = new MessageText(this, style & ~SWT.BORDER & ~SWT.LEFT & ~SWT.RIGHT);
		messageText.setMessage("");
		
		// forwards a button click as selection of this control, the index of the button is passed in the detail field
		buttonsListeners = new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// The index is taken before the widget is replaced; listeners find the clicked
				// button in e.detail, or -1 if not found.
				int index = imageButtons.indexOf(e.widget);
				e.widget = ImageButtonText.this;
				e.detail = index;
				
				for (SelectionListener l :  selectionListeners)
				{
					l.widgetSelected(e);
				}
			}
		};
		
		setLayout(new ImageButtonTextLayout());
	}
	
	public void addSelectionListener(SelectionListener listener)
	{
		// Duplicates are ignored, so a listener is notified once per click however often it is
		// added.
		if (selectionListeners.contains(listener) == false)
			selectionListeners.add(listener);
	}
	
	public void removeSelectionListener(SelectionListener listener)
	{
		if (selectionListeners.contains(listener) == true)
			selectionListeners.remove(listener);
	}
	
	public void addModifyListener(ModifyListener listener)
	{
		messageText.getTextControl().addModifyListener(listener);
	}
	
	public void removeModifyListener(ModifyListener listener)
	{
		messageText.getTextControl().removeModifyListener(listener);
	}
	
	
	/**
	 * Sets the control enabled or disabled
	 * 
	 * @param enabled true if the control should be enabled otherwise false
	 */
	public void setEnabled(boolean enabled)
	{
		setBackground(enabled ? Colors.White : Colors.WidgetBackground);
		messageText.setEnabled(enabled);
		for (ImageButton button : imageButtons)
		{
			button.setEnabled(enabled);
		}
		
		// Children are updated first, then the composite itself.
		super.setEnabled(enabled);
	}
	
	/**
	 * Sets focus to the text control
	 */
	public boolean setFocus()
	{
		return messageText.getTextControl().setFocus();
	}
	
	/**
	 * Gets the swt text control
	 * @return The swt text control
	 */
	public Text getTextControl()
	{
		return messageText.getTextControl();
	}	
	
	
	public ImageButton getImageButton(int index)
	{
		return imageButtons.get(index);
	}

	/**
	 * Gets the data in the text control
	 * @return The data in the text control
	 */
	public String getText()
	{
		return messageText.getText();
	}		

	/**
	 * Gets the alignment of the buttons 
	 * @return The alignment of the buttons
	 */
	public Alignment getAlignment()
	{
		return alignment;
	}
	
	/**
	 * Gets the button images displayed in the control
	 * @return The button images displayed in the control
	 */
	public Image[] getButtonsImages()
	{
		return buttonsImages;
	}

	/**
	 * Gets the message displayed in the text control if the text control is empty
	 * @return The message displayed in the text control if the text control is empty
	 */
	public String getMessage()
	{
		return messageText.getMessage();
	}	
	
	/**
	 * Sets the data in the text control
	 * @param text The new data to display
	 */
	public void setText(String text)
	{
		messageText.setText(text);
	}	

	/**
	 * Sets the alignment of the buttons
	 * @param alignment The new alignment of the buttons
	 */
	public void setAlignment(Alignment alignment)
	{
		this.alignment = alignment;
		
		layout();
	}

	/**
	 * Sets the button images displayed in the control
	 * @param buttonImages The button images displayed in the control
	 */
	public void setButtonsImages(Image[] buttonImages)
	{
		// All existing buttons are disposed and rebuilt, so references from getImageButton become
		// invalid after this call.
		this.buttonsImages = buttonImages;
		
		for (ImageButton button : imageButtons)
		{
			button.dispose();
		}
		
		imageButtons.clear();
		
		if (buttonsImages != null)
		{
			for (Image image: buttonsImages)
			{
				ImageButton button = new ImageButton(this, SWT.NONE);
				button.setImage(image);
				button.setFlatButton(true);
				button.setFocusVisible(false);
				// Every button shares one listener that translates its click into a selection of
				// this control.
				button.addSelectionListener(buttonsListeners);
				
				imageButtons.add(button);
			}
		}
		
		layout();
	}
	
	public void setButtonImage(Image image)
	{
		// Replaces all buttons with a single one at index 0.
		setButtonsImages(new Image[] {image});
	}

	/**
	 * Sets the message displayed in the text control if the text control is empty
	 * @param message The new message to display
	 */
	public void setMessage(String message)
	{
		messageText.setMessage(message);
	}
	
	protected class ImageButtonTextLayout extends Layout
	{
		@Override
		protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache)
		{
			Point result = new Point(-1, -1);
			
			// Preferred size is the text's natural width plus every button's width, and the
			// tallest of them; invisible buttons are counted too.
			Point textPoint = messageText.getTextControl().computeSize(-1, -1);
			
			result.x = textPoint.x;
			result.y = textPoint.y;

			for (ImageButton button : imageButtons)
			{
				Point buttonPoint = button.computeSize(-1, -1);
				
				result.x += buttonPoint.x;
				result.y = Math.max(result.y, buttonPoint.y);
			}
			
			// correct result by given width and height hints
			if (wHint != -1)
				result.x = wHint;
			if (hHint != -1)
				result.y = hHint;

			return result;
		}

		@Override
		protected void layout(Composite composite, boolean flushCache)
		{
			Rectangle clientArea = getClientArea();
			
			// all buttons at the left side
			if (alignment == Alignment.NEAR)
			{
				int x = 0;
				for (int i = 0; i < imageButtons.size(); i++)
				{
					ImageButton button = imageButtons.get(i);
					
					if (button.getVisible())
					{
						int xButton = button.computeSize(-1, -1).x;				
						button.setBounds(
								clientArea.x + x,
								clientArea.y,
								xButton,
								clientArea.height);
						x += xButton;
					}
				}
				
				messageText.getControl().setBounds(
						clientArea.x + x,
						clientArea.y,
						clientArea.width - x,
						clientArea.height);
			}
			// all buttons at the right side
			else
			{
				int x = 0;
				// Walks buttons from last to first so the last button sits at the right edge and
				// the list order is kept left to right.
				for (int i = imageButtons.size() - 1; i >= 0; i--)
				{
					ImageButton button = imageButtons.get(i);
					
					if (button.getVisible())
					{					
						int xButton = button.computeSize(-1, -1).x;				
						button.setBounds(
								clientArea.x + clientArea.width - x - xButton,
								clientArea.y,
								xButton,
								clientArea.height);
						x += xButton;
					}
				}
				
				messageText.getControl().setBounds(
						clientArea.x,
						clientArea.y,
						clientArea.width - x,
						clientArea.height);
			}
		}
	}
}
