package com.sap.ui.controls.swt.basic.splitters;

import com.sap.ui.controls.swt.common.AbstractCanvas;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.Alignment;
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

/**
 * This splitter is used to resize containers of the same placement, it can be
 * both horizontal and vertical.
 * <p>
 * There are three buttons on the splitter: the near one, the center one and
 * the far one. Pressing a button notifies the listeners with the button's
 * alignment.
 */
public class ThreeButtonsSplitter extends AbstractCanvas {
	//Other stuff
	/**
	 * Holds the default width.
	 */
	private static final int DEFAULT_WIDTH = 6;
	/**
	 * Holds the default width of the collapse buttons.
	 */
	private static final int DEFAULT_COLLAPSE_BUTTON_WIDTH = 50;
	/**
	 * Holds the default step of the splitter.
	 */
	private static final int DEFAULT_STEP = 1;
	// Parameters
	/**
	 * Holds the placement of the container associated with the splitter.
	 */
    private Placement placement = Placement.LEFT;
    /**
	 * Holds a flag that indicates whether the container associated with the splitter is collapsed.
	 */
    private boolean isCollapsed = false;
    /**
	 * Holds the width of the splitter.
	 */
    private int width = DEFAULT_WIDTH;
	/**
	 * Holds the step of the splitter - an interval between positions at which
	 * the "moved" events are fired.
	 */
    private int step = DEFAULT_STEP;
	/**
	 * Holds the width of the collapse buttons.
	 */
    private int collapseButtonsWidth = DEFAULT_COLLAPSE_BUTTON_WIDTH;
	/**
	 * Holds a flag that indicates whether the background gradient is visible.
	 */
    private boolean isGradientVisible = true;
    //Graphics
	/**
	 * Holds images of different buttons.
	 */
    private static Image upImage = null, downImage = null, leftImage = null, rightImage = null;
	/**
	 * Holds images of different buttons (when hovered by cursor).
	 */
    private static Image upImageOver = null, downImageOver = null, leftImageOver = null, rightImageOver = null;
	/**
	 * Holds the images for the center button of a horizontal splitter.
	 */
    private static Image middleImage = null, middleImageOver = null;
	/**
	 * Holds the images for the center button of a vertical splitter.
	 */
    private static Image middleImageVertical = null, middleImageOverVertical = null;
	/**
	 * Holds the number of splitters sharing the images.
	 */
    private static int refCount = 0;
	/**
	 * Holds a flag that indicates whether the splitter is vertical.
	 */
    private boolean isVertical = true;
	/**
	 * Holds a flag that indicates whether the splitter is being moved.
	 */
    private boolean isDraggedSplitter = false;
	/**
	 * Holds a flag that indicates whether the cursor is over the near button.
	 */
    private boolean isOverNearButton = false;
	/**
	 * Holds a flag that indicates whether the cursor is over the center button.
	 */
    private boolean isOverCenterButton = false;
	/**
	 * Holds a flag that indicates whether the cursor is over the far button.
	 */
    private boolean isOverFarButton = false;
	/**
	 * Holds the last point of the splitter movement.
	 */
    private Point dragPoint = new Point(0, 0);
	/**
	 * Holds the last cursor that was set.
	 */
    private Cursor lastCursor = null;
	/**
	 * Holds the splitter listeners.
	 */
    private ArrayList<ThreeButtonsSplitterListener> listeners = new ArrayList<ThreeButtonsSplitterListener>();
    
