package com.sap.ui.controls.swt.basic.buttons;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Basic implementation of a Close button. This button can only have images set.
 */
public class CloseButton extends ImageButton
{
	/**
	 * The close button images.
	 */
	private Image imageCloseNormal = null;
	/**
	 * Each image is created in the constructor and disposed in onDispose, so the button owns all
	 * four.
	 */
	private Image imageCloseClicked = null;
	private Image imageCloseHot = null;
	private Image imageCloseDisabled = null;
	
	/**
	 * The CloseButton constructor
	 * @param parent
	 * @param style
	 */
	public CloseButton(Composite parent, int style)
	{
		super(parent, style);

		//load the button icons
		imageCloseNormal = new Image(getDisplay(), CollapseButton.class.getResourceAsStream("CloseNormal.png"));
		imageCloseClicked = new Image(getDisplay(), CollapseButton.class.getResourceAsStream("CloseClicked.png"));
		imageCloseHot = new Image(getDisplay(), CollapseButton.class.getResourceAsStream("CloseHot.png"));
		imageCloseDisabled = new Image(getDisplay(), CollapseButton.class.getResourceAsStream("CloseDisabled.png"));

		//the proper icons !
		setImages(imageCloseNormal, imageCloseHot, imageCloseClicked, imageCloseDisabled);
	}
	
	/**
	 * Cleans up everything before the close button is destroyed
	 */
	@Override
	protected void onDispose()
	{
		super.onDispose();

		//disposing of self-created images
		imageCloseNormal.dispose();
		imageCloseClicked.dispose();
		imageCloseHot.dispose();
		imageCloseDisabled.dispose();

		imageCloseNormal = null;
		imageCloseClicked = null;
		imageCloseHot = null;
		imageCloseDisabled = null;
	}
}
