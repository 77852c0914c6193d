package com.sap.ui.controls.swt.basic.progress;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * A progress bar implementation using custom images.
 */
public class SkinnedProgressBar extends AbstractProgressBar {

	/**
	 * The image displayed on the left of this bar background
	 */
	private Image imageBackgroundLeft = null;

	/**
	 * The image displayed on the left of this bar
	 */
	private Image imageBarLeft = null;

	/**
	 * The image repeated in the middle of this bar background
	 */
	private Image imageBackgroundMiddle = null;

	/**
	 * The image repeated in the middle of this bar
	 */
	private Image imageBarMiddle = null;

	/**
	 * The image displayed on the right of this bar background
	 */
	private Image imageBackgroundRight = null;

	/**
	 * The image displayed on the right of this bar
	 */
	private Image imageBarRight = null;

	/**
	 * Create a new SkinnedProgressBar instance
	 * 
	 * @param parent The parent composite.
	 * @param style the widget style. See SWT documentation for details.
	 */
	public SkinnedProgressBar(Composite parent, int style) {
		// Double buffering avoids flicker from the stacked image drawing.
		super(parent, style | SWT.DOUBLE_BUFFERED);

	}

	/**
	 * Paint the background
	 * 
	 * @param gc The GC reference.
	 * @param rectangle The rectangle reference.
	 */
	protected void paintBackground(GC gc, Rectangle rectangle) {
		if (!this.getEnabled()) {
			// A disabled bar paints the images partly transparent.
			gc.setAlpha(100);
		}
		this.paintBar(gc, rectangle, false);
		double fillPercentage = (double) (this.selection - this.minimum) / (double) (this.maximum - this.minimum);
		// The bar images are painted over the whole filled width and clipped to it, so the
		// right-hand cap is only seen at full progress.
		Rectangle clipRectangle = new Rectangle(rectangle.x, rectangle.y, (int) (fillPercentage * rectangle.width), rectangle.height);
		gc.setClipping(clipRectangle);
		this.paintBar(gc, clipRectangle, true);
		// Clipping is reset so the text painted afterwards is not cut off.
		gc.setClipping((Rectangle) null);
	}

	/**
	 * Get the preferred size of this widget.
	 * 
	 * @return The preferred size of this widget.
	 */
	public Point getPreferredSize() {
		// Height follows the left background image once images are set.
		if (this.imageBackgroundLeft != null) {
			return new Point(150, this.imageBackgroundLeft.getBounds().height);
		} else {
			return new Point(150, 15);
		}
	}

	/**
	 * The the bar image at the given position
	 * 
	 * @param gc The GC reference.
	 * @param rectangle The rectangle reference.
	 * @param bar True to paint the bar image, false to paint the background image
	 */
	private void paintBar(GC gc, Rectangle rectangle, boolean bar) {
		// Nothing is drawn until setImages is called; it sets all six images together, so one
		// check covers them all.
		if (this.imageBarLeft == null) {
			return;
		}
		Image imageLeft = bar ? this.imageBarLeft : this.imageBackgroundLeft;
		Image imageMiddle = bar ? this.imageBarMiddle : this.imageBackgroundMiddle;
		Image imageRight = bar ? this.imageBarRight : this.imageBackgroundRight;
		Rectangle leftBounds = imageLeft.getBounds();
		Rectangle rightBounds = imageRight.getBounds();
		// Images are centred vertically on the left image's height.
		gc.drawImage(imageLeft, rectangle.x, rectangle.y + (rectangle.height - leftBounds.height) / 2);
		this.fillRectangleWithImagePattern(gc, new Rectangle(rectangle.x + leftBounds.width, rectangle.y + (rectangle.height - leftBounds.height) / 2, rectangle.width - leftBounds.width
				- rightBounds.width, leftBounds.height), imageMiddle);
		gc.drawImage(imageRight, rectangle.x + rectangle.width - rightBounds.width, rectangle.y + (rectangle.height - leftBounds.height) / 2);
	}

	/**
	 * Fill the given rectangle with the given image
	 * 
	 * @param gc The GC reference.
	 * @param rectangle The rectangle reference.
	 * @param image The image to use inside the rectangle.
	 */
	private void fillRectangleWithImagePattern(GC gc, Rectangle rectangle, Image image) {
		Rectangle bounds = image.getBounds();
		// Whole tiles first, then a partial tile for the rest, e.g. width 50 with a 12 pixel tile
		// gives 4 tiles and a 2 pixel slice.
		int quotient = rectangle.width / bounds.width;
		int remainder = rectangle.width % bounds.width;

		for (int i = 0; i < quotient; i++) {
			gc.drawImage(image, rectangle.x + i * bounds.width, rectangle.y);
		}

		if (remainder > 0) {
			gc.drawImage(image, 0, 0, remainder, bounds.height, rectangle.x + quotient * bounds.width, rectangle.y, remainder, bounds.height);
		}
	}

	/**
	 * @return the imageBackgroundLeft
	 */
	public Image getImageBackgroundLeft() {
		return this.imageBackgroundLeft;
	}

	/**
	 * @return the imageBackgroundMiddle
	 */
	public Image getImageBackgroundMiddle() {
		return this.imageBackgroundMiddle;
	}

	/**
	 * @return the imageBackgroundRight
	 */
	public Image getImageBackgroundRight() {
		return this.imageBackgroundRight;
	}

	/**
	 * @return the imageBarLeft
	 */
	public Image getImageBarLeft() {
		return this.imageBarLeft;
	}

	/**
	 * @return the imageBarMiddle
	 */
	public Image getImageBarMiddle() {
		return this.imageBarMiddle;
	}

	/**
	 * @return the imageBarRight
	 */
	public Image getImageBarRight() {
		return this.imageBarRight;
	}

	/**
	 * Set the 6 images used to paint this bar.
	 * 
	 * @param imageBackgroundLeft The background left image
	 * @param imageBackgroundMiddle The background middle image
	 * @param imageBackgroundRight The background right image
	 * @param imageBarLeft The bar left image
	 * @param imageBarMiddle The bar middle image
	 * @param imageBarRight The bar right image
	 */
	public void setImages(Image imageBackgroundLeft, Image imageBackgroundMiddle, Image imageBackgroundRight, Image imageBarLeft, Image imageBarMiddle, Image imageBarRight) {
		// Every image must be given, because paintBar reads them all without null checks.
		if (imageBackgroundLeft == null || imageBackgroundMiddle == null || imageBackgroundRight == null) {
			throw new IllegalArgumentException();
		}
		if (imageBarLeft == null || imageBarMiddle == null || imageBarRight == null) {
			throw new IllegalArgumentException();
		}
		this.imageBackgroundLeft = imageBackgroundLeft;
		this.imageBackgroundMiddle = imageBackgroundMiddle;
		this.imageBackgroundRight = imageBackgroundRight;
		this.imageBarLeft = imageBarLeft;
		this.imageBarMiddle = imageBarMiddle;
		this.imageBarRight = imageBarRight;
		this.redraw();
	}
}
