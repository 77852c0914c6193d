/*
 * Stand-in for the rendering engine's enumeration LSScriptCallPhase (no registry serves the engine):
 * when a script call of a delta update runs.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSScriptCallPhase {
	BEFORE_UPDATE
}
