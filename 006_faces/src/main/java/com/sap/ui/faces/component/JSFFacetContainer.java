/*
 * A UIComponent that also serves as a java.util.List of its own children; JSFFacetMap wraps each
 * plain facet value in one of these. Every list operation works on the inherited child list from
 * super.getChildren(). Adding another JSFFacetContainer does not nest it: its children are handed
 * this container's parent and spliced in, in order, so the added container itself never enters the
 * list. Iterators, list iterators and sub-lists are read-only views, set refuses containers, and
 * the lifecycle and state methods pass straight to the superclass.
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
    private static final long serialVersionUID = 1149056210518543455L;

    @Deprecated
    public JSFFacetContainer() {
    }

    /**
     * @param index
     * @param element
     */
    @Override
    public void add(final int index, final UIComponent element) {
        // Inserts at index into the child list. A container argument is flattened: each of its
        // children first gets this container's parent (not this container) as its parent, then all
        // are inserted from index on. Example: list [a, b] and add(1, C) with C holding [p, q]
        // gives [a, p, q, b].
        final List<UIComponent> list = super.getChildren();
        final boolean isFacetContainer = element instanceof JSFFacetContainer;
        if (!isFacetContainer) {
            list.add(index, element);
        } else {
            final List<UIComponent> children = element.getChildren();
            final UIComponent parent = super.getParent();
            for (final UIComponent kid : children) {
                kid.setParent(parent);
            }
            // The source container's child list is read again here; the children go in one by one
            // from index on, in their original order, as the child list has no indexed addAll.
            int i = index;
            for (final UIComponent kid : element.getChildren()) {
                list.add(i++, kid);
            }
        }
    }

    /**
     * @param element
     * @return the add
     */
    @Override
    public boolean add(final UIComponent element) {
        // Appends a plain component and returns the list's answer. A container's children are
        // reparented to this container's parent, as in the indexed add, and appended with addAll,
        // whose result is returned.
        final List<UIComponent> list = super.getChildren();
        final boolean isFacetContainer = element instanceof JSFFacetContainer;
        if (!isFacetContainer) {
            return list.add(element);
        } else {
            final List<UIComponent> children = element.getChildren();
            final UIComponent parent = super.getParent();
            for (final UIComponent kid : children) {
                kid.setParent(parent);
            }
            return list.addAll(children);
        }
    }

    /**
     * @param c
     * @return the addall
     */
    @Override
    public boolean addAll(final Collection<? extends UIComponent> c) {
        // Each element goes through add, so containers in c are flattened too. The result is true
        // if any single add reported a change, and false for an empty c. Example: c = [a, C] with
        // C holding two children appends three components.
        boolean changed = false;
        for (final UIComponent element : c) {
            changed = this.add(element) | changed;
        }
        return changed;
    }

    /**
     * @param index
     * @param c
     * @return the addall
     */
    @Override
    public boolean addAll(final int index, final Collection<? extends UIComponent> c) {
        // Each element goes in at the next slot, so the collection keeps its order; a spliced
        // container advances the index by the number of children it contributed.
        int newIndex = index;
        for (final UIComponent element : c) {
            final int sizeBefore = this.size();
            this.add(newIndex, element);
            // Example: index 1 and c = [x, C] with C holding [p, q]. x goes to 1 and newIndex
            // becomes 2, then p and q go to 2 and 3 and newIndex becomes 4.
            newIndex += this.size() - sizeBefore;
        }
        // The result depends only on c being non-empty, so a c holding just an empty container
        // still yields true.
        return !c.isEmpty();
    }

    /**
     * @param event
     * @throws AbortProcessingException
     */
    @Override
    public void broadcast(final FacesEvent event) throws AbortProcessingException {
        // Event delivery, subtree decoding, and state saving and restoring all pass to
        // UIComponentBase unchanged.
        super.broadcast(event);
    }

    @Override
    public void clear() {
        final List<UIComponent> list = super.getChildren();
        list.clear();
    }

    /**
     * @param o
     * @return the contains
     */
    @Override
    public boolean contains(final Object o) {
        // A plain object is looked up directly in the child list. For a container, the result is
        // true only when every one of its children is in this list, matching how add splices them;
        // a container with no children gives true. Example: list [a, b] and a container holding
        // [a, c] gives false.
        final List<UIComponent> list = super.getChildren();
        final boolean isFacetContainer = o instanceof JSFFacetContainer;
        if (!isFacetContainer) {
            return list.contains(o);
        } else {
            boolean containsAll = true;
            for (final UIComponent c : ((UIComponent)o).getChildren()) {
                containsAll = list.contains(c) && containsAll;
            }
            return containsAll;
        }
    }

    /**
     * @param c
     * @return the containsAll
     */
    @Override
    public boolean containsAll(final Collection<?> c) {
        // True only if contains holds for every element, with containers checked child by child;
        // an empty collection gives true. Every element is still checked after a miss, because
        // contains runs before the && test.
        boolean containsAll = true;
        for (final Object o : c) {
            containsAll = this.contains(o) && containsAll;
        }
        return containsAll;
    }

    /**
     * @param context
     */
    @Override
    public void decode(final FacesContext context) {
    }

    /**
     * @param index
     * @return the get
     */
    @Override
    public UIComponent get(final int index) {
        // Indexes the child list directly; an index outside 0 to size()-1 fails in the list's get.
        final List<UIComponent> list = super.getChildren();
        if (list != null) {
            return list.get(index);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * @return the getFamily
     */
    @Override
    public String getFamily() {
        return null;
    }

    /**
     * @param o
     * @return the indexOf
     */
    @Override
    public int indexOf(final Object o) {
        final List<UIComponent> list = super.getChildren();
        if (list != null) {
            return list.indexOf(o);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * @return the isEmpty
     */
    @Override
    public boolean isEmpty() {
        final List<UIComponent> list = super.getChildren();
        if (list != null) {
            return list.isEmpty();
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * @return the iterator
     */
    @Override
    public Iterator<UIComponent> iterator() {
        // The iterator runs over a read-only wrapper of the child list, so its remove throws
        // UnsupportedOperationException. Changes must go through this class's own add and remove
        // methods.
        final List<UIComponent> list = Collections.unmodifiableList(super.getChildren());
        if (list != null) {
            return list.iterator();
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * @param o
     * @return the lastIndexOf
     */
    @Override
    public int lastIndexOf(final Object o) {
        final List<UIComponent> list = super.getChildren();
        if (list != null) {
            return list.lastIndexOf(o);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * @return the listIterator
     */
    @Override
    public ListIterator<UIComponent> listIterator() {
        final List<UIComponent> list = Collections.unmodifiableList(super.getChildren());
        if (list != null) {
            return list.listIterator();
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * @param index
     * @return the listIterator
     */
    @Override
    public ListIterator<UIComponent> listIterator(final int index) {
        final List<UIComponent> list = Collections.unmodifiableList(super.getChildren());
        if (list != null) {
            return list.listIterator(index);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * @param context
     */
    @Override
    public void processDecodes(final FacesContext context) {
        super.processDecodes(context);
    }

    /**
     * @param index
     * @return the remove
     */
    @Override
    public UIComponent remove(final int index) {
        final List<UIComponent> list = super.getChildren();
        if (list != null) {
            return list.remove(index);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * @param o
     * @return the remove
     */
    @Override
    public boolean remove(final Object o) {
        final List<UIComponent> list = super.getChildren();
        if (list != null) {
            // A container argument is looked up as itself, not child by child as in contains.
            // Since add never inserts a container into the list, removing one this way finds it
            // only if it got in by some other path.
            return list.remove(o);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * @param c
     * @return the removeAll
     */
    @Override
    public boolean removeAll(final Collection<?> c) {
        final List<UIComponent> list = super.getChildren();
        if (list != null) {
            // Delegates to the child list, so containers in c are not expanded into their
            // children; retainAll below behaves the same way.
            return list.removeAll(c);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * @param context
     * @param state
     */
    @Override
    public void restoreState(final FacesContext context, final Object state) {
        super.restoreState(context, state);
    }

    /**
     * @param c
     * @return the retainAll
     */
    @Override
    public boolean retainAll(final Collection<?> c) {
        final List<UIComponent> list = super.getChildren();
        if (list != null) {
            return list.retainAll(c);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * @param context
     * @return the saveState
     */
    @Override
    public Object saveState(final FacesContext context) {
        return super.saveState(context);
    }

    /**
     * @param index
     * @param element
     * @return the set
     */
    @Override
    public UIComponent set(final int index, final UIComponent element) {
        final List<UIComponent> list = super.getChildren();
        if (list != null) {
            // Only a plain component can replace a child. A container argument throws
            // UnsupportedOperationException, so splicing is possible only through the add methods.
            final boolean isFacetContainer = element instanceof JSFFacetContainer;
            if (!isFacetContainer) {
                return list.set(index, element);
            } else {
                final Logger logger = Logger.getLogger(JSFFacetContainer.class.getName());
                throw new UnsupportedOperationException(logger);
            }
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * @return the size
     */
    @Override
    public int size() {
        final List<UIComponent> list = super.getChildren();
        if (list != null) {
            // Counts the children. Returns 0 when the inherited child list is null, where the
            // other null-checking methods throw IndexOutOfBoundsException instead.
            return list.size();
        }
        return 0;
    }

    /**
     * @param fromIndex
     * @param toIndex
     * @return the subList
     */
    @Override
    public List<UIComponent> subList(final int fromIndex, final int toIndex) {
        // A sub-list of the read-only wrapper, so it cannot be used to change the children.
        final List<UIComponent> list = Collections.unmodifiableList(super.getChildren());
        if (list != null) {
            return list.subList(fromIndex, toIndex);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * @return the toArray
     */
    @Override
    public Object[] toArray() {
        final List<UIComponent> list = super.getChildren();
        if (list != null) {
            return list.toArray();
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * @param a
     * @return the toArray
     */
    @Override
    public <T> T[] toArray(final T[] a) {
        final List<UIComponent> list = super.getChildren();
        if (list != null) {
            return list.toArray(a);
        }
        throw new IndexOutOfBoundsException();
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
