package com.sap.ui.faces.component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import javax.faces.component.UIComponent;

/**
 * Wraps the backing list's iterator and replaces it when the list changes shape between empty,
 * singleton and ArrayList.
 */
final class ChildrenListIterator<T extends UIComponent> implements ListIterator<T> {

	private static final long serialVersionUID = -1877906472853299370L;

	/** children list */
	private final ChildrenList<T> childrenList;

	/** children iterator */
	private ListIterator<T> childIterator;

	protected ChildrenListIterator(ChildrenList<T> childrenList) {
		this.childrenList = childrenList;
		if (this.childrenList.children != null) {
			this.childIterator = this.childrenList.children.listIterator();
		} // if
	}

	/**
	 * @param index
	 */
	protected ChildrenListIterator(ChildrenList<T> childrenList, int index) {
		this.childrenList = childrenList;
		if (this.childrenList.children != null) {
			this.childIterator = this.childrenList.children.listIterator(index);
		} // if
	}

	/**
	 * @param o
	 * @see java.util.ListIterator#add(java.lang.Object)
	 */
	public void add(T o) {
		// current list is null/empty or singleton
		if (childIterator == null || this.childrenList.children.isEmpty()) {
			this.childrenList.children = Collections.singletonList(o);
			this.childIterator = this.childrenList.children.listIterator(1);
			return;
		} // if
		else if (this.childrenList.children.size() == 1) {
			// Position is read before copying the singleton, because the new iterator starts at
			// index 0.
			boolean hasNext = this.childIterator.hasNext();
			this.childrenList.children = new ArrayList<T>(this.childrenList.children);
			this.childIterator = this.childrenList.children.listIterator();
			if (!hasNext) {
				// Steps past the single element so add lands after it, as it would have on the old
				// iterator.
				this.childIterator.next(); // forward to retain position
			} // if
		} // if
		this.childIterator.add(o);
	}

	/**
	 * @return
	 * @see java.util.ListIterator#hasNext()
	 */
	public boolean hasNext() {
		return this.childIterator != null && this.childIterator.hasNext();
	}

	/**
	 * @return
	 * @see java.util.ListIterator#hasPrevious()
	 */
	public boolean hasPrevious() {
		return this.childIterator != null && this.childIterator.hasPrevious();
	}

	/**
	 * @return
	 * @see java.util.ListIterator#next()
	 */
	public T next() {
		if (this.childIterator != null) {
			return this.childIterator.next();
		} // if else
		throw new NoSuchElementException();
	}

	/**
	 * @return
	 * @see java.util.ListIterator#nextIndex()
	 */
	public int nextIndex() {
		// With no children this throws instead of returning 0, unlike a plain list iterator.
		if (this.childIterator != null) {
			return this.childIterator.nextIndex();
		} // if else
		throw new NoSuchElementException();
	}

	/**
	 * @return
	 * @see java.util.ListIterator#previous()
	 */
	public T previous() {
		if (this.childIterator != null) {
			return this.childIterator.previous();
		} // if else
		throw new NoSuchElementException();
	}

	/**
	 * @return
	 * @see java.util.ListIterator#previousIndex()
	 */
	public int previousIndex() {
		if (this.childIterator != null) {
			return this.childIterator.previousIndex();
		} // if else
		throw new NoSuchElementException();
	}

	/**
	 * 
	 * @see java.util.ListIterator#remove()
	 */
	public void remove() {
		if (this.childIterator == null) {
			throw new IllegalStateException(UIComponentBase.LOC);
		} // if
		// Removing the only child drops the list and the iterator, so later hasNext is false.
		if (this.childrenList.children.size() == 1) {
			this.childrenList.children = null;
			this.childIterator = null;
		} // if else
		else {
			this.childIterator.remove();
		}
	}

	/**
	 * @param o
	 * @see java.util.ListIterator#set(java.lang.Object)
	 */
	public void set(T o) {
		if (this.childIterator == null) {
			throw new IllegalStateException(UIComponentBase.LOC);
		} // if
		if (this.childrenList.children.size() == 1) {
			// A singleton cannot be set in place, so it is replaced and the iterator keeps its
			// position.
			boolean hasNext = this.childIterator.hasNext();
			this.childrenList.children = Collections.singletonList(o);
			this.childIterator = this.childrenList.children.listIterator(hasNext ? 0 : 1);
		} // if else
		else {
			this.childIterator.set(o);
		}
	}

}
