/*
 * Keeps a View as the control of a GWT widget and forwards size, view name, controller and
 * lifecycle-event calls to it. The public constructors create a plain View, while the protected
 * one accepts a subclass instance, which is how the Js, Json and Xml widgets supply their own view
 * types.
 */
package com.sap.ui.core.client.mvc;

import com.sap.ui.core.client.ControlWidget;
import com.sap.ui.core.client.event.EventListener;

/**
 * GWT widget wrapping a <code>sap.ui.core.mvc.View</code>.
 */
public class ViewWidget extends ControlWidget {
    
    public ViewWidget() {
        super(View.create());
    }

    public ViewWidget(String id) {
        super(View.create(id));
    }
    
    /**
     * Subclass constructors pass their own view here, and their getControl overrides narrow the
     * type again.
     */
    protected ViewWidget(View control) {
        super(control);
    }
    
    /**
     * This cast holds because every constructor hands ControlWidget a View.
     */
    @Override
    public View getControl() {
        return (View)super.getControl();
    }
    
    public String getWidth() {
        return getControl().getWidth();
    }
    
    /**
     * Applies the width to the widget first and then to the wrapped view, so both carry the value;
     * getWidth reads it back from the view.
     */
    @Override
    public void setWidth(String width) {
        super.setWidth(width);
        getControl().setWidth(width);
    }
    
    public String getHeight() {
        return getControl().getHeight();
    }
    
    /**
     * Same two-step update as setWidth, for height.
     */
    @Override
    public void setHeight(String height) {
        super.setHeight(height);
        getControl().setHeight(height);
    }
    
    /**
     * Returns the view name.
     * 
     * @return the view name
     */
    public String getViewName() {
        return getControl().getViewName();
    }

    /**
     * Sets the name of the view to use for this view.
     * 
     * @param viewName the view name
     */
    public void setViewName(String viewName) {
        getControl().setViewName(viewName);
    }
    
    /**
     * Calls attachEvent on the control directly rather than View's typed helper, with the same
     * event name. This method and the ones below return nothing, so they cannot be chained.
     */
    public void attachAfterInitEvent(EventListener evtListener) {
        getControl().attachEvent("afterInit", evtListener);
    }
    
    public void detachAfterInitEvent(EventListener evtListener) {
        getControl().detachEvent("afterInit", evtListener);
    }
    
    public void attachBeforeExitEvent(EventListener evtListener) {
        getControl().attachEvent("beforeExit", evtListener);
    }
    
    public void detachBeforeExitEvent(EventListener evtListener) {
        getControl().detachEvent("beforeExit", evtListener);
    }
    
    public void attachAfterRenderingEvent(EventListener evtListener) {
        getControl().attachEvent("afterRendering", evtListener);
    }
    
    public void detachAfterRenderingEvent(EventListener evtListener) {
        getControl().detachEvent("afterRendering", evtListener);
    }
    
    public void attachBeforeRenderingEvent(EventListener evtListener) {
        getControl().attachEvent("beforeRendering", evtListener);
    }
    
    public void detachBeforeRenderingEvent(EventListener evtListener) {
        getControl().detachEvent("beforeRendering", evtListener);
    }
    
    public Object getController() {
        return getControl().getController();
    }
}
