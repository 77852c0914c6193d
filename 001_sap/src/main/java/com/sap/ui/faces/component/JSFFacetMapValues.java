package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <code>JSFFacetMapValues</code> - Mapping JSF 'Facet' values
 * of a {@link JSFFacetMap} as values 'Collection'.
<p>
In general, this class provides Collection functionality based upon
the given Map and its facets. Adding and removing single values
is not supported.
</p>
 * @see JSFFacetMap
 * @see UIComponent
 */
final class JSFFacetMapValues implements Collection<JSFFacetContainer>, Serializable {

	private static final long serialVersionUID = 2177153468599514823L;

	/**
	 * Empty list for returning empty values.
	 */
	private static final List<JSFFacetContainer> EMPTY_COMPONENT_LIST = (
		Collections.unmodifiableList(
			Arrays.asList(
				new JSFFacetContainer[0]
			)
		)
	);

	/**
	 * Delegate, containing the 'Facet' values.<br/>
	 */
	private final JSFFacetMap delegate;

	/**
	 * Facets map;
	 */
	private final Map<String, JSFFacetContainer> facets;

	/**
	 * Recommended constructor.
	 * Sets up the 'Facet' values Collection, based upon the given Map.<br/>
	 *
	 *@param jsfFacetMap
	 *The wrapped 'Facet' values Map.<br/>
	 *
	 *@param facets
	 *The facets map.<br/>
	 */
	protected JSFFacetMapValues (JSFFacetMap jsfFacetMap, Map<String, JSFFacetContainer> facets) {
		super();
		this.delegate = jsfFacetMap;
		this.facets = facets;
	}

	/**
	 * @see java.util.Collection#add(java.lang.Object)
	 */
	public boolean add (JSFFacetContainer entry) {

		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.Collection#addAll(java.util.Collection)
	 */
	public boolean addAll (Collection<? extends JSFFacetContainer> collection) {

		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.Collection#clear()
	 */
	public void clear () {
		
		this.delegate.clear();
	}

	/**
	 * @see java.util.Collection#contains(java.lang.Object)
	 */
	public boolean contains (Object object) {

		// Membership is equality of containers in the map, not of child components.
		return this.delegate.containsValue(
			object
		);
	}

	/**
	 * @see java.util.Collection#containsAll(java.util.Collection)
	 */
	public boolean containsAll (Collection<?> collection) {

	 // Treat null argument as empty
	 // collection. Therefore, any
	 // arbitrary contents of Delegate
	 // contain this.
		if (null != collection) { // defined

			for (Object object : collection) { // iterate on elements

				if (!this.delegate.containsValue(
					object
			 ) ) { // not contained

				 // ---------------------
					return false;
				}
			}
		}

	 //-----------
		return true;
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
		if (!(obj instanceof JSFFacetMapValues)) {

		 // -------
			return false;
		}

		JSFFacetMapValues jsfFacetMapValues = (JSFFacetMapValues)obj;
		return SerializationHelper.equals(
			this.delegate,
			jsfFacetMapValues.delegate
		);
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode () {

		int hashCode = 0;

		hashCode = SerializationHelper.hashCode(
			hashCode,
			this.delegate
		);

		return hashCode;
	}

	/**
	 * @see java.util.Collection#isEmpty()
	 */
	public boolean isEmpty () {

		return this.delegate.isEmpty();
	}

	 /**
	 * @see java.util.Collection#iterator()
	 */
	public Iterator<JSFFacetContainer> iterator () {
		
		// Iterates the facets map given at construction, while size and contains ask the
		// JSFFacetMap, so both must refer to the same facets for the results to agree.
		if (this.facets != null) {
			Collection<JSFFacetContainer> values = facets.values();
			Iterator<JSFFacetContainer> iterator = values.iterator();
			return new JSFFacetMapValuesIterator(
					iterator
			);
		}
		
		// With no facets map an empty, immutable iterator is returned.
		return EMPTY_COMPONENT_LIST.iterator();		
	}

	/**
	 * @see java.util.Collection#remove(java.lang.Object)
	 */
	public boolean remove (Object object) {

		throw new UnsupportedOperationException (
				UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.Collection#removeAll(java.util.Collection)
	 */
	public boolean removeAll (Collection<?> collection) {

		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.Collection#retainAll(java.util.Collection)
	 */
	public boolean retainAll (Collection<?> collection) {

		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.Collection#size()
	 */
	public int size () {

	 // -----------------
		return this.delegate.size();
	}

	/**
	 * @see java.util.Collection#toArray()
	 */
	public Object[] toArray () {

		// With no facets map an empty array comes back; the typed variant returns the caller's
		// array unchanged.
		if (this.facets == null) {
			Collection<JSFFacetContainer> collection = Collections.emptySet();
			return collection.toArray();
		}

		Collection<JSFFacetContainer> collection = this.facets.values();
		return collection.toArray();
	}

	/**
	 * @see java.util.Collection#toArray(Object[])
	 */
	public <T> T[] toArray (T[] all) {

		if (this.facets == null) {
			return all;
		}

		final Collection<JSFFacetContainer> collection = this.facets.values();
		return collection.toArray(
			all
		);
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
