package com.sap.ui.controls.swt.basic.sliders;

/**
 * Gives the tooltip text that a slider shows for a value.
 */
public interface ISliderTooltipProvider {

	/**
	 * @param value
	 *            The slider value
	 * @return The text to show for it
	 */
	public String getTooltipText(int value);
}
