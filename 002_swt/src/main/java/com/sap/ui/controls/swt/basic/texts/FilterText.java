package com.sap.ui.controls.swt.basic.texts;

import com.sap.ui.controls.swt.basic.buttons.ImageButton;
import com.sap.ui.controls.swt.internal.Messages;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * A text control with a button that clears the text. The button is only shown while the text is not empty.
 * 
 */
public class FilterText extends ImageButtonText
{
	/**
	 * One clear image is shared by all instances and released when the last instance is disposed;
	 * refCount counts live instances.
	 */
	private static Image imageClear = null;
	private static int refCount = 0;

	/**
	 * Creates a new instance of this control
	 *
	 * @param parent
	 *            A composite control which will be the parent of the new instance (cannot be null)
	 * @param style
	 *            The style of the control to construct
	 */
	public FilterText(Composite parent, int style)
	{
		super(parent, style);
		
		// Loaded lazily on the current display thread; creating a FilterText off the UI thread
		// would pass a null display.
		if(imageClear == null)
			imageClear = new Image(Display.getCurrent(), ImageButtonText.class.getResourceAsStream("Clear.png"));
		refCount++;
		
		addDisposeListener(new DisposeListener(){

			@Override
			public void widgetDisposed(DisposeEvent e)
			{
				// Balances the increment in the constructor, so the shared image is disposed only
				// after every instance is gone.
				refCount--;
				if(refCount == 0 && imageClear != null)
				{
					imageClear.dispose();
					imageClear = null;
				}
			}});
		
		addSelectionListener(new SelectionAdapter(){

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Any button selection clears the text; the modify listener then hides the button.
				setText("");
			}});
		
		setButtonImage(imageClear);
		setMessage(Messages.getString("CONTROL_MESSAGETEXT_ENTERTEXT"));
		
		// Hidden initially because the text starts empty; the modify listener keeps visibility in
		// step with the text length.
		getImageButton(0).setVisible(false);
		getTextControl().addModifyListener(new ModifyListener(){

			@Override
			public void modifyText(ModifyEvent e)
			{
				ImageButton button = getImageButton(0);
				
				if(getTextControl().getText().length() > 0)
				{
					if(button.getVisible() == false)
					{
						button.setVisible(true);
						// The layout skips invisible buttons, so the text area must be re-laid out
						// to take or give back the button's width.
						layout();
					}
				}
				else
				{
					if(button.getVisible() == true)
					{
						button.setVisible(false);
						layout();
					}
				}
				
			}});
	}
}
