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
public class SeparatorItem extends Item {

  static {
    // Requires the UI5 SeparatorItem module when the class loads. Item's initializer also runs
    // first.
    require();
  }
  
  /**
   * protected constructor
   */
  protected SeparatorItem() {
  }

  /**
   * Module path given to the shared loader; it must match sap.ui.core.SeparatorItem, which create
   * uses.
   */
  static native void require() /*-{
    @com.sap.ui.core.client.Utilities::require(Ljava/lang/String;)('sap/ui/core/SeparatorItem');
  }-*/;
  
  /**
   * Constructor with optional settings override you must not call this
   * constructor directly, use the sap.ui.jsfragment or sap.ui.jsview factory
   * methods.
   * 
   * @public
   */
  public static native SeparatorItem create()
  /*-{
    return new $wnd.sap.ui.core.SeparatorItem() || undefined;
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
  public static native SeparatorItem create( String sId )
  /*-{
    return new $wnd.sap.ui.core.SeparatorItem( sId ) || undefined;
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
  public static native SeparatorItem create( String sId, String text )
  /*-{
    return new $wnd.sap.ui.core.SeparatorItem( sId, { text : text } ) || undefined;
  }-*/;
}
