/*
 * A custom-drawn SWT button that shows text, an image, or both, placed according to an alignment.
 * The constructor takes the SWT alignment bits out of the style, stores them as alignment, and
 * gives the current text to accessibility clients. getPreferredSize measures the content, adds the
 * margins and lets the button style adjust the result. paintContent asks the style for the content
 * area, then places the image and the text with getImageRectangle and getTextRectangle. Both of
 * those depend on alignment, horizontalMargin and the image bounds. setImage derives a disabled
 * image, which this button disposes when the image is replaced or the button is disposed.
 */
package com.sap.ui.controls.swt.basic.buttons;

import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.common.ImageHelper;
import com.sap.ui.controls.swt.enums.Alignment;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * Button control.
 */
public class Button extends StyledButton {
	/**
	 * button text
	 */
	protected String text = "";
	/**
	 * button image
	 */
	protected Image image = null;
	
	/**
	 * button image - disabled appearance
	 */
	protected Image disabledImage = null;
	/**
	 * alignment
	 */
	protected Alignment alignment = Alignment.NEAR;
	/**
	 * focus visible
	 */
	protected boolean focusVisible = true;
	/**
	 * font to apply if button is checked
	 */
	protected Font checkedFont = null;
	/**
	 * horizontal margin - spacing between image and text
	 */
	protected int horizontalMargin = 4;
	/**
	 * vertical margin - gap between top/bottom of control and text/image
	 */
	protected int verticalMargin = 4;
	
	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            parent container
	 * @param style
	 *            style
	 */
	public Button(Composite parent, int style) {
		// The alignment bits are removed before the superclass sees the style, and double
		// buffering is always requested.
		super(parent, (style & ~SWT.CENTER & ~SWT.LEFT & ~SWT.RIGHT) | SWT.DOUBLE_BUFFERED);

		// If more than one alignment bit is set, LEFT wins over CENTER, and CENTER wins over
		// RIGHT. With none set, the default NEAR stays.
		if ((style & SWT.LEFT) == SWT.LEFT) {
			this.alignment = Alignment.NEAR;
		} else if ((style & SWT.CENTER) == SWT.CENTER) {
			this.alignment = Alignment.CENTER;
		} else if ((style & SWT.RIGHT) == SWT.RIGHT) {
			this.alignment = Alignment.FAR;
		}

		// The name is read from the text field each time it is queried, so later setText calls are
		// reflected without registering the listener again.
		this.getAccessible().addAccessibleListener(new AccessibleAdapter() {

			public void getName(AccessibleEvent event) {
				event.result = Button.this.text;
			}

		});
	}
	
	@Override
	protected void onDispose() {
		// Only disabledImage is disposed here, because setImage creates it. The image passed in by
		// the caller is left alone.
		if (disabledImage != null) {
			disabledImage.dispose();
			disabledImage = null;
		}
		super.onDispose();
	}

	@Override
	protected Point getPreferredSize() {
		Point result = new Point(0, 0);

		// Example with text 50x15, image 16x16 and margin 4: x = 50+4+16+6 = 76 and y = 16. The
		// margins below then make it 84x24.
		if ((this.text != null) && (this.text.length() != 0) && (this.image != null)) {
			Point textSize = GraphicsHelper.measureString(this.text, this.getFont());
			Rectangle imageSize = this.image.getBounds();

			result.x = textSize.x + this.horizontalMargin + imageSize.width + 6;
			result.y = Math.max(textSize.y, imageSize.height);
		} else if (this.image != null) {
			Rectangle imageSize = this.image.getBounds();

			result.x += imageSize.width;
			result.y = imageSize.height;
		} else if ((this.text != null) && (this.text.length() != 0)) {
			Point textSize = GraphicsHelper.measureString(this.text, this.getFont());

			result.x = textSize.x + 3;
			result.y = textSize.y;
		}
		
		// Margins are added on both sides in every branch, so a button with neither text nor image
		// measures 8x8 with the default margins.
		result.x = this.horizontalMargin + result.x + this.horizontalMargin;
		result.y = this.verticalMargin + result.y + this.verticalMargin;

		return this.buttonStyle.getPreferredSize(result);
	}

