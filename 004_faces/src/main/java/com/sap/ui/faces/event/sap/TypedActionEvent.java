package com.sap.ui.faces.event.sap;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

/**
 * Performs an action including a command type enum. 
 */
public final class TypedActionEvent<T extends Enum<?>> extends ActionEvent {

    /** Serial version UID*/
    private static final long serialVersionUID = 1L;

    /** Enum typed command key of this event. */
    private T eventType;

    /**
     * Creates a typed action event.
     * @param component Source component causing the event
     * @param eventType The type of the action event
     */
    public TypedActionEvent(UIComponent component, T eventType) {
        // The type is stored as given; a null type is accepted and returned unchanged by the
        // getter.
        super(component);
        this.eventType = eventType;
    }

    /**
     * Returns the enum object specifying what kind of event this action is associated with.
     */
    public T getEventType() {
        // T is any enum, so callers must know the concrete enum type they expect.
        return eventType;
    }

}
