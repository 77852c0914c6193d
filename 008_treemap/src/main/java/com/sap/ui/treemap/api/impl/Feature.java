package com.sap.ui.treemap.api.impl;

/**
 * Features of the viewer.
 */
public enum Feature {
	/** Search/Filter */
	SEARCH,
	/** Expand/Collapse sources */
	COLLAPSE_AND_EXPAND,
	/** Clear the selection(s) */
	CLEAR_SELECTION
}
