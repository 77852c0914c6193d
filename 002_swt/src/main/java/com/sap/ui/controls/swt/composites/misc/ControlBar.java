package com.sap.ui.controls.swt.composites.misc;

import com.sap.ui.controls.swt.basic.buttons.AbstractButton;
import com.sap.ui.controls.swt.basic.buttons.ArrowButton;
import com.sap.ui.controls.swt.basic.buttons.IButtonStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * ControlBar ist ein flexibler Container für Controls. Die einzelnen Controls koennen wahlweise fixe Breitenvorgaben haben, von 
 * der vorgegebenen Breite abweichen, oder nach eigenem Ermessen ihre Groesse bestimmen. Sofern nicht genug Raum in der Breite zur Verfuegung stehen, stehen Scroll-Buttons zur Seite, um vor bzw.
 * zurück zu schalten.
 * <br><br>
 * Alternativ kann auch explizit eine Liste von Control spezifiziert werden, die sich in einer bestimmten Reihenfolge befinden (der TabOrder). 
 * 
 */
public class ControlBar extends Composite {

  /** sizing algorithm used to render the controls inside the control bar */
  public static enum ControlSizingMode {
    /** the width of each control will be computed automatically using the controls computesize method. */
    AUTO_WIDTH,
    /** renders all controls in size of largest control. */
    LARGEST_WIDTH,
    /** limits the computed width of each control to the spezified maxControlWidth */
    MAX_WIDTH,
    /** all controls will be rendered using the same fixed width, without considering the computed size by the controls */
    FIXED_WIDTH
  }

  /** sizing algorithm used to render the controls */
  private ControlSizingMode sizingMode = ControlSizingMode.AUTO_WIDTH;

  /** fixed control width. Will be used only if mode is ControlSizingMode.FIXED_WIDTH */
  private int fixedControlWidth = 100;

  /** max control width. Will be used only if mode is ControlSizingMode.MAX_WIDTH */
  private int maxControlWidth = 100;

  /** any overlap width to be used */
  private int overlapWidth = 0;

  // ----- Attributes -----

  /** explicit list of controls to be rendered; may be null, if controls shall be rendered in paint order of the controls */
  private List<Control> orderedControls = null;

  /** button for accessing previous tabs */
  private ArrowButton buttonMoveLeft = null;
  /** button for accessing next tabs */
  private ArrowButton buttonMoveRight = null;
  /** current width offset */
  private int scrollOffset = 0;

  /** 
   * internal class implementing the layout to be used for rendering this control bar 
   */
  protected class ControlBarLayout extends Layout {

    @Override
    protected Point computeSize(final Composite theParent, final int wHint, final int hHint, final boolean flushCache) {
      // getPreferredSize returns a new Point, so changing it here does not affect any shared
      // state.
      Point computedSize = getPreferredSize();
      if (wHint != -1) {
        computedSize.x = wHint;
      }
      if (hHint != -1) {
        computedSize.y = hHint;
      }
      return computedSize;
    }

