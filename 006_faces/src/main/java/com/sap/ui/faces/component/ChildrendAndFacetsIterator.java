package com.sap.ui.faces.component;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This iterator permits to remove items but not to add items
 * 
 * @param <E>
 *            type
 */
final class ChildrendAndFacetsIterator<E> implements Iterator<E> {

	/**
	 * Yields all children first, then all facets.
	 */
	private static final long serialVersionUID = -6568090204419303022L;

	/** first iterator */
	private final Iterator<? extends E> childrenIterator;

	/** second iterator */
	private final Iterator<? extends E> facetsIterator;

	/** iterator that returned the last element */
	private Iterator<? extends E> lastIterator;

	/**
	 * @param iterator1
	 * @param iterator2
	 */
	protected ChildrendAndFacetsIterator(Iterator<? extends E> iterator1,
			Iterator<? extends E> iterator2) {
		super();
		this.childrenIterator = iterator1;
		this.facetsIterator = iterator2;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} // if
		if (!(obj instanceof ChildrendAndFacetsIterator<?>)) {
			return false;
		} // if
		ChildrendAndFacetsIterator<?> c = (ChildrendAndFacetsIterator<?>) obj;
		return SerializationHelper.equals(this.childrenIterator, c.childrenIterator)
				&& SerializationHelper.equals(this.facetsIterator, c.facetsIterator);
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		int hc = super.hashCode();
		hc = SerializationHelper.hashCode(hc, this.childrenIterator);
		hc = SerializationHelper.hashCode(hc, this.facetsIterator);
		return hc;
	}

	/**
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {
		// Either iterator may be null; null counts as exhausted.
		return (childrenIterator != null && childrenIterator.hasNext())
				|| (facetsIterator != null && facetsIterator.hasNext());
	}

	/**
	 * @see java.util.Iterator#next()
	 */
	public E next() {
		if (childrenIterator != null && childrenIterator.hasNext()) {
			lastIterator = childrenIterator;
			return childrenIterator.next();
		}
		if (facetsIterator != null && facetsIterator.hasNext()) {
			lastIterator = facetsIterator;
			return facetsIterator.next();
		}
		throw new NoSuchElementException();
	}

	/**
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
		// Delegates to the iterator that returned the last element; before the first call to
		// next() to the children iterator when it exists.
		if (lastIterator != null) {
			lastIterator.remove();
			return;
		}
		if (childrenIterator != null) {
			childrenIterator.remove();
			return;
		}
		if (facetsIterator != null) {
			facetsIterator.remove();
			return;
		}
		// Thrown only when both iterators are null.
		throw new NoSuchElementException();
	}

	/**
	 * Safe string representation
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Deprecated
	@Override
	public String toString() {
		return this.getClass().getName() + //
				"{Iterator1:" + SerializationHelper.toString(childrenIterator) + //
				",Iterator2:" + SerializationHelper.toString(facetsIterator) + //
				"}";
	}

}
