package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.Iterator;

/**
 * <code>JSFFacetMapValuesIterator</code> - Mapping JSF 'Facet' values
 * as values 'Collection' iterator.
<p>
In general, this class provides Iterator functionality based upon
a wrapped &ldquo;<code>delegate</code>&rdquo; <code>Iterator</code>.
</p>
 * @see JSFFacetMap
 * @see UIComponent
 */
final class JSFFacetMapValuesIterator implements Iterator<JSFFacetContainer>, Serializable {

	private static final long serialVersionUID = 576950638792715902L;
	
	/**
	 * Delegate, containing the 'Facet' values.<br/>
	 */
	private final Iterator<JSFFacetContainer> delegate;
	
	/**
	 * Recommended constructor.
	 * Sets up the 'Facet' values Collection Iterator, based upon the given iterator.<br/>
	 *
	 *@param iterator
	 *The wrapped 'Facet' values Iterator.<br/>
	 */
	protected JSFFacetMapValuesIterator (Iterator<JSFFacetContainer> iterator) {
		super();
		this.delegate = iterator;
	}

	/**
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext () {

		// Every call goes straight to the wrapped iterator, so its ordering and fail-fast rules
		// apply.
		return this.delegate.hasNext();
	}

	/**
	 * @see java.util.Iterator#next()
	 */
	public JSFFacetContainer next () {

	 // ----------------------------------------------
		return this.delegate.next();
	}

	/**
	 * @see java.util.Iterator#remove()
	 */
	public void remove () {

		// Removal passes through, so it changes the backing facets when the wrapped iterator
		// supports it.
		this.delegate.remove();
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	@Deprecated
	@Override
	public String toString () {
	
		return super.toString();
	}
}
