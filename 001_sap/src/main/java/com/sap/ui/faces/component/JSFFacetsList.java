/*
 * Presents the facet containers of a ChildrenAndFacetsCollection as a read-only List, Collection
 * and Set view, where each element is a facet container used as a List of UIComponent. Most read
 * methods fetch the facet map anew through getFacets(0) on every call and copy its values into a
 * fresh ArrayList, so index-based results follow the map's iteration order at that moment and do
 * not track later changes. Adding, removing and replacing elements throw
 * UnsupportedOperationException, while clear is passed on to the collection. Iteration is handed
 * to JSFFacetsListIterator, which looks up the map itself with getFacets(1).
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;

/**
 * <code>JSFFacetsList</code> - Mapping JSF 'Facet' values as List.
<p>In general, this class provides List functionality based upon the
facets of a &ldquo;<code>delegate</code>&rdquo;
<code>ChildrenAndFacetsCollection</code>.
</p><p>
Adding, removing and replacing elements is not supported.
</p>
 * @see java.util.List
 * @see UIComponent
 */
final class JSFFacetsList implements Collection<List<UIComponent>>, List<List<UIComponent>>, Set<List<UIComponent>>, Serializable {

	private static final long serialVersionUID = -1280799545825235685L;

	/**
	 * Delegate, containing the 'Facet' values.</br>
	 */
	protected final ChildrenAndFacetsCollection delegate;
	
	/**
	 * Recommended constructor.
	 * Creates a <code>List</code>, based on the facets of the given
	 * collection.
	 *
	 *@param delegate
	 *The 'Facet' holding collection.
	 */
	protected JSFFacetsList (
		ChildrenAndFacetsCollection delegate
	) {
		super();
		this.delegate = delegate;
	}

