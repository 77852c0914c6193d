package com.sap.ui.core.client;

/**
 * An item that can be displayed in a list.
 * <p>
 * The list dislpay property is a string. The list item like Item has a
 * <code>key</code> and a <code>text</code> property.
 * </p>
 * <p>
 * Usually used in the following controls:<br>
 * List, ListBox.
 * </p>
 */
public class ListItem extends Item {

  static {
    // Requires the UI5 ListItem module when the class loads. Item's initializer also runs first,
    // because ListItem extends Item.
    require();
  }
  
  /**
   * protected constructor
   */
  protected ListItem() {
  }
  
  /**
   * Module path given to the shared loader; it must match sap.ui.core.ListItem, which create uses.
   */
  static native void require() /*-{
    @com.sap.ui.core.client.Utilities::require(Ljava/lang/String;)('sap/ui/core/ListItem');
  }-*/;
  
  /**
   * Constructor with optional settings override you must not call this
   * constructor directly, use the sap.ui.jsfragment or sap.ui.jsview factory
   * methods.
   * 
   * @public
   */
  public static native ListItem create()
  /*-{
    return new $wnd.sap.ui.core.ListItem() || undefined;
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
  public static native ListItem create( String sId )
  /*-{
    return new $wnd.sap.ui.core.ListItem( sId ) || undefined;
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
  public static native ListItem create( String sId, String text )
  /*-{
    return new $wnd.sap.ui.core.ListItem( sId, { text : text } ) || undefined;
  }-*/;

  /**
   * Gets current value of property {@link #getIcon <code>icon</code>}.
   * 
   * Defines the icon associated with the list item (either image or SAP icon
   * font)
   * 
   * @return Value of property <code>icon</code>
   * @public
   */
  public final native String getIcon()
  /*-{
    return this.getIcon();
  }-*/;

  /**
   * Sets a new value for property {@link #getIcon <code>icon</code>}.
   * 
   * Defines the icon associated with the list item (either image or SAP icon
   * font)
   * 
   * When called with a value of <code>null</code> or <code>undefined</code>, the
   * default value of the property will be restored.
   * 
   * @param icon
   *          new value for property <code>icon</code>
   * @return <code>this</code> to allow method chaining
   * @public
   */
  public final native ListItem setIcon( String icon )
  /*-{
    return this.setIcon( icon ) || this;
  }-*/;

  /**
   * Gets current value of property
   * {@link #getAdditionalText <code>additionalText</code>}.
   * 
   * The ListItem can display an additional text besides the main text. This can be useful if the main text field is too short and the additional text contains further information for the entry. For line breaks use <code>\n</code>.
   * Please note that not every control able to consume a ListItem will show the additional text. E.g. a ListItem added to a
   * sap.m.Select will not display any additional text.
   *
   * @return Value of property <code>additionalText</code>
   * @public
   */
  public final native String getAdditionalText()
  /*-{
    return this.getAdditionalText();
  }-*/;

  /**
   * Sets a new value for property
   * {@link #getAdditionalText <code>additionalText</code>}.
   * 
   * The ListItem can display an additional text besides the main text. This can be useful if the main text field is too short and the additional text contains further information for the entry. For line breaks use <code>\n</code>.
   * Please note that not every control able to consume a ListItem will show the additional text. E.g. a ListItem added to a
   * sap.m.Select will not display any additional text.
   * When called with a value of <code>null</code> or <code>undefined</code>, the
   * default value of the property will be restored.
   * 
   * @param text
   *          new value for property <code>additionalText</code>
   * @return <code>this</code> to allow method chaining
   * @public
   */
  public final native ListItem setAdditionalText( String text )
  /*-{
    return this.setAdditionalText( text ) || this;
  }-*/;
}
