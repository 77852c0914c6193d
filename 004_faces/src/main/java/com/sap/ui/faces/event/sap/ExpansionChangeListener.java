package com.sap.ui.faces.event.sap;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesListener;

/**
 * Listener for {@link ExpansionChangeEvent}s issued when the
 * expansion state of a tree node changes.
 */
public interface ExpansionChangeListener extends FacesListener {

	/**
	 * Processes a {@link ExpansionChangeEvent}.
	 * @param expansionChangeEvent The corresponding event
	 * @throws AbortProcessingException Quits processing of the current lifecycle phase 
	 */
	public void processExpansionChange(ExpansionChangeEvent expansionChangeEvent) throws AbortProcessingException;

}
