/*
 * Presents the components stored under one key of a shared facets map as a java.util.List, while
 * holding no elements itself. Reads look the entry up through getFacetMap on every call and treat
 * a missing map or entry as an empty list. Writes fetch the map through getFacets and use it
 * without a null check; when the entry is missing they create a JSFFacetContainer parented to the
 * owning component and store it under the key before adding. The remove methods drop the entry
 * once its container becomes empty, so an absent entry and an empty list look the same to callers.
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

final class ExtendedFacetsList implements List<UIComponent>,Serializable {
  /**
   * the serialVersionUID
   */
  private static final long serialVersionUID = 4003124257866927054L;
  
  /**
   * Shared owner of the facets map; it is read fresh on each call, so changes made through other
   * views of the same map show up here.
   */
  private final ChildrenAndFacetsCollection delegate;
  
  /**
   * Facet name whose entry this list exposes; it also takes part in equals and hashCode.
   */
  private final String key;
  
  /**
   * Becomes the parent of each container this list creates; it takes no part in equals or
   * hashCode.
   */
  private final UIComponentBase component;
  
  protected ExtendedFacetsList(String key, ChildrenAndFacetsCollection delegate, UIComponentBase component) {
    super();
    this.key=key;
    this.delegate=delegate;
    this.component=component;
  }

  @Override
  public void add(int index, UIComponent element) {
    // With no entry, only index 0 is valid, matching the bounds of an empty list: add(0,x) creates
    // the container, while add(1,x) throws.
    Map<String,JSFFacetContainer> facets=delegate.getFacets(1);
    JSFFacetContainer container=facets.get(key);
    if(container==null){
      if(index==0){
        JSFFacetContainer facetContainer=new JSFFacetContainer();
        facetContainer.setParent(component);
        facets.put(key,facetContainer);
        facetContainer.add(index, element);
      }else{
        throw new IndexOutOfBoundsException();
      }
    }else{
      container.add(index,element);
    }
  }

  @Override
  public boolean add(UIComponent element) {
    // Appending to a missing entry creates it, so the first add to an absent facet makes the key
    // appear in the map.
    Map<String,JSFFacetContainer> facets=delegate.getFacets(1);
    JSFFacetContainer list=facets.get(key);
    if(list==null){
      JSFFacetContainer container=new JSFFacetContainer();
      container.setParent(component);
      facets.put(key,container);
      return container.add(element);
    }else{
      return list.add(element);
    }
  }

  @Override
  public boolean addAll(Collection<? extends UIComponent> c) {
    // Null or empty input returns false without touching the map.
    if(c!=null&&!c.isEmpty()){
      // The map returned here is not used; each element then goes through add, which fetches the
      // map again.
      delegate.getFacets(c.size());
      boolean changed=false;
      for(UIComponent e:c){
        // The flag stays true once any single add reports a change; for two elements where only
        // the first changes it, the result is true.
        changed|=add(e);
      }
      return changed;
    }else{
      return false;
    }
  }

  @Override
  public boolean addAll(int index, Collection<? extends UIComponent> c) {
    Map<String,JSFFacetContainer> facets=delegate.getFacets(1);
    JSFFacetContainer container=facets.get(key);
    // Same index rule as add(int, element); addAll(0, emptyList) on a missing entry still stores
    // an empty container and returns false.
    if(container==null){
      if(index==0){
        JSFFacetContainer facetContainer=new JSFFacetContainer();
        facetContainer.setParent(component);
        facets.put(key,facetContainer);
        return facetContainer.addAll(index,c);
      }else{
        throw new IndexOutOfBoundsException();
      }
    }else{
      return container.addAll(index,c);
    }
  }

  @Override
  public void clear() {
    // Clearing removes the whole entry rather than emptying its container; with no map there is
    // nothing to clear.
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      facets.remove(key);
    }
  }

  @Override
  public boolean contains(Object o) {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        return list.contains(o);
      }
    }
    return false;
  }

  @Override
  public boolean containsAll(Collection<?> c) {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        return list.containsAll(c);
      }
    }
    return false;
  }

  @Override
  public boolean equals(Object obj) {
    if(this==obj){
      return true;
    }else if(!(obj instanceof ExtendedFacetsList)){
      return false;
    }else{
      ExtendedFacetsList other=(ExtendedFacetsList)obj;
      // Compares the backing collection and key, not the elements, so views of two different keys
      // holding the same components are unequal.
      return SerializationHelper.equals(this.delegate,other.delegate)&&SerializationHelper.equals(this.key,other.key);
    }
  }

  @Override
  public UIComponent get(int index) {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        return list.get(index);
      }
    }
    // A missing facet yields null instead of throwing, unlike subList.
    return null;
  }

  @Override
  public int hashCode() {
    int hc=super.hashCode();
    hc=SerializationHelper.hashCode(hc,this.delegate);
    hc=SerializationHelper.hashCode(hc,this.key);
    return hc;
  }

  @Override
  public int indexOf(Object o) {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        return list.indexOf(o);
      }
    }
    // A missing facet means an empty list, so the element is not found.
    return -1;
  }

  @Override
  public boolean isEmpty() {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        return list.isEmpty();
      }
    }
    return true;
  }

  @Override
  public Iterator<UIComponent> iterator() {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        return list.iterator();
      }
    }
    // The raw empty list's iterator yields nothing and is returned unchecked.
    return Collections.EMPTY_LIST.iterator();
  }

  @Override
  public int lastIndexOf(Object o) {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        return list.lastIndexOf(o);
      }
    }
    return -1;
  }

  @Override
  public ListIterator<UIComponent> listIterator() {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        return list.listIterator();
      }
    }
    return Collections.EMPTY_LIST.listIterator();
  }

  @Override
  public ListIterator<UIComponent> listIterator(int index) {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        return list.listIterator(index);
      }
    }
    // For a missing entry only index 0 succeeds; any other index makes the empty list's
    // listIterator throw IndexOutOfBoundsException.
    return Collections.EMPTY_LIST.listIterator(index);
  }

  @Override
  public UIComponent remove(int index) {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        UIComponent remove=list.remove(index);
        // Dropping the key when the last component leaves keeps empty containers out of the map;
        // removing index 0 from a one-element facet deletes the key.
        if(list.isEmpty()){
          facets.remove(key);
        }
        return remove;
      }
    }
    // No entry means an empty list, so every index is out of range.
    throw new IndexOutOfBoundsException();
  }

  @Override
  public boolean remove(Object o) {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        // A miss leaves the container unchanged, but an already empty stored container is still
        // dropped from the map.
        boolean remove=list.remove(o);
        if(list.isEmpty()){
          facets.remove(key);
        }
        return remove;
      }
    }
    return false;
  }

  @Override
  public boolean removeAll(Collection<?> c) {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        boolean removeAll=list.removeAll(c);
        if(list.isEmpty()){
          facets.remove(key);
        }
        return removeAll;
      }
    }
    // With no map or no entry the list is empty and nothing is removed.
    return false;
  }

  @Override
  public boolean retainAll(Collection<?> c) {
    JSFFacetMap facets=delegate.getFacetMap();
    // A missing facet map or entry means an empty list, which retaining cannot change.
    JSFFacetContainer list=facets!=null?facets.get(key):null;
    if(list!=null){
      boolean retainAll=list.retainAll(c);
      // retainAll with an empty collection empties the container and therefore removes the key.
      if(list.isEmpty()){
        facets.remove(key);
      }
      return retainAll;
    }
    return false;
  }

  @Override
  public UIComponent set(int index, UIComponent element) {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        return list.set(index,element);
      }
    }
    // Setting into a missing facet fails with NullPointerException carrying UIComponentBase.LOC,
    // not with an index error.
    throw new NullPointerException(UIComponentBase.LOC);
  }

  @Override
  public int size() {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        return list.size();
      }
    }
    return 0;
  }

  @Override
  public List<UIComponent> subList(int fromIndex, int toIndex) {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        return list.subList(fromIndex,toIndex);
      }
    }
    // Even the empty range subList(0,0) throws when the facet is missing.
    throw new IndexOutOfBoundsException();
  }

  @Override
  public Object[] toArray() {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        return list.toArray();
      }
    }
    return Collections.EMPTY_LIST.toArray();
  }

  @Override
  public <T> T[] toArray(T[] a) {
    JSFFacetMap facets=delegate.getFacetMap();
    if(facets!=null){
      JSFFacetContainer list=facets.get(key);
      if(list!=null){
        return list.toArray(a);
      }
    }
    // With no entry, the passed array is handled as an empty list handles it: a non-empty array
    // gets null at index 0 and is returned.
    return (T[])Collections.EMPTY_LIST.toArray(a);
  }

  @Override
  @Deprecated
  public String toString() {
    // Prints the full facets map from getFacets, not only this key's entry.
    return getClass().getName()+"{Key:"+SerializationHelper.toString(this.key)+",Facets:"+SerializationHelper.toString(delegate.getFacets())+"}";
  }

}
