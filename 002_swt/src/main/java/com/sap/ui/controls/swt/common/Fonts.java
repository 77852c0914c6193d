package com.sap.ui.controls.swt.common;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Used to manage a single font set.
 * 
 */
public class Fonts {

	/**
	 * This cache is static and shared by the whole application, and it is not synchronized, so it
	 * must be used from the UI thread only.
	 */
	private static Map<String, Font> map = new HashMap<String, Font>();
	private static String defaultFontName = "";
	private static int defaultFontHeight = 0;

	static {
		// Runs on first class access, so it may create a Display as a side effect when none
		// exists.
		initDefaultFont();
	}
	
	private Fonts() {

	}

	/**
	 * Determine the default font.
	 */
	private static void initDefaultFont() {
		Display display = Display.getCurrent();
		
		if (display == null) {
			// display not available yet, let's create a temp shell just to get the
			// default font
			Shell shell = new Shell();
			
			// get the default font
			defaultFontName = shell.getFont().getFontData()[0].getName();
			defaultFontHeight = shell.getFont().getFontData()[0].getHeight();
			
			// let's destroy the shell we just created
			shell.dispose();
			
		} else {
			defaultFontName = display.getSystemFont().getFontData()[0].getName();
			defaultFontHeight = display.getSystemFont().getFontData()[0].getHeight();
		}		
	}
	
	/**
	 * Retrieves the default font height.
	 * 
	 * @return default font height in pt.
	 */
	public static int getDefaultFontHeight() {
		return defaultFontHeight;
	}

	/**
	 * Retrieves the default font name.
	 * 
	 * @return default font name.
	 */
	public static String getDefaultFontName() {
		return defaultFontName;
	}

	/**
	 * Get the default font.
	 * 
	 * @return font
	 */
	public static Font getDefaultFont() {
		return getFont(defaultFontName, defaultFontHeight, 0);
	}

	/**
	 * Get the default bold font.
	 * 
	 * @return font
	 */
	public static Font getDefaultBoldFont() {
		return getFont(defaultFontName, defaultFontHeight, 1);
	}

	/**
	 * Get the default italic font.
	 * 
	 * @return font
	 */
	public static Font getDefaultItalicFont() {
		return getFont(defaultFontName, defaultFontHeight, 2);
	}

	/**
	 * Get the default bold italic font.
	 * 
	 * @return font
	 */
	public static Font getDefaultBoldItalicFont() {
		return getFont(defaultFontName, defaultFontHeight, 3);
	}

	/**
	 * Get the title font.
	 * 
	 * @return font
	 */
	public static Font getTitleFont() {
		return getFont(defaultFontName, defaultFontHeight + 3, 0);
	}

	/**
	 * Get the bold title font.
	 * 
	 * @return font
	 */
	public static Font getTitleBoldFont() {
		return getFont(defaultFontName, defaultFontHeight + 3, 1);
	}

	/**
	 * Dispose all stored fonts.
	 */
	public static void dispose() {
		for (String key : map.keySet()) {
			map.get(key).dispose();
		}
		// After clear() the default name and height are kept, so fonts can be created again.
		map.clear();
	}

	/**
	 * Get a specific font, either from cache or create a new one
	 * 
	 * @param name
	 *            the font name
	 * @param height
	 *            the font height
	 * @param style
	 *            the font style
	 * @return the font
	 */
	public static Font getFont(String name, int height, int style) {
		// Reusing the same key returns a shared instance; dispose() invalidates every instance
		// handed out earlier.
		String key = name + "_" + height + "_" + style;
		if (map.containsKey(key)) {
			return map.get(key);
		} else {
			Font ft = new Font(Display.getCurrent(), name, height, style);
			map.put(key, ft);
			return ft;
		}
	}
}
