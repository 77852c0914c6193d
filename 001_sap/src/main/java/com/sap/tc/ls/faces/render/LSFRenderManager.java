/*
 * Holds one render manager per request for LightSpeed controls inside Faces views, stored in the
 * request map. getInstance returns the stored instance or builds one. The constructor registers
 * the new manager under both the LSFRenderManager and IRenderManager keys and attaches the
 * LSFSystem. Before a control is rendered, an identifiable control with a null or empty id gets a
 * unique id from the view root, and a fatal Faces message is added. clear(ExternalContext) resets
 * the manager and removes only the LSFRenderManager key, so the next getInstance in the request
 * creates a fresh manager.
 */
package com.sap.tc.ls.faces.render;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.faces.RenderKitMessages;
import com.sap.tc.ls.faces.context.ExternalContext;
import com.sap.tc.ls.renderer.base.BaseRenderManager;
import com.sap.tc.ls.renderer.base.IRenderManager;
import com.sap.ui.faces.application.MessageHelper;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

final class LSFRenderManager extends BaseRenderManager
{
    private static final String KEY_ERROR_FACES_CONTEXT_IS_NULL = "ERROR_FACES_CONTEXT_IS_NULL";
    private static final String KEY_ERROR_NO_ID = "ERROR_NO_ID";

    private static final long serialVersionUID = 5178233151291849977L;

    protected static final String SCOPE_KEY_IRENDERMANAGER = IRenderManager.class.getName();
    protected static final String SCOPE_KEY_LSFRENDERMANAGER = LSFRenderManager.class.getName();

    private static final String EMPTY_STRING = "";

    /**
     * The request map is the only scope used to store the manager.
     */
    @Deprecated
    private static final Map<String, Object> getScope(ExternalContext externalContext)
    {
        final Map<String, Object> requestMap = externalContext.getRequestMap();
        return requestMap;
    }

    /**
     * A null context throws IllegalStateException. An entry of another type under the
     * LSFRenderManager key is ignored and overwritten by a newly built manager.
     */
    protected static LSFRenderManager getInstance(final ExternalContext externalContext)
    {
        if (null == externalContext)
        {
            Logger LOC = Logger.getLogger(LSFRenderManager.class.getName());
            throw new IllegalStateException(LOC, KEY_ERROR_FACES_CONTEXT_IS_NULL);
        }
        try
        {
            final Map<String, Object> scope = LSFRenderManager.getScope(externalContext);
            final Object renderManger = scope.get(LSFRenderManager.SCOPE_KEY_LSFRENDERMANAGER);
            if ((null != renderManger) && (renderManger instanceof LSFRenderManager))
            {
                return (LSFRenderManager) renderManger;
            }

            final LSFSystem lSFSystem = LSFSystem.getInstance(externalContext);

            final LSFRenderManager lsfRenderManager = new LSFRenderManager(externalContext, scope, lSFSystem);
            return lsfRenderManager;
        }
        catch (RuntimeException e)
        {
            // Runtime exceptions pass through unchanged; checked ones, such as an IOException from
            // the constructor, are wrapped below.
            throw e;
        }
        catch (Exception e)
        {
            Logger LOC = Logger.getLogger(LSFRenderManager.class.getName());
            throw new IllegalStateException(LOC, e);
        }
    }

    private LSFRenderManager(final ExternalContext externalContext, final Map<String, Object> scope,
        final LSFSystem lSFSystem) throws IOException
    {
        super();
        // Registering under both keys lets LSFFilterResponseWriter read this manager through the
        // IRenderManager key.
        scope.put(LSFRenderManager.SCOPE_KEY_LSFRENDERMANAGER, this);
        scope.put(LSFRenderManager.SCOPE_KEY_IRENDERMANAGER, this);

        clear();
        setSystem(lSFSystem);
    }

    /**
     * Null controls and controls that are not ILSIdentifiableControl are skipped. A null or empty
     * id is replaced with viewRoot.createUniqueId(), and a fatal message naming the control class
     * and the new id is added. The NullPointerException is only handed to the message, never
     * thrown. Requires a current FacesContext.
     */
    private final void checkId(final ILSControl control)
    {
        if ((null == control) || !(control instanceof ILSIdentifiableControl))
        {
            return;
        }
        final ILSIdentifiableControl identifiableControl = (ILSIdentifiableControl) control;
        final String id = identifiableControl.getId();
        if ((null == id) || EMPTY_STRING.contentEquals(id))
        {
            final FacesContext context = FacesContext.getCurrentInstance();
            final UIViewRoot viewRoot = context.getViewRoot();
            final String newId = viewRoot.createUniqueId();
            identifiableControl.setId(newId);
            String name = control.getClass().getName();
            final String message =
                MessageHelper.getMessage(RenderKitMessages.Developer, this, KEY_ERROR_NO_ID, name, newId);
            final NullPointerException exception = new NullPointerException();
            MessageHelper.addFacesMessage(null, FacesMessage.SEVERITY_FATAL, message, null, exception);
        }
    }

    /**
     * Resets the inherited state and removes only the LSFRenderManager key; the IRenderManager
     * entry stays until a new manager overwrites it.
     */
    protected void clear(ExternalContext externalContext) throws IOException
    {
        clear();
        final Map<String, Object> scope = getScope(externalContext);
        scope.remove(LSFRenderManager.SCOPE_KEY_LSFRENDERMANAGER);
    }

    public final void render(ILSControl control) throws IOException
    {
        // controls without an id get a generated one and a fatal message is reported
        checkId(control);
        super.render(control);
    }

    /**
     * Not supported by this manager: any call throws IllegalStateException.
     */
    public final void renderControlWithInlineCSS(final ILSControl object) throws IOException
    {
        Logger LOC = Logger.getLogger(LSFRenderManager.class.getName());
        throw new IllegalStateException(LOC);
    }

    /**
     * Not supported either: any call throws IllegalStateException.
     */
    public final void renderStyles() throws IOException
    {
        Logger LOC = Logger.getLogger(LSFRenderManager.class.getName());
        throw new IllegalStateException(LOC);
    }

    /**
     * Only parts that are not null are listed.
     */
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getName());
        builder.append("[");
        if (null != getInitializeIDs())
        {
            builder.append("getInitializeIDs()=");
            builder.append(getInitializeIDs());
            builder.append(", ");
        }
        if (null != getSystem())
        {
            builder.append("getSystem()=");
            builder.append(getSystem());
            builder.append(", ");
        }
        if (null != getWriter())
        {
            builder.append("getWriter()=");
            Writer writer = getWriter();
            builder.append(writer);
        }
        builder.append("]");
        return builder.toString();
    }
}
