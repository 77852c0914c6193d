package com.sap.ui.treemap.api.impl.internal;

import com.sap.ui.treemap.api.impl.Position;
import com.sap.ui.treemap.api.impl.TreemapSelection;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * The listener for Target Tree selections.
 */
public class ZTargetTreeSelectionListener implements ISelectionChangedListener {
	private final ZSharedData sharedData;

	/**
	 * Creates a new target tree selection listener.
	 * @param data the shared data of various controls
	 */
	public ZTargetTreeSelectionListener(ZSharedData data) {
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
		 
       Tree sTree = mappingPane.getLeftHandTreeViewer().getTree();
       // The right tree supplies the selected region here; the left tree is only cleared.
       Tree tTree = mappingPane.getRightHandTreeViewer().getTree();
		 
       TreeItem[] selections = tTree.getSelection();
       TreeItem selectedTreeItem = null;
       // All mappings and entries are reset before the new target selection is applied, so nothing
       // stays highlighted from the earlier selection.
       List<IZMappingObject> mappingObjects = sharedData.getMappingProvider().getMappingObjects();
       //De-select all mappings and their entries
       for(int i = 0;i < mappingObjects.size(); i++) {
           List<IZMappingEntry> mappingEntries = mappingObjects.get(i).getSourceEntries();
           mappingObjects.get(i).getTargetEntry().setSelected(false);
           mappingObjects.get(i).setSelected(false);
           for(int j = 0; j < mappingEntries.size(); j++) {
               mappingEntries.get(j).setSelected(false);
           }
       }
		 
       //clear left tree region selection
       if (sTree.getSelectionCount() > 0)
       {
	   		// The empty LEFT event fires only when the left tree actually lost a selection.
	   		sTree.setSelection(new TreeItem[]{});
	   		//fires event only when old selection was not empty and now is empty
	   		sharedData.getMappingPane().fireTreemapSelectionChangeEvent(new TreemapSelection(Position.LEFT));
       }
       
       //Find current selected destination elements (children & parent) and fire mapping selection event
       if(event.getSelection() instanceof IStructuredSelection) {
           IStructuredSelection sselection = (IStructuredSelection) event.getSelection();
           sharedData.getMappingPane().fireTreemapSelectionChangeEvent(new TreemapSelection(Position.RIGHT, sselection.toArray()));
       }
		 
       // The widget selection is read before the trees are changed; the event fallback is cast to
       // TreeItem and needs a single element.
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
       
       if(selectedTreeItem == null) {
           sharedData.getMappingPane().inselectAllMappings();
           return;
       }
       
       // A target item resolves to at most one mapping object, unlike the source side where one
       // entry can map to several.
       IZMappingObject tmapping = sharedData.getMappingProvider().getMappingObject(selectedTreeItem.getData());
       IZMappingEntry targetEntry = sharedData.getMappingProvider().getEntry(selectedTreeItem.getData());
       // The entry is selected even when no mapping object exists for it; only a missing entry
       // clears all mappings.
       if(targetEntry != null) {
           targetEntry.setSelected(true);
           if(tmapping != null) {
               List<IZMappingObject> selection = new ArrayList<>();
               selection.add(tmapping);
               if(sharedData.getMappingPane().selectMappings(selection)) {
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
