/*
 * Routes fourteen SWT event types through one listener into empty onXxx hooks, so a canvas
 * subclass overrides the hooks it needs instead of adding listeners. On construction it also
 * subscribes to the current color scheme, and by default it repaints when that scheme changes. On
 * dispose it unsubscribes before calling onDispose. One string, set through setAccessibleString,
 * serves as both the accessible name and the tooltip.
 */
package com.sap.ui.controls.swt.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * This class is an abstract base class for controls. It provides empty methods for the standard SWT events. A subclass should not have
 * the need to add listeners, it just needs to overwrite any of the onXXX(..) method below.
 * 
 */
public abstract class AbstractCanvas extends Canvas {

	// Current color scheme
	protected ColorScheme scheme = ColorScheme.getCurrent();

	private String accessibleString = null;

	private ColorSchemeChangedListener colorSchemeChangedListener;

	public AbstractCanvas(Composite parent, int style) {
		super(parent, style);

		// One shared listener handles every event type, switching on e.type. A type must appear
		// both in the events array and as a case here, or its hook never runs.
		Listener listener = new Listener() {
			public void handleEvent(Event e) {
				switch (e.type) {
				// Removing the scheme listener before onDispose stops later scheme changes from
				// calling redraw on a disposed widget.
				case SWT.Dispose:
					if (scheme != null) {
						scheme.removeColorSchemeChangedListener(colorSchemeChangedListener);
					}
					onDispose();
					break;
				case SWT.Paint:
					onPaint(e);
					break;
				case SWT.Resize:
					onResize(e);
					break;
				case SWT.MouseDown:
					onMouseDown(e);
					break;
				case SWT.MouseUp:
					onMouseUp(e);
					break;
				case SWT.MouseDoubleClick:
					onMouseDoubleClick(e);
					break;
				case SWT.MouseEnter:
					onMouseEnter(e);
					break;
				case SWT.MouseExit:
					onMouseExit(e);
					break;
				case SWT.MouseMove:
					onMouseMove(e);
					break;
				case SWT.KeyDown:
					onKeyDown(e);
					break;
				case SWT.KeyUp:
					onKeyUp(e);
					break;
				case SWT.Traverse:
					onTraverse(e);
					break;
				case SWT.FocusIn:
					onFocusIn(e);
					break;
				case SWT.FocusOut:
					onFocusOut(e);
					break;
				}
			}
		};

		// Only these types reach the switch, so adding a new hook needs an entry here too.
		int[] events = new int[] { SWT.Dispose, SWT.Paint, SWT.Resize, SWT.MouseDown, SWT.MouseUp, SWT.MouseDoubleClick, SWT.MouseEnter,
				SWT.MouseExit, SWT.MouseMove, SWT.KeyDown, SWT.KeyUp, SWT.Traverse, SWT.FocusIn, SWT.FocusOut, };
		for (int i = 0; i < events.length; i++) {
			addListener(events[i], listener);
		}

		// While accessibleString is null, e.result is left unchanged, so the platform's default
		// name stays.
		this.getAccessible().addAccessibleListener(new AccessibleAdapter() {

			@Override
			public void getName(AccessibleEvent e) {
				if (accessibleString != null) {
					e.result = accessibleString;
				}
			}
		});

		colorSchemeChangedListener = new ColorSchemeChangedListener() {
			public void colorSchemeChanged(ColorScheme scheme) {
				onColorSchemeChanged(scheme);
			}
		};
		// Registration runs only after colorSchemeChangedListener is assigned; the Dispose case
		// removes this same instance.
		scheme.addColorSchemeChangedListener(colorSchemeChangedListener);
	}

	protected void onDispose() {
	}

	/**
	 * A full redraw is the default reaction, which then comes back through onPaint.
	 */
	protected void onColorSchemeChanged(ColorScheme scheme) {
		this.redraw();
	}

	protected void onResize(Event e) {
	}

	protected void onPaint(Event e) {
	}

	protected void onFocusIn(Event e) {
	}

	protected void onFocusOut(Event e) {
	}

	protected void onMouseDown(Event e) {
	}

	protected void onMouseUp(Event e) {
	}

	protected void onMouseDoubleClick(Event e) {
	}

	protected void onMouseEnter(Event e) {
	}

	protected void onMouseExit(Event e) {
	}

	protected void onMouseMove(Event e) {
	}

	protected void onKeyDown(Event e) {
	}

	protected void onKeyUp(Event e) {
	}

	protected void onTraverse(Event e) {
	}

	public ColorScheme getScheme() {
		return scheme;
	}

	public String getAccessibleString() {
		return accessibleString;
	}

	/**
	 * Passing null clears the tooltip and restores the default accessible name.
	 */
	public void setAccessibleString(String accessibleString) {
		this.accessibleString = accessibleString;
		setToolTipText(accessibleString);
	}
}
