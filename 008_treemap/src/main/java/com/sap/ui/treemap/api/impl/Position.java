package com.sap.ui.treemap.api.impl;

/**
 * The part of the viewer that triggered an event.
 */
public enum Position {
	/**
	 * Indicates that the event was triggered by the left or source part of
	 * the viewer.
	 */
	LEFT,
	/**
	 * Indicates that the event was triggered by the content of the mapping.
	 */
	MAPPING,
	/**
	 * Indicates that the event was triggered by the right or target part of
	 * the viewer.
	 */
	RIGHT,
	/**
	 * Indicates that the event was triggered by some other part of the viewer.
	 */
	UNDEFINED
}
