/*
 * Defines an action-source contract for components, plus a static helper that implements it by
 * keeping the action expression and listener binding in component state under the ATTRIBUTE keys.
 * The two checkbox components delegate their accessors to ActionSourceHelper.
 * ActionSourceHelper.broadcast first lets the component broadcast the event, then calls the
 * application's ActionListener, then invokes the stored action expression, navigates on its result
 * and jumps to Render Response. The MethodBinding action getter always returns null, so only the
 * expression drives the action.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.faces.FacesException;
import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.component.ActionSource2;
import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;

/**
 * Action source that always uses the MethodExpression of the component and
 * ignores the MethodBinding getter.
 */
@Deprecated
interface ActionSource extends ActionSource2, Serializable {

    /**
     * @see ActionSource#addActionListener
     */
    void addActionListener(final ActionListener listener);

    /**
     * Use a MethodExpression or a TypedActionListener.
     * 
     * @see ActionSource2#getActionExpression
     */
    void setActionExpression(final MethodExpression actionExpression);

    /** Interface based Helper class */
    @Deprecated
    final static class ActionSourceHelper {

        protected static final Logger LOC = Logger.getLogger(ActionSource.class.getName());

        /**
         * @param event
         * @throws AbortProcessingException
         */
        private static final void processActionExpression(final ActionEvent event) throws AbortProcessingException {
            // Any failure other than a FacesException is wrapped in a FacesException, including a
            // ClassCastException when the event's component does not implement ActionSource.
            // FacesExceptions pass through unchanged so they are not wrapped twice.
            try {
                final ActionSource source = (ActionSource) event.getComponent();
                final MethodExpression actionExpression = source.getActionExpression();
                processActionExpression(actionExpression);

            } catch (FacesException e) {
                throw e;
            } catch (Exception e) {
                throw new FacesException(e);
            }
        }

        /**
         * Invokes the action expression, navigates to its outcome and
         * requests rendering of the response.
         * 
         * @param actionExpression
         */
        private static final void processActionExpression(final MethodExpression actionExpression) {

            final FacesContext context = FacesContext.getCurrentInstance();
            // Navigation still runs when the expression is null or returns null. The outcome is
            // then null, which the JSF navigation handler treats as staying on the current view.
            final String outcome = processMethodExpression(context, actionExpression);

            final Application app = context.getApplication();
            final NavigationHandler navHandler = app.getNavigationHandler();

            // The expression string, such as #{bean.save}, serves as the from-action that
            // navigation rules match against. It is null when no expression is set.
            final String fromAction = null != actionExpression ? actionExpression.getExpressionString() : null;
            navHandler.handleNavigation(context, fromAction, outcome);

            // Skips the remaining lifecycle phases up to Render Response once the action has been
            // handled.
            context.renderResponse();

        }

        /**
         * Invokes the given expression and returns its result as a string.
         */
        private static final String processMethodExpression(final FacesContext context, final MethodExpression binding) {
            String outcome = null;

            if (binding != null) {
                try {
                    ELContext elContext = context.getELContext();
                    // The expression is invoked with no arguments. A non-null result becomes the
                    // outcome through toString().
                    Object result = binding.invoke(elContext, null);

                    if (result != null) {
                        outcome = result.toString();
                    }
                } catch (Exception e) {
                    // The failure is logged at SEVERE and rethrown as a FacesException whose
                    // message is prefixed with the expression string, for example "#{bean.save}:
                    // message".
                    if (LOC.isLoggable(Level.SEVERE)) {
                        LOC.log(Level.SEVERE, e.getMessage(), e);
                    }
                    throw new FacesException(binding.getExpressionString() + ": " + e.getMessage(), e);
                }
            }
            return outcome;
        }

        /**
         * @see javax.faces.component.UIComponent#broadcast(javax.faces.event.FacesEvent)
         */
        public static final void broadcast(final UIComponent component, final FacesEvent event) throws AbortProcessingException {

            // The component's own broadcast runs first, delivering the event to the listeners
            // registered on it. Only afterwards are the application listener and the action
            // expression invoked.
            component.broadcast(event);

            if (event instanceof ActionEvent) {
                final FacesContext context = FacesContext.getCurrentInstance();
                final Application app = context.getApplication();
                // Broadcast the event to the application ActionListener.
                final ActionListener al = app.getActionListener();
                // The application-wide ActionListener is optional here; a null one is skipped
                // rather than failing.
                if (al != null) {
                    al.processAction((ActionEvent) event);
                }

                // Runs for every ActionEvent, whether or not the application listener already
                // handled it.
                processActionExpression((ActionEvent) event);
            }
        }

