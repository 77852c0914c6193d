package com.sap.ui.controls.swt.composites.cubeview;

/**
 * Supplies cell content by grid position.
 */
public interface ICellProvider {
	/**
	 * 	Returns the cell information for a given cell depending on its coordinates column and row.
	 */
	public CellInfo getCellInfo(int row, int column);
}
