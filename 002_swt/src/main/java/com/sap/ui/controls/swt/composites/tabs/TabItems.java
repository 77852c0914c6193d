package com.sap.ui.controls.swt.composites.tabs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Collection of tab items.
 */
public class TabItems implements Iterable<ITabItem> {
	/**
	 * Event property names passed to listeners of this collection. PROPERTY_REFRESH wraps any
	 * property change of a contained item.
	 */
	public static final String PROPERTY_ITEM_ADDED = "Add";
	public static final String PROPERTY_ITEM_REMOVED = "Remove";
	public static final String PROPERTY_REFRESH = "Refresh";

	/**
	 * List of items.
	 */
	private ArrayList<ITabItem> items = new ArrayList<ITabItem>();

	/**
	 * List of property change listeners.
	 */
	private ArrayList<IPropertyChangeListener> listeners = new ArrayList<IPropertyChangeListener>();

	/**
	 * The property change listener to listenen to tab item events.
	 */
	private IPropertyChangeListener propertyChangeListener = null;

	public TabItems() {
		// One shared listener instance is registered on every added item, so the same object can
		// be removed again when an item leaves the collection.
		propertyChangeListener = new IPropertyChangeListener() {
			public void propertyChange(final PropertyChangeEvent event) {
				onPropertyChange(event);
			}
		};
	}

	/**
	 * Called when a property of an tab item changes.
	 * 
	 * @param event
	 */
	protected void onPropertyChange(final PropertyChangeEvent event) {
		// The item's own property name is dropped; listeners only see REFRESH with the item's old
		// and new values.
		firePropertyChangeListeners(PROPERTY_REFRESH, event.getOldValue(), event.getNewValue());
	}

	/**
	 * Fire property changes to all listeners.
	 * 
	 * @param property
	 * @param oldValue
	 * @param newValue
	 */
	protected void firePropertyChangeListeners(final String property, final Object oldValue, final Object newValue) {
		for (final IPropertyChangeListener listener : listeners) {
			// A fresh event is built per listener, all with this collection as source.
			final PropertyChangeEvent event = new PropertyChangeEvent(this, property, oldValue, newValue);
			listener.propertyChange(event);
		}
	}

	/**
	 * Gets an item at the given index.
	 * 
	 * @param itemIndex Zero-based index.
	 * @return
	 */
	public ITabItem get(final int itemIndex) {
		// Any out-of-range index, negative or too large, yields null instead of an exception.
		try {
			return items.get(itemIndex);
		} catch (final Exception e) {
			return null;
		}
	}

	/**
	 * Gets an item at the given ID.
	 * 
	 * @param id
	 * @return
	 */
	public ITabItem get(final String id) {
		for (int i = 0; i < items.size(); i++) {
			// Each item's ID must be non-null; a null id argument makes compareTo throw. The first
			// match wins when IDs repeat.
			if (items.get(i).getID().compareTo(id) == 0) {
				return items.get(i);
			}
		}
		return null;
	}

	/**
	 * Gets the items index based on its ID.
	 * 
	 * @param id
	 * @return The index or -1 if not found.
	 */
	public int indexOf(final String id) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getID().compareTo(id) == 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Gets the items index.
	 * 
	 * @param item
	 * @return The index or -1 if not found.
	 */
	public int indexOf(final ITabItem item) {
		return items.indexOf(item);
	}

	/**
	 * Gets the number of tab items.
	 * 
	 * @return
	 */
	public int size() {
		return items.size();
	}

	/**
	 * @return The list representation of the tab items.
	 */
	public List<ITabItem> toList() {
		// Returns the live backing list, not a copy; changes through it bypass listener
		// registration and events.
		return items;
	}

	/**
	 * Adds a new item.
	 * 
	 * @param item
	 */
	public void add(final ITabItem item) {
		// The item is subscribed before it is stored, so its later changes reach this collection's
		// listeners as REFRESH.
		item.addPropertyChangeListener(propertyChangeListener);
		items.add(item);
		// ADDED carries the new item as new value and null as old value.
		firePropertyChangeListeners(PROPERTY_ITEM_ADDED, null, item);
	}

