/*
 * Presents the components stored under one facet key as a java.util.List without holding any
 * elements itself: each call looks up the JSFFacetContainer for key in the facet map of the shared
 * ChildrenAndFacetsCollection and forwards the call to it. The adding methods fetch the map
 * through getFacets(1). On the first add they create a container whose parent is component and put
 * it under key. The reading methods use getFacetMap() and treat a null map or a missing entry as
 * an empty list. The removing methods drop the key from the map once its container becomes empty,
 * so a later add starts a fresh container.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.faces.component.UIComponent;

final class ExtendedFacetsList implements List<UIComponent>, Serializable
{
    private static final long serialVersionUID = 4003124257866927054L;

    /**
     * Set as the parent of each JSFFacetContainer this list creates for key.
     */
    private final UIComponentBase component;
    /**
     * Owner of the facet map; it is read again on every call, so each call sees the entry that is
     * current for key at that moment.
     */
    private final ChildrenAndFacetsCollection delegate;
    /**
     * Facet name whose map entry this list stands for; equals also compares it.
     */
    private final String key;

    protected ExtendedFacetsList(
        String key,
        ChildrenAndFacetsCollection delegate,
        UIComponentBase component)
    {
        this.key = key;
        this.delegate = delegate;
        this.component = component;
    }

    public void add(int index, UIComponent element)
    {
        // The adding methods use getFacets(1) instead of getFacetMap() and use its result without
        // a null check, because they may put a new container into the map it returns.
        Map<String, JSFFacetContainer> facets = delegate.getFacets(1);

        JSFFacetContainer container = facets.get(this.key);
        if (container == null)
        {
            // With no container the list has size 0, so 0 is the only valid position; e.g. add(1,
            // c) throws IndexOutOfBoundsException and creates nothing, while add(0, c) creates the
            // container, registers it under key and inserts c.
            if (index != 0)
            {
                throw new IndexOutOfBoundsException();
            }
            JSFFacetContainer facetContainer = new JSFFacetContainer();
            facetContainer.setParent(this.component);
            facets.put(this.key, facetContainer);
            facetContainer.add(index, element);
        }
        else
        {
            container.add(index, element);
        }
    }

    public boolean add(UIComponent o)
    {
        Map<String, JSFFacetContainer> facets = delegate.getFacets(1);

        JSFFacetContainer list = facets.get(this.key);
        // First element for key: a container with component as its parent is created and
        // registered, and the element is appended to it; the container's add result becomes this
        // list's result.
        if (list == null)
        {
            JSFFacetContainer container = new JSFFacetContainer();
            container.setParent(this.component);
            facets.put(this.key, container);
            return container.add(o);
        }
        else
        {
            return list.add(o);
        }
    }

    public boolean addAll(Collection<? extends UIComponent> c)
    {
        // A null or empty collection changes nothing and returns false.
        if (c != null && !c.isEmpty())
        {
            delegate.getFacets(c.size());
            boolean changed = false;
            // Each element goes through add(UIComponent), so the first element creates the
            // container; changed ends true if any single add reported a change, e.g. results
            // false, true, true give true.
            for (UIComponent e : c)
            {
                changed |= add(e);
            }
            return changed;
        }
        else
        {
            return false;
        }
    }

    public boolean addAll(int index, Collection<? extends UIComponent> c)
    {
        Map<String, JSFFacetContainer> facets = delegate.getFacets(1);

        JSFFacetContainer container = facets.get(this.key);
        if (container == null)
        {
            // Same index rule as add(int, UIComponent): without a container only 0 is accepted.
            if (index != 0)
            {
                throw new IndexOutOfBoundsException();
            }
            JSFFacetContainer facetContainer = new JSFFacetContainer();
            facetContainer.setParent(this.component);
            facets.put(this.key, facetContainer);
            // The container is put into the map before c is inserted, so an empty c leaves an
            // empty container stored under key.
            return facetContainer.addAll(index, c);
        }
        else
        {
            return container.addAll(index, c);
        }
    }

    public void clear()
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            // The whole entry is dropped instead of being cleared, so the next add creates a new
            // container.
            facets.remove(this.key);
        }
    }

    public boolean contains(Object o)
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                return list.contains(o);
            }
        }
        return false;
    }

    public boolean containsAll(Collection<?> c)
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                return list.containsAll(c);
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            // Identity test
            return true;
        }
        else if (!(obj instanceof ExtendedFacetsList))
        {
            // Type test
            return false;
        }
        ExtendedFacetsList c = (ExtendedFacetsList)obj;
        // Two lists are equal when their delegates are equal and they stand for the same key;
        // component takes no part in the comparison.
        return SerializationHelper.equals(this.delegate, c.delegate)
            && SerializationHelper.equals(this.key, c.key);
    }

    public UIComponent get(int index)
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                return list.get(index);
            }
        }
        // With nothing stored under key, any index yields null instead of an
        // IndexOutOfBoundsException.
        return null;
    }

    @Override
    public int hashCode()
    {
        int hc = super.hashCode();
        hc = SerializationHelper.hashCode(hc, this.delegate);
        hc = SerializationHelper.hashCode(hc, this.key);
        return hc;
    }

    public int indexOf(Object o)
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                return list.indexOf(o);
            }
        }
        // With no facet stored the list is empty, so the element is not found; lastIndexOf
        // behaves the same way.
        return -1;
    }

    public boolean isEmpty()
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                return list.isEmpty();
            }
        }
        return true;
    }

    public Iterator<UIComponent> iterator()
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                return list.iterator();
            }
        }
        // A missing entry gives an iterator over the immutable empty list, so hasNext() is false
        // at once.
        return Collections.EMPTY_LIST.iterator();
    }

    public int lastIndexOf(Object o)
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                return list.lastIndexOf(o);
            }
        }
        return -1;
    }

    public ListIterator<UIComponent> listIterator()
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                return list.listIterator();
            }
        }
        return Collections.EMPTY_LIST.listIterator();
    }

    public ListIterator<UIComponent> listIterator(int index)
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                return list.listIterator(index);
            }
        }
        // The empty list accepts only index 0 here; any other index throws
        // IndexOutOfBoundsException.
        return Collections.EMPTY_LIST.listIterator(index);
    }

    public UIComponent remove(int index)
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                UIComponent remove = list.remove(index);
                // Once the last element is gone the key is removed from the map, so size, isEmpty
                // and the other readers then take the no-entry path.
                if (list.isEmpty())
                {
                    facets.remove(this.key);
                }
                return remove;
            }
        }
        // No entry means size 0, so every index is out of range.
        throw new IndexOutOfBoundsException();
    }

    public boolean remove(Object o)
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                boolean remove = list.remove(o);
                if (list.isEmpty())
                {
                    facets.remove(this.key);
                }
                return remove;
            }
        }
        return false;
    }

    public boolean removeAll(Collection<?> c)
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                boolean removeAll = list.removeAll(c);
                if (list.isEmpty())
                {
                    facets.remove(this.key);
                }
                return removeAll;
            }
        }
        // With no facet stored the list is empty and nothing is removed.
        return false;
    }

    public boolean retainAll(Collection<?> c)
    {
        JSFFacetMap facets = delegate.getFacetMap();
        // A missing facet map or entry means an empty list, which retaining cannot change.
        JSFFacetContainer list = facets != null ? facets.get(this.key) : null;
        if (list != null)
        {
            boolean retainAll = list.retainAll(c);
            if (list.isEmpty())
            {
                facets.remove(this.key);
            }
            return retainAll;
        }
        return false;
    }

    public UIComponent set(int index, UIComponent element)
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                return list.set(index, element);
            }
        }
        // There is no element to replace when nothing is stored under key, so the call throws
        // NullPointerException built from UIComponentBase.LOC.
        throw new NullPointerException(UIComponentBase.LOC);
    }

    public int size()
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                return list.size();
            }
        }
        return 0;
    }

    public List<UIComponent> subList(int fromIndex, int toIndex)
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                return list.subList(fromIndex, toIndex);
            }
        }
        // With no entry, no range is accepted and the call throws IndexOutOfBoundsException.
        throw new IndexOutOfBoundsException();
    }

    public Object[] toArray()
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                return list.toArray();
            }
        }
        return Collections.EMPTY_LIST.toArray();
    }

    public <T> T[] toArray(T[] a)
    {
        JSFFacetMap facets = delegate.getFacetMap();
        if (facets != null)
        {
            JSFFacetContainer list = facets.get(this.key);
            if (list != null)
            {
                return list.toArray(a);
            }
        }
        // On the empty list, toArray(a) returns a itself and sets a[0] to null when a has at least
        // one slot.
        return (T[])Collections.EMPTY_LIST.toArray(a);
    }

    @Override
    @Deprecated
    public String toString()
    {
        // The text shows whatever getFacets() returns, not only the container for key.
        return getClass().getName()
            + "{Key:"
            + SerializationHelper.toString(this.key)
            + ",Facets:"
            + SerializationHelper.toString(delegate.getFacets())
            + "}";
    }
}
