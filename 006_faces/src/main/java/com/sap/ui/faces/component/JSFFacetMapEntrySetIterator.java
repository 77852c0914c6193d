/*
 * Walks the facet map's read-only entry set and hands out each entry wrapped in
 * JSFFacetMapEntrySetIteratorEntry, so callers see a facet name paired with its container's child
 * list.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

final class JSFFacetMapEntrySetIterator implements Iterator<Map.Entry<String, List<UIComponent>>>, Serializable {

    private static final long serialVersionUID = -81946185118246220L;

    private final Iterator<Map.Entry<String, UIComponent>> delegate;

    /**
     * @param facetMap
     */
    public JSFFacetMapEntrySetIterator(final JSFFacetMap facetMap) {
        super();
        // The underlying iterator is taken once here, from the unmodifiable view returned by
        // JSFFacetMap.entrySet.
        this.delegate = facetMap.entrySet().iterator();
    }

    /**
     * @return the hasNext
     */
    @Override
    public boolean hasNext() {
        return this.delegate != null && this.delegate.hasNext();
    }

    /**
     * @return the next
     */
    @Override
    public Map.Entry<String, List<UIComponent>> next() {
        final Map.Entry<String, UIComponent> next = this.delegate.next();
        return new JSFFacetMapEntrySetIteratorEntry(next);
    }

    @Override
    public void remove() {
        // Removal is not supported, matching the read-only entry set behind this iterator.
        throw new UnsupportedOperationException(UIComponentBase.LOC);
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
