/*
 * Backs a component's child list as a java.util.List that keeps its children in the cheapest
 * shape: null when empty, an immutable singleton list for one child, and an ArrayList once a
 * second child arrives. The adding methods first make the owning component the element's parent.
 * They then send any IFacetHolder that has a facet name into the facets collection under that name
 * instead of the children, unless the owner is a JSFFacetContainer. The removal paths set children
 * back to null when they drop the last element. ChildrenListIterator reads and replaces the
 * children field directly, so both classes must keep this shape in step.
 */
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

final class ChildrenList<T extends UIComponent> implements List<T>,
		Serializable {

	private static final long serialVersionUID = -5123598116077220294L;

	/**
	 * Facet lists keyed by facet name; the add and set methods put facet-named elements into the
	 * list this returns for their name.
	 */
	protected final ChildrenAndFacetsCollection facets;

	protected final UIComponentBase component;

	/**
	 * Null when there are no children, a singleton list for one, and an ArrayList for more;
	 * ChildrenListIterator also writes this field.
	 */
	protected List<T> children;

	/**
	 * Children start as null, which every reader treats as an empty list.
	 */
	protected ChildrenList(final UIComponentBase component,
			final ChildrenAndFacetsCollection facets) {
		this.component = component;
		this.facets = facets;
	}

	@Deprecated
	@SuppressWarnings({ "deprecation", "unchecked" })
	public void add(final int index, final T element) {
		// The parent is set even when the element is then skipped because it is already a facet
		// value, or is routed to a facet.
		element.setParent(this.component);
		if (this.facets.containsValue(element)) {
			return;
		}
		// Facet routing is skipped for JSFFacetContainer owners, so there such elements stay
		// ordinary children.
		if (!(this.component instanceof JSFFacetContainer)
				&& (element instanceof IFacetHolder)) {
			final String facetName = ((IFacetHolder) element).getFacetName();
			if (facetName != null) {
				final List<UIComponent> list = this.facets.get(facetName);
				list.add(element);
				return;
			}
		}
		if (this.children == null) {
			// On an empty list only index 0 or below is accepted; for example add(1, x) throws.
			if (index > 0) {
				throw new IndexOutOfBoundsException();
			}
			this.children = Collections.singletonList(element);
			return;
		}
		// A singleton list rejects add, so it is copied into an ArrayList first; for example [a]
		// followed by add(1, b) gives the ArrayList [a, b].
		if ((this.children.size() == 1)
				&& !(this.children instanceof ArrayList)) {
			this.children = new ArrayList<T>(this.children);
		}
		// A negative index is clamped to 0, so add(-3, x) inserts at the front.
		final int i = index <= 0 ? 0 : index;
		this.children.add(i, element);
	}

	/**
	 * Appends with the same facet routing as add(int, T), but without its check for an element
	 * already held as a facet value. It returns whatever the target list's add returns.
	 */
	@SuppressWarnings({ "unchecked" })
	public boolean add(final T element) {
		element.setParent(this.component);
		if (!(this.component instanceof JSFFacetContainer)
				&& (element instanceof IFacetHolder)) {
			final String facetName = ((IFacetHolder) element).getFacetName();
			if (facetName != null) {
				final List<UIComponent> list = this.facets.get(facetName);
				return list.add(element);
			}
		}
		if (this.children == null) {
			this.children = Collections.singletonList(element);
			return true;
		}
		if ((this.children.size() == 1)
				&& !(this.children instanceof ArrayList)) {
			this.children = new ArrayList<T>(this.children);
		}
		return this.children.add(element);
	}

	/**
	 * Returns false for an empty collection; otherwise it returns true if any element went into a
	 * facet list or the children. Facet-named elements are routed inline and the rest go through
	 * add(T).
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	public boolean addAll(final Collection<? extends T> c) {

		if (c.size() == 0) {
			return false;
		}
		boolean changed = false;
		for (final T element : c) {
			if (!(this.component instanceof JSFFacetContainer)
					&& (element instanceof IFacetHolder)) {
				element.setParent(this.component);
				final String facetName = ((IFacetHolder) element)
						.getFacetName();
				if (facetName != null) {
					final List<UIComponent> list = this.facets.get(facetName);
					changed |= list.add(element);
					continue;
				}
			}
			changed |= add((T) element);
		}
		return changed;
	}

	/**
	 * Always throws, so positional bulk insert is not offered.
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
	public boolean addAll(final int index, final Collection<? extends T> c) {
		throw new UnsupportedOperationException(UIComponentBase.LOC);
	}

	/**
	 * An ArrayList is emptied in place and kept, while a singleton drops back to null; facets are
	 * left untouched.
	 */
	public void clear() {
		if (this.children != null) {
			if (this.children instanceof ArrayList) {
				this.children.clear();
			} else {
				this.children = null;
			}
		}
	}

	public boolean contains(final Object o) {
		return (this.children != null) && this.children.contains(o);
	}

	public boolean containsAll(final Collection<?> c) {
		return (this.children != null) && this.children.containsAll(c);
	}

	/**
	 * Only the children are compared, so two lists with different owners or facets but equal
	 * children are equal.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ChildrenList)) {
			return false;
		}
		final ChildrenList c = (ChildrenList) obj;
		return SerializationHelper.equals(this.children, c.children);
	}

	public T get(final int index) {
		if (this.children != null) {
			return this.children.get(index);
		}
		throw new IndexOutOfBoundsException();
	}

	@Override
	public int hashCode() {
		final int hc = SerializationHelper.hashCode(0, this.children);
		return hc;
	}

	public int indexOf(final Object o) {
		final int i = this.children == null ? -1 : this.children.indexOf(o);
		return i;
	}

	public boolean isEmpty() {
		return (this.children == null) || this.children.isEmpty();
	}

	public Iterator<T> iterator() {
		return new ChildrenListIterator<T>(this);
	}

	public int lastIndexOf(final Object o) {
		return this.children == null ? -1 : this.children.lastIndexOf(o);
	}

	public ListIterator<T> listIterator() {
		return new ChildrenListIterator<T>(this);
	}

	public ListIterator<T> listIterator(final int index) {
		return new ChildrenListIterator<T>(this, index);
	}

	/**
	 * With one child, that child is returned and children goes back to null; otherwise the
	 * ArrayList removes at the index.
	 */
	public T remove(final int index) {
		if (this.children == null) {
			throw new IndexOutOfBoundsException();
		}

		final int size = this.children.size();
		final T remove;
		if (size == 1) {
			final Iterator<T> iterator = this.children.iterator();
			remove = iterator.next();
			this.children = null;
		} else if (size <= 0) {
			this.children = null;
			remove = null;
		} else {
			remove = this.children.remove(index);
		}
		return remove;
	}

	/**
	 * With one child, matching is by identity (==) rather than equals, so an equal but distinct
	 * component is not removed.
	 */
	public boolean remove(final Object o) {
		if (this.children == null) {
			return false;
		}

		final int size = this.children.size();
		if (size == 1) {
			final T first = this.children.get(0);
			if (first == o) {
				this.children = null;
				return true;
			}
			return false;
		}

		if (size <= 0) {
			this.children = null;
			return false;
		}

		// Past the single-child case, ArrayList.remove matches by equals.
		final boolean remove = this.children.remove(o);
		if (size == 1) {
			final T first = this.children.get(0);
			this.children = Collections.singletonList(first);
		} else if (size == 0) {
			this.children = null;
		}

		return remove;
	}

	/**
	 * A lone child is removed only if the collection holds that same instance; an ArrayList
	 * emptied by the removal becomes null.
	 */
	public boolean removeAll(final Collection<?> c) {
		if (this.children == null) {
			return false;
		}

		final int size = this.children.size();
		if (size == 1) {
			final T first = this.children.get(0);
			for (final Object o : c) {
				if (first == o) {
					this.children = null;
					return true;
				}
			}
			return false;
		}

		final boolean removeAll = this.children.removeAll(c);
		if (this.children.isEmpty()) {
			this.children = null;
		}
		return removeAll;
	}

	/**
	 * A lone child is kept only if the collection holds that same instance; otherwise children
	 * becomes null and true is returned.
	 */
	public boolean retainAll(final Collection<?> c) {
		if (this.children == null) {
			return false;
		}

		final int size = this.children.size();
		if (size == 1) {
			final T first = this.children.get(0);
			for (final Object o : c) {
				if (first == o) {
					return false;
				}
			}
			this.children = null;
			return true;
		}

		final boolean retainAll = this.children.retainAll(c);
		if (this.children.isEmpty()) {
			this.children = null;
		}
		return retainAll;
	}

	/**
	 * A facet-named element replaces the entry at the index in its facet list, and that list's
	 * previous element is returned.
	 */
	@SuppressWarnings({ "unchecked" })
	public T set(final int index, final T element) {
		element.setParent(this.component);
		if (!(this.component instanceof JSFFacetContainer)
				&& (element instanceof IFacetHolder)) {
			final String facetName = ((IFacetHolder) element).getFacetName();
			if (facetName != null) {
				final List<UIComponent> list = this.facets.get(facetName);
				return (T) list.set(index, element);
			}
		}
		// On an empty list only set(0, x) works; it creates a singleton and returns null because
		// nothing was replaced.
		if (this.children == null) {
			if (index != 0) {
				throw new IndexOutOfBoundsException();
			}
			this.children = Collections.singletonList(element);
			return null;
		}
		// A singleton cannot be set in place, so it is copied into an ArrayList before the
		// replacement.
		if ((this.children.size() == 1)
				&& !(this.children instanceof ArrayList)) {
			this.children = new ArrayList<T>(this.children);
		}
		return this.children.set(index, element);
	}

	public int size() {
		return this.children == null ? 0 : this.children.size();
	}

	/**
	 * With no children this delegates to an empty list, so only subList(0, 0) succeeds.
	 */
	public List<T> subList(final int fromIndex, final int toIndex) {
		return this.children == null ? Collections.<T> emptyList().subList(
				fromIndex, toIndex) : this.children.subList(fromIndex, toIndex);
	}

	public Object[] toArray() {
		if (this.children == null) {
			return Collections.EMPTY_LIST.toArray();
		}
		return this.children.toArray();
	}

	public <F> F[] toArray(final F[] a) {
		if (this.children == null) {
			return Collections.<T> emptyList().toArray(a);
		}
		return this.children.toArray(a);
	}

	/**
	 * Any exception while formatting is caught, and its stack trace text is returned instead.
	 */
	@Override
	@Deprecated
	public String toString() {
		try {
			final String id = SerializationHelper.toString(this.component, "id");
			final String children = SerializationHelper.toString(this.children, "id");
			final String facets = SerializationHelper.toString(this.facets, "id");
			return "{Parent:" + id + ",Children:" + children + ",Facets:"
					+ facets + "}";
		} catch (final Exception e) {
			final CharArrayWriter s = new CharArrayWriter();
			final PrintWriter p = new PrintWriter(s);
			e.printStackTrace(p);
			p.close();
			return s.toString();
		}
	}

}
