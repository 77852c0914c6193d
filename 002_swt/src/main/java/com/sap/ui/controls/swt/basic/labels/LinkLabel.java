package com.sap.ui.controls.swt.basic.labels;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.common.ImageHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * This is an uneditable label, which can be set to an image or a text.
 */
public class LinkLabel extends Canvas {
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
	 * Store the horizontal alignment.
	 */
	private HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT;

	/**
	 * Store the vertical alignment.
	 */
	private VerticalAlignment verticalAlignment = VerticalAlignment.CENTER;

	/**
	 * Check whether it is over content.
	 */
	private boolean isOverContent = false;

	/**
	 * Check whether mouse is down.
	 */
	private boolean isMouseDown = false;

	/**
	 * Store the selection listeners.
	 */
	private List<SelectionListener> listeners = new ArrayList<SelectionListener>();

	/**
	 * The horizontal offset.
	 */
	private static final int H_OFFSET = 4;

	/**
	 * The vertical offset.
	 */
	private static final int V_OFFSET = 1;

	/**
	 * The constructor.
	 * 
	 * @param parent The parent container.
	 * @param style The control style.
	 */
	public LinkLabel(Composite parent, int style) {
		super(parent, style);

		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				onPaint(e.gc);
			}
		});

		addMouseTrackListener(new MouseTrackAdapter() {
			public void mouseExit(MouseEvent e) {
				// On exit the hover state is cleared, but the cursor is not reset here.
				isOverContent = false;
				redraw();
			}
		});

		addMouseMoveListener(new MouseMoveListener() {
			public void mouseMove(MouseEvent e) {
				// The hit area is the text rectangle, which holds only the text when both image
				// and text are set, and the whole content otherwise.
				if (getTextRectangle().contains(e.x, e.y)) {
					// The cursor is changed and a redraw is made only on a change of state, so as
					// not to repaint on every mouse move.
					if (!isOverContent) {
						isOverContent = true;

						// Set cursor to hand.
						setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));
						redraw();
					}
				} else if (isOverContent) {
					isOverContent = false;
					setCursor(getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
					redraw();
				}
			}
		});

		addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				// This state only changes the underline color to red while the mouse is held down
				// over the content.
				isMouseDown = true;
				redraw();
			}

			public void mouseUp(MouseEvent e) {
				isMouseDown = false;
				redraw();

				// Selection fires on mouse up only while the pointer is still over the content, so
				// a press that is dragged off the link does nothing. The press itself need not
				// have started over the content.
				if (isOverContent) {
					// Fire selection listeners.
					fireSelectionListeners();
				}
			}
		});

		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if (disabledImage != null) {
					disabledImage.dispose();
					disabledImage = null;
				}
			}
		});

		getAccessible().addAccessibleListener(new AccessibleAdapter() {
			public void getName(AccessibleEvent e) {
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

		redraw();
	}

	/**
	 * OnPaint event handler.
	 * 
	 * @param gc The GC object.
	 */
	protected void onPaint(GC gc) {
		Rectangle contentArea = getContentRectangle();

		paintContent(gc, contentArea);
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
			// The width is reduced here, but the text drawing below uses getTextRectangle instead,
			// so this only affects the starting point of the underline.
			rec.width -= imageBounds.width + H_OFFSET;
		}

		if (isEnabled()) {
			gc.setForeground(Colors.TitleBackground);
		} else {
			gc.setForeground(Colors.WidgetNormalShadow);
		}

		// This is recomputed from the current state and not taken from rec, so the text position
		// matches the hover test in mouseMove.
		Rectangle textRec = getTextRectangle();

		if (isOverContent) {
			if (isMouseDown) {
				gc.setForeground(Colors.Red);
			} else {
				gc.setForeground(Colors.DarkBlue);
			}

			// draw underline
			gc.drawLine(rec.x, textRec.y + textRec.height, textRec.x + textRec.width - 1, textRec.y + textRec.height);
		}

		// Drawing with a transparent background lets the canvas background show through. Text that
		// does not fit is not clipped to the rectangle.
		gc.drawText(text, textRec.x, textRec.y, true);
	}

	/**
	 * Get the rectangle where to draw the text.
	 * 
	 * @return Return the rectangle.
	 */
	protected Rectangle getTextRectangle() {
		Rectangle contentRec = getContentRectangle();

		// The text is shifted and centred against the image only when both are present. Otherwise
		// the whole content rectangle is used.
		if (image != null && text != null && text.length() > 0) {
			Rectangle imageBounds = image.getBounds();
			Point textSize = GraphicsHelper.measureString(text, getFont());

			// Move the text rectangle.
			contentRec.x += imageBounds.width + H_OFFSET;
			contentRec.width -= imageBounds.width + H_OFFSET;

			// Update the text rectangle.
			contentRec.y += (contentRec.height - textSize.y) / 2;
			contentRec.height = textSize.y;

			return contentRec;
		}

		return contentRec;
	}

	/**
	 * Get the rectangle where to draw the content.
	 * 
	 * @return Return the rectangle.
	 */
	protected Rectangle getContentRectangle() {
		Rectangle clientArea = getClientArea();

		// This uses the size without margins, unlike Label, so CENTER and RIGHT place the bare
		// content box.
		Point textSize = getContentSize();

		int x = 0, y = 0;

		switch (horizontalAlignment) {
			case LEFT:
				x = clientArea.x + H_OFFSET;
				break;

			case CENTER:
				// A worked case: a client width of 100 and content 60 wide give x = 20, and x
				// becomes negative when the content is wider than the client area.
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

		// Only the width is clamped to the client area. The height keeps the content height.
		int width = Math.min(textSize.x, clientArea.width);

		return new Rectangle(x, y, width, textSize.y);

	}

	/**
	 * Get the content size of the image and text.
	 * 
	 * @return Return the content size.
	 */
	public Point getContentSize() {
		Point size = new Point(0, 0);

		// Compute the text size.
		if (text != null && text.length() != 0) {
			Point textSize = GraphicsHelper.measureString(text, getFont());

			if (image != null) {
				Rectangle imageBounds = image.getBounds();
				// A worked case: text 50x15 with a 16x16 image gives 50 + 4 + 16 = 70 by 16.
				size.x = textSize.x + H_OFFSET + imageBounds.width;
				size.y = Math.max(textSize.y, imageBounds.height);
			} else {
				size.x = textSize.x;
				size.y = textSize.y;
			}
		} else if (image != null) {
			Rectangle imageBounds = image.getBounds();
			size.x = imageBounds.width;
			size.y = imageBounds.height;
		}

		return size;
	}

	/**
	 * Get the preferred size of the label.
	 * 
	 * @return Return the preferred size including borders.
	 */
	public Point getPreferredSize() {
		Point size = getContentSize();

		// Add H_OFFSET * 2 to the width and V_OFFSET * 2 to the height for margin.
		size.x += H_OFFSET * 2;
		size.y += V_OFFSET * 2;

		return size;
	}

	/**
	 * Fire all selection listeners.
	 */
	protected void fireSelectionListeners() {
		Event event = new Event();
		// Only the widget field is filled in, so listeners see default values in every other field
		// of the event.
		event.widget = this;
		SelectionEvent selectionEvent = new SelectionEvent(event);

		// Listeners are called in the order they were added. A listener that adds or removes
		// listeners during this loop will cause a ConcurrentModificationException.
		for (SelectionListener listener : listeners) {
			listener.widgetSelected(selectionEvent);
		}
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
	 * Set the image.
	 * 
	 * @param image The image to set.
	 */
	public void setImage(Image image) {
		this.image = image;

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
	 * Add a SelectionListener on the label.
	 * 
	 * @param listener The listener to add.
	 */
	public void addSelectionListener(SelectionListener listener) {
		// Duplicates are not filtered, so a listener added twice is called twice.
		listeners.add(listener);
	}

	/**
	 * Remove a SelectionListener from the label.
	 * 
	 * @param listener The listener to remove.
	 */
	public void removeSelectionListener(SelectionListener listener) {
		// This removes only the first matching entry.
		listeners.remove(listener);
	}
}
