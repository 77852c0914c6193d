package com.sap.ui.core.client;

/**
 * An item that can be displayed in an aggregating control.
 * <p>
 * An item that can be aggregated by another control and has a text and a
 * textDirection property.
 * </p>
 * <p>
 * Usually used in the following controls:<br>
 * Select, List, MenuList, Token
 * </p>
 */
public class Item extends Element {

  static {
    // Requires the UI5 Item module when the class loads, before any create call.
    require();
  }
  
  /**
   * protected constructor
   */
  protected Item() {
  }

  /**
   * Module path given to the shared loader; it must match sap.ui.core.Item, which create uses.
   */
  static native void require() /*-{
    @com.sap.ui.core.client.Utilities::require(Ljava/lang/String;)('sap/ui/core/Item');
  }-*/;
  
  /**
   * Constructor with optional settings override you must not call this
   * constructor directly, use the sap.ui.jsfragment or sap.ui.jsview factory
   * methods.
   * 
   * @public
   */
  public static native Item create()
  /*-{
    return new $wnd.sap.ui.core.Item() || undefined;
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
  public static native Item create( String sId )
  /*-{
    return new $wnd.sap.ui.core.Item( sId ) || undefined;
  }-*/;
  
  /**
   * Constructor with optional settings override you must not call this
   * constructor directly, use the sap.ui.jsfragment or sap.ui.jsview factory
   * methods.
   * 
   * @param sId
   *          optional id for the new control; generated automatically if no id
   *          is given.
   * @param text
   *          Value of control property text
   * @public
   */
  public static native Item create( String sId, String text )
  /*-{
    return new $wnd.sap.ui.core.Item( sId, { text : text } ) || undefined;
  }-*/;

  /**
   * Gets current value of property {@link #getText <code>text</code>}.
   * 
   * Defines the text of the item
   * 
   * Default value is empty/<code>undefined</code>
   * 
   * @return Value of property <code>text</code>
   * @public
   */
  public final native String getText()
  /*-{
    return this.getText();
  }-*/;

  /**
   * Sets a new value for property {@link #getText <code>text</code>}.
   * 
   * Defines the text of the item
   * 
   * When called with a value of <code>null</code> or <code>undefined</code>, the
   * default value of the property will be restored.
   * 
   * Default value is empty/<code>undefined</code>
   * 
   * @param text
   *          new value for property <code>text</code>
   * @return <code>this</code> to allow method chaining
   * @public
   */
  public final native Item setText( String text )
  /*-{
    return this.setText( text ) || this;
  }-*/;

  /**
   * Gets current value of property {@link #isEnabled <code>enabled</code>}.
   * 
   * Enables or disables the item. A disabled item is visually indicated to the
   * user and not selectable.
   * 
   * Default value is <code>true</code>
   * 
   * @return Value of property <code>enabled</code>
   * @public
   */
  public final native boolean isEnabled()
  /*-{
    return this.getEnabled();
  }-*/;

  /**
   * Sets a new value for property {@link #isEnabled
   * <code>enabled</code>}.<br>
   * Enables or disables the item. A disabled item is visually indicated to the
   * user and not selectable.<br>
   * When <code>null</code> or <code>undefined</code>, the default value of the
   * property will be restored.
   * 
   * @param enabled
   *          new value for property <code>enabled</code>
   * @return <code>this</code> to allow method chaining
   * @public
   */
  public final native Item setEnabled( boolean enabled )
  /*-{
    return this.setEnabled( enabled ) || this;
  }-*/;

  /**
   * Gets current value of property
   * {@link #getTextDirection <code>textDirection</code>}.
   * 
   * Defines the text direction of control. The available values are LTR, RTL
   * and Inherit.
   * 
   * Default value is <code>Inherit</code>
   * 
   * @return Value of property <code>textDirection</code>
   * @public
   */
  public final native TextDirection getTextDirection()
  /*-{
    return this.getTextDirection();
  }-*/;

  /**
   * Sets a new value for property
   * {@link #getTextDirection <code>textDirection</code>}.<br>
   * Defines the text direction of control. The available values are LTR, RTL
   * and Inherit.<br>
   * When <code>null</code> or <code>undefined</code>, the default value of the
   * property will be restored.<br>
   *
   * @param textDirection
   *          new value for property <code>textDirection</code>
   * @return <code>this</code> to allow method chaining
   * @public
   */
  public final native Item setTextDirection( TextDirection textDirection )
  /*-{
    return this.setTextDirection( textDirection ) || this;
  }-*/;

  /**
   * Gets current value of property {@link #getKey <code>key</code>}.
   * 
   * Gets the key of the item. Typically this key is used for identifying the
   * item and find it from the binding aggregation.
   * 
   * Default value is empty/<code>undefined</code>
   * 
   * @return Value of property <code>key</code>
   */
  public final native String getKey()
  /*-{
    return this.getKey();
  }-*/;
  
  /**
   * Sets a new value for property {@link #getKey <code>key</code>}.<br>
   * Gets the key of the item. Typically this key is used for identifying the
   * item and find it from the binding aggregation.<br>
   * When <code>null</code> or <code>undefined</code>, the default value of the
   * property will be restored.<br>
   * 
   * @param key
   *          new value for property <code>key</code>
   * @return <code>this</code> to allow method chaining
   *
   */
  public final native Item setKey( String key )
  /*-{
    return this.setKey( key ) || this; 
  }-*/;
}
