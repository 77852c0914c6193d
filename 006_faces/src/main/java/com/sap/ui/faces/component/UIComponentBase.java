/*
 * Gives JSF components a common base that keeps their id, client id, rendered, renderer-type and
 * transient flags as attributes, with children and facets in one ChildrenAndFacetsCollection and
 * listeners in a FacesListenerCollection. The decode, validate, update and encode phases walk
 * facets and children. A ConverterException or ValidatorException that carries a FacesMessage
 * becomes a message on the component's client id. Other failures are logged, added as a fatal
 * message and rethrown. processSaveState builds a two-slot array of own state plus child and facet
 * states, and processRestoreState reads it back in the same order. The client id is cached as an
 * attribute and cleared by setId, setParent and saveState.
 */
package com.sap.ui.faces.component;

import com.sap.ui.faces.application.MessageHelper;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.ContextCallback;
import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;
import javax.faces.render.Renderer;
import javax.faces.validator.ValidatorException;

public abstract class UIComponentBase extends UIComponent implements Serializable {

    /**
     * Each constant pairs an attribute key with the Java type its value is converted to.
     * getAttribute, setAttribute and getAttributeDescriptors work from these constants.
     */
    public enum ATTRIBUTE implements AttributeDescriptor {
        @Deprecated
        beanInfoKey("javax.faces.component.BEANINFO_KEY", String.class),
        clientId,
        @Deprecated
        com_sun_facelets_APPLIED("com.sun.facelets.APPLIED", String.class),
        @Deprecated
        com_sun_facelets_MARK_DELETED("com.sun.facelets.MARK_DELETED", String.class),
        @Deprecated
        com_sun_facelets_MARK_ID("com.sun.facelets.MARK_ID", String.class),
        @Deprecated
        compositeComponentFacet("javax.faces.component.COMPOSITE_FACET_NAME", String.class),
        @Deprecated
        compositeComponetType("javax.faces.component.COMPOSITE_COMPONENT_TYPE", String.class),
        @Deprecated
        CURRENT_FACES_CONTEXT("javax.faces.webapp.CURRENT_FACES_CONTEXT", FacesContext.class),
        @Deprecated
        CURRENT_VIEW_ROOT("javax.faces.webapp.CURRENT_VIEW_ROOT", String.class),
        @Deprecated
        currentComponent("javax.faces.component.CURRENT_COMPONENT", String.class),
        @Deprecated
        currentCompositeComponent("javax.faces.component.CURRENT_COMPOSITE_COMPONENT", String.class),
        @Deprecated
        facetsKey("javax.faces.component.FACETS_KEY", String.class),
        id,
        @Deprecated
        immediateJSFWrapperRendering("com.sap.ui.faces.render.jsfwrapper.immediate", Boolean.class),
        @Deprecated
        immediateRendering("com.sap.ui.faces.render.immediate", Boolean.class),
        @Deprecated
        JSP_CREATED_COMPONENT_IDS("javax.faces.webapp.COMPONENT_IDS", List.class),
        @Deprecated
        JSP_CREATED_FACET_NAMES("javax.faces.webapp.FACET_NAMES", List.class),
        rendered(boolean.class),
        rendererType,
        /**
         * The key is spelled "transient", which cannot be a constant name because it is a Java
         * keyword.
         */
        transientFlag("transient", boolean.class),
        @Deprecated
        RENDER("sap-delta-render", String.class),
        @Deprecated
        EVENT("sap-delta-event", String.class);

        private final String key;
        private final Class<?> type;

        // attribute named after the constant, of type String
        ATTRIBUTE() {
            this.key = name();
            this.type = String.class;
        }

        // attribute named after the constant, of the given type
        ATTRIBUTE(final Class<?> type) {
            this.key = name();
            this.type = type;
        }

        /**
         * Used where the key contains dots or hyphens or otherwise differs from the constant name.
         */
        ATTRIBUTE(final String key, final Class<?> type) {
            this.key = key;
            this.type = type;
        }

        @Override
        public String getName() {
            return key;
        }

        /**
         * The cast is unchecked, so the caller picks T. A mismatch only shows up as a
         * ClassCastException where the value is used.
         */
        @Override
        public <T> Class<T> getType() {
            return (Class<T>) type;
        }
    }

    /**
     * Shared as the child-state slot of a saved component that has no children and no facets.
     */
    private static final Object[] EMPTY_ARRAY = new Object[0];
    private static final long serialVersionUID = 3790041530340676093L;

    /**
     * Used both for logging and as the first argument of this package's exception constructors,
     * which take a message key after it.
     */
    protected final static Logger LOC = Logger.getLogger(UIComponentBase.class.getName());

    /**
     * Request-map key under which pushComponentToContext stores the component being processed.
     */
    private static final String CLASSNAME = UIComponentBase.class.getName();
    /**
     * findComponent splits expressions on this. String.split treats it as a regular expression,
     * but a colon has no special meaning there.
     */
    private static final String NAMING_CONTAINER_SEPARATOR_STRING = String.valueOf(':');

    /**
     * These keys name texts in the developer message bundle. They are passed to MessageHelper or
     * to exception constructors, never shown directly.
     */
    private static final String KEY_DEBUG_FACET_NOT_AVAILABLE = "INFO_S_FACET_NOT_AVAILABLE";
    private static final String KEY_DEBUG_RESTORE_STATE = "DEBUG_S_RESTORE_STATE";
    private static final String KEY_DEBUG_SAVE_STATE = "DEBUG_S_SAVE_STATE";
    private static final String KEY_ERROR_BROADCAST_EVENT = "ERROR_BROADCAST_EVENT";
    private static final String KEY_ERROR_COMPONENT_ID_IS_NULL = "ERROR_COMPONENT_ID_IS_NULL";
    private static final String KEY_ERROR_FACES_LISTENER_IS_NULL = "ERROR_FACES_LISTENER_IS_NULL";
    private static final String KEY_ERROR_FACET_NOT_AVAILABLE = "ERROR_FACET_NOT_AVAILABLE";

