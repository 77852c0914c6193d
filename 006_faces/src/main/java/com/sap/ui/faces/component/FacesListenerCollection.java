/*
 * Holds a component's FacesListener objects in a delegate collection that is created only when
 * needed, and converts them to and from the array form used for saved state. The delegate starts
 * as null, which every reader treats as empty. add stores a first listener in an immutable
 * singleton. The mutating methods copy a one-element delegate into a LinkedList before changing
 * it. saveState yields null or a FacesListener array, and restoreState reads that form back: null
 * gives an empty collection, one element gives a singleton list, and more give an ArrayList.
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

final class FacesListenerCollection implements Collection<FacesListener>, Serializable
{
    private static final long serialVersionUID = -8162257488052016981L;

    /**
     * Shared zero-length array passed to toArray so that the result's runtime type is
     * FacesListener[]; restoreState relies on that type when it casts the saved array.
     */
    protected static final FacesListener[] EMPTY_ARRAY_FACES_LISTENER = new FacesListener[0];

    protected static final FacesListenerCollection restoreState(Serializable state)
    {
        FacesListenerCollection collection = new FacesListenerCollection();

        if (state != null)
        {
            Object[] arrayState = (Object[])state;

            // A single saved listener becomes an immutable singleton list, the same shape a first
            // add produces; the mutators copy it before writing.
            if (arrayState.length == 1)
            {
                collection.delegate = Collections.singletonList((FacesListener)arrayState[0]);
            }
            else
            {
                // The cast needs the saved array's runtime type to be FacesListener[], which
                // saveState produces; the ArrayList copy makes the result growable, since the list
                // from Arrays.asList has a fixed size.
                FacesListener[] listener = (FacesListener[])arrayState;
                List<FacesListener> list = new ArrayList<FacesListener>(Arrays.asList(listener));
                collection.delegate = list;
            }
        }
        return collection;
    }

    /**
     * Null means no listeners; the readers check for null instead of keeping an empty collection.
     */
    private Collection<FacesListener> delegate;

    protected FacesListenerCollection()
    {
    }

    protected final Serializable saveState(FacesContext context)
    {
        // An empty collection saves as null, which restoreState turns back into an empty
        // collection with a null delegate.
        return this.delegate == null || this.delegate.isEmpty() ? null
            : this.delegate.toArray(EMPTY_ARRAY_FACES_LISTENER);
    }

    protected final <T extends FacesListener> T[] toArray(Class<T> clazz)
    {
        if (clazz == null)
        {
            throw new NullPointerException(UIComponentBase.LOC);
        }

        if (this.delegate == null)
        {
            // An empty array with the component type clazz is returned.
            return (T[])Array.newInstance(clazz, 0);
        }
        else if (clazz.equals(FacesListener.class))
        {
            return (T[])this.delegate.toArray(EMPTY_ARRAY_FACES_LISTENER);
        }
        else
        {
            // For any other type only listeners whose runtime class is clazz or a subtype are
            // kept, in delegate order; e.g. with listeners A and B where only B implements clazz,
            // the result is a one-element clazz array holding B.
            ArrayList<T> results = new ArrayList<T>();
            Iterator<FacesListener> items = this.delegate.iterator();
            while (items.hasNext())
            {
                FacesListener item = items.next();
                Class<? extends Object> targetClass = item.getClass();
                if (clazz.isAssignableFrom(targetClass))
                {
                    results.add((T)item);
                }
            }
            // The array is created with component type clazz, so the caller gets a real T[] even
            // when no listener matches.
            T[] newAray = (T[])Array.newInstance(clazz, results.size());
            T[] filledArray = results.toArray(newAray);
            return filledArray;
        }
    }

    public boolean add(FacesListener o)
    {
        if (this.delegate == null)
        {
            // A first listener is held in an immutable singleton, so a collection with one
            // listener allocates no list.
            this.delegate = Collections.singleton(o);
            return true;
        }
        else if (this.delegate.size() == 1)
        {
            this.delegate = new LinkedList<FacesListener>(this.delegate);
        }
        return this.delegate.add(o);
    }

    public boolean addAll(Collection<? extends FacesListener> restoredListeners)
    {
        if (this.delegate == null)
        {
            // The given collection is stored as the delegate without copying, so it and this
            // object share their contents from then on.
            this.delegate = (Collection<FacesListener>)restoredListeners;
            return true;
        }
        else
        {
            // A single listener is held in an immutable collection
            if (this.delegate.size() == 1)
            {
                this.delegate = new LinkedList<FacesListener>(this.delegate);
            }
            return this.delegate.addAll(restoredListeners);
        }
    }

    public void clear()
    {
        // Dropping the delegate instead of clearing it works for every shape, including the
        // immutable singleton.
        this.delegate = null;
    }

    public boolean contains(Object o)
    {
        return this.delegate != null ? this.delegate.contains(o) : false;
    }

    public boolean containsAll(Collection<?> c)
    {
        return this.delegate != null ? this.delegate.containsAll(c) : false;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            // Identity test
            return true;
        }
        else if (!(obj instanceof FacesListenerCollection))
        {
            // Type test
            return false;
        }
        FacesListenerCollection c = (FacesListenerCollection)obj;
        return SerializationHelper.equals(this.delegate, c.delegate);
    }

    @Override
    public int hashCode()
    {
        // Starts from 0 and mixes in only the delegate, the same field equals compares.
        int hc = 0;
        hc = SerializationHelper.hashCode(hc, this.delegate);
        return hc;
    }

    public boolean isEmpty()
    {
        return this.delegate == null || this.delegate.isEmpty();
    }

    public Iterator<FacesListener> iterator()
    {
        if (this.delegate == null)
        {
            return Collections.EMPTY_LIST.iterator();
        }
        else
        {
            return this.delegate.iterator();
        }
    }

    public boolean remove(Object o)
    {
        if (this.delegate == null)
        {
            return false;
        }
        else
        {
            int size = this.delegate.size();
            // A one-element delegate may be immutable, so the single listener is compared directly
            // and the delegate is reset to null instead of calling remove on it.
            if (size == 1)
            {
                Iterator<FacesListener> iterator = this.delegate.iterator();
                FacesListener next = iterator.next();
                if (next.equals(o))
                {
                    this.delegate = null;
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else if (size > 0)
            {
                boolean remove = this.delegate.remove(o);
                return remove;
            }
            else
            {
                // An empty non-null delegate, e.g. an empty collection stored by addAll, is set
                // back to null.
                this.delegate = null;
                return false;
            }
        }
    }

    public boolean removeAll(Collection<?> c)
    {
        if (this.delegate == null)
        {
            return false;
        }
        else
        {
            // A single listener is held in an immutable collection
            if (this.delegate.size() == 1)
            {
                this.delegate = new LinkedList<FacesListener>(this.delegate);
            }
            boolean removeAll = this.delegate.removeAll(c);
            // A delegate emptied by removeAll is set back to null through clear, so null stays the
            // empty state.
            if (this.delegate.isEmpty())
            {
                clear();
            }
            return removeAll;
        }
    }

    public boolean retainAll(Collection<?> c)
    {
        if (this.delegate == null)
        {
            return false;
        }
        else
        {
            // A single listener is held in an immutable collection
            if (this.delegate.size() == 1)
            {
                this.delegate = new LinkedList<FacesListener>(this.delegate);
            }
            boolean retainAll = this.delegate.retainAll(c);
            if (this.delegate.isEmpty())
            {
                clear();
            }
            return retainAll;
        }
    }

    public int size()
    {
        return this.delegate == null ? 0 : this.delegate.size();
    }

    public Object[] toArray()
    {
        // With no delegate the shared zero-length array is returned.
        return this.delegate != null ? this.delegate.toArray(EMPTY_ARRAY_FACES_LISTENER)
            : EMPTY_ARRAY_FACES_LISTENER;
    }

    public <FL> FL[] toArray(FL[] a)
    {
        return this.delegate != null ? this.delegate.toArray(a) : (FL[])Collections.EMPTY_LIST.toArray(a);
    }

    @Override
    @Deprecated
    public String toString()
    {
        return getClass().getName() + "{Delegate:" + SerializationHelper.toString(this.delegate) + "}";
    }
}
