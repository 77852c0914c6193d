package com.sap.ui.controls.swt.basic.tooltips;

import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.common.MouseTrackHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * <h1>ControlTooltip</h1>
 * <i>com.sap.ui.controls.swt.basic.tooltips</i>
 */
public class ControlTooltip {
	
	/**
	 * dependency: control
	 */
	protected Control control = null;

	/**
	 * internal listener and tooltip 
	 */
	protected Listener listener = null;
	protected TooltipShell toolTipShell = null;

	
	/**
	 * 		helper that registers that the mouse is inside the tooltip
	 * 		this avoid disposing the tooltip. to judge this hover action a task
	 * 		is posted in the queue.
	 */
	protected boolean isTooltipOver = false;
	
	
	/**
	 * tooltip provider
	 */
	protected ITooltipProvider tooltipProvider = null;
	
	/**
	 * the selection listener that is notified when a link was selected
	 */
	protected SelectionListener selectionListener = null;

	/**
	 * 
	 * Constructor
	 * 
	 * @param control   the control to which the tooltip control shall be assigned
	 * @param tooltipProvider tooltip provider that is called when a tooltip must be shown
	 */
	public ControlTooltip(Control control,
			ITooltipProvider tooltipProvider) {
		//set control
		this.control = control;
		
		//set tooltip provider
		this.tooltipProvider = tooltipProvider;

		// clear the native tooltip text of the control
		control.setToolTipText("");
		
		// create the mouse listener and attach it to the control
		this.listener = new Listener() {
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
				case (SWT.Dispose) :
					// These events close the tooltip at once, and disposeToolTipShell also resets
					// isTooltipOver.
					disposeToolTipShell();
					
					break;

				// queue a task that disposes the shell unless the mouse has entered the tooltip
				case SWT.MouseExit :					
					// The close is deferred so that a mouseEnter on the tooltip, handled first,
					// can set isTooltipOver and keep the tooltip open when the pointer moves from
					// the control onto it.
					control.getDisplay().asyncExec(new Runnable() {							
						public void run() {
							
							// isTooltipOver is read when the task runs, not when the exit
							// happened.
							if (!isTooltipOver) {								
								disposeToolTipShell();
							}										
						}
					});										
					break;
					
				case (SWT.MouseHover) :

					if (toolTipShell != null && !toolTipShell.isDisposed()) {
						toolTipShell.dispose();
					}

					// the tooltip is described by the data object of the control
					TooltipDescriptor tooltipDescriptor = tooltipProvider.getTooltipDescriptor(control.getData());
					
					if (tooltipDescriptor != null) {
						toolTipShell = new TooltipShell(control.getShell(), tooltipDescriptor); 							
						
						// keep the tooltip open while the mouse is over it
						MouseTrackHandler handler = new MouseTrackHandler(toolTipShell.getTooltipComposite());
						handler.addMouseTrackListener(new MouseTrackAdapter() {													
							/**
							 * mouse entering to tooltip, avoid cleaning - action
							 */							
							public void mouseEnter(MouseEvent e) {							
								isTooltipOver = true;							
							}
							
							/**
							 * mouse exiting, disposing
							 */							
							public void mouseExit(MouseEvent e) {		
								disposeToolTipShell();
							}																																		
						});	
						
						if (selectionListener != null) {
							toolTipShell.getRichTextLabel().addSelectionListener(selectionListener);
						}
					
						Point preferredSize = toolTipShell.getPreferredSize();
					
						// get the display coordinate
						Point point = control.toDisplay(event.x, event.y);
												
						//offset the tooltip slightly from the mouse position
						point.x += 5;
						// The offset is 5 pixels to the right and 1 pixel down, so the tooltip
						// does not open right under the pointer.
						point.y += 1;
						
						// The location is adjusted against the control's monitor so the popup
						// stays on screen. For example, the point (1000, 500) with size (200, 100)
						// becomes (1005, 501) before adjusting.
						Point adjustedPopupLocation = GraphicsHelper.getAdjustedPopupLocation(control.getMonitor(),point,preferredSize);
						
						
						toolTipShell.setBounds(
								adjustedPopupLocation.x,
								adjustedPopupLocation.y, 
								preferredSize.x,	
								preferredSize.y);
					
						toolTipShell.setVisible(true);
					}
				}
			}
		};
		
		//create tooltips
		control.addListener(SWT.Dispose, this.listener);
		control.addListener(SWT.KeyDown, this.listener);
		control.addListener(SWT.MouseMove, this.listener);
		control.addListener(SWT.MouseHover, this.listener);
		control.addListener(SWT.MouseExit, this.listener);
		control.addListener(SWT.MouseDown, this.listener);		
	}

	/**
	 * Disposing the tooltip;
	 * RESETING a local flag (isTooltipOver) to signal the tooltip is not over 
	 */
	protected void disposeToolTipShell() {
		// The flag is only reset when a live shell is actually disposed, so a call with no open
		// tooltip leaves isTooltipOver unchanged.
		if (toolTipShell != null && !toolTipShell.isDisposed()) {
			toolTipShell.dispose();
			toolTipShell = null;
			
			isTooltipOver = false;						
		}		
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
	 * @param tooltipProvider tooltip provider which is used when a tooltip shall be shown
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
	 * @param selectionListener selection listener that is notified when a link is selected
	 */
	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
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
		
		// The control field is cleared before the shell is disposed; disposeToolTipShell does not
		// use control, so this order is harmless.
		this.control = null;

		//dispose tooltip		
		disposeToolTipShell();
	}
	

}
