/*
 * Stand-in for the rendering engine's enumeration LSDevice (no registry serves the engine):
 * the device class a page is rendered for.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSDevice {
	standards, quirks, lsx
}
