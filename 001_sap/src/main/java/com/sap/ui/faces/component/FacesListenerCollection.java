/*
 * Holds the FacesListener objects of a component in a lazily created backing collection: null when
 * empty, an immutable singleton for one listener, and a LinkedList or ArrayList for more. add,
 * removeAll and retainAll copy a single-listener backing into a LinkedList before changing it;
 * remove with one listener and clear reset the backing to null instead. saveState turns the
 * contents into a FacesListener array, or null when empty, and restoreState rebuilds a collection
 * from that value. toArray(Class) filters the listeners by runtime type for typed lookups.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.FacesListener;

final class FacesListenerCollection implements Collection<FacesListener>,Serializable {

  /**
   * the serialVersionUID
   */
  private static final long serialVersionUID = -8162257488052016981L;
  
  /**
   * Shared zero-length array passed to toArray so results are typed FacesListener[]; a new array
   * is allocated whenever there are elements.
   */
  protected static final FacesListener[] EMPTY_ARRAY_FACES_LISTENER=new FacesListener[0];

  /**
   * Expects what saveState returns: null gives an empty collection, a one-element array an
   * immutable singleton list, and a longer array a growable ArrayList copy.
   */
  protected static final FacesListenerCollection restoreState(Serializable state) {
    FacesListenerCollection collection=new FacesListenerCollection();
    if(state!=null){
      Object[] arrayState=(Object[])state;
      if(arrayState.length==1){
        collection.delegate=Collections.singletonList((FacesListener)arrayState[0]);
      }else{
        FacesListener[] listener=(FacesListener[])arrayState;
        List<FacesListener> list=new ArrayList<FacesListener>(Arrays.asList(listener));
        collection.delegate=list;
      }
    }
    return collection;
  }
  
  /**
   * Null while empty; otherwise a singleton or a mutable list.
   */
  private Collection<FacesListener> delegate;
  
  protected FacesListenerCollection() {
    super();
  }

  protected final Serializable saveState(FacesContext context) {
    // An empty collection saves as null, which restoreState maps back to an empty collection.
    return delegate==null||delegate.isEmpty()?null:(FacesListener[])((Collection<FacesListener>)delegate).toArray(EMPTY_ARRAY_FACES_LISTENER);
  }

  protected final <T extends FacesListener> T[] toArray(Class<T> clazz) {
    if(clazz==null){
      throw new NullPointerException(UIComponentBase.LOC);
    }else{
      if(delegate==null){
        // the empty array must have the requested component type
        return (T[])Array.newInstance(clazz,0);
      }
      // FacesListener matches every element, so the filter is skipped.
      if(clazz.equals(FacesListener.class)){
        return (T[])(FacesListener[])((Collection<FacesListener>)delegate).toArray(EMPTY_ARRAY_FACES_LISTENER);
      }
      ArrayList<T> results=new ArrayList<T>();
      Iterator<FacesListener> items=delegate.iterator();
      while(items.hasNext()){
        FacesListener item=(FacesListener)items.next();
        Class<? extends Object> targetClass=item.getClass();
        // isAssignableFrom also keeps subtypes: asking for an interface returns every listener
        // that implements it.
        if(clazz.isAssignableFrom(targetClass)){
          results.add((T)(FacesListener)item);
        }
      }
      T[] newAray=(T[])(FacesListener[])Array.newInstance(clazz,results.size());
      T[] filledArray=results.toArray(newAray);
      return filledArray;
    }
  }

  @Override
  public boolean add(FacesListener o) {
    if(delegate==null){
      // The first listener goes into an immutable singleton; the second add copies it into a
      // LinkedList before appending.
      delegate=Collections.singleton((FacesListener)o);
      return true;
    }else if(delegate.size()==1){
      delegate=new LinkedList<FacesListener>(delegate);
    }
    return delegate.add((FacesListener)o);
  }

  @Override
  public boolean addAll(Collection<? extends FacesListener> restoredListeners) {
    if(delegate==null){
      // When empty, the passed collection becomes the backing store without a copy, so later
      // changes through this object reach that same collection.
      delegate=(Collection<FacesListener>)restoredListeners;
      return true;
    }else{
      return delegate.addAll(restoredListeners);
    }
  }

  @Override
  public void clear() {
    delegate=null;
  }

  @Override
  public boolean contains(Object o) {
    return delegate!=null?delegate.contains(o):false;
  }

  @Override
  public boolean containsAll(Collection<?> c) {
    return delegate!=null?delegate.containsAll(c):false;
  }

  @Override
  public boolean equals(Object obj) {
    if(this==obj){
      return true;
    }else if(!(obj instanceof FacesListenerCollection)){
      return false;
    }else{
      FacesListenerCollection other=(FacesListenerCollection)obj;
      return SerializationHelper.equals(this.delegate,other.delegate);
    }
  }

  @Override
  public int hashCode() {
    int hc=0;
    hc=SerializationHelper.hashCode(hc,this.delegate);
    return hc;
  }

  @Override
  public boolean isEmpty() {
    return delegate==null||delegate.isEmpty();
  }

  @Override
  public Iterator<FacesListener> iterator() {
    if(delegate==null){
      return Collections.EMPTY_LIST.iterator();
    }else{
      return delegate.iterator();
    }
  }

  @Override
  public boolean remove(Object o) {
    if(delegate==null){
      return false;
    }
    int size=delegate.size();
    // A one-element backing may be an immutable singleton, so a match resets to null instead of
    // removing from it.
    if(size==1){
      Iterator<FacesListener> iterator=delegate.iterator();
      FacesListener next=iterator.next();
      if(next.equals(o)){
        delegate=null;
        return true;
      }else{
        return false;
      }
    }else if(size>0){
      boolean remove=delegate.remove(o);
      return remove;
    }else{
      // An empty non-null backing, such as an empty collection adopted by addAll, is reset to
      // null.
      delegate=null;
      return false;
    }
  }

  @Override
  public boolean removeAll(Collection<?> c) {
    if(delegate==null){
      return false;
    }
    // A single listener is held in an immutable collection
    if(delegate.size()==1){
      delegate=new LinkedList<FacesListener>(delegate);
    }
    boolean removeAll=delegate.removeAll(c);
    if(delegate.isEmpty()){
      clear();
    }
    return removeAll;
  }

  @Override
  public boolean retainAll(Collection<?> c) {
    if(delegate==null){
      return false;
    }
    // A single listener is held in an immutable collection
    if(delegate.size()==1){
      delegate=new LinkedList<FacesListener>(delegate);
    }
    boolean retainAll=delegate.retainAll(c);
    if(delegate.isEmpty()){
      clear();
    }
    return retainAll;
  }

  @Override
  public int size() {
    return delegate==null?0:delegate.size();
  }

  @Override
  public Object[] toArray() {
    // With no listeners, the shared empty array itself is returned.
    return delegate!=null?(FacesListener[])(delegate).toArray(EMPTY_ARRAY_FACES_LISTENER):EMPTY_ARRAY_FACES_LISTENER;
  }

  @Override
  public <FL> FL[] toArray(FL[] a) {
    return delegate!=null?delegate.toArray(a):(FL[])Collections.EMPTY_LIST.toArray(a);
  }

  @Override
  @Deprecated
  public String toString() {
    return getClass().getName()+"{Delegate:"+SerializationHelper.toString(delegate)+"}";
  }

}
