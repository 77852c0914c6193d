/*
 * Adapts a facet map entry from name to container into an entry from name to that container's
 * child list. JSFFacetMapEntrySetIterator uses it, and the entry set's toArray methods wrap their
 * elements with it.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;

final class JSFFacetMapEntrySetIteratorEntry implements Map.Entry<String, List<UIComponent>>, Serializable {
    private static final long serialVersionUID = 4642516736834676643L;
    private final Map.Entry<String, UIComponent> next;

    protected JSFFacetMapEntrySetIteratorEntry(final Map.Entry<String, UIComponent> entry) {
        super();
        this.next = entry;
    }

    /**
     * @return the key
     */
    @Override
    public String getKey() {
        return this.next.getKey();
    }

    /**
     * @return the value
     */
    @Override
    public List<UIComponent> getValue() {
        // The value returned is whatever the container's getChildren gives. A value that is not a
        // JSFFacetContainer, null included, yields null instead of a list.
        final UIComponent value = this.next.getValue();
        if (value != null && value instanceof JSFFacetContainer) {
            return value.getChildren();
        }
        return null;
    }

    /**
     * @param value
     * @return the setValue
     */
    @Override
    public List<UIComponent> setValue(final List<UIComponent> value) {
        // Values cannot be replaced through this entry; setValue always throws
        // UnsupportedOperationException.
        final Logger logger = Logger.getLogger(JSFFacetMapEntrySet.class.getName());
        throw new UnsupportedOperationException(logger);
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
