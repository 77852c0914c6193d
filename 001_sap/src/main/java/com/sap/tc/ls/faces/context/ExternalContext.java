/*
 * Request-scoped view over the JSF external context that gathers request parameters, header
 * values, request attributes, cookies, session, application and init-parameter maps and offers
 * typed lookups across them. getInstance builds one instance per request and caches it in the
 * request map under the class name. The typed lookups go through getParameter, which searches an
 * ordered list of maps, tries each name with the package prefix before the plain name, and turns
 * raw values into the requested type with convert. The map getters return the captured maps, while
 * most other servlet-style operations throw UnsupportedOperationException.
 */
package com.sap.tc.ls.faces.context;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.Principal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.servlet.http.Cookie;

public final class ExternalContext extends javax.faces.context.ExternalContext implements Serializable {

  private static final String EMPTY_STRING = "";

  /**
   * Request-map key under which the per-request instance is cached.
   */
  private static final String KEY_SCOPE = ExternalContext.class.getName();

  private static final Logger LOC = Logger.getLogger(ExternalContext.class.getName());

  /**
   * Package name plus a dot; getParameter tries PREFIX + name first, e.g.
   * "com.sap.tc.ls.faces.context.debug" before "debug".
   */
  private static final String PREFIX = ExternalContext.class.getPackage().getName() + ".";

  private static final long serialVersionUID = 8148281159579688314L;

  /**
   * Flattens collections and arrays element by element. Empty gives null, one element gives that
   * element converted, and more give a returnType array; e.g. ["1","2"] with Integer gives
   * Integer[]{1,2}. A cookie stands for its value. Parse failures such as NumberFormatException
   * propagate to the caller.
   */
  private static final <T> Object convert(final Class<T> returnType, final String name, final Object values) {
    if (values == null) {
      return null;
    }
    // A cookie is reduced to its value before the scalar rules below.
    Object value = values instanceof Cookie ? ((Cookie) values).getValue() : values;
    // Collections are split only when returnType is itself a Collection type; otherwise a
    // collection falls through to the scalar rules as a whole.
    if (values instanceof Collection && Collection.class.isAssignableFrom(returnType)) {
      final Collection<?> array = (Collection<?>) values;
      final int size = array.size();
      switch (size) {
        case 0:
          return null;
        // A one-element collection yields the converted element itself, not an array.
        case 1:
          final Iterator<?> iterator = array.iterator();
          final Object next = iterator.next();
          return convert(returnType, name, next);
        default:
          // Each element is converted on its own and stored into a new array whose component type
          // is returnType.
          final T[] a = (T[]) Array.newInstance(returnType, size);
          int i = 0;
          for (final Object v : array) {
            a[i] = (T) convert(returnType, name, v);
            i++;
          }
          return a;
      }
    }
    // Arrays such as the String[] values of parameter and header maps are split whatever
    // returnType is; e.g. {"7"} with Integer gives 7, and an empty array gives null.
    if (values instanceof Object[]) {
      final Object[] array = (Object[]) values;
      final int size = array.length;
      switch (size) {
        case 0:
          return null;
        case 1:
          return convert(returnType, name, array[0]);
        default:
          final T[] a = (T[]) Array.newInstance(returnType, size);
          for (int i = 0; i < size; i++) {
            a[i] = (T) convert(returnType, name, array[i]);
          }
          return a;
      }
    }
    // An empty value counts as missing, so getParameter goes on to the next key or map.
    if (returnType == null || EMPTY_STRING.equals(value)) {
      return null;
    }
    // Matches String and its supertypes, so asking for Object yields the string form, e.g. Integer
    // 5 becomes "5".
    if (returnType.isAssignableFrom(String.class)) {
      return String.valueOf(value);
    }
    // Boolean.valueOf gives true only for "true" in any letter case; "yes" or "1" give false.
    if (boolean.class.isAssignableFrom(returnType) || Boolean.class.isAssignableFrom(returnType)) {
      return Boolean.valueOf(String.valueOf(value));
    }
    // Non-numeric text such as "1.5" throws NumberFormatException here; getParameter catches it.
    if (int.class.isAssignableFrom(returnType) || Integer.class.isAssignableFrom(returnType)) {
      return Integer.valueOf(String.valueOf(value));
    }
    if (float.class.isAssignableFrom(returnType) || Float.class.isAssignableFrom(returnType)) {
      return Float.valueOf(String.valueOf(value));
    }
    if (String.class.isAssignableFrom(returnType)) {
      return String.valueOf(String.valueOf(value));
    }
    // Enum.valueOf needs the exact constant name and throws IllegalArgumentException otherwise.
    if (Enum.class.isAssignableFrom(returnType)) {
      final Class<Enum> enumClass = (Class<Enum>) returnType;
      final Enum enumValue = Enum.valueOf(enumClass, String.valueOf(value));
      return enumValue;
    }
    if (double.class.isAssignableFrom(returnType) || Double.class.isAssignableFrom(returnType)) {
      return Double.valueOf(String.valueOf(value));
    }
    if (byte.class.isAssignableFrom(returnType) || Byte.class.isAssignableFrom(returnType)) {
      return Byte.valueOf(String.valueOf(value));
    }
    // Any other type gets the raw value back; getParameter then drops it if it is not an instance
    // of returnType.
    return value;
  }

