/*
 * Draws and drives the title bar of a collapsible pane. On the left is a gripper strip and an
 * expand/collapse image, then the pane's text, with optional minimize and maximize icons on the
 * right. Hit-testing and painting both use the same rectangle getters, which derive each area from
 * the current client area and the allowed flags, so changing a flag moves both a drawn icon and
 * its click target. Mouse handlers keep hover and pressed flags, redraw when they change, and
 * report expand, select, double-click, minimize and maximize to the registered
 * ExpandablePanelListener objects. The control is also a drag source that carries the pane's ID,
 * which ExpandablePanelSeparator reads on drop.
 */
package com.sap.ui.controls.swt.composites.panecontainers;

import com.sap.ui.controls.swt.common.AbstractCanvas;
import com.sap.ui.controls.swt.common.ColorSchemeHelper;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.composites.panes.IPane;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * ExpandablePanelHeader.
 */
public class ExpandablePanelHeader extends AbstractCanvas {

    /**
     * Supplies the text that is drawn and measured, and the ID carried by a drag; it is read on
     * every paint and size computation.
     */
    private IPane pane; // Pane

    /**
     * Chooses which of the two header images is painted. Clicking the expand image only notifies
     * listeners; it does not flip this flag.
     */
    private boolean isExpanded = true; // Is expanded
    /**
     * Each allowed flag gates both the drawing and the hit-testing of its area. The minimize and
     * maximize flags also change the text width and where the minimize icon sits.
     */
    private boolean isMinimizeAllowed = true; // Minimize allowed
    private boolean isMaximizeAllowed = true; // Maximize allowed
    private boolean isExpandAllowed = true; // Expand allowed
    /**
     * Gates the gripper bar, the drop marker, and whether dragStart lets a drag begin.
     */
    private boolean isDraggingAllowed = true; // Drag allowed
    private boolean isHighlighted = false; // Is highlighted
    private boolean isDropMarkVisible = false; // Is drop marker visible

    /**
     * Listeners are notified in list order; one added twice is called twice, and each removal
     * drops one occurrence.
     */
    private List<ExpandablePanelListener> listeners = new ArrayList<ExpandablePanelListener>(); // Listeners

    private Image headerExpandedImage; // Header expanded image
    private Image headerClosedImage; // Header closed image
    
    /**
     * Remembers whether the pointer is over the expand image, so the cursor changes only on
     * entering or leaving that area, not on every move.
     */
    private boolean isOverHotZone = false; // Is over hot zone
    
    private boolean isOverMaximize = false; // Is over maximize
    private boolean isClickedMaximize = false; // Is maximize clicked
    
    private boolean isOverMinimize = false; // Is over minimize
    private boolean isClickedMinimize = false; // Is minimize clicked
    
    /**
     * True from an accepted dragStart until dragFinished; read through isDragInProgress.
     */
    private boolean isDragInProgress = false; // Is drag in progress

    /**
     * Icon boxes are 10 by 10 pixels; MINIMIZED_ICON_WIDTH also sets the width of the gripper
     * strip.
     */
    private static final int MAXIMIZED_ICON_WIDTH = 10;
    private static final int MAXIMIZED_ICON_HEIGHT = 10; // Height of maximize icon
    
    private static final int MINIMIZED_ICON_WIDTH = 10;
    private static final int MINIMIZED_ICON_HEIGHT = 10; // Height of Minimized icon
    
    /**
     * Gap kept between the expand image and the text, and between the right edge and the rightmost
     * icon.
     */
    private static final int HORIZONTAL_OFFSET = 4; // Horizontal offset
    /**
     * Padding added above and below the content height in computeSize.
     */
    private static final int VERTICAL_OFFSET = 5; // Vertical offset
    
