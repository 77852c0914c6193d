package com.sap.ui.treemap.api.impl.internal;

import com.sap.ui.treemap.api.impl.internal.canvas.ZConnectionCanvas;
import com.sap.ui.treemap.api.impl.internal.helper.ZShareManager;
import com.sap.ui.treemap.api.impl.internal.tree.ZTreeViewer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Base mouse handler for the connection canvas: turns a click that stays near its press point, or
 * a double click, into a selection of mappings and a tree reveal.
 */
public abstract class AbstractMouseHandler extends MouseAdapter implements MouseMoveListener, MouseWheelListener {

    /**
     * Key under which the pressed mouse button is stored as control data (set on the tree by the
     * right-button listener).
     */
    public static final String GLX_MOUSE_BUTTON = "glx.mouse.button";

    /**
     * Press position from the last mouseDown, used by mouseUp to tell a click from a drag.
     */
    private int x, y;

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.swt.events.MouseAdapter#mouseDown(org.eclipse.swt.events.MouseEvent)
     */
    @Override
    public void mouseDown(final MouseEvent e) {
        x = e.x;
        y = e.y;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.swt.events.MouseAdapter#mouseDoubleClick(org.eclipse.swt.events.MouseEvent)
     */
    @Override
    public void mouseDoubleClick(final MouseEvent e) {
        processMouseEvent(e, true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.swt.events.MouseWheelListener#mouseScrolled(org.eclipse.swt.events.MouseEvent)
     */
    @Override
    public void mouseScrolled(final MouseEvent e) {
        // Do nothing
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.swt.events.MouseAdapter#mouseUp(org.eclipse.swt.events.MouseEvent)
     */
    @Override
    public void mouseUp(final MouseEvent e) {
        // Only a single click whose release lies strictly within 4 pixels of the press on both
        // axes counts; e.g. press at (100,50) accepts release x in 96..104. Anything further is
        // treated as a drag and ignored.
        if (e.count == 1 && x - 5 < e.x && e.x < x + 5 && y - 5 < e.y && e.y < y + 5) {
            processMouseEvent(e, false);
        }
    }

    protected ZSharedData sharedData;

    /**
     * @param sharedData
     *            the shared data
     */
    public AbstractMouseHandler(final ZSharedData sharedData) {
        this.sharedData = sharedData;
    }

    /**
     * @param mapping
     *            the selected mapping
     */
    protected void selectInTreeview(final IZMappingObject mapping) {
        // Only the target side of the mapping is revealed, in the right-hand tree viewer.
        IZMappingEntry targetEntry = mapping.getTargetEntry();
        ZMappingPane mappingPane = getMappingPane();
        ZTreeViewer tv = mappingPane.getRightHandTreeViewer();
        selectInTreeViewer(tv, targetEntry);
    }

    /**
     * @param mapping
     *            not null
     * @return the list
     */
    protected List<IZMappingObject> getRelatedObjects(final IZMappingObject mapping) {
        // Default relation is the mapping alone; subclasses may widen it so a click selects a
        // group.
        List<IZMappingObject> ret = new ArrayList<IZMappingObject>();
        ret.add(mapping);
        return ret;
    }

    /**
     * @param treeViewer
     *            The tree viewer which contains the Tree to work on.
     * @param mappingEntry
     *            The selected mapping
     * @return TreeItem
     */
    protected TreeItem selectInTreeViewer(final ZTreeViewer treeViewer, final IZMappingEntry mappingEntry) {
        // Falls back to the nearest ancestor item when the entry's own item is not shown; the item
        // is selected, revealed and returned.
        final TreeItem treeItem = treeViewer.getTreeItemOrAncestor(mappingEntry.getModelObject());
        if (treeItem != null) {
            // Tree.setSelection also scrolls the tree to show the item.
            treeItem.getParent().setSelection(treeItem);
        }
        return treeItem;
    }

    /**
     * Redraws the View.
     * @param connectionCanvas the canvas to paint on
     */
    protected void redrawUI(final ZConnectionCanvas connectionCanvas) {
        connectionCanvas.paintConnections();
    }

    /**
     * @return The related ZMappingPane
     */
    protected ZMappingPane getMappingPane() {
        return sharedData.getMappingPane();
    }

    /**
     * @param e
     *            the mouse event
     * @param isDoubleClick
     *            if the event was a double click
     */
    protected abstract void processMouseEvent(MouseEvent e, boolean isDoubleClick);

    /**
     * @param gc
     *            the GC of the connection canvas
     * @param e
     *            the mouse event
     * @param isDoubleClick
     *            whether double click
     * @param mapping
     *            the mapping to process
     */
    protected void processMouseEvent(final GC gc, final MouseEvent e, final boolean isDoubleClick, final IZMappingObject mapping) {
        // A click that hits no mapping leaves the current selection and tree unchanged.
        if (mapping == null) {
            // if mappingObject is null, then there won't be any selection and treeview won't have to show the node.
            return;
        }
        ZMappingPane mappingPane = getMappingPane();
        // Ctrl adds to the existing selection; without it the selection is replaced.
        boolean isCtrlDwn = (e.stateMask & SWT.CTRL) != 0;

        ZConnectionCanvas connectionCanvas = mappingPane.getConnectionCanvas();

        // Width 7 is set on the caller's GC before selection changes.
        gc.setLineWidth(7);

        boolean redraw = false;
        if (isCtrlDwn) {
            redraw = mappingPane.addMappingsSelection(getRelatedObjects(mapping));
        } else {
            redraw = mappingPane.selectMappings(getRelatedObjects(mapping));
        }

        selectInTreeview(mapping);
        // Repaint only when the pane reports that the selection actually changed.
        if (redraw) {
            redrawUI(connectionCanvas);
        }
    }

    /**
     * @param e
     *            the mouse event
     * @param mapping
     *            the hovered mapping or null
     */
    protected void mouseMoveOutsideTreeItems(final MouseEvent e, final IZMappingObject mapping) {
        ZMappingPane mappingPane = getMappingPane();
        Control control = ((Control) e.getSource());
        // While the wait cursor is shown it is left untouched so hovering cannot hide a busy
        // state.
        if (isControlWaiting(control)) {
            return;
        }
        Cursor oldCursor = control.getCursor();
        if (mapping != null) {
            // Hand cursor signals a clickable mapping; otherwise the control's current cursor is
            // reapplied to the pane.
            mappingPane.setCursor(ZShareManager.instance().getCursorManager().getCursor(SWT.CURSOR_HAND));
        } else {
            mappingPane.setCursor(oldCursor);
        }
    }

    /**
     * Checks if the control shows the wait cursor.
     * 
     * @param control The control to check
     * @return true, if the control's cursor is the wait cursor
     */
    protected boolean isControlWaiting(final Control control) {

        Cursor oldCursor = control.getCursor();

        // Compares against the shared wait cursor instance from the cursor manager; a null cursor
        // counts as not waiting.
        if (oldCursor != null && oldCursor.equals(ZShareManager.instance().getCursorManager().getCursor(SWT.CURSOR_WAIT))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return return the shared data object
     */
    public ZSharedData getSharedData() {
        return this.sharedData;
    }
}
