/*
 * Stand-in for the rendering engine's enumeration LSInputState (no registry serves the engine):
 * the input state of a field.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSInputState {
	NONE, WARNING, ERROR
}
