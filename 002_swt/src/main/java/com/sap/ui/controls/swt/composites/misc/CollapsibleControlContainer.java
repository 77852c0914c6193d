package com.sap.ui.controls.swt.composites.misc;

import com.sap.ui.controls.swt.enums.Placement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * This container can be used to drag an attach to a parent container an extra control the collapses or 
 * extends at one of the borders.
 * 
 */
public class CollapsibleControlContainer extends Composite {

  // --------------- private members ---------------
  /** determines whether the collapsible control is currently visible */
  private boolean isVisibleCollapsibleControl = false;
  /** current placement of the collapsible control (defaults to TOP) */
  private Placement collapsibleControlPlacement = Placement.TOP;
  /** determines whether collapsing/extending will be animated */
  private boolean isAnimationEnabled = true;
  /** determines the number of animation steps */
  private int animationSteps = DEFAULT_ANIMATION_STEPS;
  /** list of collapsible listeners */
  private List<ICollapsibleListener> collapsibleListeners = new ArrayList<ICollapsibleListener>();

  /** current width/height of the collapsible control (depending on the collapsibleControlPlacement) */
  private int currentCollapsibleOffset = 0;
  /** default for the number of animation steps */
  private static final int DEFAULT_ANIMATION_STEPS = 6;

  // ==================== CONSTRUCTOR ====================
  /**
   * Constructor for construction of a CollapsibleControlContainer
   * 
   * @param parent parent composite
   * @param style style constants
   */
  public CollapsibleControlContainer(final Composite parent, final int style) {
    // The placement bits are stripped before they reach the superclass, so they only select where
    // the collapsible control goes and are not passed on as Composite style.
    super(parent, style & ~SWT.TOP & ~SWT.BOTTOM & ~SWT.LEFT & ~SWT.RIGHT);

    // The placement is read from the original style, before the bits were removed.
    this.collapsibleControlPlacement = getPlacement(style);
    this.setLayout(new CollapsibleContainerLayout());
  }

  /**
   * Layout placing the main control and the collapsible control inside this container.
   */
  protected class CollapsibleContainerLayout extends Layout {

    @Override
    protected Point computeSize(final Composite theParent, final int wHint, final int hHint, final boolean flushCache) {

      Point computedSize;

      // Child order carries meaning: index 0 is the main control, index 1 is the collapsible
      // control, and any further children are hidden by layout.
      Control[] children = CollapsibleControlContainer.this.getChildren();

      if (children.length == 0) {
        computedSize = new Point(10, 10);
      }
      else if (children.length == 1) {
        computedSize = children[0].computeSize(wHint, hHint);
      }
      else {
        Point mainSize = children[0].computeSize(wHint, hHint);

        switch (collapsibleControlPlacement) {
          case TOP:
          case BOTTOM:
            computedSize = new Point(mainSize.x, currentCollapsibleOffset + mainSize.y);
            break;
          case LEFT:
          case RIGHT:
            computedSize = new Point(currentCollapsibleOffset + mainSize.x, mainSize.y);
            break;
          default:
            computedSize = new Point(10, 10);
            break;
        }
      }

      // A hint other than -1 (SWT.DEFAULT) replaces the computed value in that dimension.
      if (wHint != -1) {
        computedSize.x = wHint;
      }
      if (hHint != -1) {
        computedSize.y = hHint;
      }
      // A fresh Point is returned, so the caller never holds a reference to a child's computed
      // size.
      return new Point(computedSize.x, computedSize.y);
    }

