package com.sap.ui.faces.component;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.faces.component.UIComponent;

/**
 * Holds no list while empty, a singleton list for one child, and an ArrayList from two children
 * on; every mutator must keep that shape.
 */
final class ChildrenList<T extends UIComponent> implements List<T>, Serializable {

	private static final long serialVersionUID = -5123598116077220294L;

	/** children component list */
	protected List<T> children;

	/** parent */
	protected final UIComponentBase component;

	/** facets map */
	protected final ChildrenAndFacetsCollection facets;

	protected ChildrenList(UIComponentBase component, ChildrenAndFacetsCollection facets) {
		super();
		this.component = component;
		this.facets = facets;
	}

	/**
	 * @see java.util.List#add(int, java.lang.Object)
	 */
	@Deprecated
	public void add(int index, T element) {
		// Parent is set before the facet checks, so an element already held as a facet still gets
		// this parent.
		element.setParent(this.component);
		// already contained
		if (facets.containsValue(element)) {
			// do not add to children
			return;
		}
		// not in facet container
		if (!(this.component instanceof JSFFacetContainer)) {
			// has facet name to be inserted as facet
			if (element instanceof IFacetHolder) {
				// Outside a facet container, an element with a facet name goes to that facet
				// instead of the children.
				String facetName = ((IFacetHolder) element).getFacetName();
				if (facetName != null) {
					// obtain list for entry
					List<UIComponent> list = facets.get(facetName);
					list.add(element);
					return;
				} // if
			} // if
		} // if
		if (this.children == null) {
			// With no children only index 0 or a negative index is accepted.
			if (index > 0) {
				throw new IndexOutOfBoundsException();
			} // if
			this.children = Collections.singletonList(element);
			return;
		} // if
		// The singleton is immutable, so it is copied into an ArrayList before a second element is
		// added.
		if (children.size() == 1 && !(this.children instanceof ArrayList<?>)) {
			this.children = new ArrayList<T>(children);
		} // if
		// negative index to 0
		int i = (index > 0) ? index : 0;
		this.children.add(i, element);
	}

	/**
	 * @see java.util.List#add(java.lang.Object)
	 */
	public boolean add(T element) {
		element.setParent(this.component);
		// not in facet container
		if (!(this.component instanceof JSFFacetContainer)) {
			// has facet name to be inserted as facet
			if (element instanceof IFacetHolder) {
				String facetName = ((IFacetHolder) element).getFacetName();
				if (facetName != null) {
					// obtain list for entry
					List<UIComponent> list = facets.get(facetName);
					return list.add(element);
				} // if
			} // if
		} // if
		if (this.children == null) {
			this.children = Collections.singletonList(element);
			return true;
		} // if
		if (children.size() == 1 && !(this.children instanceof ArrayList<?>)) {
			this.children = new ArrayList<T>(children);
		} // if
		return this.children.add(element);
	}

	/**
	 * @see java.util.List#addAll(java.util.Collection)
	 */
	public boolean addAll(Collection<? extends T> c) {
		// An empty collection returns false without touching the list.
		if (c.size() == 0) {
			return false;
		} // if
		boolean changed = false;
		Iterator<? extends T> iterator = c.iterator();
		while (iterator.hasNext()) {
			T element = iterator.next();
			// not in facet container
			if (!(this.component instanceof JSFFacetContainer)) {
				// has facet name to be inserted as facet
				if (element instanceof IFacetHolder) {
					// Same routing as add(T); elements without a facet name fall through to add,
					// which sets the parent again.
					element.setParent(this.component);
					String facetName = ((IFacetHolder) element).getFacetName();
					if (facetName != null) {
						// obtain list for entry
						List<UIComponent> list = facets.get(facetName);
						changed |= list.add(element);
						continue;
					} // if
				} // if
			} // if
			changed |= add(element);
		} // while
		return changed;
	}

	/**
	 * @see java.util.List#addAll(int, java.util.Collection)
	 */
	@Deprecated
	public boolean addAll(int index, Collection<? extends T> c) {
		throw new UnsupportedOperationException(UIComponentBase.LOC);
	}

