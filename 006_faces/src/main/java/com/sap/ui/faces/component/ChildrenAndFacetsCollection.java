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

/**
 * Map view keyed by facet name; children are held separately and never appear as map entries, so
 * size, keySet and remove see facets only.
 */
final class ChildrenAndFacetsCollection implements Map<String, List<UIComponent>>, Serializable {

	private static final long serialVersionUID = 783324962676275853L;

	/** parent */
	private final UIComponentBase component;

	/** children list */
	private ChildrenList<UIComponent> children;

	/** facets map */
	@SuppressWarnings("rawtypes")
	private HashMap<String, JSFFacetContainer> facets;

	/**
	 * Internal method
	 * 
	 * @param component
	 *            parent
	 */
	protected ChildrenAndFacetsCollection(UIComponentBase component) {
		super();
		this.component = component;
	}

	/**
	 * Remove all child components
	 */
	protected final void clearChildren() {
		// The list is dropped after clearing so getChildCount reports 0 and the next getChildren
		// builds a fresh list.
		if (children != null) {
			children.clear();
			children = null;
		}
	}

	/**
	 * Remove all facet components
	 */
	protected final void clearFacets() {
		// Setting facets to null keeps the lazy state: size and containsKey treat null as empty.
		if (facets != null) {
			facets.clear();
			facets = null;
		}
	}

	/**
	 * Get children count
	 * 
	 * @return count of children not of facets
	 */
	protected final int getChildCount() {
		return (children == null) ? 0 : children.size();
	}

	/**
	 * Get children list
	 * 
	 * @return children list
	 */
	protected final List<UIComponent> getChildren() {
		// Created lazily on first request, so components without children hold no list.
		if (children == null) {
			children = new ChildrenList<UIComponent>(component, this);
		}
		return children;
	}

	/**
	 * Count of facets
	 * 
	 * @return count of facets
	 */
	protected final int getFacetCount() {
		// Same as size(): counts facet names, not the components stored under them.
		return size();
	}

	/**
	 * Count of facet entries
	 * 
	 * @param key
	 *            facet key
	 * 
	 * @return count of facet entries
	 */
	protected final int getFacetEntriesCount(String key) {
		// Each facet name maps to a container whose children are the facet entries; a missing name
		// or null list counts as 0.
		if (facets != null) {
			JSFFacetContainer jSFFacetContainer = facets.get(key);
			if (jSFFacetContainer != null) {
				List<? extends UIComponent> list = jSFFacetContainer.getChildren();
				if (list != null) {
					return list.size();
				} // if
			} // if
		} // if
		return 0;
	}

	/**
	 * <p>
	 * Under-laying data structure provides fast lookup and insertion for
	 * string keys. For iteration, use getFacetsAndChildren.
	 * </p>
	 * 
	 * @see com.sap.ui.faces.component.ChildrenAndFacetsCollection#getFacetMap()
	 * 
	 * @return fast lookup and insertion facet map indexed by facet name
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected final Map<String, UIComponent> getFacets() {
		// Raw cast: the returned map holds JSFFacetMap entries, not single components, despite the
		// declared value type.
		Map map = getFacetMap();
		return map;
	}

	/**
	 * <p>
	 * Under-laying data structure provides fast lookup and insertion for
	 * string keys. For iteration, use getFacetsAndChildren.
	 * </p>
	 * 
	 * <p>
	 * Deletion using method clearFacets
	 * </p>
	 * 
	 * @return fast lookup and insertion facet map indexed by facet name
	 */
	@Deprecated
	protected final JSFFacetMap getFacetMap() {
		// A new view is built on every call over the current facets field, which may be null.
		return new JSFFacetMap(component, this, facets);
	}

	/**
	 * Facet map
	 * 
	 * @param initialCapacity
	 *            initial capacity
	 * 
	 * @return facets map
	 */
	@SuppressWarnings("rawtypes")
	protected final Map<String, JSFFacetContainer> getFacets(int initialCapacity) {
		// A capacity of 0 or less never creates the map, so the result can be null.
		if (facets == null && initialCapacity > 0) {
			facets = new HashMap<String, JSFFacetContainer>(initialCapacity);
		} // if
		return facets;
	}

	/**
	 * <p>
	 * Use for iteration only!
	 * </p>
	 * 
	 * <p>
	 * Under-laying data structure provides fast lookup and insertion for
	 * string keys.
	 * </p>
	 * 
	 * @return iterator
	 */
	@SuppressWarnings("unchecked")
	protected final Iterator<? extends UIComponent> getFacetsAndChildren() {
		// Children come first, then facet containers; the facet containers, not their inner
		// components, are returned.
		if (facets != null) {
			@SuppressWarnings("rawtypes")
			Collection<JSFFacetContainer> values = facets.values();
			Iterator<? extends UIComponent> iterator = values.iterator();
			if (children != null) {
				// children
				Iterator<UIComponent> childIterator = children.iterator();
				return new ChildrendAndFacetsIterator<UIComponent>(childIterator, iterator);
			} // else
			return iterator;
		} // else
		if (children != null) {
			Iterator<UIComponent> childIterator = children.iterator();
			return childIterator;
		}
		// No children and no facets yields an empty iterator rather than null.
		return Collections.<UIComponent> emptyList().iterator();
	}

	/**
	 * @see java.util.Map#clear()
	 */
	public void clear() {
		// Only facets are cleared; children stay untouched, matching the facet-only Map view.
		if (facets != null) {
			facets.clear();
			facets = null;
		}
	}

