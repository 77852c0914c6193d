package com.sap.ui.faces.component;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * <code>RecursiveIterator</code>
<p>In general, this class provides Iterator functionality, based
on &ldquo;<code>Iterator</code>&rdquo;, &ldquo;<code>Map</code>&rdquo; or
&ldquo;<code>Collection</code>&rdquo; values.
</p><p>From perspective of implementation, &ldquo;sub-value&rdquo;
processing takes place on &ldquo;<code>Iterator</code>&rdquo; level only.
Therefore, every &ldquo;<code>Map</code>&rdquo;
or &ldquo;<code>Collection</code>&rdquo; value for processing is
transformed into its &ldquo;<code>sub-iterator</code>&rdquo; first - before sub-processing
can take place.
</p>
 * @see JSFFacetMap
 * @see UIComponent
 *
 * @param <E> Element.
 */
final class RecursiveIterator<E> implements Iterator<E> {

	private static final long serialVersionUID = 7166068260097378096L;

	/**
	 * Rootnode Iterator as delegate, containing the value(s).<br/>
	 */
	private Iterator rootIterator;

	/**
	 * Subnode Iterator as delegate, containing the recursion.<br/>
	 */
	private Iterator subIterator;

	/**
	 * Recommended constructor.
	 * Creates a <code>Iterator</code>, based on the given <code>Iterator</code>.
	 *
	 * @param rootIterator
	 * Root {@link Iterator}.
	 */
	@SuppressWarnings("unchecked")
	protected RecursiveIterator(Iterator rootIterator) {
		super();

		// An empty or null root is kept as null so hasNext is false at once.
		if ((rootIterator != null) &&
				(rootIterator.hasNext())) {
			this.rootIterator = (Iterator)rootIterator;
		}
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals (Object obj) {

		if (this == obj) {

		 // ------
			return true;
		}
		if (!(obj instanceof RecursiveIterator)) {

		 // -------
			return false;
		}

		final RecursiveIterator recursiveIterator = (RecursiveIterator)obj;
		return SerializationHelper.equals(
			this.rootIterator,
			recursiveIterator.rootIterator
		)
		&&
		SerializationHelper.equals(
			this.subIterator,
			recursiveIterator.subIterator
		);
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode () {

		int hashCode = super.hashCode();

		hashCode = SerializationHelper.hashCode(
			hashCode,
			this.rootIterator
		);
		hashCode = SerializationHelper.hashCode(
			hashCode,
			this.subIterator
		);

		return hashCode;
	}

	/**
	 * @see java.util.Iterator#hasNext()
	 */
	@Override
	public boolean hasNext () {

	 //----------------------------------------------
		return (
			((this.rootIterator != null) && (this.rootIterator.hasNext()))
			||
			((this.subIterator != null) && (this.subIterator.hasNext()))
		);
	}

	/**
	 * @see java.util.Iterator#next()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public E next () {

		// A pending nested iterator is drained before the root advances.
		if ((this.subIterator != null) &&
				(this.subIterator.hasNext())) {

		 // -------------------------------------
			return (E)this.subIterator.next();
		}

		if (this.rootIterator == null) {

		 // ---------------------
			return (E)null;
		}

	 //-----------------------------------------------
		final Object next = this.rootIterator.next();
		this.subIterator = null;
		// A null element ends nothing; it is returned as null like an ordinary value.
		if (next == null) {

		 // ---------------------
			return (E)null;
		}

		if (next instanceof Iterator) {

			final Iterator newSubIterator = (Iterator)next;
			// Nested iterators, maps and collections are walked recursively; an empty one is
			// skipped.
			this.subIterator = new RecursiveIterator(
				newSubIterator
			);
			return hasNext() ? next() : (E)null;
		}

		else if (next instanceof Map) {

			final Map map = (Map)next;
			// For a map only its values are walked, never the keys.
			final Collection mapValues = map.values();
			if (mapValues != null) {

				final Iterator newSubIterator = mapValues.iterator();
				this.subIterator = new RecursiveIterator(
					newSubIterator
				);
				return hasNext() ? next() : (E)null;
			}
			else {

				return next();
			}
		}

		else if (next instanceof Collection) {

			final Collection collection = (Collection)next;
			if (collection != null) {

				final Iterator newSubIterator = collection.iterator();
				this.subIterator = new RecursiveIterator(
					newSubIterator
				);
				return hasNext() ? next() : (E)null;
			}
			else {

				return next();
			}
		}

	 //-------------------
		return (E)next;
	}

	/**
	 * @see java.util.Iterator#remove()
	 */
	@Override
	public void remove () {

		// Removes from the nested iterator while the last element came from it, otherwise
		// from the root iterator.
		if (this.subIterator != null) {

			this.subIterator.remove();
		}
		else {

			this.rootIterator.remove();
		}
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	@Deprecated
	@Override
	public String toString () {
	
		final StringBuilder stringBuilder = new StringBuilder(
			getClass().getName()
		).append(
			"{Iterator:"
		).append(
			SerializationHelper.toString(
				this.rootIterator
			)
		).append(
			",SubIterator:"
		).append(
			SerializationHelper.toString(
				this.subIterator
			)
		).append(
			"}"
		); 

		return stringBuilder.toString();
	}
}
