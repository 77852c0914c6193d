package com.sap.ui.treemap.api.impl.internal;

import com.sap.ui.treemap.api.impl.Position;
import com.sap.ui.treemap.api.impl.TreemapSelection;
import com.sap.ui.treemap.api.impl.internal.dnd.ZParamDNDTransfer;
import com.sap.ui.treemap.api.impl.internal.helper.SelectionHelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Handles drop listener events.
 * 
 *
 */
public class ZContextDropListener extends DropTargetAdapter {

	/**
	 * Operations this target accepts; commonDrag narrows e.detail to one of them on each drag
	 * event.
	 */
	public static final int DROP_OPERATIONS = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK | DND.DROP_DEFAULT;
	public static final Transfer[] SUPPORTED_TRANSFERS = {ZParamDNDTransfer.getInstance()};				
	
	private final ZSharedData sharedData;
	private boolean addMappingAtDropEvent = true;
	private boolean reorderAtDropEvent = false;
	private boolean addExternalSourceAtDropEvent = false;
		
	public ZContextDropListener(ZSharedData sharedData) {
		this.sharedData = sharedData;
	}
	
	@Override
	public void dragEnter(DropTargetEvent e) {
		// The key code starts cleared on every entry and is set again only on an operation change.
		sharedData.setKeyCode(0);
		commonDrag(e);
	}

	@Override
	public void dragOperationChanged(DropTargetEvent e) {
		// A move operation is reported to shared data as SHIFT. Any other operation clears the key
		// code.
		if (isAutoMatching(e.detail))
			sharedData.setKeyCode(SWT.SHIFT);
		else
			sharedData.setKeyCode(0);
		commonDrag(e);
	}
	
	@Override
	public void dragLeave(DropTargetEvent e) {
		
	}

	@Override
	public void dragOver(DropTargetEvent e) {
		commonDrag(e);
	}

	@Override
	public void drop(DropTargetEvent e) {
		ISelection selection = LocalSelectionTransfer.getTransfer().getSelection();
		List<Object> sources = (List<Object>) getLocalDraggedObjects(selection);
		
		Object o = e.getSource();
		Tree tree = null;
		if(o instanceof DropTarget) {
			DropTarget dt = (DropTarget) o;
			tree = (Tree) dt.getControl();
		}
		
		// add a temporary target node
        if(e.item == null && tree != null){
        	// With no item under the cursor, a placeholder item is appended so the drop has a
        	// target, tagged as canAddMapping named it: "NEW_LEFT" in the left tree, "NEW" in the
        	// right. clearTempTreeItems disposes it at the end of the drop.
        	e.item = new TreeItem(tree, SWT.NONE, tree.getItemCount());
        	e.item.setData(sharedData.getMappingPane().getLeftHandTreeViewer().getTree().equals(tree) ? "NEW_LEFT" : "NEW");
        }
        
        // Still null when the source is not a DropTarget on a Tree. Nothing is dropped then.
        if(e.item == null) {
        	return;
        }
				
		// Switched off again at the end of drop, but only when no call in between throws.
		sharedData.getMappingProvider().useReinitializeCounter(true);
		Object targetElement = e.item.getData();

		if (targetElement != null) {
			// The right tree's "NEW" placeholder creates a target from the sources. With no sources,
			// or for the left tree's "NEW_LEFT", the drop takes the mode branches instead.
			if (targetElement.toString().equalsIgnoreCase("NEW") && sources.size() > 0) {
				
				sharedData.getMappingPane().getController().createTarget(sources.toArray(new Object[0]));
				sharedData.getMappingPane().refresh();
				
			} else if (addMappingAtDropEvent) {						
			
				sharedData.getMappingPane().getController().addMapping(sources.toArray(new Object[0]), targetElement);
				
				//Add new selected mapping object and repaint
				sharedData.getMappingProvider().reinitialize();
			
				TreeItem selectedTreeItem = (TreeItem)e.item;

				//Selection needs to be set in view. Otherwise the gesture recognizer will not be informed.
				sharedData.getMappingPane().getLeftHandTreeViewer().clearSelection();
				sharedData.getMappingPane().getRightHandTreeViewer().getTree().setSelection(selectedTreeItem);
				sharedData.getMappingPane().fireTreemapSelectionChangeEvent(new TreemapSelection(Position.RIGHT, selectedTreeItem));

				IZMappingEntry targetEntry = sharedData.getMappingProvider().getEntry(selectedTreeItem.getData());
	
				List<IZMappingObject> tmappings = new ArrayList<IZMappingObject>();
		
				IZMappingObject tmapping = sharedData.getMappingProvider().getMappingObjectFromTarget(targetEntry);
				tmappings.add(tmapping);
				
				sharedData.getMappingPane().addMappingsSelection(tmappings);
				
				//repaint new targets
				sharedData.getMappingPane().repaintTargetMappings();
				
			} else if (reorderAtDropEvent) {
				ZMappingPane zmp = sharedData.getMappingPane();
				zmp.getReorderController().reorder(sources.toArray(new Object[0]), targetElement);
				// Save the selection before refreshing the tree
				ISelection leftSelection = zmp.getLeftHandTreeViewer().getSelection();
				ISelection rightSelection = zmp.getRightHandTreeViewer().getSelection();
				// Start the refresh
				zmp.refresh();
				// Set the selection
				zmp.getLeftHandTreeViewer().setSelection(leftSelection);
				zmp.getRightHandTreeViewer().setSelection(rightSelection);

			} else if (addExternalSourceAtDropEvent) {
				sharedData.getMappingPane().getExternalDropController().drop(sources.toArray(new Object[0]), targetElement);
			}
		}		
		sharedData.getMappingProvider().useReinitializeCounter(false);
		// Only top-level items are checked, which is where the placeholder was appended. A null
		// tree here throws.
		clearTempTreeItems(tree);
	}
		
