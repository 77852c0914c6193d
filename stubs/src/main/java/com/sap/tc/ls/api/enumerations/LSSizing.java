/*
 * Stand-in for the rendering engine's enumeration LSSizing (no registry serves the engine):
 * the vertical sizing of a control.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSSizing {
	FILL, PUSH
}
