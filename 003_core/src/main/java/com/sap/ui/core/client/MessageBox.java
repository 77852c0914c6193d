package com.sap.ui.core.client;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * Public API for the utility class for creating and showing message boxes.
 * <p>
 * The static method <code>sap.ui.commons.MessageBox.show()</code> display a message
 * box with a text message.<br>
 * The icon to show is identified with an enum. Currently there exist 
 * the predefined icons for NONE, INFORMATION, WARNING, ERROR, CRITICAL, SUCCESS and QUESTION.
 * <p>
 * <b>Note:</b> Applications should not call this constructor directly but only the 
 * public static methods of this class.</p>
 */
public class MessageBox extends JavaScriptObject {
  
  static {
    // MessageBox is loaded from the commons library, not core, when the class loads.
    require();
  }
  
  /**
   * Defines the predefined message box icons.
   */
  public static enum Icon {
    /** NONE */
    NONE,
    /** INFORMATION **/
    INFORMATION,
    /** WARNING**/
    WARNING,
    /** ERROR **/ 
    ERROR,
    /** CRITICAL **/
    CRITICAL,
    /** SUCCESS **/
    SUCCESS,
    /** QUESTION **/
    QUESTION
  }

  /**
   * Protected constructor
   */
  protected MessageBox() {
  }
  
  /**
   * The path points to sap/ui/commons, which must be available at runtime for show to work.
   */
  static native void require() /*-{
    @com.sap.ui.core.client.Utilities::require(Ljava/lang/String;)('sap/ui/commons/MessageBox');
  }-*/;  
  
  /**
   * Display a message box with a text message.
   * 
   * This method resembles the basic method <code>alert()</code> but it can be customized.
   */
  public static native void show( String text, Icon icon, String title ) /*-{
    $wnd.sap.ui.commons.MessageBox.show( text, icon && icon.@java.lang.Enum::name()(), title );
  }-*/; 
  
}