	/**
	 * @param key
	 * @return true if key is not empty and in collection
	 * @see java.util.Map#containsKey(java.lang.Object)
	 */
	public boolean containsKey(Object key) {
		return facets != null && facets.containsKey(key);
	}

	/**
	 * @param value
	 * @return true if component value is in map
	 * @see java.util.Map#containsValue(java.lang.Object)
	 */
	public boolean containsValue(Object value) {
		// A component counts as contained if any facet entry has the same id, compared by content;
		// without an id only the containers themselves are compared.
		if (facets != null && value instanceof UIComponent) {
			String id = ((UIComponent) value).getId();
			if (id != null) {
				// test id
				Iterator<Entry<String, JSFFacetContainer>> iterator = facets.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<String, JSFFacetContainer> facet = iterator.next();
					JSFFacetContainer facetContainer = facet.getValue();
					List<UIComponent> facetChildren = facetContainer.getChildren();
					if (facetChildren != null) {
						Iterator<UIComponent> kids = facetChildren.iterator();
						while (kids.hasNext()) {
							UIComponent kid = kids.next();
							String kidId = kid.getId();
							if (kidId != null && id.contentEquals(kidId)) {
								return true;
							}
						}
					}
				}
			}
			return facets.containsValue(value);
		}
		return false;
	}

	/**
	 * <p>
	 * Uses JSFFacetMap
	 * </p>
	 * 
	 * @return entry list
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	public Set<Entry<String, List<UIComponent>>> entrySet() {
		// Read-only so entries cannot bypass put and its container wrapping.
		JSFFacetMap facetMap = getFacetMap();
		Set<Entry<String, List<UIComponent>>> entryList = facetMap.entryList();
		return Collections.unmodifiableSet(entryList);
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		} // if
		if (!(obj instanceof ChildrenAndFacetsCollection)) {
			return false;
		} // if
		final ChildrenAndFacetsCollection c = (ChildrenAndFacetsCollection) obj;
		return SerializationHelper.equals(children, c.children)
				&& SerializationHelper.equals(facets, c.facets);
	}

	/**
	 * @param key
	 * @return list of facets
	 * @see java.util.Map#get(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	public List<UIComponent> get(Object key) {
		// Never returns null: a list view is built for any key, with null turned into the string
		// "null".
		String facetName = String.valueOf(key);
		return new ExtendedFacetsList(facetName, this, component);
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		int hc = SerializationHelper.hashCode(0, children);
		hc = SerializationHelper.hashCode(hc, facets);
		return hc;
	}

	/**
	 * @return true is empty
	 * @see java.util.Map#isEmpty()
	 */
	public boolean isEmpty() {
		// True only when both are unset, so this can disagree with size() == 0 when children
		// exist.
		return facets == null && children == null;
	}

	/**
	 * @return set of facets map
	 */
	@SuppressWarnings("unchecked")
	public Set<String> keySet() {
		return (facets == null) ? Collections.EMPTY_SET : facets.keySet();
	}

	/**
	 * @param key
	 * @param value
	 * @return the list
	 * @see java.util.Map#put(java.lang.Object, java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	public List<UIComponent> put(String key, List<UIComponent> value) {
		// Null values are ignored and return null; other lists are copied into a new container
		// parented to the component.
		if (value != null) {
			getFacets(1); // create
			if (value instanceof JSFFacetContainer) {
				return this.facets.put(key, (JSFFacetContainer) value);
			} // else
			JSFFacetContainer container = new JSFFacetContainer();
			container.setParent(component);
			container.addAll(value);
			return this.facets.put(key, container);
		} // if
		return null;
	}

	/**
	 * @see java.util.Map#putAll(java.util.Map)
	 */
	public void putAll(Map<? extends String, ? extends List<UIComponent>> map) {
		if (map != null) {
			// Pre-sizes the map to the number of incoming entries; an empty map creates nothing.
			getFacets(map.size()); // create
			Iterator<? extends Entry<? extends String, ? extends List<UIComponent>>> iterator = map
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<? extends String, ? extends List<UIComponent>> e = iterator.next();
				String key = e.getKey();
				List<UIComponent> value = e.getValue();
				put(key, value);
			} // while
		} // if
	}

	/**
	 * @param key
	 * @return the list
	 * @see java.util.Map#remove(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	public List<UIComponent> remove(Object key) {
		if (facets != null) {
			return facets.remove(key);
		} // if
		return null;
	}

	/**
	 * @return the size - count of facet keys
	 * @see java.util.Map#size()
	 */
	public int size() {
		return (facets != null) ? facets.size() : 0;
	}

	/**
	 * Safe string representation
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Deprecated
	public String toString() {
		try {
			String parentId = SerializationHelper.toString(component, "id");
			String children = SerializationHelper.toString(this.children, "id");
			String facets = SerializationHelper.toString(this.facets, "id");
			return "{Parent:" + parentId + ",Children:" + children + ",Facets:" + facets + "}";
		} // try
		catch (Exception e) {
			CharArrayWriter s = new CharArrayWriter();
			PrintWriter p = new PrintWriter(s);
			e.printStackTrace(p);
			p.close();
			return s.toString();
		} // catch
	}

	/**
	 * @see java.util.Map#values()
	 */
	public Collection<List<UIComponent>> values() {
		return new JSFFacetsList(this);
	}

}
