package com.sap.ui.controls.swt.basic.tooltips;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ControlBalloonTooltip {
	/**
	 * dependency: control
	 */
	protected Control control = null;

	/**
	 * internal listener and tooltip
	 */
	protected Listener listener = null;
	protected BalloonTooltipShell toolTipShell = null;

	/**
	 * tooltip provider
	 */
	protected ITooltipProvider tooltipProvider = null;

	/**
	 * 
	 * Constructor
	 * 
	 * @param control
	 *            the control to which the tooltip control shall be assigned
	 * @param tooltipProvider
	 *            tooltip provider that is called when a tooltip must be shown
	 */
	public ControlBalloonTooltip(Control control,
			ITooltipProvider tooltipProvider) {
		this.control = control;
		this.tooltipProvider = tooltipProvider;

		// clear the native tooltip text of the control
		control.setToolTipText("");

		// create the mouse listener and attach it to the control
		this.listener = new Listener() {
			/**
			 * 
			 * Handles all types of events
			 * 
			 * @param event
			 *            the event that was fired
			 */
			public void handleEvent(Event event) {
				switch (event.type) {
				// dispose shell
				case SWT.KeyDown:
				case SWT.MouseDown:
				case SWT.MouseExit:
				case SWT.Dispose:
					// Key presses, clicks, leaving the control and control disposal all close an
					// open tooltip.
					if (toolTipShell == null)
						break;

					toolTipShell.dispose();
					toolTipShell = null;

					break;

				case SWT.MouseHover:
					if (toolTipShell != null && !toolTipShell.isDisposed()) {
						toolTipShell.dispose();
					}

					// the tooltip is described by the data object of the control
					TooltipDescriptor tooltipDescriptor = tooltipProvider
							.getTooltipDescriptor(control.getData());

					if (tooltipDescriptor != null) {
						// The anchor sits at the bottom left, so the balloon is placed above the
						// mouse with its lower left corner at the pointer.
						toolTipShell = new BalloonTooltipShell(control
								.getShell(), BalloonShell.AnchorLocation.BOTTOM_LEFT,
								tooltipDescriptor);

						Point preferredSize = toolTipShell.getPreferredSize();

						// get the display coordinate
						Point point = control.toDisplay(event.x, event.y);

						// With a preferred height of 80 and the mouse at display (300, 400), the
						// bounds become x 300, y 320.
						toolTipShell.setBounds(
								(point.x),
								(point.y) - preferredSize.y,
								preferredSize.x, preferredSize.y);

						toolTipShell.setVisible(true);
					}

					break;
				}
			}
		};

		// create tooltips
		control.addListener(SWT.Dispose, this.listener);
		control.addListener(SWT.KeyDown, this.listener);
		control.addListener(SWT.MouseMove, this.listener);
		control.addListener(SWT.MouseHover, this.listener);
		control.addListener(SWT.MouseExit, this.listener);
		control.addListener(SWT.MouseDown, this.listener);
	}

	/**
	 * 
	 * Gets the control instance that is described by this object
	 * 
	 * @return the control instance that is described by this object
	 */
	public Control getControl() {
		return this.control;
	}

	/**
	 * 
	 * Returns the tooltip provider which is used when a tooltip shall be shown
	 * 
	 * @return tooltip provider which is used when a tooltip shall be shown
	 * 
	 */
	public ITooltipProvider getTooltipProvider() {
		return tooltipProvider;
	}

	/**
	 * 
	 * Sets the tooltip provider which is used when a tooltip shall be shown
	 * 
	 * @param tooltipProvider
	 *            tooltip provider which is used when a tooltip shall be shown
	 */
	public void setTooltipProvider(ITooltipProvider tooltipProvider) {
		this.tooltipProvider = tooltipProvider;
	}

	/**
	 * 
	 * Removes the listeners from the control and disposes the tooltip shell.
	 */
	public void dispose() {
		// dispose listeners
		control.removeListener(SWT.Dispose, this.listener);
		control.removeListener(SWT.KeyDown, this.listener);
		control.removeListener(SWT.MouseMove, this.listener);
		control.removeListener(SWT.MouseHover, this.listener);
		control.removeListener(SWT.MouseExit, this.listener);
		control.removeListener(SWT.MouseDown, this.listener);

		// After dispose() the control field is null; a second dispose() call throws a
		// NullPointerException.
		control = null;

		// dispose tooltip
		if (toolTipShell != null && !toolTipShell.isDisposed()) {
			toolTipShell.dispose();
			toolTipShell = null;
		}
	}

}