    private static final String KEY_ERROR_ID_EMPTY = "ERROR_ID_EMPTY";
    private static final String KEY_ERROR_ID_INVALID = "ERROR_ID_INVALID";
    private static final String KEY_ERROR_ID_START = "ERROR_ID_START";
    private static final String KEY_ERROR_NO_RENDERER = "ERROR_NO_RENDERER";
    private static final String KEY_ERROR_PROCESSDECODES = "KEY_DEBUG_PROCESSDECODES";
    private static final String KEY_ERROR_PROCESSING_ENCODE = "ERROR_PROCESSING_ENCODE";
    private static final String KEY_ERROR_QUEUEEVENT = "ERROR_QUEUEEVENT";
    private static final String KEY_ERROR_RESTORE_STATE = "ERROR_RESTORE_STATE";
    private static final String KEY_ERROR_SAVE_STATE = "ERROR_SAVE_STATE";
    private static final String KEY_ERROR_UPDATE = "ERROR_UPDATE";
    private static final String KEY_ERROR_VALIDATE = "ERROR_VALIDATE";
    private static final String KEY_ERROR_WRONG_CLASS = "ERROR_WRONG_CLASS";
    private static final String KEY_EVENT_IS_NULL = "EVENT_IS_NULL";
    private static final String KEY_WARNING_ID_WITH_UNDERSCORE = "WARNING_ID_WITH_UNDERSCORE";

    /**
     * A child that is a NamingContainer can match by id, but its subtree is never searched, so ids
     * inside it need a further segment. For other children, the direct check and the recursive
     * call's first check test the same id, so checkId=false in effect only stops base itself from
     * matching. Example: findComponent(form, "name", false) with form > panel > input "name" skips
     * form, recurses into panel and returns the input.
     */
    private static final UIComponent findComponent(UIComponent base, final CharSequence id, final boolean checkId) {
        final String baseId = base.getId();
        if (checkId && baseId != null && baseId.contentEquals(id)) {
            return base;
        }
        final Iterator<UIComponent> i = base.getFacetsAndChildren();
        while (i.hasNext()) {
            final UIComponent kid = i.next();
            final String kidId = kid.getId();
            if (!(kid instanceof NamingContainer)) {
                if (checkId && kidId != null && kidId.contentEquals(id)) {
                    return kid;
                }
                final UIComponent result = findComponent(kid, id, true);
                if (result != null) {
                    return result;
                }
            } else {
                if (kidId != null && kidId.contentEquals(id)) {
                    return kid;
                }
            }
        }
        return null;
    }

    /**
     * Prints the trace into an in-memory buffer so toString can return the text instead of
     * throwing.
     */
    private static final String getStackTraceString(Throwable t) {
        CharArrayWriter s = new CharArrayWriter();
        PrintWriter p = new PrintWriter(s);
        t.printStackTrace(p);
        p.close();
        return s.toString();
    }

    /**
     * Package-visible so the state methods can log at FINEST through the same developer bundle and
     * message source as the warnings.
     */
    final static void logFinest(String messageId, Throwable e, Object... parameters) {
        MessageHelper.log(LOC, Level.FINEST, BaseMessages.Developer, UIComponentBase.class, messageId, e, parameters);
    }

    private static final void logWarning(String messageId, Throwable e, Object... parameters) {
        MessageHelper.log(LOC, Level.WARNING, BaseMessages.Developer, UIComponentBase.class, messageId, e, parameters);
    }

    /**
     * A null propertyName renders the whole object, otherwise only the named property. Any
     * exception turns into stack-trace text, so toString never fails from here.
     */
    private static final String toString(Object o, String propertyName) {
        try {
            return propertyName == null ? SerializationHelper.toString(o) : SerializationHelper.toString(o, propertyName);
        } catch (Exception e) {
            return getStackTraceString(e);
        }
    }

    /**
     * Created lazily by getAttributes and replaced by restoreState, which sets it to null when the
     * saved slot was null. encodeBegin, processUpdates and getLocalAttribute use it directly, so
     * it must exist before they run.
     */
    private AttributesMap attributes;
    /**
     * Holds both the ordered children and the named facet lists. getChildren, getFacets,
     * getFacetsAndChildren and getExtendedFacets are all views over it.
     */
    private final ChildrenAndFacetsCollection childrenAndFacets = new ChildrenAndFacetsCollection(this);
    /**
     * Transient cache of the project-stage check. It is null again after deserialization and is
     * then recomputed.
     */
    private transient Boolean isDevelopemnt;
    /**
     * Stays null until the first addFacesListener. broadcast and getFacesListeners treat null as
     * having no listeners.
     */
    private FacesListenerCollection listeners;

    private UIComponent parent = null;

    /**
     * Holds the request-map value that the last push replaced, so the matching pop can put it
     * back. There is one slot, so pushes on the same component must be matched by pops in nested
     * order.
     */
    @Deprecated
    private transient UIComponent previouslyPushed;

    /**
     * Transient cache filled by getRenderer. setRendererType and saveState clear it so the next
     * lookup uses the current renderer type.
     */
    private transient Renderer renderer;
    /**
     * Three slots reused across saveState calls: serialized attributes, value-expression bindings
     * and listeners, in that order.
     */
    private transient Serializable[] values;

    /**
     * Only ValidatorException and ConverterException can carry a message. When one does, it is
     * queued under this component's client id and returned. Callers read a null return as "log and
     * rethrow" and a non-null one as "handled, swallow".
     */
    private final FacesMessage addErrorMessage(FacesContext context, javax.faces.FacesException e) {
        final FacesMessage message = e instanceof ValidatorException ? ((ValidatorException) e).getFacesMessage()
            : e instanceof ConverterException ? ((ConverterException) e).getFacesMessage() : null;
        if (message != null) {
            String clientId = getClientId(context);
            context.addMessage(clientId, message);
            return message;
        } else {
            return null;
        }
    }

