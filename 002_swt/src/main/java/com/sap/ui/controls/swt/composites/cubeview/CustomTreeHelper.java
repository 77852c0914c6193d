package com.sap.ui.controls.swt.composites.cubeview;

import java.util.List;

import org.eclipse.swt.graphics.Point;

/**
 * Lays a tree of items with sibling links into a rows-by-columns grid, where a sibling moves one
 * column right on the same row.
 */
public class CustomTreeHelper {
	
	public static CustomTreeItem[][] getMatrix(List<CustomTreeItem> items, int columnsCount, int rowsCount) {
		//Create the matrix
		CustomTreeItem[][] matrix = new CustomTreeItem[rowsCount][columnsCount];
		Point position = new Point(0, 0);
		// One shared Point carries the current row through every recursive call, so a nested call
		// that advances y also moves the caller to a later row.
		fillMatrix(matrix, items, columnsCount, position);
		return matrix;
	}
	
	/**
	 * Cells with no item stay null. Items past the last row are dropped without error, so
	 * rowsCount should come from getMatrixRowCount.
	 */
	private static void fillMatrix(CustomTreeItem[][] matrix, List<CustomTreeItem> items, int columnsCount, Point position) {
		//Fill the matrix
		for (CustomTreeItem item : items) {
			//If the row index is out of table limits return prematurely
			if (position.y > matrix.length - 1) {
				// A break here only leaves this level. Each enclosing loop checks the same bound
				// again on its next item, and a caller still runs its EXPANDED step into a child
				// call that stops at once.
				break;
			}
			//Place the current item in the matrix based on it's column index
			matrix[position.y][item.getColumnIndex()] = item;
			// An item in the last column, or one with no siblings, ends a row. Any other item
			// leaves the row open for its siblings to fill to the right.
			if (item.getColumnIndex() < columnsCount - 1 && item.getSiblingsItemsCount() > 0) {
				//Process the siblings
				fillMatrix(matrix, item.getSiblingItems(), columnsCount, position);
			} else {
				//Increase the row index so that the next item is placed on the next line
				position.y++;
			}
			if (item.getState() == CustomTreeItem.ItemState.EXPANDED) {
				//Process the item's sub-items
				fillMatrix(matrix, item.getItems(), columnsCount, position);
			}
		}
	}
	
	/**
	 * Counts rows the way fillMatrix places them. An item with siblings adds their rows instead of
	 * one of its own, and an expanded item adds its children's rows.
	 */
	public static int getMatrixRowCount(List<CustomTreeItem> items) {
		int rowsCount = 0;
		if (items.size() > 0) {
			for (CustomTreeItem item : items) {
				// This tests for siblings, while fillMatrix also tests the column index, so the two
				// agree only when no item in the last column has siblings.
				if (item.getSiblingsItemsCount() > 0) {
					//Process the siblings
					rowsCount += getMatrixRowCount(item.getSiblingItems());
				} else {
					//Increase the rows count
					rowsCount++;
				}
				if (item.getState() == CustomTreeItem.ItemState.EXPANDED) {
					//Process the item's sub-items
					rowsCount += getMatrixRowCount(item.getItems());
				}
			}
		}
		return rowsCount;
	}
}
