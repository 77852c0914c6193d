/*
 * A test HTTP response that writes its body straight to a Writer supplied by the test. It keeps
 * status, content type, character encoding, locale and headers in fields, and toString is the only
 * place where the status can be read back. Each header name maps to an ordered list of values. The
 * add methods append to that list, while the set methods first drop every value of the name.
 * Integer and date headers are stored as decimal strings, cookies as name=value headers, and
 * redirects as a 302 status with a Location header.
 */
package com.sap.tc.ls.faces.test;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * HTTP response of the test context: the body goes to the Writer it is given, headers, status,
 * content type and encoding are kept.
 */
final class LSFMockServletResponse implements HttpServletResponse {

  /**
   * The encoding reported until setCharacterEncoding changes it; writes to the writer do not
   * depend on it.
   */
  private String characterEncoding = "ISO-8859-1";

  private String contentType;

  /**
   * A LinkedHashMap, so toString lists header names in the order they were first added.
   */
  private final Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();

  private Locale locale = Locale.getDefault();

  private int status = SC_OK;

  private final PrintWriter writer;

  public LSFMockServletResponse(final Writer writer) {
    // A PrintWriter is used directly, so output reaches the caller's object without another layer;
    // any other Writer is wrapped.
    this.writer = writer instanceof PrintWriter ? (PrintWriter) writer : new PrintWriter(writer);
  }

  public void addCookie(final Cookie cookie) {
    // Only the name and value are recorded; path, age and other cookie fields are dropped.
    addHeader("Set-Cookie", cookie.getName() + '=' + cookie.getValue());
  }

  public void addDateHeader(final String name, final long date) {
    addHeader(name, String.valueOf(date));
  }

  public void addHeader(final String name, final String value) {
    List<String> values = headers.get(name);
    if (values == null) {
      values = new ArrayList<String>();
      headers.put(name, values);
    }
    values.add(value);
  }

  public void addIntHeader(final String name, final int value) {
    addHeader(name, String.valueOf(value));
  }

  public boolean containsHeader(final String name) {
    return headers.containsKey(name);
  }

  @Deprecated
  public String encodeRedirectUrl(final String url) {
    return url;
  }

  public String encodeRedirectURL(final String url) {
    return url;
  }

  @Deprecated
  public String encodeUrl(final String url) {
    return url;
  }

  public String encodeURL(final String url) {
    return url;
  }

  public void flushBuffer() throws IOException {
    writer.flush();
  }

  public int getBufferSize() {
    return 0;
  }

  public String getCharacterEncoding() {
    return characterEncoding;
  }

  public String getContentType() {
    return contentType;
  }

  public Locale getLocale() {
    return locale;
  }

  public ServletOutputStream getOutputStream() {
    throw new IllegalStateException("getWriter");
  }

  public PrintWriter getWriter() {
    return writer;
  }

  public boolean isCommitted() {
    // Never committed, so reset and header changes stay possible even after body text has been
    // written.
    return false;
  }

  public void reset() {
    // Headers and status return to their start, but content type, encoding, locale and text
    // already written to the writer are kept.
    headers.clear();
    status = SC_OK;
  }

  public void resetBuffer() {
    // the body goes straight to the given writer
  }

  public void sendError(final int sc) {
    this.status = sc;
  }

  public void sendError(final int sc, final String msg) {
    this.status = sc;
  }

  public void sendRedirect(final String location) {
    this.status = SC_MOVED_TEMPORARILY;
    // setHeader drops any earlier Location values, so only the latest redirect target remains.
    setHeader("Location", location);
  }

  public void setBufferSize(final int size) {
    // the body goes straight to the given writer
  }

  public void setCharacterEncoding(final String charset) {
    this.characterEncoding = charset;
  }

  public void setContentLength(final int len) {
    setIntHeader("Content-Length", len);
  }

  public void setContentType(final String type) {
    this.contentType = type;
  }

  public void setDateHeader(final String name, final long date) {
    // The date is kept as milliseconds in decimal, so setDateHeader("Expires", 0) stores the
    // single value "0".
    setHeader(name, String.valueOf(date));
  }

  public void setHeader(final String name, final String value) {
    // Removing first turns the following add into a replacement: after addHeader("A", "1"),
    // addHeader("A", "2") and setHeader("A", "3"), the list for A is ["3"].
    headers.remove(name);
    addHeader(name, value);
  }

  public void setIntHeader(final String name, final int value) {
    setHeader(name, String.valueOf(value));
  }

  public void setLocale(final Locale loc) {
    this.locale = loc;
  }

  public void setStatus(final int sc) {
    this.status = sc;
  }

  @Deprecated
  public void setStatus(final int sc, final String sm) {
    this.status = sc;
  }

  @Override
  public String toString() {
    return getClass().getName() + "[status=" + status + ", contentType=" + contentType + ", headers=" + headers + "]";
  }
}
