package com.sap.ui.faces.model;

import javax.faces.context.FacesContext;

/**
 * The interface to be implemented to perform an operation on every TreeNode, 
 * @see TreeModel#walk(FacesContext, TreeNodeVisitor).
 *
 */
public interface TreeNodeVisitor {
    
    /**
     * Implementing this method allows to perform an operation for every TreeNode,
     * including the Root node.
     * 
     * @param fc
     * @param rowPath
     * @param rowNode
     */
    public void process(FacesContext fc, String rowPath, TreeNode rowNode);
}
