package com.sap.ui.controls.swt.composites.panels;

import com.sap.ui.controls.swt.common.AbstractCanvas;
import com.sap.ui.controls.swt.common.GraphicsHelper;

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
 * Abstract parent class for the panel headers. Provides support for mouse interaction such as
 * single clicking on the header or on the images as well as an optional mouse 
 * double-click.
 */
public abstract class AbstractPanelHeader extends AbstractCanvas {
	
	protected String text = ""; //$NON-NLS-1$
	
	protected Image leftImage = null;
	
	protected Image rightImage = null;
	
	protected RGB textColor = new RGB(0, 0, 0);
	
	/**
	 * Evaluated at field initialization, so it takes the scheme value current when this header is
	 * constructed; later scheme changes don't update it.
	 */
	protected RGB borderColor = scheme.primaryArea4;

	protected boolean isLeftBorderVisible = true;
	
	protected boolean isRightBorderVisible = true;
	
	protected boolean isTopBorderVisible = true;
	
	protected boolean isBottomBorderVisible = true;
	
    /**
     * Applies to the padded content height in computeSize, before the border pixels are added, so
     * visible borders can make the header up to two pixels taller than this.
     */
    protected int minimumHeight = DEFAULT_MIN_HEIGHT;

    /**
     * Duplicates are not rejected: a listener added twice is notified twice per event.
     */
    protected List<PanelListener> listeners = new ArrayList<PanelListener>();
    
    /**
     * Default value for minimum height.
     */
    protected static final int DEFAULT_MIN_HEIGHT = 10;
    
    /**
     * Default horizontal offset between border and images/text.
     */
    protected static final int HORIZONTAL_OFFSET = 3; 
    
    /**
     * Default vertical offset between border and images/text.
     */
    protected static final int VERTICAL_OFFSET = 2;    
	
	public AbstractPanelHeader(Composite parent) {
		// With NO_BACKGROUND the platform does not clear the control before painting, so onPaint
		// must cover the whole client area itself; DOUBLE_BUFFERED keeps that from flickering.
		super(parent, SWT.DOUBLE_BUFFERED | SWT.NO_BACKGROUND | SWT.NO_FOCUS);
	}
	
	@Override
	protected void onMouseExit(Event args) {
		redraw();
	}

	/**
	 * Image hit tests run before the header test, and each returns early. A click on an image
	 * reaches only leftImageClicked or rightImageClicked, never headerClicked. If the two image
	 * rectangles overlap, the left image wins.
	 */
	@Override
	protected void onMouseDown(Event args) {
		// Check for image clicks.
		if (leftImage != null && getLeftImageRectangle().contains(args.x, args.y)) {
			for (PanelListener listener : listeners) {
				listener.leftImageClicked(this);
			}
			return;
		}
		
		if (rightImage != null && getRightImageRectangle().contains(args.x, args.y)) {
			for (PanelListener listener : listeners) {
				listener.rightImageClicked(this);
			}
			return;
		}
		
		// Check if header was clicked.
		for (PanelListener listener : listeners) {
			listener.headerClicked(this);
		}
	}
	
	@Override
	protected void onMouseUp(Event args) {		
	}
	
	@Override
	protected void onMouseDoubleClick(Event args) {
		for (PanelListener listener : listeners) {
			listener.headerDoubleClicked(this);
		}
	}
	
