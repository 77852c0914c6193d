/*
 * A servlet context for tests, backed by an optional folder on disk that plays the web application
 * root. The constructor reads the context parameters from WEB-INF/web.xml under that folder. If
 * that file is absent, it instead sets a single parameter asking the JSF implementation to load
 * its configuration. File lookups for real paths, resource URLs, resource streams and directory
 * listings all go through getFile, which yields null for a missing root, a null path or a
 * nonexistent file. Attributes are kept in a concurrent map, and the dispatcher and servlet
 * lookups return null or empty results.
 */
package com.sap.tc.ls.faces.test;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Servlet context of the test context: a web application whose root folder is the path to the
 * static resources (files and <code>WEB-INF/web.xml</code> with its context parameters). Without
 * a web.xml, the JSF implementation is told to load its configuration anyway.
 */
final class LSFMockServletContext implements ServletContext, Serializable {

  private static final long serialVersionUID = 1L;

  private static final String FORCE_LOAD_CONFIGURATION = "com.sun.faces.forceLoadConfiguration";

  private static final String WEB_XML = "/WEB-INF/web.xml";

  /**
   * A ConcurrentHashMap rejects null values, which is why setAttribute turns a null value into a
   * removal.
   */
  private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();

  /**
   * Filled only in the constructor, from web.xml or with the force-load flag, and read through the
   * two getInitParameter methods.
   */
  private final Map<String, String> initParameters = new HashMap<String, String>();

  private final File root;

  public LSFMockServletContext(final String pathToStaticResources) {
    // A null path leaves root null, and getFile then finds no file at all, so such a context has
    // no web.xml and no resources.
    this.root = pathToStaticResources == null ? null : new File(pathToStaticResources);
    final File webXml = getFile(WEB_XML);
    if (webXml == null) {
      // With no web.xml there are no context parameters; the only one set is this flag, with the
      // value "true".
      initParameters.put(FORCE_LOAD_CONFIGURATION, Boolean.TRUE.toString());
      return;
    }
    try {
      // Every context-param element in the document is read, however deeply it is nested.
      final NodeList params = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(webXml)
          .getElementsByTagName("context-param");
      for (int i = 0; i < params.getLength(); i++) {
        final Element param = (Element) params.item(i);
        // Each context-param needs both a param-name and a param-value child. If one is missing,
        // item(0) yields null, and the resulting exception surfaces from the catch below.
        final String name = param.getElementsByTagName("param-name").item(0).getTextContent();
        final String value = param.getElementsByTagName("param-value").item(0).getTextContent();
        // Surrounding whitespace is trimmed, so a value written across indented lines becomes its
        // bare text. A repeated name keeps the value of its last occurrence.
        initParameters.put(name.trim(), value.trim());
      }
    } catch (final Exception e) {
      // Any parse or structure failure aborts construction, with the web.xml path as the message
      // and the cause attached.
      throw new IllegalStateException(webXml.getPath(), e);
    }
  }

  private File getFile(final String path) {
    if (root == null || path == null) {
      return null;
    }
    // The path is resolved beneath root, so "/WEB-INF/web.xml" names a file inside the root
    // folder. Files that do not exist are reported as null rather than returned.
    final File file = new File(root, path);
    return file.exists() ? file : null;
  }

  public Object getAttribute(final String name) {
    return attributes.get(name);
  }

  public Enumeration<String> getAttributeNames() {
    return Collections.enumeration(attributes.keySet());
  }

  public ServletContext getContext(final String uripath) {
    return null;
  }

  public String getContextPath() {
    // Shares the request's constant, so the context path and each request's context path agree.
    return LSFMockServletRequest.CONTEXT_PATH;
  }

  public String getInitParameter(final String name) {
    return initParameters.get(name);
  }

  public Enumeration<String> getInitParameterNames() {
    return Collections.enumeration(initParameters.keySet());
  }

  public int getMajorVersion() {
    return 2;
  }

  public String getMimeType(final String file) {
    return null;
  }

  public int getMinorVersion() {
    return 5;
  }

  public RequestDispatcher getNamedDispatcher(final String name) {
    return null;
  }

  public String getRealPath(final String path) {
    final File file = getFile(path);
    return file == null ? null : file.getAbsolutePath();
  }

  public RequestDispatcher getRequestDispatcher(final String path) {
    return null;
  }

  public URL getResource(final String path) throws MalformedURLException {
    final File file = getFile(path);
    return file == null ? null : file.toURI().toURL();
  }

  public InputStream getResourceAsStream(final String path) {
    final File file = getFile(path);
    try {
      // Directories yield null, and a file that cannot be opened yields null too, through the
      // catch. The caller owns and must close the returned stream.
      return file == null || file.isDirectory() ? null : new FileInputStream(file);
    } catch (final IOException e) {
      return null;
    }
  }

  public Set<String> getResourcePaths(final String path) {
    final File folder = getFile(path);
    if (folder == null || !folder.isDirectory()) {
      return null;
    }
    // The listing is prefixed with the requested path plus one slash, and subfolders get a
    // trailing slash. For example, "/WEB-INF" holding web.xml and a folder lib gives the sorted
    // set {"/WEB-INF/lib/", "/WEB-INF/web.xml"}.
    final String prefix = path.endsWith("/") ? path : path + '/';
    final Set<String> paths = new TreeSet<String>();
    for (final File file : folder.listFiles()) {
      paths.add(prefix + file.getName() + (file.isDirectory() ? "/" : ""));
    }
    return paths;
  }

  public String getServerInfo() {
    return LSFTestContext.class.getName();
  }

  @Deprecated
  public Servlet getServlet(final String name) {
    return null;
  }

  public String getServletContextName() {
    // The root folder's own name, or null when the context was built without a path.
    return root == null ? null : root.getName();
  }

  @Deprecated
  public Enumeration<String> getServletNames() {
    return Collections.enumeration(Collections.<String>emptySet());
  }

  @Deprecated
  public Enumeration<Servlet> getServlets() {
    return Collections.enumeration(Collections.<Servlet>emptySet());
  }

  @Deprecated
  public void log(final Exception exception, final String msg) {
    // Forwards to the overload with message first and exception second, so both overloads log the
    // same way.
    log(msg, exception);
  }

  public void log(final String msg) {
    Logger.getLogger(LSFMockServletContext.class.getName()).info(msg);
  }

  public void log(final String message, final Throwable throwable) {
    Logger.getLogger(LSFMockServletContext.class.getName()).log(Level.INFO, message, throwable);
  }

  public void removeAttribute(final String name) {
    attributes.remove(name);
  }

  public void setAttribute(final String name, final Object object) {
    if (object == null) {
      attributes.remove(name);
    } else {
      attributes.put(name, object);
    }
  }
}
