/*
 * Stand-in for the rendering engine's enumeration LSMessageBarDesign (no registry serves the engine):
 * the design of a message bar.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSMessageBarDesign {
	TRANSPARENT
}
