/*
 * Base presenter that keeps the event bus and view given to its constructor; subclasses read the
 * bus through getEventBus, and any caller can get the view.
 */
package com.sap.ui.core.mvp.client.presenter;

import com.google.gwt.event.shared.HandlerManager;
import com.sap.ui.core.mvp.client.view.View;

public abstract class AbstractPresenter<T extends View> implements Presenter<T> {

    private HandlerManager eventBus = null;
    private T view = null;
    
    /**
     * Stores both arguments as given, nulls included.
     */
    public AbstractPresenter(HandlerManager eventBus, T view) {
        this.eventBus = eventBus;
        this.view = view;
    }
    
    protected HandlerManager getEventBus() {
        return eventBus;
    }
    
    @Override
    public T getView() {
        return view;
    }
}
