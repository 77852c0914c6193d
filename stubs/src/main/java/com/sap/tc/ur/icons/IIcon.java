/*
 * Stand-in for the icon library's icon (no registry serves the library).
 */
package com.sap.tc.ur.icons;

public interface IIcon {

	String name();
}