	@Override
	protected void onPaint(Event args) {
		GC gc = args.gc;
		
		// Borders are drawn on the full client area first, then the background only inside them.
		// This keeps the background from covering the border lines, and together the two steps
		// cover the area that NO_BACKGROUND leaves unpainted.
		paintBorders(gc, getClientArea());
		paintBackground(gc, getBackgroundRectangle());
		paintContent(gc, getBackgroundRectangle(), leftImage, rightImage, text);
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Control#computeSize(int, int, boolean)
	 */
	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		// Example: text 40x13, left image 16x16, no right image. Width is 40+16+3=59, plus 3+3
		// gives 65. Height is max(13,16)=16, plus 2+2 gives 20, which stays 20 against a minimum
		// of 10. With all four borders the result is 67x22.
		Point canvasSize = new Point(0, 0);
		
		Point textSize = GraphicsHelper.measureString(text, getFont());
		canvasSize.x = textSize.x;
		canvasSize.y = textSize.y;
		
		if (leftImage != null) {
			canvasSize.x += leftImage.getBounds().width + HORIZONTAL_OFFSET;
			canvasSize.y = Math.max(canvasSize.y, leftImage.getBounds().height);
		}
		
		if (rightImage != null) {
			canvasSize.x += rightImage.getBounds().width + HORIZONTAL_OFFSET;
			canvasSize.y = Math.max(canvasSize.y, rightImage.getBounds().height);
		}
		
		canvasSize.x += HORIZONTAL_OFFSET + HORIZONTAL_OFFSET;
		canvasSize.y += VERTICAL_OFFSET + VERTICAL_OFFSET;
		
		canvasSize.y = Math.max(canvasSize.y, minimumHeight);		
		
		if (isLeftBorderVisible) {
			canvasSize.x++;
		}
		
		if (isRightBorderVisible) {
			canvasSize.x++;
		}
		
		if (isTopBorderVisible) {
			canvasSize.y++;
		}
		
		if (isBottomBorderVisible) {
			canvasSize.y++;
		}
		
		// A hint replaces the computed value outright rather than acting as a bound.
		if (wHint != SWT.DEFAULT) {
			canvasSize.x = wHint;
		}
		
		if (hHint != SWT.DEFAULT) {
			canvasSize.y = hHint;
		}
				
		return canvasSize;
	}
	
	/**
	 * Paints the background of this panel's header.
	 * Used by {@link #onPaint(Event)}. Must be implemented by subclasses to actually draw the content.
	 * 
	 * @param gc GC for drawing
	 * @param bounds Bounds of background rectangle
	 */
	protected abstract void paintBackground(GC gc, Rectangle bounds);
	
 	/**
 	 * Paints the content of this panel's header.
 	 * Used by {@link #onPaint(Event)}. Must be implemented by subclasses to actually draw the content.
 	 * 
	 * @param gc GC for drawing
	 * @param bounds Bounds of background rectangle
	 * @param image1 Image to paint on the left side
	 * @param image2 Image to paint on the right side
	 * @param text Text to paint on the header
	 */
	protected abstract void paintContent(GC gc, Rectangle bounds, Image image1, Image image2, String text);
	
	/**
	 * Returns the bounds of the left image.
	 * @return Bounds of left image
	 */
	protected abstract Rectangle getLeftImageRectangle();
	
	/**
	 * Returns the bounds of the right image.
	 * @return Bounds of right image
	 */
	protected abstract Rectangle getRightImageRectangle();

	/**
	 * Paints the borders of this panel's header.
	 * 
	 * @param gc GC for drawing
	 * @param bounds Bounds for drawing the border
	 */
	protected void paintBorders(GC gc, Rectangle bounds) {
		// The Color is created for each paint and disposed at the end, so the RGB field can change
		// at any time without leaking OS resources.
		Color borderColorResource = new Color(getDisplay(), borderColor);
		gc.setForeground(borderColorResource);
		
		if (isLeftBorderVisible) {
			// Each edge uses the last pixel, x+width-1 or y+height-1; drawing at x+width would
			// fall outside the area.
			gc.drawLine(
					bounds.x,
					bounds.y,
					bounds.x,
					bounds.y + bounds.height - 1);
		}
		
		if (isRightBorderVisible) {
			gc.drawLine(
					bounds.x + bounds.width - 1,
					bounds.y,
					bounds.x + bounds.width - 1,
					bounds.y + bounds.height - 1);
		}
		
		if (isTopBorderVisible) {
			gc.drawLine(
					bounds.x,
					bounds.y,
					bounds.x + bounds.width - 1,
					bounds.y);
		}
		
		if (isBottomBorderVisible) {
			gc.drawLine(
					bounds.x,
					bounds.y + bounds.height - 1,
					bounds.x + bounds.width - 1,
					bounds.y + bounds.height - 1);
		}
		
		borderColorResource.dispose();
	}
	
