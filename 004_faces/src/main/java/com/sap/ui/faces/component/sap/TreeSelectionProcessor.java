/*
 * Decides, row by row, whether a tree node may be selected, and reads or writes its selection
 * flag, using the UITree held in dataAccessor as the source of the current row. A node counts as
 * hidden when any ancestor is collapsed. This is judged first from the expansion changes stored
 * under the "submittedExpansionsNonOptimized" attribute, and otherwise from each ancestor's
 * isExpanded flag. Hidden rows are not selectable, and reading their selection also clears it.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.event.sap.ExpansionChangeEvent.ExpansionChange;
import com.sap.ui.faces.model.TreeNode;

import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

final class TreeSelectionProcessor extends AbstractSelectionProcessor {

    
    @Override
    protected UIComponent getSelectionComponent() {
        return (UIComponent) dataAccessor;
    }
    
    
    @Override
    protected boolean isCurrentRowSelectable() {
        final UITree uiTree = (UITree) dataAccessor;
        final Map<String, Object> attributes = uiTree.getAttributes();
        // The list may be absent or empty; isParentCollapsed then relies on each ancestor's
        // isExpanded alone.
        final List<ExpansionChange> submittedExpansions = (List<ExpansionChange>) attributes.get("submittedExpansionsNonOptimized");
        final TreeNode treeNode = uiTree.getRowTreeNode();
        if (isParentCollapsed(treeNode, submittedExpansions)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected boolean getSelectionOnCurrentRow() {
        final UITree uiTree = (UITree) dataAccessor;
        final Map<String, Object> attributes = uiTree.getAttributes();
        final List<ExpansionChange> submittedExpansions = (List<ExpansionChange>) attributes.get("submittedExpansionsNonOptimized");
        final TreeNode treeNode = uiTree.getRowTreeNode();
        if (isParentCollapsed(treeNode, submittedExpansions)) {
            // Reading the selection of a hidden node clears it on the node, so the result is false
            // and stays false afterwards.
            treeNode.setSelected(false);
            return false;
        } else {
            return treeNode.isSelected(); 
        }
    }

    @Override
    protected void setSelectionOnCurrentRow(boolean isSelected) {
        ((UITree) dataAccessor).getRowTreeNode().setSelected(isSelected);
    }

    /**
     * Moves up one level per call until it finds a collapsed ancestor (true) or passes the root
     * (false). Example: for C under B under root A, with no submitted changes and A and B
     * expanded, the calls check B, then A, then stop at A's null parent and return false.
     */
    private boolean isParentCollapsed(final TreeNode treeNode, final List<ExpansionChange> submittedExpansions) {
     
        final TreeNode parent = treeNode.getParent();
        final UITree uiTree = (UITree) dataAccessor;
        
        if (null == parent) return false;
        
        boolean parentIsCollapsed = false;
        
        // Are there expansion changes submitted?
        if (null != submittedExpansions && submittedExpansions.size() > 0) {
            boolean foundEntry = false;
            
            // Several entries may resolve to the same parent. Once one sets the flag to true,
            // later ones cannot reset it, and any match skips the isExpanded fallback.
            for (ExpansionChange expansionChange: submittedExpansions) {
                final TreeNode changedNode = uiTree.getTreeNode(expansionChange.getRowPath());
                if ((null != changedNode) && changedNode == parent) {
                    if (!parentIsCollapsed) {
                        parentIsCollapsed = expansionChange.getOldExpansion();
                    }
                    
                    foundEntry = true;
                }
            }
            
            // Did not find a change for the parent.
            if (!foundEntry) {
                parentIsCollapsed = !parent.isExpanded();
            }
        } else {
            parentIsCollapsed = !parent.isExpanded();
        }
        
        if (parentIsCollapsed) return true;

        return isParentCollapsed(parent, submittedExpansions);
    }

    @Override
    protected boolean isSelectionConsistancyCheckNeeded() {
        return true;
    }
}
