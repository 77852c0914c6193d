package com.sap.tc.ls.faces.test;

import com.sap.tc.ls.api.controls.ILSPage;
import com.sap.tc.ls.ucf.event.ServerUCFEvent;
import com.sap.tc.ls.ucf.event.UCFEvent;
import com.sap.tc.ls.ucf.event.UCFEventQueue;
import com.sap.ui.faces.render.IJSFComponentDecoder;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.el.ValueExpression;
import javax.faces.FactoryFinder;
import javax.faces.application.Application;
import javax.faces.application.ViewHandler;
import javax.faces.component.ActionSource;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.component.UIViewRoot;
import javax.faces.component.ValueHolder;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.FacesContextFactory;
import javax.faces.context.ResponseWriter;
import javax.faces.event.ActionListener;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.faces.event.ValueChangeListener;
import javax.faces.lifecycle.Lifecycle;
import javax.faces.lifecycle.LifecycleFactory;
import javax.faces.render.RenderKit;
import javax.faces.render.Renderer;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * A test context for LiveSeverJSF components and the underlying servlet container. The context
 * encapsulates a test scenario for component rendering or phase execution of the JSF lifecycle.
 * </p>
 */
public final class LSFTestContext implements Serializable
{

    /**
     * A StringWriter whose write override only delegates. The logger is not used in the shown
     * code.
     */
    protected final class ContextStringWriter extends StringWriter
    {

        final Logger l = Logger.getLogger(getClass().getName());

        @Override
        public void write(char[] cbuf, int off, int len)
        {
            super.write(cbuf, off, len);
        }

    }

    private static final long serialVersionUID = 1L;

    private static final String SERVER_STATIC_RESOURCES = "server.static.resources";

    private static final String TEXT_HTML = "text/html";

    private static final String UTF_8 = "UTF-8";

    private static final String VALUE = "value";

