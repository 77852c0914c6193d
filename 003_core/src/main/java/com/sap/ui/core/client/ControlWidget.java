package com.sap.ui.core.client;

import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Widget;
import com.sap.ui.core.client.event.Event;
import com.sap.ui.core.client.event.EventListener;

/**
 * Widget that wraps UI5 controls and makes them available in all places a GWT
 * Widget is expected.
 */
public class ControlWidget extends Widget {

  /**
   * Set once in the constructor and never null after it, because the constructor asserts this.
   */
  private Control control = null;

  /**
   * Creates a widget wrapping the provided control.
   * 
   * @param control
   *          The control to wrap.
   */
  public ControlWidget( Control control ) {
    // Asserts only run when assertions are enabled; otherwise a null control fails later in
    // getControl or doAttachChildren.
    assert control != null;

    this.control = control;

    // create, set and prepare the default element (a DIV)
    com.google.gwt.user.client.Element element = DOM.createDiv();
    // The widget owns an empty DIV, and the control renders into it when the widget is attached.
    setElement( element );

    // if in designtime then rerender widget when control changes
    if( isDesignTime() ) {
      // Only registered in design time, so each "_change" event re-renders the control in place.
      this.control.attachEvent( "_change", new EventListener() {
        @Override
        public void onEvent( Event event ) {
          // Render failures are swallowed so that one failing change does not stop later change
          // events from being handled.
          try {
            ControlWidget.this.control.rerenderControl();
          } catch( RuntimeException ex ) {
            // nop
          }
        }
      } );
    }
  }

  /**
   * Destroys the wrapped control and removes this widget from its parent.
   */
  public void destroy() {
    // The control is destroyed before the widget leaves its parent, so detaching never sees a live
    // control.
    getControl().destroy();
    removeFromParent();
  }

  /**
   * Creates a widget for the provided control instance.
   * 
   * @param control
   *          The control instance
   * @return the widget wrapping the control
   */
  public static ControlWidget wrap( Control control ) {
    // Same precondition as the constructor; wrap is only a static shorthand for it.
    assert control != null;
    return new ControlWidget( control );
  }

  /**
   * @return the UI5 control wrapped by this Widget
   */
  public Control getControl() {
    return this.control;
  }

  /**
   * Always false here, so every design-time branch in this class is inactive.
   */
  protected final static boolean isDesignTime() {
    return false;
  }

  /**
   * GWT calls this on attach, so the control is placed into this widget's DIV each time the widget
   * is attached.
   */
  protected void doAttachChildren() {
    this.control.placeAt( getElement() );
    if( isDesignTime() ) {
      this.control.rerenderUIArea();
    }
  }

  /**
   * Left empty on purpose; detaching leaves the control alive, and only destroy releases it.
   */
  protected void doDetachChildren() {
  }
}