	/**
	 * @see java.util.List#add(java.lang.Object)
	 */
	public boolean add (List<UIComponent> element) {

		// Every add and addAll variant throws, whatever the argument or index, so the view can
		// never grow through this class.
		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.List#add(int, java.lang.Object)
	 */
	public void add (int index, List<UIComponent> element) {

		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.List#addAll(java.util.Collection)
	 */
	public boolean addAll (Collection<? extends List<UIComponent>> collection) {

		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.List#addAll(int, java.util.Collection)
	 */
	public boolean addAll (int index, Collection<? extends List<UIComponent>> collection) {

		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	 /**
	 * @see java.util.List#clear()
	 */
	public void clear () {
		
		// Unlike the other changing methods, clear does not throw but is forwarded to the delegate
		// collection, so it acts on the facets behind the view and not on a copy.
		delegate.clear();
	}

	/**
	 * @see java.util.List#contains(java.lang.Object)
	 */
	public boolean contains (Object object) {

		// Membership is decided by the collection's containsValue, so an element counts as present
		// only if that method matches it against a stored facet container.
		return this.delegate.containsValue(
			object
		);
	}

	/**
	 * @see java.util.List#containsAll(java.util.Collection)
	 */
	public boolean containsAll (Collection<?> collection) {

		// A null argument makes the loop throw NullPointerException, and an empty one returns
		// true; the first element not found ends the check with false.
		for (Object object : collection) { // iterate on elements

			if (!this.delegate.containsValue(
				object
		 ) ) { // not contained

			 // ---------------------
				return false;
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
		if (!(obj instanceof JSFFacetsList)) {

		 // -------
			return false;
		}

		// Two lists are equal when SerializationHelper finds their delegate collections equal, so
		// two views over the same collection compare equal.
		final JSFFacetsList jsfFacetsList = (JSFFacetsList)obj;
		return SerializationHelper.equals(
			this.delegate,
			jsfFacetsList.delegate
		);
	}

	/**
	 * @see java.util.List#get(int)
	 */
	public List<UIComponent> get (int index) {

		// When there is no facet map, any index is reported as out of bounds.
		Map<String,JSFFacetContainer> facets = this.delegate.getFacets(0);
		if (facets == null) {
			throw new IndexOutOfBoundsException();
		}

		throw new UnsupportedOperationException (
				UIComponentBase.LOC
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
			this.delegate
		);

		return hashCode;
	}

	/**
	 * @see java.util.List#indexOf(java.lang.Object)
	 */
	public int indexOf (Object object) {

		Map<String,JSFFacetContainer> facets = this.delegate.getFacets(0);
		if (facets == null) {
			throw new IndexOutOfBoundsException();
		}
		
		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.List#isEmpty()
	 */
	public boolean isEmpty () {

		return this.delegate.isEmpty();
	}

	/**
	 * @see java.util.List#iterator()
	 */
	public Iterator<List<UIComponent>> iterator () {
		
		// The iterator does its own map lookup, asking for getFacets(1) rather than getFacets(0).
		return new JSFFacetsListIterator(
			this.delegate
		);
	}

	 /**
	 * @see java.util.List#lastIndexOf(java.lang.Object)
	 */
	public int lastIndexOf (Object object) {

		Map<String,JSFFacetContainer> facets = this.delegate.getFacets(0);
		if (facets == null) {
			throw new IndexOutOfBoundsException();
		}
		
		// The containers are copied in the map's iteration order and matched with equals from the
		// end. Example: with facets a, b, b in that order and an object equal to b, the result is
		// 2, and an absent object gives -1.
		Collection<JSFFacetContainer> coll = facets.values();
		List<List<UIComponent>> list = Collections.unmodifiableList(new ArrayList<List<UIComponent>>(coll));
		return list.lastIndexOf(object);
	}

	/**
	 * @see java.util.List#listIterator()
	 */
	public ListIterator<List<UIComponent>> listIterator () {

		Map<String,JSFFacetContainer> facets = this.delegate.getFacets(0);
		if (facets == null) {
			throw new IndexOutOfBoundsException();
		}
		
		// The iterator walks an unmodifiable snapshot, so its add, set and remove throw, and
		// facets changed after this call do not show up.
		Collection<JSFFacetContainer> coll = facets.values();
		List<List<UIComponent>> list = Collections.unmodifiableList(new ArrayList<List<UIComponent>>(coll));
		return list.listIterator();
	}

	/**
	 * @see java.util.List#listIterator(int)
	 */
	public ListIterator<List<UIComponent>> listIterator (int index) {

		Map<String,JSFFacetContainer> facets = this.delegate.getFacets(0);
		if (facets == null) {
			throw new IndexOutOfBoundsException();
		}
		
		Collection<JSFFacetContainer> coll = facets.values();
		List<List<UIComponent>> list = Collections.unmodifiableList(new ArrayList<List<UIComponent>>(coll));
		// ArrayList checks the index: 0 up to the size is accepted, and anything else throws
		// IndexOutOfBoundsException.
		return list.listIterator(index);
	}

	/**
	 * @see java.util.List#remove(int)
	 */
	public List<UIComponent> remove (int index) {

		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.List#remove(java.lang.Object)
	 */
	public boolean remove (Object object) {
		
		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.List#removeAll(java.util.Collection)
	 */
	public boolean removeAll (Collection<?> collection) {

		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.List#retainAll(java.util.Collection)
	 */
	public boolean retainAll (Collection<?> collection) {

		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.List#set(int, java.lang.Object)
	 */
	public List<UIComponent> set (int index, List<UIComponent> element) {

		throw new UnsupportedOperationException (
			UIComponentBase.LOC
		);
	}

	/**
	 * @see java.util.List#size()
	 */
	public int size () {

	 // -----------------
		return this.delegate.size();
	}

	/**
	 * @see java.util.List#subList(int, int)
	 */
	public List<List<UIComponent>> subList (int fromIndex, int toIndex) {

		Map<String,JSFFacetContainer> facets = this.delegate.getFacets(0);
		if (facets == null) {
			throw new IndexOutOfBoundsException();
		}
		
		Collection<JSFFacetContainer> coll = facets.values();
		List<List<UIComponent>> list = Collections.unmodifiableList(new ArrayList<List<UIComponent>>(coll));
		// The bounds work as in List.subList on the snapshot. Example: with 3 facets, subList(1,
		// 3) returns the second and third containers.
		return list.subList(fromIndex, toIndex);
	}

	/**
	 * @see java.util.List#toArray()
	 */
	public Object[] toArray () {
		
		Map<String,JSFFacetContainer> facets = this.delegate.getFacets(0);
		// Without a facet map this returns an empty array instead of throwing, unlike the
		// index-based methods.
		if (facets == null) {
			
			return Collections.EMPTY_LIST.toArray();
		}
		else {

			Collection<JSFFacetContainer> coll = facets.values();
			List<List<UIComponent>> list = new ArrayList<List<UIComponent>>(coll);
			return list.toArray();
		}
	}

	/**
	 * @see java.util.List#toArray(Object[])
	 */
	public <T> T[] toArray (T[] all) {

		Map<String,JSFFacetContainer> facets = this.delegate.getFacets(0);
		if (facets == null) {
			
			// Without a facet map the caller's array comes back untouched. Otherwise the usual
			// toArray rules apply: a new array is made if all is too short, and a null is written
			// after the last element if it is longer.
			return all;
		}
		else {
			
			Collection<JSFFacetContainer> coll = facets.values();
			List<List<UIComponent>> list = new ArrayList<List<UIComponent>>(coll);
			return list.toArray(
				all
			);
		}
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Deprecated
	@Override
	public String toString () {

		// Builds the class name followed by the facets rendered through
		// SerializationHelper.toString inside braces.
		final StringBuilder stringBuilder = new StringBuilder(
			getClass().getName()
		).append(
			"{Delegate:"
		).append(
			SerializationHelper.toString(
				this.delegate
					.getFacets()
			)
		).append(
			"}"
		);

		return stringBuilder.toString();
	}
}
