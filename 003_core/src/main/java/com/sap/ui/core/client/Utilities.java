package com.sap.ui.core.client;

/**
 * Utility functions to hook the named sap.ui library into the jsapi environment.
 */
public class Utilities {
  
  /**
   * Holds only static helpers, so it is never instantiated.
   */
  private Utilities() {    
  }
  
  /**
   * @param name the full qualified name of the library 
   */
  public static native void require( String name )
  /*-{
    var require = $wnd.sap.ui.require( name );
    if( name == "sap/ui/core/library" ) {
      require.initLibrary();
    }
  }-*/; 
}
