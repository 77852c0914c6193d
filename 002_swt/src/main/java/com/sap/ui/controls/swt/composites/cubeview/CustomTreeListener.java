package com.sap.ui.controls.swt.composites.cubeview;

/**
 * 	Interface defining generic methods used to communicate with the {@link CustomTree} control.
 */
public interface CustomTreeListener {
	
	/**
	 * Called with the item whose expanded state changed.
	 */
	public void treeExpanded(CustomTree tree, CustomTreeItem item);
	
	public void treeCollapsed(CustomTree tree, CustomTreeItem item);
}
