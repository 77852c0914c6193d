package com.sap.ui.controls.swt.basic.monitoring;

/**
 * How an area is filled when drawn.
 */
public enum FillStyle {
	/*
	 * Do not fill the area with a color.
	 */
	NONE,
	/*
	 * Fill the background with a solid color.
	 */
	SOLID,
	/*
	 * Fill the background with a gradient.
	 */
	GRADIENT,
	/*
	 * Fill the background with a pattern image.
	 */
	PATTERN
}
