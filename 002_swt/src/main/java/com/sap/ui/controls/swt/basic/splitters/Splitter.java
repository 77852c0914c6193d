/*
 * A draggable bar paints a beveled background with a dotted gripper and reports drag positions to
 * SplitterListener objects through splitterMoved. A press inside getHotArea arms the drag. While
 * it is held, each move that leaves the step band around the last reported point fires listeners,
 * with the position converted to the parent's coordinates and clamped horizontally to its width.
 * No event marks the start or end of a drag.
 */
package com.sap.ui.controls.swt.basic.splitters;

import com.sap.ui.controls.swt.common.AbstractComposite;
import com.sap.ui.controls.swt.common.ColorSchemeHelper;
import com.sap.ui.controls.swt.common.Colors;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public class Splitter extends AbstractComposite {


    protected boolean isVertical = true;
    protected boolean isGradientVisible = true;
    /**
     * Thickness in pixels, used by computeSize and as the right-hand margin when reported x values
     * are clamped.
     */
    protected int width = DEFAULT_WIDTH;
    /**
     * Dead band for drag updates: with step 1 and the last reported x at 10, a move to 11 is
     * ignored and 12 is reported.
     */
    protected int step = DEFAULT_STEP;
    /**
     * Dot count passed to ColorSchemeHelper on every paint.
     */
    protected int numberOfDots = DEFAULT_DOTS_NUMBER;
    
    /**
     * True from a press inside the hot area until the next mouse-up.
     */
    protected boolean isClickedBar = false;
    /**
     * Records whether the resize cursor is set, so setCursor runs only on transitions.
     */
    protected boolean isOverBar = false;
    /**
     * Last reported point in this control's coordinates and the origin of the step band.
     */
    protected Point dragPoint = new Point(0, 0);
    
    protected ArrayList<SplitterListener> listeners = new ArrayList<SplitterListener>();

    protected final static int DEFAULT_WIDTH = 6;
    protected final static int DEFAULT_STEP = 1;
    protected final static int DEFAULT_DOTS_NUMBER = 4;

    /**
     * Constructor with default values
     * 
     * @param parent
     *            associated widget
     * @param isVertical
     *            is the splitter vertical or horizontal
     */
    public Splitter(Composite parent, boolean isVertical)
    {
        super(parent,SWT.DOUBLE_BUFFERED);
        this.isVertical = isVertical;
    }

    
    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractComposite#onMouseDown(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onMouseDown(Event e) {
        // Presses outside the hot area are ignored, so a subclass that shrinks getHotArea limits
        // where a drag can start.
        if (getHotArea().contains(e.x, e.y)) {
            isClickedBar = true;
            dragPoint = new Point(e.x, e.y);
        }
    }
    
    
    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractComposite#onMouseUp(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onMouseUp(Event e) {
        // Cleared on every release, and no event is sent, so listeners see only splitterMoved.
        isClickedBar = false;
    }
    
    
    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractComposite#onMouseMove(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onMouseMove(Event e) {
        // During a drag the resize cursor stays even after the pointer leaves the hot area.
        if (getHotArea().contains(e.x, e.y) || isClickedBar) {
            if (!isOverBar) {
                setCursor(getDisplay().getSystemCursor(isVertical ? SWT.CURSOR_SIZEWE : SWT.CURSOR_SIZENS));
                isOverBar = true;
            }
        } else {
            if (isOverBar) {
                setCursor(getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
                isOverBar = false;
            }
        }
        if (isClickedBar) {
            // isVertical lets at most one of the two checks fire per event, and the unused axis is
            // passed as 0.
            if (isVertical && (e.x < dragPoint.x - step || e.x > dragPoint.x + step)) {
                fireListeners(e.x, 0);
            }
            if (!isVertical && (e.y < dragPoint.y - step || e.y > dragPoint.y + step)) {
                fireListeners(0, e.y);
            }
        }
    }
    
    
    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractComposite#onMouseExit(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onMouseExit(Event e) {
        // Leaving the control resets the cursor even while a drag is active.
        setCursor(getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
        isOverBar = false;
    }


    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractComposite#onPaint(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onPaint(Event e) {
        
        GC gc = e.gc;
        Rectangle clientArea = getClientArea();

        // The flag controls only the beveled background; the gripper below is drawn either way.
        if (isGradientVisible) {
            if (isVertical) {
    
                // For a width of 6: dark lines at columns 0 and 5, white at column 1, and the fill
                // covers columns 2 to 4.
                gc.setForeground(scheme.primaryArea4Color);
                gc.drawLine(clientArea.x, clientArea.y, clientArea.x, clientArea.y + clientArea.height - 1);
                gc.drawLine(clientArea.x + clientArea.width - 1, clientArea.y, clientArea.x + clientArea.width - 1,
                        clientArea.y + clientArea.height - 1);
                gc.setForeground(Colors.White);
                gc.drawLine(clientArea.x + 1, clientArea.y, clientArea.x + 1, clientArea.y + clientArea.height - 1);
    
                // Background fill
                gc.setBackground(scheme.primaryArea1Color);
                gc.fillRectangle(clientArea.x + 2, clientArea.y, clientArea.width - 3, clientArea.height);
    
            } else {
                gc.setForeground(scheme.primaryArea4Color);
                gc.drawLine(clientArea.x, clientArea.y, clientArea.x + clientArea.width - 1, clientArea.y);
                gc.drawLine(clientArea.x, clientArea.y + clientArea.height - 1, clientArea.x + clientArea.width - 1,
                        clientArea.y + clientArea.height - 1);
                gc.setForeground(Colors.White);
                gc.drawLine(clientArea.x, clientArea.y + 1, clientArea.x + clientArea.width - 1, clientArea.y + 1);

                // Background fill
                gc.setBackground(scheme.primaryArea1Color);
                gc.fillRectangle(clientArea.x, clientArea.y + 2, clientArea.width, clientArea.height - 3);
            }
        }
        
        // Drawn last so the dots sit on top of the background.
        ColorSchemeHelper.drawSplitGripperBar(gc, scheme, isVertical(), numberOfDots, clientArea);
    }


    /* (non-Javadoc)
     * @see org.eclipse.swt.widgets.Composite#computeSize(int, int, boolean)
     */
    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        // Only the cross axis is fixed: (6, 0) for a vertical bar of width 6 with no hints, and
        // any hint overrides its axis.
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


    /**
     * Gets the part of the splitter on which it is possible to interact
     * @return rectangle of the splitter which can be interacted upon
     */
    protected Rectangle getHotArea() {
        // The whole client area by default; subclasses can return a smaller rectangle.
        return this.getClientArea();
    }

    protected void fireListeners(int x, int y) {
        // Records the reported point so the next step test in onMouseMove measures from it.
        dragPoint = new Point(x, y);
        // Converted through display coordinates into the parent's system, then x is kept inside
        // the parent: a width of 400 and a bar width of 6 give x in 0..394. y is not clamped.
        Point p = getParent().toControl(toDisplay(x, y));
        if (p.x < 0)
            p.x = 0;
        if (p.x > getParent().getClientArea().width - width)
            p.x = getParent().getClientArea().width - width;
        for (SplitterListener l: listeners)
            l.splitterMoved(this, p.x, p.y);
    }
    
    // getters
    
    public boolean isVertical() {
        return isVertical;
    }
    
    public boolean isGradientVisible() {
        return isGradientVisible;
    }
    
    public int getWidth() {
        return width;
    }
    
    public int getStep() {
        return step;
    }
    
    public int getNumberOfDots() {
        return numberOfDots;
    }
    
    // setters
    
    public void setWidth(int width) {
        this.width = width;
        // The parent lays out again because computeSize reports this width as the preferred
        // thickness.
        this.getParent().layout();
    }
    
    public void setStep(int step) {
        this.step = step;
    }
    
    public void setNumberOfDots(int numberOfDots) {
        this.numberOfDots = numberOfDots;
        // Repaints so the gripper is drawn with the new dot count.
        redraw();
    }
    
    public void setGradientVisible(boolean isGradientVisible) {
        this.isGradientVisible = isGradientVisible;
        redraw();
    }
    
    // listener methods
    
    public void addSplitterListener(SplitterListener l) {
        // There is no duplicate check, so a listener added twice is notified twice.
        listeners.add(l);
    }

    public void removeSplitterListener(SplitterListener l) {
        listeners.remove(l);
    }
}
