package com.sap.ui.treemap.api.impl.internal;

import com.sap.ui.treemap.api.impl.Position;
import com.sap.ui.treemap.api.impl.internal.canvas.ZConnectionCanvas;
import com.sap.ui.treemap.api.impl.internal.canvas.ZGraphicUtils;
import com.sap.ui.treemap.api.impl.internal.canvas.ZLine;
import com.sap.ui.treemap.internal.services.OSServices;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TreeItem;

/**
 * This class acts as a mouse listener for tree viewers in the mapping control.
 *
 */
public class ZTreeViewerMouseListener extends AbstractMouseHandler {	
	
	/**
	 * LEFT or RIGHT; chooses which tree's line geometry is tested and whether source or target
	 * entries get selected.
	 */
	private Position position;
	
	/**
	 * Creates a new mouse listener.
	 * @param pos the position (left or right) of the tree viewer
	 * @param data data shared between different components
	 */
	public ZTreeViewerMouseListener(Position pos, ZSharedData data) {
		super(data);
		position = pos;
	}

	// ------------------------------------------------------------------------
    // Handles MouseWheel event
    // ------------------------------------------------------------------------
	@Override
    public void mouseScrolled(MouseEvent e) {
		// Wheel scrolling is handed to the platform service so the mapping pane can follow the
		// tree scroll.
		OSServices.mouseWheelEventInMappingPane(getMappingPane());
	}
	
	/**
     * Moving the mouse over the tree viewer: looks up the mapping line under the mouse point
     * and passes its mapping on to {@link #mouseMoveOutsideTreeItems(MouseEvent, IZMappingObject)}.
     */
    public void mouseMove(MouseEvent e) {
        mouseMoveHander(e);
    }

