/*
 * Stand-in for the rendering engine's enumeration LSAccessibility (no registry serves the engine):
 * whether the user agent is a screen reader.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSAccessibility {
	STANDARD, SCREENREADER
}
