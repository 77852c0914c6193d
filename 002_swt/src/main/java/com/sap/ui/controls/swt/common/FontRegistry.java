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
public class FontRegistry {

	/**
	 * Fonts are cached by name, height and style; this registry owns them, and they stay valid
	 * until dispose().
	 */
	private Map<String, Font> map = new HashMap<String, Font>();
	private String defaultFontName = "";
	private int defaultFontHeight = 0;

	/**
	 * Default constructor, checks the current default font.
	 */
	public FontRegistry() {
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
			// Only the first FontData entry is used.
			defaultFontName = display.getSystemFont().getFontData()[0].getName();
			defaultFontHeight = display.getSystemFont().getFontData()[0].getHeight();
		}
	}

	/**
	 * Retrieves the default font height.
	 * 
	 * @return default font height in pt.
	 */
	public int getDefaultFontHeight() {
		return defaultFontHeight;
	}

	/**
	 * Retrieves the default font name.
	 * 
	 * @return default font name.
	 */
	public String getDefaultFontName() {
		return defaultFontName;
	}

    /**
	 * Dispose all cached fonts.
	 */
	public void dispose() {
		for (String key : map.keySet()) {
			// After dispose() the cache is empty, so later getFont calls create new Font objects.
			map.get(key).dispose();
		}
		map.clear();
	}

    /**
     * Get a specific font, either from cache or create a new one.
     * 
     * @param name
     *            the font name
     * @param height
     *            the font height
     * @param style
     *            the font style
     * @return the font
     */
    public Font getFont(String name, int height, int style) {
        // Key example: "Arial_10_1". Calls with the same name, height and style return the same
        // shared Font instance, which callers must not dispose.
        final String key = name + "_" + height + "_" + style;
        if (map.containsKey(key)) {
            return map.get(key);
        } else {
            // Needs a current Display; on a non-UI thread Display.getCurrent() is null.
            final Font ft = new Font(Display.getCurrent(),
                    name, height, style);
            map.put(key, ft);
            return ft;
        }
    }

    /**
     * Get the default font with specific style.
     * 
     * @param height
     *            the font height
     * @param style
     *            the font style
     * 
     * @return the font
     */
    public Font getFont(int height, int style) {
        return getFont(defaultFontName, height, style);
    }

    /**
     * Get the default font.
     * 
     * @return the font
     */
    public Font getDefaultFont() {
        return getFont(defaultFontName, defaultFontHeight, 0);
    }

    /**
     * Get the default bold font.
     * 
     * @return the font
     */
    public Font getDefaultBoldFont() {
        // Style values 1, 2 and 3 equal SWT.BOLD, SWT.ITALIC and BOLD|ITALIC.
        return getFont(defaultFontName, defaultFontHeight, 1);
    }

    /**
     * Get the default italic font.
     * 
     * @return the font
     */
    public Font getDefaultItalicFont() {
        return getFont(defaultFontName, defaultFontHeight, 2);
    }

    /**
     * Get the default bold italic font.
     * 
     * @return the font
     */
    public Font getDefaultBoldItalicFont() {
        return getFont(defaultFontName, defaultFontHeight, 3);
    }

    /**
     * Get the title font.
     * 
     * @return the font
     */
    public Font getTitleFont() {
        // Title fonts are 3 points larger than the default height, for example 9 becomes 12.
        return getFont(defaultFontName, defaultFontHeight + 3, 0);
    }

    /**
     * Get the bold title font.
     * 
     * @return the font
     */
    public Font getTitleBoldFont() {
        return getFont(defaultFontName, defaultFontHeight + 3, 1);
    }
}
