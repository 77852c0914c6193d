package com.sap.ui.controls.swt.basic.texts;

import com.sap.ui.controls.swt.common.AbstractCanvas;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * Selection object.
 *
 */
public class SelectionObject extends AbstractCanvas {
	private String text = "";
	private Image leftImage = null;
	private Image hotLeftImage = null;
	private Image rightImage = null;
	private Image hotRightImage = null;
	private boolean isBorderVisible = false;
	private RGB borderColor = new RGB(128, 128, 128);
	private boolean isLinkEnabled = true;
	private boolean isHotLeftImage = false;
	private boolean isHotRightImage = false;
	private boolean isHotText = false;	
	private List<SelectionObjectListener> listeners = new ArrayList<SelectionObjectListener>();

	private static final int H_OFFSET = 1; // horizontal padding
	private static final int V_OFFSET = 1; // vertical padding

	/**
	 * A canvas that shows an optional left image, some text, and an optional right image. Each
	 * part can be clicked and gets a hover state.
	 */
	public SelectionObject(Composite parent, int style) {
		// Double buffering avoids flicker, since every hover change triggers a full redraw.
		super(parent, style | SWT.DOUBLE_BUFFERED);
	}

	public Point computeSize(int wHint, int hHint, boolean changed) {
		Point size = getPreferredSize();
		if (wHint != SWT.DEFAULT) {
			size.x = wHint;
		}
		if (hHint != SWT.DEFAULT) {
			size.y = hHint;
		}
		return size;
	}

	protected void onMouseDown(Event event) {
		// Hit testing runs in priority order: left image, then right image, then text. Each image
		// rectangle is only fetched when its image is set, because the getters return null
		// otherwise.
		if(leftImage != null && getLeftImageRectangle().contains(event.x, event.y)) {
			fireLeftImageClicked(event.x, event.y);
		} else if(rightImage != null && getRightImageRectangle().contains(event.x, event.y)) {
			fireRightImageClicked(event.x, event.y);
		} else if(isLinkEnabled && text != null && getTextRectangle().contains(event.x, event.y)) {
			fireTextClicked(event.x, event.y);
		}
	}

	protected void onMouseUp(Event event) {
		// Nothing to do
	}

