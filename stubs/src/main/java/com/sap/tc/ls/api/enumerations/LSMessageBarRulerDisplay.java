/*
 * Stand-in for the rendering engine's enumeration LSMessageBarRulerDisplay (no registry serves the engine):
 * whether a message bar shows a ruler.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSMessageBarRulerDisplay {
	NONE
}
