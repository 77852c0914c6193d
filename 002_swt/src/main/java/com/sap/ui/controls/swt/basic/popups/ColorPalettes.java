/*
 * Default colour palette of 40 entries, with a parallel array of localized tooltip strings, laid
 * out in rows of DEFAULT_COLORS_COLUMNS entries. Tooltip i describes DEFAULT_COLORS[i], so both
 * arrays must keep the same order and length whenever either one is edited. A grid built from them
 * maps an index to a cell by integer division and remainder over the column count.
 */
package com.sap.ui.controls.swt.basic.popups;

import com.sap.ui.controls.swt.internal.Messages;

import org.eclipse.swt.graphics.RGB;

public class ColorPalettes {
	
	/**
	 * Five rows of eight in row-major order; index i sits at row i / 8 and column i % 8, e.g.
	 * index 13 is at row 1, column 5.
	 */
	public static final RGB[] DEFAULT_COLORS = {
		new RGB(0, 0, 0), new RGB(153, 51, 0), new RGB(51, 51, 0), new RGB(0, 51, 0), new RGB(0, 51, 102), new RGB(0, 0, 128), new RGB(51, 51, 153), new RGB(51, 51, 51),
		new RGB(128, 0, 0), new RGB(255, 102, 0), new RGB(128, 128, 0), new RGB(0, 128, 0), new RGB(0, 128, 128), new RGB(0, 0, 255), new RGB(102, 102, 153), new RGB(128, 128, 128),
		new RGB(255, 0, 0), new RGB(255, 153, 0), new RGB(153, 204, 0), new RGB(51, 153, 102), new RGB(51, 204, 204), new RGB(51, 102, 255), new RGB(128, 0, 128), new RGB(153, 153, 153),
		new RGB(255, 0, 255), new RGB(255, 204, 0), new RGB(255, 255, 0), new RGB(0, 255, 0), new RGB(0, 255, 255), new RGB(0, 204, 255), new RGB(153, 51, 102), new RGB(192, 192, 192),
		new RGB(255, 153, 204), new RGB(255, 204, 153), new RGB(255, 255, 153), new RGB(204, 255, 204), new RGB(204, 255, 255), new RGB(153, 204, 255), new RGB(204, 153, 255), new RGB(255, 255, 255) };
	
	/**
	 * Looks up every message on each call and returns a new array, so the strings follow the
	 * message bundle as it is at call time; the key order matches DEFAULT_COLORS.
	 */
	public static final String[] getDefaultColorsTooltips() {
		return new String[] {
				Messages.getString( "COLOR_BLACK" ), Messages.getString( "COLOR_BROWN" ), Messages.getString( "COLOR_OLIVEGREEN" ), Messages.getString( "COLOR_DARKGREEN" ), Messages.getString( "COLOR_DARKTEAL" ), Messages.getString( "COLOR_DARKBLUE" ), Messages.getString( "COLOR_INDIGO" ), Messages.getString( "COLOR_GRAY80PERCENT" ),
				Messages.getString( "COLOR_DARKRED" ), Messages.getString( "COLOR_ORANGE" ), Messages.getString( "COLOR_DARKYELLOW" ), Messages.getString( "COLOR_GREEN" ), Messages.getString( "COLOR_TEAL" ), Messages.getString( "COLOR_BLUE" ), Messages.getString( "COLOR_BLUEGRAY" ), Messages.getString( "COLOR_GRAY50PERCENT" ),
				Messages.getString( "COLOR_RED" ), Messages.getString( "COLOR_LIGHTORANGE" ), Messages.getString( "COLOR_LIME" ), Messages.getString( "COLOR_SEAGREEN" ), Messages.getString( "COLOR_AQUA" ), Messages.getString( "COLOR_LIGHTBLUE" ), Messages.getString( "COLOR_VIOLET" ), Messages.getString( "COLOR_GRAY40PERCENT" ),
				Messages.getString( "COLOR_PINK" ), Messages.getString( "COLOR_GOLD" ), Messages.getString( "COLOR_YELLOW" ), Messages.getString( "COLOR_BRIGHTGREEN" ), Messages.getString( "COLOR_TURQUOISE" ), Messages.getString( "COLOR_SKYBLUE" ), Messages.getString( "COLOR_PLUM" ), Messages.getString( "COLOR_GRAY25PERCENT" ),
				Messages.getString( "COLOR_ROSE" ), Messages.getString( "COLOR_TAN" ), Messages.getString( "COLOR_LIGHTYELLOW" ), Messages.getString( "COLOR_LIGHTGREEN" ), Messages.getString( "COLOR_LIGHTTURQUOISE" ), Messages.getString( "COLOR_PALEBLUE" ), Messages.getString( "COLOR_LAVENDER" ), Messages.getString( "COLOR_WHITE" )
		};
	}
	
	/**
	 * Column count for the grid; 40 entries divided by 8 give exactly five full rows.
	 */
	public static final int DEFAULT_COLORS_COLUMNS = 8;

}
