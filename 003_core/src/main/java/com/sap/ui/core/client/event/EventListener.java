package com.sap.ui.core.client.event;

/**
 * An event listener.
 *
 * This interface must be implemented by classes desiring to react on events.
 */
public interface EventListener {
    /**
     * The event handling method.
     * This method will be called if an event has been
     * fired, which the implementing class listens to.
     *
     * @param event the event being raised
     */
    public void onEvent(Event event); 
}
