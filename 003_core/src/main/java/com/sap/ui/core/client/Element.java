package com.sap.ui.core.client;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArray;
import com.google.gwt.core.client.JsArrayBoolean;
import com.google.gwt.core.client.JsArrayInteger;
import com.google.gwt.core.client.JsArrayNumber;
import com.google.gwt.core.client.JsArrayString;
import com.sap.ui.core.client.event.EventListener;
import com.sap.ui.core.client.model.Model;

/**
 * Defines the ElementMetadata.UI5Object implementation.
 */
@SuppressWarnings( "deprecation" )
public class Element extends JavaScriptObject {

  /**
   * Overlay constructor; instances are created on the JavaScript side.
   */
  protected Element() {
  }
  
  /**
   * Destroy this element and all its children.
   */
  public final native void destroy()
  /*-{
    this.destroy();
  }-*/;  

  /**
   * Returns the parent of the object instance, may be null or undefined for
   * root objects.
   * 
   * @return parent or null/undefined
   */
  public final native Element getParent()
  /*-{
    return this.getParent();
  }-*/;  

  /**
   * Returns the id of this element.
   * 
   * @return element id
   */
  public final native String getId()
  /*-{
    return this.getId();
  }-*/;    
    
  /**
   * Returns the name of this element.
   * 
   * @return element name 
   */
  public final native String getElementName() 
  /*-{ 
    return this.getMetadata().getName();
  }-*/;
  
  /**
   * Returns the name of the library for this control.
   * This method is mainly used by the library API Documenter.
   * @return string Library name of the element class
   * @final
   */
  public final native String getLibraryName() 
  /*-{ 
    return this.getMetadata().getLibraryName();
  }-*/;

  /**
   * Returns a reference to a DOM element or null if it cannot be found. 
   * Sub classes can append subIds which will be concatenated (with '-') to the
   * control id. In that way a unique DOM element id could be combined.
   * 
   * @return DOMReference a reference to a DOM element or null
   */
  public final native com.google.gwt.user.client.Element getDomRef()
  /*-{
    return this.getDomRef();
  }-*/;
  
  /**
   * Returns true if this object or any of its children has the focus.
   * 
   * @return focus flag
   */
  public final native boolean isActive()
  /*-{
    return this.isActive();
  }-*/;
  
  /**
   * Returns the tooltip or null.
   * 
   * @return tooltip or null
   */
  public final native TooltipBase getTooltip()
  /*-{
    return this.getTooltip();
  }-*/;

  /**
   * Returns the value of property tooltip or null.
   * 
   * @return string
   */
  public final native String getTooltip_AsString()
  /*-{
    return this.getTooltip_AsString();
  }-*/;

  /**
   * Returns the tooltip text whether the tooltip is a plain string or a TooltipBase.
   */
  public final native String getTooltip_Text()
  /*-{
    return this.getTooltip_Text();
  }-*/;

  /**
   * Sets the new value of property tooltip.
   * 
   * @param tooltip
   *          string or AggregatedDataType or null
   * @return reference to <code>this</code> in order to allow method chaining
   * @final
   */
  public final native Element setTooltip( String tooltip )
  /*-{
    return this.setTooltip( tooltip ) || this;
  }-*/;
  
  /**
   * Sets a new object in the named aggregation.
   * 
   * @param tooltip
   *          string or AggregatedDataType or null
   * @return reference to <code>this</code> in order to allow method chaining
   * @final
   */
  public final native Element setTooltip( TooltipBase tooltip )
  /*-{
    return this.setTooltip( tooltip ) || this;
  }-*/;
  
  /**
   * Public accessor providing access to a property
   * 
   * @param prop
   *          the name of the property to access.
   * @return the value of the property
   */
  public final native JavaScriptObject getProperty( String prop )
  /*-{
    return this.getProperty( prop );
  }-*/;

  /**
   * Public accessor providing access to a property
   * 
   * @param prop
   *          the name of the property to access.
   * @param value
   *          the new value of the property
   * @param supressInvalidate
   *          true: change won't be applied to the DOM, remember to call
   *                 invalidate
   * @return reference to <code>this</code> in order to allow method chaining
   */
  public final native Element setProperty( String prop, JavaScriptObject value, boolean supressInvalidate )
  /*-{
    return this.setProperty( prop, value, supressInvalidate ) || this;
  }-*/;  

  /**
   * @param eventType
   *          The UI5 event type to listen for
   * @param listener
   *          The type-safe event listener instance
   */
  public final native Element attachEvent( String eventType, EventListener listener )
  /*-{
    return this.attachEvent( eventType, @com.sap.ui.core.client.Element::toFunction(Lcom/sap/ui/core/client/event/EventListener;)( listener ) ) || this;
  }-*/;
  
  /**
   * @param eventType
   *          The UI5 event type to disconnect from
   * @param listener
   *          The type-safe event listener instance
   */
  public final native Element detachEvent( String eventType, EventListener listener )
  /*-{
    return this.detachEvent( eventType, @com.sap.ui.core.client.Element::toFunction(Lcom/sap/ui/core/client/event/EventListener;)( listener ) ) || this;
  }-*/;
  
