package com.sap.ui.controls.swt.composites.navigator;

import org.eclipse.swt.widgets.Composite;

/**
 * A navigator with at most one selected item. When the selected item is removed, the item that
 * takes its place, or else the new last item, is selected.
 */
public abstract class AbstractSingleNavigator extends AbstractNavigator {

	/** Index of the selected item, -1 for none. */
	protected int selectedIndex = -1;

	public AbstractSingleNavigator(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * @return The selected item, or null if none is selected
	 */
	public INavigatorItem getSelectedItem() {
		return getItem(selectedIndex);
	}

	/**
	 * Selects an item of this navigator and tells the selection listeners. Selecting the selected
	 * item again, or an item that is not in the navigator, does nothing.
	 */
	public void setSelectedItem(INavigatorItem item) {
		int index = items.indexOf(item);
		// indexOf compares with equals, so an item equal to a listed one counts as that item.
		if (index == -1 || index == selectedIndex) {
			return;
		}
		int oldIndex = selectedIndex;
		// The index changes before the listeners run, so getSelectedItem already returns the new
		// item to them.
		selectedIndex = index;
		fireItemSelected(oldIndex, index);
	}

	@Override
	protected void onItemRemoved(INavigatorItem item, int index) {
		if (index < selectedIndex) {
			// An earlier item left the list, so the selected item moved down by one.
			selectedIndex--;
		} else if (index == selectedIndex) {
			// Reset first, so that setSelectedItem does not mistake the replacement for the item
			// already selected.
			selectedIndex = -1;
			if (!items.isEmpty()) {
				// Example: with four items, removing selected index 1 selects the item now at 1.
				// Removing selected index 3 selects min(3, 2) = 2.
				setSelectedItem(items.get(Math.min(index, items.size() - 1)));
			}
		}
	}
}
