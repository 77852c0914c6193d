package com.sap.ui.core.client;

import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Wraps a GWT Panel into a sap.ui.core.Control.
 * The panel is kept in the UI5 preserve area and is marked with the id of the
 * wrapping control.
 */
public class PanelControl extends Control {
  
  /** 
   * Attribute key/name that marks the panel element as preserved content
   * belonging to this control.
   */
  private static final String ATTR_PRESERVE_MARKER = "data-sap-ui-preserve";
  
  
  static {
    // Requires the base Control module so create can call the sap.ui.core.Control constructor.
    require();
  }
  
  /**
   * protected constructor
   */
  protected PanelControl() {
  }
  
  /**
   * Loads the generic Control module; no separate UI5 class exists for this wrapper.
   */
  static native void require() /*-{
    @com.sap.ui.core.client.Utilities::require(Ljava/lang/String;)('sap/ui/core/Control');
  }-*/;
  
  /**
   * Package-private factory method.
   * 
   * @return a new, empty control
   */
  static native PanelControl create() /*-{
    return new $wnd.sap.ui.core.Control( {
      renderer: function(){}
    } ) || undefined; 
  }-*/;
  
  /**
   * Creates a wrapper for the provided GWT panel.
   * 
   * @param panel
   * @return the wrapping control
   */
  public static PanelControl create( Panel panel ) {
    // Only checked when assertions are enabled.
    assert panel != null;
    
    // create the wrapper first, its id is needed for the marker
    final PanelControl control = PanelControl.create();
    
    // inject the preserve marker (!required)
    panel.getElement().setAttribute( ATTR_PRESERVE_MARKER, control.getId() );
    
    // Add the panel to the preserve area.
    RootPanel.get( getPreserveAreaRef().getId() ).add( panel );
    
    // link-up the wrapper with the panel
    control.setPanel( panel );
    
    // return the wrapper
    return control;
  }
  
  /**
   * Creates a PanelControl and adds an Widget to it.
   * 
   * @param widget
   * @return the wrapping control
   */
  public static PanelControl createAndAdd( Widget widget ) {
    
    // Another name for wrap; each call creates a new SimplePanel around the widget.
    return wrap( widget );
  }	
  
  /**
   * Wraps a GWT Widget into an PanelControl.
   * 
   * @param widget
   * @return the wrapping control
   */
  public static PanelControl wrap( Widget widget ) {
    // The widget is moved out of any parent it had, because SimplePanel.setWidget adopts it.
    assert widget != null;
    
    // create a panel for the widget (!required)
    final SimplePanel panel = new SimplePanel();
    
    // bring the widget into the panel
    panel.setWidget( widget );
    
    // proceed with create by the just created panel
    return create( panel );
  }
  
  /**
   * Returns the panel linked with this control.
   * 
   * @return the panel or null
   */
  public final native Panel getPanel() /*-{	
    return this.__gwtPanel || null;
  }-*/;		
  
  /**
   * Link the panel up with this control
   * 
   * @param panel
   */
  final native void setPanel( Panel panel ) /*-{		
    this.__gwtPanel = panel;
  }-*/;
  
  /**
   * Returns the DOM element of the UI5 preserve area.
   * 
   * @return the preserve area element
   */
  static final native com.google.gwt.user.client.Element getPreserveAreaRef()
  /*-{
    return $wnd.jQuery(".sapUiPreserveArea").get(0);
  }-*/;
}
