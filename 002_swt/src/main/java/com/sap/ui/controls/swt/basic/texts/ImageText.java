package com.sap.ui.controls.swt.basic.texts;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.common.ImageHelper;
import com.sap.ui.controls.swt.enums.Alignment;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Text;

/**
 * A single line text field with an image
 * 
 */
public class ImageText extends Composite
{
	/**
	 * Padding on each side of the image, so the image column is its width plus 6 pixels.
	 */
	private static final int HORIZONTAL_OFFSET = 3;
	
	private Text textControl = null;
	private Image image = null;
	private Image disabledImage = null;
	private Alignment alignment = Alignment.NEAR;

	/**
	 * Creates a new instance of this control
	 *
	 * @param parent
	 *            A composite control which will be the parent of the new instance (cannot be null)
	 * @param style
	 *            The style of the control to construct
	 */
	public ImageText(Composite parent, int style)
	{
		// LEFT and RIGHT select the image side and are not passed to the composite or the text.
		super(parent, style & ~SWT.LEFT & ~SWT.RIGHT);

		if ((style & SWT.LEFT)  == SWT.LEFT)
			this.alignment = Alignment.NEAR;
		if ((style & SWT.RIGHT) == SWT.RIGHT)
			this.alignment = Alignment.FAR;
		
		textControl = new Text(this, style & ~SWT.BORDER & ~SWT.LEFT & ~SWT.RIGHT);
		
		addPaintListener(new PaintListener()
		{
			
			@Override
			public void paintControl(PaintEvent e)
			{
				GC gc = e.gc;
				
				// background
				if (isEnabled() && (textControl.getStyle() & SWT.READ_ONLY) == 0)
					gc.setBackground(isEnabled() ? textControl.getBackground() : Colors.WidgetBackground);				
				else
					gc.setBackground(Colors.WidgetBackground);
				gc.fillRectangle(getClientArea());

				// image
				if (image != null)
					GraphicsHelper.drawImage(gc, isEnabled() ? image : disabledImage, getImageRectangle(), HorizontalAlignment.CENTER, VerticalAlignment.TOP);
			}
		});
		
		addDisposeListener(new DisposeListener()
		{
			@Override
			public void widgetDisposed(DisposeEvent e)
			{
				// Only the derived disabled image is owned and disposed here; the image passed to
				// setImage stays owned by the caller.
				if (disabledImage != null)
				{
					disabledImage.dispose();
					disabledImage = null;
				}
			}
		});
		
		setLayout(new ImageTextLayout());
	}
	
	/**
	 * Gets the rectangle of the image
	 * @return The rectangle of the image
	 */
	protected Rectangle getImageRectangle()
	{
		// Image column at the near or far edge, e.g. a 16 pixel image gives a 22 pixel wide
		// column.
		if (image != null)
		{
			int imageWidth  = image.getBounds().width;
			Rectangle clientArea = getClientArea();
			if (alignment == Alignment.NEAR)
				return new Rectangle(clientArea.x, clientArea.y, imageWidth + 2 * HORIZONTAL_OFFSET, clientArea.height);
			else
				return new Rectangle(clientArea.x + clientArea.width - imageWidth - 2 * HORIZONTAL_OFFSET, clientArea.y, imageWidth + 2 * HORIZONTAL_OFFSET, clientArea.height);
		}
		else
		{
			// Without an image the rectangle is empty, so nothing is painted.
			return new Rectangle(0, 0, 0, 0);
		}
	}

	/**
	 * Sets the control enabled or disabled
	 * 
	 * @param enabled true if the control should be enabled otherwise false
	 */
	public void setEnabled(boolean enabled)
	{
		textControl.setEnabled(enabled);
		textControl.setBackground(enabled ? Colors.White : Colors.WidgetBackground);
		
		super.setEnabled(enabled);
		
		redraw();
	}
	
	/**
	 * Sets focus to the text control
	 */
	public boolean  setFocus()
	{
		return textControl.setFocus();
	}
	
	/**
	 * Gets the swt text control
	 * @return The swt text control
	 */
	public Text getTextControl()
	{
		return textControl;
	}	

	/**
	 * Gets the data in the text control
	 * @return The data in the text control
	 */
	public String getText()
	{
		return textControl.getText();
	}	

	/**
	 * Gets the image
	 * @return The image
	 */
	public Image getImage()
	{
		return image;
	}

	/**
	 * Gets the alignment of the image 
	 * @return The alignemnt of the image
	 */
	public Alignment getAlignment()
	{
		return alignment;
	}

	/**
	 * Sets the data in the text control
	 * @param text The new data to display
	 */
	public void setText(String text)
	{
		textControl.setText(text);
	}	
	
	/**
	 * Sets the image
	 * @param image The new image to display
	 */
	public void setImage(Image image)
	{
		this.image = image;
		
		// The previous disabled copy is disposed before a new one is derived from the new image.
		if (disabledImage != null)
		{
			disabledImage.dispose();
			disabledImage = null;
		}

		if (image != null)
			disabledImage = ImageHelper.createImage(image, ImageHelper.ImageFilter.DISABLED);
		
		layout();
		redraw();
	}

	/**
	 * Sets the alignment of the image
	 * @param alignment The new alignment of the image
	 */
	public void setAlignment(Alignment alignment)
	{
		this.alignment = alignment;
		
		layout();
	}
	
	protected class ImageTextLayout extends Layout
	{
		@Override
		protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache)
		{
			Point result = textControl.computeSize(-1, -1);;

			if (image != null)
			{
				Rectangle imageBounds = image.getBounds();
				// Adds the image column, as getImageRectangle sizes it.
				result.x += HORIZONTAL_OFFSET + imageBounds.width + HORIZONTAL_OFFSET;
				result.y = Math.max(result.y, imageBounds.height);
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
			if (image != null)
			{
				int imageWidth  = image.getBounds().width;
				
				// The text takes the client width minus the image column, on the side opposite the
				// image.
				if (alignment == Alignment.NEAR)
					textControl.setBounds(
							clientArea.x + 2 * HORIZONTAL_OFFSET + imageWidth,
							clientArea.y,
							clientArea.width - imageWidth - 2 * HORIZONTAL_OFFSET,
							clientArea.height);
				else
					textControl.setBounds(
							clientArea.x,
							clientArea.y,
							clientArea.width - imageWidth - 2 * HORIZONTAL_OFFSET,
							clientArea.height);
			
				
				
			}
			else
			{
				textControl.setBounds(clientArea);
			}
		}
	}
}
