/*
 * Fallback provider whose cells show their coordinates, e.g. row 2, column 3 gives (2, 3).
 */
package com.sap.ui.controls.swt.composites.cubeview;

public class DefaultCellProvider implements ICellProvider {
	public CellInfo getCellInfo(int row, int column) {
		CellInfo cellInfo = new CellInfo();
		cellInfo.setText(String.format("(%d, %d)", row, column));
		return cellInfo;
	}
}