	/**
	 * Returns the background rectangle inside the borders.
	 * @return Rectangle inside the borders
	 */
	public Rectangle getBackgroundRectangle() {
		// Each visible border removes one pixel from its side. Example: client area (0,0,100,20)
		// with all borders gives (1,1,98,18). getClientArea returns a new Rectangle, so changing
		// it here does not affect the control.
		Rectangle parentRect = getClientArea();
		
		if (isLeftBorderVisible) {
			parentRect.x++;
			parentRect.width--;
		}
		
		if (isTopBorderVisible) {
			parentRect.y++;
			parentRect.height--;
		}
		
		if (isRightBorderVisible) {
			parentRect.width--;
		}
		
		if (isBottomBorderVisible) {
			parentRect.height--;
		}
		
		return parentRect;
	}
	
	public Image getLeftImage() {
		return leftImage;
	}

	public Image getRightImage() {
		return rightImage;
	}

	public String getText() {
		return text;
	}
	
	public RGB getTextColor() {
		return textColor;
	}
	
	public int getMinimumHeight() {
		return minimumHeight;
	}
	
	public RGB getBorderColor() {
		return borderColor;
	}

	public boolean isBottomBorderVisible() {
		return isBottomBorderVisible;
	}

	public boolean isLeftBorderVisible() {
		return isLeftBorderVisible;
	}

	public boolean isRightBorderVisible() {
		return isRightBorderVisible;
	}

	public boolean isTopBorderVisible() {
		return isTopBorderVisible;
	}

	public void setMinimumHeight(int minimumHeight) {
        this.minimumHeight = minimumHeight;
        // The parent is laid out because the preferred size changes. The other setters only
        // redraw, so a change of text or image size is not laid out from here.
        getParent().layout();
    }
	
	public void setLeftImage(Image leftImage) {
		this.leftImage = leftImage;
		
		redraw();
	}

	public void setRightImage(Image rightImage) {
		this.rightImage = rightImage;
		
		redraw();
	}

	public void setText(String text) {
		this.text = text;
		
		redraw();
	}
	
	public void setTextColor(RGB textColor) {
		this.textColor = textColor;
		
		redraw();
	}
	
	public void setBorderColor(RGB borderColor) {
		this.borderColor = borderColor;
		
		redraw();
	}

	public void setBottomBorderVisible(boolean isBottomBorderVisible) {
		this.isBottomBorderVisible = isBottomBorderVisible;
		
		redraw();
	}

	public void setLeftBorderVisible(boolean isLeftBorderVisible) {
		this.isLeftBorderVisible = isLeftBorderVisible;
		
		redraw();
	}

	public void setRightBorderVisible(boolean isRightBorderVisible) {
		this.isRightBorderVisible = isRightBorderVisible;
		
		redraw();
	}

	public void setTopBorderVisible(boolean isTopBorderVisible) {
		this.isTopBorderVisible = isTopBorderVisible;
		
		redraw();
	}
	
	public void setBordersVisible(
			boolean isLeftBorderVisible,
			boolean isTopBorderVisible,
			boolean isRightBorderVisible,
			boolean isBottomBorderVisible) {
		this.isLeftBorderVisible = isLeftBorderVisible;
		this.isTopBorderVisible = isTopBorderVisible;
		this.isRightBorderVisible = isRightBorderVisible;
		this.isBottomBorderVisible = isBottomBorderVisible;
		
		redraw();
	}
	
	public void addPanelHeaderListener(PanelListener panel) {
		listeners.add(panel);
	}
	
	public void removePanelHeaderListener(PanelListener panel) {
		// Removes only the first matching entry; a listener added twice stays registered once.
		listeners.remove(panel);
	}
}
