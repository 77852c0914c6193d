package com.sap.ui.controls.swt.interfaces;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

/**
 * Supplies the context menu of a tab folder.
 */
public interface IContextMenuProvider {

	/**
	 * Returns the context menu to show for a tab.
	 * 
	 * @param source
	 *            The control asking for the menu; it is the parent for a new menu
	 * @param index
	 *            Index of the tab under the mouse, or -1 when no tab is under it
	 * @return The menu to show; null or an empty menu shows nothing
	 */
	public Menu getContextMenu(Control source, int index);
}
