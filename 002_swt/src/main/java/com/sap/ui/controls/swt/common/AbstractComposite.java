/*
 * Routes twelve SWT event types through one listener into empty onXxx hooks, so a composite
 * subclass overrides hooks instead of adding listeners. Unlike the canvas base, it dispatches no
 * key events. It subscribes to the current color scheme on construction, repaints on scheme
 * changes by default, and unsubscribes on dispose before onDispose runs. setAccessibleString
 * supplies both the tooltip and the accessible name.
 */
package com.sap.ui.controls.swt.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * This class is an abstract base class for controls. It provides empty methods for the standard SWT events. A subclass should not have
 * the need to add listeners, it just needs to overwrite any of the onXXX(..) method below.
 * 
 */
public abstract class AbstractComposite extends Composite {

	// Current color scheme
	protected ColorScheme scheme = ColorScheme.getCurrent();

	private String accessibleString = null;

	private ColorSchemeChangedListener colorSchemeChangedListener;

	public AbstractComposite(Composite parent, int style) {
		super(parent, style);

		// One shared listener handles every event type, switching on e.type. Each type needs both
		// a case here and an entry in the events array.
		Listener listener = new Listener() {
			public void handleEvent(Event e) {
				switch (e.type) {
				// Unsubscribing first keeps scheme changes from reaching a disposed widget.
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

		// KeyDown and KeyUp are absent, so a subclass that needs key input must register its own
		// listener.
		int[] events = new int[] { SWT.Dispose, SWT.Paint, SWT.Resize, SWT.MouseDown, SWT.MouseUp, SWT.MouseDoubleClick, SWT.MouseEnter,
				SWT.MouseExit, SWT.MouseMove, SWT.Traverse, SWT.FocusIn, SWT.FocusOut, };
		for (int i = 0; i < events.length; i++) {
			addListener(events[i], listener);
		}

		colorSchemeChangedListener = new ColorSchemeChangedListener() {
			public void colorSchemeChanged(ColorScheme scheme) {
				onColorSchemeChanged(scheme);
			}
		};

		this.getAccessible().addAccessibleListener(new AccessibleAdapter() {

			// A null accessibleString leaves the platform's default name in place.
			public void getName(AccessibleEvent e) {
				if (accessibleString != null) {
					e.result = accessibleString;
				}
			}
		});

		// This instance is the one the Dispose case removes, so the field must not be reassigned.
		scheme.addColorSchemeChangedListener(colorSchemeChangedListener);
	}

	protected void onDispose() {
	}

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

	protected void onTraverse(Event e) {
	}

	public ColorScheme getScheme() {
		return scheme;
	}

	public String getAccessibleString() {
		return accessibleString;
	}

	/**
	 * null clears the tooltip and restores the default accessible name.
	 */
	public void setAccessibleString(String accessibleString) {
		this.accessibleString = accessibleString;
		setToolTipText(accessibleString);
	}
}
