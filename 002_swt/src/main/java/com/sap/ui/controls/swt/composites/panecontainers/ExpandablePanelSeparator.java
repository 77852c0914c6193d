/*
 * Paints a thin bar between panels, either vertical or horizontal, and acts as the drop target for
 * headers dragged with ExpandablePanelTransfer. While a drag hovers over it, a flag shows an
 * insertion marker. On drop, the pane ID from ExpandablePanelTransferData goes to each registered
 * listener's panelDropped, with this separator as the source; rearranging the panels is left to
 * the listener. computeSize gives the bar its thickness across its axis only.
 */
package com.sap.ui.controls.swt.composites.panecontainers;

import com.sap.ui.controls.swt.common.AbstractCanvas;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * ExpandablePanelSeparator.
 */
public class ExpandablePanelSeparator extends AbstractCanvas {

    private boolean isVertical = true; // Is vertical
    /**
     * Thickness in pixels across the bar: it becomes the x size when vertical and the y size when
     * horizontal; it defaults to 6.
     */
    private int width = DEFAULT_WIDTH; // Width
    private boolean isDropMarkVisible = false; // Is drop marker visible

    private List<ExpandablePanelListener> listeners = new ArrayList<ExpandablePanelListener>(); // Listeners
    
    private static final int DEFAULT_WIDTH = 6; // Default width
    
    /**
     * Constructor
     * 
     * @param parent Parent
     * @param isVertical Is vertical
     */
    public ExpandablePanelSeparator(Composite parent, boolean isVertical) {
        // Because NO_BACKGROUND skips clearing the area, onPaint has to fill it in both
        // orientations.
        super(parent, SWT.DOUBLE_BUFFERED | SWT.NO_BACKGROUND);
        this.isVertical = isVertical;

        // Create drop target
        createDropTarget();
    }

    /**
     * Create drop target
     * 
     * @return Drop target
     */
    private DropTarget createDropTarget() {
        
        // Create drop target
        DropTarget dropTarget = new DropTarget(this, DND.DROP_MOVE);
        // Accepts only ExpandablePanelTransfer with a move, the same pairing the header's drag
        // source offers.
        dropTarget.setTransfer(new Transfer[] { ExpandablePanelTransfer.getInstance() });

        // Add drop listener
        dropTarget.addDropListener(new DropTargetAdapter() {
            
            /*
             * (non-Javadoc)
             * @see
             * org.eclipse.swt.dnd.DropTargetAdapter#dragEnter(org.eclipse.swt
             * .dnd.DropTargetEvent)
             */
            @Override
            public void dragEnter(DropTargetEvent event) {
                // Accepts the drag as a move, the only operation both ends allow, and shows the
                // marker until the drag leaves.
                event.detail = DND.DROP_MOVE;
                isDropMarkVisible = true;

                redraw();
            }

            /*
             * (non-Javadoc)
             * @see
             * org.eclipse.swt.dnd.DropTargetAdapter#dragLeave(org.eclipse.swt
             * .dnd.DropTargetEvent)
             */
            @Override
            public void dragLeave(DropTargetEvent event) {

                // Hides the marker once the drag moves off this bar.
                isDropMarkVisible = false;
                redraw();
            }

            /*
             * (non-Javadoc)
             * @see org.eclipse.swt.dnd.DropTargetAdapter#drop(org.eclipse.swt.dnd.DropTargetEvent)
             */
            @Override
            public void drop(DropTargetEvent event) {

                // Data can be null when nothing was transferred; the cast relies on
                // ExpandablePanelTransfer being the only transfer registered here.
                if (event.data != null) {
                    for (ExpandablePanelListener listener: listeners) {
                        listener.panelDropped(ExpandablePanelSeparator.this, ((ExpandablePanelTransferData)event.data).getId());
                    }
                }
            }
        });
        
        return dropTarget;
    }
    
    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onPaint(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onPaint(Event event) {

        GC gc = event.gc;
        Rectangle clientArea = getClientArea();
        
        // Vertical ?
        if (isVertical) {
            
            // Vertical: dark lines on the left and right edges, with a left-to-right gradient from
            // white to primaryArea2 between them.
            gc.setForeground(scheme.primaryArea4Color);
            gc.drawLine(clientArea.x, clientArea.y, clientArea.x, clientArea.y + clientArea.height - 1);
            
            gc.drawLine(clientArea.x + clientArea.width - 1, clientArea.y, clientArea.x + clientArea.width - 1, clientArea.y + clientArea.height - 1);
            
            gc.setForeground(Colors.White);
            gc.setBackground(scheme.primaryArea2Color);
            gc.fillGradientRectangle(clientArea.x + 1, clientArea.y, clientArea.width - 2, clientArea.y + clientArea.height, false);
            
        }
        else {
            // Horizontal, for a height of 6: row 0 is dark, row 1 white, rows 2 to 4 are filled
            // with primaryArea1 (height-3 = 3 rows), and row 5 is dark.
            gc.setForeground(scheme.primaryArea4Color);
            gc.drawLine(clientArea.x, clientArea.y, clientArea.x + clientArea.width - 1, clientArea.y);
            
            gc.drawLine(clientArea.x, clientArea.y + clientArea.height - 1, clientArea.x + clientArea.width - 1, clientArea.y + clientArea.height - 1);
            
            gc.setForeground(Colors.White);
            gc.drawLine(clientArea.x, clientArea.y + 1, clientArea.x + clientArea.width - 1, clientArea.y + 1);
            
            gc.setBackground(scheme.primaryArea1Color);
            gc.fillRectangle(clientArea.x, clientArea.y + 2, clientArea.width, clientArea.height - 3);        }
        
        // Drop mark visible ?
        if (isDropMarkVisible) {
            // The marker is drawn along the top edge across the full width, whatever the
            // orientation.
            GraphicsHelper.drawInsertionMarker(gc, false, 0, 0, clientArea.width);
        }
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.swt.widgets.Control#computeSize(int, int, boolean)
     */
    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {

        Point size = new Point(0, 0);
        
        // Compute dimensions
        if (isVertical) {
            // Along the bar the natural length is 0, so a hint or the parent layout has to supply
            // it.
            size.x = width;
        }
        else {
            size.y = width;
        }
        
        // A hint of -1 is SWT.DEFAULT; any other hint overrides the computed value.
        if (wHint != -1) {
            size.x = wHint;
        }
        if (hHint != -1) {
            size.y = hHint;
        }
        
        return size;
    }

    /**
     * @return the isVertical
     */
    public boolean isVertical() {
        return isVertical;
    }

    /**
     * @return the width
     */
    public int getWidth() {
        return width;
    }

    /**
     * @return the isDropMarkVisible
     */
    public boolean isDropMarkVisible() {
        return isDropMarkVisible;
    }

    /**
     * @param isVertical the isVertical to set
     */
    public void setVertical(boolean isVertical) {
        // Only repaints; the size from computeSize changes at the parent's next layout.
        this.isVertical = isVertical;
        redraw();
    }

    /**
     * @param width the width to set
     */
    public void setWidth(int width) {
        this.width = width;
        // The parent layout calls computeSize again, so the new thickness takes effect.
        getParent().layout();
    }

    /**
     * @param isDropMarkVisible the isDropMarkVisible to set
     */
    public void setDropMarkVisible(boolean isDropMarkVisible) {
        this.isDropMarkVisible = isDropMarkVisible;
        redraw();
    }
    
    /**
     * Adds a expandable panel listener
     * 
     * @param listener Expandable panel listener
     */
    public void addExpandablePanelListener(ExpandablePanelListener listener) {
        // No duplicate check: a listener added twice receives each drop twice.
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