	/**
	 * @see java.util.List#clear()
	 */
	public void clear() {
		if (this.children != null) {
			if (this.children instanceof ArrayList<?>) {
				this.children.clear();
			} // if
			else {
				// A singleton cannot be cleared in place, so the reference is dropped instead.
				this.children = null; // remove size 1 or 0
			}
		}
	}

	/**
	 * @see java.util.List#contains(java.lang.Object)
	 */
	public boolean contains(Object o) {
		return this.children != null && this.children.contains(o);
	}

	/**
	 * @see java.util.List#containsAll(java.util.Collection)
	 */
	public boolean containsAll(Collection<?> c) {
		return this.children != null && this.children.containsAll(c);
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		} // if
		if (!(obj instanceof ChildrenList)) {
			return false;
		} // if
		final ChildrenList<?> c = (ChildrenList<?>) obj;
		return SerializationHelper.equals(children, c.children);
	}

	/**
	 * @see java.util.List#get(int)
	 */
	public T get(int index) {
		if (this.children != null) {
			return this.children.get(index);
		} // if else
		throw new IndexOutOfBoundsException();
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		int hc = SerializationHelper.hashCode(0, children);
		return hc;
	}

	/**
	 * @see java.util.List#indexOf(java.lang.Object)
	 */
	public int indexOf(Object o) {
		int i = (this.children == null) ? -1 : children.indexOf(o);
		return i;
	}

	/**
	 * @see java.util.List#isEmpty()
	 */
	public boolean isEmpty() {
		return this.children == null || this.children.isEmpty();
	}

	/**
	 * @see java.util.List#iterator()
	 */
	public Iterator<T> iterator() {
		return new ChildrenListIterator<T>(this);
	}

	/**
	 * @see java.util.List#lastIndexOf(java.lang.Object)
	 */
	public int lastIndexOf(Object o) {
		return (this.children == null) ? -1 : children.lastIndexOf(o);
	}

	/**
	 * @see java.util.List#listIterator()
	 */
	public ListIterator<T> listIterator() {
		return new ChildrenListIterator<T>(this);
	}

	/**
	 * @see java.util.List#listIterator(int)
	 */
	public ListIterator<T> listIterator(int index) {
		return new ChildrenListIterator<T>(this, index);
	}

	/**
	 * @see java.util.List#remove(int)
	 */
	public T remove(int index) {
		if (this.children == null) {
			throw new IndexOutOfBoundsException();
		} // if
		T remove;
		int size = this.children.size();
		// With one child the index is not checked: any index removes that child.
		if (size == 1) {
			Iterator<T> iterator = this.children.iterator();
			remove = iterator.next();
			this.children = null;
		} // if else
		else if (size <= 0) {
			this.children = null;
			remove = null;
		} // else
		else {
			remove = this.children.remove(index);
		}
		return remove;
	}

	/**
	 * @see java.util.List#remove(java.lang.Object)
	 */
	public boolean remove(Object o) {
		if (this.children == null) {
			return false;
		} // if
		boolean remove;
		int size = this.children.size();
		if (size == 1) {
			T first = this.children.get(0);
			// The single-child case compares by identity, whereas larger lists use equals.
			if (first == o) {
				remove = true;
				this.children = null;
			} // if else
			else {
				remove = false;
			} // else
		} // if else
		else if (size <= 0) {
			remove = false;
			this.children = null;
		}// if else
		else// size > 1
		{
			remove = this.children.remove(o);
			// size holds the count before removal, so this can only be true in the size == 1
			// branch; lists shrunk to one stay ArrayLists.
			if (size == 1) {
				T first = this.children.get(0);
				this.children = Collections.singletonList(first);
			} // if
			else if (size == 0) {
				this.children = null;
			} // else
		} // else
		return remove;
	}

	/**
	 * @see java.util.List#removeAll(java.util.Collection)
	 */
	public boolean removeAll(Collection<?> c) {
		if (this.children == null) {
			return false;
		} // if
		boolean removeAll;
		int size = this.children.size();
		if (size == 1) {
			T first = this.children.get(0);
			Iterator<?> iterator = c.iterator();
			while (iterator.hasNext()) {
				Object o = iterator.next();
				// Identity match against the single child; any match clears the list.
				if (first == o) {
					removeAll = true;
					this.children = null;
					return removeAll;
				} // if
			} // while
			removeAll = false;
		} // if else
		else {
			removeAll = this.children.removeAll(c);
			if (this.children.isEmpty()) {
				this.children = null;
			} // if
		} // else
		return removeAll;
	}

	/**
	 * @see java.util.List#retainAll(java.util.Collection)
	 */
	public boolean retainAll(Collection<?> c) {
		if (this.children == null) {
			return false;
		} // if
		boolean retainAll;
		int size = this.children.size();
		if (size == 1) {
			T first = this.children.get(0);
			Iterator<?> iterator = c.iterator();
			while (iterator.hasNext()) {
				Object o = iterator.next();
				// Child is kept when found by identity, so nothing changes and false is returned.
				if (first == o) {
					retainAll = false;
					return retainAll;
				} // if
			} // while
			// Child not in c: the list is dropped and true returned.
			this.children = null;
			return true;
		} // if else
		else {
			retainAll = this.children.retainAll(c);
			if (this.children.isEmpty()) {
				this.children = null;
			} // if
		} // else
		return retainAll;
	}

	/**
	 * @see java.util.List#set(int, java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	public T set(int index, T element) {
		T result;
		element.setParent(this.component);
		// not in facet container
		if (!(this.component instanceof JSFFacetContainer)) {
			// has facet name to be inserted as facet
			if (element instanceof IFacetHolder) {
				String facetName = ((IFacetHolder) element).getFacetName();
				if (facetName != null) {
					// obtain list for entry
					List<UIComponent> list = facets.get(facetName);
					// With a facet name, index is applied within that facet's entries, not the
					// children.
					result = (T) list.set(index, element);
					return result;
				} // if
			} // if
		} // if
		if (this.children == null) {
			// With no children only index 0 is allowed, and it creates the singleton; null is
			// returned as the previous value.
			if (index != 0) {
				throw new IndexOutOfBoundsException();
			} // else
			result = null;
			this.children = Collections.singletonList(element);
			return result;
		} // if
		if (children.size() == 1 && !(this.children instanceof ArrayList<?>)) {
			this.children = new ArrayList<T>(children);
		} // if
		return this.children.set(index, element);
	}

	/**
	 * @see java.util.List#size()
	 */
	public int size() {
		return (this.children == null) ? 0 : this.children.size();
	}

	/**
	 * @see java.util.List#subList(int, int)
	 */
	public List<T> subList(int fromIndex, int toIndex) {
		return (this.children == null) ? Collections.<T> emptyList().subList(fromIndex, toIndex)
				: this.children.subList(fromIndex, toIndex);
	}

	/**
	 * @see java.util.List#toArray()
	 */
	public Object[] toArray() {
		if (this.children == null) {
			return Collections.emptyList().toArray();
		} // if
		return this.children.toArray();
	}

	/**
	 * @see java.util.List#toArray(T[])
	 */
	public <F> F[] toArray(F[] a) {
		if (this.children == null) {
			return Collections.<T> emptyList().toArray(a);
		} // if
		return this.children.toArray(a);
	}

	/**
	 * Safe string representation
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Deprecated
	public String toString() {
		try {
			String id = SerializationHelper.toString(component, "id");
			String children = SerializationHelper.toString(this.children, "id");
			String facets = SerializationHelper.toString(this.facets, "id");
			return "{Parent:" + id + ",Children:" + children + ",Facets:" + facets + "}";
		} // try
		catch (Exception e) {
			CharArrayWriter s = new CharArrayWriter();
			PrintWriter p = new PrintWriter(s);
			e.printStackTrace(p);
			p.close();
			return s.toString();
		} // catch
	}

}
