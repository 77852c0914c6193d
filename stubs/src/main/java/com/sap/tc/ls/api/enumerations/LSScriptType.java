/*
 * Stand-in for the rendering engine's enumeration LSScriptType (no registry serves the engine):
 * the framework script that a script control stands for.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSScriptType {
	DOMAIN_RELAX, INIT_DOMAIN_RELAX, BASE_LIBRARY, INIT_BASE_LIBRARY, CLASSES
}
