package com.sap.ui.core.client;

import com.sap.ui.core.client.event.EventListener;

/**
 * Widget variant of the UI5 sap.ui.core.HTML element 
 */
public class HTMLWidget extends ControlWidget {

  /**
   * Creates a widget with a new HTML control.
   */
  public HTMLWidget() {
    // A new HTML control is created for each widget, and the widget owns it through
    // ControlWidget.destroy.
    super( HTML.create() );
  }
  
  /**
   * @param id the id of the new HTML control
   */
  public HTMLWidget( String id ) {
    // The id must be unique within the UI5 core; a duplicate id makes the UI5 constructor fail.
    super( HTML.create( id ) );
  }
  
  /**
   * @param control the HTML control to wrap
   */
  protected HTMLWidget( HTML control ) {
    // Lets subclasses wrap an HTML control that already exists.
    super( control );
  }
  
  /* (non-Javadoc)
   * @see com.sap.ui.core.client.ControlWidget#getControl()
   */
  @Override
  public HTML getControl() {
    // This cast is safe because every constructor in this class passes an HTML control.
    return (HTML)super.getControl(); 
  }

  /**
   * @return Value of property content
   */
  public String getContent() {
    // Passes straight through to the wrapped control.
    return getControl().getContent();
  }

  /**
   * Set the Content
   * @param value the value of the content property to be set
   */
  public void setContent( String value ) { 
    // Passing null restores the property default, as described for HTML.setContent.
    getControl().setContent( value );
  }
  
  /**
   * @return Value of property preferDOM
   */
  public boolean isPreferDOM() {
    // Passes straight through to the wrapped control.
    return getControl().isPreferDOM();
  }

  /**
   * Set the value of the preferDOM property
   * @param value the value of preferDOM property to be set
   */
  public void setPreferDOM( boolean value ) { 
    // Passes straight through to the wrapped control.
    getControl().setPreferDOM( value );
  }
  
  /**
   * After rendering handler 
   * @param listener the EventHandler callback
   */
  public void attachAfterRenderingEvent( EventListener listener ) {
    // Same event name as HTML.attachAfterRenderingEvent, but this returns nothing so calls cannot
    // be chained.
    getControl().attachEvent( "afterRendering", listener );
  }
  
  /**
   * Detach after rendering handler from control. 
   * @param listener the EventHandler callback
   */
  public void detachAfterRenderingEvent( EventListener listener ) {
    // The listener must be the same instance that was attached.
    getControl().detachEvent( "afterRendering", listener );
  }
}