    @Override
    protected void layout(final Composite theParent, final boolean flushCache) {

      Rectangle clientArea = theParent.getClientArea();

      // 0. Ermittle Liste von Controls in definierter Reihenfolge
      List<Control> testControls = orderedControls != null ? orderedControls : getControls();

      // 0. Pruefe ob Scroll-Buttons gebraucht werden
      // 0.1 Ermittle Breiten der Controls
      int[] controlWidth = getControlWidthArray();

      // 0.2 Summe aller Komponenten größer Fensterbreite???
      int sumRequiredWidth = 0;
      for (int indexControl = 0; indexControl < testControls.size(); indexControl++) {
        Control testControl = testControls.get(indexControl);
        if (testControl.isDisposed() || !testControl.getVisible()) {
          continue;
        }
        // Each visible control adds its width minus the overlap, and the overlap is added back
        // once in the comparison below. For example, three 100-pixel controls with an overlap of
        // 10 need 270 + 10 = 280 pixels.
        sumRequiredWidth += controlWidth[indexControl] - overlapWidth;
      }
      // When the controls do not fit, 30 pixels at the right edge are reserved for two 15-pixel
      // scroll buttons, and the controls are laid out in the narrowed area.
      if (sumRequiredWidth + overlapWidth > clientArea.width) {
        // 0.2.1 Breite Anpassen, um u.A. Space fuer Scroll-Buttons zu haben
        buttonMoveLeft.setVisible(true);
        buttonMoveRight.setVisible(true);

        buttonMoveLeft.setBounds(clientArea.x + clientArea.width - 30, clientArea.y, 15, clientArea.height);
        buttonMoveRight.setBounds(clientArea.x + clientArea.width - 15, clientArea.y, 15, clientArea.height);

        clientArea.width -= 30;
      }
      else {
        buttonMoveLeft.setVisible(false);
        buttonMoveRight.setVisible(false);

        // sicherstellen, dass Scroll-Offset nicMt aktiv ist.
        scrollOffset = 0;
      }

      // 1. Startposition unter Beruecksichtigung des Scroll-Offsets
      int currentLeft = clientArea.x - scrollOffset;

      // 2. Rendere alle sichtbaren Controls
      for (int indexControl = 0; indexControl < testControls.size(); indexControl++) {
        Control testControl = testControls.get(indexControl);
        if (testControl.isDisposed() || !testControl.getVisible()) {
          continue;
        }

        // Controls are placed left to right, each one shifted back by the overlap so that
        // neighbours overlap.
        testControl.setBounds(currentLeft, clientArea.y, controlWidth[indexControl], clientArea.height);
        currentLeft += controlWidth[indexControl] - overlapWidth;
      }
    }
  };

  // =====================================================================================
  // Konstruktor
  // =====================================================================================
  /**
   * Konstruktor für ControlBar Composite
   * 
   * 
   * @param parent
   *          Elternelement dieses Composite
   * @param style
   *          Stilangabe für Composite
   */
  public ControlBar(final Composite parent, final int style) {
    super(parent, style);

    this.setLayout(new ControlBarLayout());

    // The scroll buttons are themselves children of this bar. getControls filters them out, so
    // they are never laid out as content.
    buttonMoveLeft = new ArrowButton(this, SWT.NULL);
    buttonMoveLeft.setArrowStyle(ArrowButton.ArrowStyle.LEFT);
    buttonMoveLeft.setFiringMode(AbstractButton.ButtonFiringMode.MOUSE_DOWN);
    // The buttons fire on mouse down and repeat while held, so each repeat scrolls by 10 pixels.
    buttonMoveLeft.setRepeatDelay(20);
    buttonMoveLeft.addSelectionListener(new SelectionAdapter() {

      @Override
      public void widgetSelected(final SelectionEvent e) {
        scrollOffset -= 10;
        if (scrollOffset < 0) {
          scrollOffset = 0;
        }
        layout();
        ControlBar.this.redraw();

        onControlsScrolling();
      }
    });

    buttonMoveRight = new ArrowButton(this, SWT.NULL);
    buttonMoveRight.setArrowStyle(ArrowButton.ArrowStyle.RIGHT);
    buttonMoveRight.setFiringMode(AbstractButton.ButtonFiringMode.MOUSE_DOWN);
    buttonMoveRight.setRepeatDelay(20);
    buttonMoveRight.addSelectionListener(new SelectionAdapter() {

      @Override
      public void widgetSelected(final SelectionEvent e) {
        int preferredWidth = getPreferredSize().x;
        int visibleWidth = ControlBar.this.getClientArea().width - 30;

        scrollOffset += 10;
        // The scroll offset is capped so that the right end of the content lines up with the area
        // left of the buttons. If the content is narrower than that area, the cap becomes
        // negative.
        if (scrollOffset > preferredWidth - visibleWidth) {
          scrollOffset = preferredWidth - visibleWidth;
        }
        layout();
        ControlBar.this.redraw();

        onControlsScrolling();
      }
    });
  }

