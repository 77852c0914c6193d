package com.sap.ui.controls.swt.enums;

/**
 * Direction in which a gradient fill runs.
 */
public enum GradientDirection {
	/**
	 * Declaration order fixes ordinal() values; add new constants last.
	 */
	HORIZONTAL, VERTICAL
}