    /**
	 * Creates a new ThreeButtonsSplitter instance.
	 * 
	 * @param parent
	 *            Parent widget.
	 * @param isVertical
	 *            A flag that indicates whether the splitter orientation is
	 *            vertical - which means that it resizes two horizontal
	 *            containers.
	 */
    public ThreeButtonsSplitter(Composite parent, boolean isVertical) {
        super(parent, SWT.DOUBLE_BUFFERED);
        
        this.isVertical = isVertical;
        
        // The images are static and shared by every splitter. Only the first splitter, or the
        // first one after all were disposed, loads them.
        if (upImage == null) {
            upImage = new Image(getDisplay(), ThreeButtonsSplitter.class.getResourceAsStream("ArrowUp.png")); 
        }
        
        if (downImage == null) {
            downImage = new Image(getDisplay(), ThreeButtonsSplitter.class.getResourceAsStream("ArrowDown.png")); 
        }
        
        if (leftImage == null) {
            leftImage = new Image(getDisplay(), ThreeButtonsSplitter.class.getResourceAsStream("ArrowLeft.png")); 
        }
        
        if (rightImage == null) {
            rightImage = new Image(getDisplay(), ThreeButtonsSplitter.class.getResourceAsStream("ArrowRight.png")); 
        }
        
        if (upImageOver == null) {
            upImageOver = new Image(getDisplay(), ThreeButtonsSplitter.class.getResourceAsStream("ArrowUpOver.png")); 
        }
        
        if (downImageOver == null) {
            downImageOver = new Image(getDisplay(), ThreeButtonsSplitter.class.getResourceAsStream("ArrowDownOver.png")); 
        }
        
        if (leftImageOver == null) {
            leftImageOver = new Image(getDisplay(), ThreeButtonsSplitter.class.getResourceAsStream("ArrowLeftOver.png")); 
        }
        
        if (rightImageOver == null) {
            rightImageOver = new Image(getDisplay(), ThreeButtonsSplitter.class.getResourceAsStream("ArrowRightOver.png")); 
        }
        
        if (middleImage == null) {
            middleImage = new Image(getDisplay(), ThreeButtonsSplitter.class.getResourceAsStream("ArrowMiddle.png")); 
        }
        
        if (middleImageOver == null) {
            middleImageOver = new Image(getDisplay(), ThreeButtonsSplitter.class.getResourceAsStream("ArrowMiddleOver.png")); 
        }
        
        if (middleImageVertical == null) {
            middleImageVertical = new Image(getDisplay(), ThreeButtonsSplitter.class.getResourceAsStream("ArrowMiddleVertical.png")); 
        }
        
        if (middleImageOverVertical == null) {
            middleImageOverVertical = new Image(getDisplay(), ThreeButtonsSplitter.class.getResourceAsStream("ArrowMiddleOverVertical.png")); 
        }
        
        // Counts live splitters so that onDispose frees the shared images only when the last one
        // goes away.
        refCount++;
    }
    
    @Override
    protected void onMouseDown(Event e) {
        // Button hit tests run before any drag handling, so pressing a button never starts a drag.
        // The near button is tested first.
        if (getNearButtonRectangle().contains(e.x, e.y)) {
            for (ThreeButtonsSplitterListener listener : listeners) {
                listener.splitterButtonPressed(this, Alignment.NEAR);
            }
            return;
        }
        
        if (getCenterButtonRectangle().contains(e.x, e.y)) {
            for (ThreeButtonsSplitterListener listener : listeners) {
                listener.splitterButtonPressed(this, Alignment.CENTER);
            }
            return;
        }
        
        if (getFarButtonRectangle().contains(e.x, e.y)) {
            for (ThreeButtonsSplitterListener listener : listeners) {
                listener.splitterButtonPressed(this, Alignment.FAR);
            }
            return;
        }
        
        // A drag starts only when the press lands outside all three buttons.
        isDraggedSplitter = true;
        dragPoint = new Point(e.x, e.y);        
        fireBeginMoveListeners(e.x, e.y);
    }
    
    @Override
    protected void onMouseUp(Event event) {
        // An end event is fired only for a drag this splitter began, so a release after a button
        // press sends nothing.
        if (isDraggedSplitter) {        
            isDraggedSplitter = false;
            fireEndMoveListeners(event.x, event.y);
        }
    }
    