  /**
   * Ermittelt die Komponent-Breiten aller enthaltenen Controls unter Beruecksichtigung der internen sizingMode-Einstellung.
   * 
   * @return Array von Integer mit der in Index-Reihenfolge mit der Control-Breite
   */
  protected int[] getControlWidthArray() {
    List<Control> testControls = orderedControls != null ? orderedControls : getControls();

    int maxRenderWidth = 0;
    // The array has one slot per listed control, including hidden ones, so its indices match the
    // lists used by layout. Disposed controls keep a width of 0.
    int[] controlWidth = new int[testControls.size()];
    for (int indexControl = 0; indexControl < controlWidth.length; indexControl++) {
      Control testControl = testControls.get(indexControl);
      if (testControl.isDisposed()) {
        continue;
      }

      switch (sizingMode) {
        case AUTO_WIDTH:
          controlWidth[indexControl] = testControl.computeSize(-1, -1).x;
          break;
        case LARGEST_WIDTH:
          maxRenderWidth = Math.max(testControl.computeSize(-1, -1).x, maxRenderWidth);
          break;
        case MAX_WIDTH:
          controlWidth[indexControl] = Math.min(testControl.computeSize(-1, -1).x, maxControlWidth);
          break;
        case FIXED_WIDTH:
          controlWidth[indexControl] = fixedControlWidth;
          break;
        default:
          break;
      }
    }

    if (sizingMode == ControlSizingMode.LARGEST_WIDTH) {
      // In LARGEST_WIDTH mode, every slot, disposed ones included, gets the widest preferred
      // width.
      Arrays.fill(controlWidth, maxRenderWidth);
    }
    return controlWidth;
  }

  protected Point getPreferredSize() {
    Point size = new Point(0, 0);

    List<Control> testControls = orderedControls != null ? orderedControls : getControls();

    int maxWidth = 0;
    for (Control testControl : testControls) {
      if (testControl.isDisposed() || !testControl.getVisible()) {
        continue;
      }

      Point controlSize = testControl.computeSize(-1, -1);
      switch (sizingMode) {
        case AUTO_WIDTH:
          size.x += controlSize.x;
          break;
        case LARGEST_WIDTH:
          maxWidth = Math.max(maxWidth, controlSize.x);
          break;
        case MAX_WIDTH:
          size.x += Math.min(controlSize.x, maxControlWidth);
          break;
        case FIXED_WIDTH:
          size.x += fixedControlWidth;
          break;
        default:
          break;
      }

      size.y = Math.max(size.y, controlSize.y);
    }

    if (sizingMode == ControlSizingMode.LARGEST_WIDTH) {
      // This counts all listed controls, hidden and disposed ones included, unlike the per-control
      // sums in the other modes.
      size.x = testControls.size() * maxWidth;
    }

    // There are n-1 overlaps between n controls. For example, four controls with an overlap of 5
    // lose 15 pixels. An empty list adds the overlap back once.
    size.x -= overlapWidth * (testControls.size() - 1);

    return size;
  }

  /**
   * This is a hook called after each scroll-button step; subclasses can override it to react to
   * scrolling.
   */
  protected void onControlsScrolling() {

  }

