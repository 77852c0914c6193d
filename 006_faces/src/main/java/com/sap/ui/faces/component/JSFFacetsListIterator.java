/*
 * Walks the entries of the delegate's facet map, captured once at construction, and yields each
 * entry's container as a List<UIComponent>. When the delegate has no facet map it is empty from
 * the start.
 */
package com.sap.ui.faces.component;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

final class JSFFacetsListIterator
    implements Iterator<List<UIComponent>>
{
  /**
   * Null when there was no facet map; hasNext guards against this, so callers must check hasNext
   * before next or remove.
   */
  private Iterator<Map.Entry<String, JSFFacetContainer>> iterator;

  protected JSFFacetsListIterator(ChildrenAndFacetsCollection delegate)
  {
    Map<String, JSFFacetContainer> facets = delegate.getFacets(1);
    if (facets != null)
      this.iterator = facets.entrySet().iterator();
    else
      this.iterator = null;
  }

  public boolean hasNext()
  {
    return (this.iterator != null) && (this.iterator.hasNext());
  }

  public List<UIComponent> next()
  {
    Map.Entry<String, JSFFacetContainer> next = this.iterator.next();
    List<UIComponent> l = next.getValue();
    return l;
  }

  public void remove()
  {
    // Removes the last returned entry from the facet map itself.
    this.iterator.remove();
  }

  @Deprecated
  public String toString()
  {
    return super.toString();
  }
}