    @Override
    protected void layout(final Composite theParent, final boolean flushCache) {
      Control[] children = CollapsibleControlContainer.this.getChildren();

      // The client area already excludes any trim, so children are positioned relative to its x/y
      // rather than to 0/0.
      Rectangle clientArea = CollapsibleControlContainer.this.getClientArea();

      if (children.length == 0) {
        return;
      }
      else if (children.length == 1) {
        // With a single child there is nothing to collapse, and the main control fills the whole
        // client area.
        children[0].setBounds(clientArea.x, clientArea.y, clientArea.width, clientArea.height);
      }
      else {
        Control mainControl = children[0];
        Control collapsibleControl = children[1];

        // hide all surplus controls
        if (children.length > 2) {
          for (int i = 2; i < children.length; i++) {
            children[i].setVisible(false);
          }
        }

        // The offset, not the control's preferred size, sets the collapsible extent, so the
        // animation can lay out intermediate sizes. For example, with TOP placement, a height of
        // 200 and an offset of 30, the collapsible control gets y..y+30 and the main control gets
        // the remaining 170 pixels.
        if (isVisibleCollapsibleControl) {
          collapsibleControl.setVisible(true);

          switch (collapsibleControlPlacement) {
            case TOP:
              collapsibleControl.setBounds(clientArea.x, clientArea.y, clientArea.width, currentCollapsibleOffset);
              mainControl.setBounds(clientArea.x, clientArea.y + currentCollapsibleOffset, clientArea.width, clientArea.height
                  - currentCollapsibleOffset);
              break;
            case BOTTOM:
              collapsibleControl.setBounds(clientArea.x, clientArea.y + clientArea.height - currentCollapsibleOffset,
                  clientArea.width, currentCollapsibleOffset);
              mainControl.setBounds(clientArea.x, clientArea.y, clientArea.width, clientArea.height - currentCollapsibleOffset);
              break;
            case LEFT:
              collapsibleControl.setBounds(clientArea.x, clientArea.y, currentCollapsibleOffset, clientArea.height);
              mainControl.setBounds(clientArea.x + currentCollapsibleOffset, clientArea.y, clientArea.width
                  - currentCollapsibleOffset, clientArea.height);
              break;
            case RIGHT:
              collapsibleControl.setBounds(clientArea.x + clientArea.width - currentCollapsibleOffset, clientArea.y,
                  currentCollapsibleOffset, clientArea.height);
              mainControl.setBounds(clientArea.x, clientArea.y, clientArea.width - currentCollapsibleOffset, clientArea.height);
              break;
            default:
              break;
          }
        }
        else {
          collapsibleControl.setVisible(false);
          // The hidden control is given zero height, so it takes no area while the main control
          // gets the full client area.
          collapsibleControl.setBounds(clientArea.x, clientArea.y, clientArea.width, 0);
          mainControl.setBounds(clientArea.x, clientArea.y, clientArea.width, clientArea.height);
        }

      }

    }
  }

  // ==================== PRIVATE METHODS ====================

  private static Placement getPlacement(final int style) {
    Placement resultingPlacement;
    // When several placement bits are set, LEFT wins over RIGHT, RIGHT over BOTTOM, and TOP is the
    // fallback.
    if ((style & SWT.LEFT) == SWT.LEFT) {
      resultingPlacement = Placement.LEFT;
    }
    else if ((style & SWT.RIGHT) == SWT.RIGHT) {
      resultingPlacement = Placement.RIGHT;
    }
    else if ((style & SWT.BOTTOM) == SWT.BOTTOM) {
      resultingPlacement = Placement.BOTTOM;
    }
    else {
      resultingPlacement = Placement.TOP;
    }
    return resultingPlacement;
  }

  /**
   * @param control the collapsible control
   * @return preferred height (TOP/BOTTOM) or width (LEFT/RIGHT) of the control
   */
  private int getCollapsibleControlLength(final Control control) {
    switch (this.collapsibleControlPlacement) {
      case TOP:
      case BOTTOM:
        // The preferred size is computed with no hints, so the collapsible control always extends
        // to its natural length along the collapse axis.
        return control.computeSize(-1, -1).y;
      case LEFT:
      case RIGHT:
        return control.computeSize(-1, -1).x;
    }
    // Only reached if the placement is none of the four handled values; the control then takes no
    // length.
    return 0;
  }

  /**
   * Fire the event for triggering the attached listeners.
   */
  protected void fireCollapseStateChanged() {
    for (ICollapsibleListener collapsibleListener : this.collapsibleListeners) {
      // The listeners receive the inverse of visibility, because the callback reports whether the
      // control is collapsed.
      collapsibleListener.collapseStateChanged(this, !this.isVisibleCollapsibleControl);
    }
  }

  // ==================== PUBLIC METHODS ====================

  /**
   * Returns the visibility state of the collapsible control
   * 
   * @return true if visible.
   */
  public boolean isVisibleCollapsibleControl() {
    return this.isVisibleCollapsibleControl;
  }

  /**
   * @return true, when extending/collapsing is animatied
   */
  public boolean isAnimationEnabled() {
    return this.isAnimationEnabled;
  }

  /**
   * @return number of animation steps
   */
  public int getAnimationSteps() {
    return this.animationSteps;
  }

  /**
   * @return the collapsible content placement
   */
  public Placement getCollapsibleControlPlacement() {
    return this.collapsibleControlPlacement;
  }

  /**
   * Sets the collapsible content to be visible/hidden.
   * 
   * @param isVisibleCollapsibleControl true the collapsible control shall be visible
   */
  public void setVisibleCollapsibleControl(final boolean isVisibleCollapsibleControl) {
    // The flag is stored even when fewer than two children exist, so a later layout still honours
    // it.
    this.isVisibleCollapsibleControl = isVisibleCollapsibleControl;

    Control[] children = this.getChildren();
    if (children.length > 1) {
      Control collapsibleControl = children[1];
      if (isVisibleCollapsibleControl) {
        this.currentCollapsibleOffset = getCollapsibleControlLength(collapsibleControl);
        collapsibleControl.setVisible(true);
      }
      else {
        this.currentCollapsibleOffset = 0;
        collapsibleControl.setVisible(false);
      }
      this.layout();
    }
  }

