package com.sap.ui.controls.swt.basic.tooltips;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ComboViewerTooltip {
	
	/**
	 * depencency: combo viewer
	 */
	protected ComboViewer comboViewer = null;

	/**
	 * dependency: combo
	 */
	protected Combo combo = null;

	/**
	 * tooltip shell (created at runtime)
	 */
	protected TooltipShell toolTipShell = null;

	/**
	 * tooltip provider
	 */
	protected ITooltipProvider tooltipProvider = null;

	/**
	 * the selection listener that is notified when a link was selected
	 */
	protected SelectionListener selectionListener = null;

	/**
	 * listener for tooltips
	 */
	protected Listener comboListener = null;

	/**
	 * 
	 * Constructor
	 * 
	 * @param comboViewer
	 *            the combo viewer instance
	 * @param tooltipProvider
	 *            tooltip provider that is called when a tooltip must be shown
	 */
	public ComboViewerTooltip(ComboViewer comboViewer,
			ITooltipProvider tooltipProvider) {
		this.comboViewer = comboViewer;
		this.combo = comboViewer.getCombo();

		this.tooltipProvider = tooltipProvider;

		// create the mouse listener and attach it to the combo
		this.comboListener = new Listener() {
			/**
			 * 
			 * Handles all types of events
			 * 
			 * @param event
			 *            the event that was fired
			 */
			public void handleEvent(Event event) {
				// check the type of event
				switch (event.type) {
				// dispose shell
				case SWT.KeyDown:
				case SWT.MouseDown:
				case SWT.MouseExit:
				case SWT.Dispose:
					// Only the field is checked here, not isDisposed; dispose() on an already
					// disposed shell is a no-op in SWT.
					if (toolTipShell == null)
						break;

					toolTipShell.dispose();
					toolTipShell = null;

					break;    									
					
				case SWT.MouseHover:									
					// Any earlier tooltip is closed before a new one is built, so at most one
					// shell is open per hover.
					if (toolTipShell != null && !toolTipShell.isDisposed()) {
						toolTipShell.dispose();
					}

					// The tooltip describes the current selection of the combo, not the item under
					// the mouse.
					IStructuredSelection selection = (IStructuredSelection) comboViewer.getSelection();
					
					// Empty and multiple selections show no tooltip; a previous shell has already
					// been disposed, but the field still holds it.
					if (selection.size() != 1) {	
						break;
					}
					
					TooltipDescriptor tooltipDescriptor = 
						tooltipProvider.getTooltipDescriptor(selection.getFirstElement());
																	
					// A null descriptor from the provider means no tooltip for this element.
					if (tooltipDescriptor != null) {						
						toolTipShell = new TooltipShell(comboViewer.getCombo().getShell(),
										tooltipDescriptor);	
						
						if (selectionListener != null) {
							// The link listener is attached to each new shell, so setting it later
							// only affects tooltips created afterwards.
							toolTipShell.getRichTextLabel()
								.addSelectionListener(selectionListener);
						}
						
						Point preferredSize = toolTipShell.getPreferredSize();

						// get the display coordinate
						Point point = combo.toDisplay(event.x, event.y);

						// The shell opens 5 pixels right of and below the mouse, converted to
						// display coordinates, with no clamping to the monitor.
						toolTipShell.setBounds(point.x + 5, 
										point.y + 5,
										preferredSize.x, 
										preferredSize.y);

						toolTipShell.setVisible(true);
					}													

					break;
				}
			}
		};

		// create tooltips
		combo.addListener(SWT.Dispose, this.comboListener);
		combo.addListener(SWT.KeyDown, this.comboListener);
		// MouseMove is registered but has no case in the switch, so move events are ignored.
		combo.addListener(SWT.MouseMove, this.comboListener);
		combo.addListener(SWT.MouseHover, this.comboListener);
		combo.addListener(SWT.MouseExit, this.comboListener);
		combo.addListener(SWT.MouseDown, this.comboListener);
	}

	/**
	 * 
	 * Gets the combo viewer instance that is described by this object
	 * 
	 * @return the combo viewer instance that is described by this object
	 */
	public ComboViewer getComboViewer() {
		return this.comboViewer;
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
	 * Returns the selection listener that is notified when a link is selected
	 * 
	 * @return selection listener that is notified when a link is selected
	 */
	public SelectionListener getSelectionListener() {
		return selectionListener;
	}

	/**
	 * 
	 * Sets the selection listener that is notified when a link is selected
	 * 
	 * @param selectionListener
	 *            selection listener that is notified when a link is selected
	 */
	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	/**
	 * 
	 * Removes the listeners from the combo and disposes the tooltip shell.
	 */
	public void dispose() {
		// dispose listeners
		combo.removeListener(SWT.Dispose, this.comboListener);
		combo.removeListener(SWT.KeyDown, this.comboListener);
		combo.removeListener(SWT.MouseMove, this.comboListener);
		combo.removeListener(SWT.MouseHover, this.comboListener);
		combo.removeListener(SWT.MouseExit, this.comboListener);
		combo.removeListener(SWT.MouseDown, this.comboListener);

		// After dispose() the combo field is null, so calling dispose() a second time throws a
		// NullPointerException.
		combo = null;

		// dispose tooltip
		if (toolTipShell != null && !toolTipShell.isDisposed()) {
			toolTipShell.dispose();
			toolTipShell = null;
		}
	}

}
