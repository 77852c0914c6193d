/*
 * Backs the facets of a UIComponentBase as a map from facet name to JSFFacetContainer. The
 * delegate map stays null until the first non-null put or non-empty putAll fetches it from
 * ChildrenAndFacetsCollection.getFacets with a size hint; reads treat a null delegate as empty.
 * Plain components are wrapped in a container parented to the owning component, or dropped into
 * the container already stored under that key. entrySet and values are read-only views, and
 * entryList exposes each facet's child list through JSFFacetMapEntrySet.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;

final class JSFFacetMap implements Map<String, UIComponent>, Serializable {
    private static final long serialVersionUID = 1315135893749561562L;

    private final ChildrenAndFacetsCollection childrenAndFacetsCollection;
    /**
     * Null until a write fetches it. It is replaced by the getFacets result on every put of a
     * non-null value and on every non-empty putAll.
     */
    private Map<String, JSFFacetContainer> delegate;
    /**
     * The parent given to containers created or adopted by put and putAll.
     */
    private final UIComponentBase component;

    /**
     * @param delegate
     */
    protected JSFFacetMap(final UIComponentBase component, final ChildrenAndFacetsCollection childrenAndFacetsCollection, final HashMap<String, JSFFacetContainer> delegate) {
        super();
        this.childrenAndFacetsCollection = childrenAndFacetsCollection;
        this.delegate = delegate;
        this.component = component;
    }

    /**
     * @return the entry set of facet lists
     */
    @Deprecated
    protected Set<Entry<String, List<UIComponent>>> entryList() {
        return new JSFFacetMapEntrySet(this);
    }

    /**
     * @return the indexOf
     */
    protected int indexOf(final Object o) {
        // Scans containers in the delegate's iteration order and returns the position within the
        // first container whose children include o. The index is local to that container, not a
        // position across the map. Returns -1 when no container holds o or there is no delegate.
        if (this.delegate != null) {
            for (final Entry<String, JSFFacetContainer> c : this.delegate.entrySet()) {
                final JSFFacetContainer container = c.getValue();
                if (container != null) {
                    final List<UIComponent> list = container.getChildren();
                    if (list != null) {
                        final int i = list.indexOf(o);
                        if (i >= 0) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void clear() {
        if (this.delegate != null) {
            this.delegate.clear();
        }
    }

    /**
     * @param key
     * @return the containsKey
     */
    @Override
    public boolean containsKey(final Object key) {
        return this.delegate != null && this.delegate.containsKey(key);
    }

    /**
     * @param value
     * @return the containsValue
     */
    @Override
    public boolean containsValue(final Object value) {
        return this.delegate != null && this.delegate.containsValue(value);
    }

    /**
     * @return the entrySet
     */
    @Override
    public Set<Entry<String, UIComponent>> entrySet() {
        // The raw cast lets the container-valued entries pass as UIComponent-valued ones, since
        // every container is a UIComponent. The read-only wrapper keeps callers from changing the
        // map through this view.
        @SuppressWarnings("unchecked") final Set<Entry<String, UIComponent>> entries = this.delegate == null ? null : (Set) this.delegate.entrySet();
        if (entries == null) {
            return Collections.emptySet();
        }
        return Collections.unmodifiableSet(entries);
    }

    /**
     * @param obj
     * @return the boolean
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JSFFacetMap)) {
            return false;
        }
        JSFFacetMap other = (JSFFacetMap)obj;
        // Only the delegate maps are compared, so the owning component and the collection play no
        // part; hashCode uses the same field.
        return SerializationHelper.equals(this.delegate, other.delegate);
    }

    /**
     * @param key
     * @return the get
     */
    @Override
    public JSFFacetContainer get(final Object key) {
        return this.delegate != null ? this.delegate.get(key) : null;
    }

    /**
     * @return the hashCode
     */
    @Override
    public int hashCode() {
        int hc = SerializationHelper.hashCode(0, this.delegate);
        return hc;
    }

    /**
     * @return the isEmpty
     */
    @Override
    public boolean isEmpty() {
        return this.delegate != null && this.delegate.isEmpty();
    }

    /**
     * @return the set
     */
    @Override
    public Set<String> keySet() {
        // The delegate's key set is returned directly, without the read-only wrapper used by
        // entrySet and values.
        return this.delegate != null ? this.delegate.keySet() : Collections.emptySet();
    }

    /**
     * @param key
     * @param value
     * @return the facetContainer
     */
    @Override
    public JSFFacetContainer put(final String key, final UIComponent value) {
        // A null key is ignored, and a null value removes the key.
        if (key != null) {
            if (value == null) {
                // Removing with a null value does nothing while the delegate does not exist.
                if (this.delegate != null) {
                    this.delegate.remove(key);
                }
            } else {
                // getFacets(1) is called on every store, hinting one entry, and its result
                // replaces the delegate before the lookup below.
                this.delegate = this.childrenAndFacetsCollection.getFacets(1);
                boolean isFacetContainer = value instanceof JSFFacetContainer;
                if (!isFacetContainer) {
                    final JSFFacetContainer container = this.delegate.get(key);
                    // An existing container under the key is reused: its children are cleared, the
                    // new component becomes its only child, and that same container is returned.
                    if (container != null) {
                        container.clear();
                        container.add(value);
                        return container;
                    }
                }
                final JSFFacetContainer container;
                // A container is adopted as it is only while it has no parent. One that already
                // has a parent falls to the else branch. There, adding it to the new container
                // splices its children in and reparents them to the owning component, because the
                // new container's parent is set first.
                isFacetContainer = isFacetContainer && value.getParent() == null;
                if (isFacetContainer) {
                    container = (JSFFacetContainer)value;
                    container.setParent(this.component);
                } else {
                    container = new JSFFacetContainer();
                    container.setParent(this.component);
                    container.add(value);
                }
                // The key now maps to a fresh or adopted container, and null is returned even if a
                // container was replaced.
                this.delegate.put(key, container);
            }
        }
        return null;
    }

    /**
     * @param t
     */
    @Override
    public void putAll(final Map<? extends String, ? extends UIComponent> t) {
        if (t != null && !t.isEmpty()) {
            // A null or empty map changes nothing. Otherwise the size of t is the hint, containers
            // are stored as they are with no parent change, and other values are wrapped as in
            // put; no existing container is reused.
            this.delegate = this.childrenAndFacetsCollection.getFacets(t.size());
            for (final Entry<? extends String, ? extends UIComponent> e : t.entrySet()) {
                final String key = e.getKey();
                final UIComponent value = e.getValue();
                if (value instanceof JSFFacetContainer) {
                    this.delegate.put(key, (JSFFacetContainer)value);
                } else {
                    final JSFFacetContainer container = new JSFFacetContainer();
                    container.setParent(this.component);
                    container.add(value);
                    this.delegate.put(key, container);
                }
            }
        }
    }

    /**
     * @param key
     * @return the facetContainer
     */
    @Override
    public JSFFacetContainer remove(final Object key) {
        // Returns the removed container, not the component inside it.
        return this.delegate != null ? this.delegate.remove(key) : null;
    }

    /**
     * @return the size
     */
    @Override
    public int size() {
        return this.delegate != null ? this.delegate.size() : 0;
    }

    /**
     * @return the list of Components
     */
    @Override
    public Collection<UIComponent> values() {
        if (this.delegate == null) {
            return Collections.emptyList();
        }
        @SuppressWarnings("unchecked")
        final Collection<UIComponent> values = (Collection)this.delegate.values();
        return Collections.unmodifiableCollection(values);
    }

    /**
     * @return the string
     */
    @Deprecated
    @Override
    public String toString() {
        return super.toString();
    }

}
