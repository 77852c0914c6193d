package com.sap.ui.controls.swt.basic.tooltips;

import com.sap.ui.controls.swt.common.MouseTrackHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Monitor;

/**
 * Commodity class for having the tooltips on the elements of a Composite
 * working out of the box.
 */
public abstract class AbstractCompositeTooltip {

  /** The composite. */
  // The composite
  protected Composite         composite       = null;

  /** The listener. */
  // The common listener used for all the elements of the composite.
  protected Listener          listener        = null;

  /** The tool tip shell. */
  // The actual tooltip shell to be displayed.
  protected TooltipShell      toolTipShell    = null;

  /** The is tooltip over. */
  // flag telling whether the pointer has entered the tooltip
  protected boolean           isTooltipOver   = false;

  /** The last item. */
  // Last item under the pointer, here to avoid flashing tooltip.
  protected Object            lastItem        = null;

  /** The tooltip provider. */
  // The effective provider of the tooltip contents.
  protected ITooltipProvider  tooltipProvider = null;

  /** The selection listener. */
  // an optional selection listener: it is used to be activated on the contents
  // of the tooltip.
  protected SelectionListener selectionListener;

  protected abstract Object getElementAt(Point point);

  /**
   * This commodity class implements common stuff for having the tooltips on
   * the elements of a Composite working.
   * 
   * @param composite
   *          The Composite to be used.
   * @param tooltipProvider
   *          the provider of the tooltip contents (if null no tooltip will be
   *          shown).
   */
  public AbstractCompositeTooltip(Composite composite, final ITooltipProvider tooltipProvider){
    this.composite = composite;
    this.tooltipProvider = tooltipProvider;
    // This is here just to let the tooltip event MouseHover to be generated at
    // least once.
    composite.setToolTipText("");
    listener = new Listener() {
    
      @Override
      public void handleEvent(Event event) {
        // With no provider every event is ignored, including Dispose. A shell shown earlier is
        // left open until dispose() is called.
        if (AbstractCompositeTooltip.this.tooltipProvider == null) return;
    
        switch (event.type) {
          // hide tooltip on dispose, mouse down or key down
          case SWT.Dispose:
          case SWT.MouseDown:
          case SWT.KeyDown:
            disposeToolTipShell();
            break;
    
          // hide tooltip on mouse exit if we are not over the tip
          case SWT.MouseExit:
            // Deferred so that the tooltip's mouseEnter can set isTooltipOver before this check
            // runs. Otherwise, moving onto the tooltip would close it at once.
            composite.getDisplay().asyncExec(new Runnable() {
              @Override
              public void run() {
                if (!isTooltipOver) disposeToolTipShell();
              }
            });
            break;
    
          // main part: check if the mouse is over an item and display tooltip if
          // so
          case SWT.MouseHover:
            // Coordinates are used as delivered, relative to the composite, with no scroll offset
            // applied.
            Point point = new Point(event.x, event.y);
            Object item = getElementAt(point);
            if (item != null && item != lastItem) {
              // Unlike the canvas variant, this also resets isTooltipOver. lastItem is cleared
              // by disposeToolTipShell and recorded again below.
              disposeToolTipShell();
              TooltipDescriptor descriptor = AbstractCompositeTooltip.this.tooltipProvider.getTooltipDescriptor(item);
              if (descriptor != null) {
                toolTipShell = new TooltipShell(composite.getShell(), descriptor);
                // Keeping track of when mouse enters and exits the tooltip.
                new MouseTrackHandler(toolTipShell.getTooltipComposite()).addMouseTrackListener(new MouseTrackAdapter() {
                  @Override
                  public void mouseEnter(MouseEvent e) {
                    isTooltipOver = true;
                  }
    
                  @Override
                  public void mouseExit(MouseEvent e) {
                    disposeToolTipShell();
                  }
                });
                if (selectionListener != null) toolTipShell.getRichTextLabel().addSelectionListener(selectionListener);
                Point popupSize = toolTipShell.getPreferredSize();
                Point compositeLoc = composite.toDisplay(event.x, event.y);
                // A 10-pixel offset keeps the popup from opening under the pointer, which would
                // immediately fire mouseEnter and mouseExit on it.
                compositeLoc.x += 10;
                compositeLoc.y += 10;
                // The location is clamped against the monitor that contains the composite, not the
                // primary one.
                Point adjustedLoc = getAdjustedPopupLocation(composite.getMonitor(), compositeLoc, popupSize);
                toolTipShell.setBounds(adjustedLoc.x, adjustedLoc.y, popupSize.x, popupSize.y);
                toolTipShell.setVisible(true);
              }
            }
            if (item == null) {
              // This disposes directly, so isTooltipOver is not reset on this path.
              if (toolTipShell != null && !toolTipShell.isDisposed()) toolTipShell.dispose();
            }
            // lastItem is recorded even when the provider returned no descriptor, so that item is
            // not re-queried while the pointer stays on it.
            lastItem = item;
            break;
        }
      }
    };
    composite.addListener(SWT.Dispose, listener);
    composite.addListener(SWT.KeyDown, listener);
    composite.addListener(SWT.MouseMove, listener);
    composite.addListener(SWT.MouseHover, listener);
    composite.addListener(SWT.MouseExit, listener);
    composite.addListener(SWT.MouseDown, listener);
  }

