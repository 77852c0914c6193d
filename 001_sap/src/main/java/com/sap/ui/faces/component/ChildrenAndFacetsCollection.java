/*
 * Holds a component's child list and its named facets, and exposes the facets through the Map
 * interface. The child list is created on the first getChildren call, and the facet map on the
 * first put or getFacets call with a positive size. Most Map methods read only the facet map;
 * isEmpty, equals and hashCode also look at the children. clear and clearFacets both drop the
 * facet map to null, and clearChildren does the same for the list.
 */
package com.sap.ui.faces.component;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;

final class ChildrenAndFacetsCollection implements Map<String,List<UIComponent>>, Serializable {

	private static final long serialVersionUID = 783324962676275853L;

	/**
	 * Stays null until getChildren runs; getChildCount and getFacetsAndChildren treat null as no
	 * children.
	 */
	private ChildrenList<UIComponent> children;
	/**
	 * Maps each facet name to its container and stays null until the first put or a getFacets call
	 * with i > 0.
	 */
	private HashMap<String,JSFFacetContainer> facets;

	private final UIComponentBase component;

	protected ChildrenAndFacetsCollection(final UIComponentBase component) {
		this.component = component;
	}

	/**
	 * The list is nulled after clearing, so the next getChildren call builds a new empty list.
	 */
	protected final void clearChildren() {
		if (this.children != null) {
			this.children.clear();
			this.children = null;
		}
	}

	protected final void clearFacets() {
		this.clear();
	}

	protected final int getChildCount() {
		return (this.children == null) ? 0 : this.children.size();
	}

	/**
	 * <p>
	 * A <code>List&lt;UIComponent></code> representing the child components of
	 * this component.
	 */
	protected final List<UIComponent> getChildren() {
		if (this.children == null) {
			this.children = new ChildrenList<UIComponent>(this.component, this);
		}
		return this.children;
	}

	protected final int getFacetCount() {
		return this.size();
	}
	
	/**
	 * Returns 0 when there is no facet map, no container for the key, or a container with a null
	 * child list.
	 */
	protected final int getFacetEntriesCount(final String key) {
		if (facets != null) {
			final JSFFacetContainer jSFFacetContainer = facets.get(key);
			if (jSFFacetContainer != null) {
				final List<? extends UIComponent> list = jSFFacetContainer.getChildren();
				if (list != null) {
					return list.size();
				}
			}
		}
		return 0;
	}

	protected final Map<String,UIComponent> getFacets() {
		final Map<String,UIComponent> facetMap = this.getFacetMap();
		return facetMap;
	}

	/**
	 * Retrieve the list of all facets as a map instance.
	 *
	 * @return Map of facets.
	 */
	@Deprecated
	protected final JSFFacetMap getFacetMap() {
		// A new JSFFacetMap is built on every call around the current facets reference, which may
		// still be null.
		return (new JSFFacetMap(this.component, this, this.facets));
	}

