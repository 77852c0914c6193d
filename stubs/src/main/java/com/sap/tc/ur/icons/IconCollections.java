/*
 * Stand-in for the icon library's collections (no registry serves the library): the collections,
 * their icons, relative URLs and tooltips come from the table icons.properties beside this class:
 *   collections=A,B                  the collections
 *   A.icons=x,y                      the icons of collection A
 *   A.themed=true                    whether A's icons lie under the theme path
 *   A.x.url=a/x.png                  the relative URL of icon x (also .url.disabled, .url.rtl)
 *   A.x.tooltip=Text                 its tooltip (also .tooltip.LOCALE, for example .tooltip.de)
 */
package com.sap.tc.ur.icons;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public final class IconCollections {

	private static final Properties TABLE = new Properties();

	static {
		try (InputStream in = IconCollections.class.getResourceAsStream("icons.properties")) {
			TABLE.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private IconCollections() {
	}

	private static List<String> list(final String key) {
		final List<String> result = new ArrayList<String>();
		for (final String s : TABLE.getProperty(key, "").split(",")) {
			if (!s.trim().isEmpty()) {
				result.add(s.trim());
			}
		}
		return result;
	}

	public static String[] getIconCollections() {
		return list("collections").toArray(new String[0]);
	}

	/** The icons of the collection; none for an unknown collection. */
	public static Collection<IIcon> getIconCollectionByName(final String collectionId) {
		final List<IIcon> icons = new ArrayList<IIcon>();
		for (final String name : list(collectionId + ".icons")) {
			icons.add(() -> name);
		}
		return icons;
	}

	/** Whether the collection's icons lie under the theme's path; only for a known theme. */
	public static boolean useThemePath(final String themeId, final String collectionId) {
		return themeId != null && Boolean.parseBoolean(TABLE.getProperty(collectionId + ".themed"));
	}

	/**
	 * The icon's URL relative to the icon root: its disabled or right-to-left variant where the
	 * table has one (parameter "isRtl"), else its plain URL; null for an unknown icon.
	 */
	public static String getRelativeUrl(final String themeId, final String collectionId, final String iconId,
			final boolean enabled, final Map<String, Boolean> parameters) {
		final String key = collectionId + "." + iconId + ".url";
		final boolean rtl = parameters != null && Boolean.TRUE.equals(parameters.get("isRtl"));
		String url = enabled ? null : TABLE.getProperty(key + ".disabled");
		if (url == null && rtl) {
			url = TABLE.getProperty(key + ".rtl");
		}
		return url != null ? url : TABLE.getProperty(key);
	}

	/** The tooltip in the locale, its language, or the default one; null for an unknown icon. */
	public static String getTooltip(final String collectionId, final String iconId, final Locale locale) {
		final String key = collectionId + "." + iconId + ".tooltip";
		final String tooltip = TABLE.getProperty(key + "." + locale, TABLE.getProperty(key + "." + locale.getLanguage()));
		return tooltip != null ? tooltip : TABLE.getProperty(key);
	}
}
