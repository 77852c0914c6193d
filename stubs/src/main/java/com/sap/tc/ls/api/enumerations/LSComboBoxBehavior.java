/*
 * Stand-in for the rendering engine's enumeration LSComboBoxBehavior (no registry serves the engine):
 * how a combo box takes its value.
 */
package com.sap.tc.ls.api.enumerations;

public enum LSComboBoxBehavior {
	DROPDOWNSELECT
}
