package com.sap.ui.controls.swt.painters;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;

/**
 * Abstract base class for various element painter implementations.
 */
public abstract class AbstractElementPainter {

  private Control control;

  /**
   * Constructor.
   * 
   * @param control
   *          the control owning the element
   */
  public AbstractElementPainter(Control control) {
    // A painter always has an owning control, since subclasses read its font and state through
    // getControl().
    if (control == null)
      throw new IllegalArgumentException();

    this.control = control;
  }

  /**
   * @return the control owning the element
   */
  public Control getControl() {
    return control;
  }

  /**
   * Paint the element.
   * 
   * @param gc
   *          graphics context to paint on
   * @param bounds
   *          bounds of the element
   */
  public abstract void paint(GC gc, Rectangle bounds);

  /**
   * Determine the preferred size of the element.
   * 
   * @return the preferred size
   */
  public abstract Point getPreferredSize();
}
