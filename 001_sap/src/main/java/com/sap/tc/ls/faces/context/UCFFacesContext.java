/*
 * Wraps a JSF FacesContext so that one instance per request can be found again through the request
 * map, and forwards almost every call to the wrapped context. The constructor registers the
 * wrapper as the thread's current FacesContext and stores it under its class name in the request
 * map. getCurrentInstance reads that entry back, and release removes it. While UCFLifecycle
 * reports a non-empty view list, renderResponse and responseComplete record a marker per view
 * root, and the two matching getters answer from that marker instead of asking the delegate.
 * setResponseWriter also hands each new writer to the request's render manager.
 */
package com.sap.tc.ls.faces.context;

import com.sap.tc.ls.faces.lifecycle.UCFLifecycle;
import com.sap.tc.ls.renderer.base.BaseRenderManager;
import com.sap.tc.ls.renderer.base.IRenderManager;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.el.ELContext;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseStream;
import javax.faces.context.ResponseWriter;
import javax.faces.event.PhaseId;
import javax.faces.render.RenderKit;

public final class UCFFacesContext extends FacesContext {

    //------------------------------------------------------------------------
    //
    // External Accessors (non-javadoc).
    //
    //------------------------------------------------------------------------

    public static final UCFFacesContext getCurrentInstance() {
        // Returns null when no FacesContext is bound to the thread. Otherwise the result is
        // whatever the request map holds under this class's name, which is null until a wrapper
        // has been constructed for the request.
        final FacesContext context = FacesContext.getCurrentInstance();
        if (context != null) {
            final ExternalContext externalContext = context.getExternalContext();
            final Map<String, Object> scopeMap = externalContext.getRequestMap();
            return (UCFFacesContext) scopeMap.get(UCFFacesContext.class.getName());
        }
        return null;
    }

    //------------------------------------------------------------------------
    //
    //  Members (non-javadoc)
    //
    //------------------------------------------------------------------------

    private final FacesContext delegate;

    /**
     * Looked up on the first setResponseWriter call and reused for every later call.
     */
    private transient BaseRenderManager manager;

    // latest requested phase per view root
    private transient Map<UIViewRoot, PhaseId> phase;

    //------------------------------------------------------------------------
    //
    //  Constructor (non-javadoc)
    //
    //------------------------------------------------------------------------

    public UCFFacesContext(final FacesContext delegate) {
        this.delegate = delegate;
        // From here on FacesContext.getCurrentInstance() returns this wrapper, and both
        // getCurrentInstance and setResponseWriter rely on that.
        setCurrentInstance(this);
        final ExternalContext externalContext = delegate.getExternalContext();
        final Map<String, Object> scopeMap = externalContext.getRequestMap();
        scopeMap.put(UCFFacesContext.class.getName(), this);
    }

    //------------------------------------------------------------------------
    //
    //  Phase Handling
    //
    //------------------------------------------------------------------------

    private final PhaseId getLatestPhaseId() {
        // Returns null when the view list is null or empty, which tells the callers to ask the
        // delegate instead. Otherwise it returns the marker stored for the current view root, or
        // ANY_PHASE if none has been stored yet.
        final List<String> viewList = UCFLifecycle.getViewList();
        if (viewList != null && !viewList.isEmpty()) {
            if (phase != null) {
                final UIViewRoot viewRoot = getViewRoot();
                final PhaseId phaseId = phase.get(viewRoot);
                if (phaseId != null) {
                    return phaseId;
                }
            }
            // ANY_PHASE equals neither INVOKE_APPLICATION nor RENDER_RESPONSE, so both getters
            // report false for a view root that has no recorded call.
            return PhaseId.ANY_PHASE;
        }
        return null;
    }

    /**
     * Records nothing while the view list is null or empty; both callers still forward to the
     * delegate either way.
     */
    private final void setLatestPhaseId(final PhaseId phaseId) {
        final List<String> viewList = UCFLifecycle.getViewList();
        if (viewList != null && !viewList.isEmpty()) {
            final UIViewRoot viewRoot = getViewRoot();
            if (phase == null) {
                // Created on first use with room for one entry. A later call for the same view
                // root overwrites that root's value.
                phase = new HashMap<UIViewRoot, PhaseId>(1);
            }
            phase.put(viewRoot, phaseId);
        }
    }

    //------------------------------------------------------------------------
    //
    //  Implementation (non-javadoc).
    //
    //------------------------------------------------------------------------

    @Override
    public void addMessage(final String clientId, final FacesMessage message) {
        delegate.addMessage(clientId, message);
    }

    @Override
    public Application getApplication() {
        return delegate.getApplication();
    }

    @Override
    public Iterator<String> getClientIdsWithMessages() {
        return delegate.getClientIdsWithMessages();
    }

    @Override
    public ELContext getELContext() {
        return delegate.getELContext();
    }

