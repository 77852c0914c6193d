package com.sap.ui.controls.swt.enums;

/**
 * Vertical alignment of content.
 */
public enum VerticalAlignment {
	/**
	 * TabFolder centres tab images and texts vertically with CENTER.
	 */
	TOP, CENTER, BOTTOM
}
