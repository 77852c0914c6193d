package com.sap.ui.core.client;

/**
 * Overlay for the UI5 tooltip base element. Element.setTooltip accepts it as an alternative to a
 * plain string.
 */
public class TooltipBase extends Element {
  
  static {
    // Requires the UI5 module when the class loads, so create can reach sap.ui.core.TooltipBase.
    require();
  }

  /**
   * Overlay constructor; instances only come from the create methods.
   */
  protected TooltipBase() {
  }

  /**
   * Module path given to the shared loader; it must match the namespace used by create.
   */
  static native void require() /*-{
    @com.sap.ui.core.client.Utilities::require(Ljava/lang/String;)('sap/ui/core/TooltipBase');
  }-*/;

  /**
   * @return a new tooltip
   */
  public static native TooltipBase create()
  /*-{
    return new $wnd.sap.ui.core.TooltipBase() || undefined;
  }-*/;

  
  /**
   * @param sId
   * @return a new tooltip
   */
  public static native TooltipBase create( String sId )
  /*-{
    return new $wnd.sap.ui.core.TooltipBase( sId ) || undefined;
  }-*/;

  
  /**
   * @param sId
   * @param text
   * @return a new tooltip
   */
  public static native TooltipBase create( String sId, String text )
  /*-{
    return new $wnd.sap.ui.core.TooltipBase( sId, { text : text }) || undefined;
  }-*/;

  /**
   * @return the tooltip text.
   */
  public final native String getText()
  /*-{
    return this.getText();
  }-*/;

  /**
   * A text that will appear as a tooltip when an instance is hovered.
   * 
   * Default value is empty/<code>undefined</code> 
   * 
   * @param text
   * @return <code>this</code> to allow method chaining
   * 
   */
  public final native TooltipBase setText( String text )
  /*-{
    return this.setText( text ) || this;
  }-*/;

}
