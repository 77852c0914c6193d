package com.sap.ui.controls.swt.enums;

/**
 * Position of an image within an area: one of the corners or the middle.
 */
public enum Position {
	/**
	 * The four corners in the same order as Corner, followed by MIDDLE.
	 */
	TOPLEFT, TOPRIGHT, BOTTOMLEFT, BOTTOMRIGHT, MIDDLE
}
