/*
 * Stand-in for the rendering engine's provider of theme links (no registry serves the engine).
 */
package com.sap.tc.ls.styles.laf;

import java.util.Map;

public interface IStyleSheetLinkProvider {

	String getExternalThemeRoot(Map<String, String[]> requestParameters, IThemeContext themeContext);

	String getExternalStyleSheetLink(Map<String, String[]> requestParameters, IThemeContext themeContext);

	String getExternalSpaceImage();
}
