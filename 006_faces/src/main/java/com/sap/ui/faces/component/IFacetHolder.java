package com.sap.ui.faces.component;

import java.io.Serializable;

/**
 * This interface makes facets explicit to
 * {@link com.sap.ui.faces.component.UIComponentBase}.
 */
@Deprecated
public interface IFacetHolder
    extends Serializable
{
    /**
     * Get the facet name for the holding facet.
     * 
     * @return The facet name.
     */
    String getFacetName();
}
