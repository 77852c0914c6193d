/*
 * Nested elements are expanded depth-first. When the root yields an Iterator, a Map or a
 * Collection, next wraps it (for a map, its values) in a new RecursiveIterator held in subIterator
 * and drains that before taking the next root element; any other element is returned as is. At the
 * end next returns null instead of throwing, and a null root element also comes back as null.
 * remove goes to whichever iterator produced the last element.
 */
package com.sap.ui.faces.component;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Iterates over nested iterators, maps and collections as if they were one flat sequence.
 */
final class RecursiveIterator<E>
    implements Iterator<E>
{
  private static final long serialVersionUID = 7166068260097378096L;
  private Iterator rootIterator;
  private Iterator subIterator;

  protected RecursiveIterator(Iterator rootIterator)
  {
    // A null or empty root leaves rootIterator null, so hasNext is false at once.
    if ((rootIterator != null) && (rootIterator.hasNext()))
      this.rootIterator = rootIterator;
  }

  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    if ((obj instanceof RecursiveIterator) == false) return false;
    RecursiveIterator c = (RecursiveIterator)obj;
    // Two instances are equal when their root and current nested iterators are equal by
    // SerializationHelper.equals.
    return (SerializationHelper.equals(this.rootIterator, c.rootIterator)) && (SerializationHelper.equals(this.subIterator, c.subIterator));
  }

  public int hashCode()
  {
    int hc = super.hashCode();
    hc = SerializationHelper.hashCode(hc, this.rootIterator);
    hc = SerializationHelper.hashCode(hc, this.subIterator);
    return hc;
  }

  public boolean hasNext()
  {
    // This can report true while the remaining root elements are only empty containers; next then
    // returns null, for example for a root holding just an empty list.
    return (((this.rootIterator != null) && (this.rootIterator.hasNext())) || ((this.subIterator != null) && (this.subIterator.hasNext())));
  }

  public E next()
  {
    // Elements still pending in the current nested iterator come before the root advances.
    if ((this.subIterator != null) && (this.subIterator.hasNext())) {
      return (E)this.subIterator.next();
    }
    if ((this.rootIterator == null) || (!this.rootIterator.hasNext())) return null;
    // Clearing subIterator before a plain root element is taken makes a following remove act on
    // the root.
    this.subIterator = null;
    Object next = this.rootIterator.next();
    if (next == null) return null;
    // Example: a root over [1, [2, 3], {k=4}, 5] yields 1, 2, 3, 4, 5, with the list and the map
    // each drained through their own nested iterator.
    if ((next instanceof Iterator))
    {
      Iterator newIterator = (Iterator)next;
      this.subIterator = new RecursiveIterator(newIterator);
      // An empty nested iterator is skipped and the next root element is taken.
      return next();
    }

    if ((next instanceof Map))
    {
      Map m = (Map)next;
      Collection values = m.values();
      if (values != null)
      {
        Iterator newIterator = values.iterator();
        this.subIterator = new RecursiveIterator(newIterator);
        return next();
      }

      return next();
    }

    if ((next instanceof Collection))
    {
      Collection values = (Collection)next;
      if (values != null)
      {
        Iterator recursiveIterator = values.iterator();
        this.subIterator = new RecursiveIterator(recursiveIterator);
        return next();
      }

      return next();
    }

    return (E)next;
  }

  public void remove()
  {
    // Removes through the nested iterator while the last element came from one, otherwise
    // through the root.
    if (this.subIterator != null)
      this.subIterator.remove();
    else
      this.rootIterator.remove();
  }

  @Deprecated
  public String toString()
  {
    return getClass().getName() + '{' + 'I' + 't' + 'e' + 'r' + 'a' + 't' + 'o' + 'r' + ':' + SerializationHelper.toString(this.rootIterator) + ',' + 'S' + 'u' + 'b' + 'I' + 't' + 'e' + 'r' + 'a' + 't' + 'o' + 'r' + ':' + SerializationHelper.toString(this.subIterator) + '}';
  }
}