  /**
   * Keeps the popup inside the client area of the monitor: shifts it left if
   * it overflows on the right, and above the suggested location if it
   * overflows at the bottom.
   */
  private static Point getAdjustedPopupLocation(Monitor monitor, Point suggestedLocation, Point popupSize) {
    Rectangle clientArea = monitor.getClientArea();
    Point returnValue = new Point(suggestedLocation.x, suggestedLocation.y);

    // A popup that overflows is aligned to the right edge. With a client area of x=0 and
    // width=1920, a 300-wide popup suggested at x=1700 ends at 2000, so it moves to 1620. A popup
    // wider than the area ends up left of the area's start.
    if (suggestedLocation.x + popupSize.x > clientArea.x + clientArea.width) returnValue.x = clientArea.x + clientArea.width - popupSize.x;
    // A popup that overflows at the bottom is flipped above the suggested point rather than
    // clamped. With a height of 1080, a 200-high popup at y=950 moves to 750. The result can still
    // fall above the top edge.
    if (suggestedLocation.y + popupSize.y > clientArea.y + clientArea.height) returnValue.y = suggestedLocation.y - popupSize.y;

    return returnValue;
  }

  /**
   * Dispose tool tip shell if any.
   */
  protected void disposeToolTipShell() {
    if (toolTipShell != null && !toolTipShell.isDisposed()) {
      toolTipShell.dispose();
      toolTipShell = null;
      isTooltipOver = false;
      lastItem = null;
    }
  }

  /**
   * @return the composite
   */
  public Composite getComposite() {
    return composite;
  }

  /**
   * @return the tooltipProvider
   */
  public ITooltipProvider getTooltipProvider() {
    return tooltipProvider;
  }

  /**
   * @param tooltipProvider
   *          the tooltipProvider to set
   */
  public void setTooltipProvider(ITooltipProvider tooltipProvider) {
    this.tooltipProvider = tooltipProvider;
  }

  /**
   * @return the selectionListener
   */
  public SelectionListener getSelectionListener() {
    return selectionListener;
  }

  /**
   * @param selectionListener
   *          the selectionListener to set
   */
  public void setSelectionListener(SelectionListener selectionListener) {
    this.selectionListener = selectionListener;
  }

  /**
   * Removes the listeners from the composite and disposes the tooltip shell.
   */
  public void dispose() {
    composite.removeListener(SWT.Dispose, listener);
    composite.removeListener(SWT.KeyDown, listener);
    composite.removeListener(SWT.MouseMove, listener);
    composite.removeListener(SWT.MouseHover, listener);
    composite.removeListener(SWT.MouseExit, listener);
    composite.removeListener(SWT.MouseDown, listener);
    // composite is cleared before the shell is disposed. disposeToolTipShell does not use it.
    // Calling dispose() a second time fails on the null composite.
    composite = null;
    disposeToolTipShell();
  }

}
