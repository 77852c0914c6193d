/*
 * Supplies the FacesContext for a request. If a UCFFacesContext is already registered in the
 * current request map it is returned as is; otherwise the delegate factory builds a context, which
 * is then wrapped. Because the wrapper's constructor registers itself, later calls in the same
 * request get that same wrapper and never reach the delegate again.
 */
package com.sap.tc.ls.faces.context;

import javax.faces.FacesException;
import javax.faces.context.FacesContext;
import javax.faces.context.FacesContextFactory;
import javax.faces.lifecycle.Lifecycle;

/**
 * The UCF-specific JSF FacesContextFactory. Returns the UCFFacesContext already registered
 * for the current request, or wraps a newly created context of the delegate factory.
 */
public final class UCFFacesContextFactory extends FacesContextFactory {

    //------------------------------------------------------------------------
    //
    //  Members (non-javadoc)
    //
    //------------------------------------------------------------------------

    private final FacesContextFactory delegate;

    //------------------------------------------------------------------------
    //
    //  Constructor (non-javadoc)
    //
    //------------------------------------------------------------------------

    public UCFFacesContextFactory(final FacesContextFactory delegate) {
        // The factory that builds the underlying contexts which this one wraps.
        this.delegate = delegate;
    }

    //------------------------------------------------------------------------
    //
    //  getFacesContext (non-javadoc)
    //
    //------------------------------------------------------------------------

    @Override
    public UCFFacesContext getFacesContext(final Object context, final Object request, final Object response, final Lifecycle lifecycle) throws FacesException {
        // Null when no FacesContext is current yet, or when no wrapper has been registered for
        // this request.
        final UCFFacesContext facesContext = UCFFacesContext.getCurrentInstance();
        if (facesContext != null) {
            return facesContext;
        }

        final FacesContext originalFacesContext = delegate.getFacesContext(context, request, response, lifecycle);
        // The constructor makes the new wrapper current and stores it in the request map.
        final UCFFacesContext wrappedContext = new UCFFacesContext(originalFacesContext);
        return wrappedContext;
    }

    @Override
    @Deprecated
    public final String toString() {
        // The delegate is shown only when it is non-null.
        final StringBuilder builder = new StringBuilder();
        builder.append(this.getClass().getSimpleName());
        builder.append(" [");
        if (this.delegate != null) {
            builder.append("delegate=");
            builder.append(this.delegate);
        }
        builder.append("]");
        return builder.toString();
    }

}
