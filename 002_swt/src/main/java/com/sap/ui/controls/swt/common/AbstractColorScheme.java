/*
 * Maps integer ids to RGB values that subclasses fill through setConstantRGB, and creates SWT
 * Colors for them lazily. Colors are cached by RGB, so ids that share a value share one Color.
 * Listeners are kept without duplicates and are notified by fireColorSchemeChanged. dispose frees
 * every cached Color.
 */
package com.sap.ui.controls.swt.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public abstract class AbstractColorScheme implements IColorScheme {
	
	private Map<Integer, RGB> rgbsMap;
	private Map<RGB, Color> colorsMap;
	private List<IColorSchemeListener> listeners;
	
	public AbstractColorScheme() {
		listeners = new ArrayList<IColorSchemeListener>();
		rgbsMap = new HashMap<Integer, RGB>();
		colorsMap = new HashMap<RGB, Color>();
	}
	
	public RGB getRGB(int id) {
		return rgbsMap.get(id);
	}
	
	/**
	 * On the first request for an RGB, the Color is created on the calling thread's current
	 * display and then reused.
	 */
	public Color getColor(int id) {
		RGB rgb = getRGB(id);
		Color color = colorsMap.get(rgb);
		if(color == null) {
			color = new Color(Display.getCurrent(), rgb);
			colorsMap.put(rgb, color);
		}
		return color;
	}
	
	public void addColorSchemeListener(IColorSchemeListener listener) {
		if(!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeColorSchemeListener(IColorSchemeListener listener) {
		if(listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}
	
	public void dispose() {
		disposeColors();
	}

	protected void fireColorSchemeChanged() {
		// Looping over an array copy lets a listener add or remove listeners during notification
		// without breaking the iteration.
		for(IColorSchemeListener listener : listeners.toArray(new IColorSchemeListener[listeners.size()])) {
			listener.schemeChanged(this);
		}
	}
	
	protected void setConstantRGB(int id, RGB rgb) {
		rgbsMap.put(id, rgb);
	}

	protected void disposeColors() {
		for(Color color : colorsMap.values()) {
			color.dispose();
		}
		colorsMap.clear();
	}
}
