/*
 * Stand-in for the rendering engine's theme context (no registry serves the engine): the theme,
 * theme part, device and text direction a page is styled for.
 */
package com.sap.tc.ls.styles.laf;

public interface IThemeContext {
}