        // MethodBinding actions are not supported: logs an
        // UnsupportedOperationException at FINER level and returns null.
        @Deprecated
        public static final MethodBinding getAction(UIComponent component) {
            // The exception is built only when FINER is enabled, so its stack trace appears as a
            // diagnostic without creating it otherwise. Callers always get null.
            if(LOC.isLoggable(Level.FINER)) {
                final UnsupportedOperationException unsupported = new UnsupportedOperationException("The action method is not supported any longer");
                LOC.log(Level.FINER, unsupported.getMessage(), unsupported);
            }
            return null;
        }

        /**
         * @see javax.faces.component.ActionSource2#getActionExpression()
         */
        public static final MethodExpression getActionExpression(UIComponent component) {
            // Reads the expression stored under the actionExpression key through StateHelperUtil;
            // setActionExpression writes the same key.
            return (MethodExpression) StateHelperUtil.eval(component, ATTRIBUTE.actionExpression);
        }

        /**
         * @see javax.faces.component.ActionSource#getActionListener()
         */
        @Deprecated
        public static final MethodBinding getActionListener(UIComponent component) {
            return (MethodBinding) StateHelperUtil.eval(component, ATTRIBUTE.actionListener);
        }

        /** Returns the closest enclosing form, or null. */
        public static final UIForm getForm(UIComponent component) {
            // The walk starts at the parent, so a component that is itself a UIForm is not
            // returned. It ends at the view root, whose parent is null.
            UIComponent p = component.getParent();
            while (p != null && !(p instanceof UIForm)) {
                p = p.getParent();
            }
            return p == null ? null : (UIForm) p;
        }

        /** Returns the immediate attribute, false if it is not set. */
        public static final boolean isImmediate(UIComponent component) {
            final Boolean isImmediate = (Boolean) UIComponentUtil.getAttribute(component, ATTRIBUTE.immediate);
            // A missing attribute yields null and so counts as not immediate.
            return isImmediate != null && isImmediate.booleanValue();

        }

        /**
         * @see javax.faces.component.ActionSource2#setActionExpression(javax.el.MethodExpression)
         */
        public static final void setActionExpression(UIComponent component, MethodExpression methodExpression) {
            StateHelperUtil.put(component, ATTRIBUTE.actionExpression, methodExpression);
        }

        /**
         * @see javax.faces.component.ActionSource#setActionListener(javax.faces.el.MethodBinding)
         */
        @Deprecated
        public static final void setActionListener(UIComponent component, MethodBinding actionListener) {
            StateHelperUtil.put(component, ATTRIBUTE.actionListener, actionListener);
        }

        /**
         * @see javax.faces.component.ActionSource#setImmediate(boolean)
         */
        public static final void setImmediate(UIComponent component, boolean immediate) {
            // Stored under the same immediate key that isImmediate reads back as a Boolean.
            UIComponentUtil.setAttribute(component, ATTRIBUTE.immediate, immediate);
        }
    }

    /**
     * Describes the state keys the helper uses. Each constant's key is its own name, and its type
     * defaults to String when no class is given, as for id.
     */
    enum ATTRIBUTE implements AttributeDescriptor {
        /* virtual, required by ActionSource2 */
        actionExpression(MethodExpression.class), @Deprecated
        actionListener(MethodBinding.class), id, immediate(boolean.class);

        private final String key;
        private final Class<?> type;

        private ATTRIBUTE() {
            key = name();
            type = String.class;
        }

        private ATTRIBUTE(final Class<?> type) {
            key = name();
            this.type = type;
        }

        private ATTRIBUTE(final String key, final Class<?> type) {
            this.key = key;
            this.type = type;
        }

        @Override
        public String getName() {
            return key;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> Class<T> getType() {
            // The cast is unchecked: the caller's T is not checked against the stored class, so a
            // mismatch surfaces only where the value is used.
            return (Class<T>) type;
        }
    }
}