	/**
	 * Runs on enter, over and operation change. The first check that passes decides the mode
	 * drop() will take: add mapping, then reorder, then external source. If none passes, the drop
	 * is refused with DROP_NONE.
	 */
	private void commonDrag(DropTargetEvent e) {
		
		boolean enable = canAddMapping(e);
		if(enable) {
			sharedData.setIsMostRecentDropEventValid(true);
			addMappingAtDropEvent = true;
			reorderAtDropEvent = false;
			addExternalSourceAtDropEvent = false;
			// A plain, default or copy drag adds the mapping as a link. A move is kept as it is.
			if (e.detail == DND.DROP_DEFAULT || e.detail == DND.DROP_NONE || e.detail == DND.DROP_COPY) {
				// default operation for adding a mapping is a link
				e.detail = DND.DROP_LINK;
			}
			
			//A drag with the right mouse button links as well
			Integer mouseData = (Integer) sharedData.getMappingPane().getLeftHandTreeViewer().getTree().getData(AbstractMouseHandler.GLX_MOUSE_BUTTON);
			// Button 3 forces a link whatever operation was chosen, if the tree carries that mouse
			// data.
			if (mouseData != null && (mouseData).intValue() == 3) {
				e.detail = DND.DROP_LINK;
			}
			
			e.feedback = DND.FEEDBACK_NONE;
		} else {
			if(canReorder(e)) {
				sharedData.setIsMostRecentDropEventValid(true);
				addMappingAtDropEvent = false;
				reorderAtDropEvent = true;
				addExternalSourceAtDropEvent = false;
				//Don't change sources as a reorder is never a copy/link action
				e.detail = DND.DROP_MOVE;
				e.feedback = DND.FEEDBACK_INSERT_BEFORE;
			} else if (canDropExternalSource(e)) {
				sharedData.setIsMostRecentDropEventValid(true);
				addMappingAtDropEvent = false;
				reorderAtDropEvent = false;
				addExternalSourceAtDropEvent = true;
				e.detail = DND.DROP_MOVE;
				e.feedback = DND.FEEDBACK_NONE;
			} else {
				sharedData.setIsMostRecentDropEventValid(false);
				e.detail = DND.DROP_NONE;
				e.feedback = DND.FEEDBACK_NONE;
			}
		}
	}
	
	/**
	 * Checks if the mapping controller can add a mapping for the dragged objects.
	 * @param e
	 * @return boolean
	 */
	private boolean canAddMapping(DropTargetEvent e) {
		
		Object target = null;
		Object o = e.getSource();
		Tree tree = null;
		if(o instanceof DropTarget) {
			DropTarget dt = (DropTarget) o;
			tree = (Tree) dt.getControl();
		}
		
		// no item under the cursor: the target is a new node
        if(e.item == null && tree != null){
        	
        	// An empty area of the left tree is marked "NEW_LEFT" and of the right tree "NEW".
        	// This lets the controller tell the two apart.
        	if (sharedData.getMappingPane().getLeftHandTreeViewer().getTree().equals(tree)) {
        		//Something was dropped in the left tree
        		target = "NEW_LEFT"; 
        	} else {
        		//Something was dropped in the right tree
        		target = "NEW";
        	}
        }
        else if(e.item != null) {
			target = e.item.getData();
		} 
		
		ISelection selection = LocalSelectionTransfer.getTransfer().getSelection();
		List<Object> sources = (List<Object>) getLocalDraggedObjects(selection);
		// The target is null when there is no item and no tree.
		return sharedData.getMappingPane().getController().canAddMapping(sources.toArray(new Object[0]), target);
	}
	
	/**
	 * Checks if the reorder controller can reorder the dragged objects.
	 * @param e
	 * @return boolean
	 */
	private boolean canReorder(DropTargetEvent e){
		
		// Without a reorder controller, reordering is never offered.
		if (sharedData.getMappingPane().getReorderController() == null) {
			return false;
		}
		
		Object target = null;
		if(e.item != null) {
			target = e.item.getData();
		} 
		
		ISelection selection = LocalSelectionTransfer.getTransfer().getSelection();
		List<Object> sources = (List<Object>) getLocalDraggedObjects(selection);
		return sharedData.getMappingPane().getReorderController().canReorder(sources.toArray(new Object[0]), target);
	}
	
	/**
	 * Checks if the external drop controller can drop the dragged objects.
	 * @param e
	 * @return boolean
	 */
	private boolean canDropExternalSource(DropTargetEvent e) {
		
		// Without an external drop controller, external drops are never offered.
		if (sharedData.getMappingPane().getExternalDropController() == null)
			return false;
				
		Object target = null;
		if(e.item != null) 
			target = e.item.getData();
		
		ISelection selection = LocalSelectionTransfer.getTransfer().getSelection();
		List<Object> sources = (List<Object>) getLocalDraggedObjects(selection);
		return sharedData.getMappingPane().getExternalDropController().canDrop(sources.toArray(new Object[0]), target);
	}
	
	private boolean isAutoMatching(int detail) {
		if ((detail & DND.DROP_MOVE) != 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Collects the selected objects of any type from the local selection transfer.
	 */
	private Object getLocalDraggedObjects(ISelection selection) {
		return SelectionHelper.getSelectedObjects(selection, Object.class);
	}
	
	private void clearTempTreeItems(Tree tree) {
		for (TreeItem item : tree.getItems()) {
			if (item.getData() != null && (item.getData().toString().equals("NEW") || item.getData().toString().equals("NEW_LEFT"))) {
				item.dispose();
			}
		}
	}
}
