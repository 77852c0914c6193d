package com.sap.ui.controls.swt.basic.labels;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.common.ImageHelper;
import com.sap.ui.controls.swt.common.RgbHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * This is an uneditable label, which can be set to a color square, an image or a text.
 */
public class Label extends Canvas {
	/**
	 * Store the label text.
	 */
	private String text = "";

	/**
	 * Store the image.
	 */
	private Image image = null;

	/**
	 * Store the disabled image if the original image set.
	 */
	private Image disabledImage = null;

	/**
	 * Store the color.
	 */
	private RGB color = null;

	/**
	 * Store if it should draw a shape even when no color is set.
	 */
	private boolean isAlwaysDrawShape = false;

	/**
	 * Store the horizontal alignment.
	 */
	private HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT;

	/**
	 * Store the vertical alignment.
	 */
	private VerticalAlignment verticalAlignment = VerticalAlignment.TOP;

	/**
	 * The horizontal offset.
	 */
	private static final int H_OFFSET = 4;

	/**
	 * The vertical offset.
	 */
	private static final int V_OFFSET = 1;

	/**
	 * The width of color square.
	 */
	private static final int COLOR_SQUARE_WIDTH = 16;

	/**
	 * The constructor.
	 * 
	 * @param parent The parent container.
	 * @param style The control style.
	 */
	public Label(Composite parent, int style) {
		super(parent, style);

		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				onPaint(e.gc);
			}
		});

		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				// Only the derived disabled image is owned by this label. The image set by the
				// caller stays the caller's to dispose.
				if (disabledImage != null) {
					disabledImage.dispose();
					disabledImage = null;
				}
			}
		});

		getAccessible().addAccessibleListener(new AccessibleAdapter() {
			public void getName(AccessibleEvent e) {
				// Screen readers get the label text as the name, even when only an image or color
				// is shown.
				e.result = text;
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Control#computeSize(int, int, boolean)
	 */
	public Point computeSize(int wHint, int hHint, boolean changed) {
		Point preferredSize = getPreferredSize();

		if (wHint != SWT.DEFAULT) {
			preferredSize.x = wHint;
		}

		if (hHint != SWT.DEFAULT) {
			preferredSize.y = hHint;
		}

		return preferredSize;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Control#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		// A redraw is needed because the image, shape and text colors all depend on isEnabled().
		redraw();
	}

	/**
	 * OnPaint event handler.
	 * 
	 * @param gc The GC object.
	 */
	protected void onPaint(GC gc) {
		Rectangle clientArea = getClientArea();

		// This is the full preferred size, margins included, so the CENTER and RIGHT cases place
		// the padded box rather than the bare content.
		Point textSize = getPreferredSize();

		int x = 0, y = 0;

		switch (horizontalAlignment) {
			case LEFT:
				x = clientArea.x + H_OFFSET;
				break;

			case CENTER:
				// A worked case: a client width of 100 and a preferred width of 60 give x = 20. If
				// the label is narrower than its content, x goes negative and the left edge is
				// clipped.
				x = clientArea.x + (clientArea.width - textSize.x) / 2;
				break;

			case RIGHT:
				x = clientArea.x + clientArea.width - textSize.x - H_OFFSET;
				break;
		}

		switch (verticalAlignment) {
			case TOP:
				y = clientArea.y + V_OFFSET;
				break;

			case CENTER:
				y = clientArea.y + (clientArea.height - textSize.y) / 2;
				break;

			case BOTTOM:
				y = clientArea.y + clientArea.height - textSize.y - V_OFFSET;
				break;
		}

		// Clamping only the width lets a narrow client area cut the text short, while the height
		// stays the preferred height even if the control is shorter.
		int width = Math.min(textSize.x, clientArea.width);

		paintContent(gc, new Rectangle(x, y, width, textSize.y));
	}

	/**
	 * Paint the content - image or text.
	 * 
	 * @param gc The GC object.
	 * @param rec The rectangle where to paint content.
	 */
	protected void paintContent(GC gc, Rectangle rec) {
		if (image != null) {
			// An image has been set. Paint it.
			Rectangle imageBounds = image.getBounds();

			// Draw the original image if enabled, else the disabled one.
			gc.drawImage(isEnabled() ? image : disabledImage,
					rec.x,
					rec.y + (rec.height - imageBounds.height) / 2);

			// Move the text rectangle.
			rec.x += imageBounds.width + H_OFFSET;
			// The width left for text can drop below zero when the image is wider than the
			// rectangle.
			rec.width -= imageBounds.width + H_OFFSET;
		} else if (color != null || isAlwaysDrawShape) {
			// A color has been specified or a shape is always drawn. Draw a shape.
			Color bColor = new Color(getDisplay(), color == null ? Colors.White.getRGB() : color);
			Color fColor = new Color(getDisplay(), color == null ? Colors.Black.getRGB() : RgbHelper.darkenColor(color, 0.4));
			// With no color set, the placeholder is a white square with a dotted black outline,
			// using a dash of 1 pixel on and 2 off.
			if (color == null) {
				gc.setLineStyle(SWT.LINE_CUSTOM);
				gc.setLineDash(new int[] {1, 2});
			}

			int smallSize = 12;
			gc.setBackground(bColor);
			gc.setForeground(fColor);

			// The 12-pixel square sits centred in a 16-pixel slot, inset (16 - 12) / 2 = 2 pixels,
			// and the text then starts past the whole slot.
			gc.fillRectangle(rec.x + (COLOR_SQUARE_WIDTH - smallSize) / 2, 
							rec.y + (rec.height - smallSize) / 2, 
							smallSize, 
							smallSize);
			// The outline is drawn at size minus 1 because drawRectangle covers width + 1 pixels,
			// so this keeps it inside the 12x12 fill.
			gc.drawRectangle(rec.x + (COLOR_SQUARE_WIDTH - smallSize) / 2, 
							rec.y + (rec.height - smallSize) / 2, 
							smallSize - 1, 
							smallSize - 1);

			bColor.dispose();
			fColor.dispose();

			// Move the text rectangle.
			rec.x += COLOR_SQUARE_WIDTH + H_OFFSET;
			rec.width -= COLOR_SQUARE_WIDTH + H_OFFSET;
		}

		if (isEnabled()) {
			gc.setForeground(getForeground());
		} else {
			gc.setForeground(Colors.WidgetNormalShadow);
		}

		GraphicsHelper.drawText(gc, text, rec, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
	}

	/**
	 * Get the preferred size of the label.
	 * 
	 * @return Return the preferred size including borders.
	 */
	public Point getPreferredSize() {
		Point size = new Point(0, 0);

		// Compute the text size.
		if (text == null || text.length() == 0) {
			if (image != null) {
				Rectangle imageBounds = image.getBounds();
				size.x = imageBounds.width;
				size.y = imageBounds.height;
			} else if (color != null) {
				size.x = COLOR_SQUARE_WIDTH;
				size.y = COLOR_SQUARE_WIDTH;
			} else if (isAlwaysDrawShape) {
				size.x = COLOR_SQUARE_WIDTH;
				size.y = COLOR_SQUARE_WIDTH;
			}
		} else {
			Point textSize = GraphicsHelper.measureString(text, getFont());

			if (image != null) {
				Rectangle imageBounds = image.getBounds();
				size.x = textSize.x + H_OFFSET + imageBounds.width;
				size.y = Math.max(textSize.y, imageBounds.height);
			} else if (color != null) {
				size.x = textSize.x + H_OFFSET + COLOR_SQUARE_WIDTH;
				size.y = Math.max(textSize.y, COLOR_SQUARE_WIDTH);
			} else if (isAlwaysDrawShape) {
				size.x = textSize.x + H_OFFSET + COLOR_SQUARE_WIDTH;
				size.y = Math.max(textSize.y, COLOR_SQUARE_WIDTH);
			} else {
				size.x = textSize.x;
				size.y = textSize.y;
			}
		}

		// Add H_OFFSET * 2 to the width and V_OFFSET * 2 to the height for margin.
		size.x += H_OFFSET * 2;
		size.y += V_OFFSET * 2;

		return size;
	}

	/**
	 * Get the image.
	 * 
	 * @return Return the image.
	 */
	public Image getImage() {
		return image;
	}

	/**
	 * Get the text.
	 * 
	 * @return Return the text.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Get the color.
	 * 
	 * @return Return the color, or null if it is not set.
	 */
	public RGB getColor() {
		return color;
	}

	/**
	 * Get the horizontal alignment mode of the text.
	 * 
	 * @return Return the horizontal alignment.
	 */
	public HorizontalAlignment getHorizontalAlignment() {
		return horizontalAlignment;
	}

	/**
	 * Get the vertical alignment mode of the text.
	 * 
	 * @return Return the vertical alignment.
	 */
	public VerticalAlignment getVerticalAlignment() {
		return verticalAlignment;
	}

	/**
	 * Check if it is set to always draw shape.
	 * 
	 * @return Return whether it draws a shape even when no color is set.
	 */
	public boolean isAlwaysDrawShape() {
		return isAlwaysDrawShape;
	}

	/**
	 * Set the image.
	 * 
	 * @param image The image to set.
	 */
	public void setImage(Image image) {
		this.image = image;

		// Set to null so to clear the old color.
		this.color = null;

		// The old disabled copy belongs to this label and is disposed before being replaced, so it
		// does not leak. The caller's image is never disposed here.
		if (disabledImage != null) {

			// Dispose.
			disabledImage.dispose();
			disabledImage = null;

		}

		if (image != null) {

			// Render a disabled version of the image.
			disabledImage = ImageHelper.createImage(image, ImageHelper.ImageFilter.DISABLED);
		}

		redraw();
	}

	/**
	 * Set the text.
	 * 
	 * @param text The text to set.
	 */
	public void setText(String text) {
		this.text = text;
		redraw();
	}

	/**
	 * Set the color.
	 * 
	 * @param color The color to set.
	 */
	public void setColor(RGB color) {
		this.color = color;

		// Set to null so to make sure we use the color.
		this.image = null;

		if (disabledImage != null) {

			// Dispose.
			disabledImage.dispose();
			disabledImage = null;

		}

		redraw();
	}

	/**
	 * Set the horizontal alignment mode of the text.
	 * 
	 * @param horizontalAlignment The horizontal alignment to set.
	 */
	public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
		redraw();
	}

	/**
	 * Set the vertical alignment mode of the text.
	 * 
	 * @param verticalAlignment The vertical alignment to set.
	 */
	public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
		redraw();
	}

	/**
	 * Set whether it draws a shape even when no color is set.
	 * 
	 * @param isAlwaysDrawShape "true" draws a dashed shape when neither image nor color is set.
	 */
	public void setAlwaysDrawShape(boolean isAlwaysDrawShape) {
		this.isAlwaysDrawShape = isAlwaysDrawShape;
		redraw();
	}
}
