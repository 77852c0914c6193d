/*
 * Keeps the ordered list of ListItem objects and the two listener registries shared by list
 * widgets; each item carries its own selection flag. Mutating calls end in the abstract
 * onItemsChanged, so subclasses can recompute layout or scrolling. Subclasses call
 * fireListListeners and fireSelectionListeners after a selection change; the ListListener call
 * reports the item's current position.
 */
package com.sap.ui.controls.swt.basic.lists;

import com.sap.ui.controls.swt.common.AbstractComposite;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * Selection is not stored here: every selection query scans items and asks each item for
 * isSelected.
 */
public abstract class AbstractList extends AbstractComposite {

	protected List<ListItem>							items							= new ArrayList<ListItem>();

	protected List<SelectionListener>					selectionListeners				= new ArrayList<SelectionListener>();
	protected List<ListListener>						listListeners					= new ArrayList<ListListener>();

	public AbstractList(Composite parent, final int style) {
		super(parent, style);
	}

	protected void fireSelectionListeners(Event event) {
		SelectionEvent selectionEvent = new SelectionEvent(event);
		for (SelectionListener selectionListener : selectionListeners)
			selectionListener.widgetSelected(selectionEvent);
	}

	protected void fireListListeners(ListItem listItem) {
		// The index is looked up at fire time; it is -1 if the item is no longer in the list.
		int index = items.indexOf(listItem);
		for (ListListener listListener : listListeners)
			listListener.itemSelected(this, listItem, index);
	}

	public List<ListItem> getItems() {
		// Returns the live backing list, so changes made through it skip onItemsChanged.
		return items;
	}

	public int indexOf(ListItem listItem) {
		return items.indexOf(listItem);
	}

	public ListItem getItem(int itemIndex) {
		// Only -1 is mapped to null; any other out-of-range index makes ArrayList throw
		// IndexOutOfBoundsException.
		return itemIndex != -1 ? items.get(itemIndex) : null;
	}

	public ListItem getItemByData(Object listItemData) {
		for (ListItem listItem : items)
			if (listItem.getData() == listItemData) return listItem;

		return null;
	}

	public int getItemCount() {
		return items.size();
	}

	public void addItem(ListItem listItem) {
		items.add(listItem);
		onItemsChanged();
	}

	public void removeItem(ListItem listItem) {
		items.remove(listItem);
		onItemsChanged();
		redraw();
	}

	public void removeAllItems() {
		items.clear();
		onItemsChanged();
	}

	public int getSelectedItemIndex() {
		for (int i = 0; i < items.size(); i++) {
			ListItem item = items.get(i);

			if (item.isSelected()) return i;
		}

		return -1;
	}

	/**
	 * Returns the first selected item in list order, which is the only one in single-select use.
	 */
	public ListItem getSelectedItem() {
		for (ListItem item : items)
			if (item.isSelected()) return item;

		return null;
	}

	public List<ListItem> getSelectedItems() {
		List<ListItem> selectedListItems = new ArrayList<ListItem>();

		for (ListItem listItem : items)
			if (listItem.isSelected()) selectedListItems.add(listItem);

		return selectedListItems;
	}

	public void setSelectedItem(int listItemIndex, boolean selected) {
		items.get(listItemIndex).setSelected(selected);
		redraw();
	}

	public void setSelectedItem(ListItem listItem, boolean selected) {
		listItem.setSelected(selected);
		redraw();
	}

	public void addSelectionListener(SelectionListener listener) {
		// Duplicates are rejected by equals, so a listener is notified at most once per event.
		if (!selectionListeners.contains(listener)) selectionListeners.add(listener);
	}

	public void removeSelectionListener(SelectionListener listener) {
		if (selectionListeners.contains(listener)) selectionListeners.remove(listener);
	}

	public void addListListener(ListListener listener) {
		if (!listListeners.contains(listener)) listListeners.add(listener);
	}

	public void removeListListener(ListListener listener) {
		if (listListeners.contains(listener)) listListeners.remove(listener);
	}

	protected abstract void onItemsChanged();

}
