package com.sap.ui.controls.swt.interfaces;

import org.eclipse.swt.widgets.ToolBar;

/**
 * Contributes custom items to the toolbar of a viewer composite or pane.
 */
public interface IToolbarItemsProvider {

	/**
	 * Adds the provider's items to the given toolbar.
	 * 
	 * @param toolBar
	 *            The toolbar to fill
	 */
	public void contributeToToolbar(ToolBar toolBar);
}
