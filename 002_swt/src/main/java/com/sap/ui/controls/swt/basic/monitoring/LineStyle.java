package com.sap.ui.controls.swt.basic.monitoring;

/**
 * Different line styles
 */
public enum LineStyle {
	/**
	 * No line
	 */
	NONE,
	/**
	 * Solid line
	 */
	SOLID,
	/**
	 * Solid dotted line
	 */
	DOT,
	/**
	 * Solid dashed line
	 */
	DASH,
	/**
	 * Solid dash-dot line
	 */
	DASHDOT,
	/**
	 * Solid dash-dot-dot line
	 */
	DASHDOTDOT
}
