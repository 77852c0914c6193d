package com.sap.ui.faces.model;

/**
 * Allows to listen for changes of the children list in tree nodes.
 *
 */
interface TreeNodeListener {
    /**
     * Called whenever a new TreeNode was added or an existing
     * TreeNode was removed or a structure change occured.
     */
    public void childrenModified();
}
