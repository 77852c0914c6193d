package com.sap.ui.controls.swt.common;

/**
 * The methods that must be implemented by an listener for the color scheme changed event.
 */
public interface ColorSchemeChangedListener
{
    /**
     * Notifies a listener that the color scheme changed.
     *
     * @param colorScheme The new color scheme.
     */
    void colorSchemeChanged( ColorScheme colorScheme );
}