  // =====================================================================================
  // ==== PUBLIC METHODS ====
  // =====================================================================================
 
  
  /* 
   * (non-Javadoc)
   * @see org.eclipse.swt.widgets.Control#setEnabled(boolean)
   */
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    
    // The scroll buttons are children too, so they are enabled or disabled along with the content.
    for (Control c: getChildren()) {
      c.setEnabled(enabled);
    }
  }

  /**
   * Rufe internen Button zur Verschiebung der Controls innerhalb der ControlBar ab.
   * 
   * @return Button zum Scrollen der Kontrollen nach links
   */
  public ArrowButton getButtonMoveLeft() {
    return buttonMoveLeft;
  }

  /**
   * Rufe internen Button zur Verschiebung der Kontrollen innerhalb der ControlBar ab.
   * 
   * @return Button zum Scrollen der Kontrollen nach rechts
   */
  public ArrowButton getButtonMoveRight() {
    return buttonMoveRight;
  }

  /**
   * Ermittle Liste der in diesem Container enthaltenen Controls.
   * 
   * @return Liste der direkt enthaltenen Controls
   */
  public List<Control> getControls() {
    List<Control> childControls = new ArrayList<Control>();
    for (Control child : getChildren()) {
      if (child != buttonMoveLeft && child != buttonMoveRight) {
        childControls.add(child);
      }
    }
    return childControls;
  }

  /**
   * Liefert eine spezifizierte Ordnung der Controls. Ist diese Liste <code>null</code>, dann wird die Reihenfolge des Rendering verwendet.
   * 
   * @return Geordnete Liste
   */
  public List<Control> getOrderedControls() {
    return orderedControls;
  }

  /**
   * Setze explizite Reihenfolge der Controls. Wenn null uebergeben wird, dann wird wieder die Rendering-Reihenfolge verwendet.
   * 
   * @param newOrderedControls
   *          Neue Reihenfolge der Controls
   */
  public void setOrderedControls(final List<Control> newOrderedControls) {

    this.orderedControls = newOrderedControls;

    if (orderedControls != null) {
      // Each control is moved above the one before it, so the z-order follows the given list.
      for (int i = 0; i < newOrderedControls.size(); i++) {
        if (i > 0) {
          newOrderedControls.get(i).moveAbove(newOrderedControls.get(i - 1));
        }
      }
    }

    // A null list resets the tab order to the default and restores rendering in child order.
    setTabList(newOrderedControls != null ? newOrderedControls.toArray(new Control[newOrderedControls.size()]) : null);

    layout();
  }

  /**
   * Suche und rufe Control mit den angegebenen Instanz-spezifische Daten ab.
   * 
   * @param object
   *          Spezifische Daten
   * @return Control mit angegebenem Objekt bzw. null wenn nicht vorhanden.
   */
  public Control getControlByData(final Object object) {
    for (Control control : getChildren()) {
      // Controls are matched by identity, not equals, and the scroll buttons are searched as well.
      if (control.getData() == object) {
        return control;
      }
    }
    return null;
  }

  /**
   * @return sizing algorithm used for the controls
   */
  public ControlSizingMode getSizingMode() {
    return this.sizingMode;
  }

  /**
   * @return size of controls (only used, if sizingMode is ControlSizingMode.FIXED_WIDTH)
   */
  public int getFixedControlWidth() {
    return this.fixedControlWidth;
  }

  /**
   * @return max size of controls (only used, if sizingMode is ControlSizingMode.MAX_WIDTH)
   */
  public int getMaxControlWidth() {
    return this.maxControlWidth;
  }

  /**
   * @param sizingMode sizing algorithm used for the controls
   */
  public void setSizingMode(final ControlSizingMode sizingMode) {
    this.sizingMode = sizingMode;
    // Any size change invalidates the old scroll position, so the bar is reset to the start.
    scrollOffset = 0;
    this.layout();
  }

  /**
   * @param fixedControlWidth sets size of controls (only used, if sizingMode is ControlSizingMode.FIXED_WIDTH)
   */
  public void setFixedControlWidth(final int fixedControlWidth) {
    this.fixedControlWidth = fixedControlWidth;
    scrollOffset = 0;
    this.layout();
  }

  /**
   * @param maxControlWidth sets max size of controls (only used, if sizingMode is ControlSizingMode.MAX_WIDTH)
   */
  public void setMaxControlWidth(final int maxControlWidth) {
    this.maxControlWidth = maxControlWidth;
    scrollOffset = 0;
    this.layout();
  }

  /**
   * @param newStyle sets the button style of the scrolling buttons
   */
  public void setMoveButtonsStyle(IButtonStyle newStyle) {
    buttonMoveLeft.setButtonStyle(newStyle);
    buttonMoveRight.setButtonStyle(newStyle);
  }

  /**
   * @return the overlapWidth
   */
  public int getOverlapWidth() {
    return this.overlapWidth;
  }

  /**
   * @param overlapWidth the overlapWidth to set
   */
  public void setOverlapWidth(final int overlapWidth) {
    this.overlapWidth = overlapWidth;
    this.layout();
  }
}