    /**
     * Starts at the parent, so a component that is itself a NamingContainer still gets its
     * enclosing one. Returns null for a top-level component.
     */
    private final UIComponent getNamingContainer() {
        for (UIComponent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof NamingContainer) {
                return parent;
            }
        }
        return null;
    }

    /**
     * Reads the ProjectStage context parameter once per instance and compares it with Development.
     * validateId uses it to decide whether to warn.
     */
    private final boolean isDevelopemnt() {
        if (isDevelopemnt == null) {
            isDevelopemnt = ContextParameter.getParameter(ContextParameter.ProjectStage.class) == ContextParameter.ProjectStage.Development;
        }
        return isDevelopemnt;
    }

    /**
     * Logs a warning with class name and client id, then attaches a fatal FacesMessage to this
     * component. It never rethrows, so every caller does that itself.
     */
    private final void logException(final FacesContext context, final String key, final Exception e) {
        final String name = getClass().getName();
        final String clientId = getClientId(context);
        logWarning(key, e, name, clientId, e);
        final String message = MessageHelper.getMessage(BaseMessages.Developer, this, key, name, clientId, e);
        MessageHelper.addFacesMessage(this, FacesMessage.SEVERITY_FATAL, message, null, e);
    }

    @Deprecated
    private final void popComponentFromContext(FacesContext context) {
        if (context == null)
            return;
        ExternalContext externalContext = context.getExternalContext();
        Map<String, Object> contextMap = externalContext.getRequestMap();
        if (contextMap != null) {
            if (previouslyPushed != null) {
                contextMap.put(CLASSNAME, previouslyPushed);
            } else {
                contextMap.remove(CLASSNAME);
            }
        }
    }

    @Deprecated
    private final void pushComponentToContext(FacesContext context) {
        if (context == null)
            return;
        ExternalContext externalContext = context.getExternalContext();
        Map<String, Object> contextMap = externalContext.getRequestMap();
        if (contextMap != null) {
            previouslyPushed = (UIComponent) contextMap.put(CLASSNAME, this);
        }
    }

    /**
     * A null id is accepted and clears the id. An empty id, a first character that is not a letter
     * or underscore, or a later character that is not a letter, digit, underscore or hyphen
     * throws. A hyphen is accepted but logs a warning in Development. Examples: "1abc" fails the
     * start check, "a.b" fails as invalid, "a-b" passes. Character.isLetter also admits non-ASCII
     * letters.
     */
    private final void validateId(String id) throws FacesException {
        if (id == null) {
            return;
        }
        int n = id.length();

        if (n < 1) {
            throw new FacesException(LOC, KEY_ERROR_ID_EMPTY);
        }
        for (int i = 0; i < n; i++) {
            final char c = id.charAt(i);
            if (i == 0) {
                if (!Character.isLetter(c) && c != '_') {
                    throw new FacesException(LOC, KEY_ERROR_ID_START, id);
                }
            } else {
                if (c == '-') {
                    if (isDevelopemnt()) {
                        logWarning(KEY_WARNING_ID_WITH_UNDERSCORE, null, id);
                    }
                } else if (!Character.isLetter(c) && !Character.isDigit(c) && c != '_') {
                    throw new FacesException(LOC, KEY_ERROR_ID_INVALID, id);
                }
            }
        }
    }

    /**
     * A null listener throws at once. The collection is created on first use. If the collection's
     * add reports false, the call throws IllegalStateException instead of ignoring it.
     */
    protected final void addFacesListener(final FacesListener listener) {
        if (listener == null) {
            throw new NullPointerException(LOC, KEY_ERROR_FACES_LISTENER_IS_NULL);
        }
        if (listeners == null) {
            listeners = new FacesListenerCollection();
        }
        if (!listeners.add(listener)) {
            throw new IllegalStateException(LOC);
        }
    }

    /**
     * Wraps every ATTRIBUTE constant in one descriptor set.
     */
    @Deprecated
    protected Set<AttributeDescriptor> getAttributeDescriptors() {
        final ATTRIBUTE[] attributes = ATTRIBUTE.values();
        return new AttributeDescriptorSet(attributes);
    }

    /**
     * Unlike getFacet, a facet name here maps to a list, so several components can share one facet
     * name.
     */
    protected Map<String, List<UIComponent>> getExtendedFacets() {
        return childrenAndFacets;
    }

    protected final FacesContext getFacesContext() {
        return FacesContext.getCurrentInstance();
    }

    /**
     * The result is an array whose component type is clazz, so a caller can cast it to, for
     * example, ActionListener[]. With no listeners, an empty array of that type is made by
     * reflection. A clazz that is not a FacesListener type, such as String.class, fails the array
     * cast. That ClassCastException is rethrown with a message naming both classes and the
     * original as its cause.
     */
    protected final FacesListener[] getFacesListeners(final Class clazz) {
        try {
            if (listeners == null) {
                Class<?> arrayType = clazz == null ? FacesListener.class : clazz;
                return (FacesListener[]) Array.newInstance(arrayType, 0);
            } else if (clazz == null) {
                return listeners.toArray(FacesListener.class);
            }
            return listeners.toArray(clazz);
        } catch (ClassCastException e) {
            final String name = clazz == null ? "null" : clazz.getName();
            final String facesListenerName = FacesListener.class.getName();
            final String fmessage = MessageHelper.getMessage(BaseMessages.Developer, UIComponentBase.class, KEY_ERROR_WRONG_CLASS, name,
                facesListenerName);
            final ClassCastException exception = new ClassCastException(fmessage);
            exception.initCause(e);
            throw exception;
        }
    }

    /**
     * Returns the locally stored value of the attribute, converted to the attribute's type.
     * 
     * @param attribute an AttributeDesrciptor which triggers a string value for the then named attribute
     */
    @Deprecated
    protected final <T> T getLocalAttribute(final AttributeDescriptor attribute) throws NumberFormatException {
        final String name = attribute.getName();
        final Object value = attributes.getComponentAttribute(name);
        if (null == value) {
            return null;
        }
        final Class<?> type = attribute.getType();
        return UIComponentUtil.convertAttribute(this, name, type, value);
    }

    /**
     * Only a non-null result is cached, so a component without a renderer repeats the lookup on
     * every call.
     */
    protected final Renderer getRenderer(FacesContext context) {
        if (renderer == null) {
            renderer = UIComponentUtil.getRenderer(context, this);
        }
        return renderer;
    }

    /**
     * A no-op until a listener has been added.
     */
    protected final void removeFacesListener(final FacesListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Primitive overload chosen by setRendered and setTransient.
     */
    protected final void setAttribute(final AttributeDescriptor attribute, boolean value) {
        UIComponentUtil.setAttribute(this, attribute, value);
    }

    /**
     * Override to handle specific types of events.
     */
    public void broadcast(FacesEvent event) throws AbortProcessingException {
        if (event == null) {
            throw new NullPointerException(LOC, KEY_EVENT_IS_NULL);
        }
        if (listeners == null) {
            return;
        }
        try {
            for (final FacesListener listener : listeners) {
                if (event.isAppropriateListener(listener)) {
                    event.processListener(listener);
                }
            }
        } catch (ConverterException e) {
            FacesContext context = FacesContext.getCurrentInstance();
            FacesMessage message = addErrorMessage(context, e);
            if (message == null) {
                logException(context, KEY_ERROR_BROADCAST_EVENT, e);
                throw e;
            }
        } catch (ValidatorException e) {
            FacesContext context = FacesContext.getCurrentInstance();
            FacesMessage message = addErrorMessage(context, e);
            if (message == null) {
                logException(context, KEY_ERROR_BROADCAST_EVENT, e);
                throw e;
            }
        } catch (RuntimeException e) {
            FacesContext context = FacesContext.getCurrentInstance();
            logException(context, KEY_ERROR_BROADCAST_EVENT, e);
            throw e;
        } catch (Exception e) {
            FacesContext context = FacesContext.getCurrentInstance();
            logException(context, KEY_ERROR_BROADCAST_EVENT, e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Delegates decoding to the renderer, if there is one.
     */
    public void decode(FacesContext context) {
        final Renderer renderer = getRenderer(context);
        if (renderer != null) {
            renderer.decode(context, this);
        }
    }

    @Override
    public final void encodeAll(FacesContext context) throws IOException {
        try {
            // makes this component behave like a tranient
            // and thus rendering is as well skipped in 'encodeAll'
            if (!isRendered()) {
                return;
            }
            super.encodeAll(context);
        } catch (ConverterException e) {
            FacesMessage message = addErrorMessage(context, e);
            if (message == null) {
                logException(context, KEY_ERROR_PROCESSDECODES, e);
                throw e;
            }
        } catch (ValidatorException e) {
            FacesMessage message = addErrorMessage(context, e);
            if (message == null) {
                logException(context, KEY_ERROR_PROCESSDECODES, e);
                throw e;
            }
        } catch (FacesException e) {
            throw e;
        } catch (IllegalStateException e) {
            final String name = getClass().getName();
            final String clientId = getClientId(context);
            logWarning(KEY_ERROR_PROCESSING_ENCODE, e, name, clientId);
            final String message = MessageHelper.getMessage(BaseMessages.Developer, this, KEY_ERROR_PROCESSING_ENCODE, name, clientId);
            MessageHelper.addFacesMessage(this, FacesMessage.SEVERITY_FATAL, message, null, e);
            throw e;
        } catch (IOException e) {
            final String name = getClass().getName();
            final String clientId = getClientId(context);
            logWarning(KEY_ERROR_PROCESSING_ENCODE, e, name, clientId);
            final String message = MessageHelper.getMessage(BaseMessages.Developer, this, KEY_ERROR_PROCESSING_ENCODE, name, clientId);
            MessageHelper.addFacesMessage(this, FacesMessage.SEVERITY_FATAL, message, null, e);
            throw e;
        } catch (RuntimeException e) {
            final String name = getClass().getName();
            final String clientId = getClientId(context);
            logWarning(KEY_ERROR_PROCESSING_ENCODE, e, name, clientId);
            final String message = MessageHelper.getMessage(BaseMessages.Developer, this, KEY_ERROR_PROCESSING_ENCODE, name, clientId);
            MessageHelper.addFacesMessage(this, FacesMessage.SEVERITY_FATAL, message, null, e);
            throw e;
        }
    }

    /**
     * checkUnsupportedAttributes runs outside the try, so its failures are not rewrapped. The push
     * made here is undone in encodeEnd's finally. Any exception from lookup or rendering,
     * including the NullPointerException of a missing renderer, becomes an IllegalStateException
     * carrying client id, class and renderer type.
     */
    public final void encodeBegin(FacesContext context) throws IOException {
        attributes.checkUnsupportedAttributes();
        try {
            pushComponentToContext(context);
            final Renderer renderer = getRenderer(context);
            renderer.encodeBegin(context, this);
        } catch (Exception e) {
            final String clientId = getClientId(context);
            final String rendererType = getRendererType();
            final String clazz = getClass().getName();
            throw new IllegalStateException(LOC, KEY_ERROR_NO_RENDERER, e, clientId, clazz, rendererType);
        }
    }

    /**
     * Because getRendersChildren is true, the renderer is responsible for encoding the children.
     * Failures are wrapped like in encodeBegin.
     */
    public final void encodeChildren(FacesContext context) throws IOException {
        try {
            final Renderer renderer = getRenderer(context);
            renderer.encodeChildren(context, this);
        } catch (Exception e) {
            final String clientId = getClientId(context);
            final String rendererType = getRendererType();
            final String clazz = getClass().getName();
            throw new IllegalStateException(LOC, KEY_ERROR_NO_RENDERER, e, clientId, clazz, rendererType);
        }
    }

    /**
     * The finally pop pairs with encodeBegin's push and runs even when rendering fails.
     */
    public final void encodeEnd(FacesContext context) throws IOException {
        try {
            final Renderer renderer = getRenderer(context);
            renderer.encodeEnd(context, this);
        } catch (Exception e) {
            final String clientId = getClientId(context);
            final String rendererType = getRendererType();
            final String clazz = getClass().getName();
            throw new IllegalStateException(LOC, KEY_ERROR_NO_RENDERER, e, clientId, clazz, rendererType);
        } finally {
            popComponentFromContext(context);
        }
    }

    /**
     * Client ids come from the current FacesContext and may be generated and cached as a side
     * effect. After the client ids, equality also needs equal attributes, listeners, children and
     * parent id.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof UIComponentBase)) {
            return false;
        }

        final FacesContext context = getFacesContext();

        final UIComponentBase c = (UIComponentBase) obj;

        final String clientId = getClientId(context);
        final String clientId2 = c.getClientId(context);

        // When SerializationHelper.equals rejects the two ids, a character comparison still
        // decides.
        if (!SerializationHelper.equals(clientId, clientId2)) {
            if (clientId.contentEquals(clientId2) == false) {
                return false;
            }
        }

        return SerializationHelper.equals(this.attributes, c.attributes) && SerializationHelper.equals(this.listeners, c.listeners)
            && SerializationHelper.equals(this.getChildren(), c.getChildren())
            && SerializationHelper.equals(this.parent != null ? this.parent.getId() : null, c.parent != null ? c.parent.getId() : null);

    }

    /**
     * A leading colon starts from the view root and is stripped. Otherwise the search starts at
     * the nearest enclosing naming container, which may be this component, or at the root.
     * Example: "form:name" resolves "form" first, then searches inside it for "name". A missing
     * segment returns null. A non-container in the middle throws IllegalArgumentException with
     * that segment. String.split drops trailing empty segments, so "a:" behaves like "a".
     */
    public final UIComponent findComponent(String expr) {

        if (expr == null) {
            throw new NullPointerException(LOC, KEY_ERROR_COMPONENT_ID_IS_NULL);
        }

        String expression = expr;
        UIComponent base = this;
        if (expr.length() > 0 && expression.charAt(0) == ':') {
            while (base.getParent() != null) {
                base = base.getParent();
            }
            expression = expression.substring(1);
        } else {
            while (base.getParent() != null && !(base instanceof NamingContainer)) {
                base = base.getParent();
            }
        }

        UIComponent result = null;
        final String[] segments = expression.split(NAMING_CONTAINER_SEPARATOR_STRING);
        if (segments != null) {
            for (int i = 0; i < segments.length; i++) {
                final String next = segments[i];
                // Only the first segment may match base itself. Later segments search inside the
                // container just resolved.
                result = findComponent(base, next, i == 0);
                // the first segment may name the base component itself
                final String baseId = base.getId();
                if (i == 0 && result == null && baseId != null && baseId.contentEquals(next)) {
                    result = base;
                }
                if (result == null) {
                    return result;
                }
                if (result instanceof NamingContainer) {
                    base = result;
                } else if (i < segments.length - 1) {
                    final String toString = next.toString();
                    throw new IllegalArgumentException(toString);
                }
            }
            return result;
        } else {
            return result;
        }

    }

    /**
     * The caller's T decides the result type. Nothing checks it against the descriptor's type.
     */
    public final <T> T getAttribute(final AttributeDescriptor attribute) {
        return UIComponentUtil.getAttribute(this, attribute);
    }

    /**
     * Created on first call, bound to this component.
     */
    @Override
    @Deprecated
    public final Map<String, Object> getAttributes() {
        if (attributes == null) {
            attributes = new AttributesMap(this);
        }
        return attributes;
    }

    public final int getChildCount() {
        return childrenAndFacets.getChildCount();
    }

    @Override
    public List<UIComponent> getChildren() {
        return childrenAndFacets.getChildren();
    }

    /**
     * The computed id is cached in the clientId attribute when there is an enclosing naming
     * container or when a unique id was generated, so a top-level component with an id recomputes
     * its id on every call. A component without an
     * id and without a cache gets a new createUniqueId on each uncached call. setId, setParent and
     * saveState clear the cache.
     */
    @Override
    public String getClientId(FacesContext context) {
        String clientId = (String) UIComponentUtil.getAttribute(this, ATTRIBUTE.clientId);
        if (clientId == null) {
            final String id = (String) UIComponentUtil.getAttribute(this, ATTRIBUTE.id);
            // The view root is fetched even when an id exists, so context must be non-null.
            final UIViewRoot viewRoot = context.getViewRoot();
            clientId = (id != null) ? id : viewRoot.createUniqueId();
            final UIComponent parent = getNamingContainer();
            if (parent != null) {
                String parentId = parent.getContainerClientId(context);
                if (parentId != null) {
                    clientId = parentId + ':' + clientId;
                }
            }
            final Renderer renderer = getRenderer(context);
            if (renderer != null) {
                // The renderer may rewrite the id, and the rewritten form is what gets cached.
                clientId = renderer.convertClientId(context, clientId);
            }
            if (parent != null || id == null) {
                setAttribute(ATTRIBUTE.clientId, clientId);
            }
        }
        return clientId;
    }

    /**
     * The inherited UIComponent version returns getClientId(context), so containers prefix
     * children with their own client id.
     */
    @Override
    public String getContainerClientId(FacesContext context) {
        return super.getContainerClientId(context);
    }

    /**
     * Looks up the list under the descriptor's name.
     */
    public List<UIComponent> getExtendedFacet(AttributeDescriptor facetName) {
        final String name = facetName.getName();
        return childrenAndFacets.get(name);
    }

    /**
     * Returns the first component of the named facet list. When none is found and WARNING logging
     * is enabled, the lowercased name is tried. If that list is empty, a FacesException naming
     * both spellings is thrown. Otherwise a warning is logged. Either way the result is null. With
     * WARNING logging off, a missing facet simply returns null.
     */
    @Override
    @Deprecated
    public UIComponent getFacet(String facetName) {
        List<? extends UIComponent> list = childrenAndFacets.get(facetName);
        if (list != null) {
            final UIComponent component = list.get(0);
            return component;
        }
        if (LOC.isLoggable(Level.WARNING)) {
            final String lowerCase = facetName.toLowerCase(Locale.ENGLISH);
            final List<UIComponent> list2 = childrenAndFacets.get(lowerCase);
            if (list2.isEmpty()) {
                throw new FacesException(LOC, KEY_ERROR_FACET_NOT_AVAILABLE, facetName, lowerCase);
            }
            final String name = getClass().getName();
            final FacesContext context = FacesContext.getCurrentInstance();
            final String clientId = getClientId(context);
            logWarning(KEY_DEBUG_FACET_NOT_AVAILABLE, null, facetName, name, clientId);
        }
        return null;
    }

    public final int getFacetCount() {
        return childrenAndFacets.getFacetCount();
    }

    @Override
    @Deprecated
    public Map<String, UIComponent> getFacets() {
        return childrenAndFacets.getFacets();
    }

    @Override
    @Deprecated
    public Iterator<UIComponent> getFacetsAndChildren() {
        return (Iterator<UIComponent>) childrenAndFacets.getFacetsAndChildren();
    }

    @Override
    public abstract String getFamily();

    @Override
    public final String getId() {
        return (String) UIComponentUtil.getAttribute(this, ATTRIBUTE.id);
    }

    @Override
    public final UIComponent getParent() {
        return parent;
    }

    @Override
    public final String getRendererType() {
        return (String) UIComponentUtil.getAttribute(this, ATTRIBUTE.rendererType);
    }

    /**
     * Fixed to true, so JSF's encodeAll calls encodeChildren and leaves the children to the
     * renderer.
     */
    public final boolean getRendersChildren() {
        return true;
    }

    /**
     * Always null, even for names set through setValueBinding, which stores a ValueExpression
     * instead.
     */
    @Deprecated
    public final ValueBinding getValueBinding(String name) {
        return null;
    }

    @Override
    @Deprecated
    public final ValueExpression getValueExpression(String name) {
        return super.getValueExpression(name);
    }

    /**
     * The final value chains client id, childrenAndFacets, listeners and parent id through
     * SerializationHelper.hashCode. Computing the client id may cache it as a side effect.
     */
    @Override
    public int hashCode() {

        int hc = SerializationHelper.hashCode(0, attributes);

        final FacesContext context = FacesContext.getCurrentInstance();
        String clientId = getClientId(context);
        hc = SerializationHelper.hashCode(0, clientId);
        hc = SerializationHelper.hashCode(hc, childrenAndFacets);
        hc = SerializationHelper.hashCode(hc, listeners);
        hc = SerializationHelper.hashCode(hc, parent != null ? parent.getId() : "");

        return hc;

    }

    @Override
    public boolean invokeOnComponent(FacesContext context, String clientId, ContextCallback contextCallback) throws FacesException {
        return super.invokeOnComponent(context, clientId, contextCallback);
    }

    /**
     * An unset flag counts as rendered.
     */
    @Override
    public final boolean isRendered() {
        Boolean isRendered = (Boolean) UIComponentUtil.getAttribute(this, ATTRIBUTE.rendered);
        return isRendered == null || isRendered.booleanValue();
    }

    /**
     * An unset flag counts as not transient.
     */
    @Override
    public final boolean isTransient() {
        Boolean isTransient = (Boolean) UIComponentUtil.getAttribute(this, ATTRIBUTE.transientFlag);
        return isTransient != null && isTransient;
    }

    /**
     * Facets and children are decoded before this component's own decode. A component that is not
     * rendered skips its whole subtree. Converter or validator exceptions with a message are
     * recorded and swallowed. Everything else is logged and rethrown. The finally pop runs on
     * every path.
     */
    @Override
    public void processDecodes(FacesContext context) {
        try {
            // makes this component behave like a transient
            // and thus decoding is skipped as well
            if (!isRendered()) {
                return;
            }
            pushComponentToContext(context);
            for (final Iterator<UIComponent> kids = getFacetsAndChildren(); kids.hasNext();) {
                final UIComponent kid = kids.next();
                kid.processDecodes(context);
            }
            decode(context);
        } catch (ConverterException e) {
            FacesMessage message = addErrorMessage(context, e);
            if (message == null) {
                logException(context, KEY_ERROR_PROCESSDECODES, e);
                throw e;
            }
        } catch (ValidatorException e) {
            FacesMessage message = addErrorMessage(context, e);
            if (message == null) {
                logException(context, KEY_ERROR_PROCESSDECODES, e);
                throw e;
            }
        } catch (javax.faces.FacesException e) {
            logException(context, KEY_ERROR_PROCESSDECODES, e);
            throw e;
        } catch (RuntimeException e) {
            logException(context, KEY_ERROR_PROCESSDECODES, e);
            throw e;
        } finally {
            popComponentFromContext(context);
        }
    }

    /**
     * Expects the layout from processSaveState: slot 0 is own state, slot 1 holds child states
     * then facet pairs. Non-transient children must match the saved ones in count and order.
     * Example: children A (transient), B, C and facet "header" give [sB, sC, ["header", sH]]. B
     * reads index 0, C index 1, and the facet loop starts at 2.
     */
    @Override
    public void processRestoreState(FacesContext context, Object state) {
        try {
            final Object[] stateStruct = (Object[]) state;
            restoreState(context, stateStruct[0]);
            int i = 0;
            final Object[] childState = (Object[]) stateStruct[1];
            // Section for child restorations
            final int childCount = getChildCount();
            if (childCount > 0) {
                final List<UIComponent> children = getChildren();
                for (final UIComponent kid : children) {
                    if (kid.isTransient()) {
                        continue;
                    }
                    // The index only advances for non-transient children, which mirrors how
                    // processSaveState skips transient ones.
                    final Object currentState = childState[i++];
                    if (currentState == null) {
                        continue;
                    }
                    pushComponentToContext(context);
                    kid.processRestoreState(context, currentState);
                    popComponentFromContext(context);
                }
            }
            // Section for facet restorations
            final int facetCount = getFacetCount();
            if (facetCount > 0) {
                final Map<String, UIComponent> facets = getFacets();
                final int facetsSize = facets.size();
                // Facets are matched by their saved name, not by position. The loop stops at
                // whichever runs out first, the facet count or the saved entries.
                for (int j = 0; j < facetsSize && i < childState.length; j++) {
                    final Object[] facetSaveState = (Object[]) childState[i++];
                    if (null != facetSaveState) {
                        final String facetName = (String) facetSaveState[0];
                        final Object facetState = facetSaveState[1];
                        final UIComponent facet = facets.get(facetName);
                        pushComponentToContext(context);
                        facet.processRestoreState(context, facetState);
                        popComponentFromContext(context);
                    }
                }
            }
        } catch (RuntimeException e) {
            final String name = getClass().getName();
            final String clientId = getClientId(context);
            logWarning(KEY_ERROR_RESTORE_STATE, e, name, clientId, e);
            final String message = MessageHelper.getMessage(BaseMessages.Developer, this, KEY_ERROR_RESTORE_STATE, name, clientId, e);
            MessageHelper.addFacesMessage(this, FacesMessage.SEVERITY_FATAL, message, null, e);
            throw e;
        } finally {
            popComponentFromContext(context);
        }
    }

    @Override
    public Object processSaveState(FacesContext context) {
        try {
            // saveState would throw UnsupportedOperationException for a transient component, so
            // the check has to come before it.
            if (isTransient()) {
                // transient components contribute no state
                return null;
            }
            pushComponentToContext(context);
            final Object[] stateStruct = new Object[2];
            stateStruct[0] = saveState(context);
            List<Object> stateList = null;
            final int childCount = getChildCount();
            final int facetCount = getFacetCount();
            if (childCount > 0 || facetCount > 0) {
                // Capacity covers every child and facet. Transient ones just leave it partly
                // unused. Example: two children and one facet "footer" give [s1, s2, ["footer",
                // sf]].
                stateList = new ArrayList<Object>(childCount + facetCount);
                if (childCount > 0) {
                    final List<UIComponent> children = getChildren();
                    for (final UIComponent kid : children) {
                        if (kid.isTransient() == false) {
                            final Object state = kid.processSaveState(context);
                            stateList.add(state);
                            popComponentFromContext(context);
                        }
                    }
                }
                pushComponentToContext(context);
                if (facetCount > 0) {
                    final Map<String, UIComponent> facets = getFacets();
                    final Set<Map.Entry<String, UIComponent>> entrySet = facets.entrySet();
                    // Facets follow the map's iteration order. Each is stored with its name so
                    // restore does not depend on that order.
                    for (final Map.Entry<String, UIComponent> entry : entrySet) {
                        final UIComponent facet = entry.getValue();
                        if (facet.isTransient() == false) {
                            popComponentFromContext(context);
                            final Object[] facetSaveState = new Object[2];
                            facetSaveState[0] = entry.getKey();
                            facetSaveState[1] = facet.processSaveState(context);
                            stateList.add(facetSaveState);
                        }
                    }
                }
            }
            // The shared EMPTY_ARRAY keeps slot 1 non-null, so processRestoreState can cast it
            // without a null check.
            stateStruct[1] = stateList == null ? EMPTY_ARRAY : stateList.toArray();
            return stateStruct;
        } catch (RuntimeException e) {
            final String name = getClass().getName();
            final String clientId = getClientId(context);
            logWarning(KEY_ERROR_SAVE_STATE, e, name, clientId);
            final String message = MessageHelper.getMessage(BaseMessages.Developer, this, KEY_ERROR_SAVE_STATE, name, clientId);
            MessageHelper.addFacesMessage(this, FacesMessage.SEVERITY_FATAL, message, null, e);
            throw e;
        } finally {
            popComponentFromContext(context);
        }
    }

    /**
     * The attribute map's own updates run before those of facets and children. Unlike
     * processDecodes, there is no component-level step after the children.
     */
    @Override
    public void processUpdates(FacesContext context) {
        try {
            // makes this component behave like a transient
            // and thus update processing is skipped as well
            if (!isRendered()) {
                return;
            }
            pushComponentToContext(context);
            attributes.processUpdates(context);
            for (final Iterator<UIComponent> kids = getFacetsAndChildren(); kids.hasNext();) {
                final UIComponent kid = kids.next();
                kid.processUpdates(context);
                popComponentFromContext(context);
            }
        } catch (ConverterException e) {
            FacesMessage message = addErrorMessage(context, e);
            if (message == null) {
                logException(context, KEY_ERROR_UPDATE, e);
                throw e;
            }
        } catch (ValidatorException e) {
            FacesMessage message = addErrorMessage(context, e);
            if (message == null) {
                logException(context, KEY_ERROR_UPDATE, e);
                throw e;
            }
        } catch (RuntimeException e) {
            logException(context, KEY_ERROR_UPDATE, e);
            throw e;
        } finally {
            popComponentFromContext(context);
        }
    }

    /**
     * Only facets and children are visited. This class adds no validation of its own. Exceptions
     * are handled as in processDecodes.
     */
    @Override
    public void processValidators(FacesContext context) {
        try {
            // makes this component behave like a tranient
            // and thus validation is skipped as well
            if (!isRendered()) {
                return;
            }
            pushComponentToContext(context);
            for (final Iterator<UIComponent> kids = getFacetsAndChildren(); kids.hasNext();) {
                final UIComponent kid = kids.next();
                kid.processValidators(context);
                popComponentFromContext(context);
            }
        } catch (ValidatorException e) {
            FacesMessage message = addErrorMessage(context, e);
            if (message == null) {
                logException(context, KEY_ERROR_VALIDATE, e);
                throw e;
            }
        } catch (ConverterException e) {
            FacesMessage message = addErrorMessage(context, e);
            if (message == null) {
                logException(context, KEY_ERROR_VALIDATE, e);
                throw e;
            }
        } catch (RuntimeException e) {
            logException(context, KEY_ERROR_VALIDATE, e);
            throw e;
        } finally {
            popComponentFromContext(context);
        }
    }

    /**
     * The event is passed up the parent chain. In JSF, UIViewRoot overrides queueEvent and does
     * the actual queuing. A null event throws before the try, so it is not logged. A component
     * without a parent throws IllegalStateException, which is logged.
     */
    @Override
    public void queueEvent(final FacesEvent event) {
        if (event == null) {
            throw new NullPointerException(LOC);
        }
        try {
            final UIComponent parent = getParent();
            if (parent == null) {
                throw new IllegalStateException(LOC);
            }
            parent.queueEvent(event);
        } catch (ConverterException e) {
            final FacesContext context = FacesContext.getCurrentInstance();
            FacesMessage message = addErrorMessage(context, e);
            if (message == null) {
                logException(context, KEY_ERROR_QUEUEEVENT, e);
                throw e;
            }
        } catch (ValidatorException e) {
            final FacesContext context = FacesContext.getCurrentInstance();
            FacesMessage message = addErrorMessage(context, e);
            if (message == null) {
                logException(context, KEY_ERROR_QUEUEEVENT, e);
                throw e;
            }
        } catch (RuntimeException e) {
            final FacesContext context = FacesContext.getCurrentInstance();
            logException(context, KEY_ERROR_QUEUEEVENT, e);
            throw e;
        }
    }

    /**
     * state is the three-slot array from saveState and is kept in values, so the next saveState
     * reuses it. Null slots for attributes or listeners leave those fields null. The bindings are
     * written into the inherited bindings field.
     */
    public void restoreState(FacesContext context, Object state) {
        try {
            values = (Serializable[]) state;
            attributes = values[0] == null ? null : AttributesMap.restoreState(context, this, values[0]); // de-serialization of
                                                                                                          // attributes
            super.bindings = (Map<String, ValueExpression>) StateHelper.restoreState(context, values[1]); // de-serialization of
                                                                                                          // value
            // expressions
            listeners = values[2] == null ? null : FacesListenerCollection.restoreState(values[2]); // de-serialization of
                                                                                                    // listeners
        } catch (RuntimeException e) {
            final String name = getClass().getName();
            final String clientId = getClientId(context);
            logWarning(KEY_ERROR_RESTORE_STATE, e, name, clientId);
            final String message = MessageHelper.getMessage(BaseMessages.Developer, this, KEY_ERROR_RESTORE_STATE, name, clientId);
            MessageHelper.addFacesMessage(this, FacesMessage.SEVERITY_FATAL, message, null, e);
            throw e;
        }
        // The debug log computes the client id, which may cache it as a side effect.
        if (LOC.isLoggable(Level.FINEST)) {
            final String name = getClass().getName();
            final String clientId = getClientId(context);
            final Object[] parameters = new Object[] { name, clientId };
            logFinest(KEY_DEBUG_RESTORE_STATE, null, parameters);
        }
    }

    /**
     * Clearing previouslyPushed, the renderer and the cached client id first means none of them
     * carry over into the restored view. The same values array is returned on every call and
     * overwritten by the next one, so earlier results share it. Transient components throw after
     * the slots are filled, so callers must check isTransient first, as processSaveState does.
     */
    public Object saveState(FacesContext context) {
        previouslyPushed = null;
        renderer = null; // reset cached renderer
        setAttribute(ATTRIBUTE.clientId, null); // reset cached client id
        if (LOC.isLoggable(Level.FINEST)) {
            final String name = getClass().getName();
            final String clientId = getClientId(context);
            final Object[] parameters = new Object[] { name, clientId };
            logFinest(KEY_DEBUG_SAVE_STATE, null, parameters);
        }
        if (values == null) {
            values = new Serializable[3];
        }
        try {
            values[0] = attributes == null ? null : attributes.saveState(context); // save attribute map
            values[1] = StateHelper.saveState(context, super.bindings);
            values[2] = listeners == null ? null : listeners.saveState(context);
        } catch (RuntimeException e) {
            final String name = getClass().getName();
            final String clientId = getClientId(context);
            logWarning(KEY_ERROR_SAVE_STATE, e, name, clientId);
            final String message = MessageHelper.getMessage(BaseMessages.Developer, this, KEY_ERROR_SAVE_STATE, name, clientId);
            MessageHelper.addFacesMessage(this, FacesMessage.SEVERITY_FATAL, message, null, e);
            throw e;
        }
        if (isTransient()) {
            throw new UnsupportedOperationException(LOC);
        }
        return values;
    }

    /**
     * Sets the value of an attribute. Meta data (i.e. what attributes are possible and of what java types) is controlled by a
     * descriptor.
     * 
     * @param attribute
     * @param value
     */
    public final void setAttribute(final AttributeDescriptor attribute, final Object value) {
        UIComponentUtil.setAttribute(this, attribute, value);
    }

    /**
     * The cached client id is cleared so the next getClientId uses the new id.
     */
    public final void setId(String id) {
        validateId(id);
        setAttribute(ATTRIBUTE.id, id);
        setAttribute(ATTRIBUTE.clientId, null);
    }

    /**
     * Moving the component can change its naming-container prefix, so the cached client id is
     * dropped.
     */
    @Override
    public final void setParent(UIComponent parent) {
        this.parent = parent;
        setAttribute(ATTRIBUTE.clientId, null);
    }

    public final void setRendered(final boolean rendered) {
        setAttribute(ATTRIBUTE.rendered, rendered);
    }

    public final void setRendererType(final String renderType) {
        setAttribute(ATTRIBUTE.rendererType, renderType);
        renderer = null; // reset cached renderer
    }

    public final void setTransient(final boolean isTransient) {
        setAttribute(ATTRIBUTE.transientFlag, isTransient);
    }

    /**
     * The binding is adapted to a ValueExpression and stored under that name, so
     * getValueExpression returns it while getValueBinding does not.
     */
    @Deprecated
    public final void setValueBinding(String name, ValueBinding binding) {
        final ValueExpressionValueBinding expression = new ValueExpressionValueBinding(binding);
        setValueExpression(name, expression);
    }

    /**
     * Uses the descriptor's key as the expression name, for example "transient" for transientFlag.
     */
    @Deprecated
    public final void setValueExpression(AttributeDescriptor attribute, ValueExpression expression) {
        final String name = attribute.getName();
        super.setValueExpression(name, expression);
    }

    @Override
    @Deprecated
    public final void setValueExpression(String attribute, ValueExpression expression) {
        super.setValueExpression(attribute, expression);
    }

    /**
     * Builds class name, attributes, parent id and the ids of children and extended facets into
     * one string. Any failure returns the stack-trace text instead of throwing, so logging a
     * broken component still works.
     */
    @Override
    @Deprecated
    public String toString() {
        try {
            final String name = getClass().getName();
            final List<UIComponent> children = getChildren();
            final Map<String, List<UIComponent>> extendedFacets = getExtendedFacets();
            final String attributes = String.valueOf(this.attributes);
            final String parent = toString(this.parent, "id");
            final String childrenIds = toString(children, "id");
            final String facetsIds = toString(extendedFacets, "id");
            return name + "{ Attributes:" + attributes + ", Parent:" + parent + ", ChildrenAndFacets:{ " + childrenIds + ", " + facetsIds
                + "}";
        } catch (Exception e) {
            return getStackTraceString(e);
        }
    }

}
