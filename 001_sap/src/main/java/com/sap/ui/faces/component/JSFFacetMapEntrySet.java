package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;

/**
 * <code>JSFFacetMapEntrySet</code> - Mapping JSF 'Facet' values
 * of a {@link JSFFacetMap} as entry set.
<p>
Adding entries is not supported; removal of entries is based
on the identity of the values.
</p>
 * @see JSFFacetMap
 * @see UIComponent
 */
final class JSFFacetMapEntrySet implements Set<Map.Entry<String,List<UIComponent>>>, Serializable {

	private static final long serialVersionUID = -5249064626195497196L;

	/**
	 * Delegate, containing the 'Facet' values.<br/>
	 */
	private final JSFFacetMap delegate;

	/**
	 * Recommended constructor.
	 * Sets up the 'Facet' values Set, based upon the given Map.<br/>
	 *
	 *@param jsfFacetMap
	 *The wrapped 'Facet' values Map.<br/>
	 */
	protected JSFFacetMapEntrySet (JSFFacetMap jsfFacetMap) {
		super();
		this.delegate = jsfFacetMap;
	}

	/**
	 * @see java.util.Set#add(java.lang.Object)
	 */
	public boolean add (Map.Entry<String,List<UIComponent>> entry) {
	
		final Logger logger = Logger.getLogger(JSFFacetMapEntrySet.class.getName());
		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.Set#addAll(java.util.Collection)
	 */
	public boolean addAll (Collection<? extends Map.Entry<String,List<UIComponent>>> collection) {
	
		final Logger logger = Logger.getLogger(JSFFacetMapEntrySet.class.getName());
		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.Set#clear()
	 */
	public void clear () {
		
		this.delegate.clear();
	}

	/**
	 * @see java.util.Set#contains(java.lang.Object)
	 */
	public boolean contains (Object object) {

		// A key missing from the map and a value held in another container instance both give
		// false.
		if (object instanceof Map.Entry) { // entry type

			final Object component;
			UIComponent reference;
			final String key;

		 // ---------------
			key = ((Map.Entry<String,UIComponent>)object).getKey();
			component = ((Map.Entry<?,?>)object).getValue();
		 // ---------------

		 // Values are compared
		 // identity-based explicitly.
		 //
			reference = this.delegate.get(
				key
			); // get value from map-type
			if (null == reference) { // no value

				return false;
			}

			// Identity, not equals: an entry holding an equal but distinct container is not
			// contained. The entries of this set's iterator hold the container's child list.
			return (reference == component || reference.getChildren() == component); // reference-based
		}

		return false;
	}

	/**
	 * @see java.util.Set#containsAll(java.util.Collection)
	 */
	public boolean containsAll (Collection<?> collection) {

	 // Treat null argument as empty
	 // collection. Therefore, any
	 // arbitrary contents of Delegate
	 // contain this.
		if (null != collection) { // defined

			for (Object object : collection) { // iterate on elements

				if (!this.contains(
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
		if (!(obj instanceof JSFFacetMapEntrySet)) {

		 // -------
			return false;
		}

		JSFFacetMapEntrySet jsfFacetMapEntrySet = (JSFFacetMapEntrySet)obj;
		return SerializationHelper.equals(
			this.delegate,
			jsfFacetMapEntrySet.delegate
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
	 * @see java.util.Set#isEmpty()
	 */
	public boolean isEmpty () {
		
		if (null != this.delegate) { // exist
			
			return this.delegate.isEmpty();
		}
		else {
			
			return true;
		}
	}

	/**
	 * @see java.util.Set#iterator()
	 */
	public Iterator<Map.Entry<String,List<UIComponent>>> iterator () {

		return new JSFFacetMapEntrySetIterator (
			this.delegate
		);
	}

	/**
	 * @see java.util.Set#remove(java.lang.Object)
	 */
	public boolean remove (Object object) {

		if (object instanceof Map.Entry) { // entry type

			final Object component;
			UIComponent reference;
			final String key;

		 // ---------------
			key = ((Map.Entry<String,UIComponent>)object).getKey();
			component = ((Map.Entry<?,?>)object).getValue();
		 // ---------------

		 // Values are compared
		 // identity-based explicitly.
		 //
			reference = this.delegate.get(
				key
			); // get value from map-type
			if (null == reference) { // no value

				return false;
			}

			if (reference == component || reference.getChildren() == component) { // reference-matched

				// The entry is removed only when the entry value is the very same instance as the
				// stored container or its child list.
				return (null != this.delegate.remove(key));
			}
		}

		return false;
	}

	/**
	 * @see java.util.Set#removeAll(java.util.Collection)
	 */
	public boolean removeAll (Collection<?> collection) {

		boolean result = false;
		// A null collection throws NullPointerException here, unlike containsAll.
		for (Object object : collection) { // iterate on elements

			// Ors every result so true means at least one entry was removed.
			result |= this.remove(
				object
			);
		}

	 // --------------
		return result;
	}

	/**
	 * @see java.util.Set#retainAll(java.util.Collection)
	 */
	public boolean retainAll (Collection<?> collection) {

		throw new UnsupportedOperationException(
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.Set#size()
	 */
	public int size () {
	
		if (null != this.delegate) { // exist
			
			return this.delegate.size();
		}
		else {
			
			return 0;
		}
	}

	/**
	 * @see java.util.Set#toArray()
	 */
	public Object[] toArray () {
		
		// Elements are the map's entries wrapped as the iterator wraps them, with the child lists
		// as values.
		final Set<Map.Entry<String,UIComponent>> set = this.delegate.entrySet();
		if (null == set) {
			
			return Collections.EMPTY_SET.toArray();
		}
		else {

			final Object[] entries = set.toArray();
			for (int i = 0; i < entries.length; i++) {
				entries[i] = new JSFFacetMapEntrySetIteratorEntry((Map.Entry<String,UIComponent>)entries[i]);
			}
			return entries;
		}
	}

	/**
	 * @see java.util.Set#toArray(Object[])
	 */
	public <T> T[] toArray (T[] all) {
		
		final Set<Map.Entry<String,UIComponent>> set = this.delegate.entrySet();
		if (null == set) {
			
			return all;
		}
		else {
			
			final T[] entries = set.toArray(
				all
			);
			for (int i = 0; i < set.size(); i++) {
				entries[i] = (T)new JSFFacetMapEntrySetIteratorEntry((Map.Entry<String,UIComponent>)entries[i]);
			}
			return entries;
		}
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
