/*
 * Caches SWT colors keyed by RGB value, creating each one on the current display the first time it
 * is requested. dispose releases every cached color and empties the cache, so later requests
 * create new colors.
 */
package com.sap.ui.controls.swt.common;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class ColorRegistry {
    private Hashtable<RGB, Color> colorsMap = new Hashtable<RGB, Color>();

    public Color getColor(RGB rgbColor) {
        if (rgbColor == null) return null;

        // RGB compares by its components, so separate RGB objects with equal values share one
        // Color.
        Color existingColor = colorsMap.get(rgbColor);

        if (existingColor == null) {
            existingColor = new Color(Display.getCurrent(), rgbColor);
            colorsMap.put(rgbColor, existingColor);
        }

        return existingColor;
    }

    public void dispose() {
        Enumeration<Color> colors = colorsMap.elements();
        Color color = null;

        while (colors.hasMoreElements()) {
            color = colors.nextElement();
            if (color != null) {
                color.dispose();
            }
        }

        // Clearing keeps getColor from handing out colors that were just disposed.
        colorsMap.clear();
    }

}
