package com.sap.ui.controls.swt.composites.navigator;

/**
 * Navigator selection listeners
 *
 */
public interface INavigatorSelectionListener {

	/**
	 * This method is called when a new item is selected
	 * 
	 * @param navigator The navigator whose selection changed
	 * @param oldSelection The old selection index
	 * @param newSelection The new selection index
	 */
	public void itemSelected(AbstractNavigator navigator, int oldSelection, int newSelection);
}
