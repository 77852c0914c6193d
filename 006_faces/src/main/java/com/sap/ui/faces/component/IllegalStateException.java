/*
 * Builds an IllegalStateException whose message MessageHelper looks up from a message id and
 * parameters among the developer messages. Each instance is logged as it is created: at SEVERE
 * level on the given Logger when there is one, and through ExternalContext.log when a FacesContext
 * is current on the calling thread. The other constructors pass null for the missing id, cause or
 * parameters to the main constructor.
 */
package com.sap.ui.faces.component;

import com.sap.ui.faces.application.MessageHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

final class IllegalStateException extends java.lang.IllegalStateException
{
    private static final long serialVersionUID = 3818618435692507826L;

    protected IllegalStateException(Logger loc, String messageId, Throwable throwable, Object... parameters)
    {
        super(
            MessageHelper.getMessage(BaseMessages.Developer, NullPointerException.class, messageId, parameters));
        // The cause is attached with initCause, which a throwable accepts only once, so later code
        // cannot set the cause again.
        super.initCause(throwable);
        if (loc != null)
        {
            loc.log(Level.SEVERE, getLocalizedMessage(), this);
        }
        FacesContext context = FacesContext.getCurrentInstance();
        if (context != null)
        {
            ExternalContext externalContext = context.getExternalContext();
            externalContext.log(getLocalizedMessage(), this);
        }
    }

    protected IllegalStateException(Logger loc)
    {
        this(loc, null, null, (Object[])null);
    }

    protected IllegalStateException(Logger loc, String messageId)
    {
        this(loc, messageId, null, (Object[])null);
    }

    protected IllegalStateException(Logger loc, String messageId, Object... parameters)
    {
        this(loc, messageId, null, parameters);
    }

    protected IllegalStateException(Logger loc, String message, Throwable cause)
    {
        // The string is passed on as a message id, not used as literal text.
        this(loc, message, cause, (Object[])null);
    }

    protected IllegalStateException(Logger loc, Throwable cause)
    {
        this(loc, null, cause, (Object[])null);
    }

    @Override
    @Deprecated
    public String toString()
    {
        // Same format as FacesException, e.g.
        // com.sap.ui.faces.component.IllegalStateException[Message=text, ], or
        // ...IllegalStateException[] with no message.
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
