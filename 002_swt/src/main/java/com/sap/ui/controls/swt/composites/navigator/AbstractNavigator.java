package com.sap.ui.controls.swt.composites.navigator;

import com.sap.ui.controls.swt.common.AbstractComposite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * Superclass of the navigators: a control that holds a list of items and shows the pages of the
 * selected ones. Navigator listeners are told when an item is added, removed or changes a
 * property; selection listeners when the selection changes. Subclasses keep the selection.
 */
public abstract class AbstractNavigator extends AbstractComposite {

	/**
	 * Subclasses read and index this list directly, and getItems hands out this same list. Its
	 * order is the order of the tabs and pages.
	 */
	protected List<INavigatorItem> items = new ArrayList<INavigatorItem>();

	/**
	 * Both listener lists are copied before each notification, so a listener may add or remove
	 * listeners while it is being told.
	 */
	private final List<INavigatorListener> navigatorListeners = new ArrayList<INavigatorListener>();
	private final List<INavigatorSelectionListener> selectionListeners = new ArrayList<INavigatorSelectionListener>();
	/**
	 * Keeps the exact listener given to each item so that the same instance can be removed later.
	 * Adding one item twice keeps only the latest listener.
	 */
	private final Map<INavigatorItem, IPropertyChangeListener> itemListeners = new HashMap<INavigatorItem, IPropertyChangeListener>();

	public AbstractNavigator(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * Inserts an item and tells the navigator listeners. Property changes of the item are reported
	 * as itemChanged until it is removed.
	 * 
	 * @param item
	 *            The item to add
	 * @param index
	 *            Its position, from 0 to getItemsCount()
	 */
	public void addItem(final INavigatorItem item, int index) {
		// List.add throws IndexOutOfBoundsException for an index outside 0..size, before any
		// listener is registered.
		items.add(index, item);
		IPropertyChangeListener listener = new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				for (INavigatorListener navigatorListener : new ArrayList<INavigatorListener>(navigatorListeners)) {
					navigatorListener.itemChanged(AbstractNavigator.this, item, event.getProperty());
				}
			}
		};
		itemListeners.put(item, listener);
		// The item is already in the list when its listener and the navigator listeners run, so
		// they find it there.
		item.addPropertyChangeListener(listener);
		for (INavigatorListener navigatorListener : new ArrayList<INavigatorListener>(navigatorListeners)) {
			navigatorListener.itemAdded(this, item);
		}
	}

	/**
	 * Removes an item and tells the navigator listeners; an item that is not in the navigator is
	 * ignored. The item is not disposed.
	 */
	public void removeItem(INavigatorItem item) {
		int index = items.indexOf(item);
		if (index == -1) {
			return;
		}
		// The item leaves the list before onItemRemoved runs, so subclasses see the shortened list
		// together with the old index.
		items.remove(index);
		// Uses the listener stored by addItem; a newly built listener would not match the one
		// attached to the item.
		item.removePropertyChangeListener(itemListeners.remove(item));
		onItemRemoved(item, index);
		for (INavigatorListener navigatorListener : new ArrayList<INavigatorListener>(navigatorListeners)) {
			navigatorListener.itemRemoved(this, item);
		}
	}

	/**
	 * Called after an item left the list, before the navigator listeners are told; subclasses
	 * update their selection here.
	 * 
	 * @param item
	 *            The removed item
	 * @param index
	 *            The index it had
	 */
	protected void onItemRemoved(INavigatorItem item, int index) {
	}

	/**
	 * @return The item at the index, or null if there is none
	 */
	public INavigatorItem getItem(int index) {
		// Out-of-range indexes, including -1 for no selection, give null instead of an exception.
		return (index >= 0 && index < items.size()) ? items.get(index) : null;
	}

	/**
	 * @return The items, in their order; the list is the navigator's own
	 */
	public List<INavigatorItem> getItems() {
		return items;
	}

	public int getItemsCount() {
		return items.size();
	}

	/**
	 * @return The composite in which the items create their controls
	 */
	public Composite getItemsContainer() {
		return this;
	}

	/**
	 * Tells the selection listeners that the selection changed.
	 */
	protected void fireItemSelected(int oldIndex, int newIndex) {
		for (INavigatorSelectionListener listener : new ArrayList<INavigatorSelectionListener>(selectionListeners)) {
			listener.itemSelected(this, oldIndex, newIndex);
		}
	}

	public void addNavigatorListener(INavigatorListener listener) {
		navigatorListeners.add(listener);
	}

	public void removeNavigatorListener(INavigatorListener listener) {
		navigatorListeners.remove(listener);
	}

	public void addNavigatorSelectionListener(INavigatorSelectionListener listener) {
		selectionListeners.add(listener);
	}

	public void removeNavigatorSelectionListener(INavigatorSelectionListener listener) {
		selectionListeners.remove(listener);
	}

	/**
	 * The items belong to the navigator and are disposed with it.
	 */
	@Override
	protected void onDispose() {
		for (INavigatorItem item : items) {
			// The listener is detached before dispose, so property changes fired while the item
			// disposes reach no navigator listener.
			item.removePropertyChangeListener(itemListeners.get(item));
			item.dispose();
		}
		itemListeners.clear();
		super.onDispose();
	}
}
