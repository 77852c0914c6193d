package com.sap.ui.core.client;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * Static Busy Indicator.
 */
public class BusyIndicator extends JavaScriptObject {

  static {
    // Loading the module in the static initializer means any first use of this class has the
    // JavaScript module required before show or hide looks it up on $wnd.
    require();
  }
  
  protected BusyIndicator() {
  }

  /**
   * Runs the shared loader with this module's path; show and hide then reach the module through
   * the global sap.ui.core namespace.
   */
  static native void require() /*-{
    @com.sap.ui.core.client.Utilities::require(Ljava/lang/String;)('sap/ui/core/BusyIndicator');
  }-*/;

  /**
   * Static Busy Indicator.
   * Invoke To enable the busy indicator to cover the whole page
   * with a semi-transparent overlay, to block the user interaction. 
   * The UI5 core mechanism assures that, after a short delay, 
   * this overlay is faded in at the screen, giving a user feedback, 
   * that the system is busy (means, it's waiting for some uncompleted task).
   * Generally, you don't need to do more than setting the overlay on/off.
   **/
  public static native void show(int delay)
  /*-{
    $wnd.sap.ui.core.BusyIndicator.show(delay);
  }-*/;

  /**
   * Static Busy Indicator.
   * Invoke To hide the busy indicator covering the page.
   * It's safe to call this method multiple times.
   **/
  public static native void hide()
  /*-{
    $wnd.sap.ui.core.BusyIndicator.hide();
  }-*/;  
  
}
