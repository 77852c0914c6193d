package com.sap.tc.ls.faces.render;

import com.sap.tc.ls.faces.RenderKitMessages;
import com.sap.ui.faces.application.MessageHelper;

import java.util.logging.Logger;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * This exception should be used to indicate, that some input-parameters are not
 * valid.
 * 
 * This exception extends {@link java.lang.IllegalArgumentException} and uses
 * localized messages. If a {@link Logger} is given, the exception is traced
 * with it. The constructor without a cause additionally writes the localized
 * message to the external context log.
 */
final class IllegalArgumentException extends java.lang.IllegalArgumentException {

	//
	// Static Content
	//

	private static final long serialVersionUID = 3818618435692507826L;

	//
	// Constructor
	//

	protected IllegalArgumentException(Logger loc, String messageId, Object... parameters)	{
		// The message is resolved from the same bundle and with the same key class as
		// FacesException.
		super(MessageHelper.getMessage(RenderKitMessages.Developer, FacesException.class,
						messageId, parameters));

		if (loc != null)
		{
			loc.throwing(
					this.getClass().getName(),
					"Constructor",
					this);
		}
		// Requires a current FacesContext; this constructor also writes to the external context
		// log.
		FacesContext context = FacesContext.getCurrentInstance();
		ExternalContext externalContext = context.getExternalContext();
		externalContext.log(this.getLocalizedMessage(), this);
	}

	/**
	 * Unlike the varargs constructor, this one neither logs to the external context nor touches
	 * FacesContext.
	 */
	protected IllegalArgumentException(Logger loc, String messageId,
				Object[] parameters, Throwable throwable) {
		super(MessageHelper.getMessage(RenderKitMessages.Developer, FacesException.class,
						messageId, parameters), throwable);

		if (loc != null)
		{
			loc.throwing(
					this.getClass().getName(),
					"Constructor",
					this);
		}
	}

	@Override
	@Deprecated
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.getClass().getName());
		builder.append("[");

		if (this.getMessage() != null) {
			builder.append("Message=");
			builder.append(this.getMessage());
			builder.append(", ");
		}

		builder.append("]");
		return builder.toString();
	}
}