  /**
   * Builds from explicit maps with no delegate, so log(String, Throwable) on the result throws;
   * like the public getInstance it reuses and caches the instance in the given requestMap.
   */
  @Deprecated
  private static final ExternalContext getInstance(final Map<String, ? extends Object> requestParameterValuesMap, final Map<String, Object> requestMap, final Map<String, Object> requestHeaderMap, final Map<String, Object> requestCookieMap, final Map<String, Object> sessionMap, final Map initParameter, final Map applicationParameter, final Locale locale) {
    final ExternalContext object = (ExternalContext) requestMap.get(KEY_SCOPE);
    if (object != null) {
      return object;
    }
    final ExternalContext result = new ExternalContext(null, requestParameterValuesMap, requestMap, requestHeaderMap, requestCookieMap, sessionMap, initParameter, applicationParameter, locale);
    requestMap.put(KEY_SCOPE, result);
    return result;
  }

  @Deprecated
  public static final ExternalContext getInstance() {
    final FacesContext context = FacesContext.getCurrentInstance();
    if (context != null) {
      final javax.faces.context.ExternalContext delegate = context.getExternalContext();
      if (delegate != null) {
        final Map<String, Object> requestMap = delegate.getRequestMap();
        final ExternalContext object = (ExternalContext) requestMap.get(KEY_SCOPE);
        if (object != null) {
          return object;
        }
        final UIViewRoot viewRoot = context.getViewRoot();
        // The view root's locale is preferred when a view root exists and a view handler is
        // configured; otherwise the request's own locale is used.
        final Locale locale = viewRoot != null && context.getApplication().getViewHandler() != null ? viewRoot.getLocale() : delegate.getRequestLocale();
        try {
          final ExternalContext result = new ExternalContext(delegate, locale);
          requestMap.put(KEY_SCOPE, result);
          return result;
        } catch (final Exception e) {
          LOC.log(Level.SEVERE, e.getMessage(), e);
          return null;
        }
      }
      return null;
    }
    return null;
  }

  private final Map<String, Object> applicationParameter;

  private final javax.faces.context.ExternalContext delegate;

  private final Map<String, Object> initParameter;

  private final Locale locale;

  private final Map<String, Object> requestCookieMap;

  private final Map<String, ? extends Object> requestHeaderMap;

  private final Map<String, Object> requestMap;

  private final Map<String, ? extends Object> requestParameterValuesMap;

  private final Map<String, Object> sessionMap;

  /**
   * All maps in lookup order: parameters, header values, request attributes, cookies, session,
   * application, init parameters.
   */
  private final Map<String, Object>[] fallbackListOfMaps;

  /**
   * The first four maps of fallbackListOfMaps, the request-level ones only.
   */
  private final Map<String, Object>[] requestScopeListOfMaps;

  /**
   * Captures the delegate's maps once; headers come from the multi-valued header map, so each
   * header value is a String array.
   */
  private ExternalContext(final javax.faces.context.ExternalContext delegate, final Locale locale) {
    this(delegate, delegate.getRequestParameterValuesMap(), delegate.getRequestMap(), delegate.getRequestHeaderValuesMap(), delegate.getRequestCookieMap(), delegate.getSessionMap(), delegate.getInitParameterMap(), delegate.getApplicationMap(),
         locale);
  }