    @Override
    protected void onMouseMove(Event e) {
        // Redraws happen only when the hovered button changes. The cursor is still set on every
        // move, and changeCursor skips it if unchanged.
        if (getNearButtonRectangle().contains(e.x, e.y)) {
            changeCursor(SWT.CURSOR_HAND);
            if (!isOverNearButton) {
                isOverNearButton = true;
                isOverCenterButton = false;
                isOverFarButton = false;
                redraw();
            }
        } else if (getCenterButtonRectangle().contains(e.x, e.y)) {
            changeCursor(SWT.CURSOR_HAND);
            if (!isOverCenterButton) {
                isOverNearButton = false;
                isOverCenterButton = true;
                isOverFarButton = false;
                redraw();
            }
        } else if (getFarButtonRectangle().contains(e.x, e.y)) {
            changeCursor(SWT.CURSOR_HAND);
            if (!isOverFarButton) {
                isOverNearButton = false;
                isOverCenterButton = false;
                isOverFarButton = true;
                redraw();
            }
        } else {
            // Leaving all buttons repaints only if one of them was highlighted before.
            if (isOverNearButton || isOverCenterButton || isOverFarButton) {
                isOverNearButton = false;
                isOverCenterButton = false;
                isOverFarButton = false;
                redraw();
            }            
            // A vertical splitter resizes containers placed side by side, so it shows the
            // west-east resize cursor.
            changeCursor(isVertical ? SWT.CURSOR_SIZEWE : SWT.CURSOR_SIZENS);
        }
        
        if (isDraggedSplitter) {
            // Moves fire only once the cursor is more than step pixels from the last fired point.
            // With step 1 and dragPoint.x 100, x = 99 to 101 fire nothing, while 98 or 102 do.
            if (isVertical && (e.x < dragPoint.x - step || e.x > dragPoint.x + step)) {
                // A vertical splitter only tracks x, so 0 is passed for y; the horizontal branch
                // does the same for x.
                fireMovingListeners(e.x, 0);
            }
            else if (!isVertical && (e.y < dragPoint.y - step || e.y > dragPoint.y + step)) {
                fireMovingListeners(0, e.y);
            }
        }
    }  
    
    @Override
    protected void onMouseExit(Event event) {
        // Exit always clears the hover flags and repaints, even if nothing was highlighted.
        changeCursor(SWT.CURSOR_ARROW);
        
        isOverNearButton = false;
        isOverCenterButton = false;
        isOverFarButton = false;
        redraw();
    }
    
    @Override
    protected void onPaint(Event e) {
        GC gc = e.gc;
        
        // When the gradient is hidden the background is not painted at all, and only the buttons
        // are drawn.
        if (isGradientVisible) {
            paintBackground(gc, getClientArea());
        }
        
        paintButtons(gc);
    }
    
    @Override
    protected void onDispose() {
        // Runs the base dispose handling before releasing the shared images.
        super.onDispose();

        refCount--;
        
        // Images are disposed only when no splitter is left. The fields are set back to null so
        // the next constructor loads them again instead of using disposed images.
        if (refCount == 0) {
            upImage.dispose();
            downImage.dispose();
            leftImage.dispose();
            rightImage.dispose();
            middleImage.dispose();
            upImageOver.dispose();
            downImageOver.dispose();
            leftImageOver.dispose();
            rightImageOver.dispose();
            middleImageOver.dispose();
            middleImageVertical.dispose();
            middleImageOverVertical.dispose();
            
            upImage = null;
            downImage = null;
            leftImage = null;
            rightImage = null;
            middleImage = null;
            upImageOver = null;
            downImageOver = null;
            leftImageOver = null;
            rightImageOver = null;
            middleImageOver = null;
            middleImageVertical = null;
            middleImageOverVertical = null;
        }
    }

    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        // The splitter's thickness goes only on its cross axis. The length along the splitter is 0
        // unless a hint supplies it, and any non-default hint overrides the computed value.
        Point baseSize = new Point(0, 0);
        if (isVertical) {
            baseSize.x = width;
        } else {
            baseSize.y = width;
        }
        
