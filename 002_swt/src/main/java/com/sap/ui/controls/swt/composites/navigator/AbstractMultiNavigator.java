package com.sap.ui.controls.swt.composites.navigator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * A navigator in which any number of items can be selected at the same time. Each change of an
 * item's state is reported to the selection listeners with both indices naming that item;
 * isSelectedItem tells its new state.
 */
public abstract class AbstractMultiNavigator extends AbstractNavigator {

	private final List<INavigatorItem> selectedItems = new ArrayList<INavigatorItem>();

	public AbstractMultiNavigator(Composite parent, int style) {
		super(parent, style);
	}

	public boolean isSelectedItem(INavigatorItem item) {
		return selectedItems.contains(item);
	}

	/**
	 * Selects or deselects an item of this navigator and tells the selection listeners. An item
	 * that already has that state, or is not in the navigator, is left alone.
	 */
	public void setSelectedItem(INavigatorItem item, boolean selected) {
		int index = items.indexOf(item);
		// Unchanged states and items not in the navigator return here, so listeners only hear of
		// real changes.
		if (index == -1 || selected == isSelectedItem(item)) {
			return;
		}
		if (selected) {
			// The list keeps the order in which items were selected.
			selectedItems.add(item);
		} else {
			selectedItems.remove(item);
		}
		fireItemSelected(index, index);
	}

	@Override
	protected void onItemRemoved(INavigatorItem item, int index) {
		// This fires no event, and an item added again starts unselected.
		selectedItems.remove(item);
	}
}
