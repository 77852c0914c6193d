/*
 * Adds only a diagnostic toString to the standard view root. It lists the family, locale, render
 * kit, view id, attributes, children, facets and id where they are non-null, then the rendered and
 * transient flags.
 */
package com.sap.tc.ls.faces.test;

import java.io.Serializable;

import javax.faces.component.UIViewRoot;

final class LSFMockViewRoot extends UIViewRoot implements Serializable {

  private static final long serialVersionUID = 1L;

  @Override
  final public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append("LSFMockViewRoot [");
    // Each optional property is followed by ", ", so the fixed isRendered part that always ends
    // the text closes the list without a dangling separator.
    if (getFamily() != null) {
      builder.append("getFamily()=");
      builder.append(getFamily());
      builder.append(", ");
    }
    if (getLocale() != null) {
      builder.append("getLocale()=");
      builder.append(getLocale());
      builder.append(", ");
    }
    if (getRenderKitId() != null) {
      builder.append("getRenderKitId()=");
      builder.append(getRenderKitId());
      builder.append(", ");
    }
    if (getViewId() != null) {
      builder.append("getViewId()=");
      builder.append(getViewId());
      builder.append(", ");
    }
    if (getAttributes() != null) {
      builder.append("getAttributes()=");
      // The attribute map, children and facets are printed with their own toString, so large trees
      // produce long output.
      builder.append(getAttributes());
      builder.append(", ");
    }
    if (getChildren() != null) {
      builder.append("getChildren()=");
      builder.append(getChildren());
      builder.append(", ");
    }
    if (getFacets() != null) {
      builder.append("getFacets()=");
      builder.append(getFacets());
      builder.append(", ");
    }
    if (getId() != null) {
      builder.append("getId()=");
      builder.append(getId());
      builder.append(", ");
    }
    builder.append("isRendered()=");
    builder.append(isRendered());
    builder.append(", isTransient()=");
    builder.append(isTransient());
    builder.append("]");
    return builder.toString();
  }

}
