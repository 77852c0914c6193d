/*
 * Stand-in for the rendering engine's look-and-feel service (no registry serves the engine): one
 * theme, "sap_std", whose files lie under the application's own context path:
 *   CONTEXT/themes/                      the theme root
 *   CONTEXT/themes/sap_std/css/ls.css    the style sheet (shipped in META-INF/resources)
 *   CONTEXT/themes/sap_std/img/1x1.gif   the space image
 */
package com.sap.tc.ls.styles.laf;

import com.sap.tc.ls.environment.Environment;

import java.util.Map;

public final class LAFServiceProvider {

	private static final String THEME = "sap_std";

	private static final class ThemeContext implements IThemeContext {
		private final String themeId;
		private final String themepartId;
		private final String device;
		private final boolean rtl;

		ThemeContext(final String themeId, final String themepartId, final String device, final boolean rtl) {
			this.themeId = themeId;
			this.themepartId = themepartId;
			this.device = device;
			this.rtl = rtl;
		}

		@Override
		public String toString() {
			return "theme " + themeId + (themepartId == null ? "" : "/" + themepartId) + " for " + device
					+ (rtl ? ", right to left" : "");
		}
	}

	private static final class Service implements ILAFService, ICssProvider, IStyleSheetLinkProvider {

		private static String themeRoot() {
			return Environment.getInstance().getContextPath() + "/themes/";
		}

		public String getDefaultThemeId() {
			return THEME;
		}

		public IThemeContext createThemeContext(final String themeId, final String themepartId, final String device,
				final boolean isRTL) {
			return new ThemeContext(themeId, themepartId, device, isRTL);
		}

		public boolean existsTheme(final IThemeContext themeContext) {
			return themeContext instanceof ThemeContext && THEME.equals(((ThemeContext) themeContext).themeId);
		}

		public IStyleSheetLinkProvider getStyleSheetLinkProviderInterface() {
			return this;
		}

		public ICssProvider getCssProviderInterface() {
			return this;
		}

		public String getExternalThemeRoot(final Map<String, String[]> requestParameters, final IThemeContext themeContext) {
			return themeRoot();
		}

		public String getExternalStyleSheetLink(final Map<String, String[]> requestParameters,
				final IThemeContext themeContext) {
			return themeRoot() + ((ThemeContext) themeContext).themeId + "/css/ls.css";
		}

		public String getExternalSpaceImage() {
			return themeRoot() + THEME + "/img/1x1.gif";
		}
	}

	private static final ILAFService SERVICE = new Service();

	private LAFServiceProvider() {
	}

	public static ILAFService getLAFService() throws LAFServiceNotAvailableException {
		return SERVICE;
	}
}
