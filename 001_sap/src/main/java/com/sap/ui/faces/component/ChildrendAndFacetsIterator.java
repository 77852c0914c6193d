/*
 * Chains two iterators, returning every element of the children iterator before any element of the
 * facets iterator. Either iterator may be null and is then treated as empty. next records which
 * iterator supplied the element so that remove can be sent to it.
 */
package com.sap.ui.faces.component;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ChildrendAndFacetsIterator<E> implements Iterator<E> {

	private static final long serialVersionUID = -6568090204419303022L;

	private final Iterator<? extends E> childrenIterator;

	private final Iterator<? extends E> facetsIterator;

	/**
	 * Null until the first successful call to next().
	 */
	private Iterator<? extends E> lastIterator;

	protected ChildrendAndFacetsIterator(
			final Iterator<? extends E> childrenIterator,
			final Iterator<? extends E> facetsIterator) {
		this.childrenIterator = childrenIterator;
		this.facetsIterator = facetsIterator;
	}

	/**
	 * Equal when both wrapped iterators compare equal through SerializationHelper; lastIterator is
	 * not compared.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ChildrendAndFacetsIterator)) {
			return false;
		}
		final ChildrendAndFacetsIterator c = (ChildrendAndFacetsIterator) obj;
		return SerializationHelper.equals(this.childrenIterator, c.childrenIterator)
				&& SerializationHelper.equals(this.facetsIterator, c.facetsIterator);
	}

	/**
	 * Starts from Object's identity-based hash, then mixes in both wrapped iterators.
	 */
	@Override
	public int hashCode() {
		int hc = super.hashCode();
		hc = SerializationHelper.hashCode(hc, this.childrenIterator);
		hc = SerializationHelper.hashCode(hc, this.facetsIterator);
		return hc;
	}

	public boolean hasNext() {
		return (this.childrenIterator != null && this.childrenIterator
				.hasNext())
				|| (this.facetsIterator != null && this.facetsIterator
						.hasNext());
	}

	/**
	 * For example, with children [a] and facets [f], successive calls return a, then f, and then
	 * throw NoSuchElementException.
	 */
	public E next() {
		if (this.childrenIterator != null && this.childrenIterator.hasNext()) {
			this.lastIterator = this.childrenIterator;
			return this.childrenIterator.next();
		} else if (this.facetsIterator != null
				&& this.facetsIterator.hasNext()) {
			this.lastIterator = this.facetsIterator;
			return this.facetsIterator.next();
		} else {
			throw new NoSuchElementException();
		}
	}

	public void remove() {
		// Removal is sent to the iterator that returned the last element; before the first
		// call to next() it goes to the children iterator when it is not null.
		if (this.lastIterator != null) {
			this.lastIterator.remove();
		} else if (this.childrenIterator != null) {
			this.childrenIterator.remove();
		} else if (this.facetsIterator != null) {
			this.facetsIterator.remove();
		} else {
			// With neither iterator present, remove throws NoSuchElementException.
			throw new NoSuchElementException();
		}

	}

	@Override
	@Deprecated
	public String toString() {
		return getClass().getName() + "{Iterator1:"
				+ SerializationHelper.toString(this.childrenIterator) + ",Iterator2:"
				+ SerializationHelper.toString(this.facetsIterator) + "}";
	}
}
