package com.sap.ui.treemap.api.impl.internal;

import com.sap.ui.treemap.api.impl.internal.dnd.ZParamDNDTransfer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Drag source for the context trees; the drag carries the data objects of the selected tree items.
 */
public class ZContextDragSourceListener implements DragSourceListener {

    /**
     * All context drag and drop operations are supported.
     */
    public static final int DRAG_OPERATIONS = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK;

    /**
     * The supported transfer types.
     */
    public static final Transfer[] SUPPORTED_TRANSFERS = { ZParamDNDTransfer.getInstance(), LocalSelectionTransfer.getTransfer(), TextTransfer.getInstance() };

    private final ZSharedData sharedData;

    /**
     * @param sharedData
     *            the shared data
     */
    public ZContextDragSourceListener(final ZSharedData sharedData) {
        this.sharedData = sharedData;
    }

    private final MouseListener rmbListener = new MouseAdapter() {

        @Override
        public void mouseDown(final MouseEvent e) {

            Tree tree = (Tree) e.getSource();
            // Button is recorded for every press, before the right-button filter, so other
            // handlers can read it.
            tree.setData(AbstractMouseHandler.GLX_MOUSE_BUTTON, Integer.valueOf(e.button));

            // Respond to right mouse clicks only.
            if (e.button != 3) {
                return;
            }

            // Send a drag detect event when the click is over a tree item
            TreeItem selection = tree.getItem(new Point(e.x, e.y));
            if (selection == null) {
                return;
            }
            Event event = new Event();
            event.button = e.button;
            event.x = e.x;
            event.y = e.y;
            // Synthesises DragDetect so a right-button press over an item can start a drag, which
            // SWT normally starts only from the left button.
            tree.notifyListeners(SWT.DragDetect, event);
        }
    };

    /**
     * @return a {@link MouseListener} handling the right button click. The listener notifies the listeners of the {@link Tree} control about a drag detect event
     *         if and only if the right button is clicked over a {@link TreeItem}.
     */
    public MouseListener getRMBMouseListener() {
        return rmbListener;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.swt.dnd.DragSourceListener#dragStart(org.eclipse.swt.dnd.DragSourceEvent)
     */
    @Override
    public void dragStart(final DragSourceEvent event) {
    	final DragSource dragSource = (DragSource) event.widget;

    	final Tree tree = (Tree) dragSource.getControl();
        final TreeItem[] selection = tree.getSelection();

        final int size = selection.length;

        List<Object> ctxObjs = new ArrayList<Object>();

        for (int i = 0; i < size; ++i) {
            TreeItem treeItem = selection[i];

            Object treeItemData = treeItem.getData();
            ctxObjs.add(treeItemData);
        }
        // A drag starts only when at least one item is selected.
        event.doit = size != 0;

        // Set at drag start as well as in dragSetData so in-process targets can read the selection
        // during the drag.
        LocalSelectionTransfer.getTransfer().setSelection(new StructuredSelection(ctxObjs));
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.swt.dnd.DragSourceListener#dragSetData(org.eclipse.swt.dnd.DragSourceEvent)
     */
    @Override
    public void dragSetData(final DragSourceEvent event) {

    	final DragSource dragSource = (DragSource) event.widget;

    	final Tree tree = (Tree) dragSource.getControl();
        final TreeItem[] selection = tree.getSelection();

        List<Object> ctxObjs = new ArrayList<Object>();

        for (TreeItem treeItem : selection) {

            Object treeItemData = treeItem.getData();
            ctxObjs.add(treeItemData);
        }
        // The text transfer gets a String; every other supported Transfer gets the List and converts it itself.
        if (TextTransfer.getInstance().isSupportedType(event.dataType)) {
            event.data = ctxObjs.toString();
        } else {
            event.data = ctxObjs;
        }

        LocalSelectionTransfer.getTransfer().setSelection(new StructuredSelection(ctxObjs));

    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.swt.dnd.DragSourceListener#dragFinished(org.eclipse.swt.dnd.DragSourceEvent)
     */
    @Override
    public void dragFinished(final DragSourceEvent event) {

        // Cleared after every drag so stale objects are not seen by later drops.
        LocalSelectionTransfer.getTransfer().setSelection(null);
    }

}
