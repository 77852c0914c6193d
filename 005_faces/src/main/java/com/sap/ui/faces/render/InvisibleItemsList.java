package com.sap.ui.faces.render;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.controls.LSContainer;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * The {@link InvisibleItemsList} is a list which contains hidden items which are needed for the processing of all other parts of the view.
 * <p>
 * This list implementation is a special purpose implementation and is shared through the request map of the {@link ExternalContext}. The first instance created within
 * a request stores itself in this map; later instances reuse its {@link LSContainer}. The {@link #clean()} method removes the entry from the map and returns the
 * underlying LS control instance.
 */
@Deprecated
public final class InvisibleItemsList implements List<ILSControl<?, ?>>, Serializable {

  private static final long serialVersionUID = -1865286788411432861L;

  /**
   * Key in the request map; only one list per request is stored under it.
   */
  private static final String NAME = InvisibleItemsList.class.getName();

  /**
   * {@code true} if this instance created the container and stored itself in the request map.
   */
  private final boolean created;

  /**
   * Shared by every instance created in the same request, so items added through any of them end
   * up in one container.
   */
  private final LSContainer container;

  /**
   * Creates the list or reuses the container of the list already stored in the request map.
   * 
   * @param asId
   *          the client id
   */
  @Deprecated
  public InvisibleItemsList(String asId) {
    this(null, asId);
  }

  /**
   * If the {@link InvisibleItemsList} instance has been already created and stored in the request map, its container will be reused and the {@link #created}
   * variable be set to {@code false}.
   * 
   * @param component
   *          the {@link UIComponent} instance which is in the state of rendering; not used.
   * @param asId
   *          the client id
   */
  @Deprecated
  public InvisibleItemsList(UIComponent component, String asId) {
    // Requires a current FacesContext.
    final FacesContext context = FacesContext.getCurrentInstance();
    final ExternalContext externalContext = context.getExternalContext();
    final Map<String, Object> requestMap = externalContext.getRequestMap();
    // Later instances reuse the stored list's container and ignore their own asId.
    final InvisibleItemsList object = (InvisibleItemsList) requestMap.get(NAME);

    if (object != null) {
      this.container = object.container;
      this.created = false;
    } else {
      this.container = new LSContainer();
      this.container.setId(asId);
      // The instance stores itself before the created flag is assigned. A stored instance is still
      // read only for its container.
      requestMap.put(NAME, this);
      this.created = true;
    }
  }

  public void add(int index, ILSControl<?, ?> element) {
    // Null elements are silently ignored, so the List contract for add is not kept for null.
    if (element != null) {
      final List<ILSControl> items = this.container.getItems();
      items.add(index, element);
    }
  }

  public boolean add(ILSControl<?, ?> element) {
    if (element != null) {
      final List<ILSControl> items = this.container.getItems();
      return items.add(element);
    }
    return false;
  }

  public boolean addAll(Collection<? extends ILSControl<?, ?>> c) {
    if (c != null && !c.isEmpty()) {
      // Adds one element at a time so nulls are skipped. Returns true for any non-empty input,
      // even if every element was null.
      for (ILSControl<?, ?> l : c) {
        add(l);
      }
      return true;
    }
    return false;
  }

  /**
   * Unlike addAll(Collection), this overload passes nulls straight to the container.
   */
  public boolean addAll(int index, Collection<? extends ILSControl<?, ?>> c) {
    if (c != null && !c.isEmpty()) {
      final List<ILSControl> items = this.container.getItems();
      return items.addAll(index, c);
    }
    return false;
  }

  /**
   * Removes the list from the request map.
   * 
   * @return the real {@link LSContainer} which contains the data previously stored in the instance.
   */

  public final ILSControl<?, ?> clean() {
    // Later instances in the same request will create a new container after this call. Instances
    // that already exist keep referring to the old one.
    final FacesContext context = FacesContext.getCurrentInstance();
    final ExternalContext externalContext = context.getExternalContext();
    final Map<String, Object> requestMap = externalContext.getRequestMap();
    requestMap.remove(NAME);
    return this.container;
  }

  public void clear() {
    final List<ILSControl> items = this.container.getItems();
    items.clear();
  }

  public boolean contains(Object o) {
    final List<ILSControl> items = this.container.getItems();
    return items.contains(o);
  }

  public boolean containsAll(Collection<?> c) {
    final List<ILSControl> items = this.container.getItems();
    return items.containsAll(c);
  }

  public ILSControl<?, ?> get(int index) {
    final List<ILSControl> items = this.container.getItems();
    return items.get(index);
  }

  public int indexOf(Object o) {
    final List<ILSControl> items = this.container.getItems();
    return items.indexOf(o);
  }

  /**
   * True only for the instance that created the container and registered itself.
   */
  public final boolean isCreated() {
    return created;
  }

  public boolean isEmpty() {
    final List<ILSControl> items = this.container.getItems();
    return items.isEmpty();
  }

  public Iterator<ILSControl<?, ?>> iterator() {
    final List<ILSControl> items = this.container.getItems();
    // The raw cast is needed because the container's item list is typed with raw ILSControl.
    final Iterator<ILSControl<?, ?>> iterator = (Iterator<ILSControl<?, ?>>) (Iterator) items.iterator();
    return iterator;
  }

  public int lastIndexOf(Object o) {
    final List<ILSControl> items = this.container.getItems();
    return items.lastIndexOf(o);
  }

  public ListIterator<ILSControl<?, ?>> listIterator() {
    final List<ILSControl> items = this.container.getItems();
    final ListIterator<ILSControl<?, ?>> iterator = (ListIterator<ILSControl<?, ?>>) (ListIterator) items.listIterator();
    return iterator;
  }

  public ListIterator<ILSControl<?, ?>> listIterator(int index) {
    final List<ILSControl> items = this.container.getItems();
    final ListIterator<ILSControl<?, ?>> iterator = (ListIterator<ILSControl<?, ?>>) (ListIterator) items.listIterator(index);
    return iterator;
  }

  public ILSControl<?, ?> remove(int index) {
    final List<ILSControl<?, ?>> items = this.container.getItems();
    return items.remove(index);
  }

  public boolean remove(Object o) {
    final List<ILSControl> items = this.container.getItems();
    return items.remove(o);
  }

  public boolean removeAll(Collection<?> c) {
    final List<ILSControl> items = this.container.getItems();
    return items.removeAll(c);
  }

  public boolean retainAll(Collection<?> c) {
    final List<ILSControl> items = this.container.getItems();
    return items.retainAll(c);
  }

  public ILSControl<?, ?> set(int index, ILSControl<?, ?> element) {
    final List<ILSControl> items = this.container.getItems();
    return items.set(index, element);
  }

  public void setId(String id) {
    container.setId(id);
  }

  public int size() {
    final List<ILSControl> items = this.container.getItems();
    return items.size();
  }

  public List<ILSControl<?, ?>> subList(int fromIndex, int toIndex) {
    final List<ILSControl<?, ?>> items = this.container.getItems();
    return items.subList(fromIndex, toIndex);
  }

  public Object[] toArray() {
    final List<ILSControl<?, ?>> items = this.container.getItems();
    return items.toArray();
  }

  public <T> T[] toArray(T[] a) {
    final List<ILSControl<?, ?>> items = this.container.getItems();
    return items.toArray(a);
  }

  @Override
  @Deprecated
  public String toString() {
    return this.container != null ? String.valueOf(this.container) : super.toString();
  }

}
