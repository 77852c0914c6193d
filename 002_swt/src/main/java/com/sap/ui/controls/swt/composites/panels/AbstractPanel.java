/*
 * Base for a panel that frames its single filled child with a painted header, footer and side
 * borders, and that can collapse down to header plus footer. Subclasses supply the sizes and
 * painting of those parts. getClientArea and computeTrim subtract or add them, so layout only
 * places the child inside the frame. Mouse handlers map clicks on the left image, right image or
 * header to listener calls, and a right-image click can toggle collapse. Collapse and expand can
 * be animated by timer steps, during which computeSize reports a changing height that the parent's
 * layout picks up.
 */
package com.sap.ui.controls.swt.composites.panels;

import com.sap.ui.controls.swt.common.AbstractComposite;
import com.sap.ui.controls.swt.common.ImageHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public abstract class AbstractPanel extends AbstractComposite {

	//-------------------------------------------------------------------------
	// fields
	//-------------------------------------------------------------------------

	protected String text = "";
	protected Image leftImage = null;
	protected Image rightImage = null;
	/**
	 * Greyed copies derived in setLeftImage and setRightImage. This panel owns and disposes them,
	 * unlike the images passed in by callers.
	 */
	protected Image leftImageDisabled = null;
	protected Image rightImageDisabled = null;
	protected Image expandedImage = null;
	protected Image collapsedImage = null;
	/**
	 * Only when true does a click on the right image toggle the collapsed state.
	 */
	protected boolean isCollapseAllowed = false;
	protected boolean isCollapsed = false;
	protected boolean isAnimationEnabled = true;;
	protected int animationSteps = DEFAULT_ANIMATION_STEPS;
	protected ISelectionProvider selectionProvider = null;
	/**
	 * While true, computeSize reports currentAnimationHeight instead of the real height; an
	 * animation's final step resets both fields.
	 */
	protected boolean isAnimationRunning = false;
	protected int currentAnimationHeight = 0;
	protected List<PanelListener> listeners = new ArrayList<PanelListener>();

	protected static final int HORIZONTAL_OFFSET = 6;
	protected static final int VERTICAL_OFFSET = 5;
	protected static final int DEFAULT_ANIMATION_STEPS = 10;

	//-------------------------------------------------------------------------
	// constructors
	//-------------------------------------------------------------------------
	
	public AbstractPanel(Composite parent, int style) {
		// Double buffering and no focus are forced on and any border is stripped, since the frame
		// is painted by the subclass.
		super(parent, (style | SWT.DOUBLE_BUFFERED | SWT.NO_FOCUS) & ~SWT.BORDER);
		// FillLayout stretches the child over getClientArea, which is already reduced by the
		// header, footer and borders.
		setLayout(new FillLayout());
	}

	//-------------------------------------------------------------------------
	// protected area
	//-------------------------------------------------------------------------

	public Point computeSize(int wHint, int hHint, boolean changed) {
		// With a child, the natural size is used, except that the height is the animation height
		// while an animation runs, or header plus footer when collapsed. Without children, the
		// header alone gives the size.
		if (getChildren().length > 0) {
			Point size = super.computeSize(wHint, hHint, changed);
			if (isAnimationRunning == true) {
				size.y = currentAnimationHeight;
			} else if (isCollapsed) {
				size.y = getHeaderHeight() + getFooterHeight();
			}
			return size;
		} else {
			// empty panel?
			return new Point(getHeaderWidth(), getHeaderHeight());
		}
	}

	public Rectangle computeTrim(int x, int y, int width, int height) {
		// Inverse of getClientArea: each side grows by its border, header or footer, so a child of
		// a given size yields the outer size the panel needs.
		Rectangle size = super.computeTrim(x, y, width, height);
		size.x = size.x - getLeftBorderWidth();
		size.width = size.width + getLeftBorderWidth() + getRightBorderWidth();
		size.y = size.y - getHeaderHeight();
		size.height = size.height + getHeaderHeight() + getFooterHeight();
		return size;
	}

	public Rectangle getClientArea() {
		// Example: a full area of 0,0,100x80 with header 20, footer 5 and borders 2 each gives a
		// client area of 2,20,96x55.
		Rectangle clientArea = super.getClientArea();
		clientArea.x = clientArea.x + getLeftBorderWidth();
		clientArea.width = clientArea.width - getLeftBorderWidth() - getRightBorderWidth();
		clientArea.y = clientArea.y + getHeaderHeight();
		clientArea.height = clientArea.height - getHeaderHeight() - getFooterHeight();
		return clientArea;
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		redraw();
	}

	protected void onMouseExit(Event event) {
		redraw();
	}

	protected void onMouseDown(Event event) {
		// The tests run in order, so a point inside both an image rectangle and the header fires
		// only the image event.
		if ((leftImage != null) && getLeftImageRectangle().contains(event.x, event.y)) {
			Iterator iterator = listeners.iterator();
			while (iterator.hasNext()) {
				PanelListener extendedPanelListener = (PanelListener) iterator.next();
				extendedPanelListener.leftImageClicked(this);
			}
		} else if ((rightImage != null) && getRightImageRectangle().contains(event.x, event.y)) {
			// Collapse toggles only when allowed and no animation is running, yet listeners hear
			// of the right-image click in every case.
			if ((isCollapseAllowed == true) && (isAnimationRunning == false)) {
				setCollapsed(!isCollapsed, isAnimationEnabled);
			}
			Iterator iterator = listeners.iterator();
			while (iterator.hasNext()) {
				PanelListener extendedPanelListener = (PanelListener) iterator.next();
				extendedPanelListener.rightImageClicked(this);
			}
		} else if (getHeaderRectangle().contains(event.x, event.y)) {
			Iterator iterator = listeners.iterator();
			while (iterator.hasNext()) {
				PanelListener extendedPanelListener = (PanelListener) iterator.next();
				extendedPanelListener.headerClicked(this);
			}
		}
	}

	protected void onMouseDoubleClick(Event event) {
		if (getHeaderRectangle().contains(event.x, event.y)) {
			Iterator iterator = listeners.iterator();
			while (iterator.hasNext()) {
				PanelListener extendedPanelListener = (PanelListener) iterator.next();
				extendedPanelListener.headerDoubleClicked(this);
			}
		}
	}

	protected void onMouseUp(Event event) {
	}

	protected void onPaint(Event event) {
		GC gc = event.gc;
		// Client area first, then header, footer and the two borders, each in the rectangle the
		// getters below compute.
		paintClientArea(gc, getClientArea());
		paintHeader(gc, getHeaderRectangle());
		paintFooter(gc, getFooterRectangle());
		paintLeftBorder(gc, getLeftBorderRectangle());
		paintRightBorder(gc, getRightBorderRectangle());
	}

	protected void onDispose() {
		// dispose the images that we created as a 'disabled image'.
		if (leftImageDisabled != null) {
			leftImageDisabled.dispose();
		}
		if (rightImageDisabled != null) {
			rightImageDisabled.dispose();
		}
		super.onDispose();
	}

	protected abstract void paintHeader(GC gc, Rectangle area);

	protected abstract void paintFooter(GC gc, Rectangle area);

	protected abstract void paintLeftBorder(GC gc, Rectangle area);

	protected abstract void paintRightBorder(GC gc, Rectangle area);

	protected abstract void paintClientArea(GC gc, Rectangle area);

	protected abstract Rectangle getLeftImageRectangle();

	protected abstract Rectangle getRightImageRectangle();

	protected abstract int getHeaderWidth();

	protected abstract int getHeaderHeight();

	protected abstract int getFooterHeight();

	protected abstract int getLeftBorderWidth();

	protected abstract int getRightBorderWidth();

	protected Rectangle getHeaderRectangle() {
		// Uses the superclass client area, the full inner area, not the reduced one, so the frame
		// parts sit outside the child's area.
		Rectangle clientArea = super.getClientArea();
		return new Rectangle(clientArea.x, clientArea.y, clientArea.width, getHeaderHeight());
	}

	protected Rectangle getFooterRectangle() {
		Rectangle clientArea = super.getClientArea();
		return new Rectangle(clientArea.x, clientArea.y + clientArea.height - getFooterHeight(), clientArea.width,
				getFooterHeight());
	}

	protected Rectangle getLeftBorderRectangle() {
		Rectangle clientArea = super.getClientArea();
		return new Rectangle(clientArea.x, clientArea.y + getHeaderHeight(), getLeftBorderWidth(), clientArea.height
				- getFooterHeight() - getHeaderHeight());
	}

	protected Rectangle getRightBorderRectangle() {
		Rectangle clientArea = super.getClientArea();
		return new Rectangle(clientArea.x + clientArea.width - getRightBorderWidth(), clientArea.y + getHeaderHeight(),
				getRightBorderWidth(), clientArea.height - getFooterHeight() - getHeaderHeight());
	}

	//-------------------------------------------------------------------------
	// public area
	//-------------------------------------------------------------------------

	public void setCollapsed(boolean isCollapsed, boolean animated) {
		if (animated == false) {
			// Without animation, the new state, the matching right image and a parent layout are
			// applied at once.
			this.isCollapsed = isCollapsed;
			// update rightImage and request a layout on the parent
			setRightImage(this.isCollapsed ? collapsedImage : expandedImage);
			getParent().layout();
		} else {
			// Calls the superclass computeSize so the override's collapsed or animated height does
			// not affect the target height.
			final int optimalHeight = super.computeSize(-1, -1, true).y;
			if (isCollapsed == true) {
				currentAnimationHeight = optimalHeight;
				isAnimationRunning = true;
				// The first step runs synchronously; each later step is rescheduled with timerExec
				// every 10 ms until the target is reached.
				new Runnable() {
					public void run() {
						// a panel disposed while it moves drops the pending step
						if (isDisposed()) {
							return;
						}
						// shrink by at least 1px per step so the animation
						// always ends, even when the integer division yields 0
						currentAnimationHeight -= Math.max(1, optimalHeight / animationSteps);
						if (currentAnimationHeight > getHeaderHeight() + getFooterHeight()) {
							getParent().layout();
							getDisplay().timerExec(10, this);
						} else {
							// The animation height is cleared and isCollapsed set, so computeSize
							// falls back to header plus footer from here on.
							currentAnimationHeight = 0;
							isAnimationRunning = false;
							AbstractPanel.this.isCollapsed = true;
							setRightImage(collapsedImage);
							getParent().layout();
						}
					}
				}.run();
			} else {
				// Expansion starts from the collapsed height and grows toward the full natural
				// height.
				currentAnimationHeight = getHeaderHeight() + getFooterHeight();
				isAnimationRunning = true;
				new Runnable() {
					public void run() {
						if (isDisposed()) {
							return;
						}
						// grow by at least 1px per step so the animation
						// always ends, even when the integer division yields 0
						currentAnimationHeight += Math.max(1, (optimalHeight - getHeaderHeight() - getFooterHeight())
								/ animationSteps);
						// Example: optimalHeight 200 with header plus footer 30 and 10 steps grows
						// by 17 per step, from 30 up to 200. The tenth step is not below 200, so
						// the expansion finishes and computeSize reports the natural size again.
						if (currentAnimationHeight < optimalHeight) {
							getParent().layout();
							getDisplay().timerExec(10, this);
						} else {
							currentAnimationHeight = 0;
							isAnimationRunning = false;
							AbstractPanel.this.isCollapsed = false;
							setRightImage(expandedImage);
							getParent().layout();
						}
					}
				}.run();
			}
		}
	}

	public Image getLeftImage() {
		return leftImage;
	}

	public Image getRightImage() {
		return rightImage;
	}

	public Image getExpandedImage() {
		return expandedImage;
	}

	public Image getCollapsedImage() {
		return collapsedImage;
	}

	public String getText() {
		return text;
	}

	public boolean isCollapseAllowed() {
		return isCollapseAllowed;
	}

	public boolean isCollapsed() {
		return isCollapsed;
	}

	public boolean isAnimationEnabled() {
		return isAnimationEnabled;
	}

	public int getAnimationSteps() {
		return animationSteps;
	}

	public ISelectionProvider getSelectionProvider() {
		return selectionProvider;
	}

	public void setLeftImage(Image leftImage) {
		this.leftImage = leftImage;
		// dispose old 'disabled image'
		if (leftImageDisabled != null) {
			leftImageDisabled.dispose();
		}
		// if the setted leftImage is not null we create a 'disabled image'
		if (leftImage != null) {
			leftImageDisabled = ImageHelper.createImage(leftImage, ImageHelper.ImageFilter.DISABLED);
		} else {
			leftImageDisabled = null;
		}

		redraw();
	}

	public void setRightImage(Image rightImage) {
		this.rightImage = rightImage;
		// dispose old 'disabled image'
		if (rightImageDisabled != null) {
			rightImageDisabled.dispose();
		}
		// if the setted rightImage is not null we create a 'disabled image'
		if (rightImage != null) {
			rightImageDisabled = ImageHelper.createImage(rightImage, ImageHelper.ImageFilter.DISABLED);
		} else {
			rightImageDisabled = null;
		}

		redraw();
	}

	public void setCollapsedImage(Image collapsedImage) {
		this.collapsedImage = collapsedImage;
		redraw();
	}

	public void setExpandedImage(Image expandedImage) {
		this.expandedImage = expandedImage;
		redraw();
	}

	public void setText(String text) {
		this.text = text;
		redraw();
	}

	public void setCollapseAllowed(boolean isCollapseAllowed) {
		// When allowed, the right image shows the expanded or collapsed indicator. When not, the
		// current right image is set again, which rebuilds its disabled copy and redraws.
		this.isCollapseAllowed = isCollapseAllowed;
		if (isCollapseAllowed == true) {
			setRightImage(isCollapsed ? collapsedImage : expandedImage);
		} else {
			setRightImage(rightImage);
		}
	}

	public void setAnimationEnabled(boolean isAnimationEnabled) {
		this.isAnimationEnabled = isAnimationEnabled;
	}

	public void setAnimationSteps(int animationSteps) {
		// Zero would divide by zero in the animation, so it falls back to the default like a
		// negative value.
		this.animationSteps = animationSteps > 0 ? animationSteps : DEFAULT_ANIMATION_STEPS;
	}

	public void setCollapsed(boolean isCollapsed) {
		// Convenience form that switches the state immediately, with no animation.
		setCollapsed(isCollapsed, false);
	}

	public void setSelectionProvider(ISelectionProvider selectionProvider) {
		this.selectionProvider = selectionProvider;
	}

	public void addPanelListener(PanelListener listener) {
		listeners.add(listener);
	}

	public void removePanelListener(PanelListener listener) {
		listeners.remove(listener);
	}
}
