/*
 * Defines an UnsupportedOperationException whose message text is looked up by id through
 * MessageHelper from the developer messages, with the given parameters filled in. Constructing one
 * logs it at SEVERE to the given logger, when there is one. It is also logged to the JSF external
 * context when a FacesContext is current. The shorter constructors pass null for the message id,
 * the cause or the parameters.
 */
package com.sap.ui.faces.component;

import com.sap.ui.faces.application.MessageHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

final class UnsupportedOperationException extends java.lang.UnsupportedOperationException {

	private static final long serialVersionUID = 3818618435692507826L;

	protected UnsupportedOperationException(final Logger loc, final String messageId, final Throwable throwable, final Object... parameters) {
		super(MessageHelper.getMessage(BaseMessages.Developer, UnsupportedOperationException.class, messageId, parameters));
		// The cause is attached after super because the superclass constructor used here takes
		// only the message.
		super.initCause(throwable);
		if (loc != null) {
			loc.log(Level.SEVERE, getLocalizedMessage(), this);
		}

		// also log to the JSF external context, if available
		final FacesContext context = FacesContext.getCurrentInstance();
		if (context != null) {
			final ExternalContext externalContext = context.getExternalContext();
			final String message = getMessage();
			externalContext.log(message, this);
		}
	}

	protected UnsupportedOperationException(final Logger loc) {
		this(loc, null, null, (Object[]) null);
	}

	protected UnsupportedOperationException(final Logger loc, final String messageId) {
		this(loc, messageId, null, (Object[]) null);
	}

	protected UnsupportedOperationException(final Logger loc, final String messageId, final Object... parameters) {
		this(loc, messageId, null, parameters);
	}

	/**
	 * The message string is passed on as the message id.
	 */
	protected UnsupportedOperationException(final Logger loc, final String message, final Throwable cause) {
		this(loc, message, cause, (Object[]) null);
	}
	
	protected UnsupportedOperationException(final Logger loc, final Throwable cause) {
		this(loc, null, cause, (Object[]) null);
	}
	
	/**
	 * @see java.lang.Throwable#toString()
	 */
	@Deprecated
	@Override
	public String toString() {
		// Example output: "<class name>[Message=text, ]", or "<class name>[]" when there is no
		// message.
		final StringBuilder builder = new StringBuilder();
		builder.append(getClass().getName());
		builder.append("[");
		if (getMessage() != null) {
			builder.append("Message=");
			builder.append(getMessage());
			builder.append(", ");
		}
		builder.append("]");
		return builder.toString();
	}
}
