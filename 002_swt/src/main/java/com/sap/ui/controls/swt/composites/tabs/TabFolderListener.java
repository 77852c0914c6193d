package com.sap.ui.controls.swt.composites.tabs;

/**
 * Told about what happens to the tabs of a tab folder.
 */
public interface TabFolderListener {

	/**
	 * A tab was selected.
	 */
	public void tabItemSelected(Object source, ITabItem item, int index);

	/**
	 * A tab was renamed in place; the item still has its old text.
	 */
	public void tabItemRenamed(Object source, ITabItem item, int index, String newName);

	/**
	 * A tab was dragged from one index to another, -1 meaning past the last tab; the listener
	 * moves it.
	 */
	public void tabItemMoved(Object source, ITabItem item, int oldIndex, int newIndex);

	/**
	 * The close button of a tab was pressed; the listener removes the tab.
	 */
	public void tabItemClosed(Object source, ITabItem item, int index);
}
