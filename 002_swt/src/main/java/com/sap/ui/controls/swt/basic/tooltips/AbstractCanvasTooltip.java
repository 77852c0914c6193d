package com.sap.ui.controls.swt.basic.tooltips;

import com.sap.ui.controls.swt.common.MouseTrackHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Commodity class for having the tooltips on the elements of a Canvas working
 * out of the box.
 */
public abstract class AbstractCanvasTooltip {

  /** The canvas. */
  // The canvas
  protected Canvas            canvas          = null;

  /** The listener. */
  // The common listener used for all the elements of the canvas.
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
   * the elements of a Canvas working.
   * 
   * @param canvas
   *          The canvas to be used.
   * @param tooltipProvider
   *          the provider of the tooltip contents (if null no tooltip will be
   *          shown).
   */
  @Deprecated
  public AbstractCanvasTooltip(Canvas canvas, final ITooltipProvider tooltipProvider){
    this.canvas = canvas;
    this.tooltipProvider = tooltipProvider;
    // This is here just to let the tooltip event MouseHover to be generated at
    // least once.
    canvas.setToolTipText("");
    listener = new Listener() {
    
      @Override
      public void handleEvent(Event event) {
        // With no provider every event is ignored, including Dispose. An already shown shell then
        // stays until a provider is set again or dispose() is called.
        if (AbstractCanvasTooltip.this.tooltipProvider == null) return;
    
        switch (event.type) {
          // hide tooltip on dispose, mouse down or key down
          case SWT.Dispose:
          case SWT.MouseDown:
          case SWT.KeyDown:
            disposeToolTipShell();
            break;
    
          // hide tooltip on mouse exit if we are not over the tip
          case SWT.MouseExit:
            // Deferred so that a mouseEnter on the tooltip, raised as the pointer moves onto it,
            // can set isTooltipOver first. Without the deferral, the tooltip would close whenever
            // the pointer moved from the canvas onto it.
            canvas.getDisplay().asyncExec(new Runnable() {
              @Override
              public void run() {
                if (!isTooltipOver) disposeToolTipShell();
              }
            });
            break;
    
          // main part: check if the mouse is over an item and display tooltip if
          // so
          case SWT.MouseHover:
            // Event coordinates are relative to the visible area. Adding the scroll bar selections
            // turns them into content coordinates for getElementAt. For example, with a hover at
            // y=20 and the view scrolled by 300, the content y is 320.
            Point point = new Point(event.x + (canvas.getHorizontalBar() != null ? canvas.getHorizontalBar().getSelection() : 0), event.y + (canvas.getVerticalBar() != null ? canvas.getVerticalBar().getSelection() : 0));
            Object item = getElementAt(point);
            // Hovering again over the same item keeps the current shell instead of recreating it,
            // which avoids flicker.
            if (item != null && item != lastItem) {
              // This disposes without going through disposeToolTipShell, so isTooltipOver and
              // lastItem are not reset here.
              if (toolTipShell != null && !toolTipShell.isDisposed()) toolTipShell.dispose();
              TooltipDescriptor descriptor = AbstractCanvasTooltip.this.tooltipProvider.getTooltipDescriptor(item);
              if (descriptor != null) {
                toolTipShell = new TooltipShell(canvas.getShell(), descriptor);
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
                Point canvasLoc = canvas.toDisplay(event.x, event.y);
                // The popup opens 10 pixels right of and below the hover point, in display
                // coordinates. No clamping to the monitor is done.
                toolTipShell.setBounds(canvasLoc.x + 10, canvasLoc.y + 10, popupSize.x, popupSize.y);
                toolTipShell.setVisible(true);
              }
            }
            if (item == null) {
              if (toolTipShell != null && !toolTipShell.isDisposed()) toolTipShell.dispose();
            }
            // lastItem is updated even when no descriptor was produced, so the same item is not
            // queried again until the pointer leaves it.
            lastItem = item;
            break;
        }
      }
    };
    canvas.addListener(SWT.Dispose, listener);
    canvas.addListener(SWT.KeyDown, listener);
    canvas.addListener(SWT.MouseMove, listener);
    canvas.addListener(SWT.MouseHover, listener);
    canvas.addListener(SWT.MouseExit, listener);
    canvas.addListener(SWT.MouseDown, listener);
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
   * @return the canvas
   */
  public Canvas getCanvas() {
    return canvas;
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
   * Removes the listeners from the canvas and disposes the tooltip shell.
   */
  public void dispose() {
    canvas.removeListener(SWT.Dispose, listener);
    canvas.removeListener(SWT.KeyDown, listener);
    canvas.removeListener(SWT.MouseMove, listener);
    canvas.removeListener(SWT.MouseHover, listener);
    canvas.removeListener(SWT.MouseExit, listener);
    canvas.removeListener(SWT.MouseDown, listener);
    // canvas is cleared before the shell is disposed. That is acceptable because
    // disposeToolTipShell does not touch the canvas. Any later call to dispose() fails on the null
    // canvas.
    canvas = null;
    disposeToolTipShell();
  }

}
