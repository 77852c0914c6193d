package com.sap.ui.controls.swt.common;

/**
 * Notified after every color of the scheme has been updated.
 */
public interface IColorSchemeListener {

	/**
	 * Notifies the listener that the color scheme changed in some way.
	 * @param scheme
	 */
	void schemeChanged (IColorScheme scheme);
}
