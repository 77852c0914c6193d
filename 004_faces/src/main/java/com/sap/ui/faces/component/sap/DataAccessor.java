package com.sap.ui.faces.component.sap;

/**
 * Gives the server side selection processing access to the rows of a data
 * model.
 */
interface DataAccessor {
	/**
	 * -1 resets the accessor to no current row, as the selection processing does after each pass.
	 */
	public void setRowIndex(int rowIndex);

	public int getRowIndex();

	public int getRowCount();
}
