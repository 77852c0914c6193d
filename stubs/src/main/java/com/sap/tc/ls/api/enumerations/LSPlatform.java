/*
 * Stand-in for the rendering engine's enumeration LSPlatform (no registry serves the engine):
 * the operating system of the user agent.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSPlatform {
	WINDOWS, MAC, LINUX, ANDROID, IOS, UNKNOWN
}
