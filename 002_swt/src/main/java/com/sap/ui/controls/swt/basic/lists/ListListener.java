package com.sap.ui.controls.swt.basic.lists;

/**
 * Defines the public interface for the list item event listener.
 *
 */
public interface ListListener {	
	
	/**
	 * Called when an item has been selected.
	 * 
	 * @param chooser
	 * @param chosenItem
	 * @param chosenIndex
	 */
	public void itemSelected(Object chooser, ListItem chosenItem, int chosenIndex);
}
