/*
 * Static helpers used by the component classes for equals, hashCode and toString. They provide
 * null-tolerant equality and a hash chain that folds one value at a time into a running value with
 * multiplier 59. String rendering walks arrays, maps and collections recursively and can show a
 * single named bean property of each leaf instead of the leaf itself. The private constructor
 * keeps the class from being instantiated.
 */
package com.sap.ui.faces.component;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

final class SerializationHelper
    implements Serializable
{
  /**
   * Empty argument array passed to each getter invoked through reflection.
   */
  private static final Object[] GETTER_ARGUMENS = new Object[0];
  private static final int hashMultiplier = 59;
  private static final long serialVersionUID = 113723501106689233L;

  protected static final boolean equals(boolean value1, boolean value2)
  {
    return value1 == value2;
  }

  protected static final boolean equals(float value1, float value2)
  {
    return value1 == value2;
  }

  protected static final boolean equals(int value1, int value2)
  {
    return value1 == value2;
  }

  protected static final boolean equals(Object value1, Object value2)
  {
    if (value1 == value2) return true;
    // Two nulls are already caught by the identity test, so in practice a null value1 with a
    // non-null value2 gives false and otherwise value1.equals decides.
    return ((value1 == null) && (value2 == null)) || ((value1 != null) && (value1.equals(value2)));
  }

  protected static final int hashCode(int currentHashValue, boolean x) {
    // Each step multiplies the running value by 59, adds the new value and takes the remainder by
    // Integer.MAX_VALUE; the multiplication can wrap and % keeps the sign, so results may be
    // negative.
    return (hashMultiplier * currentHashValue + (x ? 1 : 0)) % Integer.MAX_VALUE;
  }

  protected static final int hashCode(int currentHashValue, double x) {
    // Zero of either sign folds to 0L; any other double goes through its raw bit pattern to the
    // long overload.
    return hashCode(currentHashValue, x == 0.0D ? 0L : Double.doubleToLongBits(x));
  }

  protected static final int hashCode(int currentHashValue, float x) {
    // Both 0.0f and -0.0f compare == and hash to 0 here, consistent with equals(float, float).
    return hashCode(currentHashValue, x == 0.0F ? 0 : Float.floatToIntBits(x)) % Integer.MAX_VALUE;
  }

  protected static final int hashCode(int currentHashValue, int x) {
    // Example: hashCode(1, 5) is (59 * 1 + 5) % Integer.MAX_VALUE, which is 64.
    return (hashMultiplier * currentHashValue + x) % Integer.MAX_VALUE;
  }

  protected static final int hashCode(int currentHashValue, long x) {
    return hashMultiplier * currentHashValue + (int)(hashMultiplier * (x >>> 32) + (x & 0xFFFFFFFFFFFFFFFFL));
  }

  protected static final int hashCode(int currentHashValue, Object x) {
    // Null contributes 0; otherwise the object's own hashCode is folded in.
    return hashCode(currentHashValue, x == null ? 0 : x.hashCode()) % Integer.MAX_VALUE;
  }

  protected static final int hashCode(int currentHashValue, Object[] x)
  {
    int tempHashValue = currentHashValue;
    // Elements are folded in order, so the same elements in another order usually give another
    // value; x must not be null.
    for (int i = 0; i < x.length; i++)
      tempHashValue = hashCode(tempHashValue, x[i]);
    return tempHashValue;
  }

  protected static final String toString(Map<?, ?> o)
  {
    return toString(o, null);
  }

  protected static final String toString(Map<?, ?> o, String property)
  {
    // A null map renders as {}.
    if (o == null) return Collections.EMPTY_MAP.toString();
    String result = "{";
    for (Map.Entry<?, ?> o1 : o.entrySet())
    {
      // result is just "{" until the first entry is added, so each entry but the first gets a
      // leading comma; {a=1, b=2} renders as {a:1,b:2}.
      if (result.length() > 1) result = result + ",";
      Object key = o1.getKey();
      String key1 = toString(key);
      result = result + key1;
      result = result + ":";
      Object value = o1.getValue();
      String value1 = toString(value, property);
      result = result + value1;
    }
    return result + "}";
  }

  protected static final String toString(Collection<?> o, String property)
  {
    // A null collection renders as [].
    if (o == null) return Collections.EMPTY_LIST.toString();
    ArrayList<String> a = new ArrayList<>(o.size());
    for (Object o1 : o)
    {
      String string = toString(o1, property);
      a.add(string);
    }
    return a.toString();
  }

  protected static final String toString(Collection<?> o)
  {
    return toString(o, null);
  }

  @Deprecated
  protected static final String toString(Object o)
  {
    if (o == null) return "null";
    // Arrays are cast to Object[], so this overload expects arrays of references.
    if (o.getClass().isArray()) return toString((Object[])o);
    if ((o instanceof Map)) return toString((Map)o);
    if ((o instanceof Collection)) return toString((Collection)o);
    return o.toString();
  }

  protected static final String toString(Object o, String property)
  {
    // A null leaf renders as [], unlike the one-argument overload, which gives null.
    if (o == null) return Collections.EMPTY_LIST.toString();
    if (o.getClass().isArray()) return toString((Object[])o, property);
    if ((o instanceof Map)) return toString((Map)o, property);
    if ((o instanceof Collection)) return toString((Collection)o, property);
    // Without a property name each leaf is shown through String.valueOf.
    if (property == null) return String.valueOf(o);
    try {
      Class<? extends Object> beanClass = o.getClass();
      // Uses java.beans introspection on the leaf's class and renders what the getter of the
      // exactly matching property returns; that value goes through the one-argument toString, so
      // nested containers are expanded but not filtered by property again.
      BeanInfo beanInfo = Introspector.getBeanInfo(beanClass);
      PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
      for (PropertyDescriptor d : propertyDescriptors)
      {
        String name = d.getName();
        if (name.contentEquals(property) == true)
        {
          Method method = d.getReadMethod();
          Object invoke = method.invoke(o, GETTER_ARGUMENS);
          return toString(invoke);
        }
      }
    }
    catch (Exception e)
    {
      // Any introspection or invocation failure, including an exception thrown by the getter,
      // surfaces as an unchecked RuntimeException.
      throw new RuntimeException(e);
    }
    // When no property carries that name, the fixed marker ??? is returned.
    return "???";
  }

  protected static final String toString(Object[] o)
  {
    return Arrays.deepToString(o);
  }

  protected static final String toString(Object[] o, String property)
  {
    // Null or empty arrays fall back to Arrays.deepToString, which gives null or [].
    if ((o == null) || (o.length == 0)) return toString(o);
    ArrayList<String> a = new ArrayList<>(o.length);
    for (Object element : o)
    {
      a.add(toString(element, property));
    }
    return a.toString();
  }

  private SerializationHelper() {
  }
}
