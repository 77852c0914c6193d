package com.sap.ui.controls.swt.enums;

/**
 * Corner of an image or area.
 */
public enum Corner {
	/**
	 * The corners only; Position adds MIDDLE after them.
	 */
	TOPLEFT, TOPRIGHT, BOTTOMLEFT, BOTTOMRIGHT
}
