package com.sap.ui.controls.swt.basic.tooltips;

/**
 * 
 * <h1>Table Tooltip Provider</h1>
 * <i>com.sap.ui.controls.swt.basic.tooltips</i>
 * 
 * service interface that provides tooltip information 
 */
public interface ITableTooltipProvider {

	/**
	 * 
	 * Reads out header information that is needed for describe tooltip
	 * 
	 * @param dataObject data object that is associated with the column 
	 * @param columnIndex index of column where element is in
	 * @return description of the tooltip 
	 */
	public TooltipDescriptor getTooltipDescriptor(Object dataObject, int columnIndex);
}
