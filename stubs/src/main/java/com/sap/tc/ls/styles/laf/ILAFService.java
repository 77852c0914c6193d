/*
 * Stand-in for the rendering engine's look-and-feel service (no registry serves the engine).
 */
package com.sap.tc.ls.styles.laf;

public interface ILAFService {

	String getDefaultThemeId();

	IThemeContext createThemeContext(String themeId, String themepartId, String device, boolean isRTL);

	boolean existsTheme(IThemeContext themeContext);

	IStyleSheetLinkProvider getStyleSheetLinkProviderInterface();

	ICssProvider getCssProviderInterface();
}
