package com.sap.ui.faces.component;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks all children first, then all facets; either iterator may be null and then counts as empty.
 */
final class ChildrendAndFacetsIterator<E> implements Iterator<E> {

	private static final long serialVersionUID = -6568090204419303022L;

	private final Iterator<? extends E> childrenIterator;

	private final Iterator<? extends E> facetsIterator;

	protected ChildrendAndFacetsIterator(
			final Iterator<? extends E> childrenIterator,
			final Iterator<? extends E> facetsIterator) {
		this.childrenIterator = childrenIterator;
		this.facetsIterator = facetsIterator;
	}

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

	@Override
	public int hashCode() {
		// The hash starts from the identity hash, so two iterators that are equal still get
		// different hash codes.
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

	public E next() {
		if (this.childrenIterator != null && this.childrenIterator.hasNext()) {
			return this.childrenIterator.next();
		} else if (this.facetsIterator != null
				&& this.facetsIterator.hasNext()) {
			return this.facetsIterator.next();
		} else {
			throw new NoSuchElementException();
		}
	}

	public void remove() {
		// Removal is always sent to the children iterator when it is not null, even when the last
		// element came from the facets iterator.
		if (this.childrenIterator != null) {
			this.childrenIterator.remove();
		} else if (this.facetsIterator != null) {
			this.facetsIterator.remove();
		} else {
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