    @Override
    public ExternalContext getExternalContext() {
        return delegate.getExternalContext();
    }

    @Override
    public FacesMessage.Severity getMaximumSeverity() {
        return delegate.getMaximumSeverity();
    }

    @Override
    public Iterator<FacesMessage> getMessages() {
        return delegate.getMessages();
    }

    @Override
    public Iterator<FacesMessage> getMessages(final String clientId) {
        return delegate.getMessages(clientId);
    }

    @Override
    public RenderKit getRenderKit() {
        return delegate.getRenderKit();
    }

    @Override
    public boolean getRenderResponse() {
        final PhaseId phaseId = getLatestPhaseId();
        if (phaseId == null) {
            return delegate.getRenderResponse();
        }
        // Example: with a non-empty view list, renderResponse stores INVOKE_APPLICATION and this
        // returns true. A later responseComplete replaces the marker with RENDER_RESPONSE, so this
        // then returns false while getResponseComplete returns true.
        return phaseId.equals(PhaseId.INVOKE_APPLICATION);
    }

    @Override
    public boolean getResponseComplete() {
        final PhaseId phaseId = getLatestPhaseId();
        if (phaseId == null) {
            return delegate.getResponseComplete();
        }
        // True only if the most recent of the two calls for the current view root was
        // responseComplete.
        return phaseId.equals(PhaseId.RENDER_RESPONSE);
    }

    @Override
    public ResponseStream getResponseStream() {
        return delegate.getResponseStream();
    }

    @Override
    public ResponseWriter getResponseWriter() {
        return delegate.getResponseWriter();
    }

    @Override
    public UIViewRoot getViewRoot() {
        return delegate.getViewRoot();
    }

    @Override
    public void release() {
        try {
            final ExternalContext externalContext = delegate.getExternalContext();
            final Map<String, Object> requestMap = externalContext.getRequestMap();
            // After this, getCurrentInstance returns null for the rest of the request, so the
            // factory builds a new wrapper if it is asked again.
            requestMap.remove(UCFFacesContext.class.getName());
        } catch (Exception e) {
            final Logger logger = Logger.getLogger(UCFFacesContext.class.getName());
            // A failure here is only logged as a warning, so the delegate below is still released.
            logger.log(Level.WARNING, e.getMessage(), e);
        }
        delegate.release();
        // Drops every recorded marker, so getLatestPhaseId afterwards yields ANY_PHASE or null.
        phase = null;
    }

    @Override
    public void renderResponse() {
        // The marker is recorded before forwarding, and getRenderResponse answers from it rather
        // than from the delegate's own flag.
        setLatestPhaseId(PhaseId.INVOKE_APPLICATION);
        delegate.renderResponse();
    }

    @Override
    public void responseComplete() {
        setLatestPhaseId(PhaseId.RENDER_RESPONSE);
        delegate.responseComplete();
    }

    @Override
    public void setResponseStream(final ResponseStream responseStream) {
        delegate.setResponseStream(responseStream);
    }

    @Override
    public void setResponseWriter(final ResponseWriter responseWriter) {
        try {
            // The delegate receives the writer first, and the render manager is updated
            // afterwards.
            delegate.setResponseWriter(responseWriter);
            if (manager == null) {
                final FacesContext context = FacesContext.getCurrentInstance();
                final ExternalContext externalContext = context.getExternalContext();
                final Map<String, Object> requestMap = externalContext.getRequestMap();
                // Taken from the current request map under the IRenderManager interface name and
                // cast to BaseRenderManager.
                manager = (BaseRenderManager) requestMap.get(IRenderManager.class.getName());
            }
            final Writer writer = manager.getWriter();
            // The writers are compared by identity, so passing the writer the manager already
            // holds causes no flush and no change.
            if (responseWriter != writer) {
                if (writer != null) {
                    // The previous writer is flushed before it is replaced, so its pending output
                    // goes out first.
                    writer.flush();
                }
                manager.setWriter(responseWriter);
            }
        } catch (final IOException e) {
            // An IOException from flushing is rethrown unchecked, with the original exception as
            // its cause.
            throw (RuntimeException) new RuntimeException().initCause(e);
        }
    }

    @Override
    public void setViewRoot(final UIViewRoot root) {
        delegate.setViewRoot(root);
    }

    @Override
    @Deprecated
    public final String toString() {
        // Lists only the non-null fields, each one as name=value.
        final StringBuilder builder = new StringBuilder();
        builder.append(this.getClass().getSimpleName());
        builder.append(" [");
        if (this.delegate != null) {
            builder.append("delegate=");
            builder.append(this.delegate);
            builder.append(", ");
        }
        if (this.manager != null) {
            builder.append("manager=");
            builder.append(this.manager);
            builder.append(", ");
        }
        if (this.phase != null) {
            builder.append("phase=");
            builder.append(this.phase);
        }
        builder.append("]");
        return builder.toString();
    }

}
