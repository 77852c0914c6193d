/*
 * View handler that wraps another handler, forwarding most calls and adding handling for delta
 * requests as reported by AJAXUtils. Views it creates or restores for delta requests are wrapped
 * in UCFViewRoot, and for those the response is switched to text/xml in UTF-8 through
 * setDeltaRequestContentType. restoreView returns the context's current view without asking the
 * delegate when its id matches. renderView marks the response as not cacheable before the delegate
 * renders.
 */
package com.sap.tc.ls.faces.application;

import com.sap.tc.ls.faces.context.UCFExternalContext;
import com.sap.ui.faces.render.AJAXUtils;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Locale;
import java.util.logging.Logger;

import javax.faces.FacesException;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

public final class UCFViewHandler extends ViewHandler implements Serializable {

  private static final long serialVersionUID = -8523646582930878026L;

  /**
   * createView passes a new instance to Logger.throwing to record that the delegate already
   * returned a UCFViewRoot; it is not thrown there.
   */
  protected static final class MultipleViewHandlerException extends Exception {

    private static final long serialVersionUID = -4773986453217810191L;

    @Override
    @Deprecated
    public String toString() {
      return super.toString();
    }
  }

  protected static final String SCOPE_KEY = UCFViewHandler.class.getName();

  private final ViewHandler delegate;

  private static final String TEXT_XML = "text/xml";

  private static final String UTF_8 = "UTF-8";

  /**
   * Sets the response content type and encoding through a fresh UCFExternalContext and returns the
   * pair it applied, text/xml and UTF-8, in that order.
   */
  public static final String[] setDeltaRequestContentType() {
    final UCFExternalContext externalContext = new UCFExternalContext();
    externalContext.setContentType(TEXT_XML);
    externalContext.setResponseCharacterEncoding(UTF_8);
    return new String[] { TEXT_XML, UTF_8 };
  }

  protected UCFViewHandler(final ViewHandler delegate) {
    this.delegate = delegate;
  }

  protected ViewHandler getDelegate() {
    return delegate;
  }

  @Override
  public String calculateCharacterEncoding(final FacesContext context) {
    final UIViewRoot viewRoot = context.getViewRoot();
    // UTF-8 is forced only when a view root exists and the current request is a delta request;
    // e.g. a request handled before any view is built uses the delegate's encoding.
    if (viewRoot == null || !AJAXUtils.isDeltaRequest()) {
      return delegate.calculateCharacterEncoding(context);
    }
    return UTF_8;
  }

  @Override
  public Locale calculateLocale(final FacesContext context) {
    return delegate.calculateLocale(context);
  }

  @Override
  public String calculateRenderKitId(final FacesContext context) {
    return delegate.calculateRenderKitId(context);
  }

  @Override
  public UIViewRoot createView(final FacesContext context, final String viewId) {
    final UIViewRoot view = delegate.createView(context, viewId);
    if (view == null) {
      return null;
    }
    // A view the delegate already wrapped is returned as is instead of being wrapped twice;
    // Logger.throwing records the marker exception at FINER level.
    if (view instanceof UCFViewRoot) {
      if (AJAXUtils.isDeltaRequest(view)) {
        setDeltaRequestContentType();
      }
      final Logger loc = Logger.getLogger(UCFViewHandler.class.getName());
      loc.throwing(UCFViewHandler.class.getName(), "restoreView", new MultipleViewHandlerException());
      return view;
    }
    // The delta check runs on the delegate's own view, before it is wrapped.
    final boolean deltaRequest = AJAXUtils.isDeltaRequest(view);
    final UCFViewRoot wrappedViewRoot = new UCFViewRoot(this, view);
    if (deltaRequest) {
      setDeltaRequestContentType();
    }
    return wrappedViewRoot;
  }

  @Override
  public String getActionURL(final FacesContext context, final String viewId) {
    return delegate.getActionURL(context, viewId);
  }

  @Override
  public String getResourceURL(final FacesContext context, final String path) {
    return delegate.getResourceURL(context, path);
  }

  @Override
  public void renderView(final FacesContext context, final UIViewRoot viewToRender) throws IOException, FacesException {
    // Marks the response as not cacheable via the UCF wrapper of the current external context
    // before the delegate writes the view.
    final UCFExternalContext externalContext = new UCFExternalContext(context.getExternalContext());
    externalContext.setNoCache();
    delegate.renderView(context, viewToRender);
  }

  @Override
  public UIViewRoot restoreView(final FacesContext context, final String viewId) {
    final UIViewRoot viewRoot = context.getViewRoot();
    // If the context already holds a view root with the same id, it is returned without asking the
    // delegate; a null id on either side skips this shortcut.
    if (viewRoot != null) {
      final String viewId2 = viewRoot.getViewId();
      if (viewId2 != null && viewId != null && viewId2.contentEquals(viewId)) {
        return viewRoot;
      }
    }
    final UIViewRoot view = delegate.restoreView(context, viewId);
    if (view == null) {
      return null;
    }
    final boolean deltaRequest = AJAXUtils.isDeltaRequest(view);
    // Views in non-delta requests, plain or already wrapped, pass through as they are; delta
    // requests return a new UCFViewRoot and set the delta content type.
    if (!deltaRequest) {
      return view;
    }
    final UCFViewRoot deltaViewRoot = new UCFViewRoot(this, view);
    setDeltaRequestContentType();
    return deltaViewRoot;
  }

  @Override
  @Deprecated
  public String toString() {
    // Reports the delta flag of the current request; if computing it throws, the stack trace text
    // is returned instead.
    try {
      final String string = new StringBuilder().append(super.toString()).append("{").append("isDeltaRequest:").append(AJAXUtils.isDeltaRequest()).append("}").toString();
      return string;
    } catch (final Exception e) {
      final CharArrayWriter s = new CharArrayWriter();
      e.printStackTrace(new PrintWriter(s));
      return s.toString();
    }
  }

  @Override
  public void writeState(final FacesContext context) throws IOException {
    delegate.writeState(context);
  }
}
