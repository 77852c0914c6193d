/*
 * Exposes a UI5 view to Java: loading the class requests the view module, the create overloads
 * build instances, and the native accessors forward to the JavaScript methods of the same name.
 * Each attach or detach method passes one fixed event name to the inherited attachEvent or
 * detachEvent and casts the result to View, so an attach and its matching detach always use the
 * same name string.
 */
package com.sap.ui.core.client.mvc;

import com.sap.ui.core.client.Control;
import com.sap.ui.core.client.event.EventListener;

/**
 * GWT wrapper for <code>sap.ui.core.mvc.View</code>.
 */
public class View extends Control {

    static {
        // Runs when the class is initialized, so the module is requested before any create
        // overload reaches its constructor.
        View.require();
    }

    // Protected constructor
    protected View() {
    }

    static native void require() /*-{
        $wnd.jQuery.sap.require("sap.ui.core.mvc.View");
    }-*/;
    
    public static native View create() /*-{
        return new $wnd.sap.ui.core.mvc.View();
    }-*/;
    
    public static native View create(String id) /*-{
        return new $wnd.sap.ui.core.mvc.View(id);
    }-*/;
    
    /**
     * The one-argument overload passes the id alone; this one passes a settings object with id and
     * definition keys.
     */
    public static native View create(String id, String definition) /*-{
        return new $wnd.sap.ui.core.mvc.View({
            id: id,
            definition: definition
        });
    }-*/;

    public final native String getWidth() /*-{
        return this.getWidth();
    }-*/;

    /**
     * Returns whatever the JavaScript setter returns, typed as View, so calls can be chained;
     * setHeight and setViewName work the same way.
     */
    public final native View setWidth(String width) /*-{
        return this.setWidth(width);
    }-*/;

    public final native String getHeight() /*-{
        return this.getHeight();
    }-*/;

    public final native View setHeight(String height) /*-{
        return this.setHeight(height);
    }-*/;
    
    public final native String getViewName() /*-{
        return this.getViewName();
    }-*/;
    
    public final native View setViewName(String viewName) /*-{
        return this.setViewName(viewName);
    }-*/;

    /**
     * Each method below follows this pattern with its own event name.
     */
    public final View attachAfterInitEvent(EventListener evtListener) {
        return (View)attachEvent("afterInit", evtListener);
    }
    
    public final View detachAfterInitEvent(EventListener evtListener) {
        return (View)detachEvent("afterInit", evtListener);
    }
    
    public final View attachBeforeExitEvent(EventListener evtListener) {
        return (View)attachEvent("beforeExit", evtListener);
    }
    
    public final View detachBeforeExitEvent(EventListener evtListener) {
        return (View)detachEvent("beforeExit", evtListener);
    }
    
    public final View attachAfterRenderingEvent(EventListener evtListener) {
        return (View)attachEvent("afterRendering", evtListener);
    }
    
    public final View detachAfterRenderingEvent(EventListener evtListener) {
        return (View)detachEvent("afterRendering", evtListener);
    }
    
    public final View attachBeforeRenderingEvent(EventListener evtListener) {
        return (View)attachEvent("beforeRendering", evtListener);
    }
    
    public final View detachBeforeRenderingEvent(EventListener evtListener) {
        return (View)detachEvent("beforeRendering", evtListener);
    }

    /**
     * The controller comes back untyped as Object; callers cast it to the type they expect.
     */
    public final native Object getController() /*-{
        return this.getController();
    }-*/;
}
