/*
 * Holds a tree item's screen rectangle and whether the item is drawn through an ancestor row, and
 * derives from these the left and right x edges and a fixed y. Set the ancestor flag before
 * setBounds, because fixedY is computed from that flag only when the bounds are set.
 */
package com.sap.ui.treemap.api.impl.internal.tree;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.TreeItem;

public class ZTreeITemBounds {

	private boolean parent;
	private boolean ancestor;
	/**
	 * Null until setBounds is called, so getLeftX and getRightX need it set first.
	 */
	private Rectangle bounds;
	private TreeItem item;
	private TreeItem ancestorItem;
	private int fixedY;

	public ZTreeITemBounds(TreeItem item) {
		this.item = item;
	}

	public int getRightX() {
		return bounds.x + bounds.width;
	}

	public int getLeftX() {
		return bounds.x;
	}

	public boolean isParent() {
		return parent;
	}

	public boolean isAncestor() {
		return ancestor;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	/**
	 * Every call also sets ancestor to true, even setParent(false).
	 */
	public void setParent(boolean parent) {
		this.parent = parent;
		ancestor = true;
	}

	public void setAncestor(boolean ancestor) {
		this.ancestor = ancestor;
		if (ancestor) {
			parent = false;
		}
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
		// An ancestor anchors its lines at three quarters of its height, any other item at the
		// vertical middle; for y 10 and height 20 that is 25 and 20.
		if (isAncestor()) {
			fixedY = bounds.y + 3*bounds.height / 4;
		} else {
			fixedY = bounds.y + bounds.height / 2;
		}
	}

	public TreeItem getItem() {
		return item;
	}

	/**
	 * For an ancestor this returns the row that is actually drawn, which stays null until
	 * setAncestorItem is called.
	 */
	public TreeItem getBoundsITem() {
		if (isAncestor()) {
			return ancestorItem;
		}
		return item;
	}

	public TreeItem getAncestorItem() {
		return ancestorItem;
	}

	public void setAncestorItem(TreeItem ancestorItem) {
		this.ancestorItem = ancestorItem;
	}

	public int getFixedY() {
		return fixedY;
	}
}
