package com.sap.ui.core.client;

/**
 * Overlay type over a UI5 control instance; all members are JSNI calls on the wrapped JavaScript
 * object.
 */
public class Control extends Element {

  /**
   * JavaScriptObject subclasses must have a protected empty constructor; instances only come from
   * JavaScript.
   */
  protected Control() {
  }

  /**
   * Adds a custom CSS class to the control. Use this style class - theme
   * independent! - instead of adding styles directly into the DOM reference.
   * This way all visual styles are applied while rendering only.
   * 
   * @param styleClass
   *          The CSS class to add
   * @return Reference to this for convenience
   */
  public final native Control addStyleClass( String styleClass )
  /*-{    
    return this.addStyleClass( styleClass ) || this;
  }-*/;

  /**
   * Removes a custom CSS class to the control. Use this style class - theme
   * independent! - instead of adding styles directly into the DOM reference.
   * This way all visual styles are applied while rendering only.
   * 
   * @param styleClass
   *          The CSS class to remove
   * @return Reference to this for convenience
   */
  public final native Control removeStyleClass( String styleClass )
  /*-{    
    return this.removeStyleClass( styleClass ) || this;
  }-*/;

  /**
   * Checks for the provided style class name and returns true if the class is
   * assigned to the control, false otherwise.
   * 
   * @param styleClass
   *          the CSS class
   * @return whether the control has this CSS class
   * @public
   */
  public final native boolean hasStyleClass( String styleClass )
  /*-{  
    return this.hasStyleClass( styleClass );
  }-*/;

  
  /**
   * Puts the control at the provided place in the control tree, optionally
   * removing it from its previous position. Existing content in this area is
   * overridden and lost.
   * 
   * @param element
   * 	 	The DOM node where to add the control
   * @return	Reference to this for convenience
   */
  public final native Control placeAt( com.google.gwt.user.client.Element element )
  /*-{	
    return this.placeAt( element ) || this;
  }-*/;
  
  /**
   * Puts the control at the provided place in the control tree, optionally
   * removing it from its previous position. Existing content in this area is
   * overridden and lost.
   * 
   * @param areaId
   *          The id of the UIArea where to add the control
   * @return Reference to this for convenience
   */
  public final native Control placeAt( String areaId )
  /*-{	
    return this.placeAt( areaId ) || this;
  }-*/;
  
  /**
   * Mark a control as changed so it gets repaint with the next RenderManager
   * tick. Take care not to call this method too often for performance reasons
   */
  public final native void invalidate()
  /*-{    
    this.invalidate();
  }-*/;

  /**
   * Triggers the rendering of this element independent from invalidation state.
   * In order to allow polymorph re-renderings by control implementers, 
   * re-rendering is done asynchronously (delayed) if the control's renderer
   * doesn't declare the rerender method.
   * In order to make sure that rerendering is done synchronously, use the core's
   * applyChanges method instead.
   * @see Core
   */
   public final native void rerender()
   /*-{  
     this.rerender();
   }-*/;
   
   /**
    * Re-renders the whole UI area that holds this control, which also repaints its siblings.
    */
   final native void rerenderUIArea()
   /*-{  
     this.getUIArea().rerender();
   }-*/;    

   /**
    * Renders this control into an HTML string and swaps the new node in place of the current DOM
    * node, bypassing invalidation. The callback is bound to this so that oControl refers to the
    * control. getDomRef is overridden so later lookups find the inserted node. If the control has
    * no DOM node yet, the parentNode access throws; ControlWidget catches RuntimeException for
    * this case.
    */
   final native void rerenderControl()
   /*-{  
     $wnd.sap.ui.require(["sap/ui/core/RenderManager"], function(RenderManager) {
       var sRenderedHtml = [];
       var oRm = new RenderManager().getRenderer();
       var oControl = this;
       oRm.render({}, function(p) {
         sRenderedHtml.push(p);
       }, oControl, function() {
         // do a DOM insert/replace
         var sRendered = sRenderedHtml.join("");
         // get current DOM node for control
         var oOldHtmlNode = oControl.getDomRef();
         var oNewDOM = $wnd.jQuery(sRendered);

         $wnd.jQuery.sap.act.refresh();
         
         oControl.getDomRef = function() {
           return oNewDOM[0];
         };
         oOldHtmlNode.parentNode.insertBefore(oNewDOM[0], oOldHtmlNode);        
         oOldHtmlNode.parentNode.removeChild(oOldHtmlNode);
         
         oRm.destroy();
         
         $wnd.jQuery.sap.act.refresh();
       }, true);
     }.bind(this));
   }-*/;
}
