package com.sap.tc.ls.faces.context;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Sets on the response of an external context what the JSF external context itself cannot set:
 * the content type and the headers that keep clients from caching the page.
 */
public final class UCFExternalContext {

  private final ExternalContext delegate;

  /**
   * Works on the external context of the current faces context.
   */
  public UCFExternalContext() {
    // Needs a current faces context. With none, this throws a NullPointerException.
    this(FacesContext.getCurrentInstance().getExternalContext());
  }

  public UCFExternalContext(final ExternalContext delegate) {
    this.delegate = delegate;
  }

  public void setContentType(final String contentType) {
    ((ServletResponse) delegate.getResponse()).setContentType(contentType);
  }

  public void setResponseCharacterEncoding(final String encoding) {
    delegate.setResponseCharacterEncoding(encoding);
  }

  public void setNoCache() {
    // Works only when the response is an HttpServletResponse; any other response makes the cast
    // throw ClassCastException.
    final HttpServletResponse response = (HttpServletResponse) delegate.getResponse();
    response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
    response.setHeader("Pragma", "no-cache");
    response.setDateHeader("Expires", 0);
  }
}
