package com.sap.ui.controls.swt.basic.tooltips;

import com.sap.ui.controls.swt.composites.tabs.TabFolder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * <h1>Tab Tooltip</h1> <i>com.sap.ui.controls.swt.basic.tooltips</i> 
 *
 * shows tooltips for the tabs of a tab folder
 */
public class TabTooltip {

	/**
	 * dependency: tab folder
	 */
	protected TabFolder tabFolder = null;

	/**
	 * tab listener
	 */
	protected Listener tabListener = null;

	/**
	 * tooltip shell (created at runtime)
	 */
	protected TooltipShell toolTipShell = null;

	/**
	 * index of recently displayed tab 
	 */
	protected int lastTabIndex = -1;
	
	/**
	 * tooltip provider
	 */
	protected ITableTooltipProvider tooltipProvider = null;
	
	/**
	 * the selection listener that is notified when a link was selected
	 */
	protected SelectionListener selectionListener = null;

	/**
	 * 
	 * Constructor
	 * 
	 * @param tabFolder  tab folder instance for that tooltips shall be displayed
	 * @param tooltipProvider tooltip provider that is called when a tooltip must be shown
	 */
	public TabTooltip(TabFolder tabFolder,
			ITableTooltipProvider tooltipProvider) {
		this.tabFolder = tabFolder;

		this.tooltipProvider = tooltipProvider;
		
		// create the tab listener that handles mouse events for tooltips
		this.tabListener = new Listener() {
			/**
			 * 
			 * Handles all types of events
			 * 
			 * @param event the event that was fired
			 */
			public void handleEvent(Event event) {
				switch (event.type) {
				//dispose shell
				case (SWT.KeyDown) :
				case (SWT.MouseDown) :
				case (SWT.MouseExit) :
				case (SWT.Dispose) :
					if (toolTipShell == null)
						break;

					toolTipShell.dispose();
					toolTipShell = null;
					// Resetting the index lets the same tab show its tooltip again on the next
					// hover.
					lastTabIndex = -1;
					
					break;
				case (SWT.MouseHover) :
					
					// -1 means the point is not over any tab; the provider is never called for
					// that case.
					int currentTabIndex = tabFolder.getTabIndexByPoint(event.x, event.y);
					
					// Hovering the same tab again keeps the current tooltip instead of rebuilding
					// it.
					if (currentTabIndex != -1 && 
							currentTabIndex != lastTabIndex) {

						if (toolTipShell != null && !toolTipShell.isDisposed()) {
							toolTipShell.dispose();
						}

						// the tooltip is described by the data object of the hovered tab
						TooltipDescriptor tooltipDescriptor = tooltipProvider.getTooltipDescriptor(
																tabFolder
																	.getTabs()
																		.get(currentTabIndex).getData(), currentTabIndex);
						
						if (tooltipDescriptor != null) {
							toolTipShell = new TooltipShell(
												tabFolder.getShell(),
												tooltipDescriptor);
							
							if (selectionListener != null) {
								toolTipShell.getRichTextLabel().addSelectionListener(selectionListener);
							}
						
							Point preferredSize = toolTipShell.getPreferredSize();

							// get the display coordinate
							Point point = tabFolder.toDisplay(event.x, event.y);

							toolTipShell.setBounds(
												point.x + 5, 
												point.y + 5,
												preferredSize.x, 
												preferredSize.y);
							
							toolTipShell.setVisible(true);
						}
					}

					//set last tab index
					lastTabIndex = currentTabIndex;

					break;
				}
			}
		};

		tabFolder.addListener(SWT.Dispose, this.tabListener);
		tabFolder.addListener(SWT.KeyDown, this.tabListener);
		tabFolder.addListener(SWT.MouseMove, this.tabListener);
		tabFolder.addListener(SWT.MouseHover, this.tabListener);
		tabFolder.addListener(SWT.MouseExit, this.tabListener);
		tabFolder.addListener(SWT.MouseDown, this.tabListener);
	}
	
	/**
	 * 
	 * Gets the tab folder instance that is described by this object
	 * 
	 * @return the tab folder instance that is described by this object
	 */
	public TabFolder getTabFolder() {
		return this.tabFolder;
	}
	
	/**
	 * 
	 * Returns the tooltip provider which is used when a tooltip shall be shown
	 * 
	 * @return tooltip provider which is used when a tooltip shall be shown
	 * 
	 */
	public ITableTooltipProvider getTooltipProvider() {
		return tooltipProvider;
	}

	/**
	 * 
	 * Sets the tooltip provider which is used when a tooltip shall be shown
	 * 
	 * @param tooltipProvider tooltip provider which is used when a tooltip shall be shown
	 */
	public void setTooltipProvider(ITableTooltipProvider tooltipProvider) {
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
	 * @param selectionListener selection listener that is notified when a link is selected
	 */
	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	/**
	 * 
	 * Removes the listeners from the tab folder and disposes the tooltip shell.
	 */	
	public void dispose() {
		// dispose listeners
		tabFolder.removeListener(SWT.Dispose, this.tabListener);
		tabFolder.removeListener(SWT.KeyDown, this.tabListener);
		tabFolder.removeListener(SWT.MouseMove, this.tabListener);
		tabFolder.removeListener(SWT.MouseHover, this.tabListener);
		tabFolder.removeListener(SWT.MouseExit, this.tabListener);
		tabFolder.removeListener(SWT.MouseDown, this.tabListener);
		
		// After dispose() the tabFolder field is null, so a second call throws a
		// NullPointerException.
		this.tabFolder = null;

		//dispose tooltip
		if (toolTipShell != null && !toolTipShell.isDisposed()) {
			toolTipShell.dispose();
			toolTipShell = null;
		}
	}
}
