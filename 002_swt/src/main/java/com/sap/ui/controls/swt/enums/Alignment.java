package com.sap.ui.controls.swt.enums;

/**
 * Alignment of content along an axis: at its start, centred or at its end.
 */
public enum Alignment {
	/**
	 * Declaration order fixes ordinal() and compareTo; add new constants last.
	 */
	NEAR, CENTER, FAR
}