  private ExternalContext(final javax.faces.context.ExternalContext delegate, final Map<String, ? extends Object> requestParameterValuesMap, final Map<String, Object> requestMap, final Map<String, ? extends Object> requestHeaderMap,
                          final Map<String, Object> requestCookieMap, final Map<String, Object> sessionMap, final Map initParameter, final Map applicationParameter, final Locale locale) {
    this.delegate = delegate;
    this.requestParameterValuesMap = requestParameterValuesMap;
    this.requestMap = requestMap;
    this.requestHeaderMap = requestHeaderMap;
    this.requestCookieMap = requestCookieMap;
    this.sessionMap = sessionMap;
    this.applicationParameter = applicationParameter;
    this.initParameter = initParameter;
    this.locale = locale;
    // Array order sets precedence: a name present both as request parameter and as session
    // attribute resolves to the parameter.
    this.fallbackListOfMaps = new Map[] { requestParameterValuesMap, requestHeaderMap, requestMap, requestCookieMap, sessionMap, applicationParameter, initParameter };
    this.requestScopeListOfMaps = new Map[] { requestParameterValuesMap, requestHeaderMap, requestMap, requestCookieMap };
  }

  /**
   * Returns the first usable value found, scanning maps in the given order and, within each map,
   * the prefixed name before the plain one; null when nothing matches.
   */
  private final <T> T getParameter(final Class<T> returnType, final String name, final boolean allValues, final Map<String, ? extends Object>... parameters) {
    if (parameters != null && name != null) {
      // the package-qualified name is tried before the plain name in each map
      final String[] names = new String[] { PREFIX + name, name };
      for (final Map<String, ? extends Object> parameter : parameters) {
        for (final String key : names) {
          try {
            final Object values = parameter.get(key);
            // convert may hand back an array, a single converted value or null.
            final Object convertedValue = convert(returnType, name, values);
            // For multi-valued results only the first element is returned, unless all values are
            // asked for.
            if (convertedValue instanceof Object[]) {
              final T convert = (T) (allValues ? convertedValue : ((Object[]) convertedValue)[0]);
              return convert;
            }
            // Missing or empty values move on to the next key.
            if (convertedValue == null) {
              continue;
            }
            // Class.isAssignableFrom rejects boxed values for primitive types, so these pairs are
            // accepted directly; e.g. int.class with "5" yields Integer 5.
            if ((returnType == boolean.class && (convertedValue instanceof Boolean)) || (returnType == int.class && (convertedValue instanceof Integer)) || (returnType == float.class && (convertedValue instanceof Float))
                || (returnType == char.class && (convertedValue instanceof Character)) || (returnType == byte.class && (convertedValue instanceof Byte))
                || (returnType == double.class && (convertedValue instanceof Double))) {
              return (T) convertedValue;
            }
            // A value of the wrong type is skipped; e.g. Long.class with "5" stays a String after
            // convert, so the search continues and can end in null.
            final boolean assignableFrom2 = returnType.isAssignableFrom(convertedValue.getClass());
            if (!assignableFrom2) {
              continue;
            }
            return (T) convertedValue;
          } catch (final Exception e) {
            // Conversion errors go to log(String, Throwable), which throws when there is no
            // delegate, and then to FINE logging; when both return, the search continues with the
            // next key.
            final String message = e.getMessage();
            log(message, e);
            LOC.log(Level.FINE, message, e);
          }
        }
      }
      return null;
    }
    // A null name or map list is rejected with UnsupportedOperationException.
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  protected Object clone() throws CloneNotSupportedException {
    // Cloning is refused, so the per-request instance cannot be copied through clone.
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public void dispatch(final String path) throws IOException {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public String encodeActionURL(final String url) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public String encodeNamespace(final String name) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public String encodeResourceURL(final String url) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public boolean equals(final Object obj) {
    return super.equals(obj);
  }

  @Override
  @Deprecated
  public Map<String, Object> getApplicationMap() {
    // Each map getter throws instead of returning null when its captured map is missing.
    if (applicationParameter == null) {
      throw new UnsupportedOperationException();
    }
    return applicationParameter;
  }

  @Override
  @Deprecated
  public String getAuthType() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public Object getContext() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public String getInitParameter(final String name) {
    // Reads the captured init-parameter map directly and returns the value's string form, or null
    // when the name is absent.
    final Object value = initParameter.get(name);
    return value == null ? null : value.toString();
  }

  @Override
  public Map getInitParameterMap() {
    if (initParameter == null) {
      throw new UnsupportedOperationException();
    }
    return initParameter;
  }

  @Override
  @Deprecated
  public String getRemoteUser() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public Object getRequest() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public String getRequestCharacterEncoding() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public String getRequestContentType() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public String getRequestContextPath() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public Map<String, Object> getRequestCookieMap() {
    if (requestCookieMap == null) {
      throw new UnsupportedOperationException();
    }
    return requestCookieMap;
  }

  public final <T> T getRequestHeader(final Class<T> returnType, final String name) {
    // Searches only the header values map; a header with several values yields its first one.
    return getParameter(returnType, name, false, getRequestHeaderValuesMap());
  }

  @Override
  @Deprecated
  public Map<String, String> getRequestHeaderMap() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public Map<String, String[]> getRequestHeaderValuesMap() {
    if (requestHeaderMap == null) {
      throw new UnsupportedOperationException();
    }
    // Unchecked cast: the entries are whatever the delegate's header values map holds.
    final Map<String, String[]> m = (Map<String, String[]>) requestHeaderMap;
    return m;
  }

  @Override
  public Locale getRequestLocale() {
    // Locale chosen when the instance was created, not read again from the request.
    return locale;
  }

  @Override
  @Deprecated
  public Iterator<Locale> getRequestLocales() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public Map<String, Object> getRequestMap() {
    if (requestMap == null) {
      throw new UnsupportedOperationException();
    }
    return requestMap;
  }

  public final <T> T getRequestParameter(final Class<T> returnType, final String name) {
    // Defaults to the request-level maps only, leaving out session, application and init
    // parameters.
    return getRequestParameter(returnType, name, true);
  }

  public final <T> T getRequestParameter(final Class<T> returnType, final String name, final boolean onlyFromRequestScope) {
    // With onlyFromRequestScope false the lookup also falls back to session, application and
    // init-parameter maps, in that order.
    final Map<String, Object>[] maps = onlyFromRequestScope ? requestScopeListOfMaps : fallbackListOfMaps;
    final T t = getParameter(returnType, name, false, maps);
    return t;
  }

  public final <T> T[] getRequestParameters(final Class<T> returnType, final String name, final boolean onlyFromRequestScope) {
    final Map<String, Object>[] maps = onlyFromRequestScope ? requestScopeListOfMaps : fallbackListOfMaps;
    final Object t = getParameter(returnType, name, true, maps);
    // Several values come back as an array; a single value is wrapped as a one-element array, and a
    // missing value gives {null}.
    if (t instanceof Object[]) {
      return (T[]) t;
    }
    // The array component type is returnType, e.g. String.class with "a" gives a one-element
    // String array holding "a".
    final T[] a = (T[]) Array.newInstance(returnType, 1);
    a[0] = (T) t;
    return a;
  }

  @Override
  @Deprecated
  public Map<String, String> getRequestParameterMap() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public Iterator<String> getRequestParameterNames() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public Map<String, String[]> getRequestParameterValuesMap() {
    if (requestParameterValuesMap == null) {
      throw new UnsupportedOperationException();
    }
    final Map<String, String[]> m = (Map<String, String[]>) requestParameterValuesMap;
    return m;
  }

  @Override
  @Deprecated
  public String getRequestPathInfo() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public String getRequestServletPath() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public URL getResource(final String path) throws MalformedURLException {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public InputStream getResourceAsStream(final String path) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public Set<String> getResourcePaths(final String path) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public Object getResponse() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public String getResponseCharacterEncoding() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public String getResponseContentType() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public Object getSession(final boolean create) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public Map<String, Object> getSessionMap() {
    if (sessionMap == null) {
      throw new UnsupportedOperationException();
    }
    return sessionMap;
  }

  @Override
  @Deprecated
  public Principal getUserPrincipal() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public int hashCode() {
    return super.hashCode();
  }

  @Override
  @Deprecated
  public boolean isUserInRole(final String role) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public void log(final String message) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void log(final String message, final Throwable exception) {
    // Only this two-argument log forwards to the delegate; an instance built without one throws
    // instead.
    if (delegate != null) {
      delegate.log(message, exception);
    } else {
      throw new UnsupportedOperationException();
    }
  }

  @Override
  @Deprecated
  public void redirect(final String url) throws IOException {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public void setRequest(final Object request) {
    // Request and response state cannot be changed through this view; each of the setters below
    // throws.
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public void setRequestCharacterEncoding(final String encoding) throws UnsupportedEncodingException {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public void setResponse(final Object response) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public void setResponseCharacterEncoding(final String encoding) {
    throw new UnsupportedOperationException();
  }

}
