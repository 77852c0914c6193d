/*
 * A thin draggable bar sits beside a panel. It paints a beveled background and a centered collapse
 * button with a direction arrow, and reports mouse actions to registered
 * CollapsibleSplitterListener objects. A press on the button only sends splitterCollapsed. A press
 * elsewhere starts a drag: one splitterBeginMove, then a splitterMoving each time the pointer
 * leaves the step band around the last reported point, then splitterEndMove on release. Reported
 * points are converted to the parent's coordinates and clamped horizontally, and the constructor
 * and onDispose reference-count the eight static arrow images that all instances share.
 */
package com.sap.ui.controls.swt.basic.splitters;

import com.sap.ui.controls.swt.common.AbstractComposite;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.Placement;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public class CollapsibleSplitter extends AbstractComposite {

    private Placement placement = Placement.LEFT;
    /**
     * Only selects which arrow image is painted. Clicks on the button never change it, so the
     * arrow flips only when setCollapsed is called.
     */
    private boolean isCollapsed = false;
    /**
     * Thickness across the bar in pixels. It is the preferred width of a vertical bar or the
     * height of a horizontal one, and the right-hand margin when reported x values are clamped.
     */
    private int width = DEFAULT_WIDTH;
    /**
     * Dead band in pixels for drag updates: with step 1 and the last reported x at 10, a move to
     * 11 is ignored and a move to 12 fires splitterMoving.
     */
    private int step = DEFAULT_STEP;
    /**
     * Length of the collapse button along the bar, used for both painting and hit testing.
     */
    private int collapseButtonWidth = DEFAULT_COLLAPSE_BUTTON_WIDTH;
    private boolean isGradientVisible = true;
    
    /**
     * Shared by every instance. The first constructor that finds an image null creates it, and
     * onDispose disposes it once refCount returns to zero.
     */
    private static Image upImage = null;
    private static Image downImage = null;
    private static Image leftImage = null;
    private static Image rightImage = null;
    private static Image upImageOver = null;
    private static Image downImageOver = null;
    private static Image leftImageOver = null;
    private static Image rightImageOver = null;
    /**
     * Number of live instances using the shared images.
     */
    private static int refCount = 0;
    
    /**
     * True for LEFT and RIGHT placements, where the bar runs top to bottom and drags move along x.
     */
    private boolean isVertical = true;
    /**
     * Set only by a press outside the collapse button, so button clicks never produce move or end
     * events.
     */
    private boolean isDraggedSplitter = false;
    private boolean isOverCollapseButton = false;
    /**
     * Last reported pointer position in this control's coordinates; the step band is measured from
     * it.
     */
    private Point dragPoint = new Point(0, 0);
    /**
     * Compared by identity so changeCursor skips redundant setCursor calls on every move.
     */
    private Cursor lastCursor = null;
    private ArrayList<CollapsibleSplitterListener> listeners = new ArrayList<CollapsibleSplitterListener>();

    private final static int DEFAULT_WIDTH = 6;
    private final static int DEFAULT_COLLAPSE_BUTTON_WIDTH = 50;
    private final static int DEFAULT_STEP = 1;

    public CollapsibleSplitter(Composite parent, Placement placement)
    {
        super(parent,SWT.DOUBLE_BUFFERED);
        this.placement = placement;
        isVertical = (placement == Placement.LEFT || placement == Placement.RIGHT);
        
        // Each image is loaded from a PNG beside this class on the first instance's display, and
        // later instances reuse the same Image objects.
        if (upImage == null)
            upImage = new Image(this.getDisplay(), CollapsibleSplitter.class.getResourceAsStream("ArrowUp.png"));
        if (downImage == null)
            downImage = new Image(this.getDisplay(), CollapsibleSplitter.class.getResourceAsStream("ArrowDown.png"));
        if (leftImage == null)
            leftImage = new Image(this.getDisplay(), CollapsibleSplitter.class.getResourceAsStream("ArrowLeft.png"));
        if (rightImage == null)
            rightImage = new Image(this.getDisplay(), CollapsibleSplitter.class.getResourceAsStream("ArrowRight.png"));
        if (upImageOver == null)
            upImageOver = new Image(this.getDisplay(), CollapsibleSplitter.class.getResourceAsStream("ArrowUpOver.png"));
        if (downImageOver == null)
            downImageOver = new Image(this.getDisplay(), CollapsibleSplitter.class.getResourceAsStream("ArrowDownOver.png"));
        if (leftImageOver == null)
            leftImageOver = new Image(this.getDisplay(), CollapsibleSplitter.class.getResourceAsStream("ArrowLeftOver.png"));
        if (rightImageOver == null)
            rightImageOver = new Image(this.getDisplay(), CollapsibleSplitter.class.getResourceAsStream("ArrowRightOver.png"));
        // Counted only after the images exist, so onDispose frees them when the last instance goes
        // away.
        refCount++;
    }

    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractComposite#onMouseDown(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onMouseDown(Event e) {
        // The button is tested first, so a click on it never starts a drag.
        if (getCollapseButtonRectangle().contains(e.x, e.y)) {
            // isCollapsed is not touched here; listeners decide what the click means.
            for (CollapsibleSplitterListener l: listeners)
                l.splitterCollapsed(this);
        } else {
            isDraggedSplitter = true;
            dragPoint = new Point(e.x, e.y);
            fireBeginMoveListeners(e.x, e.y);
        }
    }

    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractComposite#onMouseUp(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onMouseUp(Event e) {
        if (isDraggedSplitter) {
            isDraggedSplitter = false;
            fireEndMoveListeners(e.x, e.y);
        }
    }

    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractComposite#onMouseMove(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onMouseMove(Event e) {
        // Hover tracking runs on every move, dragging or not, so the hand cursor and highlighted
        // button follow the pointer.
        if (getCollapseButtonRectangle().contains(e.x, e.y)) {
            changeCursor(SWT.CURSOR_HAND);
            // Repaints only when the hover state flips, not on each move inside the button.
            if (!isOverCollapseButton) {
                isOverCollapseButton = true;
                redraw();
            }
        } else {
            if (isOverCollapseButton) {
                isOverCollapseButton = false;
                redraw();
            }
            changeCursor(isVertical ? SWT.CURSOR_SIZEWE : SWT.CURSOR_SIZENS);
        }
        // Only the axis matching the orientation is tested, and the other coordinate is passed as
        // 0.
        if (isDraggedSplitter) {
            if (isVertical && (e.x < dragPoint.x - step || e.x > dragPoint.x + step))
                fireMovingListeners(e.x, 0);
            else if (!isVertical && (e.y < dragPoint.y - step || e.y > dragPoint.y + step))
                fireMovingListeners(0, e.y);
        }
    }

    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractComposite#onMouseExit(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onMouseExit(Event e) {
        // Leaving the control always clears hover and repaints, so the button never stays
        // highlighted.
        changeCursor(SWT.CURSOR_ARROW);
        isOverCollapseButton = false;
        redraw();
    }

    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractComposite#onPaint(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onPaint(Event e) {
        GC gc = e.gc;
        if (isGradientVisible)
            paintBackground(gc, getClientArea());
        paintCollapseButton(gc, getCollapseButtonRectangle());
    }

    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractComposite#onDispose()
     */
    @Override
    protected void onDispose() {
        super.onDispose();
        refCount--;
        // When no instance is left, the images are freed and nulled so the next constructor
        // reloads them.
        if (refCount == 0)
        {
            upImage.dispose();
            downImage.dispose();
            leftImage.dispose();
            rightImage.dispose();
            upImageOver.dispose();
            downImageOver.dispose();
            leftImageOver.dispose();
            rightImageOver.dispose();
            upImage = null;
            downImage = null;
            leftImage = null;
            rightImage = null;
            upImageOver = null;
            downImageOver = null;
            leftImageOver = null;
            rightImageOver = null;
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.widgets.Composite#computeSize(int, int, boolean)
     */
    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        // Only the cross axis is fixed. A vertical bar of width 6 with no hints yields (6, 0), and
        // the length comes from the layout or a hint.
        Point p = new Point(0, 0);
        if (isVertical)
            p.x = width;
        else
            p.y = width;
        if (wHint != SWT.DEFAULT)
            p.x = wHint;
        if (hHint != SWT.DEFAULT)
            p.y = hHint;
        return p;
    }

    protected void paintBackground(GC gc, Rectangle clientArea) {
        // For a vertical bar of width 6, this draws dark lines at columns 0 and 5 and a white
        // highlight at column 1, then fills columns 2 to 4. The horizontal branch does the same on
        // rows.
        if (isVertical) {

            gc.setForeground(scheme.primaryArea4Color);
            gc.drawLine(clientArea.x, clientArea.y, clientArea.x, clientArea.y + clientArea.height - 1);
            gc.drawLine(clientArea.x + clientArea.width - 1, clientArea.y, clientArea.x + clientArea.width - 1, clientArea.y + clientArea.height - 1);
            gc.setForeground(Colors.White);
            gc.drawLine(clientArea.x + 1, clientArea.y, clientArea.x + 1, clientArea.y + clientArea.height - 1);
            
            //  Background fill
            gc.setBackground(scheme.primaryArea1Color);
            gc.fillRectangle(clientArea.x + 2, clientArea.y, clientArea.width - 3, clientArea.height);

        } else {
            
            gc.setForeground(scheme.primaryArea4Color);
            gc.drawLine(clientArea.x, clientArea.y, clientArea.x + clientArea.width - 1, clientArea.y);
            gc.drawLine(clientArea.x, clientArea.y + clientArea.height - 1, clientArea.x + clientArea.width - 1, clientArea.y + clientArea.height - 1);
            gc.setForeground(Colors.White);
            gc.drawLine(clientArea.x, clientArea.y + 1, clientArea.x + clientArea.width - 1, clientArea.y + 1);
            
            //  Background fill
            gc.setBackground(scheme.primaryArea1Color);
            gc.fillRectangle(clientArea.x, clientArea.y + 2, clientArea.width, clientArea.height - 3);
        }
    }
    
    protected void paintCollapseButton(GC gc, Rectangle collapseRect) {
        // Hover switches to the lighter gradient pair so the button reads as highlighted.
        if (isOverCollapseButton) {
            gc.setForeground(scheme.primaryArea3Color);
            gc.setBackground(scheme.primaryArea1Color);
        } else {
            gc.setForeground(scheme.primaryArea2Color);
            gc.setBackground(scheme.primaryArea4Color);
        }
        // A vertical gradient is requested only for horizontal bars, so the color always runs
        // across the bar's thickness.
        gc.fillGradientRectangle(collapseRect.x, collapseRect.y, collapseRect.width, collapseRect.height, !isVertical);
        gc.setForeground(scheme.primaryArea4Color);
        GraphicsHelper.drawInnerRect(gc, collapseRect, 1);
        GraphicsHelper.drawImage(gc, getArrowImage(), collapseRect, HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
    }

    protected Rectangle getCollapseButtonRectangle() {
        Rectangle rect = getClientArea();
        // Centered along the bar. For a client height of 300 and a button length of 50, the y
        // offset is (300 - 50) / 2 = 125, covering rows 125 to 174. A bar shorter than the button
        // gets a negative offset, and the button overhangs both ends.
        if (isVertical)
            return new Rectangle(rect.x, rect.y + (rect.height - collapseButtonWidth) / 2, rect.width, collapseButtonWidth);
        else
            return new Rectangle(rect.x + (rect.width - collapseButtonWidth) / 2, rect.y, collapseButtonWidth, rect.height);
    }

    protected void fireBeginMoveListeners(int x, int y) {
        // Each fire method records the point it reports, so the next step test in onMouseMove
        // measures from it.
        dragPoint = new Point(x, y);
        // Goes through display coordinates to reach the parent's coordinate system, so listeners
        // can position sibling controls directly.
        Point p = getParent().toControl(toDisplay(x, y));
        if (p.x < 0)
            p.x = 0;
        // Keeps the bar inside the parent: with a parent client width of 400 and width 6, x ends
        // up in 0..394. Only x is clamped.
        if (p.x > getParent().getClientArea().width - width)
            p.x = getParent().getClientArea().width - width;
        for (CollapsibleSplitterListener l: listeners)
            l.splitterBeginMove(this, p.x, p.y);
    }

    protected void fireMovingListeners(int x, int y) {
        dragPoint = new Point(x, y);
        // Same conversion and clamping as fireBeginMoveListeners.
        Point p = getParent().toControl(toDisplay(x, y));
        if (p.x < 0)
            p.x = 0;
        if (p.x > getParent().getClientArea().width - width)
            p.x = getParent().getClientArea().width - width;
        for (CollapsibleSplitterListener l: listeners)
            l.splitterMoving(this, p.x, p.y);
    }

    protected void fireEndMoveListeners(int x, int y) {
        dragPoint = new Point(x, y);
        // Same conversion and clamping, applied to the release point.
        Point p = getParent().toControl(toDisplay(x, y));
        if (p.x < 0)
            p.x = 0;
        if (p.x > getParent().getClientArea().width - width)
            p.x = getParent().getClientArea().width - width;
        for (CollapsibleSplitterListener l: listeners)
            l.splitterEndMove(this, p.x, p.y);
    }

    protected void changeCursor(int cursorId) {
        // SWT system cursors are owned by the Display, so the same id returns the same object and
        // must not be disposed here.
        Cursor c = getDisplay().getSystemCursor(cursorId);
        if (c == lastCursor)
            return;
        setCursor(c);
        lastCursor = c;
    }

    protected Image getArrowImage() {
        // While expanded the arrow points toward the placement side, and while collapsed it points
        // away; for LEFT that is left, then right. Hover picks the Over variant.
        switch (this.placement) {
            case TOP:
                return (isCollapsed ? (isOverCollapseButton ? downImageOver : downImage) : (isOverCollapseButton ? upImageOver : upImage));
            case BOTTOM:
                return (isCollapsed ? (isOverCollapseButton ? upImageOver : upImage) : (isOverCollapseButton ? downImageOver : downImage));
            case LEFT:
                return (isCollapsed ? (isOverCollapseButton ? rightImageOver : rightImage) : (isOverCollapseButton ? leftImageOver : leftImage));
            case RIGHT:
                return (isCollapsed ? (isOverCollapseButton ? leftImageOver : leftImage) : (isOverCollapseButton ? rightImageOver : rightImage));
            default:
                return null;
        }
    }

    public void addSplitterListener(CollapsibleSplitterListener l) {
        // There is no duplicate check, so a listener added twice is notified twice.
        listeners.add(l);
    }

    public void removeSplitterListener(CollapsibleSplitterListener l) {
        listeners.remove(l);
    }

    public boolean isVertical() {
        return isVertical;
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public int getWidth() {
        return width;
    }

    public int getCollapseButtonWidth() {
        return collapseButtonWidth;
    }

    public int getStep() {
        return step;
    }

    public Placement getPlacement() {
        return placement;
    }

    public boolean isGradientVisible() {
        return isGradientVisible;
    }

    public void setCollapsed(boolean isCollapsed) {
        // Repaints only on a real change, because the flag affects only the arrow image.
        if (this.isCollapsed != isCollapsed) {
            this.isCollapsed = isCollapsed;
            redraw();
        }
    }

    public void setWidth(int width) {
        this.width = width;
        // The parent must lay out again because computeSize reports this value as the preferred
        // thickness.
        this.getParent().layout();
    }

    public void setCollapseButtonWidth(int collapseButtonWidth) {
        if (this.collapseButtonWidth != collapseButtonWidth) {
            // Button length only affects painting and hit testing, so a repaint is enough.
            this.collapseButtonWidth = collapseButtonWidth;
            redraw();
        }
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setPlacement(Placement placement) {
        // Repaints so the arrow image for the new placement is drawn.
        this.placement = placement;
        redraw();
    }

    public void setGradientVisible(boolean isGradientVisible) {
        this.isGradientVisible = isGradientVisible;
        redraw();
    }
}
