package com.sap.ui.treemap.api.impl.internal.tree;

import com.sap.ui.treemap.internal.services.OSServices;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Tree helper methods
 */
public final class ZTreeUtils {

	/**
	 * Same as the two-argument form with no existing bounds object.
	 */
	public static ZTreeITemBounds calculatePosition(TreeItem item) {
		return calculatePosition(item, null);

	}

	/**
	 * calculate left and right position of the tree item in the tree structure
	 * @param item
	 * @param treeItemBounds
	 * @return the calculated bounds
	 */
	public static ZTreeITemBounds calculatePosition(TreeItem item, ZTreeITemBounds treeItemBounds) {
		return OSServices.calculateTreeItemBounds(item, treeItemBounds);
	}

	/**
	 * returns the last visible TreeItem in the tree
	 * @param tree
	 * @return the last visible item, or null if the tree is empty
	 */
	public static TreeItem getLastTreeItem(Tree tree) {
		TreeItem ti = null;
		TreeItem[] tis = tree.getItems();

		// Walks down the last child at each level and stops at the first collapsed item or at an
		// expanded item with no children.
		while (tis != null && tis.length > 0) {
			ti = tis[tis.length - 1];
			if (!ti.getExpanded()) {
				break;
			}
			tis = ti.getItems();
		}
		return ti;
	}

}