	@Override
	protected void paintContent(GC pe, Rectangle rect, ButtonState state, boolean flat) {
		Rectangle drawnRectangle = this.buttonStyle.getContentRectangle(rect);

		if (this.image != null) {
			// The disabled image is drawn when the button is disabled; setImage creates it
			// together with any non-null image.
			GraphicsHelper.drawImage(pe, this.isEnabled() ? this.image : this.disabledImage, this.getImageRectangle(drawnRectangle),
					HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
		}
		
		// determine which specific foreground color to use depending on 
		// multiple conditions
		RGB textColor = buttonStyle.getTextColor(state, this.isChecked());
		// The colour is built on each paint from the style's RGB and disposed at the end of this
		// method, because an SWT Color holds a native resource.
		Color temporaryColor = null;
	
		if (textColor != null) {
			temporaryColor = new Color(getDisplay(), textColor);
		}
		
		if (temporaryColor != null) {
			pe.setForeground(temporaryColor);
		} else {
			pe.setForeground(getForeground());
		}
		
		if (this.isChecked() && this.checkedFont != null) {
			pe.setFont(this.checkedFont);
		} else {
			pe.setFont(this.getFont());
		}
		
		if (this.text != null && this.text.length() > 0) {
			// With a centred image, getTextRectangle already starts just right of the image.
			// Left-aligning inside that rectangle keeps the text next to the image instead of
			// centring it again in the remaining space.
			if (Alignment.CENTER == this.alignment && this.image != null) { // only override for centered alignment
				GraphicsHelper.drawText(pe, this.text, this.getTextRectangle(drawnRectangle),
					HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
			} else { // use original alignment
				GraphicsHelper.drawText(pe, this.text,
					this.getTextRectangle(drawnRectangle),
					GraphicsHelper.alignmentToHorizontalAlignment(this.alignment), 
					VerticalAlignment.CENTER);
			}
		}

		// The focus rectangle sits 3 pixels inside the content area and is drawn only when the
		// flat flag is passed.
		if (this.focusVisible && flat) {
			Rectangle fr = GraphicsHelper.expandRectangle(drawnRectangle, -3);

			pe.drawFocus(fr.x, fr.y, fr.width, fr.height);
		}
		
		if (temporaryColor != null) {
			temporaryColor.dispose();
		}
	}

	/**
	 * The returned rectangle always spans the full content height, and paintContent centres the
	 * image vertically inside it.
	 */
	protected Rectangle getImageRectangle(Rectangle drawnRectangle) {
		if (this.image != null) {
			Rectangle imageSize = this.image.getBounds();

			switch (this.alignment) {
			case NEAR:
				return new Rectangle(drawnRectangle.x + this.horizontalMargin, drawnRectangle.y, imageSize.width, drawnRectangle.height);
			case CENTER:
				if (this.text != null && this.text.length() != 0) {
					Point textSize = GraphicsHelper.measureString(this.text, this.getFont());

					// Centres image, margin and text as one group. For example, with width 100,
					// text 50, image 16 and margin 4, the offset is (100-50-4-16)/2 = 15.
					return new Rectangle(drawnRectangle.x + (drawnRectangle.width - textSize.x - this.horizontalMargin - imageSize.width) / 2, drawnRectangle.y, imageSize.width,
							drawnRectangle.height);
				} else {
					return new Rectangle(drawnRectangle.x + (drawnRectangle.width - imageSize.width) / 2, drawnRectangle.y, imageSize.width, drawnRectangle.height);
				}
			case FAR:
				return new Rectangle(drawnRectangle.x + drawnRectangle.width - this.horizontalMargin - imageSize.width, drawnRectangle.y, imageSize.width, drawnRectangle.height);
			default:
				return new Rectangle(drawnRectangle.x + this.horizontalMargin, drawnRectangle.y, imageSize.width, drawnRectangle.height);
			}
		} else {
			// Returns an empty rectangle when there is no image; paintContent does not call this
			// method in that case.
			return new Rectangle(0, 0, 0, 0);
		}
	}

	protected Rectangle getTextRectangle(Rectangle drawnRectangle) {
		if (this.image != null) {
			Rectangle imageSize = this.image.getBounds();

			switch (this.alignment) {
			case NEAR:
				// The text starts after margin, image and margin, and the width also subtracts a
				// third margin, which leaves a gap on the right.
				return new Rectangle(drawnRectangle.x + this.horizontalMargin + imageSize.width + this.horizontalMargin, drawnRectangle.y, drawnRectangle.width - imageSize.width - 3
						* this.horizontalMargin, drawnRectangle.height);
			case CENTER:
				// The text is measured without a null check, so this branch relies on callers
				// passing non-empty text, as paintContent does.
				Point textSize = GraphicsHelper.measureString(this.text, this.getFont());
				// imageWidth is the text's start offset: the group offset plus the image plus one
				// margin. With the earlier numbers that is 15+16+4 = 35.
				int imageWidth = (drawnRectangle.width - textSize.x - this.horizontalMargin - imageSize.width) / 2 + imageSize.width + this.horizontalMargin;

				return new Rectangle(drawnRectangle.x + imageWidth, drawnRectangle.y, drawnRectangle.width - imageWidth, drawnRectangle.height);
			case FAR:
				// The text starts at the left margin, and the image width plus margins are kept
				// free on the right.
				return new Rectangle(drawnRectangle.x + this.horizontalMargin, drawnRectangle.y, drawnRectangle.width - imageSize.width - 3 * this.horizontalMargin, drawnRectangle.height);
			default:
				return new Rectangle(drawnRectangle.x + this.horizontalMargin + imageSize.width + this.horizontalMargin, drawnRectangle.y, drawnRectangle.width - imageSize.width - 3
						* this.horizontalMargin, drawnRectangle.height);
			}
		} else {
			// Without an image, the text is inset by one margin on each side.
			return new Rectangle(drawnRectangle.x + this.horizontalMargin, drawnRectangle.y, drawnRectangle.width - 2 * this.horizontalMargin, drawnRectangle.height);
		}
	}

	public String getText() {
		return text;
	}
	
	public Image getImage() {
		return image;
	}
	
	public Alignment getAlignment() {
		return alignment;
	}

	public void setImage(Image image) {
		this.image = image;
		
		// The previous disabled image is disposed before a new one is derived. The image argument
		// itself is never disposed by this button.
		if (disabledImage != null) {
			disabledImage.dispose();
		}
		
		// only create a disabled image if we have an image to work with
		if (image != null) {
			disabledImage = ImageHelper.createImage(image, ImageHelper.ImageFilter.DISABLED);
		}
		
		this.redraw();
	}

	public void setText(String text) {
		this.text = text;
		this.redraw();
	}
	
	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
		
		this.redraw();
	}
	
	public boolean isFocusVisible() {
		return focusVisible;
	}

	public void setFocusVisible(boolean focusVisible) {
		this.focusVisible = focusVisible;
		
		this.redraw();
	}
	
	public Font getCheckedFont() {
		return checkedFont;
	}

	public void setCheckedFont(Font checkedFont) {
		// No redraw is requested here, so a new checked font only shows on the next paint.
		this.checkedFont = checkedFont;
	}

	public int getVerticalMargin() {
		return verticalMargin;
	}

	public void setVerticalMargin(int verticalMargin) {
		this.verticalMargin = verticalMargin;
		
		this.redraw();
	}

	public int getHorizontalMargin() {
		return horizontalMargin;
	}

	public void setHorizontalMargin(int horizontalMargin) {
		// The margin feeds both the preferred size and the image and text rectangles. Only a
		// repaint is requested here.
		this.horizontalMargin = horizontalMargin;
		
		this.redraw();
	}

}
