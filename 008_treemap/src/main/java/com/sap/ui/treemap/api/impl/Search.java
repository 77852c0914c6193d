package com.sap.ui.treemap.api.impl;

/**
 * Feature type
 */
public enum Search {
	/**
	 * Filter mode.
	 */
	FILTER,
	/**
	 * Find mode.
	 */
	FIND
}
