/*
 * Enumerates seven named marker shapes for a data point.
 */
package com.sap.ui.controls.swt.basic.monitoring;

public enum DataPointShape {
	DOT, 
	CROSS1, 
	CROSS2, 
	STAR, 
	CIRCLE, 
	SQUARE, 
	TRIANGLE
}
