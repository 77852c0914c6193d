package com.sap.ui.core.client;

import com.google.gwt.core.client.JavaScriptObject;
import com.sap.ui.core.client.model.Model;

/**
 * Interface for hooking into the UI5 Core.
 */
public class Core extends JavaScriptObject {
  
  /**
   * Overlay constructor; get() is the only way to obtain an instance.
   */
  protected Core() {
  }
  
  /**
   * @return the UI5 Core
   */
  public final static native Core get()
  /*-{
    var lib = window["sap.ui.getCore"] || parent["sap.ui.getCore"] || window.parent && window.parent.sap && window.parent.sap.ui && window.parent.sap.ui.getCore;
    return lib ? lib() : null;
  }-*/;

  /**
   * @return the UI5 Core configuration instance
   */
  public final native Configuration getConfiguration()
  /*-{
    return this.getConfiguration();
  }-*/;
  
  /**
   * @param id
   *          a control's id
   * @return a control by id
   */
  public final native Control byId( String id )
  /*-{
    return this.byId( id );
  }-*/;  
  
  /**
   * Apply UI5 databinding changes 
   */
  public final native void applyChanges()
  /*-{
    this.applyChanges();
  }-*/;

  /**
   * Lock the core global lock. If the Core is locked, UI5 databinding rendering
   * will not be applied automatically. Only use this method if you know what 
   * you are doing, call unlock() immediately after the work has been done.
   */
  public final native void lock()
  /*-{
    this.lock();
  }-*/;  
  
  /**
   * Unlock the core global lock.
   * @see #lock()
   */
  public final native void unlock()
  /*-{
    this.unlock();
  }-*/;  
  
  /**
   * @return true if core global lock is active, false if it's not
   */
  public final native boolean isLocked()
  /*-{
    return this.isLocked();
  }-*/; 

  /**
   * Sets a model
   */
  public final native void setModel( Model model )
  /*-{
    this.setModel( model );
  }-*/; 
  
  /**
   * Sets a theme
   */
  public final native void applyTheme( String theme )
  /*-{
    this.applyTheme( theme );
  }-*/; 
  
  /**
   * Components Access to UI5 Core configuration settings.
   */
  public static class Configuration extends JavaScriptObject {

    /**
     * Overlay constructor; instances only come from Core.getConfiguration().
     */
    protected Configuration() {
    }        
    
    /**
     * @return the current theme name
     */
    public final native String getTheme()
    /*-{
      return this.getTheme();
    }-*/;
    
    /**
     * @return the current UI5 language code 
     */
    public final native String getLanguage()
    /*-{
      return this.getLanguage();
    }-*/;
    
    /**
     * @return whether the right-to-left mode is enabled
     */
    public final native boolean isRTL()
    /*-{
      return this.getRTL();
    }-*/;
    
    /**
     * @return whether the accessibilty mode is enabled
     */
    public final native boolean isAccessibilty()
    /*-{
      return this.getAccessibility();
    }-*/;
    
    /**
     * @return whether the animation is enabled
     */
    public final native boolean isAnimation()
    /*-{
      return this.getAnimation();
    }-*/;
    
    /**
     * @return whether the debug mode is enabled
     */
    public final native boolean isDebug()
    /*-{
      return this.getDebug();
    }-*/;
 
  }
}
