/*
 * Stand-in for the rendering engine's enumeration LSUserAgent (no registry serves the engine):
 * the user agent family.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSUserAgent {
	EDGE, OPERA, CHROME, FIREFOX, SAFARI, MSIE, UNKNOWN
}
