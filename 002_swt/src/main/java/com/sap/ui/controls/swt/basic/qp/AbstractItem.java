package com.sap.ui.controls.swt.basic.qp;

import com.sap.ui.controls.swt.common.AbstractComposite;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Provides the basic functionality, required by the Query Panel.
 */
public abstract class AbstractItem extends AbstractComposite {
	/**
	 * Holds the logical order of child items, which is used for layout and the tab list. It can
	 * differ from the order of getChildren.
	 */
	protected List<AbstractItem> orderedItems = new ArrayList<AbstractItem>();

	/**
	 * Starts with a default behaviour; insertItem and setDropBehaviour replace it with the
	 * parent's behaviour.
	 */
	protected IDropBehaviour dropBehaviour = new IDropBehaviour.AbstractDropBehaviour();
	private List<ItemListener> itemListeners = new ArrayList<ItemListener>();
	private ItemListener childrenItemsListener = null;
	private DisposeListener childrenItemsDisposeListener = null;
	private boolean isSelected = false;

	public AbstractItem(Composite parent, int style) {
		super(parent, style);

		if (isDragSource())
			createDragSource();

		//--- Listener for all the children items, child items can be nested. Just in case...
		childrenItemsListener = new ItemListener() {
			public void itemClicked(AbstractItem item) {
				fireItemSelected(item);
			}

			public void itemKeyDown(AbstractItem item, Event e) {
				fireItemKeyDown(item, e);
			}

			public void itemKeyUp(AbstractItem item, Event e) {
				fireItemKeyUp(item, e);
			}
		};

		childrenItemsDisposeListener = new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				// Keeps orderedItems free of disposed children.
				orderedItems.remove(e.widget);
			}
		};

		//--- Refires the key events, so that they can be picked up by the Query Panel's ancestor
		addListener(SWT.KeyDown, new Listener() {
			public void handleEvent(Event e) {
				fireItemKeyDown(AbstractItem.this, e);
			}
		});
		addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				fireItemKeyUp(AbstractItem.this, e);
			}
		});

		//--- Need to preserve the order of items
		if (parent instanceof AbstractItem) {
			((AbstractItem) parent).insertItem(-1, this);
		}
	}

	/**
	 * Copies current item to the specified position in the tree.
	 *
	 * @param target target position in the tree
	 * @return new item copied to the specified position
	 */
	public abstract AbstractItem copyTo(AbstractItem target);

	/**
	 * Checks if current item is nested inside the specified item.
	 */
	protected boolean isChildOf(AbstractItem abstractFilterComposite) {
		for (Control child : abstractFilterComposite.getChildren()) {
			if (child == this)
				return true;
			if (child instanceof AbstractItem && isChildOf((AbstractItem) child))
				return true;
		}
		return false;
	}

	/**
	 * Creates source, that will be called when items will be dragged
	 *
	 * @return the drag source
	 */
	protected DragSource createDragSource() {
		// Allow dragging of items
		DragSource source = new DragSource(this, DND.DROP_MOVE | DND.DROP_COPY);
		// You are free to add more Transfers
		source.setTransfer(new Transfer[] { LocalSelectionTransfer.getTransfer() });

		source.addDragListener(new DragSourceAdapter() {
			// This stays true when the drag ends without dragSetData being called, meaning no
			// target requested the data; the item is then reported as dropped outside.
			private boolean isDroppedWithoutSetData = false;

			public void dragStart(DragSourceEvent event) {
				event.doit = true;
				isDroppedWithoutSetData = true;

				LocalSelectionTransfer
						.getTransfer()
						.setSelection(new StructuredSelection(AbstractItem.this));
			}

			public void dragSetData(DragSourceEvent event) {
				isDroppedWithoutSetData = false;
			}

			public void dragFinished(DragSourceEvent event) {
				LocalSelectionTransfer
						.getTransfer()
						.setSelection(StructuredSelection.EMPTY);
				if (isDroppedWithoutSetData && dropBehaviour != null) {
					dropBehaviour.itemDroppedOutside(AbstractItem.this);
				}
			}

		});
		return source;
	}

	/**
	 * Fills the list with the child items recursively, optionally only with the selected ones.
	 */
	protected void fillRecursiveChildrenItems(
			AbstractItem parent,
			List<AbstractItem> list,
			boolean onlySelected)
	{
		for (AbstractItem item : parent.getChildrenItems()) {
			// Children are added before their own descendants, giving a depth-first pre-order
			// list.
			if (!onlySelected || (onlySelected && item.isSelected()))
				list.add(item);

			fillRecursiveChildrenItems(item, list, onlySelected);
		}
	}

	protected void fireItemSelected(AbstractItem item) {
		for (ItemListener listener : itemListeners)
			listener.itemClicked(item);
	}

	protected void fireItemKeyDown(AbstractItem item, Event e) {
		for (ItemListener listener : itemListeners)
			listener.itemKeyDown(item, e);
	}

	protected void fireItemKeyUp(AbstractItem item, Event e) {
		for (ItemListener listener : itemListeners)
			listener.itemKeyUp(item, e);
	}

	protected void insertItem(int index, AbstractItem item) {
		// A child's events are re-fired through this item's listeners, so a listener on the top
		// item sees clicks and keys from any depth.
		item.addItemListener(childrenItemsListener);
		item.addDisposeListener(childrenItemsDisposeListener);
		// The child inherits this item's drop behaviour; -1 appends the child at the end.
		item.setDropBehaviour(dropBehaviour);
		if (index == -1) {
			orderedItems.add(item);
		} else {
			orderedItems.add(index, item);
		}
	}

	protected boolean isDragSource() {
		return true;
	}

	/**
	 * Checks if the item is marked as selected.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * Sets selected state of the item.
	 */
	public void setSelected(boolean isSelected) {
		if (this.isSelected != isSelected) {
			this.isSelected = isSelected;
			redraw();
		}
	}

	/**
	 * Adds listener only for actions on this items.
	 *
	 * @param listener Listens to item actions
	 */
	public void addItemListener(ItemListener listener) {
		// Duplicates are ignored, so each listener is notified at most once per event.
		if (!itemListeners.contains(listener))
			itemListeners.add(listener);
	}

	/**
	 * Removes item listener.
	 *
	 * @param listener Listens to item actions
	 */
	public void removeItemListener(ItemListener listener) {
		if (itemListeners.contains(listener))
			itemListeners.remove(listener);
	}

	/**
	 * Returns the parent of the item if exists,
	 * or null - in other cases.
	 */
	public AbstractItem getParentItem() {
		if (getParent() instanceof AbstractItem)
			return (AbstractItem) getParent();
		else
			return null;
	}

	/**
	 * Returns the list of children items.
	 */
	public List<AbstractItem> getChildrenItems() {
		List<AbstractItem> items = new ArrayList<AbstractItem>();
		for (Control child : getChildren()) {
			if (child instanceof AbstractItem) {
				items.add((AbstractItem) child);
			}
		}
		return items;
	}

	/**
	 * Does layout of all abstract nested abstract items
	 */
	public void layoutAll() {
		Composite parent = this;
		while (true) {
			// Walks up to the first ancestor that is not an AbstractItem and lays it out with all
			// its descendants.
			parent = parent.getParent();
			if (!(parent instanceof AbstractItem))
				break;
		}
		parent.layout(true, true);
	}

	/**
	 * Returns the list of all children items.
	 *
	 * @return List of AbstractItems
	 */
	public List<AbstractItem> getRecursiveChildrenItems() {
		List<AbstractItem> result = new ArrayList<AbstractItem>();
		fillRecursiveChildrenItems(this, result, false);
		return result;
	}

	/**
	 * Returns the list of selected children items.
	 *
	 * @return List of AbstractItems
	 */
	public List<AbstractItem> getSelectedItems() {
		List<AbstractItem> result = new ArrayList<AbstractItem>();
		fillRecursiveChildrenItems(this, result, true);
		return result;
	}

	/**
	 * @return Current drop behaviour.
	 */
	public IDropBehaviour getDropBehaviour() {
		return dropBehaviour;
	}

	/**
	 * @param dropBehaviour New drop behaviour.
	 */
	public void setDropBehaviour(IDropBehaviour dropBehaviour) {
		this.dropBehaviour = dropBehaviour;

		// update drop behaviour for all children items
		for (AbstractItem item : getChildrenItems())
			item.setDropBehaviour(dropBehaviour);
	}

	/**
	 * Checks if the <code>item</code> is a parent for this
	 */
	public boolean isParentOf(AbstractItem item) {
		// An item is never its own parent; the walk up stops at the first ancestor that is not an
		// AbstractItem.
		if (item == this)
			return false;

		Control parent = item;
		do {
			Object p = parent.getParent();
			if (!(p instanceof AbstractItem))
				return false;

			parent = (AbstractItem) p;
			if (parent == this)
				return true;
		} while (true);

	}

	/**
	 * Moves <code>item</code> in tree before the element with
	 * index = <code>index</code>.
	 *
	 * @param item Item to move
	 * @param index Destination position
	 */
	public void moveItem(AbstractItem item, int index) {
		if (!orderedItems.contains(item))
			throw new IllegalArgumentException("The item you want to move must be a child of the control");

		int itemIdx = orderedItems.indexOf(item);
		if (index < itemIdx) {
			orderedItems.remove(itemIdx);
			orderedItems.add(index, item);
			layout();
		} else if (index > itemIdx) {
			orderedItems.remove(itemIdx);
			// Removing the item first shifts the later entries down by one, so index - 1 still
			// puts it before the element that was at index. For example, moving index 1 to 3 in
			// [a,b,c,d] gives [a,c,b,d].
			orderedItems.add(index - 1, item);
			layout();
		}

		setTabList(orderedItems.toArray(new Control[orderedItems.size()]));
	}

	/**
	 * Sets a new order of the items.
	 */
	public void setItemsOrder(List<AbstractItem> newOrder) {
		if (newOrder.size() != orderedItems.size())
			throw new IllegalArgumentException("The number of items do not match");
		// Only the size is checked, and the given list is used as it is, not copied; later changes
		// to it change this item's order.
		orderedItems = newOrder;

		layout();

		setTabList(orderedItems.toArray(new Control[orderedItems.size()]));
	}

	/**
	 * Returns an array of the child items.
	 *
	 * @return Array of the items
	 */
	public AbstractItem[] getItems() {
		return orderedItems.toArray(new AbstractItem[orderedItems.size()]);
	}

	/**
	 * Returns a list of the child items.
	 *
	 * @return List of the items
	 */
	public List<AbstractItem> getItemsAsList() {
		// Returns the live list, not a copy.
		return orderedItems;
	}

	/**
	 * Returns index of the item or -1 if it is not found.
	 *
	 * @return Position of the item
	 */
	public int indexOfItem(AbstractItem item) {
		return orderedItems.indexOf(item);
	}

	public void removeAllItems() {
		for (Control child : getChildren()) {
			// Each disposed child removes itself from orderedItems through the dispose listener.
			child.dispose();
		}

		layoutAll();
	}
}
