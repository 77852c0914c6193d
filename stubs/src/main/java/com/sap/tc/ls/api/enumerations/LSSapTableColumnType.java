/*
 * Stand-in for the rendering engine's enumeration LSSapTableColumnType (no registry serves the engine):
 * the kind of a table column.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSSapTableColumnType {
	SELECTIONCOLUMN
}
