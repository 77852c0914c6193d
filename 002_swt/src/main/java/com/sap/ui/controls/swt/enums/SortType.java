package com.sap.ui.controls.swt.enums;

/**
 * Sort order of a viewer column.
 */
public enum SortType {
	/**
	 * NONE comes first, so its ordinal is 0.
	 */
	NONE, ASCENDING, DESCENDING
}
