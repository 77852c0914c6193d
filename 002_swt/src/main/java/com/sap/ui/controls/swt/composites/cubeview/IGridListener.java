package com.sap.ui.controls.swt.composites.cubeview;

/**
 * Interface listeners can implement to be notified when certain events occur on the {@link CustomGrid} control.
 */
public interface IGridListener {
	/**
	 * Arguments are the grid coordinates of the cell.
	 */
	public void cellDoubleClicked(int row, int column);
	
	public void cellClicked(int row, int column);
	
	public void selectionChanged(int row, int column);
}
