package com.sap.ui.controls.swt.common;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * The color scheme class that takes care of colors used for special common controls.
 * 
 */
public interface IColorScheme {

	/* primary color area */
	public static final int PRIMARY_AREA0 = 0;
	/**
	 * getRGB and getColor take these values; the numbers are not contiguous, so they must not be
	 * used as array indices.
	 */
	public static final int PRIMARY_AREA1 = 1;
	public static final int PRIMARY_AREA2 = 2;
	public static final int PRIMARY_AREA3 = 3;
	public static final int PRIMARY_AREA4 = 4;
	public static final int PRIMARY_AREA5 = 5;

	/* secondary color area */
	public static final int SECONDARY_AREA1 = 11;
	/**
	 * Secondary areas start at 1; there is no SECONDARY_AREA0.
	 */
	public static final int SECONDARY_AREA2 = 12;
	public static final int SECONDARY_AREA3 = 13;
	public static final int SECONDARY_AREA4 = 14;
	public static final int SECONDARY_AREA5 = 15;

	/* group area */
	public static final int GROUP_AREA1 = 20;
	public static final int GROUP_AREA2 = 21;
	public static final int GROUP_SELECT1 = 22;
	public static final int GROUP_SELECT2 = 23;
	/**
	 * Each group starts at a multiple of ten, which leaves room for new constants inside a group.
	 */
	public static final int SELECTED_ITEMS = 24;
	
	/* text */
	public static final int TEXT = 30;
	public static final int TEXT_SELECTED = 31;
	public static final int TEXT_GRAYED = 32;
	
	/**
	 * Retrieves the RGB-base for a color
	 * @param constant
	 * @return the RGB value of the color constant
	 */
	RGB getRGB(int constant);

	/**
	 * Retrieves the Color for a color constant.
	 * The Colors need to be disposed always by the implementation.
	 * A client should not dispose a Color instance.
	 * 
	 * @param constant
	 * @return the color of the color constant
	 */
	Color getColor(int constant);
	
	/**
	 * Adds a listener to the color scheme.
	 * 
	 * @param listener
	 */
	void addColorSchemeListener (IColorSchemeListener listener);
	
	/**
	 * Removes a listener of the color scheme.
	 * 
	 * @param listener
	 */
	void removeColorSchemeListener (IColorSchemeListener listener);
	
	/**
	 * This method has to be called by the parent component
	 * & disposes colors that are created by the color scheme.
	 */
	void dispose ();
}
