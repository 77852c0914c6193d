/*
 * Stand-in for the rendering engine's enumeration LSRenderingMode (no registry serves the engine):
 * the HTML rendering mode of a page.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSRenderingMode {
	STANDARDS, QUIRKS
}
