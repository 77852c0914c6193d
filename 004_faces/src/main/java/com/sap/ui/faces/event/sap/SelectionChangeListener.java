package com.sap.ui.faces.event.sap;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesListener;

/**
 * Listeners for {@link SelectionChangeEvent}s.
 */
public interface SelectionChangeListener extends FacesListener {

	/**
	 * Processes a {@link SelectionChangeEvent}.
	 * @param selectionChangeEvent The corresponding event
	 * @throws AbortProcessingException Quits processing of the current lifecycle phase
	 */
	public void processSelectionChange(SelectionChangeEvent selectionChangeEvent) throws AbortProcessingException;

}
