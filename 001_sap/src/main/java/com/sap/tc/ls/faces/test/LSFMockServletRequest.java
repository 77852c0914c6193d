/*
 * A self-contained HTTP request for tests: a POST to "/faces" on localhost, with a request path
 * fixed by two constants and static values for server, client and protocol. Parameters and headers
 * are kept in maps whose values may be single Strings or String arrays. The toArray helper
 * normalises both kinds for every single-value and multi-value getter. A nested session class
 * stores attributes in memory, and getSession creates at most one session per request object. Only
 * attributes, parameters, headers, character encoding and the session hold state; the body is
 * always empty.
 */
package com.sap.tc.ls.faces.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

/**
 * HTTP request of the test context. Its parameter map is mutable: a value is either a String or
 * a String array, and both are read back through getParameter and getParameterValues.
 */
final class LSFMockServletRequest implements HttpServletRequest {

  /**
   * Session of the test context: it keeps its attributes for as long as the request lives.
   */
  private static final class Session implements HttpSession {

    /**
     * Stored in a plain HashMap, so a session is meant for use by one thread at a time.
     */
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    /**
     * Also returned as the last access time, since no access is ever recorded.
     */
    private final long creationTime = System.currentTimeMillis();

    /**
     * A random UUID, unique per session, which getRequestedSessionId on the owning request also
     * reports.
     */
    private final String id = UUID.randomUUID().toString();

    /**
     * Stays -1 unless set, and nothing in this class acts on the value.
     */
    private int maxInactiveInterval = -1;

    public Object getAttribute(final String name) {
      return attributes.get(name);
    }

    public Enumeration<String> getAttributeNames() {
      // The names are copied first, so callers may remove attributes while walking the
      // enumeration.
      return Collections.enumeration(new ArrayList<String>(attributes.keySet()));
    }

    public long getCreationTime() {
      return creationTime;
    }

    public String getId() {
      return id;
    }

    public long getLastAccessedTime() {
      return creationTime;
    }

    public int getMaxInactiveInterval() {
      return maxInactiveInterval;
    }

    public ServletContext getServletContext() {
      return null;
    }

    @Deprecated
    public HttpSessionContext getSessionContext() {
      return null;
    }

    @Deprecated
    public Object getValue(final String name) {
      return getAttribute(name);
    }

    @Deprecated
    public String[] getValueNames() {
      return attributes.keySet().toArray(new String[0]);
    }

    public void invalidate() {
      // Clearing the attributes is all invalidate does. The session object stays attached to its
      // request, keeps its id and goes on accepting attributes.
      attributes.clear();
    }

    public boolean isNew() {
      return false;
    }

    @Deprecated
    public void putValue(final String name, final Object value) {
      setAttribute(name, value);
    }

    public void removeAttribute(final String name) {
      attributes.remove(name);
    }

    @Deprecated
    public void removeValue(final String name) {
      removeAttribute(name);
    }

    public void setAttribute(final String name, final Object value) {
      if (value == null) {
        attributes.remove(name);
      } else {
        attributes.put(name, value);
      }
    }

    public void setMaxInactiveInterval(final int interval) {
      this.maxInactiveInterval = interval;
    }
  }

  /**
   * Empty, so request URIs start directly with the servlet path, and the mock servlet context
   * reports the same value.
   */
  static final String CONTEXT_PATH = "";

  private static final String SERVLET_PATH = "/faces";

  private final Map<String, Object> attributes = new HashMap<String, Object>();

  private String characterEncoding;

  private final Map<String, Object> headers = new HashMap<String, Object>();

  /**
   * Raw so tests can put either a String or a String array under one name through getParameterMap.
   */
  @SuppressWarnings("rawtypes")
  private final Map parameters = new HashMap();

  private final String pathToStaticResources;

  /**
   * Created lazily by getSession(true) and never replaced, so every later call returns the same
   * session.
   */
  private Session session;

  public LSFMockServletRequest(final String pathToStaticResources) {
    this.pathToStaticResources = pathToStaticResources;
  }

  /**
   * Normalises a stored value for the getters: null stays null, a String array is returned as is,
   * and anything else becomes a one-element array of its string form. For example, "x" gives
   * {"x"}, and the Integer 5 gives {"5"}.
   */
  private static String[] toArray(final Object value) {
    if (value == null) {
      return null;
    }
    return value instanceof String[] ? (String[]) value : new String[] { String.valueOf(value) };
  }

  public Object getAttribute(final String name) {
    return attributes.get(name);
  }

  public Enumeration<String> getAttributeNames() {
    return Collections.enumeration(new ArrayList<String>(attributes.keySet()));
  }

  public String getAuthType() {
    return null;
  }

  public String getCharacterEncoding() {
    return characterEncoding;
  }

  public int getContentLength() {
    return -1;
  }

  public String getContentType() {
    return null;
  }

  public String getContextPath() {
    return CONTEXT_PATH;
  }

  public Cookie[] getCookies() {
    return null;
  }