  /**
   * @param isAnimationEnabled true, when extending/collapsing will be animated
   */
  public void setAnimationEnabled(final boolean isAnimationEnabled) {
    this.isAnimationEnabled = isAnimationEnabled;
  }

  /**
   * @param animationSteps number of animation steps to set
   */
  public void setAnimationSteps(final int animationSteps) {
    this.animationSteps = animationSteps > 0 ? animationSteps : DEFAULT_ANIMATION_STEPS;
  }

  /**
   * Sets the collapsible content placement to the specified value.
   * 
   * @param collapsibleControlPlacement new collapsible content placement (TOP, BOTTOM, LEFT or RIGHT)
   */
  public void setCollapsibleControlPlacement(Placement collapsibleControlPlacement) {
    this.collapsibleControlPlacement = collapsibleControlPlacement;

    Control[] children = this.getChildren();
    if (children.length > 1) {
      // The offset is recomputed because the relevant dimension changes between height and width
      // when the axis changes.
      this.currentCollapsibleOffset = getCollapsibleControlLength(children[1]);
      this.layout();
    }
  }

  /**
   * Collapse the collapsible contral. If animation is enabled, the control will be collapsed gradually, otherwise
   * it will collapsed instantly.
   */
  public void hideCollapsibleControl() {
    Control[] children = this.getChildren();
    if (children.length < 2) {
      return;
    }

    // Hiding an already hidden control is a no-op, so listeners are not notified again.
    if (!this.isVisibleCollapsibleControl) {
      return;
    }

    if (this.isAnimationEnabled) {
      final Control collapsibleControl = children[1];
      final int collapsibleLength = getCollapsibleControlLength(collapsibleControl);

      // The animation starts from the full preferred length, whatever offset was set before.
      this.currentCollapsibleOffset = collapsibleLength;
      new Runnable() {

        @Override
        public void run() {
          // A container disposed while the animation runs drops the pending tick.
          if (isDisposed()) {
            return;
          }
          // The step is at least 1 pixel, so the loop always ends, even when the length is smaller
          // than the step count. For example, a length of 100 with 6 steps shrinks by 16 per tick,
          // which takes about 7 ticks at roughly 10 ms each.
          currentCollapsibleOffset = currentCollapsibleOffset - Math.max(1, collapsibleLength / animationSteps);

          if (currentCollapsibleOffset > 0) {
            layout();
            getDisplay().timerExec(10, this);
          }
          else {
            currentCollapsibleOffset = 0;
            // Visibility is cleared only on the last tick, so layout keeps drawing the shrinking
            // control until then.
            isVisibleCollapsibleControl = false;

            layout();
            fireCollapseStateChanged();
          }
        }
      }.run();
    }
    else {
      this.setVisibleCollapsibleControl(false);
      this.fireCollapseStateChanged();
    }
  }

  /**
   * Extend the collapsible control. If animation is enabled, the control will be extended gradually, otherwise
   * it will be extended instantly.
   */
  public void showCollapsibleControl() {
    Control[] children = this.getChildren();
    if (children.length < 2) {
      return;
    }

    if (this.isVisibleCollapsibleControl) {
      return;
    }

    if (this.isAnimationEnabled) {
      final Control collapsibleControl = children[1];
      final int collapsibleLength = getCollapsibleControlLength(collapsibleControl);

      this.currentCollapsibleOffset = 0;
      // Visibility is set before the first tick, so layout draws the growing control from the
      // start.
      this.isVisibleCollapsibleControl = true;
      new Runnable() {

        @Override
        public void run() {
          if (isDisposed()) {
            return;
          }
          currentCollapsibleOffset = currentCollapsibleOffset + Math.max(1, collapsibleLength / animationSteps);

          if (currentCollapsibleOffset < collapsibleLength) {
            layout();
            getDisplay().timerExec(10, this);
          }
          else {
            // The offset is clamped, so the last step never overshoots the preferred length.
            currentCollapsibleOffset = collapsibleLength;
            layout();
            fireCollapseStateChanged();
          }
        }
      }.run();
    }
    else {
      this.setVisibleCollapsibleControl(true);
      this.fireCollapseStateChanged();
    }
  }

  /**
   * Adds a listener for getting notified when the collapse state has changed.
   * 
   * @param collapsibleListener listener that shall be added
   */
  public void addCollapsibleListener(final ICollapsibleListener collapsibleListener) {
    // Adding the same listener twice is ignored, so each listener is notified only once per
    // change.
    if (!this.collapsibleListeners.contains(collapsibleListener)) {
      this.collapsibleListeners.add(collapsibleListener);
    }
  }

  /**
   * Removes a listener for getting notified when the collapse state has changed.
   * 
   * @param collapsibleListener listener to remove
   */
  public void removeCollapsibleListener(final ICollapsibleListener collapsibleListener) {
    if (this.collapsibleListeners.contains(collapsibleListener)) {
      this.collapsibleListeners.remove(collapsibleListener);
    }
  }
}
