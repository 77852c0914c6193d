/*
 * Stand-in for the rendering engine's enumeration LSSapTableCellType (no registry serves the engine):
 * the kind of a table cell.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSSapTableCellType {
	EMPTYROW
}
