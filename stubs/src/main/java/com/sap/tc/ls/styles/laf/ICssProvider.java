/*
 * Stand-in for the rendering engine's style sheet provider (no registry serves the engine).
 */
package com.sap.tc.ls.styles.laf;

public interface ICssProvider {

	String getDefaultThemeId();
}
