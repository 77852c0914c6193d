/*
 * Stand-in for the rendering engine's enumeration LSForcedTextDirection (no registry serves the engine):
 * the text direction of a control.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSForcedTextDirection {
	INHERIT, LTR, RTL
}
