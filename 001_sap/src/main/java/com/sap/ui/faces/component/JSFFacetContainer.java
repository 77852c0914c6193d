/*
 * A UIComponent that is also a List of its own children, used as the value stored under a facet
 * key so that several components can share one facet. Every list operation works on
 * super.getChildren(), read again on each call. Adding another JSFFacetContainer does not nest it:
 * its children are given this container's parent and inserted directly. Iterators and subLists are
 * unmodifiable views, so changes must go through the list methods, and the lifecycle overrides
 * pass straight to UIComponentBase except decode, which does nothing.
 */
package com.sap.ui.faces.component;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;

@Deprecated
public final class JSFFacetContainer extends UIComponentBase implements List<UIComponent> {
  /**
   * the serialVersionUID
   */
  private static final long serialVersionUID = 1149056210518543455L;

  @Deprecated
  public JSFFacetContainer() {
    super();
  }

  @Override
  public void add(int index, UIComponent element) {
    List<UIComponent> list=super.getChildren();
    // A nested container is spliced in rather than inserted: at index 2, a container with children
    // [a,b] puts a at 2 and b at 3.
    if(element instanceof JSFFacetContainer){
      List<UIComponent> children=element.getChildren();
      UIComponent parent=super.getParent();
      for(UIComponent kid:children){
        kid.setParent(parent);
      }
      // Uses the nested container's children, reading them again after they have been reparented;
      // they go in one by one from index on, as the child list has no indexed addAll.
      int i=index;
      for(UIComponent kid:element.getChildren()){
        list.add(i++,kid);
      }
    }else{
      list.add(index,element);
    }
  }

  @Override
  public boolean add(UIComponent element) {
    List<UIComponent> list=super.getChildren();
    if(element instanceof JSFFacetContainer){
      List<UIComponent> children=element.getChildren();
      UIComponent parent=super.getParent();
      for(UIComponent kid:children){
        kid.setParent(parent);
      }
      // addAll on the child list reports no change for a container without children, so adding an
      // empty container returns false.
      return list.addAll(children);
    }else{
      return list.add(element);
    }
  }

  @Override
  public boolean addAll(Collection<? extends UIComponent> c) {
    boolean changed=false;
    for(UIComponent element:c){
      // The non-short-circuit | still calls add for every element; the result is true when any add
      // changed the list.
      changed=add(element)|changed;
    }
    return changed;
  }

  @Override
  public boolean addAll(int index, Collection<? extends UIComponent> c) {
    int newIndex=index;
    for(UIComponent element:c){
      // Advancing by the growth in size keeps the order when a container expands: inserting [x,
      // container(a,b), y] at 0 gives x at 0, a at 1, b at 2 and y at 3.
      int sizeBefore=size();
      add(newIndex,element);
      newIndex+=size()-sizeBefore;
    }
    // Reports only whether c had elements, not whether the list grew; an empty container in c
    // still yields true.
    return !c.isEmpty();
  }

  @Override
  public void broadcast(FacesEvent event) throws AbortProcessingException {
    super.broadcast(event);
  }

  @Override
  public void clear() {
    List<UIComponent> list=super.getChildren();
    list.clear();
  }

  @Override
  public boolean contains(Object o) {
    List<UIComponent> list=super.getChildren();
    // A container counts as contained when all its children are present, so an empty container is
    // always contained.
    if(o instanceof JSFFacetContainer){
      boolean containsAll=true;
      for(UIComponent c:((UIComponent)o).getChildren()){
        // Every child is checked, with no early exit once one is missing.
        containsAll=list.contains(c)&&containsAll;
      }
      return containsAll;
    }else{
      return list.contains(o);
    }
  }

  @Override
  public boolean containsAll(Collection<?> c) {
    boolean containsAll=true;
    for(Object o:c){
      containsAll=contains(o)&&containsAll;
    }
    return containsAll;
  }

  @Override
  public void decode(FacesContext context) {}

  @Override
  public UIComponent get(int index) {
    List<UIComponent> list=super.getChildren();
    if(list!=null){
      return list.get(index);
    }else{
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public String getFamily() {
    return null;
  }

  @Override
  public int indexOf(Object o) {
    List<UIComponent> list=super.getChildren();
    if(list!=null){
      return list.indexOf(o);
    }else{
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public boolean isEmpty() {
    List<UIComponent> list=super.getChildren();
    if(list!=null){
      return list.isEmpty();
    }else{
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public Iterator<UIComponent> iterator() {
    // The unmodifiable wrapper makes iterator removal throw, so removal must go through remove,
    // removeAll or retainAll.
    List<UIComponent> list=Collections.unmodifiableList(super.getChildren());
    if(list!=null){
      return list.iterator();
    }else{
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public int lastIndexOf(Object o) {
    List<UIComponent> list=super.getChildren();
    if(list!=null){
      return list.lastIndexOf(o);
    }else{
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public ListIterator<UIComponent> listIterator() {
    // Read-only like iterator(); set and add through this iterator throw.
    List<UIComponent> list=Collections.unmodifiableList(super.getChildren());
    if(list!=null){
      return list.listIterator();
    }else{
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public ListIterator<UIComponent> listIterator(int index) {
    List<UIComponent> list=Collections.unmodifiableList(super.getChildren());
    if(list!=null){
      return list.listIterator(index);
    }else{
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public void processDecodes(FacesContext context) {
    super.processDecodes(context);
  }

  @Override
  public UIComponent remove(int index) {
    List<UIComponent> list=super.getChildren();
    if(list!=null){
      return list.remove(index);
    }else{
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public boolean remove(Object o) {
    List<UIComponent> list=super.getChildren();
    if(list!=null){
      return list.remove(o);
    }else{
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public boolean removeAll(Collection<?> c) {
    List<UIComponent> list=super.getChildren();
    if(list!=null){
      return list.removeAll(c);
    }else{
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public void restoreState(FacesContext context, Object state) {
    super.restoreState(context,state);
  }

  @Override
  public boolean retainAll(Collection<?> c) {
    List<UIComponent> list=super.getChildren();
    if(list!=null){
      return list.retainAll(c);
    }else{
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public Object saveState(FacesContext context) {
    return super.saveState(context);
  }

  @Override
  public UIComponent set(int index, UIComponent element) {
    List<UIComponent> list=super.getChildren();
    if(list!=null){
      // A container cannot replace a single slot and is refused with
      // UnsupportedOperationException, whereas add would flatten it.
      if(element instanceof JSFFacetContainer){
        Logger logger=Logger.getLogger(JSFFacetContainer.class.getName());
        throw new UnsupportedOperationException(logger);
      }else{
        return list.set(index,element);
      }
    }else{
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public int size() {
    List<UIComponent> list=super.getChildren();
    if(list!=null){
      return list.size();
    }else{
      // Only size answers a null child list with 0; the other readers throw
      // IndexOutOfBoundsException.
      return 0;
    }
  }

  @Override
  public List<UIComponent> subList(int fromIndex, int toIndex) {
    // The returned range is a read-only view of the children.
    List<UIComponent> list=Collections.unmodifiableList(super.getChildren());
    if(list!=null){
      return list.subList(fromIndex,toIndex);
    }else{
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public Object[] toArray() {
    List<UIComponent> list=super.getChildren();
    if(list!=null){
      return list.toArray();
    }else{
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public <T> T[] toArray(T[] a) {
    List<UIComponent> list=super.getChildren();
    if(list!=null){
      return list.toArray(a);
    }else{
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  @Deprecated
  public String toString() {
    return super.toString();
  }

}
