/*
 * Caches SWT Colors by RGB value, so each distinct RGB yields one Color. The cached Colors stay
 * alive until dispose frees them all and empties the cache.
 */
package com.sap.ui.controls.swt.common;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class ColorFactory {
	
	private Hashtable<RGB, Color> colorsMap;
	
	public ColorFactory() {
		colorsMap = new Hashtable<RGB, Color>();
	}
	
	public Color getColor(RGB rgb) {
		// Hashtable rejects null keys, so a null RGB returns null before the lookup.
		if(rgb == null) return null;
		
		Color color = colorsMap.get(rgb);
		if(color == null) {
			// Created on the calling thread's current display.
			color = new Color(Display.getCurrent(), rgb);
			colorsMap.put(rgb, color);
		}
		return color;
		
	}

	public void dispose() {
		Enumeration<Color> e = colorsMap.elements();
		Color color = null;
		while(e.hasMoreElements()) {
			color = e.nextElement();
			if(color != null) {
				color.dispose();
			}
		}
		
		colorsMap.clear();
	}
}
