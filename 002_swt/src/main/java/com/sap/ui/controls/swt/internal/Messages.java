package com.sap.ui.controls.swt.internal;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class for resource bundle including translations
 */
public class Messages {

	/**
	 * Base name of the properties files; ResourceBundle picks the variant for the default locale.
	 */
	private static final String BUNDLE_NAME = "com.sap.ui.controls.swt.internal.messages"; //$NON-NLS-1$

	private Messages() {
	}

	/**
	 * Loaded once when the class is initialised; if the bundle is missing, class initialisation
	 * fails.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Gets a string based on its key
	 * 
	 * @param key
	 *            Key for string to use
	 * @return Matching string
	 */
	public static String getString(String key) {
		// A null key is not caught here: ResourceBundle.getString throws NullPointerException for
		// it.
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key between exclamation marks instead of an exception, so
			// untranslated labels are visible in the UI.
			return "!" + key + "!"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
