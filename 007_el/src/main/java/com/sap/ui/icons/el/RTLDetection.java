package com.sap.ui.icons.el;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Detects right-to-left languages.
 */
public final class RTLDetection implements Serializable {

	/**
	 * Filled once when the class loads and never changed afterwards, so lookups need no locking.
	 */
	private static final Set<Locale> rtlLocales = new HashSet<Locale>();
	static {
		Properties rtlProperties = new Properties();
		// If the mapping resource is missing, the stream is null. load then fails with an
		// unchecked exception, which makes class initialization fail.
		InputStream resourceAsStream = RTLDetection.class.getResourceAsStream("mapping.properties");
		try {
			rtlProperties.load(resourceAsStream);
		}
		catch (IOException x) {
			throw new RuntimeException(x);
		}
		for (Map.Entry<Object,Object> entry : rtlProperties.entrySet()) {
			Object key = entry.getKey();
			Object value = entry.getValue();
			if ((key == null) || (value == null)) {
				continue;
			}
			// Only keys whose value parses as true are added. Keys have the form
			// language[,country[,variant]], and keys with more than three parts are ignored.
			if (Boolean.parseBoolean(value.toString())) {
				String[] splittedLocale = key.toString().split(",");
				switch (splittedLocale.length) {
				case 1: {
					Locale locale = new Locale(splittedLocale[0]);
					rtlLocales.add(locale);
					break;
				}
				case 2: {
					Locale locale = new Locale(splittedLocale[0], splittedLocale[1]);
					rtlLocales.add(locale);
					break;
				}
				case 3: {
					Locale locale = new Locale(splittedLocale[0], splittedLocale[1], splittedLocale[2]);
					rtlLocales.add(locale);
					break;
				}
				default:
					break;
				}
			}
		}
	}
	
	private static final long serialVersionUID = 2064779251868041950L;
	
	/**
	 * Returns true, if the given Locale refers to a RTL language.
	 * @param locale the Locale to check
	 * @return true, if the given Locale refers to a RTL language
	 */
	public static boolean isRTL(Locale locale) {
		// Matching uses Locale.equals, so a locale with a country or variant matches only if that
		// exact combination is listed. It does not fall back to the bare language.
		if (rtlLocales.contains(locale)) {
			return true;
		}
		return false;
	}
	
	private final boolean rtl;
	
	/**
	 * Constructs a new instance for the given Locale.
	 * @param locale the Locale to check
	 */
	public RTLDetection(Locale locale) {
		if (rtlLocales.contains(locale)) {
			rtl = true;
		}
		else {
			rtl = false;
		}
	}

	/**
	 * Returns true, if the Locale given at construction time refers to a RTL language.
	 * @return true, if the Locale given at construction time refers to a RTL language
	 */
	public boolean isRTL() {
		return rtl;
	}

}