	/**
	 * Provide access to the facets container.
	 *
	 * @param i
	 *            Initial size of the container.
	 * @return Container providing the facets.
	 */
	protected final Map<String,JSFFacetContainer> getFacets(final int i) {
		// Allocates only when no map exists and i is positive. getFacets(0) on a fresh instance
		// returns null, so callers must check the result; put passes 1 so the map exists
		// afterwards.
		if ((this.facets == null) && (i > 0)) {
			this.facets = new HashMap<String,JSFFacetContainer>(i);
		}
		return this.facets;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected final Iterator<? extends UIComponent> getFacetsAndChildren() {
		// When both exist, children and facet containers come from one combined iterator. The
		// facet iterator yields the JSFFacetContainer values themselves, not the components inside
		// them.
		if (this.facets != null) {
			final Collection<JSFFacetContainer> values = this.facets.values();
			final Iterator<? extends UIComponent> iterator = values.iterator();
			// Do we have children .. ?
			if (this.children != null) {
				// Combine the children and the facets.
				final Iterator<UIComponent> childIterator = this.children.iterator();
				return new ChildrendAndFacetsIterator(childIterator, iterator);
			}

			// return facets only
			return iterator;
		}

		// return children if such are present ...
		if (this.children != null) {
			final Iterator<UIComponent> childIterator = this.children.iterator();
			return childIterator;
		}

		// return nothing ...
		return Collections.<UIComponent> emptyList().iterator();
	}

	/**
	 * @see java.util.Map#clear()
	 */
	@Override
	public void clear() {
		if (this.facets != null) {
			this.facets.clear();
			this.facets = null;
		}
	}

	@Override
	public boolean containsKey(final Object key) {
		return (this.facets != null) && this.facets.containsKey(key);
	}

	@Override
	public boolean containsValue(final Object value) {
		// A match is found by id across all facet children. For example, a value with id "x"
		// matches any facet child whose id is "x", even if it is a different instance. Without an
		// id match, the value is compared against the containers themselves. A non-component value
		// or a missing facet map gives false.
		if ((this.facets != null) && (value instanceof UIComponent)) {
			final String id = ((UIComponent) value).getId();
			if (id != null) {
				for (final Entry<String,JSFFacetContainer> facet : facets.entrySet()) {
					final JSFFacetContainer facetContainer = facet.getValue();
					final List<UIComponent> facetChildren = facetContainer.getChildren();
					if (facetChildren != null) {
						for (final UIComponent kid : facetChildren) {
							final String kidId = kid.getId();
							if ((kidId != null) && id.contentEquals(kidId)) {
								return true;
							}
						}
					}
				}
			}
			return this.facets.containsValue(value);
		}
		return false;
	}

	@Deprecated
	@Override
	public Set<java.util.Map.Entry<String, List<UIComponent>>> entrySet() {
		final JSFFacetMap facetMap = this.getFacetMap();
		final Set<Entry<String, List<UIComponent>>> entryList = facetMap.entryList();

		return Collections.unmodifiableSet(entryList);
	}

	/**
	 * {@inheritDoc}
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ChildrenAndFacetsCollection)) {
			return false;
		}
		final ChildrenAndFacetsCollection c = (ChildrenAndFacetsCollection) obj;
		return SerializationHelper.equals(this.children, c.children) &&
				SerializationHelper.equals(this.facets, c.facets);
	}

	@Override
	public List<UIComponent> get(final Object key) {
		// A null key becomes the name "null". Each call returns a fresh ExtendedFacetsList view
		// instead of a stored list.
		final String facetName = String.valueOf(key);
		return new ExtendedFacetsList(facetName, this, component);
	}

	/**
	 * {@inheritDoc}
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		int hc = SerializationHelper.hashCode(0, this.children);
		hc = SerializationHelper.hashCode(hc, this.facets);
		return hc;
	}

	@Override
	public boolean isEmpty() {
		// True only while neither structure has been allocated, so an empty child list created by
		// getChildren already makes this false.
		return (this.facets == null) && (this.children == null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Set<String> keySet() {
		return (this.facets == null) ? Collections.EMPTY_SET : this.facets.keySet();
	}

	@Override
	public List<UIComponent> put(final String key, final List<UIComponent> value) {
		// A null value is ignored and leaves any existing facet in place. A JSFFacetContainer is
		// stored as is; any other list is copied into a new container whose parent is this
		// component.
		if (value != null) {
			this.getFacets(1);
			if (value instanceof JSFFacetContainer) {
				return this.facets.put(key, (JSFFacetContainer) value);
			}
			final JSFFacetContainer container = new JSFFacetContainer();
			container.setParent(this.component);
			container.addAll(value);
			return this.facets.put(key, container);
		}
		return null;
	}

	@Override
	public void putAll(final Map<? extends String,? extends List<UIComponent>> t) {
		if (t != null) {
			// Sizes the map by the entry count. For an empty map on a fresh instance this returns
			// null, but then the loop never calls put.
			this.getFacets(t.size());
			for (final Entry<? extends String,? extends List<UIComponent>> e : t.entrySet()) {
				final String key = e.getKey();
				final List<UIComponent> value = e.getValue();
				this.put(key, value);
			}
		}
	}

	@Override
	public List<UIComponent> remove(final Object key) {
		if (facets != null) {
			return facets.remove(key);
		}
		return null;
	}

	@Override
	public int size() {
		return (this.facets != null) ? this.facets.size() : 0; 
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Deprecated
	@Override
	public String toString() {
		// If building the text throws, the stack trace is returned as the string instead.
		try {
			final String parentId = SerializationHelper.toString(this.component, "id");
			final String children = SerializationHelper.toString(this.children, "id");
			final String facets = SerializationHelper.toString(this.facets, "id");
			return "{Parent:" + parentId + ",Children:" + children + ",Facets:" + facets + "}";
		} catch (Exception e) {
			// Return stack trace
			final CharArrayWriter s = new CharArrayWriter();
			final PrintWriter p = new PrintWriter(s);
			e.printStackTrace(p);
			p.close();
			return s.toString();
		}
	}

	@Override
	public Collection<List<UIComponent>> values() {
		// Returns a JSFFacetsList built over this collection rather than the facet map's own
		// values.
		return (new JSFFacetsList(this));
	}
}
