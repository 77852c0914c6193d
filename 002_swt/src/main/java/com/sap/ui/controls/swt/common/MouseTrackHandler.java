/*
 * Turns mouse tracking over a composite and its descendants into one enter/exit pair for the
 * registered listeners, as if they were a single area. The constructor attaches one shared
 * listener to the parent and each child found at that moment; attach runs only there. When the
 * pointer moves between attached controls, the exit is deferred and the following enter sets
 * currentControl, so no exit or second enter is fired. Call dispose to remove the listener.
 */
package com.sap.ui.controls.swt.common;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;

public class MouseTrackHandler {
	private Composite parent = null;	
	private Widget currentControl = null;
	private boolean isInside = false;
	private List<MouseTrackListener> mouseTrackListeners = new ArrayList<MouseTrackListener>();
	private MouseTrackListener mouseTrackListener = null;
	
	public MouseTrackHandler(Composite parent) {
		this.parent = parent;
		mouseTrackListener  = new MouseTrackListener() {

			public void mouseEnter(MouseEvent e) {
				// The old state is read before it is set so enter fires only on an
				// outside-to-inside change; entering another attached control while inside only
				// updates currentControl.
				boolean inside = isInside;
				currentControl = e.widget;
				isInside = true;
				if (inside) return;
				fireMouseEnter(e);
			}

			public void mouseExit(final MouseEvent e) {
				currentControl = null;
				// defer the exit so that a mouseEnter on another attached
				// control can cancel it
				getParent().getDisplay().asyncExec(new Runnable() {
					public void run() {
						// Still null means no attached control was entered since this exit, so the
						// pointer left the whole tree.
						if (currentControl == null) {
							isInside = false;
							fireMouseExit(e);
						}
					}
				});
			}

			public void mouseHover(MouseEvent e) {
				fireMouseHover(e);
			}
			
		};
		attach();
	}
	
	private void attach() {
		List<Control> list = CompositeHelper.getRecursiveChildren(parent);
		list.add(parent);
		for (Control control : list) {
			control.addMouseTrackListener(mouseTrackListener);
		}
	}
	
	private void detach() {
		for (Control control : CompositeHelper.getRecursiveChildren(parent)) {
			control.removeMouseTrackListener(mouseTrackListener);
		}		
		// The parent is handled after the loop, mirroring attach, which added it to the list
		// itself.
		parent.removeMouseTrackListener(mouseTrackListener);
	}
	
	private void fireMouseEnter(MouseEvent e) {
		for (MouseTrackListener listener : mouseTrackListeners) {
			listener.mouseEnter(e);
		}
	}
	
	private void fireMouseExit(MouseEvent e) {
		for (MouseTrackListener listener : mouseTrackListeners) {
			listener.mouseExit(e);
		}
	}
	
	private void fireMouseHover(MouseEvent e) {
		for (MouseTrackListener listener : mouseTrackListeners) {
			listener.mouseHover(e);
		}
	}
	
	public void dispose() {
		detach();
	}

	public Composite getParent() {
		return parent;
	}

	public Widget getCurrentControl() {
		return currentControl;
	}

	public void addMouseTrackListener(MouseTrackListener listener) {
		// Duplicates are skipped so each listener gets each event once.
		if (!mouseTrackListeners.contains(listener)) mouseTrackListeners.add(listener);
	}
	
	public void removeMouseTrackListener(MouseTrackListener listener) {
		mouseTrackListeners.remove(listener);
	}		
}
