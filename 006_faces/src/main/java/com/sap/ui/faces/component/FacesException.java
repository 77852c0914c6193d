/*
 * Builds a javax.faces.FacesException whose message MessageHelper looks up from a message id and
 * parameters among the developer messages. Each instance is logged as it is created: at WARNING
 * level on the given Logger when there is one, and through ExternalContext.log when a FacesContext
 * is current on the calling thread. The other constructors fill in null for the missing cause or
 * parameters and call the main constructor.
 */
package com.sap.ui.faces.component;

import com.sap.ui.faces.application.MessageHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

final class FacesException extends javax.faces.FacesException
{
    private static final long serialVersionUID = 3818618435692507826L;

    protected FacesException(Logger loc, String messageId, Throwable throwable, Object... parameters)
    {
        super(
            MessageHelper.getMessage(BaseMessages.Developer, FacesException.class, messageId, parameters),
            throwable);
        if (loc != null)
        {
            loc.log(Level.WARNING, getLocalizedMessage(), this);
        }
        // getCurrentInstance() is null when no FacesContext is bound to the current thread, and
        // the external log is then skipped.
        FacesContext context = FacesContext.getCurrentInstance();
        if (context != null)
        {
            ExternalContext externalContext = context.getExternalContext();
            externalContext.log(getLocalizedMessage(), this);
        }
    }

    protected FacesException(Logger loc, String messageId)
    {
        this(loc, messageId, null, (Object[])null);
    }

    protected FacesException(Logger loc, String messageId, Object... parameters)
    {
        this(loc, messageId, null, parameters);
    }

    /**
     * The string is passed on as a message id, not used as literal text.
     */
    protected FacesException(Logger loc, String message, Throwable cause)
    {
        this(loc, message, cause, (Object[])null);
    }

    protected FacesException(Logger loc, Throwable cause)
    {
        this(loc, null, cause, (Object[])null);
    }

    @Override
    @Deprecated
    public String toString()
    {
        // Produces e.g. com.sap.ui.faces.component.FacesException[Message=text, ], with the
        // trailing separator, or ...FacesException[] when there is no message.
        final StringBuilder builder = new StringBuilder();
        builder.append(this.getClass().getName());
        builder.append("[");
        if (getMessage() != null)
        {
            builder.append("Message=");
            builder.append(getMessage());
            builder.append(", ");
        }
        builder.append("]");
        return builder.toString();
    }
}
