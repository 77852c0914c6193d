/*
 * Stand-in for the rendering engine's enumeration LSScrollingMode (no registry serves the engine):
 * the scrolling of a scroll container.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSScrollingMode {
	NONE
}
