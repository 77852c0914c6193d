/*
 * Presents the facet containers of a ChildrenAndFacetsCollection as a single Collection, List and
 * Set whose elements are component lists; each JSFFacetContainer is handed out as a
 * List<UIComponent>. Size, emptiness, membership and clear are passed to the delegate, and every
 * add, remove, retainAll and set variant throws UnsupportedOperationException. Index-based reads
 * copy the values of the delegate's facet map into a fresh unmodifiable ArrayList on each call, so
 * their results are snapshots. iterator() instead returns a JSFFacetsListIterator that walks the
 * map's entries directly.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;

final class JSFFacetsList
    implements Collection<List<UIComponent>>, List<List<UIComponent>>, Set<List<UIComponent>>, Serializable
{
  private static final long     serialVersionUID = -1280799545825235685L;
  /**
   * Holds the caller's own collection, not a copy, so clear() here acts on the caller's object.
   */
  protected final ChildrenAndFacetsCollection delegate;

  protected JSFFacetsList(ChildrenAndFacetsCollection delegate)
  {
    this.delegate = delegate;
  }

  public boolean add(List<UIComponent> o)
  {
    // All four add variants throw, so the view cannot grow through its own methods.
    throw new UnsupportedOperationException(UIComponentBase.LOC);
  }

  public void add(int index, List<UIComponent> element)
  {
    throw new UnsupportedOperationException(UIComponentBase.LOC);
  }

  public boolean addAll(Collection<? extends List<UIComponent>> c)
  {
    throw new UnsupportedOperationException(UIComponentBase.LOC);
  }

  public boolean addAll(int index, Collection<? extends List<UIComponent>> c)
  {
    throw new UnsupportedOperationException(UIComponentBase.LOC);
  }

  public void clear()
  {
    this.delegate.clear();
  }

  public boolean contains(Object o)
  {
    return this.delegate.containsValue(o);
  }

  public boolean containsAll(Collection<?> c)
  {
    // Stops at the first element the delegate does not contain; an empty argument yields true.
    for (Object o : c) {
      if (this.delegate.containsValue(o)) continue;
      return false;
    }

    return true;
  }

  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    if ((obj instanceof JSFFacetsList) == false) return false;
    JSFFacetsList c = (JSFFacetsList)obj;
    // Two views are equal when their delegates are equal by SerializationHelper.equals, which also
    // counts two null delegates as equal.
    return SerializationHelper.equals(this.delegate, c.delegate);
  }

  public List<UIComponent> get(int index)
  {
    Map<String, JSFFacetContainer> facets = this.delegate.getFacets(0);
    // Without a facet map this throws IndexOutOfBoundsException; with one, positional access is
    // not offered and UnsupportedOperationException follows.
    if (facets == null) throw new IndexOutOfBoundsException();
    throw new UnsupportedOperationException(UIComponentBase.LOC);
  }

  public int hashCode()
  {
    int hc = super.hashCode();
    hc = SerializationHelper.hashCode(hc, this.delegate);
    return hc;
  }

  public int indexOf(Object o)
  {
    Map<String, JSFFacetContainer> facets = this.delegate.getFacets(0);
    if (facets == null) throw new IndexOutOfBoundsException();
    throw new UnsupportedOperationException(UIComponentBase.LOC);
  }

  public boolean isEmpty()
  {
    return this.delegate.isEmpty();
  }

  public Iterator<List<UIComponent>> iterator()
  {
    return new JSFFacetsListIterator(this.delegate);
  }

  public int lastIndexOf(Object o)
  {
    Map<String, JSFFacetContainer> facets = this.delegate.getFacets(0);
    if (facets == null) throw new IndexOutOfBoundsException();
    Collection<JSFFacetContainer> values = facets.values();
    // The copy keeps the map's iteration order and is searched from the end, so for values [A, B,
    // A] and o equal to A the result is 2, and -1 when o is absent.
    List<List<UIComponent>> list = Collections.unmodifiableList(new ArrayList<>(values));
    return list.lastIndexOf(o);
  }

  public ListIterator<List<UIComponent>> listIterator()
  {
    Map<String, JSFFacetContainer> facets = this.delegate.getFacets(0);
    // The returned iterator runs over a snapshot that cannot be modified, so its set, add and
    // remove throw and later facet changes are not seen.
    if (facets == null) throw new IndexOutOfBoundsException();
    Collection<JSFFacetContainer> values = facets.values();
    List<List<UIComponent>> list = Collections.unmodifiableList(new ArrayList<>(values));
    return list.listIterator();
  }

  public ListIterator<List<UIComponent>> listIterator(int index)
  {
    Map<String, JSFFacetContainer> facets = this.delegate.getFacets(0);
    if (facets == null) throw new IndexOutOfBoundsException();
    Collection<JSFFacetContainer> values = facets.values();
    List<List<UIComponent>> list = Collections.unmodifiableList(new ArrayList<>(values));
    // index may run from 0 to the number of containers; outside that range the copy's listIterator
    // throws IndexOutOfBoundsException.
    return list.listIterator(index);
  }

  public List<UIComponent> remove(int index)
  {
    throw new UnsupportedOperationException(UIComponentBase.LOC);
  }

  public boolean remove(Object o)
  {
    throw new UnsupportedOperationException(UIComponentBase.LOC);
  }

  public boolean removeAll(Collection<?> c)
  {
    throw new UnsupportedOperationException(UIComponentBase.LOC);
  }

  public boolean retainAll(Collection<?> c)
  {
    throw new UnsupportedOperationException(UIComponentBase.LOC);
  }

  public List<UIComponent> set(int index, List<UIComponent> element)
  {
    throw new UnsupportedOperationException(UIComponentBase.LOC);
  }

  public int size()
  {
    return this.delegate.size();
  }

  public List<List<UIComponent>> subList(int fromIndex, int toIndex)
  {
    Map<String, JSFFacetContainer> facets = this.delegate.getFacets(0);
    if (facets == null) throw new IndexOutOfBoundsException();
    Collection<JSFFacetContainer> values = facets.values();
    List<List<UIComponent>> list = Collections.unmodifiableList(new ArrayList<>(values));
    // The sublist is cut from the unmodifiable snapshot, so it is read-only as well, and fromIndex
    // greater than toIndex or bounds outside 0..size raise the usual List exceptions.
    return list.subList(fromIndex, toIndex);
  }

  public Object[] toArray()
  {
    Map<String, JSFFacetContainer> facets = this.delegate.getFacets(0);
    // With no facet map an empty Object array is returned rather than null.
    if (facets == null) return Collections.EMPTY_LIST.toArray();

    Collection<JSFFacetContainer> values = facets.values();
    ArrayList<List<UIComponent>> list = new ArrayList<>(values);
    return list.toArray();
  }

  public <T> T[] toArray(T[] a)
  {
    Map<String, JSFFacetContainer> facets = this.delegate.getFacets(0);
    // With no facet map the caller's array comes back untouched; otherwise the ArrayList rule
    // applies, filling a when it is large enough and allocating a new array of its runtime type
    // when not.
    if (facets == null) return a;

    Collection<JSFFacetContainer> values = facets.values();
    ArrayList<List<UIComponent>> list = new ArrayList<>(values);
    return list.toArray(a);
  }

  public java.util.Spliterator<List<UIComponent>> spliterator()
  {
    // List and Set each supply a default spliterator, so the class has to pick one explicitly, and
    // it takes List's.
    return List.super.spliterator();
  }

  @Deprecated
  public String toString()
  {
    // Prints the class name followed by the delegate's whole facet map as rendered by
    // SerializationHelper.
    return getClass().getName() + '{' + 'D' + 'e' + 'l' + 'e' + 'g' + 'a' + 't' + 'e' + ':' + SerializationHelper.toString(this.delegate.getFacets()) + '}';
  }
}