    /**
     * Hover only reports the mapping of the first line under the pointer, and only for the four
     * line types below; any other type reports null.
     */
    private void mouseMoveHander(MouseEvent e) {
    		Control control = (Control)e.getSource();
        // No hit-testing while the control is marked waiting.
        if(isControlWaiting(control)) {
            return;
        }
        
        Point p1 = new Point(e.x, e.y);
        // The GC must be disposed on every path, so it is released in the finally block.
        GC gc = new GC(control);

        try {
            List<ZLine> mlines = ZGraphicUtils.getMappingLinesInTreeScope(position, gc, p1,  getSharedData().getMappingProvider().getMappingObjects());
            IZMappingObject mapping = null;
            if(mlines.size() > 0) {
                ZLine ml = mlines.get(0);
                if(ml.getLineType() == Linetype.IN_IN_LINE || ml.getLineType() == Linetype.IN_OUT_LINE || 
                        ml.getLineType() == Linetype.IN_IN_SOURCE_EXPANDED_TARGET_CALCULATED_LINE || ml.getLineType() == Linetype.IN_IN_TARGET_EXPANDED_SOURCE_CALCULATED_LINE) {
                    mapping = ml.getMappingObject();
                }
            }
            mouseMoveOutsideTreeItems(e, mapping);
        } finally {
            // After an invalid drop, the tree on this side is refreshed once and the flag is reset
            // so later moves skip the refresh.
            if(!sharedData.isMostRecentDropEventValid()) {
                if(position == Position.LEFT) {
                    sharedData.getMappingPane().getLeftHandTreeViewer().refresh();
                    sharedData.setIsMostRecentDropEventValid(true);
                } else {
                    sharedData.getMappingPane().getRightHandTreeViewer().refresh();
                    sharedData.setIsMostRecentDropEventValid(true);
                }
            }

            gc.dispose();
        }
    }
	
	
	/**
	 * Takes various actions depending on the current state of the mouse event: selects the mapping
	 * under the mouse point together with its entries, or clears the tree selections when the
	 * mouse point is outside of the selected items.
	 * 
	 * @param e
	 *            - the current mouse event
	 * @param doubleClick
	 *           True, if the mouse was double-clicked
	 */
    @Override
    protected void processMouseEvent(MouseEvent e, boolean doubleClick){
        
        // Hit-testing draws on a GC of the connection canvas, not of the tree that raised the
        // event.
        ZMappingPane mappingPane = getMappingPane();
        ZConnectionCanvas targetCnx = mappingPane.getConnectionCanvas();
        Point p1 = new Point(e.x, e.y);
        IZMappingObject mapping = null;
        ZLine ml1 = null;
        
        GC gc = new GC(targetCnx);
        
        try {
            List<ZLine> mlines = ZGraphicUtils.getMappingLinesInTreeScope(position, gc, p1, getSharedData().getMappingProvider().getMappingObjects());
            // A line of a non-selectable type leaves mapping null, so nothing is selected and no
            // selection is cleared either.
            if(mlines.size() > 0) {
                ml1 = mlines.get(0);
                if(ml1 != null && (ml1.getLineType() == Linetype.IN_IN_LINE || ml1.getLineType() == Linetype.IN_OUT_LINE || 
                        ml1.getLineType() == Linetype.IN_IN_SOURCE_EXPANDED_TARGET_CALCULATED_LINE || ml1.getLineType() == Linetype.IN_IN_TARGET_EXPANDED_SOURCE_CALCULATED_LINE)) {
                    mapping = ml1.getMappingObject();
                }
            } else if(mlines.size() == 0) {
		        TreeItem[] selectionLeftTreeItems = mappingPane.getLeftHandTreeViewer().getTree().getSelection();
		        TreeItem[] selectionRightTreeItems = mappingPane.getRightHandTreeViewer().getTree().getSelection();
		        //clear selections if mouse point is outside of selection range
		        if(selectionLeftTreeItems.length > 0 || selectionRightTreeItems.length > 0) {
		            TreeItem firstSelectedItem = null;
		            TreeItem lastSelectedItem = null;
		            if(selectionLeftTreeItems.length > 0) {
		                firstSelectedItem = selectionLeftTreeItems[0];
		                lastSelectedItem = selectionLeftTreeItems[selectionLeftTreeItems.length-1];
		            } else {
		                firstSelectedItem = selectionRightTreeItems[0];
		                lastSelectedItem = selectionRightTreeItems[selectionRightTreeItems.length-1];
		            }
		            // Only the first item's width is used, so a wider later item can still place a
		            // click outside the box.
		            int treeStartX = firstSelectedItem.getBounds().x;
		            int treeEndX = treeStartX + firstSelectedItem.getBounds().width;
		            int treeStartY = firstSelectedItem.getBounds().y;
		            int treeEndY = lastSelectedItem.getBounds().y + lastSelectedItem.getBounds().height;
		            if(p1.x > treeEndX || p1.x < treeStartX || p1.y > treeEndY || p1.y < treeStartY) {
	                    mappingPane.getLeftHandTreeViewer().clearSelection();
	                    mappingPane.getRightHandTreeViewer().clearSelection();
	                    mappingPane.inselectAllMappings();
		            }
		        } else {
                    mappingPane.getLeftHandTreeViewer().clearSelection();
                    mappingPane.getRightHandTreeViewer().clearSelection();
                    mappingPane.inselectAllMappings();
		        }
            }
            
            // A hit line replaces all existing tree and mapping selections before new ones are
            // set.
            if(mapping != null) {
                mappingPane.getLeftHandTreeViewer().clearSelection();
                mappingPane.getRightHandTreeViewer().clearSelection();
                mappingPane.inselectAllMappings();
                
                // On the left side every source entry of every line under the pointer is selected,
                // not just the first.
                for(ZLine l : mlines){
                    if(position == Position.LEFT){
                        IZMappingEntry sourceEntry = l.getSourceEntry();
                        if(sourceEntry != null) {
                            sourceEntry.setSelected(true);
                        }
                    }
                }
                
	            if(position == Position.LEFT){
	                // ml1 is non-null here because mapping was taken from it; its source entry may
	                // still be null and is passed on as is.
	                IZMappingEntry sourceEntry = ml1.getSourceEntry();
	                if(sourceEntry != null) {
	                    sourceEntry.setSelected(true);
	                }
	                List<IZMappingObject> smappings = sharedData.getMappingProvider().getMappingObjectsFromSrc(sourceEntry);
	                if(smappings != null) {
	                    if(sharedData.getMappingPane().selectMappings(smappings)) {
	                       //if some mappings changed the selection state then we can repaint the whole canvas
	                       //if we repaint the whole canvas we do not need to repaint the tree viewers
	                       sharedData.getMappingPane().getConnectionCanvas().paintConnections();
	                    }
	                }
	                // The left side stops here; the target-entry selection below applies only to
	                // the right tree.
	                return;
	            } 
	            //Select the target entry of the mapping
	            mapping.getTargetEntry().setSelected(true);
	            //Show mapping connections between selected source and selected destination first
	            List<IZMappingObject> tmappings = new ArrayList<>();
	            // The right side highlights just the hit mapping rather than all mappings sharing
	            // its target.
	            tmappings.add(mapping);
	            if(sharedData.getMappingPane().selectMappings(tmappings)) {
	               //if some mappings changed the selection state then we can repaint the whole canvas
	               //if we repaint the whole canvas we do not need to repaint the tree viewers
	               sharedData.getMappingPane().getConnectionCanvas().paintConnections();
	            }
	            
        		}
            }
	        
        finally {
            // Disposed even when the left branch returns early.
            gc.dispose();
        }
    }
	
}