        if (wHint != SWT.DEFAULT) {
            baseSize.x = wHint;
        }
        
        if (hHint != SWT.DEFAULT) {
            baseSize.y = hHint;
        }
        return baseSize;        
    }
    
    /**
	 * Paints the background.
	 * 
	 * @param gc
	 *            Graphical context to paint on.
	 * @param clientArea
	 *            Client area of the splitter.
	 */
    protected void paintBackground(GC gc, Rectangle clientArea) {
        // A vertical splitter gets dark lines on both side edges, a white line just inside the
        // left one, and a fill over the rest. With width 6 the dark lines are at 0 and 5, white at
        // 1, and the fill covers 2 to 4.
        if (isVertical) {
            gc.setForeground(scheme.primaryArea4Color);
            gc.drawLine(clientArea.x, clientArea.y, clientArea.x, clientArea.y + clientArea.height - 1);
            gc.drawLine(clientArea.x + clientArea.width - 1, clientArea.y, clientArea.x + clientArea.width - 1, clientArea.y + clientArea.height - 1);
            gc.setForeground(Colors.White);
            gc.drawLine(clientArea.x + 1, clientArea.y, clientArea.x + 1, clientArea.y + clientArea.height - 1);
            gc.setBackground(scheme.primaryArea1Color);
            gc.fillRectangle(clientArea.x + 2, clientArea.y, clientArea.width - 3, clientArea.height); 
        } else {
            // This is the same layout turned sideways: dark top and bottom lines, white at y + 1,
            // and a fill from y + 2 that is height minus 3 tall.
            gc.setForeground(scheme.primaryArea4Color);
            gc.drawLine(clientArea.x, clientArea.y, clientArea.x + clientArea.width - 1, clientArea.y);
            gc.drawLine(clientArea.x, clientArea.y + clientArea.height - 1, clientArea.x + clientArea.width - 1, clientArea.y + clientArea.height - 1);
            gc.setForeground(Colors.White);
            gc.drawLine(clientArea.x, clientArea.y + 1, clientArea.x + clientArea.width - 1, clientArea.y + 1);
            gc.setBackground(scheme.primaryArea1Color);
            gc.fillRectangle(clientArea.x, clientArea.y + 2, clientArea.width, clientArea.height - 3);
        }
    }

    /**
     * Paints all the buttons.
     * 
     * @param gc
     *            Graphical context to paint on.
     */
    protected void paintButtons(GC gc) {
        //Near Button
        Rectangle r = getNearButtonRectangle();
        
        if (isOverNearButton) {
            gc.setForeground(scheme.primaryArea3Color);
            gc.setBackground(scheme.primaryArea1Color);   
        } else {
            gc.setForeground(scheme.primaryArea2Color);
            gc.setBackground(scheme.primaryArea4Color);
        }
        
        // SWT draws the gradient top to bottom when the last argument is true. A vertical splitter
        // therefore gets a left-to-right gradient across its width.
        gc.fillGradientRectangle(r.x, r.y, 
                                 r.width, r.height, !isVertical);
        gc.setForeground(scheme.primaryArea4Color);
        // The border uses primaryArea4Color whether the button is hovered or not.
        GraphicsHelper.drawInnerRect(gc, r, 1);
        
        GraphicsHelper.drawImage(gc, getNearImage(), r, 
                HorizontalAlignment.CENTER, 
                VerticalAlignment.CENTER);
        
        // Each next button is painted one pixel before the end of the previous one, so
        // neighbouring borders share a line. The hit rectangles use the full button width instead.
        if(isVertical) {
            r.y += collapseButtonsWidth - 1;
        }
        else {
            r.x += collapseButtonsWidth - 1;
        }
        
        //Center Button
        if (isOverCenterButton) {
            // The center button takes its colors from the secondary set, while the near and far
            // buttons use the primary set.
            gc.setForeground(scheme.secondaryArea3Color);
            gc.setBackground(scheme.secondaryArea1Color);
        } else {
            gc.setForeground(scheme.secondaryArea2Color);
            gc.setBackground(scheme.secondaryArea4Color);
        }
        
        gc.fillGradientRectangle(r.x, r.y, 
                                 r.width, r.height, !isVertical);
        gc.setForeground(scheme.primaryArea4Color);
        GraphicsHelper.drawInnerRect(gc, r, 1);
        
        // The center image depends on orientation and hover state. The near and far images come
        // from getNearImage and getFarImage.
        if (isVertical) {
            GraphicsHelper.drawImage(gc, 
                    isOverCenterButton ? middleImageOverVertical : middleImageVertical, r, 
                    HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
        } else {
            GraphicsHelper.drawImage(gc, 
                    isOverCenterButton ? middleImageOver : middleImage, r, 
                    HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
        }
        
        if(isVertical) {
            r.y += collapseButtonsWidth - 1;
        }
        else {
            r.x += collapseButtonsWidth - 1;
        }
        
        //Far Button
        if (isOverFarButton) {
            gc.setForeground(scheme.primaryArea3Color);
            gc.setBackground(scheme.primaryArea1Color);
        } else {
            gc.setForeground(scheme.primaryArea2Color);
            gc.setBackground(scheme.primaryArea4Color);
        }
        
        gc.fillGradientRectangle(r.x, r.y, 
                                 r.width, r.height, !isVertical);
        gc.setForeground(scheme.primaryArea4Color);
        GraphicsHelper.drawInnerRect(gc, r, 1);
        
        GraphicsHelper.drawImage(gc, getFarImage(), r, 
                HorizontalAlignment.CENTER, 
                VerticalAlignment.CENTER);
    }
    
    /**
     * Gets the rectangle of the near button.
     * 
     * @return Rectangle of the near button.
     */
    protected Rectangle getNearButtonRectangle() {
        Rectangle clientArea = getClientArea();
        if (isVertical) {
            // The three buttons form a block of 3 * collapseButtonsWidth centered along the
            // splitter. With height 400 and width 50 the block starts 125 down, so the near,
            // center and far buttons start at 125, 175 and 225. If the client area is shorter than
            // the block, the offset is negative and the buttons run past the edges.
            return new Rectangle(clientArea.x, 
                                 clientArea.y + (clientArea.height - 3 * collapseButtonsWidth) / 2, 
                                 clientArea.width, 
                                 collapseButtonsWidth);
        }
        return new Rectangle(clientArea.x + (clientArea.width - 3 * collapseButtonsWidth) / 2,
                             clientArea.y, 
                             collapseButtonsWidth,  clientArea.height); 
    }
    
    /**
     * Gets the rectangle of the center button.
     * 
     * @return Rectangle of the center button.
     */
    protected Rectangle getCenterButtonRectangle() {
        Rectangle clientArea = getClientArea();
        if (isVertical) {
            // One button width past the near button's start.
            return new Rectangle(clientArea.x, 
                    clientArea.y + (clientArea.height - 3 * collapseButtonsWidth) / 2 + collapseButtonsWidth, 
                    clientArea.width, 
                    collapseButtonsWidth);
        }
        return new Rectangle(clientArea.x + (clientArea.width - 3 * collapseButtonsWidth) / 2 + collapseButtonsWidth,
                clientArea.y, 
                collapseButtonsWidth,  clientArea.height); 
    }
    
    /**
     * Gets the rectangle of the far button.
     * 
     * @return Rectangle of the far button.
     */
    protected Rectangle getFarButtonRectangle() {
        Rectangle clientArea = getClientArea();
        if (isVertical) {
            // Two button widths past the near button's start.
            return new Rectangle(clientArea.x,
                    clientArea.y + (clientArea.height - 3 * collapseButtonsWidth) / 2 + 2 * collapseButtonsWidth, 
                    clientArea.width, 
                    collapseButtonsWidth);
        }
        return new Rectangle(clientArea.x + (clientArea.width - 3 * collapseButtonsWidth) / 2 + 2 * collapseButtonsWidth,
                clientArea.y, 
                collapseButtonsWidth,  clientArea.height); 
    }
    
    /**
     * Gets the image of the near button.
     *
     * @return Image of the near button.
     */
    protected Image getNearImage() {
        // A vertical splitter shows left and right arrows on its end buttons; a horizontal one
        // shows up and down arrows.
        if (isVertical) {
            return isOverNearButton ? leftImageOver : leftImage;
        } 
        return isOverNearButton ? upImageOver : upImage;
    }
    
    /**
     * Gets the image of the far button.
     * 
     * @return Image of the far button.
     */
    protected Image getFarImage() {
        if (isVertical) {
            return isOverFarButton ? rightImageOver : rightImage;
        } 
        return isOverFarButton ? downImageOver : downImage;
    }
    
    /**
     * Fires the begin move event for all the listeners.
     * 
     * @param xPos
     *            X point.
     * @param yPos
     *            Y point.
     */
    protected void fireBeginMoveListeners(int xPos, int yPos) {
        dragPoint = new Point(xPos, yPos);        
        
        // The event point is local to the splitter. Listeners get it in the parent's coordinates,
        // converted through display coordinates.
        Point position = toDisplay(xPos, yPos);
        position = getParent().toControl(position);
        
        // Only x is clamped, to the range 0 to parent client width minus splitter width; y is
        // passed on as converted. With a parent 800 wide and width 6, x stays within 0 to 794.
        if (position.x < 0) {
        	position.x = 0;
        } 
        // This check runs after the lower bound, so if the parent is narrower than the splitter
        // the result is negative.
        if (position.x > getParent().getClientArea().width - width) {
        	position.x = getParent().getClientArea().width - width;
        }
                        
        for (ThreeButtonsSplitterListener listener : listeners) {
            listener.splitterBeginMove(this, position.x, position.y);
        }
    }
    
    /**
     * Fires the move event for all the listeners.
     * 
     * @param xPos
     *            X point.
     * @param yPos
     *            Y point.
     */
    protected void fireMovingListeners(int xPos, int yPos) {
        // Resetting dragPoint here makes the step threshold in onMouseMove relative to the last
        // fired move, not to where the drag began.
        dragPoint = new Point(xPos, yPos);        
        
        Point position = toDisplay(xPos, yPos);
        position = getParent().toControl(position);                
        
        if (position.x < 0) {
        	position.x = 0;
        } 
        if (position.x > getParent().getClientArea().width - width) {
        	position.x = getParent().getClientArea().width - width;
        }
                
        for (ThreeButtonsSplitterListener listener : listeners) {
            listener.splitterMoving(this, position.x, position.y);
        }
    }
    
    /**
     * Fires the end move event for all the listeners.
     * 
     * @param xPos
     *            X point.
     * @param yPos
     *            Y point.
     */
    protected void fireEndMoveListeners(int xPos, int yPos) {
        dragPoint = new Point(xPos, yPos);        
        
        Point position = toDisplay(xPos, yPos);
        position = getParent().toControl(position);
        
        if (position.x < 0) {
        	position.x = 0;
        } 
        if (position.x > getParent().getClientArea().width - width) {
        	position.x = getParent().getClientArea().width - width;
        }
                        
        for (ThreeButtonsSplitterListener listener : listeners) {
            listener.splitterEndMove(this, position.x, position.y);
        }
    }
    
    /**
	 * Changes the cursor (only when it differs from the current cursor).
	 * 
	 * @param id
	 *            New cursor id.
	 */
    protected void changeCursor(int id) {
        Cursor cursor = getDisplay().getSystemCursor(id);
        // System cursors are owned by the display and reused, so comparing identity is enough to
        // skip a repeated setCursor.
        if (cursor == lastCursor) return;
        
        this.setCursor(cursor);
        lastCursor = cursor;
    }
    
    /**
	 * Adds the listener to the collection of listeners who will be notified
	 * when splitter's size & position is changed.
	 * 
	 * @param listener
	 *            The listener which should be notified.
	 */
    public void addSplitterListener(ThreeButtonsSplitterListener listener) {
        // Listeners are kept in the order added. The same listener added twice is notified twice.
        listeners.add(listener);
    }
    
    /**
	 * Removes the listener from the collection of listeners who will be
	 * notified when splitter's size & position is changed.
	 * 
	 * @param listener
	 *            The listener to remove.
	 */
    public void removeSplitterListener(ThreeButtonsSplitterListener listener) {
        // Removes only the first matching entry.
        listeners.remove(listener);
    }

    /**
     * Returns a value indicating whether the splitter is vertical.
     *
     * @return true if the splitter is vertical; otherwise, false.
     */
    public boolean isVertical() {
        return isVertical;
    }
    
    /**
	 * Returns a value indicating whether the container associated with the
	 * splitter is collapsed.
	 * 
	 * @return true if the container is collapsed; otherwise, false.
	 */
    public boolean isCollapsed() {
        return isCollapsed;
    }
     
    /**
     * Gets the width of the splitter.
     * 
     * @return Width of the splitter.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets the width of the collapse buttons.
     * 
     * @return Width of the collapse buttons.
     */
    public int getCollapseButtonWidth() {
        return collapseButtonsWidth;
    }
    
    /**
	 * Gets the step of the splitter - every step increasing or decreasing an
	 * event is fired.
	 * 
	 * @return Step of the splitter.
	 */
    public int getStep() {
        return step;
    }
    
    /**
     * Gets the placement of the container associated with the splitter.
     * 
     * @return Placement of the container associated with the splitter.
     */
    public Placement getPlacement() {
        return placement;
    }
    
    /**
     * Gets a value indicating whether the background gradient is visible.
     * 
     * @return true if the background gradient is visible; otherwise, false.
     */
    public boolean isGradientVisible() {
        return isGradientVisible;
    }
    
    /**
     * Sets whether the container is collapsed.
     * 
     * @param isCollapsed
     *            true if the container is collapsed; otherwise, false.
     */
    public void setCollapsed(boolean isCollapsed) {
        // Only the flag is stored and the splitter repainted. Painting shown here does not read
        // it.
        if (this.isCollapsed != isCollapsed) {
            this.isCollapsed = isCollapsed;
            
            redraw();
        }
    }
    
    /**
     * Sets the width of the splitter.
     * 
     * @param width
     *            New width.
     */
    public void setWidth(int width) {
        this.width = width;
        // computeSize reads width, so the parent must lay out again for the new thickness to take
        // effect.
        getParent().layout();
    }

    /**
     * Sets the width of the collapse buttons.
     * 
     * @param width
     *            New collapse buttons width.
     */
    public void setCollapseButtonWidth(int width) {
        // Repaints only when the value actually changes. The button rectangles are computed from
        // this field on each paint and hit test.
        if (collapseButtonsWidth != width) {
            collapseButtonsWidth = width;

            redraw();
        }
    }
    
    /**
	 * Sets the step of the splitter - every step increasing or decreasing an
	 * event is fired.
	 * 
	 * @param step
	 *            New step.
	 */
    public void setStep(int step) {
        // No repaint is needed here. The new step applies from the next mouse move.
        this.step = step;
    }

    /**
     * Sets the placement of the container associated with the splitter.
     * 
     * @param placement
     *            The new placement.
     */
    public void setPlacement(Placement placement) {
        // The placement is stored and the splitter repainted. Painting shown here does not read
        // it.
        this.placement = placement;
        redraw();
    }
    
    /**
     * Sets whether the background gradient is visible.
     * 
     * @param isGradientVisible
     *            true if the background gradient is visible; otherwise, false.
     */
    public void setGradientVisible(boolean isGradientVisible) {
        this.isGradientVisible = isGradientVisible;
        redraw();
    }
}