    /**
     * Constructor
     * 
     * @param parent Parent
     * @param pane Pane
     */
    public ExpandablePanelHeader(Composite parent, IPane pane) {
        // NO_BACKGROUND means the area is not cleared before painting, so onPaint must cover every
        // pixel, which paintBackground does. DOUBLE_BUFFERED keeps the frequent redraws from
        // flickering.
        super(parent, SWT.DOUBLE_BUFFERED | SWT.NO_BACKGROUND);
        this.pane = pane;

        // Both images load from resources beside this class and belong to this control; onDispose
        // releases them.
        headerExpandedImage = new Image(getDisplay(), ExpandablePanelHeader.class.getResourceAsStream("HeaderExpanded.png"));
        headerClosedImage = new Image(getDisplay(), ExpandablePanelHeader.class.getResourceAsStream("HeaderClosed.png"));

        // Create drag source
        createDragSource();
    }

    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onMouseMove(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onMouseMove(Event event) {
        // Over the expand image only the cursor changes, since its look does not depend on hover.
        // The icon branches below also redraw to show their hover color.
        if (isExpandAllowed) {
            if (getExpandImageRectangle().contains(event.x, event.y)) {
                if (!isOverHotZone) {
                    isOverHotZone = true;
                    setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));
                }
            }
            else {
                if (isOverHotZone) {
                    isOverHotZone = false;
                    setCursor(getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
                }
            }
        }
        if (isMaximizeAllowed) {
            if (getMaximizeRectangle().contains(event.x, event.y)) {
                if (!isOverMaximize) {
                    isOverMaximize = true;
                    setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));
                    redraw();
                }
            }
            else {
                if (isOverMaximize) {
                    isOverMaximize = false;
                    // Leaving the maximize box while the button is held also drops its pressed
                    // look, so a release elsewhere shows the normal icon.
                    isClickedMaximize = false;
                    setCursor(getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
                    redraw();
                }
            }
        }
        if (isMinimizeAllowed) {
            if (getMinimizeRectangle().contains(event.x, event.y)) {
                if (!isOverMinimize) {
                    isOverMinimize = true;
                    setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));
                    redraw();
                }
            }
            else {
                if (isOverMinimize) {
                    isOverMinimize = false;
                    isClickedMinimize = false;
                    setCursor(getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
                    redraw();
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onMouseExit(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onMouseExit(Event event) {

        // Both hover flags are cleared so the icons go back to their normal color once the pointer
        // leaves the header.
        isOverMaximize = false;
        isOverMinimize = false;
        redraw();
    }

    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onMouseDown(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onMouseDown(Event event) {

        // A click on the expand image returns early, so it is not also reported as a header
        // selection.
        if (isExpandAllowed && getExpandImageRectangle().contains(event.x, event.y)) {
            for (ExpandablePanelListener listener: listeners) {
                listener.panelExpanded(this);
            }
            return;
        }
        
        // Pressing an icon only sets its pressed look; the action waits for onMouseUp, and the
        // header is still reported as selected below.
        if (isMaximizeAllowed && getMaximizeRectangle().contains(event.x, event.y)) {
            isClickedMaximize = true;
            redraw();
        }

        if (isMinimizeAllowed && getMinimizeRectangle().contains(event.x, event.y)) {
            isClickedMinimize = true;
            redraw();
        }

        // Notify listeners
        for (ExpandablePanelListener listener: listeners) {
            listener.panelHeaderSelected(this);
        }
    }

    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onMouseDoubleClick(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onMouseDoubleClick(Event event) {
        // A double-click counts only over the text area, and only while expanding is allowed.
        if (isExpandAllowed && getTextRectangle().contains(event.x, event.y)) {
            for (ExpandablePanelListener listener: listeners) {
                listener.panelHeaderDoubleClicked(this);
            }
            return;
        }
    }

    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onMouseUp(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onMouseUp(Event event) {
        // Pressed looks are cleared first, wherever the button is released.
        if (isClickedMaximize) {
            isClickedMaximize = false;
            redraw();
        }

        if (isClickedMinimize) {
            isClickedMinimize = false;
            redraw();
        }

        // Maximize clicked ?
        if (isMaximizeAllowed && getMaximizeRectangle().contains(event.x, event.y)) {
            // The action fires on release inside the icon box, whether or not the press started
            // there. The two boxes never overlap, so at most one of maximize and minimize fires.
            for (ExpandablePanelListener listener: listeners) {
                listener.panelMaximized(this);
            }
            return;
        }

        if (isMinimizeAllowed && getMinimizeRectangle().contains(event.x, event.y)) {
            for (ExpandablePanelListener listener: listeners) {
                listener.panelMinimized(this);
            }
            return;
        }
    }

    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onPaint(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onPaint(Event event) {
        GC gc = event.gc;
        Rectangle clientArea = getClientArea();
        
        // Paint background
        paintBackground(gc, clientArea);
        
        // Paint order: background first, then the gripper, expand image, text and icons, with the
        // drop marker last so it lies on top.
        if (isDraggingAllowed) {
            ColorSchemeHelper.drawPaneGripperBar(gc, scheme, true, 3, getGripperRectangle());
        }
        
        if (headerClosedImage != null && headerExpandedImage != null) {
            // The chosen image is left-aligned and vertically centered in the expand rectangle,
            // whose width comes from the closed image.
            GraphicsHelper.drawImage(gc, isExpanded ? headerExpandedImage : headerClosedImage, getExpandImageRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
        }

        gc.setForeground(scheme.textColor);
        GraphicsHelper.drawText(gc, pane.getText(), getTextRectangle(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER);

        // Draw Minimize Icon
        if (isMinimizeAllowed) {
            
            Rectangle minimizeRectangle = getMinimizeRectangle();
            
            // Pressed color takes precedence over hover, and hover over the normal color; the
            // maximize icon below follows the same rule.
            if (isClickedMinimize) {
                drawMinimizeIcon(gc, scheme.groupSelect1Color, minimizeRectangle.x, minimizeRectangle.y);
            }
            else if (isOverMinimize) {
                drawMinimizeIcon(gc, Colors.Black, minimizeRectangle.x, minimizeRectangle.y);
            }
            else {
                drawMinimizeIcon(gc, scheme.primaryArea4Color, minimizeRectangle.x, minimizeRectangle.y);
            }
        }

        // Draw maximize icon
        if (isMaximizeAllowed) {
            
            Rectangle maximizeRectangle = getMaximizeRectangle();

            if (isClickedMaximize) {
                drawMaximizeIcon(gc, scheme.groupSelect1Color, maximizeRectangle.x, maximizeRectangle.y);
            }
            else if (isOverMaximize) {
                drawMaximizeIcon(gc, Colors.Black, maximizeRectangle.x, maximizeRectangle.y);
            }
            else {
                drawMaximizeIcon(gc, scheme.primaryArea4Color, maximizeRectangle.x, maximizeRectangle.y);
            }
        }

        if (isDraggingAllowed && isDropMarkVisible) {
            // The insertion marker runs along the top edge of the header, at y 0, across the full
            // client width.
            GraphicsHelper.drawInsertionMarker(gc, false, clientArea.x, 0, clientArea.width);
        }
    }
    
    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onDispose()
     */
    @Override
    protected void onDispose() {
        
        // Base cleanup runs first, then the two images this control created are disposed.
        super.onDispose();

        // Dispose header expanded image
        if (headerExpandedImage != null) {
            headerExpandedImage.dispose();
        }

        // Dispose header closed image
        if (headerClosedImage != null) {
            headerClosedImage.dispose();
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.widgets.Control#computeSize(int, int, boolean)
     */
    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {

        // The natural width is only the closed image plus the text; the gripper, the text offset
        // and the icons are not added to it.
        Point size = new Point(0, 0);
        
        // Measure text
        Point textSize = GraphicsHelper.measureString(pane.getText(), getFont());

        // Compute dimensions
        size.x += headerClosedImage.getBounds().width + textSize.x;
        // Height example: text 15 high and an image 16 high give max 16, plus 5 above and 5 below,
        // so 26.
        size.y = textSize.y;

        if (headerClosedImage != null) {
            size.y = Math.max(size.y, headerClosedImage.getBounds().height);
        }
        
        size.y = VERTICAL_OFFSET + size.y + VERTICAL_OFFSET;

        // A hint of -1 is SWT.DEFAULT; any other hint replaces the computed value as given.
        if (wHint != -1) {
            size.x = wHint;
        }
        if (hHint != -1) {
            size.y = hHint;
        }
        return size;
    }

    /**
     * Create drag source for drag operation
     * 
     * @return Drag source
     */
    private DragSource createDragSource() {
        
        // Create drag source
        DragSource dragSource = new DragSource(this, DND.DROP_MOVE);
        // The drag offers only ExpandablePanelTransfer and only the move operation, which matches
        // the drop target set up in ExpandablePanelSeparator.
        dragSource.setTransfer(new Transfer[] { ExpandablePanelTransfer.getInstance() });

        // Add drag listener
        dragSource.addDragListener(new DragSourceListener() {
            
            /*
             * (non-Javadoc)
             * @see
             * org.eclipse.swt.dnd.DragSourceListener#dragStart(org.eclipse
             * .swt.dnd.DragSourceEvent)
             */
            public void dragStart(DragSourceEvent event) {
                // Get coordinates
                Point location = toControl(getDisplay().getCursorLocation());

                // The location comes from the cursor position converted to control coordinates. A
                // drag may start only from the text or the gripper, so pressing the expand image
                // or an icon cannot drag the panel.
                if (isDraggingAllowed && (getTextRectangle().contains(location) || getGripperRectangle().contains(location))) {
                    event.doit = true;
                    isDragInProgress = true;
                }
                else {
                    event.doit = false;
                    isDragInProgress = false;
                }
            }

            /*
             * (non-Javadoc)
             * @see org.eclipse.swt.dnd.DragSourceListener#dragSetData(org
             * .eclipse.swt.dnd.DragSourceEvent)
             */
            public void dragSetData(DragSourceEvent event) {
                
                if (ExpandablePanelTransfer.getInstance().isSupportedType(event.dataType)) {
                    // The payload is just the pane ID; the separator passes it on through
                    // panelDropped.
                    event.data = new ExpandablePanelTransferData(pane.getID());
                }
            }

            /*
             * (non-Javadoc)
             * @see
             * org.eclipse.swt.dnd.DragSourceListener#dragFinished(org.eclipse
             * .swt.dnd.DragSourceEvent)
             */
            public void dragFinished(DragSourceEvent event) {
                // Cleared whether the drag ended in a drop or was cancelled.
                isDragInProgress = false;
            }
        });

        // The constructor ignores this return value; the source stays attached to this control.
        return dragSource;
    }
    
    /**
     * Paint background
     * 
     * @param gc Graphics context
     * @param bounds Rectangle bounds
     */
    protected void paintBackground(GC gc, Rectangle bounds) {
        
        // Rows from the top are a dark line and a white line. Then comes a vertical gradient from
        // primaryArea1 to white, then a primaryArea1 line and a dark line at the bottom. For a
        // height of 26, the gradient fills rows 2 to 23 and the bottom lines sit at rows 24 and
        // 25.
        gc.setForeground(scheme.primaryArea4Color);
        gc.drawLine(bounds.x, bounds.y, bounds.x + bounds.width - 1, bounds.y);

        gc.setForeground(Colors.White);
        gc.drawLine(bounds.x, bounds.y + 1, bounds.x + bounds.width - 1, bounds.y + 1);

        gc.setForeground(scheme.primaryArea1Color);
        gc.setBackground(Colors.White);
        gc.fillGradientRectangle(bounds.x, bounds.y + 2, bounds.width, bounds.height - 4, true);

        gc.setForeground(scheme.primaryArea1Color);
        gc.drawLine(bounds.x, bounds.y + bounds.height - 2, bounds.x + bounds.width - 1, bounds.y + bounds.height - 2);

        gc.setForeground(scheme.primaryArea4Color);
        gc.drawLine(bounds.x, bounds.y + bounds.height - 1, bounds.x + bounds.width - 1, bounds.y + bounds.height - 1);
    }

    /**
     * Draw maximize icon
     * 
     * @param gc Graphics context
     * @param color Color
     * @param x x Coordinate
     * @param y y Coordinate
     */
    protected void drawMaximizeIcon(GC gc, Color color, int x, int y) {

        // Both colors are set because the top bar is filled while the sides and base are drawn as
        // lines.
        gc.setForeground(color);
        gc.setBackground(color);

        // Draw top
        gc.fillRectangle(x, y, MAXIMIZED_ICON_WIDTH, 3);

        // Draw icon
        gc.drawLine(x, y + 3, x, y + MAXIMIZED_ICON_HEIGHT - 1);
        // For a 10 by 10 box at x, y: a 3-pixel bar covers rows y to y+2, side lines run at x and
        // x+9, and a base line runs at y+9, giving a window outline.
        gc.drawLine(x + MAXIMIZED_ICON_WIDTH - 1, y + 3, x + MAXIMIZED_ICON_WIDTH - 1, y + MAXIMIZED_ICON_HEIGHT - 1);
        gc.drawLine(x, y + MAXIMIZED_ICON_HEIGHT - 1, x + MAXIMIZED_ICON_WIDTH - 1, y + MAXIMIZED_ICON_HEIGHT - 1);
    }

    /**
     * Draw minimize icon
     * 
     * @param gc Graphics context
     * @param color Color
     * @param x x Coordinate
     * @param y y Coordinate
     */
    protected void drawMinimizeIcon(GC gc, Color color, int x, int y) {

        // The minimize glyph is only a bar that fills the bottom 3 rows of the 10 by 10 box, rows
        // y+7 to y+9.
        gc.setForeground(color);
        gc.setBackground(color);

        // Draw bottom bar
        gc.fillRectangle(x, y+MINIMIZED_ICON_HEIGHT-3, MINIMIZED_ICON_WIDTH, 3);
    }

    /**
     * Returns the gripper rectangle
     * 
     * @return Gripper rectangle
     */
    protected Rectangle getGripperRectangle() {

        Rectangle clientArea = getClientArea();
        // A full-height strip 10 pixels wide at the left edge, which also serves as a drag handle.
        return new Rectangle(clientArea.x, clientArea.y, MINIMIZED_ICON_WIDTH, clientArea.height);
    }
    
    /**
     * Returns the expand image rectangle
     * 
     * @return Expand image rectangle
     */
    protected Rectangle getExpandImageRectangle() {
        
        Rectangle gripperRectangle = getGripperRectangle();
        // Starts right after the gripper and is as wide as the closed image, so both images are
        // drawn into the same slot.
        return new Rectangle(gripperRectangle.x + gripperRectangle.width, gripperRectangle.y, headerClosedImage.getBounds().width, gripperRectangle.height);
    }
    
    /**
     * Returns the text rectangle
     * 
     * @return Text rectangle
     */
    protected Rectangle getTextRectangle() {
        
        Rectangle expandImageRectangle = getExpandImageRectangle();
        Rectangle clientArea = getClientArea();

        int x = expandImageRectangle.x + expandImageRectangle.width + HORIZONTAL_OFFSET;
        int y = clientArea.y;
        int width = 0;
        int height = clientArea.height;
        
        // The text ends 4 pixels before the first right-side icon. Take client x 0, width 200 and
        // a 16-pixel image: x is 10+16+4 = 30. With both icons, the width is 200-30-10-10-12 =
        // 138, ending at 168, 4 pixels before minimize at 172.
        if (isMinimizeAllowed && isMaximizeAllowed) {
            width = clientArea.x + clientArea.width - x - MAXIMIZED_ICON_WIDTH - MINIMIZED_ICON_WIDTH - 12;
        }
        else if (isMaximizeAllowed) {
            // With a single icon, that icon sits at 186, and a width of 200-30-10-8 = 152 ends the
            // text at 182. With no icons, the text runs to 4 pixels from the right edge.
            width = clientArea.x + clientArea.width - x - MAXIMIZED_ICON_WIDTH - 8;
        } else if (isMinimizeAllowed) {
            width = clientArea.x + clientArea.width - x - MINIMIZED_ICON_WIDTH - 8;
        } else {
            width = clientArea.x + clientArea.width - x - HORIZONTAL_OFFSET;
        }
        
        return new Rectangle(x, y, width, height);
    }
        
    /**
     * Returns the minimize icon rectangle
     * 
     * @return Minimize icon rectangle
     */
    protected Rectangle getMinimizeRectangle() {
        
        Rectangle clientArea = getClientArea();
        
        // The icon is centered vertically: a height of 20 gives y = (20-10)/2 = 5.
        int y = clientArea.y + (clientArea.height - MINIMIZED_ICON_HEIGHT) / 2;
        int width = MINIMIZED_ICON_WIDTH;
        int height = MINIMIZED_ICON_HEIGHT;

        int x;
        
        // With maximize shown, minimize sits to its left: width 200 gives x = 200-10-10-8 = 172,
        // leaving a 4-pixel gap before maximize at 186. Without maximize, minimize takes the
        // rightmost slot at 186.
        if (isMaximizeAllowed) {
            x = clientArea.x + clientArea.width - MINIMIZED_ICON_WIDTH - MAXIMIZED_ICON_WIDTH - 8;
        } else {
            x = clientArea.x + clientArea.width - MINIMIZED_ICON_WIDTH - HORIZONTAL_OFFSET;
        }

        return new Rectangle(x, y, width, height);
    }
    
    /**
     * Returns the maximize icon rectangle
     * 
     * @return Maximize icon rectangle
     */
    protected Rectangle getMaximizeRectangle() {
        
        Rectangle clientArea = getClientArea();

        // Always the rightmost slot, 4 pixels from the right edge: width 200 gives x 186.
        int x = clientArea.x + clientArea.width - MAXIMIZED_ICON_WIDTH - HORIZONTAL_OFFSET;
        int y = clientArea.y + (clientArea.height - MAXIMIZED_ICON_HEIGHT) / 2;

        return new Rectangle(x, y, MAXIMIZED_ICON_WIDTH, MAXIMIZED_ICON_HEIGHT);
    }

    /**
     * @return the pane
     */
    public IPane getPane() {
        return pane;
    }

    /**
     * @return the isExpanded
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * @return the isHighlighted
     */
    public boolean isHighlighted() {
        return isHighlighted;
    }

    /**
     * @return the isDragInProgress
     */
    public boolean isDragInProgress() {
        return isDragInProgress;
    }

    /**
     * @return the isDropMarkVisible
     */
    public boolean isDropMarkVisible() {
        return isDropMarkVisible;
    }

    /**
     * @return the isDraggingAllowed
     */
    public boolean isDraggingAllowed() {
        return isDraggingAllowed;
    }

    /**
     * @return the isExpandAllowed
     */
    public boolean isExpandAllowed() {
        return isExpandAllowed;
    }

    /**
     * @return the isMaximizeAllowed
     */
    public boolean isMaximizeAllowed() {
        return isMaximizeAllowed;
    }

    /**
     * @return the isMinimizeAllowed
     */
    public boolean isMinimizeAllowed() {
        return isMinimizeAllowed;
    }

    /**
     * @param pane the pane to set
     */
    public void setPane(IPane pane) {
        // The redraw picks up the new text; the size is not recomputed here.
        this.pane = pane;
        redraw();
    }

    /**
     * @param isExpanded the isExpanded to set
     */
    public void setExpanded(boolean isExpanded) {
        // Only changes which image is painted; listeners are not notified.
        this.isExpanded = isExpanded;
        redraw();
    }

    /**
     * @param isHighlighted the isHighlighted to set
     */
    public void setHightlighted(boolean isHighlighted) {
        this.isHighlighted = isHighlighted;
        redraw();
    }

    /**
     * @param isDropMarkVisible the isDropMarkVisible to set
     */
    public void setDropMarkVisible(boolean isDropMarkVisible) {
        this.isDropMarkVisible = isDropMarkVisible;
        redraw();
    }

    /**
     * @param isDraggingAllowed the isDraggingAllowed to set
     */
    public void setDraggingAllowed(boolean isDraggingAllowed) {
        // No redraw here, so the gripper and drop marker change only at the next paint.
        this.isDraggingAllowed = isDraggingAllowed;
    }
    
    /**
     * @param isExpandAllowed the isExpandAllowed to set
     */
    public void setExpandAllowed(boolean isExpandAllowed) {
        // No redraw is needed; this flag affects only hit-testing and the cursor, and takes effect
        // on the next mouse event.
        this.isExpandAllowed = isExpandAllowed;
    }

    /**
     * @param isMaximizeAllowed the isMaximizeAllowed to set
     */
    public void setMaximizeAllowed(boolean isMaximizeAllowed) {
        // A redraw is needed because this flag changes the text width and the minimize icon
        // position, not just this icon.
        this.isMaximizeAllowed = isMaximizeAllowed;
        redraw();
    }

    /**
     * @param isMinimizeAllowed the isMinimizeAllowed to set
     */
    public void setMinimizeAllowed(boolean isMinimizeAllowed) {
        this.isMinimizeAllowed = isMinimizeAllowed;
        redraw();
    }

    /**
     * Adds a expandable panel listener
     * 
     * @param listener Expandable panel listener
     */
    public void addExpandablePanelListener(ExpandablePanelListener listener) {
        // No duplicate check is made.
        listeners.add(listener);
    }

    /**
     * Removes a expandable panel listener
     * 
     * @param listener Expandable panel listener
     */
    public void removeExpandablePanelListener(ExpandablePanelListener listener) {
        listeners.remove(listener);
    }
}
