package com.sap.ui.controls.swt.basic.qp;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public class ResultObject extends AbstractItem {
	private String text = "";
	private Image leftImage = null;
	private Image hotLeftImage = null;
	private Image menuImage = null;
	private Image hotMenuImage = null;
	private Image rightImage = null;
	private Image hotRightImage = null;

	private boolean isHotLeftImage = false;
	private boolean isHotRightImage = false;
	private boolean isHotMenuImage = false;

	private List<ResultObjectListener> resultObjectListeners = new ArrayList<ResultObjectListener>();

	private int horizontalOffset = 5;
	private int verticalOffset = 6;

	public ResultObject(Composite parent, int style) {
		// Double buffering keeps the frequent redraws from hover and focus changes from
		// flickering.
		super(parent, style | SWT.DOUBLE_BUFFERED);
	}

	//
	// Size
	//

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.widgets.Composite#computeSize(int, int, boolean)
	 */
	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		// Compute the preferred size of the result object
		Point pt = getPreferredSize();
		// Without a layout or children there is nothing to lay out, so the preferred header size
		// is used and any explicit hint replaces it.
		if (getLayout() == null || getChildren().length == 0) {
			if (wHint != SWT.DEFAULT)
				pt.x = wHint;
			if (hHint != SWT.DEFAULT)
				pt.y = hHint;
		} else {
			// With children the layout decides the size, but the width never drops below the
			// preferred header width, so the header is not clipped.
			Point size = super.computeSize(wHint, hHint, changed);
			size.x = Math.max(size.x, pt.x);
			pt = size;
		}
		return pt;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.widgets.Composite#computeTrim(int, int, int, int)
	 */
	@Override
	public Rectangle computeTrim(int x, int y, int width, int height) {
		// This is the inverse of getClientArea: the trim grows by the side borders and by the
		// header and footer, so both methods must change together.
		Rectangle trim = super.computeTrim(x, y, width, height);
		trim.x -= getLeftBorderWidth();
		trim.width += getLeftBorderWidth() + getRightBorderWidth();
		trim.y -= getHeaderHeight();
		trim.height += getHeaderHeight() + getFooterHeight();
		return trim;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.widgets.Composite#getClientArea()
	 */
	@Override
	public Rectangle getClientArea() {
		// Children are placed below the header and inside the borders. For a 200x100 control with
		// a 28 px header this gives x=4, y=28, width=192, height=68.
		Rectangle rect = super.getClientArea();
		rect.x += getLeftBorderWidth();
		rect.width -= getLeftBorderWidth() + getRightBorderWidth();
		rect.y += getHeaderHeight();
		rect.height -= getHeaderHeight() + getFooterHeight();
		return rect;
	}

	//
	// SWT - Listeners
	//

	@Override
	protected void onMouseDown(Event e) {
		// Check left image
		if ((leftImage != null) && getLeftImageRectangle().contains(e.x, e.y)) {
			// Image hits are checked first and return early, so clicking an image fires only that
			// image event and does not select the item.
			fireLeftImageClicked(e.x, e.y);
			return;
		}

		// Check right image
		if ((rightImage != null) && getRightImageRectangle().contains(e.x, e.y)) {
			fireRightImageClicked(e.x, e.y);
			return;
		}

		// Check menu image
		if ((menuImage != null) && getMenuImageRectangle().contains(e.x, e.y)) {
			fireMenuImageClicked(e.x, e.y);
			return;
		}

		// Check header
		if (getHeaderRectangle().contains(e.x, e.y)) {
			fireHeaderClicked(e.x, e.y);
		}

		// Fire selected event
		fireItemSelected(this);
	}

	@Override
	protected void onMouseDoubleClick(Event e) {
		// Check header
		if (getHeaderRectangle().contains(e.x, e.y)) {
			fireHeaderDoubleClicked(e.x, e.y);
		}
	}

	@Override
	protected void onMouseUp(Event e) {
		// Do nothing here
	}

	@Override
	protected void onMouseMove(Event e) {
		// Check hot left image
		if ((leftImage != null) && getLeftImageRectangle().contains(e.x, e.y)) {
			// This switches only when a hot variant exists and is not already shown, so moving
			// within the image does not cause repeated redraws.
			if ((hotLeftImage != null) && !isHotLeftImage) {
				isHotLeftImage = true;
				isHotRightImage = false;
				isHotMenuImage = false;
				redraw();
			}
			// Returning here keeps the pointer from reaching the reset below while it is still
			// over an image.
			return;
		}

		// Check hot right image
		if ((rightImage != null) && getRightImageRectangle().contains(e.x, e.y)) {
			if ((hotRightImage != null) && !isHotRightImage) {
				isHotLeftImage = false;
				isHotRightImage = true;
				isHotMenuImage = false;
				redraw();
			}
			return;
		}

		// Check hot menu image
		if ((menuImage != null) && getMenuImageRectangle().contains(e.x, e.y)) {
			if ((hotMenuImage != null) && !isHotMenuImage) {
				isHotLeftImage = false;
				isHotRightImage = false;
				isHotMenuImage = true;
				redraw();
			}
			return;
		}

		// No hot image, deactivate style
		if (isHotLeftImage || isHotRightImage || isHotMenuImage) {
			isHotLeftImage = false;
			isHotRightImage = false;
			isHotMenuImage = false;
			redraw();
		}
	}

	@Override
	protected void onMouseExit(Event e) {
		// Check hot
		if (isHotLeftImage || isHotRightImage || isHotMenuImage) {
			isHotLeftImage = false;
			isHotRightImage = false;
			isHotMenuImage = false;
			redraw();
		}
	}

	@Override
	protected void onPaint(Event e) {
		GC gc = e.gc;

		// Get client area
		Rectangle rect = super.getClientArea();

		// Paint background
		paintBackground(gc, rect);
		paintHeader(gc);

		// Draw focus rectangle
		if (isFocusControl()) {
			gc.setForeground(scheme.primaryArea5Color);
			gc.setLineDash(new int[] { 3, 2 });
			// The dashed focus frame is inset 3 px so it sits inside the painted border.
			gc.drawRectangle(rect.x + 3, rect.y + 3, rect.width - 7, rect.height - 7);
			gc.setLineDash(null);
		}
	}

	@Override
	protected void onFocusIn(Event e) {
		// Update display to draw the focus rectangle
		redraw();
	}

	@Override
	protected void onFocusOut(Event e) {
		// Update display to remove the focus rectangle
		redraw();
	}

	@Override
	protected void onTraverse(Event e) {
		// Tab traversal is accepted so keyboard focus can leave the control; other traversal
		// details are left unchanged.
		switch (e.detail) {
		case SWT.TRAVERSE_NONE:
		case SWT.TRAVERSE_TAB_NEXT:
		case SWT.TRAVERSE_TAB_PREVIOUS:
			e.doit = true;
			break;
		}
	}

	@Override
	protected DragSource createDragSource() {
		// Create the drag source
		DragSource dragSource = super.createDragSource();
		// Specify a drag source effect
		dragSource.setDragSourceEffect(new ResultObjectDragSourceEffect(this));
		return dragSource;
	}

	//
	// Paint
	//

	/**
	 * Paint background and border.
	 * 
	 * @param gc
	 *            the graphics context
	 * @param rect
	 *            the bounding rectangle of the result object
	 */
	protected void paintBackground(GC gc, Rectangle rect) {
		// Check height of header
		int headerHeight = getHeaderHeight();

		// Paint outer border
		gc.setForeground(scheme.primaryArea1Color);
		gc.drawRectangle(rect.x + 1, rect.y + 1, rect.width - 3, rect.height - 3);

		// Draw background
		gc.setBackground(scheme.primaryArea0Color);
		if (isSelected()) {
			gc.setForeground(scheme.primaryArea3Color);
		} else {
			gc.setForeground(scheme.primaryArea1Color);
		}
		// The gradient covers only the header band, and the body below it gets a solid fill.
		// Selection changes the gradient's start colour.
		gc.fillGradientRectangle(rect.x + 2, rect.y + 2, rect.width - 4, headerHeight, true);
		gc.fillRectangle(rect.x + 2, rect.y + headerHeight + 2, rect.width - 4, rect.height - headerHeight - 2);

		// Draw round rectangle
		gc.setForeground(scheme.primaryArea4Color);
		gc.drawRoundRectangle(rect.x, rect.y, rect.width - 1, rect.height - 1, 5, 5);

		gc.setForeground(scheme.primaryArea2Color);
		gc.drawLine(rect.x + 2, rect.y, rect.x + rect.width - 3, rect.y);
		gc.drawLine(rect.x + 1, rect.y + 1, rect.x + 1, rect.y + 1);
		gc.setForeground(Colors.White);
		gc.drawLine(rect.x + 2, rect.y + 1, rect.x + rect.width - 3, rect.y + 1);

		gc.setForeground(scheme.primaryArea2Color);
		gc.drawLine(rect.x, rect.y + 2, rect.x, rect.y + rect.height - 3);
		gc.setForeground(Colors.White);
		gc.drawLine(rect.x + 1, rect.y + 2, rect.x + 1, rect.y + rect.height - 3);
	}

	/**
	 * Paints the header.
	 * 
	 * @param gc
	 *            the graphics context
	 */
	protected void paintHeader(GC gc) {
		// Draw image on the left
		if (leftImage != null) {
			// Get image bounds
			Rectangle rect = getLeftImageRectangle();
			// The hot image is drawn only while hovered and only if one is set; otherwise the
			// normal image is drawn.
			gc.drawImage((isHotLeftImage && hotLeftImage != null) ? hotLeftImage : leftImage, rect.x, rect.y);
		}

		// Draw image on the right
		if (rightImage != null) {
			// Get image bounds
			Rectangle rect = getRightImageRectangle();
			gc.drawImage((isHotRightImage && hotRightImage != null) ? hotRightImage : rightImage, rect.x, rect.y);
		}

		// Draw menu image
		if (menuImage != null) {
			// Get image bounds
			Rectangle rect = getMenuImageRectangle();
			gc.drawImage((isHotMenuImage && hotMenuImage != null) ? hotMenuImage : menuImage, rect.x, rect.y);
		}

		// Set text color
		if (isEnabled()) {
			gc.setForeground(scheme.textColor);
		} else {
			gc.setForeground(scheme.grayedTextColor);
		}

		// Paint text
		if (text != null && text.length() > 0) {
			// Compute drawing area
			Rectangle rect = getTextRectangle();
			// Draw string
			GraphicsHelper.drawText(gc, text, rect, HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
		}
	}

	//
	// Convenience Methods
	//

	protected Point getPreferredSize() {
		// This is the same sizing rule as ResultObjectDragSourceEffect.getPreferredSize, extended
		// for the right and menu images.
		Point pt = new Point(0, 0);
		Point ptText = new Point(0, 0);

		// Text
		if (text != null && text.length() != 0) {
			// Compute text size rectangle
			ptText = GraphicsHelper.measureString(text, getFont());
			pt = new Point(ptText.x, ptText.y);
		}
		if (leftImage != null) {
			// Get bounds
			Rectangle rect = leftImage.getBounds();
			// Adjust bounds depending on border dimensions
			pt.x += rect.width + horizontalOffset;
			pt.y = Math.max(pt.y, rect.height);
		}
		if (rightImage != null) {
			// Get bounds
			Rectangle rect = rightImage.getBounds();
			// Adjust bounds depending on border dimensions
			pt.x += rect.width + horizontalOffset;
			pt.y = Math.max(pt.y, rect.height);
		}
		if (menuImage != null) {
			// Get bounds
			Rectangle rect = menuImage.getBounds();
			// Adjust bounds depending on border dimensions
			pt.x += rect.width + horizontalOffset;
			pt.y = Math.max(pt.y, rect.height);
		}
		// The point still equals the text size only when no image is shown. Then a small pad is
		// added: for 40x15 text this gives 45x17, and with the offsets 55x29. Empty text with no
		// images still ends up 15x14.
		if (pt.equals(ptText)) {
			pt.x = ptText.x + 5;
			pt.y = ptText.y + 2;
		}

		// Add offsets
		pt.x += 2 * horizontalOffset;
		pt.y += 2 * verticalOffset;
		return pt;
	}

	/**
	 * The header is as tall as the tallest of the text and the images, plus vertical padding. With
	 * 15 px text and a 16 px image it is 6+16+6=28.
	 */
	protected int getHeaderHeight() {
		// Text
		int textHeight = 0;
		if (text != null && text.length() != 0) {
			// Compute text size rectangle
			textHeight = GraphicsHelper.measureString(text, getFont()).y;
		}
		// Left image / text height
		if (leftImage != null) {
			// Get bounds
			textHeight = Math.max(textHeight, leftImage.getBounds().height);
		}
		// Right image / text height
		if (rightImage != null) {
			// Get bounds
			textHeight = Math.max(textHeight, rightImage.getBounds().height);
		}
		// Menu image / text height
		if (menuImage != null) {
			// Get bounds
			textHeight = Math.max(textHeight, menuImage.getBounds().height);
		}
		// Add vertical offset
		return verticalOffset + textHeight + verticalOffset;
	}

	protected int getFooterHeight() {
		return 4;
	}

	protected int getLeftBorderWidth() {
		return 4;
	}

	protected int getRightBorderWidth() {
		return 4;
	}

	/**
	 * The header spans the full widget width from its top edge and is not inset by the borders.
	 */
	protected Rectangle getHeaderRectangle() {
		Rectangle rect = super.getClientArea();
		return new Rectangle(rect.x, rect.y, rect.width, getHeaderHeight());
	}

	/**
	 * Returns null when there is no left image, so callers must check leftImage first. The y term
	 * centres the image: (header.height - h - 2*v)/2 is (tallest - h)/2.
	 */
	protected Rectangle getLeftImageRectangle() {
		if (leftImage != null) {
			// Image bounds
			Rectangle rect = leftImage.getBounds();
			// Header
			Rectangle header = getHeaderRectangle();
			// Icon position
			return new Rectangle(header.x + horizontalOffset, header.y + verticalOffset + (header.height - rect.height - 2 * verticalOffset) / 2,
					rect.width, rect.height);
		}
		return null;
	}

	protected Rectangle getRightImageRectangle() {
		// When a menu image exists, the right image is moved left of it, one offset apart, so the
		// two never overlap.
		if ((menuImage != null) && (rightImage != null)) {
			// Get header
			Rectangle header = getHeaderRectangle();
			// Image bounds
			Rectangle rectMenu = menuImage.getBounds();
			Rectangle rectImage = rightImage.getBounds();
			// Image position left of the menu image
			return new Rectangle(header.x + header.width - horizontalOffset - rectMenu.width - horizontalOffset - rectImage.width, header.y
					+ verticalOffset + (header.height - rectImage.height - 2 * verticalOffset) / 2, rectImage.width, rectImage.height);
		} else if (rightImage != null) {
			// Get header
			Rectangle header = getHeaderRectangle();
			// Image bounds
			Rectangle rectImage = rightImage.getBounds();
			// Image position
			return new Rectangle(header.x + header.width - horizontalOffset - rectImage.width, header.y + verticalOffset
					+ (header.height - rectImage.height - 2 * verticalOffset) / 2, rectImage.width, rectImage.height);
		}
		return null;
	}

	protected Rectangle getMenuImageRectangle() {
		// The position is the same whether or not a right image exists; the menu image always
		// takes the rightmost slot.
		if ((menuImage != null) && (rightImage != null)) {
			// Image bounds
			Rectangle rect = menuImage.getBounds();
			// Header
			Rectangle header = getHeaderRectangle();
			// Menu position
			return new Rectangle(header.x + header.width - horizontalOffset - rect.width, header.y + verticalOffset
					+ (header.height - rect.height - 2 * verticalOffset) / 2, rect.width, rect.height);
		} else if (menuImage != null) {
			// Get header
			Rectangle header = getHeaderRectangle();
			// Image bounds
			Rectangle rect = menuImage.getBounds();
			// Image position
			return new Rectangle(header.x + header.width - horizontalOffset - rect.width, header.y + verticalOffset
					+ (header.height - rect.height - 2 * verticalOffset) / 2, rect.width, rect.height);
		}
		return null;
	}

	/**
	 * The text area is the header minus padding and the width of every image present, so the text
	 * stays between the images.
	 */
	protected Rectangle getTextRectangle() {
		Rectangle rect = getHeaderRectangle();
		int x = rect.x + horizontalOffset;
		int width = rect.width - 2 * horizontalOffset;

		// Left image
		if (leftImage != null) {
			x += leftImage.getBounds().width + horizontalOffset;
			width = width - leftImage.getBounds().width - horizontalOffset;
		}

		// Right image
		if ((rightImage != null) && (menuImage != null)) {
			width = width - rightImage.getBounds().width - horizontalOffset - menuImage.getBounds().width - horizontalOffset;
		} else if (rightImage != null) {
			width = width - rightImage.getBounds().width - horizontalOffset;
		} else if (menuImage != null) {
			width = width - menuImage.getBounds().width - horizontalOffset;
		}

		// Return text rectangle
		return new Rectangle(x, rect.y, width, rect.height);
	}

	protected void fireLeftImageClicked(int x, int y) {
		for (ResultObjectListener listener : resultObjectListeners) {
			listener.leftImageClicked(this, x, y);
		}
	}

	protected void fireRightImageClicked(int x, int y) {
		for (ResultObjectListener listener : resultObjectListeners) {
			listener.rightImageClicked(this, x, y);
		}
	}

	protected void fireMenuImageClicked(int x, int y) {
		for (ResultObjectListener listener : resultObjectListeners) {
			listener.menuImageClicked(this, x, y);
		}
	}

	protected void fireHeaderClicked(int x, int y) {
		for (ResultObjectListener listener : resultObjectListeners) {
			listener.headerClicked(this, x, y);
		}
	}

	protected void fireHeaderDoubleClicked(int x, int y) {
		for (ResultObjectListener listener : resultObjectListeners) {
			listener.headerDoubleClicked(this, x, y);
		}
	}

	/**
	 * Adds the listener to the collection of listeners who will be notified when the user-interface is
	 * manipulated.
	 * 
	 * @param listener
	 *        the extended listener
	 */
	public void addResultObjectListener(ResultObjectListener listener) {
		// A listener that is already registered is ignored, so it is notified only once per event.
		if (!resultObjectListeners.contains(listener)) {
			resultObjectListeners.add(listener);
		}
	}

	/**
	 * Removes the listener from the collection of listeners who will be notified when the user-interface is
	 * manipulated.
	 * 
	 * @param listener
	 *        the extended listener
	 */
	public void removeResultObjectListener(ResultObjectListener listener) {
		if (resultObjectListeners.contains(listener)) {
			resultObjectListeners.remove(listener);
		}
	}

	//
	// Set / Get
	//

	@Override
	public void setEnabled(boolean enabled) {
		// Set enabled state
		super.setEnabled(enabled);
		// Update display
		redraw();
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @return the leftImage
	 */
	public Image getLeftImage() {
		return leftImage;
	}

	/**
	 * @return the hotLeftImage
	 */
	public Image getHotLeftImage() {
		return hotLeftImage;
	}

	/**
	 * @return the rightImage
	 */
	public Image getRightImage() {
		return rightImage;
	}

	/**
	 * @return the hotRightImage
	 */
	public Image getHotRightImage() {
		return hotRightImage;
	}

	/**
	 * @return the menuImage
	 */
	public Image getMenuImage() {
		return menuImage;
	}

	/**
	 * @return the hotMenuImage
	 */
	public Image getHotMenuImage() {
		return hotMenuImage;
	}

	/**
	 * @return the verticalOffset
	 */
	public int getVerticalOffset() {
		return verticalOffset;
	}

	/**
	 * @return the horizontalOffset
	 */
	public int getHorizontalOffset() {
		return horizontalOffset;
	}

	/**
	 * @param text
	 *        the text to set
	 */
	public void setText(String text) {
		// Text, images and offsets all feed the header height and preferred size, so each setter
		// redraws and relays out.
		this.text = text;
		redraw();
		layoutAll();
	}

	/**
	 * @param leftImage
	 *        the leftImage to set
	 */
	public void setLeftImage(Image leftImage) {
		this.leftImage = leftImage;
		redraw();
		layoutAll();
	}

	/**
	 * @param hotLeftImage
	 *        the hotLeftImage to set
	 */
	public void setHotLeftImage(Image hotLeftImage) {
		this.hotLeftImage = hotLeftImage;
		redraw();
		layoutAll();
	}

	/**
	 * @param rightImage
	 *        the rightImage to set
	 */
	public void setRightImage(Image rightImage) {
		this.rightImage = rightImage;
		redraw();
		layoutAll();
	}

	/**
	 * @param hotRightImage
	 *        the hotRightImage to set
	 */
	public void setHotRightImage(Image hotRightImage) {
		this.hotRightImage = hotRightImage;
		redraw();
		layoutAll();
	}

	/**
	 * @param menuImage
	 *        the menuImage to set
	 */
	public void setMenuImage(Image menuImage) {
		this.menuImage = menuImage;
		redraw();
		layoutAll();
	}

	/**
	 * @param hotMenuImage
	 *        the hotMenuImage to set
	 */
	public void setHotMenuImage(Image hotMenuImage) {
		this.hotMenuImage = hotMenuImage;
		redraw();
		layoutAll();
	}

	/**
	 * @param verticalOffset
	 *        the verticalOffset to set
	 */
	public void setVerticalOffset(int verticalOffset) {
		this.verticalOffset = verticalOffset;
		redraw();
		layoutAll();
	}

	/**
	 * @param horizontalOffset
	 *        the horizontalOffset to set
	 */
	public void setHorizontalOffset(int horizontalOffset) {
		this.horizontalOffset = horizontalOffset;
		redraw();
		layoutAll();
	}

	/**
	 * The copy takes the text, the left and right images with their hot variants, and the data
	 * object; the images are shared, not duplicated.
	 */
	@Override
	public ResultObject copyTo(AbstractItem parent) {
		// Create a copy of this result object
		ResultObject resultObject = new ResultObject(parent, 0);
		resultObject.setText(getText());
		resultObject.setLeftImage(getLeftImage());
		resultObject.setHotLeftImage(getHotLeftImage());
		resultObject.setRightImage(getRightImage());
		resultObject.setHotRightImage(getHotRightImage());
		resultObject.setData(getData());
		return resultObject;
	}
}
