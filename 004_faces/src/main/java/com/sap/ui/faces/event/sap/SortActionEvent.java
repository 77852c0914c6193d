/*
 * A JSF action event routed only to SortActionListener instances: the framework filters listeners
 * with isAppropriateListener, then calls processListener, which hands the event to the listener's
 * processAction.
 */
package com.sap.ui.faces.event.sap;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesListener;

/**
 * Action event requesting a sort, handled by {@link SortActionListener}s.
 */
public final class SortActionEvent extends ActionEvent {

	/** Serial version UID*/
	private static final long serialVersionUID = 1L;

    /**
     * Creates a {@code SortActionEvent}.
     * @param component the source component
     */
    public SortActionEvent(UIComponent component) {
    	super(component);
    }
    
    @Override
    public final boolean isAppropriateListener(FacesListener listener) {
        // Listeners that implement only ActionListener fail this test, so they never receive a
        // sort request.
        return listener instanceof SortActionListener;
    }

    /**
     * The cast depends on isAppropriateListener having accepted the listener first; any other
     * listener would throw ClassCastException here.
     */
    @Override
    public final void processListener(FacesListener listener) {
        ((SortActionListener) listener).processAction(this);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SortActionEvent [");
        // Each property is appended only when non-null.
        if (getComponent() != null) {
            builder.append("getComponent()=").append(getComponent()).append(", ");
        }
	    if (getPhaseId() != null) {
	        builder.append("getPhaseId()=").append(getPhaseId()).append(", ");
	    }
	    if (getSource() != null) {
	        builder.append("getSource()=").append(getSource());
	    }
        builder.append("]");
        return builder.toString();
    }

}
