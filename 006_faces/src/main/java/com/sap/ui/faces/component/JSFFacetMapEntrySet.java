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
 * Read-mostly entry view over a JSFFacetMap in which each entry's value is the facet's child list;
 * adding entries is not supported.
 */
final class JSFFacetMapEntrySet implements Set<Map.Entry<String, List<UIComponent>>>, Serializable {

    private static final long serialVersionUID = -5249064626195497196L;
    private final JSFFacetMap delegate;

    /**
     * @param facetMap
     */
    protected JSFFacetMapEntrySet(final JSFFacetMap facetMap) {
        super();
        this.delegate = facetMap;
    }

    /**
     * @param o
     * @return the add
     */
    @Override
    public boolean add(final Map.Entry<String, List<UIComponent>> o) {
        final Logger logger = Logger.getLogger(JSFFacetMapEntrySet.class.getName());
        throw new UnsupportedOperationException(logger);
    }

    /**
     * @param c
     */
    @Override
    public boolean addAll(final Collection<? extends Map.Entry<String, List<UIComponent>>> c) {
        final Logger logger = Logger.getLogger(JSFFacetMapEntrySet.class.getName());
        throw new UnsupportedOperationException(logger);
    }

    @Override
    public void clear() {
        this.delegate.clear();
    }

    /**
     * @param o
     * @return the contains
     */
    @Override
    public boolean contains(final Object o) {
        if (o instanceof Map.Entry) {
            final String key = (String)((Map.Entry)o).getKey();
            final Object value = ((Map.Entry)o).getValue();
            // The value is compared by identity with the stored container or its child list, which
            // the entries of this set's iterator hold, so an equal copy does not match.
            final UIComponent component = this.delegate.get(key);
            return component != null && (component == value || component.getChildren() == value);
        }
        return false;
    }

    /**
     * @param c
     * @return the containsAll
     */
    @Override
    public boolean containsAll(final Collection<?> c) {
        // A null collection counts as fully contained.
        if (c != null) {
            for (final Object e : c) {
                if (!this.contains(e)) {
                    return false;
                }
            }
        }
        return true;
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
        if (!(obj instanceof JSFFacetMapEntrySet)) {
            return false;
        }
        JSFFacetMapEntrySet other = (JSFFacetMapEntrySet)obj;
        return SerializationHelper.equals(this.delegate, other.delegate);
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
        // A null delegate reads as empty.
        return this.delegate == null || this.delegate.isEmpty();
    }

    /**
     * @return the iterator
     */
    @Override
    public Iterator<Map.Entry<String, List<UIComponent>>> iterator() {
        return new JSFFacetMapEntrySetIterator(this.delegate);
    }

    /**
     * @param o
     * @return the remove
     */
    @Override
    public boolean remove(final Object o) {
        if (o instanceof Map.Entry) {
            final String key = (String)((Map.Entry<?, ?>)o).getKey();
            final Object value = ((Map.Entry<?, ?>)o).getValue();
            final UIComponent component = this.delegate.get(key);
            // Removal uses the same identity match as contains, so the key is removed only when
            // the entry carries the exact stored container or its child list.
            if (component != null && (component == value || component.getChildren() == value)) {
                return this.delegate.remove(key) != null;
            }
        }
        return false;
    }

    /**
     * @param c
     * @return the removeAll
     */
    @Override
    public boolean removeAll(final Collection<?> c) {
        boolean changed = false;
        for (final Object e : c) {
            // Every element is tried; the result is true if any removal happened.
            changed |= this.remove(e);
        }
        return changed;
    }

    /**
     * @param c
     * @return the retainAll
     */
    @Override
    public boolean retainAll(final Collection<?> c) {
        // retainAll is not supported.
        throw new UnsupportedOperationException(UIComponentBase.LOC);
    }

    /**
     * @return the size
     */
    @Override
    public int size() {
        return this.delegate != null ? this.delegate.size() : 0;
    }

    /**
     * @return the toArray
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object[] toArray() {
        // The map's entries are wrapped as the iterator wraps them, so each value is the child list.
        final Set<Map.Entry<String, UIComponent>> entrySet = this.delegate.entrySet();
        if (entrySet == null) {
            return Collections.emptySet().toArray();
        }
        final Object[] entries = entrySet.toArray();
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new JSFFacetMapEntrySetIteratorEntry((Map.Entry<String, UIComponent>)entries[i]);
        }
        return entries;
    }

    /**
     * @param a
     * @return the toArray
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] toArray(final T[] a) {
        final Set<Map.Entry<String, UIComponent>> entrySet = this.delegate.entrySet();
        if (entrySet == null) {
            // With no entries, a is returned unchanged and no trailing null is written.
            return a;
        }
        final T[] entries = entrySet.toArray(a);
        for (int i = 0; i < entrySet.size(); i++) {
            entries[i] = (T)new JSFFacetMapEntrySetIteratorEntry((Map.Entry<String, UIComponent>)entries[i]);
        }
        return entries;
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
