/*
 * Stand-in for the rendering engine's browser detection (no registry serves the engine): each
 * answer is computed from the user-agent string it is given.
 */
package com.sap.tc.ls.useragent;

import com.sap.tc.ls.api.enumerations.LSAccessibility;
import com.sap.tc.ls.api.enumerations.LSDevice;
import com.sap.tc.ls.api.enumerations.LSPlatform;
import com.sap.tc.ls.api.enumerations.LSRenderingMode;
import com.sap.tc.ls.api.enumerations.LSUserAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LSBrowserDetection {

	/** The token that names each user agent family and precedes its version, in the order they are tried. */
	private static final Object[][] AGENTS = {
		{ LSUserAgent.EDGE, "Edg(?:e|A|iOS)?/" },
		{ LSUserAgent.OPERA, "(?:OPR|Opera)/" },
		{ LSUserAgent.CHROME, "(?:Chrome|Chromium|CriOS)/" },
		{ LSUserAgent.FIREFOX, "(?:Firefox|FxiOS)/" },
		{ LSUserAgent.SAFARI, "Version/(?=.*Safari/)" },
		{ LSUserAgent.MSIE, "(?:MSIE |Trident/.*rv:)" },
	};

	private static final Pattern VERSION = Pattern.compile("^(\\d+(?:\\.\\d+)?)");

	private LSBrowserDetection() {
	}

	private static Matcher find(final String userAgent, final String token) {
		final Matcher m = Pattern.compile(token).matcher(userAgent);
		return m.find() ? m : null;
	}

	public static LSUserAgent getLSUserAgent(final String userAgent) {
		for (final Object[] agent : AGENTS) {
			if (find(userAgent, (String) agent[1]) != null) {
				return (LSUserAgent) agent[0];
			}
		}
		return LSUserAgent.UNKNOWN;
	}

	/** The major and minor version that follows the family's token; 0 when unknown. */
	public static float getUserAgentVersion(final String userAgent) {
		for (final Object[] agent : AGENTS) {
			final Matcher m = find(userAgent, (String) agent[1]);
			if (m != null) {
				final Matcher v = VERSION.matcher(userAgent.substring(m.end()));
				return v.find() ? Float.parseFloat(v.group(1)) : 0f;
			}
		}
		return 0f;
	}

	public static LSPlatform getLSPlatform(final String userAgent) {
		if (userAgent.contains("Android")) {
			return LSPlatform.ANDROID;
		}
		if (userAgent.matches(".*(iPhone|iPad|iPod).*")) {
			return LSPlatform.IOS;
		}
		if (userAgent.contains("Windows")) {
			return LSPlatform.WINDOWS;
		}
		if (userAgent.contains("Mac OS X") || userAgent.contains("Macintosh")) {
			return LSPlatform.MAC;
		}
		if (userAgent.contains("Linux") || userAgent.contains("X11")) {
			return LSPlatform.LINUX;
		}
		return LSPlatform.UNKNOWN;
	}

	private static boolean isInternetExplorerBelow(final String userAgent, final float version) {
		return getLSUserAgent(userAgent) == LSUserAgent.MSIE && getUserAgentVersion(userAgent) < version;
	}

	/** Internet Explorer before 8 knows only the quirks mode; every other browser gets the preferred mode. */
	public static LSRenderingMode getRenderingMode(final String userAgent, final boolean detectDocumentMode,
			final String ieParameter, final LSRenderingMode preferred) {
		return isInternetExplorerBelow(userAgent, 8) ? LSRenderingMode.QUIRKS : preferred;
	}

	public static LSDevice getLSDevice(final String userAgent) {
		return isInternetExplorerBelow(userAgent, 8) ? LSDevice.quirks : LSDevice.standards;
	}

	/** Internet Explorer before 7 loads scripts on demand only through ActiveX. */
	public static boolean getRequiresActiveXforLoadOnDemand(final String userAgent) {
		return isInternetExplorerBelow(userAgent, 7);
	}

	/** Scripts are loaded on demand for every known browser; unknown agents get all at once. */
	public static boolean getLoadOnDemand(final String userAgent) {
		return getLSUserAgent(userAgent) != LSUserAgent.UNKNOWN;
	}

	public static LSAccessibility getAccessibility(final String userAgent) {
		return userAgent.matches(".*\\b(JAWS|NVDA)\\b.*") ? LSAccessibility.SCREENREADER : LSAccessibility.STANDARD;
	}
}
