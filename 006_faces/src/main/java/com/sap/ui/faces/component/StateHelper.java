/*
 * Converts attached objects into Serializable form for JSF state saving and back again. saveState
 * keeps Serializable objects as they are and wraps StateHolder objects, plus non-serializable map
 * keys, values and list elements, in a StateHelper recording the class name and the holder's own
 * saved state. A non-serializable Map becomes an array of key/value pairs and a List an array of
 * elements; other types throw. restoreState reverses this: wrappers recreate the recorded class
 * through its public no-argument constructor and feed it the saved state, arrays of arrays become
 * a HashMap and other arrays an ArrayList.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.StateHolder;
import javax.faces.context.FacesContext;

final class StateHelper
    implements Serializable
{
  private static final long serialVersionUID = -2295336926328596973L;
  /**
   * Fully qualified name of the StateHolder class to recreate; null when the saved object was
   * transient or merely Serializable.
   */
  private String className;
  /**
   * The holder's own saved state, or the object itself when it was Serializable but not a
   * StateHolder.
   */
  private Serializable savedState;

  private static final Class<?> loadClass(String name, Class<?> fallbackClass)
          throws ClassNotFoundException
  {
    Thread currentThread = Thread.currentThread();
    ClassLoader loader = currentThread.getContextClassLoader();
    // Prefers the thread's context class loader and falls back to the loader of fallbackClass; the
    // false argument loads the class without running its static initializers yet.
    if (loader == null) loader = fallbackClass.getClassLoader();
    return Class.forName(name, false, loader);
  }

  private static final <T> T newInstance(String className, Class<?> fallbackClass)
  {
    try
    {
      Class<?> toRestoreClass = loadClass(className, fallbackClass);
      try
      {
        // Requires a public no-argument constructor; every reflective failure, including a missing
        // class, is rethrown as this package's IllegalStateException carrying UIComponentBase.LOC
        // and the original exception as cause.
        Constructor<?> constructor = toRestoreClass.getConstructor(new Class[0]);
        Object newInstance = constructor.newInstance(new Object[0]);
        T result = (T)(newInstance);  // cast is ok
        return result;
      }
      catch (InstantiationException e)
      {
        throw new IllegalStateException(UIComponentBase.LOC, e.getMessage(), e);
      }
      catch (IllegalAccessException e)
      {
        throw new IllegalStateException(UIComponentBase.LOC, e.getMessage(), e);
      }
      catch (ClassCastException e)
      {
        throw new IllegalStateException(UIComponentBase.LOC, e.getMessage(), e);
      }
      catch (SecurityException e)
      {
        throw new IllegalStateException(UIComponentBase.LOC, e.getMessage(), e);
      }
      catch (NoSuchMethodException e)
      {
        throw new IllegalStateException(UIComponentBase.LOC, e.getMessage(), e);
      }
      catch (IllegalArgumentException e)
      {
        throw new IllegalStateException(UIComponentBase.LOC, e.getMessage(), e);
      }
      catch (InvocationTargetException e)
      {
        throw new IllegalStateException(UIComponentBase.LOC, e.getMessage(), e);
      }
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(UIComponentBase.LOC, e.getMessage(), e);
    }
  }

  public static final <T> T restoreState(FacesContext context, Serializable attachedObject)
  {
    if (null == attachedObject) return null;
    // A wrapped holder or value is rebuilt through restore.
    if ((attachedObject instanceof StateHelper)) return (T)(((StateHelper)attachedObject).restore(context));  // cast is ok
    if (attachedObject.getClass().isArray())
    {
      try
      {
        Object[] a = (Object[])attachedObject;
        // An empty array restores to null, not to an empty list or map.
        if  (a.length < 1)
          return null;
        // The first element decides the shape: if it is an array, every element is read as a [key,
        // value] pair, matching what saveState builds for a Map; [[k1, v1], [k2, v2]] becomes
        // {k1=v1, k2=v2}.
        if (a[0].getClass().isArray())
        {
          Map result = new HashMap(a.length);
          for (Object entryObject : a)
          {
            Object[] entry = (Object[])entryObject;
            // Keys and values stored as StateHelper instances are restored; other values are used
            // as stored.
            Object key = ((entry[0] instanceof StateHelper) ? ((StateHelper)entry[0]).restore(context) : entry[0]);
            Object value = ((entry[1] instanceof StateHelper) ? ((StateHelper)entry[1]).restore(context) : entry[1]);
            result.put(key, value);
          }
          return (T)(result);  // cast is ok
        }
        ArrayList result = new ArrayList(a.length);
        for (Object entry : a)
        {
          Object element = ((entry instanceof StateHelper) ? ((StateHelper)entry).restore(context) : entry);
          result.add(element);
        }
        return (T)(result);  // cast is ok
      }
      catch (Exception e)
      {
        // An array that fits neither shape, for example a primitive array or a pair with fewer
        // than two entries, is logged at INFO and returned unchanged.
        Logger.getAnonymousLogger().log(Level.INFO, e.getMessage());
        return (T)(attachedObject);  // cast is ok
      }
    }
    return (T)(attachedObject);  // cast is ok
  }

  public static final Serializable saveState(FacesContext context, Object attachedObject)
  {
    if (null == attachedObject) return null;
    // Already wrapped objects pass through, so saving twice does not nest wrappers.
    if ((attachedObject instanceof StateHelper)) return ((StateHelper)attachedObject);
    // StateHolder is tested before Serializable, so a serializable holder is still saved through
    // its own saveState.
    if ((attachedObject instanceof StateHolder)) return (new StateHelper(context, attachedObject));
    // A Serializable Map or List stops here and is kept whole; only non-serializable maps and
    // lists reach the branches below.
    if ((attachedObject instanceof Serializable)) return ((Serializable)attachedObject);  // cast is ok
    if ((attachedObject instanceof Map))
    {
      Map<?, ?> attachedMap = (Map)attachedObject;
      List<Serializable[]> resultList = new ArrayList<>(attachedMap.size());
      for (Map.Entry<?, ?> entry : attachedMap.entrySet())
      {
        Serializable[] r = new Serializable[2];
        Object key = entry.getKey();
        // An entry that is neither StateHolder nor Serializable yields a wrapper with null class
        // name and null state, which restores to null.
        r[0] = ((key instanceof Serializable) ? (Serializable)key : new StateHelper(context, key));
        Object value = entry.getValue();
        r[1] = ((value instanceof Serializable) ? (Serializable)value : new StateHelper(context, value));
        resultList.add(r);
      }
      // Returned as an Object[] of pairs, which restoreState recognises by its first element being
      // an array; an empty map gives an empty array, which restores to null.
      return resultList.toArray();
    }
    if ((attachedObject instanceof List)) {
      List<?> attachedList = (List)attachedObject;
      List<Serializable> resultList = new ArrayList<>(attachedList.size());
      for (Object entry : attachedList)
      {
        Serializable stateHelper = ((entry instanceof Serializable) ? (Serializable)entry : new StateHelper(context, entry));

        resultList.add(stateHelper);
      }
      return resultList.toArray();
    }
    throw new UnsupportedOperationException(UIComponentBase.LOC);
  }

  protected StateHelper(FacesContext context, Object toSave)
  {
    if ((toSave instanceof StateHolder))
    {
      // A transient holder records no class name and no state, so it restores to null.
      if (((StateHolder)toSave).isTransient() == false)
      {
        this.savedState = ((Serializable)((StateHolder)toSave).saveState(context));  // cast is ok
        this.className = toSave.getClass().getName();
      }
      else
      {
        this.className = null;
      }
    } else if ((toSave instanceof Serializable))
    {
      this.savedState = ((Serializable)toSave);  // cast is ok
      this.className = null;
    }
  }

  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    if ((obj instanceof StateHelper) == false) return false;
    StateHelper c = (StateHelper)obj;
    return (SerializationHelper.equals(this.className, c.className)) && (SerializationHelper.equals(this.savedState, c.savedState));
  }

  public int hashCode()
  {
    // Starts from 0 and folds the class name, then the state, so wrappers that are equal hash
    // alike.
    int hc = 0;
    hc = SerializationHelper.hashCode(hc, this.className);
    hc = SerializationHelper.hashCode(hc, this.savedState);
    return hc;
  }

  public final Object restore(FacesContext context)
          throws java.lang.IllegalStateException
  {
    // A wrapper around a plain Serializable value returns that value, unwrapping one more level
    // when the value is itself a StateHelper.
    if ((null == this.className) && (null != this.savedState) && ((this.savedState instanceof Serializable)))
    {
      if ((this.savedState instanceof StateHelper))
        return ((StateHelper)this.savedState).restore(context);
      return this.savedState;
    }
    if (this.className == null) return null;
    // A new instance of the recorded class is created and then given the saved state; a holder
    // whose saved state was null comes back freshly constructed.
    StateHolder result = (StateHolder)newInstance(this.className, StateHelper.class);
    if (null != result) {
      if (null != this.savedState) result.restoreState(context, this.savedState);
    }
    return result;
  }

  @Deprecated
  public String toString()
  {
    return getClass().getName() + '{' + 'C' + 'l' + 'a' + 's' + 's' + 'N' + 'a' + 'm' + 'e' + ':' + this.className + ',' + 'S' + 'a' + 'v' + 'e' + 'd' + 'S' + 't' + 'a' + 't' + 'e' + ':' + this.savedState + '}';
  }
}
