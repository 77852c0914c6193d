/*
 * Node of a CustomTree that keeps two child lists. Sub-items stack below the node in its own
 * column, and sibling items sit one column to the right on the same row. The constructors set
 * column and depth from the parent and register the node with its parent or the tree, and dispose
 * detaches it the same way. CustomTreeHelper walks the column index, sibling list and derived
 * state to lay items out in rows. Text, image, font and colors live in a CellInfo that can be
 * replaced.
 */
package com.sap.ui.controls.swt.composites.cubeview;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

public class CustomTreeItem {
	
	public enum ItemState { 
		EXPANDED, COLLAPSED, LEAF;
	}
	
	private CustomTree tree = null;
	
	private CustomTreeItem parentItem = null;
	private List<CustomTreeItem> items = new ArrayList<CustomTreeItem>();
	private List<CustomTreeItem> siblingItems = new ArrayList<CustomTreeItem>();
	
	private CellInfo[] properties = null;
	
	private boolean isSibling = false;
	private boolean isExpanded = false;
	private int columnIndex = 0;
	private int depth = 0;
	
	private CellInfo cellInfo = new CellInfo();
	
	public CustomTreeItem(CustomTree tree) {
		this.tree = tree;
		this.parentItem = null;
		this.depth = 0;
		this.columnIndex = 0;
		this.isSibling = false;
		this.tree.addItem(this);
		this.tree.invalidateCache();
	}
	
	/**
	 * A sibling starts a new column one to the right, with depth reset to 0; a sub-item stays in
	 * the parent's column one level deeper. E.g. for a parent in column 1 at depth 2, a sibling
	 * gets column 2 and depth 0, and a sub-item gets column 1 and depth 3.
	 */
	public CustomTreeItem(CustomTreeItem parentItem, boolean isSibling) {
		this.tree = parentItem.getTree();
		this.parentItem = parentItem;
		this.isSibling = isSibling;
		if (isSibling) {
			this.depth = 0;
			this.columnIndex = parentItem.getColumnIndex() + 1;
		} else {
			this.depth = parentItem.getDepth() + 1;
			this.columnIndex = parentItem.getColumnIndex();
		}
		parentItem.addItem(this, isSibling);
		this.tree.invalidateCache();
	}
	
	void addItem(CustomTreeItem item, boolean isSibling) {
		if(isSibling) {
			siblingItems.add(item);
		} else {
			this.items.add(item);
		}
		this.getTree().redraw();
	}
	
	/**
	 * The list is picked by the removed item's own flag, which matches the list addItem put it in.
	 */
	void removeItem(CustomTreeItem item) {
		if(item.isSibling()) {
			siblingItems.remove(item);
		} else {
			this.items.remove(item);
		}
		tree.redraw();
	}
	
	/**
	 * Only this item is detached; its sub-items and siblings stay referenced by it.
	 */
	public void dispose() {
		if(parentItem != null) {
			parentItem.removeItem(this);
		} else {
			tree.removeItem(this);
		}
		tree.invalidateCache();
	}
	
	public CustomTree getTree() {
		return this.tree;
	}
	
	public CustomTreeItem getParentItem() {
		return this.parentItem;
	}
	
	/**
	 * Climbs past ancestors in this item's column and returns the first one in a different column,
	 * or null. E.g. root A (column 0) has sibling B (column 1), and B has sub-item C. For C, B
	 * shares column 1 and A does not, so A is returned. For a sub-item of A, the climb reaches the
	 * root and returns null.
	 */
	public CustomTreeItem getPreviousParentItem() {
		if(this.parentItem == null) {
			return null;
		}
		CustomTreeItem item = this;
		while(true) {
			if(item.getParentItem() == null) {
				break;
			}
			if(item.getParentItem().getColumnIndex() != this.getColumnIndex()) {
				break;
			}
			item = item.getParentItem();
		}
		return item.getParentItem();
	}
	
	/**
	 * Returns the item's own list, so changes made through it skip the redraw that addItem
	 * performs.
	 */
	public List<CustomTreeItem> getItems() {
		return items;
	}
	
	public CustomTreeItem getItem(int index) {
		return items.get(index);
	}
	
	public int getItemsCount() {
		return items.size();
	}
	
	public List<CustomTreeItem> getSiblingItems() {
		return siblingItems;
	}
	
	public int getSiblingsItemsCount() {
		return siblingItems.size();
	}
	
	public int getItemCount() {
		return items.size();
	}
	
	public int getColumnIndex() {
		return columnIndex;
	}
	
	public boolean isSibling() {
		return isSibling;
	}
	
	public int getDepth() {
		return depth;
	}
	
	public CellInfo getCellInfo() {
		return cellInfo;
	}
	
	public CellInfo[] getProperties() {
		return properties;
	}
	
	public Object getData() {
		return cellInfo.getData();
	}
	
	public String getText() {
		return cellInfo.getText();
	}
	
	public Image getImage() {
		return cellInfo.getImage();
	}
	
	public Font getFont() {
		return cellInfo.getFont();
	}
	
	public RGB getForeground() {
		return cellInfo.getForegroundColor();
	}
	
	public RGB getBackground() {
		return cellInfo.getBackgroundColor();
	}
	
	/**
	 * Siblings don't count here: an item with only siblings is LEAF, and a LEAF ignores the
	 * expanded flag.
	 */
	public ItemState getState() {
		if(items.size() == 0) {
			return ItemState.LEAF;
		} else {
			if(isExpanded) {
				return ItemState.EXPANDED;
			} else {
				return ItemState.COLLAPSED;
			}
		}
	}
	
	public boolean isExpanded() {
		return isExpanded;
	}
	
	public void setExpanded(boolean expanded) {
		isExpanded = expanded;
		tree.invalidateCache();
	}
	
	public void setCellInfo(CellInfo info) {
		cellInfo = info;
	}
	
	public void setProperties(CellInfo[] properties) {
		this.properties = properties;
	}
	
	public void setData(Object data) {
		cellInfo.setData(data);
	}
	
	public void setText(String text) {
		cellInfo.setText(text);
	}
	
	public void setImage(Image image) {
		cellInfo.setImage(image);
	}
	
	public void setFont(Font font) {
		cellInfo.setFont(font);
	}
	
	public void setForeground(RGB color) {
		cellInfo.setForegroundColor(color);
	}
	
	public void setBackground(RGB color) {
		cellInfo.setBackgroundColor(color);
	}
	
	@Override
	public String toString() {
		return cellInfo.getText();
	}
}
