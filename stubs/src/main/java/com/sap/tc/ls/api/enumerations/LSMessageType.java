/*
 * Stand-in for the rendering engine's enumeration LSMessageType (no registry serves the engine):
 * the type of a message bar.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSMessageType {
	INFO, WARNING, ERROR, ALERT
}
