package com.sap.ui.core.client;

import com.sap.ui.core.client.event.EventListener;

/**
 * Public API for sap.ui.core.HTML.
 */
public class HTML extends Control {

  static {
    // Requires the UI5 HTML module once, when the class loads, so the create methods can reach
    // sap.ui.core.HTML on $wnd.
    require();
  }
  
  /**
   * Overlay constructor; instances only come from the create methods.
   */
  protected HTML() {
  }
  
  /**
   * Module path given to the shared loader; it must match the namespace used by create.
   */
  static native void require() /*-{
    @com.sap.ui.core.client.Utilities::require(Ljava/lang/String;)('sap/ui/core/HTML');
  }-*/;  

  /**
   * Constructor with optional settings override you must not call this
   * constructor directly, use the sap.ui.jsfragment or sap.ui.jsview factory
   * methods.
   * 
   * @public
   */
  public static native HTML create()
  /*-{
    return new $wnd.sap.ui.core.HTML() || undefined;
  }-*/;

  /**
   * Constructor with optional settings override you must not call this
   * constructor directly, use the sap.ui.jsfragment or sap.ui.jsview factory
   * methods.
   * 
   * @param sId
   *          optional id for the new control; generated automatically if no id
   *          is given.
   * @public
   */
  public static native HTML create( String sId )
  /*-{
    return new $wnd.sap.ui.core.HTML( sId ) || undefined;
  }-*/;  
  
  /**
   * Constructor with optional settings override you must not call this
   * constructor directly, use the sap.ui.jsfragment or sap.ui.jsview factory
   * methods.
   * 
   * @param sId
   *          optional id for the new control; generated automatically if no id
   *          is given.
   * @param content
   *          Value of control property content
   * @public
   */
  public static native HTML create( String sId, String content )
  /*-{
    return new $wnd.sap.ui.core.HTML( sId, { content : content } ) || undefined;
  }-*/;  

  /**
   * Gets current value of property {@link #getContent <code>content</code>}.
   * 
   * Content which should be rendered.
   * 
   * Default value is empty/<code>undefined</code>
   * 
   * @return Value of property <code>content</code>
   * @public
   */
  public final native String getContent()
  /*-{
    return this.getContent();
  }-*/;

  /**
   * Sets a new value for property {@link #getContent <code>content</code>}.
   * 
   * Content which should be rendered.
   * 
   * When called with a value of <code>null</code> or <code>undefined</code>, the
   * default value of the property will be restored.
   * 
   * Default value is empty/<code>undefined</code>
   * 
   * @param content
   *          new value for property <code>content</code>
   * @return <code>this</code> to allow method chaining
   * @public
   */
  public final native HTML setContent( String content )
  /*-{
    return this.setContent( content ) || this;
  }-*/;
    
  /**
   * Gets current value of property {@link #isPreferDOM
   * <code>preferDOM</code>}.
   * 
   * Whether a DOMRef should always be
   * preferred or not (only for _getContentDom)
   * 
   * Default value is <code>false</code>
   * 
   * @return Value of property <code>preferDOM</code>
   * @public
   */
  public final native boolean isPreferDOM()
  /*-{
    return this.getPreferDOM();
  }-*/;

  /**
   * Sets a new value for property {@link #isPreferDOM
   * <code>preferDOM</code>}.
   * 
   * Whether a DOMRef should always be
   * preferred or not (only for _getContentDom)
   * 
   * When called with a value of <code>null</code> or <code>undefined</code>, the
   * default value of the property will be restored.
   * 
   * Default value is <code>false</code>
   * 
   * @param preferDom
   *          new value for property <code>preferDOM</code>
   * @return <code>this</code> to allow method chaining
   * @public
   */
  public final native HTML setPreferDOM( boolean preferDom )
  /*-{
    return this.setPreferDOM( preferDom ) || this;
  }-*/;
  
  /**
   * This event is fired after the HTML content has been rendered, so when it is
   * in the DOM.
   * 
   *
   * @param listener
   *          - A type-safe event listener instance
   * @public
   */
  public final HTML attachAfterRenderingEvent( EventListener listener ) {
    // The cast holds because attachEvent returns this when the UI5 call returns nothing, and this
    // is an HTML.
    return (HTML)attachEvent( "afterRendering", listener );
  }

  /**
   * Detach event-handler afterRendering from this control.
   * 
   * The passed function and listener object must match the ones used for event registration.
   * 
   * @param listener
   *          - A type-safe event listener instance
   * @public
   */
  public final HTML detachAfterRenderingEvent( EventListener listener ) {
    // The listener must be the same instance that was passed to attach, or nothing is removed.
    return (HTML)detachEvent( "afterRendering", listener );
  }  
}
