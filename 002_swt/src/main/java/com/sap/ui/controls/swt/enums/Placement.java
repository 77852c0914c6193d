package com.sap.ui.controls.swt.enums;

/**
 * Side of a control on which something is placed.
 */
public enum Placement {
	/**
	 * Declaration order fixes ordinal() and compareTo; add new sides last.
	 */
	TOP, BOTTOM, LEFT, RIGHT
}