  /**
   * This allows to add listeners for browser events (like onmouseover or ontouchstart) to a UI5 control.
   * @param eventType
   *          The DOM event type to listen for
   * @param listener
   *          The type-safe event listener instance
   */
  public final native Element attachBrowserEvent( String eventType, EventListener listener )
  /*-{
    return this.attachBrowserEvent( eventType, @com.sap.ui.core.client.Element::toFunction(Lcom/sap/ui/core/client/event/EventListener;)( listener ) ) || this;
  }-*/;
  
  /**
   * This allows to remove listeners for browser events from a UI5 control
   * @param eventType
   *          The DOM event type to disconnect from
   * @param listener
   *          The type-safe event listener instance
   */
  public final native Element detachBrowserEvent( String eventType, EventListener listener )
  /*-{
    return this.detachBrowserEvent( eventType, @com.sap.ui.core.client.Element::toFunction(Lcom/sap/ui/core/client/event/EventListener;)( listener ) ) || this;
  }-*/;
  
  /**
   * Returns the one JavaScript function that calls the listener, made on first use and kept on the
   * listener, so that detaching hands the runtime the same function that attaching did.
   */
  private static native JavaScriptObject toFunction( EventListener listener )
  /*-{
    return listener.__function || ( listener.__function = $entry( function( event ) {
      listener.@com.sap.ui.core.client.event.EventListener::onEvent(Lcom/sap/ui/core/client/event/Event;)( event );
    } ) );
  }-*/;

  /**
   * @return the default model instance
   */
  public final native Model getModel()
  /*-{
    return this.getModel();
  }-*/;
  
  /**
   * Sets a model instance
   */
  public final native Element setModel( Model model )
  /*-{
    return this.setModel( model ) || this;
  }-*/;  

  /**
   * Sets a binding context
   */
  public final native Element bindContext( String path )
  /*-{
    return this.bindContext( path ) || this;
  }-*/;  
  
  /**
   * Removes the binding context
   */
  public final native Element unbindContext()
  /*-{
    return this.unbindContext() || this;
  }-*/;
  
  /**
   * Binds a property
   */
  public final native Element bindProperty( String propertyName, String modelPath )
  /*-{
    return this.bindProperty( propertyName, modelPath ) || this;
  }-*/;
  
  /**
   * Binds a property
   */
  public final native Element bindProperty( String propertyName, String modelPath, Formatter formatter )
  /*-{
    var formatterFunc = function( value ) {
      return formatter.@com.sap.ui.core.client.Formatter::format(Ljava/lang/Object;)( value );
    };
    return this.bindProperty( propertyName, modelPath, formatterFunc ) || this;
  }-*/;
  
  /**
   * Unbinds a property
   */
  public final native Element unbindProperty( String propertyName )
  /*-{
    return this.unbindProperty( propertyName ) || this;
  }-*/;
  
  /**
   * Binds an aggregation to a model path
   * @param {string} aggregationName name of the aggregation to setup
   * @param {string} modelPath name of the path to bind to
   * @param {sap.ui.base.ManagedObject} template an object to base the ManagedObjects in the aggregation on
   * @return {sap.ui.base.ManagedObject} <code>this</code> to allow method chaining
   */
  public final native Element bindAggregation( String aggregationName, String path, Element template )
  /*-{
    return this.bindAggregation( aggregationName, path, template ) || this;
  }-*/;

  /**
   * Unbinds an aggregation from a model path
   * @param {string} aggregationName name of the aggregation to setup
   * @return {sap.ui.base.ManagedObject} <code>this</code> to allow method chaining
   */
  public final native Element unbindAggregation( String aggregationName )
  /*-{
    return this.unbindAggregation( aggregationName ) || this;
  }-*/;
  
  /**
   * Copies a Java array into a new JavaScript array in the same order, so it can be passed to UI5
   * setters. A null array throws NullPointerException; an empty array gives an empty JS array.
   */
  protected final JsArray<JavaScriptObject> _convertArray( JavaScriptObject[] values ) {
    // The cast is unchecked because createArray returns an untyped JsArray.
    JsArray<JavaScriptObject> jsarr = (JsArray<JavaScriptObject>)JsArray.createArray(); 
    for( JavaScriptObject value : values) {  
      jsarr.push( value );
    }
    return jsarr;
  }
  
  /**
   * String variant; null elements are pushed unchanged.
   */
  protected final JsArrayString _convertArray( String[] values ) {
    JsArrayString jsarr = (JsArrayString)JsArrayString.createArray(); 
    for( String value : values) {  
      jsarr.push( value );
    }
    return jsarr;
  }
  
  /**
   * Boolean variant; values are pushed as JavaScript booleans.
   */
  protected final JsArrayBoolean _convertArray( boolean[] values ) {
    JsArrayBoolean jsarr = (JsArrayBoolean)JsArrayBoolean.createArray(); 
    for( boolean value : values) {  
      jsarr.push( value );
    }
    return jsarr;
  }
  
  /**
   * Integer variant; each int becomes a JavaScript number.
   */
  protected final JsArrayInteger _convertArray( int[] values ) {
    JsArrayInteger jsarr = (JsArrayInteger)JsArrayInteger.createArray(); 
    for( int value : values) {  
      jsarr.push( value );
    }
    return jsarr;
  }
  
  /**
   * Double variant; NaN and infinities are pushed as they are.
   */
  protected final JsArrayNumber _convertArray( double[] values ) {
    JsArrayNumber jsarr = (JsArrayNumber)JsArrayNumber.createArray(); 
    for( double value : values) {  
      jsarr.push( value );
    }
    return jsarr;
  }  
}
