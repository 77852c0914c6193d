/*
 * Walks a ChildrenList by wrapping a ListIterator over its current backing list, and keeps that
 * list in the owner's null, singleton or ArrayList shape as elements are added, replaced or
 * removed. If the owner had no children when the iterator was built, the wrapped iterator stays
 * null. Then hasNext and hasPrevious return false, the other reads throw NoSuchElementException,
 * and set and remove throw IllegalStateException. Because changes write childrenList.children
 * directly, the wrapped iterator is rebuilt each time the backing list is swapped.
 */
package com.sap.ui.faces.component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import javax.faces.component.UIComponent;

/**
 * <p>
 * {@link java.util.ListIterator} for children .
 * </p>
 */
final class ChildrenListIterator<T extends UIComponent> implements
		ListIterator<T> {

	private static final long serialVersionUID = -1877906472853299370L;

	private final ChildrenList<T> childrenList;

	/**
	 * Null while the owner has no backing list, and reset to null when remove drops the last
	 * element.
	 */
	private ListIterator<T> childIterator;

	protected ChildrenListIterator(final ChildrenList<T> childrenList) {
		this.childrenList = childrenList;
		if (this.childrenList.children != null) {
			this.childIterator = this.childrenList.children.listIterator();
		}
	}

	protected ChildrenListIterator(final ChildrenList<T> childrenList,
			final int index) {
		this.childrenList = childrenList;
		if (this.childrenList.children != null) {
			this.childIterator = this.childrenList.children.listIterator(index);
		}
	}

	/**
	 * With no backing list, a new ArrayList becomes the owner's children. With one element, that
	 * element is copied into an ArrayList and the cursor is put back on the same side of it. For
	 * example, after next() on [a], hasNext was false, so next() is called once more and the new
	 * element lands after a.
	 */
	public void add(final T o) {
		if (this.childIterator == null) {
			// modifiable list, the element is added below
			this.childrenList.children = new ArrayList<T>();
			this.childIterator = this.childrenList.children.listIterator();
		} else if (this.childrenList.children.size() == 1) {
			final boolean hasNext = this.childIterator.hasNext();
			this.childrenList.children = new ArrayList<T>(
					this.childrenList.children);
			this.childIterator = this.childrenList.children.listIterator();
			if (!hasNext) {
				this.childIterator.next();
			}
		}
		this.childIterator.add(o);
	}

	public boolean hasNext() {
		return (this.childIterator != null) && this.childIterator.hasNext();
	}

	public boolean hasPrevious() {
		return (this.childIterator != null)
				&& this.childIterator.hasPrevious();
	}

	public T next() {
		if (this.childIterator == null) {
			throw new NoSuchElementException();
		}
		return this.childIterator.next();
	}

	public int nextIndex() {
		if (this.childIterator == null) {
			throw new NoSuchElementException();
		}
		return this.childIterator.nextIndex();
	}

	public T previous() {
		if (this.childIterator == null) {
			throw new NoSuchElementException();
		}
		return this.childIterator.previous();
	}

	public int previousIndex() {
		if (this.childIterator == null) {
			throw new NoSuchElementException();
		}
		return this.childIterator.previousIndex();
	}

	/**
	 * Removing the lone element sets both the owner's children and this iterator's wrapped
	 * iterator to null, so later calls behave as on an empty list.
	 */
	public void remove() {
		if (this.childIterator == null) {
			throw new IllegalStateException(UIComponentBase.LOC);
		}
		if (this.childrenList.children.size() == 1) {
			this.childrenList.children = null;
			this.childIterator = null;
		} else {
			this.childIterator.remove();
		}
	}

	public void set(final T o) {
		if (this.childIterator == null) {
			throw new IllegalStateException(UIComponentBase.LOC);
		}
		// A singleton cannot be set in place, so it is replaced by a new singleton and the cursor
		// keeps its position.
		if (this.childrenList.children.size() == 1) {
			final boolean hasNext = this.childIterator.hasNext();
			this.childrenList.children = Collections.singletonList(o);
			this.childIterator = this.childrenList.children.listIterator();
			if (!hasNext) {
				this.childIterator.next();
			}
		} else {
			this.childIterator.set(o);
		}
	}

}