  public long getDateHeader(final String name) {
    final String value = getHeader(name);
    // Header values are read as decimal numbers; a missing header gives -1, and a non-numeric one
    // throws NumberFormatException from parseLong.
    return value == null ? -1 : Long.parseLong(value);
  }

  public String getHeader(final String name) {
    final String[] values = toArray(headers.get(name));
    // The first of several values wins, and an empty array counts as absent.
    return values == null || values.length == 0 ? null : values[0];
  }

  public Enumeration<String> getHeaderNames() {
    return Collections.enumeration(new ArrayList<String>(headers.keySet()));
  }

  public Enumeration<String> getHeaders(final String name) {
    final String[] values = toArray(headers.get(name));
    final List<String> list = new ArrayList<String>();
    if (values != null) {
      Collections.addAll(list, values);
    }
    return Collections.enumeration(list);
  }

  public ServletInputStream getInputStream() {
    // There is no raw body; reading the body through getReader always yields an empty stream.
    throw new IllegalStateException();
  }

  public int getIntHeader(final String name) {
    final String value = getHeader(name);
    return value == null ? -1 : Integer.parseInt(value);
  }

  public String getLocalAddr() {
    return "127.0.0.1";
  }

  public Locale getLocale() {
    return Locale.getDefault();
  }

  public Enumeration<Locale> getLocales() {
    return Collections.enumeration(Collections.singletonList(getLocale()));
  }

  public String getLocalName() {
    return "localhost";
  }

  public int getLocalPort() {
    return 80;
  }

  public String getMethod() {
    return "POST";
  }

  public String getParameter(final String name) {
    final String[] values = getParameterValues(name);
    // For example, a parameter stored as {"1", "2"} gives "1" here, and a parameter stored as an
    // empty array gives null.
    return values == null || values.length == 0 ? null : values[0];
  }

  /**
   * Returns the mutable parameter map: a value is a String or a String array.
   */
  @SuppressWarnings("rawtypes")
  public Map getParameterMap() {
    return parameters;
  }

  @SuppressWarnings("unchecked")
  public Enumeration<String> getParameterNames() {
    // The names are copied, so the map may be changed while the enumeration is in use.
    return Collections.enumeration(new ArrayList<String>(parameters.keySet()));
  }

  public String[] getParameterValues(final String name) {
    return toArray(parameters.get(name));
  }

  public String getPathInfo() {
    return null;
  }

  public String getPathTranslated() {
    return null;
  }

  public String getProtocol() {
    return "HTTP/1.1";
  }

  public String getQueryString() {
    return null;
  }

  public BufferedReader getReader() {
    return new BufferedReader(new StringReader(""));
  }

  @Deprecated
  public String getRealPath(final String path) {
    // Unlike the servlet context, the file is not checked for existence, so any path under the
    // folder gets an absolute path.
    return pathToStaticResources == null ? null : new File(pathToStaticResources, path).getAbsolutePath();
  }

  public String getRemoteAddr() {
    return "127.0.0.1";
  }

  public String getRemoteHost() {
    return "localhost";
  }

  public int getRemotePort() {
    return 0;
  }

  public String getRemoteUser() {
    return null;
  }

  public RequestDispatcher getRequestDispatcher(final String path) {
    return null;
  }

  public String getRequestedSessionId() {
    return session == null ? null : session.getId();
  }

  public String getRequestURI() {
    return CONTEXT_PATH + SERVLET_PATH;
  }

  public StringBuffer getRequestURL() {
    return new StringBuffer("http://localhost").append(getRequestURI());
  }

  public String getScheme() {
    return "http";
  }

  public String getServerName() {
    return "localhost";
  }

  public int getServerPort() {
    return 80;
  }

  public String getServletPath() {
    return SERVLET_PATH;
  }

  public HttpSession getSession() {
    return getSession(true);
  }

  public HttpSession getSession(final boolean create) {
    // With create false and no session yet, null is returned and no session is made.
    if (session == null && create) {
      session = new Session();
    }
    return session;
  }

  public Principal getUserPrincipal() {
    return null;
  }

  public boolean isRequestedSessionIdFromCookie() {
    return false;
  }

  @Deprecated
  public boolean isRequestedSessionIdFromUrl() {
    return false;
  }

  public boolean isRequestedSessionIdFromURL() {
    return false;
  }

  public boolean isRequestedSessionIdValid() {
    // True from the moment a session exists, even after invalidate, because invalidate leaves the
    // session attached.
    return session != null;
  }

  public boolean isSecure() {
    return false;
  }

  public boolean isUserInRole(final String role) {
    return false;
  }

  public void removeAttribute(final String name) {
    attributes.remove(name);
  }

  public void setAttribute(final String name, final Object o) {
    if (o == null) {
      attributes.remove(name);
    } else {
      attributes.put(name, o);
    }
  }

  public void setCharacterEncoding(final String env) throws UnsupportedEncodingException {
    // Only stored and handed back by getCharacterEncoding; the name is not checked, so nothing is
    // thrown despite the declared exception.
    this.characterEncoding = env;
  }
}
