package com.sap.ui.controls.swt.enums;

/**
 * Horizontal alignment of content.
 */
public enum HorizontalAlignment {
	/**
	 * TabFolder aligns tab images and texts with LEFT.
	 */
	LEFT, CENTER, RIGHT
}