    /**
     * Searches the component tree for the first form, encodes it and puts its client id and request
     * token into the request parameter map.
     * 
     * @param context Current faces context
     * @param searchComponent Component tree to search for a form
     * @return Check whether a form was prepared or not.
     */
    private static final boolean prepareForm(FacesContext context, UIComponent searchComponent)
    {
        if (searchComponent == null)
        {
            return false;
        }
        if (searchComponent instanceof UIForm)
        {
            // The request parameter map is written to directly. This relies on the mock request
            // returning a mutable map of String values.
            Map<String, String> parameterMap = LSFTestContext.getRequestParameterMap();
            UIForm form = (UIForm)searchComponent;
            String id = form.getClientId(context);
            // The form's client id is put as both key and value, so decoding treats this form as
            // the one that was submitted.
            parameterMap.put(id, id);
            try
            {
                // The form is encoded first, because the request token attribute is read from it
                // afterwards. Reading it before encoding could give null.
                form.encodeAll(context);
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
            String token = (String)form.getAttributes().get("$internal$.xsrf.token");
            // The token key is the client id followed by the separator twice and then
            // "requestToken". For example, "form1" with separator ":" gives "form1::requestToken".
            parameterMap.put(id + IJSFComponentDecoder.SEPARATOR + IJSFComponentDecoder.SEPARATOR
                + "requestToken", token);
            return true;
        }
        // This is a depth-first search. It stops at the first form found, so only one form per
        // tree is ever prepared.
        List<UIComponent> children = searchComponent.getChildren();
        if (children != null)
        {
            for (UIComponent c : children)
            {
                if (prepareForm(context, c))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds an expression to the given component to be able to collect set() operations. In an opposite to the original
     * expression, this unified expression is not associated with any real value.
     * 
     * @param component Component to add the expression
     * @param expressionName Name of expression (value, style, hovert, ...)
     * @param initialValue Initial value for the expression
     * 
     * @deprecated Don't use this method in productive scope!
     */
    @Deprecated
    public static final void addTestExpression(UIComponent component, String expressionName,
        Object initialValue)
    {
        LSFMockValueExpression expression = new LSFMockValueExpression(component, initialValue);
        component.setValueExpression(expressionName, expression);
    }

    /**
     * Adds an expression to the given value component to be able to collect setValue() operations. In an opposite to the original expression, this unified expression is not associated with any real
     * value. The current value of the component is used as initial value.
     * 
     * @param component Component to add the expression.
     */
    public static final void addTestExpression(ValueHolder component)
    {
        Object initialValue = component.getValue();
        if (component instanceof UIComponent)
        {
            LSFMockValueExpression expression = new LSFMockValueExpression((UIComponent)component,
                initialValue);
            ((UIComponent)component).setValueExpression(VALUE, expression);
            // Be sure that the new expression is applied on processing.
            if (component instanceof EditableValueHolder)
            {
                ((EditableValueHolder)component).setValue(null);
                ((EditableValueHolder)component).setLocalValueSet(false);
            }
            return;
        }
        // A ValueHolder that is not a UIComponent cannot carry value expressions.
        throw new UnsupportedOperationException();
    }

    /**
     * Adds an action and value change listener to the given component to be able to collect addActionListener() and addValueChangeListener() operations. This call can be used if addActionListener() or
     * addValueChangeListener() are explicitly called in the bean code.
     * <p>
     * The method must be called before the component is encoded and processed that non collected listeners are rendered and are listening on events during application processing.
     * </p>
     * 
     * @see {@link #addTestExpression(UIComponent, String, Object)}
     * 
     * @param component Component to add the listener.
     * 
     * @deprecated Don't use this method in productive scope!
     */
    @Deprecated
    public static final void addTestListener(UIComponent component)
    {
        // An ActionSource gets only the action listener. A component that is both an ActionSource
        // and an EditableValueHolder never gets a value change listener.
        if (component instanceof ActionSource)
        {
            LSFMockActionListener listener = new LSFMockActionListener();
            ((ActionSource)component).addActionListener(listener);
        }
        else if (component instanceof EditableValueHolder)
        {
            LSFMockValueChangeListener listener = new LSFMockValueChangeListener();
            ((EditableValueHolder)component).addValueChangeListener(listener);
        }
    }

    /**
     * Returns the renderer of the given component.
     * 
     * @param component Component to ask for the renderer.
     * @return Renderer for the component.
     * 
     * @deprecated Don't use this method in productive scope!
     */
    @Deprecated
    public static final Renderer getRenderer(UIComponent component)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        RenderKit renderKit = context.getRenderKit();
        String family = component.getFamily();
        String rendererType = component.getRendererType();
        Renderer renderer = renderKit.getRenderer(family, rendererType);
        return renderer;
    }

    /**
     * Returns the parameter map of the mock HTTP request.
     * 
     * @return Parameter map for the current request.
     */
    public static final Map<String, String> getRequestParameterMap()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        ExternalContext externalContext = context.getExternalContext();
        HttpServletRequest request = (HttpServletRequest)externalContext.getRequest();
        // The servlet API types this map as String to String[]. Viewing it as String to String
        // only works for the entries that prepareForm puts in as plain strings.
        @SuppressWarnings("unchecked")
        Map<String, String> parameterMap = request.getParameterMap();
        return parameterMap;
    }

    /**
     * Puts a value into the parameter map of the mock HTTP request.
     * 
     * @param key Key of the parameter value to set.
     * @param values Values to be set as parameter value.
     * @return Old value contained in the parameter map.
     */
    public static final Object putRequestParameterValue(String key, String... values)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        ExternalContext externalContext = context.getExternalContext();
        ServletRequest request = (ServletRequest)externalContext.getRequest();
        Map map = request.getParameterMap();
        // This stores a String[] value, unlike prepareForm, which stores plain strings in the same
        // map.
        Object old = map.put(key, values);
        return old;
    }

    /**
     * Reverts the call {@link #addTestExpression(UIComponent, String, Object)} and returns the call counter of the method setValue().
     * 
     * @param component Component to remove the expression
     * @param expressionName Name of expression (value, style, hovert, ...)
     * @return Call number of setValue() within the expression.
     * 
     * @deprecated Don't use this method in productive scope!
     */
    @Deprecated
    public static final int removeTestExpression(UIComponent component, String expressionName)
    {
        ValueExpression valueExpression = component.getValueExpression(expressionName);
        if (valueExpression instanceof LSFMockValueExpression)
        {
            int count = ((LSFMockValueExpression)valueExpression).getCount();
            // The expression is removed, not restored. Any expression that was there before
            // addTestExpression is gone after this call.
            component.setValueExpression(expressionName, null);
            return count;
        }
        // This throws if no mock expression is present, for example when remove is called twice.
        throw new UnsupportedOperationException();
    }

    /**
     * Reverts the call {@link #addTestExpression(ValueHolder)} and returns the call counter of the method setValue().
     * 
     * @param component Value component to remove the expression.
     * @return Call number of setValue() within the expression.
     * 
     * @deprecated Don't use this method in productive scope!
     */
    @Deprecated
    public static final int removeTestExpression(ValueHolder component)
    {
        if (component instanceof UIComponent)
        {
            ValueExpression valueExpression = ((UIComponent)component).getValueExpression(VALUE);
            if (valueExpression instanceof LSFMockValueExpression)
            {
                int count = ((LSFMockValueExpression)valueExpression).getCount();
                ((UIComponent)component).setValueExpression(VALUE, null);
                return count;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Revert the call {@link #addTestListener(UIComponent)} and return the call counter of the mock listener.
     * 
     * @param component Component to remove the listener.
     * @return Call counter of the mock listener.
     * 
     * @deprecated Don't use this method in productive scope!
     */
    @Deprecated
    public static final int removeTestListener(UIComponent component)
    {
        return removeTestListener(component, false);
    }

    /**
     * Revert the call {@link #addTestListener(UIComponent)} and return the call counter of the mock listener.
     * 
     * @param component Component to remove the listener.
     * @param processApplication Flag to process the action listener phase for the current view.
     * 
     * @return Call counter of the mock listener.
     * 
     * @deprecated Don't use this method in productive scope!
     */
    @Deprecated
    public static final int removeTestListener(UIComponent component, boolean processApplication)
    {

        if (processApplication)
        {
            FacesContext context = FacesContext.getCurrentInstance();
            UIViewRoot viewRoot = context.getViewRoot();
            // The application phase runs before the listener is removed, so events queued for this
            // component are still counted.
            viewRoot.processApplication(context);
        }
        if (component instanceof ActionSource)
        {
            ActionSource source = (ActionSource)component;
            ActionListener[] listeners = source.getActionListeners();
            for (ActionListener l : listeners)
            {
                if (l instanceof LSFMockActionListener)
                {
                    source.removeActionListener(l);
                    // Only the first mock listener is removed and counted. Any further mock
                    // listeners stay attached.
                    return ((LSFMockActionListener)l).getCount();
                }
            }
        }
        else if (component instanceof EditableValueHolder)
        {
            EditableValueHolder source = (EditableValueHolder)component;
            ValueChangeListener[] listeners = source.getValueChangeListeners();
            for (ValueChangeListener l : listeners)
            {
                if (l instanceof LSFMockValueChangeListener)
                {
                    source.removeValueChangeListener(l);
                    return ((LSFMockValueChangeListener)l).getCount();
                }
            }
        }
        // Zero is returned both when no mock listener is found and when the component is neither
        // an ActionSource nor an EditableValueHolder.
        return 0;
    }

    /**
     * Sets the current event queue.
     * 
     * @param events Array of events.
     */
    public static final void setEventQueue(UCFEvent... events)
    {
        setEventQueue(null, events);
    }

    /**
     * Sets the current event queue.
     * 
     * @param queue Current event queue.
     * 
     * @deprecated Don't use this method in productive scope!
     */
    @Deprecated
    public static final void setEventQueue(UCFEventQueue queue)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        ExternalContext externalContext = context.getExternalContext();
        Map<String, Object> requestMap = externalContext.getRequestMap();
        requestMap.put(UCFEventQueue.class.getName(), queue);
    }

    /**
     * Sets the current event queue.
     * 
     * @param component Component over which the event queue should be processed. Using <code>null</code> simulates event queue processing over
     *        {@link FacesContext#getViewRoot()}.
     * @param events Array of events.
     * 
     * @deprecated Don't use this method in productive scope!
     */
    @Deprecated
    public static final void setEventQueue(UIComponent component, UCFEvent... events)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        UCFEventQueue queue = new UCFEventQueue();

        // When no component is given, events without an id are bound to the view root's client id.
        // If there is also no view root, ids stay null.
        UIComponent c = (component != null) ? component : context.getViewRoot();
        for (UCFEvent e : events)
        {
            if ((c != null) && (e instanceof ServerUCFEvent))
            {
                String id = e.getId();
                // Only a ServerUCFEvent with no id gets one. An existing id is never overwritten.
                if (id == null)
                {
                    String clientId = c.getClientId(context);
                    ((ServerUCFEvent)e).setId(clientId);
                }
            }
            queue.add(e);
        }
        setEventQueue(queue);

        // prepares the form for encoding i.e. sets the token
        UIViewRoot uiViewRoot = context.getViewRoot();
        // A form is prepared after the queue is set, so decoding sees both the submitted form id
        // and its request token.
        prepareForm(context, uiViewRoot);
    }

    private final String characterEncoding;

    private final String contentTypeList;

    private final Lifecycle lifecycle;

    private final String pathToStaticRessources;

    private final LSFMockServletRequest request;

    private final LSFMockServletResponse response;

    private final Writer responseWriter;

    private final UIViewRoot viewRoot;

    private final boolean avoidCreationOfBody;

    /**
     * Creates a new test context with default response writer, view root component, content type list, and character encoding.
     * <p>
     * Writes a dummy body comment into the web page.
     * </p>
     */
    public LSFTestContext() throws IOException
    {
        this(null, null, null, TEXT_HTML, UTF_8);
    }

    /**
     * Creates a new test context with default response writer, view root component, content type list, and character encoding.
     * 
     * @param avoidCreationOfBody
     *            Flag to avoid writing a dummy body comment into the web page.
     */
    public LSFTestContext(boolean avoidCreationOfBody) throws IOException
    {
        this(null, null, null, TEXT_HTML, UTF_8, avoidCreationOfBody);
    }

    /**
     * Creates a new test context with default response writer, view root component, content type list, and character encoding.
     * <p>
     * Writes a dummy body comment into the web page.
     * </p>
     * 
     * @param pathToStaticRessources
     *            Path to the static ressources folder of the local file system.
     * 
     * @deprecated Don't use this constructor in productive scope!
     */
    @Deprecated
    public LSFTestContext(String pathToStaticRessources) throws IOException
    {
        this(pathToStaticRessources, null, null, TEXT_HTML, UTF_8, false);
    }

    /**
     * Creates a new test context with the given response writer, view root component, content type list, and character encoding.
     * <p>
     * Writes a dummy body comment into the web page.
     * </p>
     * 
     * @deprecated Don't use this constructor in productive scope!
     */
    @Deprecated
    public LSFTestContext(String pathToStaticRessources, Writer responseWriter, UIViewRoot viewRoot,
        String contentTypeList, String characterEncoding) throws IOException
    {
        this(pathToStaticRessources, responseWriter, viewRoot, contentTypeList, characterEncoding,
            false);
    }

    /**
     * Creates a new test context with the given response writer, view root component, content type list, and character encoding.
     * 
     * @param pathToStaticRessources
     *            Path to the static ressources folder of the local file system.
     * @param responseWriter
     *            Alternate response writer.
     * @param viewRoot
     *            Alternate view root component.
     * @param contentTypeList
     *            Alternate content type list.
     * @param characterEncoding
     *            Alternate character encoding.
     * @param avoidCreationOfBody
     *            Flag to avoid writing a dummy body comment into the web page.
     * 
     * @deprecated Don't use this constructor in productive scope!
     */
    @Deprecated
    public LSFTestContext(String pathToStaticRessources, Writer responseWriter, UIViewRoot viewRoot,
        String contentTypeList, String characterEncoding, boolean avoidCreationOfBody)
        throws IOException
    {
        this.avoidCreationOfBody = avoidCreationOfBody;

        // release current instance (from static threadlocal var)
        FacesContext facesContext = FacesContext.getCurrentInstance();
        if (facesContext != null)
        {
            facesContext.release();
        }

        // if pathToStaticRessources = null, use environment variable or
        // property
        if (pathToStaticRessources == null)
        {
            // The environment variable takes precedence over the system property of the same name.
            // If neither is set, the path stays null.
            String value = System.getenv(SERVER_STATIC_RESOURCES);
            if (value != null)
            {
                this.pathToStaticRessources = value;
            }
            else
            {
                String value2 = System.getProperty(SERVER_STATIC_RESOURCES);
                this.pathToStaticRessources = value2;
            }
        }
        else
        {
            this.pathToStaticRessources = pathToStaticRessources;
        }

        // response writer
        if (responseWriter != null)
        {
            this.responseWriter = responseWriter;
        }
        else
        {
            // The default writer is a StringWriter. getContent only works with StringWriter
            // instances and throws otherwise.
            this.responseWriter = new ContextStringWriter();
        }

        // view root component
        if (viewRoot != null)
        {
            this.viewRoot = viewRoot;
        }
        else
        {
            this.viewRoot = new LSFMockViewRoot();
        }

        // content type list
        this.contentTypeList = contentTypeList;

        // character encoding
        this.characterEncoding = characterEncoding;

        // prepare mock servlet infrastructure
        LSFMockServletContext sc = new LSFMockServletContext(this.pathToStaticRessources);
        try
        {
            // The JSF implementation is configured by handing the mock servlet context to its
            // startup listener by reflection. The FactoryFinder lookups below only work after this
            // call, so it must stay ahead of them.
            Class<?> clazz = Class.forName("com.sun.faces.config.ConfigureListener");
            ServletContextListener listener = (ServletContextListener)clazz.newInstance();
            ServletContextEvent event = new ServletContextEvent(sc)
            {
                private static final long serialVersionUID = 1L;
            };
            listener.contextInitialized(event);
        }
        catch (InstantiationException e)
        {
            throw new UnsupportedOperationException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new UnsupportedOperationException(e);
        }
        catch (ClassNotFoundException e)
        {
            throw new UnsupportedOperationException(e);
        }

        LifecycleFactory lifecycleFactory = (LifecycleFactory)FactoryFinder
            .getFactory("javax.faces.lifecycle.LifecycleFactory");
        lifecycle = lifecycleFactory.getLifecycle(LifecycleFactory.DEFAULT_LIFECYCLE);

        // mock the context and attach the mocks
        FacesContextFactory facesContextFactory = (FacesContextFactory)FactoryFinder
            .getFactory("javax.faces.context.FacesContextFactory");

        // mock request and response
        request = new LSFMockServletRequest(this.pathToStaticRessources);
        response = new LSFMockServletResponse(this.responseWriter);

        // Creating the context through the factory installs it as the thread's current
        // FacesContext, which is why FacesContext.getCurrentInstance() below returns it instead of
        // the one released at the start of the constructor.
        FacesContext context = facesContextFactory.getFacesContext(sc, request, response, lifecycle);
        if (context == null)
        {
            // A null factory result would only show up later as obscure failures, so construction
            // stops here.
            throw new NullPointerException();
        }

        // A fresh context must not already ask to skip to rendering. If it does, every phase guard
        // in testLifecycle would be skipped silently, so construction fails early instead.
        if (context.getRenderResponse())
        {
            throw new IllegalStateException();
        }

        FacesContext c = FacesContext.getCurrentInstance();
        // The mock view handler, render kit id, response writer and dummy body markers are set up
        // only for the built-in mock root. A caller-supplied root is just installed, and
        // getContent then skips closing the document.
        if (this.viewRoot instanceof LSFMockViewRoot)
        {
            // add view to current facescontext
            c.setViewRoot(this.viewRoot);

            // create view Id
            this.viewRoot.setViewId('/' + this.getClass().getName());

            Application application = c.getApplication();
            ViewHandler viewHandler = application.getViewHandler();
            LSFMockViewHandler mockViewHandler = new LSFMockViewHandler(viewHandler);
            application.setViewHandler(mockViewHandler);
            String defaultRenderKitId = application.getDefaultRenderKitId();
            this.viewRoot
                .setRenderKitId(defaultRenderKitId == null ? "HTML_BASIC" : defaultRenderKitId);

            if (avoidCreationOfBody)
            {
                // The flag is stored under the ILSPage class name, so rendering code reading that
                // key sees the body as already written.
                context.getExternalContext().getRequestMap().put(KEY_BODY_ALREADY_CHANGED, true);
            }

            // create response writer
            RenderKit renderKit = c.getRenderKit();
            PrintWriter writer = response.getWriter();
            ResponseWriter out = renderKit.createResponseWriter(writer, this.contentTypeList,
                this.characterEncoding);
            c.setResponseWriter(out);

            // start document construction
            out.startDocument();
            // The opening dummy marker is written only when the closing one is also written later
            // in getContent(boolean), so the two stay paired.
            if (!this.avoidCreationOfBody)
            {
                out.write("<!-- Dummy: <html><head></head><body> -->");
            }
        }
        else
        {
            c.setViewRoot(this.viewRoot);
        }
    }

    /**
     * The request map key shared with page rendering. It is the fully qualified name of ILSPage.
     */
    static final String KEY_BODY_ALREADY_CHANGED = ILSPage.class.getName();

    private final void checkIsValid(UIComponent component, PhaseId phaseId)
    {
        if (component instanceof EditableValueHolder)
        {
            if (!((EditableValueHolder)component).isValid())
            {
                // The message always names PROCESS_VALIDATIONS, whatever phaseId is passed.
                throw new IllegalStateException("Component is invalid"
                    + PhaseId.PROCESS_VALIDATIONS.toString());
            }
        }
    }

    private final void checkRenderResponse(FacesContext context, PhaseId phaseId)
    {
        if (context.getRenderResponse())
        {
            throw new IllegalStateException(phaseId.toString());
        }
    }

    /**
     * Cleans the context i.e. releases the current faces context.
     * 
     * @throws IOException
     */
    public void clean() throws IOException
    {
        FacesContext context = FacesContext.getCurrentInstance();
        // This throws NullPointerException if no context is current, for example when clean is
        // called twice.
        context.release();
    }

    /**
     * Returns the generated response result i.e. the generated HTML content.
     * 
     * @return Generated response result.
     * @throws IOException
     * 
     * @deprecated Don't use this method in productive scope!
     */
    @Deprecated
    public final String getContent() throws IOException
    {
        return getContent(false);
    }

    /**
     * Returns the generated response result i.e. the generated HTML content.
     * <p>
     * Optionally the internal string buffer of the writer can be cleared after this call.
     * </p>
     * 
     * @return Generated response result.
     * @throws IOException
     * 
     * @deprecated Don't use this method in productive scope!
     */
    @Deprecated
    public final String getContent(boolean cleanWriter) throws IOException
    {
        if (viewRoot instanceof LSFMockViewRoot)
        {
            FacesContext context = FacesContext.getCurrentInstance();
            ResponseWriter writer = context.getResponseWriter();
            // This closing marker pairs with the opening one written in the constructor. The
            // document is ended and the writer closed here, so calling this twice on a mock root
            // writes to a closed writer.
            if (!avoidCreationOfBody)
            {
                writer.write("<!-- Dummy </body></html> -->");
            }
            writer.endDocument();
            writer.flush();
            writer.close();
        }

        if (responseWriter instanceof StringWriter)
        {
            StringBuffer buffer = ((StringWriter)responseWriter).getBuffer();
            String string = buffer.toString();
            if (cleanWriter)
            {
                // Clearing the buffer lets a later call return only the output produced since
                // then.
                buffer.delete(0, buffer.length());
            }
            return string;
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Tests the lifecycle of the JSF stages and returns the response result, if a response is delivered. Currently, the Lifecycle will be processed only once.
     * 
     * @see {@link PhaseId}
     *      <ul>
     *      <li>RESTORE_VIEW</li>
     *      <li>APPLY_REQUEST_VALUES</li>
     *      <li>PROCESS_VALIDATIONS</li>
     *      <li>UPDATE_MODEL_VALUES</li>
     *      <li>INVOKE_APPLICATION</li>
     *      <li>RENDER_RESPONSE</li>
     *      </ul>
     * 
     * @param component Component to add the expression to collect calls.
     * @param listener Alternative phase listener (currently not evaluated).
     * @param startPhaseId Start lifecycle phase (currently not evaluated).
     * @param stopPhaseId Stop processing the lifecycle phases before this phase.
     * @param events Client events in the event queue to be processed.
     * 
     * @return Response result.
     * @throws IOException
     */
    public final String testLifecycle(UIComponent component, PhaseListener listener,
        PhaseId startPhaseId, PhaseId stopPhaseId, UCFEvent... events) throws IOException
    {
        FacesContext context = FacesContext.getCurrentInstance();

        // get the view root component
        UIViewRoot root = context.getViewRoot();

        // Each phase runs only if its ordinal is below stopPhaseId. For example, a stop of
        // PROCESS_VALIDATIONS runs the setup and the decodes only. The test hooks are installed
        // only when processing goes past RESTORE_VIEW. ANY_PHASE, whose ordinal is the lowest,
        // stops after all phases.
        final int stop = stopPhaseId == PhaseId.ANY_PHASE ? Integer.MAX_VALUE : stopPhaseId.getOrdinal();
        if (stop > PhaseId.RESTORE_VIEW.getOrdinal())
        {

            // fails if the component is invalid
            this.checkIsValid(component, PhaseId.RESTORE_VIEW);

            // fails if the render response flag is already set
            this.checkRenderResponse(context, PhaseId.RESTORE_VIEW);

            // adds a test expression to component for gather value changes
            if (component instanceof ValueHolder)
            {
                addTestExpression((ValueHolder)component);
            }

            // adds a listener to component for gather triggered actions
            addTestListener(component);

            // A null events array is skipped here. An empty one still replaces the queue and
            // prepares a form.
            if (events != null)
            {
                setEventQueue(component, events);
            }
        }

        // Each of the following phases is skipped once an earlier phase has set renderResponse or
        // responseComplete, as in the standard lifecycle.
        if (stop > PhaseId.APPLY_REQUEST_VALUES.getOrdinal())
            if (!context.getRenderResponse() && !context.getResponseComplete())
            {
                root.processDecodes(context);
            }

        if (stop > PhaseId.PROCESS_VALIDATIONS.getOrdinal())
            if (!context.getRenderResponse() && !context.getResponseComplete())
            {
                root.processValidators(context);
            }

        if (stop > PhaseId.UPDATE_MODEL_VALUES.getOrdinal())
            if (!context.getRenderResponse() && !context.getResponseComplete())
            {
                root.processUpdates(context);
            }

        if (stop > PhaseId.INVOKE_APPLICATION.getOrdinal())
            if (!context.getRenderResponse() && !context.getResponseComplete())
            {
                root.processApplication(context);
            }

        // Encoding only happens if the caller passes PhaseId.ANY_PHASE.
        if (stop > PhaseId.RENDER_RESPONSE.getOrdinal())
            if (!context.getResponseComplete())
            {
                root.encodeAll(context);
            }

        // return the resulting HTML rendering
        String string = getContent();

        if (component instanceof ValueHolder)
        {
        }

        return string;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    /**
     * @deprecated Don't use this method in productive scope!
     */
    @Deprecated
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("LSFTestContext [");
        if (lifecycle != null)
        {
            builder.append("lifecycle=");
            builder.append(lifecycle);
            builder.append(", ");
        }
        if (request != null)
        {
            builder.append("request=");
            builder.append(request);
            builder.append(", ");
        }
        if (response != null)
        {
            builder.append("response=");
            builder.append(response);
            builder.append(", ");
        }
        if (responseWriter != null)
        {
            builder.append("responseWriter=");
            builder.append(responseWriter);
            builder.append(", ");
        }
        if (characterEncoding != null)
        {
            builder.append("characterEncoding=");
            builder.append(characterEncoding);
            builder.append(", ");
        }
        if (contentTypeList != null)
        {
            builder.append("contentTypeList=");
            builder.append(contentTypeList);
            builder.append(", ");
        }
        if (pathToStaticRessources != null)
        {
            builder.append("pathToStaticRessources=");
            builder.append(pathToStaticRessources);
            builder.append(", ");
        }
        if (viewRoot != null)
        {
            builder.append("viewRoot=");
            builder.append(viewRoot);
        }
        builder.append("]");
        return builder.toString();
    }
}
