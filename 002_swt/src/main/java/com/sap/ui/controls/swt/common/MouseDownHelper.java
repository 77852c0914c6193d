package com.sap.ui.controls.swt.common;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Helper to enable widget activation states via mouse down on a widget
 */
public class MouseDownHelper {
	/**
	 * One display filter serves every registered composite; it is created with the first
	 * registration and then stays installed.
	 */
	private static Listener mouseDownListener = null;
	/**
	 * Each composite keeps its own list of listeners; the entry is removed when the last listener
	 * is removed.
	 */
	private static Hashtable<Composite, List<MouseHelperListener>> mouseDownHashtable = new Hashtable<Composite, List<MouseHelperListener>>();
	
	/**
	 * Adds a Composite Listener to activate the Composite
	 * by mouse down. The Composite is activated by a mouse
	 * down inside its visible client area within the same shell;
	 * any other mouse down resets the activation state
	 * (areaDeactivated is called)
	 * @param composite the composite to register
	 * @param listener listener to handle the events
	 */
	public static void addCompositeListener(Composite composite, MouseHelperListener listener) {
		if (mouseDownListener == null) {
			initMouseDownListener();
		}
		List<MouseHelperListener> listeners = mouseDownHashtable.get(composite);
		if (listeners == null) {
			listeners = new ArrayList<MouseHelperListener>();
			mouseDownHashtable.put(composite, listeners);
		}
		listeners.add(listener);
	}
	
	public static void removeCompositeListener(Composite composite, MouseHelperListener listener) {
		List<MouseHelperListener> listeners = mouseDownHashtable.get(composite);
		if (listeners == null) return;
		listeners.remove(listener);
		if (listeners.size() == 0) mouseDownHashtable.remove(composite);
	}
	
	private static void fireAreaActivatedListeners(Composite composite, int x, int y) {
		List<MouseHelperListener> listeners = mouseDownHashtable.get(composite);
		if (listeners == null) return;
		for (MouseHelperListener listener : listeners) {
			listener.areaActivated(composite, x, y);
		}		
	}
	
	private static void fireAreaDeactivatedListeners(Composite composite) {
		List<MouseHelperListener> listeners = mouseDownHashtable.get(composite);
		if (listeners == null) return;
		for (MouseHelperListener listener : listeners) {
			listener.areaDeactivated(composite);
		}				
	}
	
	private static void initMouseDownListener() {
		mouseDownListener = new Listener() {
			
			public void handleEvent(Event event) {
				// The event is a display filter on MouseDown, so its coordinates are relative to
				// whichever control was clicked and are converted to display coordinates.
				Control control = (Control) event.widget;
				Point p = control.toDisplay(event.x, event.y);				
				// Every registered composite gets either an activation or a deactivation for each
				// mouse down.
				for (Composite composite : mouseDownHashtable.keySet()) {
					Rectangle r = composite.getClientArea();
					// The client area is moved to display coordinates so it can be compared with
					// the click point.
					Point displayPoint = composite.toDisplay(r.x, r.y);
					r.x = displayPoint.x;
					r.y = displayPoint.y;
					// A click counts only in a visible composite in the same shell; an overlapping
					// window at the same position does not activate it.
					if (composite.getVisible() && r.contains(p) && control.getShell() == composite.getShell()) {
						Point controlPoint = composite.toControl(p.x, p.y);
						fireAreaActivatedListeners(composite, controlPoint.x, controlPoint.y);
					} else {
						fireAreaDeactivatedListeners(composite);
					}
				}
			}
		};
		Display.getCurrent().addFilter(SWT.MouseDown, mouseDownListener);
	}
}
