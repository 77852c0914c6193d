package com.sap.ui.controls.swt.composites.panecontainers;

import com.sap.ui.controls.swt.composites.panes.IPane;

import java.util.ArrayList;
import java.util.List;

/**
 * The panes of a pane container, in the order they were added.
 */
public class Panes {

	private final List<IPane> panes = new ArrayList<IPane>();

	public void add(IPane pane) {
		panes.add(pane);
	}

	public void remove(IPane pane) {
		// Removes the first entry equal to the pane; a pane that is not listed is ignored.
		panes.remove(pane);
	}

	/**
	 * @return The pane with the given ID, or null if there is none
	 */
	public IPane get(String id) {
		for (IPane pane : panes) {
			// equals is called on each pane's ID, so IDs must not be null. When IDs repeat, the
			// pane added first wins.
			if (pane.getID().equals(id)) {
				return pane;
			}
		}
		return null;
	}

	/**
	 * Disposes every pane and empties the list.
	 */
	public void dispose() {
		for (IPane pane : panes) {
			pane.dispose();
		}
		panes.clear();
	}
}
