/*
 * Stand-in for the rendering engine's enumeration LSDataTipType (no registry serves the engine):
 * the kind of a data tip.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSDataTipType {
	ERROR, WARNING, TEXT
}