	/**
	 * Adds a new item form at the given index.
	 * 
	 * @param index
	 * @param item
	 */
	public void add(final int index, final ITabItem item) {
		item.addPropertyChangeListener(propertyChangeListener);
		// The index must be between 0 and size, inclusive, or the list throws after the item was
		// already subscribed.
		items.add(index, item);
		firePropertyChangeListeners(PROPERTY_ITEM_ADDED, null, item);
	}

	/**
	 * Removes an item at the given index.
	 * 
	 * @param index
	 * @return The removed item.
	 */
	public ITabItem remove(final int index) {
		final ITabItem item = items.get(index);
		// The item is disposed before it is unlinked and still returned to the caller, who gets a
		// disposed item.
		item.dispose();
		items.remove(index);
		item.removePropertyChangeListener(propertyChangeListener);
		// REMOVED carries the removed item as old value and null as new value.
		firePropertyChangeListeners(PROPERTY_ITEM_REMOVED, item, null);
		return item;
	}

	/**
	 * Removes a given item.
	 * 
	 * @param item
	 */
	public void remove(final ITabItem item) {
		// An item not in the collection gives index -1, which makes the list lookup throw.
		remove(indexOf(item));
	}

	/**
	 * Removes a tab item at the given ID.
	 * 
	 * @param id
	 */
	public ITabItem remove(final String id) {
		// An unknown ID also leads to index -1 and an exception.
		return remove(indexOf(id));
	}

	/**
	 * Moves an item before another item.
	 * 
	 * @param srcItem The source item.
	 * @param destinationItem The destination item.
	 */
	public void moveBefore(final ITabItem srcItem, final ITabItem destinationItem) {
		// Moving fires no event, so listeners are not told about reordering.
		if (srcItem != destinationItem) {

			// Remove the source item from the list for proper index
			// calculation.
			items.remove(srcItem);

			// Determine the correct index the source item has to be added.
			final int destinationIndex = items.indexOf(destinationItem);

			// Add the source item before the item at the determined index.
			items.add(destinationIndex, srcItem);
		}
	}

	/**
	 * Moves an item after another item.
	 * 
	 * @param srcItem The source item.
	 * @param destinationItem The destination item.
	 */
	public void moveAfter(final ITabItem srcItem, final ITabItem destinationItem) {
		if (srcItem != destinationItem) {

			// Remove the source item from the list for proper index
			// calculation.
			items.remove(srcItem);

			// Determine the correct index the source item has to be added.
			final int destinationIndex = items.indexOf(destinationItem);

			// After removing the source, if the destination is the last element the source is
			// appended; otherwise it goes right after it. Example: [A,B,C], move A after C gives
			// [B,C] then [B,C,A].
			if (destinationIndex < (items.size() - 1)) {
				items.add(destinationIndex + 1, srcItem);
			} else {
				items.add(srcItem);
			}
		}
	}

	/**
	 * Removes all items but does not dispose the elements.
	 */
	public void clear() {
		// Items keep the shared listener registered, since only remove() unsubscribes them.
		items.clear();
		// Both values are null, which tells listeners that everything was removed rather than one
		// item.
		firePropertyChangeListeners(PROPERTY_ITEM_REMOVED, null, null);
	}

	@Override
	public Iterator<ITabItem> iterator() {
		return items.iterator();
	}

	/**
	 * Disposes the collection.
	 */
	public void dispose() {
		// Disposes every item first; clear() then empties the list and fires one REMOVED event.
		for (int i = 0; i < items.size(); i++) {
			items.get(i).dispose();
		}
		clear();
	}

	/**
	 * Adds a property change listeners.
	 * 
	 * @param listener
	 */
	public void addPropertyChangeListener(final IPropertyChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * Removes a property change listenter.
	 * 
	 * @param listener
	 */
	public void removePropertyChangeListener(final IPropertyChangeListener listener) {
		listeners.remove(listener);
	}
}
