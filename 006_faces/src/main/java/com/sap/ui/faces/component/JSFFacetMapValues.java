/*
 * A collection view of a facet map's containers. Size, emptiness, membership and clear are
 * answered through the JSFFacetMap, while iteration and arrays are read from the facets map passed
 * in at construction. Every mutator except clear throws UnsupportedOperationException, and clear
 * empties the whole facet map. With no facets map, iteration and toArray give empty results.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class JSFFacetMapValues implements Collection<JSFFacetContainer>, Serializable {
    /**
     * A shared immutable empty list whose iterator is returned when no facets map was given.
     */
    private static final List<JSFFacetContainer> EMPTY_COMPONENT_LIST = Collections.unmodifiableList(Arrays.asList(new JSFFacetContainer[0]));

    private static final long serialVersionUID = 2177153468599514823L;
    private final JSFFacetMap delegate;
    /**
     * The source for iterator and toArray only; it may be null.
     */
    private final Map<String, JSFFacetContainer> facets;

    /**
     * @param delegate
     */
    protected JSFFacetMapValues(final JSFFacetMap delegate, final Map<String, JSFFacetContainer> facets) {
        super();
        this.delegate = delegate;
        this.facets = facets;
    }

    /**
     * @return the add
     */
    @Override
    public boolean add(final JSFFacetContainer o) {
        // Adding is not supported, and neither are remove, removeAll and retainAll below.
        throw new UnsupportedOperationException(UIComponentBase.LOC);
    }

    /**
     * @param c
     */
    @Override
    public boolean addAll(final Collection<? extends JSFFacetContainer> c) {
        throw new UnsupportedOperationException(UIComponentBase.LOC);
    }

    @Override
    public void clear() {
        // Clearing this view removes every entry from the backing facet map.
        this.delegate.clear();
    }

    /**
     * @param o
     * @return the contains
     */
    @Override
    public boolean contains(final Object o) {
        // Membership is tested with JSFFacetMap.containsValue against the stored containers; it is
        // false when the map has no delegate.
        return this.delegate.containsValue(o);
    }

    /**
     * @param c
     * @return the containsAll
     */
    @Override
    public boolean containsAll(final Collection<?> c) {
        // A null collection gives true, and the loop stops at the first value the facet map does
        // not hold.
        if (c != null) {
            for (final Object o : c) {
                if (!this.delegate.containsValue(o)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @param obj
     * @return boolean
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JSFFacetMapValues)) {
            return false;
        }
        final JSFFacetMapValues other = (JSFFacetMapValues)obj;
        // Equality and hashCode use only the facet map; the facets field plays no part in either.
        return SerializationHelper.equals(this.delegate, other.delegate);
    }

    /**
     * @return the hashCode
     */
    @Override
    public int hashCode() {
        final int hc = SerializationHelper.hashCode(0, this.delegate);
        return hc;
    }

    /**
     * @return the isEmpty
     */
    @Override
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    /**
     * @return the iterator
     */
    @Override
    public Iterator<JSFFacetContainer> iterator() {
        if (this.facets != null) {
            final Collection<JSFFacetContainer> values = this.facets.values();
            final Iterator<JSFFacetContainer> iterator = values.iterator();
            // The values of the facets map are iterated through a JSFFacetMapValuesIterator
            // wrapper.
            return new JSFFacetMapValuesIterator(iterator);
        }
        return EMPTY_COMPONENT_LIST.iterator();
    }

    /**
     * @return the remove
     */
    @Override
    public boolean remove(final Object o) {
        throw new UnsupportedOperationException(UIComponentBase.LOC);
    }

    /**
     * @param c
     * @return the removeAll
     */
    @Override
    public boolean removeAll(final Collection<?> c) {
        throw new UnsupportedOperationException(UIComponentBase.LOC);
    }

    /**
     * @param c
     * @return the retainAll
     */
    @Override
    public boolean retainAll(final Collection<?> c) {
        throw new UnsupportedOperationException(UIComponentBase.LOC);
    }

    /**
     * @return the size
     */
    @Override
    public int size() {
        return this.delegate.size();
    }

    /**
     * @return the toArray
     */
    @Override
    public Object[] toArray() {
        if (this.facets == null) {
            // Without a facets map, the result is an empty Object array.
            return Collections.emptySet().toArray();
        } else {
            return this.facets.values().toArray();
        }
    }

    /**
     * @param a
     * @return the toArray
     */
    @Override
    public <T> T[] toArray(final T[] a) {
        if (this.facets == null) {
            // Without a facets map, a is returned untouched.
            return a;
        } else {
            return this.facets.values().toArray(a);
        }
    }

    /**
     * @return the string
     */
    @Override
    @Deprecated
    public String toString() {
        return super.toString();
    }

}
