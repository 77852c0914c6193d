package com.sap.ui.treemap.api.impl.internal;

import com.sap.ui.treemap.api.impl.Position;
import com.sap.ui.treemap.api.impl.TreemapSelection;

import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * The listener for Source Tree selections.
 */
public class ZSourceTreeSelectionListener implements ISelectionChangedListener {
	
	private final ZSharedData sharedData;

	/**
	 * Creates a new source tree selection listener.
	 * @param data data shared between different components
	 */
	public ZSourceTreeSelectionListener(ZSharedData data) {
		sharedData = data;
	}
	
	 /**
     * Notifies the listener of a selection change. Depending on the current selection,
     * mappings will be highlighted accordingly.
     * 
     * @param event the selection change event
     */
	public void selectionChanged(SelectionChangedEvent event) {
	   ZMappingPane mappingPane = sharedData.getMappingPane();
		
       // The left tree supplies the single selected region; the right tree is only cleared below.
       Tree sTree = mappingPane.getLeftHandTreeViewer().getTree();
       Tree tTree = mappingPane.getRightHandTreeViewer().getTree();
		 
       // Every mapping and entry is reset first so only what this selection picks ends up
       // selected, whatever the previous selection was.
       List<IZMappingObject> mappingObjects = sharedData.getMappingProvider().getMappingObjects();
       // De-select all other entries
       for(int i = 0;i < mappingObjects.size(); i++) {
           mappingObjects.get(i).setSelected(false);
           mappingObjects.get(i).getTargetEntry().setSelected(false);
           List<IZMappingEntry> mappingEntries = mappingObjects.get(i).getSourceEntries();
           for(int j = 0; j < mappingEntries.size(); j++) {
               mappingEntries.get(j).setSelected(false);
           }
       }
		 
       //clear right tree region selection
       if (tTree.getSelectionCount() > 0)
       {
       		// Clearing the other tree keeps selection one-sided; the empty RIGHT event is fired
       		// only if that tree held something, so listeners never see a redundant empty event.
       		tTree.setSelection(new TreeItem[]{});
       		//fires event only when old selection was not empty and now is empty
       		sharedData.getMappingPane().fireTreemapSelectionChangeEvent(new TreemapSelection(Position.RIGHT));
       }
       
       //Find current selected source elements (children & parent) and fire mapping selection event
       if(event.getSelection() instanceof IStructuredSelection) {
           IStructuredSelection sselection = (IStructuredSelection) event.getSelection();
           // Listeners get the whole structured selection, even when more than one item is
           // selected and no mapping highlighting follows.
           sharedData.getMappingPane().fireTreemapSelectionChangeEvent(new TreemapSelection(Position.LEFT, sselection.toArray()));
       }
       
       // Find current selected region
       TreeItem[] selections = sTree.getSelection();
       TreeItem selectedTreeItem = null;
       
       // The widget selection is preferred; the event selection is a fallback and is cast to
       // TreeItem, so its element must be a TreeItem or the cast throws.
       if(selections != null && selections.length == 1) {
           selectedTreeItem = selections[0];
       } else {
           ISelection currentSelection = event.getSelection();
           if(currentSelection instanceof IStructuredSelection) {
               IStructuredSelection currentStructuredSelection = (IStructuredSelection) currentSelection;
               //We want to make sure that user selects only only one region at a time
               if(currentStructuredSelection.size() == 1)
                   selectedTreeItem = (TreeItem) currentStructuredSelection.getFirstElement();
   
           }
       }
       
       // Zero or several selected items highlight nothing: all mappings are unselected.
       if(selectedTreeItem == null) {
           sharedData.getMappingPane().inselectAllMappings();
           return;
       }
       
       // An item whose data has no mapping entry falls through to unselecting all mappings.
       IZMappingEntry sourceEntry = sharedData.getMappingProvider().getEntry(selectedTreeItem.getData());
       if(sourceEntry != null) {
           sourceEntry.setSelected(true);
           List<IZMappingObject> smappings = sharedData.getMappingProvider().getMappingObjectsFromSrc(sourceEntry);
           if(smappings != null) {
               // The canvas is repainted only when selectMappings reports that some selection
               // state changed.
               if(sharedData.getMappingPane().selectMappings(smappings)) {
                  //if some mappings changed the selection state then we can repaint the whole canvas
                  //if we repaint the whole canvas we do not need to repaint the tree viewers
                  sharedData.getMappingPane().getConnectionCanvas().paintConnections();
               }
           }
           return;
       }
       
       sharedData.getMappingPane().inselectAllMappings();
	}
}
