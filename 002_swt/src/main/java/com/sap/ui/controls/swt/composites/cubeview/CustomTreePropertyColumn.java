/*
 * Property column of a CustomTree that adds itself to the tree when constructed and removes itself
 * on dispose.
 */
package com.sap.ui.controls.swt.composites.cubeview;

import org.eclipse.swt.graphics.GC;

public class CustomTreePropertyColumn extends AbstractColumn {
	private CustomTree tree = null;
	
	public CustomTreePropertyColumn(CustomTree parent, String text) {
		super(parent, text);
		this.tree = parent;
		parent.addColumn(this);
	}
	
	@Override
	public void dispose() {
		tree.removeColumn(this);
	}
	
	public CustomTree getTree() {
		return this.tree;
	}
	
	/**
	 * Width becomes the widest property cell at this column's index across all rows, at least 5
	 * pixels. Each row is measured on its item in the last tree column. Rows with no item there,
	 * or with too few properties, are skipped.
	 */
	@Override
	public void pack() {
		GC gc = new GC(tree);
		int width = 5;
		int columnIndex = tree.getTreePropertyColumns().indexOf(this);
		CustomTreeItem[][] rows = tree.getRows();
		for(int rowIndex = 0; rowIndex < tree.getRowCount(); rowIndex++) {
			CustomTreeItem item = rows[rowIndex][tree.getTreeColumnsCount() - 1];
			if(item != null) {
				if(item.getProperties() != null && columnIndex < item.getProperties().length) {
					width = Math.max(width, tree.getCellRenderer().computeCellSize(gc, item.getProperties()[columnIndex]).x);
				}
			}
		}
		gc.dispose();
		this.setWidth(width);
	}
}
