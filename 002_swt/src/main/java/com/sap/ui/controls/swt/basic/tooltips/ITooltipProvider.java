package com.sap.ui.controls.swt.basic.tooltips;

/**
 * 
 * <h1>Tooltip Provider</h1>
 * <i>com.sap.ui.controls.swt.basic.tooltips</i> 
 * 
 *  A service interface that provides tooltip information
 */
public interface ITooltipProvider {
	
	/**
	 * 
	 * Reads out header information that is needed for describe tooltip
	 * 
	 * @param dataObject data object the tooltip is requested for
	 * @return description of the tooltip 
	 */
	public TooltipDescriptor getTooltipDescriptor(Object dataObject);
}