	/**
	 * State changes and redraws happen only when the hot part changes, so moving the mouse inside
	 * one region does not repaint repeatedly.
	 */
	protected void onMouseMove(Event event) {
		if(leftImage != null && getLeftImageRectangle().contains(event.x, event.y)) {
			// Without a hot variant, an image gets no hover state and no hand cursor, although it
			// can still be clicked.
			if(hotLeftImage != null && !isHotLeftImage) {
				isHotLeftImage = true;
				isHotRightImage = false;
				isHotText = false;
				setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));
				redraw();
			}
		} else if(rightImage != null && getRightImageRectangle().contains(event.x,  event.y)) {
			if(hotRightImage != null && !isHotRightImage) {
				isHotLeftImage = false;
				isHotRightImage = true;
				isHotText = false;
				setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));
				redraw();
			}
		} else if(isLinkEnabled && text != null && getTextRectangle().contains(event.x, event.y)) {
			if(!isHotText) {
				isHotLeftImage = false;
				isHotRightImage = false;
				isHotText = true;
				setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));
				redraw();
			}
		} else if(isHotLeftImage || isHotRightImage || isHotText) {
			isHotLeftImage = false;
			isHotRightImage = false;
			isHotText = false;
			setCursor(getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
			redraw();
		}
	}

	protected void onMouseExit(Event event) {
		if(isHotLeftImage || isHotRightImage || isHotText) {
			isHotLeftImage = false;
			isHotRightImage = false;
			isHotText = false;
			setCursor(getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
			redraw();
		}
	}

	protected void onPaint(Event event) {
		GC gc = event.gc;
		paintBackground(gc, super.getClientArea());
		paintContent(gc);
	}

	protected void paintBackground(GC gc, Rectangle area) {
		if(isBorderVisible) {
			// The Color is created per paint and disposed at once, so the SWT resource does not
			// leak.
			Color borderColor = new Color(getDisplay(), this.borderColor);
			gc.setForeground(borderColor);
			// The width and height are reduced by 1 so the right and bottom edges fall inside the
			// area.
			gc.drawRectangle(area.x, area.y, area.width - 1, area.height - 1);
			borderColor.dispose();
		}
	}

	protected void paintContent(GC gc) {
		if(leftImage != null) {
			Rectangle rectangle = getLeftImageRectangle();
			gc.drawImage(isHotLeftImage && hotLeftImage != null ? hotLeftImage : leftImage, rectangle.x, rectangle.y);
		}
		if(rightImage != null) {
			Rectangle rectangle = getRightImageRectangle();
			gc.drawImage(isHotRightImage && hotRightImage != null ? hotRightImage : rightImage, rectangle.x, rectangle.y);
		}
		// When disabled, the text uses the grayed scheme color and never shows the hover color.
		if(getEnabled()) {
			if(isHotText) {
				gc.setForeground(Colors.DarkBlue);
			} else {
				gc.setForeground(getForeground());
			}
		} else {
			gc.setForeground(scheme.grayedTextColor);
		}
		if(text != null && text.length() > 0) {
			Rectangle rectangle = getTextRectangle();
			GraphicsHelper.drawText(gc, text, rectangle, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
			if(isHotText) {
				// When hot, the text is underlined along the last pixel row of its rectangle, so
				// it looks like a link.
				gc.drawLine(rectangle.x, rectangle.y + rectangle.height - 1, rectangle.x + rectangle.width - 1,
						rectangle.y + rectangle.height - 1);
			}
		}		
	}

	/**
	 * When text is null, "AAA" is measured so the control still gets a sensible height.
	 */
	protected Point getPreferredSize() {
		Point size = GraphicsHelper.measureString(text != null ? text : "AAA", getFont());
		Point preferredSize = new Point(size.x, size.y);

		if(leftImage != null) {
			Rectangle bounds = leftImage.getBounds();
			preferredSize.x += bounds.width + H_OFFSET;
			preferredSize.y = Math.max(preferredSize.y, bounds.height);
		}

		if(rightImage != null) {
			Rectangle bounds = rightImage.getBounds();
			preferredSize.x += bounds.width + H_OFFSET;
			preferredSize.y = Math.max(preferredSize.y, bounds.height);
		}
		
		// Four horizontal paddings cover the outer margins plus the extra gap before the right
		// image used in getRightImageRectangle.
		preferredSize.x += H_OFFSET * 4;
		preferredSize.y += (2 * V_OFFSET);
		return preferredSize;
	}

	protected Rectangle getLeftImageRectangle() {
		if(leftImage != null) {
			Rectangle bounds = leftImage.getBounds();
			Rectangle clientArea = getClientArea();
			// The image is centered vertically inside the padded area. For example, a
			// 20-pixel-high area with a 16-pixel image gives y = 1 + (20 - 16 - 2) / 2 = 2.
			return new Rectangle(clientArea.x + H_OFFSET, clientArea.y + V_OFFSET +
					((clientArea.height - bounds.height - (2 * V_OFFSET)) / 2), bounds.width, bounds.height);
		} else {
			return null;
		}
	}

	protected Rectangle getRightImageRectangle() {
		if(rightImage != null) {
			Rectangle clientArea = getClientArea();
			Rectangle bounds = rightImage.getBounds();
			// The image sits two paddings in from the right edge.
			return new Rectangle(clientArea.x + clientArea.width - H_OFFSET - bounds.width - H_OFFSET,
					clientArea.y + V_OFFSET + ((clientArea.height - bounds.height - (2 * V_OFFSET)) / 2),
							bounds.width, bounds.height);
		} else {
			return null;
		}
	}

	/**
	 * getTextRectangle is also reached with null text from onMouseMove and onMouseDown; those
	 * calls check text != null first.
	 */
	protected Rectangle getTextRectangle() {
		Rectangle clientArea = getClientArea();
		Point textBounds = GraphicsHelper.measureString(text, getFont());
		int x = clientArea.x + H_OFFSET;
		int width = clientArea.width - (H_OFFSET * 2);

		if(leftImage != null) {
			x += leftImage.getBounds().width + H_OFFSET;
			width -= leftImage.getBounds().width + H_OFFSET;
		}
		if(rightImage != null) {
			// The right image reserves its width plus three paddings, to match its placement two
			// paddings from the edge.
			width -= rightImage.getBounds().width + H_OFFSET + (H_OFFSET * 2);
		}
		// The rectangle is clipped to the measured text width, so clicks and the hover underline
		// only cover the text, not the empty space after it.
		width = Math.min(width, textBounds.x);
		return new Rectangle(x, clientArea.y + (clientArea.height - textBounds.y) / 2, width, textBounds.y);
	}

	protected void fireLeftImageClicked(int x, int y) {
		for(SelectionObjectListener listener: listeners) {
			listener.leftImageClicked(this, x, y);
		}
	}

	protected void fireRightImageClicked(int x, int y) {
		for(SelectionObjectListener listener: listeners) {
			listener.rightImageClicked(this, x, y);
		}
	}

	protected void fireTextClicked(int x, int y) {
		for(SelectionObjectListener listener: listeners) {
			listener.textClicked(this, x, y);
		}
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		redraw();
	}

	/**
	 * Returns the text for this selection object.
	 * @return text for this selection object
	 */
	public String getText() {
		return text;
	}

	/**
	 * Returns the left image for this selection object.
	 * @return left image for this selection object
	 */
	public Image getLeftImage() {
		return leftImage;
	}

	/**
	 * Returns the hot left image for this selection object.
	 * @return hot left image for this selection object
	 */
	public Image getHotLeftImage() {
		return hotLeftImage;
	}

	/**
	 * Returns the right image for this selection object.
	 * @return right image for this selection object
	 */
	public Image getRightImage() {
		return rightImage;
	}

	/**
	 * Returns the hot right image for this selection object.
	 * @return hot right image for this selection object
	 */
	public Image getHotRightImage() {
		return hotRightImage;
	}

	/**
	 * Whether the text can be clicked like a link.
	 * @return true if this property is enabled, false otherwise
	 */
	public boolean isLinkEnabled() {
		return isLinkEnabled;
	}

	/**
	 * Sets the text for this selection object.
	 * @param text for this selection object
	 */
	public void setText(String text) {
		this.text = text;
		redraw();
	}

	/**
	 * Sets the left image for this selection object.
	 * @param leftImage left image for this selection object
	 */
	public void setLeftImage(Image leftImage) {
		this.leftImage = leftImage;
		redraw();
	}

	/**
	 * Sets the hot left image for this selection object.
	 * @param hotLeftImage hot left image for this selection object
	 */
	public void setHotLeftImage(Image hotLeftImage) {
		this.hotLeftImage = hotLeftImage;
		redraw();
	}

	/**
	 * Sets the right image for this selection object.
	 * @param rightImage right image for this selection object
	 */
	public void setRightImage(Image rightImage) {
		this.rightImage = rightImage;
		redraw();
	}

	/**
	 * Sets the hot right image for this selection object.
	 * @param hotRightImage hot right image for this selection object
	 */
	public void setHotRightImage(Image hotRightImage) {
		this.hotRightImage = hotRightImage;
		redraw();
	}

	/**
	 * Sets whether the text can be clicked like a link.
	 * @param isLinkEnabled link enabled for this selection object
	 */
	public void setLinkEnabled(boolean isLinkEnabled) {
		this.isLinkEnabled = isLinkEnabled;
		redraw();
	}
	
	/**
	 * Adds a selection object listener to this object.
	 * @param listener new selection object listener for this object
	 */
	public void addSelectionObjectListener(SelectionObjectListener listener) {
		// Adding the same listener twice has no effect, so each listener is notified once per
		// event.
		if(!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	/**
	 * Removes a selection object listener from this object. 
	 * @param listener to be removed selection object listener
	 */
	public void removeSelectionObjectListener(SelectionObjectListener listener) {
		if(listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	/**
	 * Returns true whether the border for this selection object is visible, false otherwise.
	 * @return true whether the border for this selection object is visible, false otherwise
	 */
	public boolean isBorderVisible() {
		return isBorderVisible;
	}

	/**
	 * Sets whether the border for this selection object is visible or not.
	 * @param isBorderVisible true whether the border for this selection object is visible, false otherwise
	 */
	public void setBorderVisible(boolean isBorderVisible) {
		// Unlike the other setters, these do not redraw. The change shows on the next paint.
		this.isBorderVisible = isBorderVisible;
	}
	
	public RGB getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(RGB borderColor) {
		this.borderColor = borderColor;
	}
}
