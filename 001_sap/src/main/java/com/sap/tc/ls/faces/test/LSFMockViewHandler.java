/*
 * Wraps an optional ViewHandler and forwards each call to it; when it is constructed with null, it
 * answers on its own instead. Locale, render-kit id and URLs get simple fixed or echoed answers.
 * Creating, restoring and rendering views and writing state throw UnsupportedOperationException,
 * so a test without a delegate can use only the first group.
 */
package com.sap.tc.ls.faces.test;

import java.io.IOException;
import java.io.Serializable;
import java.util.Locale;

import javax.faces.FacesException;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

final class LSFMockViewHandler extends ViewHandler implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * May be null; each method checks it before forwarding, and that check chooses between the two
   * behaviours.
   */
  private final ViewHandler delegate;

  /**
   * Pass null to get the standalone fallback answers.
   */
  protected LSFMockViewHandler(final ViewHandler pHandler) {
    super();
    this.delegate = pHandler;
  }

  /**
   * 
   * @see javax.faces.application.ViewHandler#calculateLocale(javax.faces.context.FacesContext)
   */
  @Override
  public Locale calculateLocale(final FacesContext pContext) {
    if (delegate == null) {
      // Without a delegate the locale is English, whatever the request asks for.
      return Locale.ENGLISH;
    } else {
      return delegate.calculateLocale(pContext);
    }
  }

  /**
   * {@inheritDoc}
   * @see javax.faces.application.ViewHandler#calculateRenderKitId(javax.faces.context.FacesContext)
   */
  @Override
  public String calculateRenderKitId(final FacesContext pContext) {
    if (delegate == null) {
      // Same string as the standard Faces basic HTML render kit id.
      return "HTML_BASIC";
    } else {
      return delegate.calculateRenderKitId(pContext);
    }
  }

  /**
   * {@inheritDoc}
   * @see javax.faces.application.ViewHandler#createView(javax.faces.context.FacesContext, java.lang.String)
   */
  @Override
  public UIViewRoot createView(final FacesContext pContext, final String pViewId) {
    if (delegate == null) {
      // Creating a view needs a real handler; there is no fallback.
      throw new UnsupportedOperationException();
    } else {
      return delegate.createView(pContext, pViewId);
    }
  }

  /**
   * {@inheritDoc}
   * @see javax.faces.application.ViewHandler#getActionURL(javax.faces.context.FacesContext, java.lang.String)
   */
  @Override
  public String getActionURL(final FacesContext pContext, final String pViewId) {
    if (delegate == null) {
      // The view id is returned unchanged, so "/page.jsp" gives "/page.jsp", with no context path
      // or mapping applied.
      return pViewId;
    } else {
      return delegate.getActionURL(pContext, pViewId);
    }
  }

  /**
   * {@inheritDoc}
   * @see javax.faces.application.ViewHandler#getResourceURL(javax.faces.context.FacesContext, java.lang.String)
   */
  @Override
  public String getResourceURL(final FacesContext pContext, final String pPath) {
    if (delegate == null) {
      // Resource paths are also returned unchanged.
      return pPath;
    } else {
      return delegate.getResourceURL(pContext, pPath);
    }
  }

  /**
   * {@inheritDoc}
   * @see javax.faces.application.ViewHandler#renderView(javax.faces.context.FacesContext, javax.faces.component.UIViewRoot)
   */
  @Override
  public void renderView(final FacesContext pContext, final UIViewRoot pRoot) throws IOException,
      FacesException {
    if (delegate == null) {
      throw new UnsupportedOperationException();
    } else {
      delegate.renderView(pContext, pRoot);
    }
  }

  /**
   * {@inheritDoc}
   * @see javax.faces.application.ViewHandler#restoreView(javax.faces.context.FacesContext, java.lang.String)
   */
  @Override
  public UIViewRoot restoreView(final FacesContext pContext, final String pViewId) {
    if (delegate == null) {
      // Restoring, like creating and rendering, has no fallback without a delegate.
      throw new UnsupportedOperationException();
    } else {
      return delegate.restoreView(pContext, pViewId);
    }
  }

  /**
   * {@inheritDoc}
   * @see javax.faces.application.ViewHandler#writeState(javax.faces.context.FacesContext)
   */
  @Override
  public void writeState(final FacesContext pContext) throws IOException {
    if (delegate == null) {
      // Writing state also requires the delegate.
      throw new UnsupportedOperationException();
    } else {
      delegate.writeState(pContext);
    }
  }

  @Override
  final public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append(this.getClass().getName());
    builder.append("[");
    // With no delegate the output is just the class name followed by [].
    if (this.delegate != null) {
      builder.append("delegate=");
      builder.append(this.delegate);
    }
    builder.append("]");
    return builder.toString();
  }

}
