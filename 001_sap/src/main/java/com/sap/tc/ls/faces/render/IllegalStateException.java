package com.sap.tc.ls.faces.render;

import com.sap.tc.ls.faces.RenderKitMessages;
import com.sap.ui.faces.application.MessageHelper;

import java.util.logging.Logger;

/**
 * This exception can be used to indicate, that some level-internal data gets
 * into an invalid state.
 * 
 * This class extends {@link java.lang.IllegalStateException} and uses
 * localized messages. If a {@link Logger} is given, the exception is traced
 * with it.
 */
final class IllegalStateException extends java.lang.IllegalStateException {

	//
	// Constants
	//

	private static final long serialVersionUID = 3818618435692507826L;

	//
	// Constructor
	//

	protected IllegalStateException(Logger loc) {
		this(loc, null, null, null);
	}

	protected IllegalStateException(Logger loc, Exception e) {
		this(loc, null, null, e);
	}

	protected IllegalStateException(Logger loc, String messageId) {
		this(loc, messageId, null, null);
	}

	protected IllegalStateException(Logger loc, String messageId,
			Object... parameters) {
		this(loc, messageId, parameters, null);
	}

	protected IllegalStateException(Logger loc, String messageId,
			Object[] parameters, Throwable throwable) {
		// There is no FacesContext access here, so these constructors work outside a JSF request.
		super(MessageHelper.getMessage(RenderKitMessages.Developer, FacesException.class, messageId,
				parameters), throwable);

		if (loc != null) {
			loc.throwing(this.getClass().getName(), "Constructor", this);
		}
	}

	/**
	 * The string is passed on as a message id and resolved through MessageHelper, not used as
	 * literal text.
	 */
	protected IllegalStateException(Logger loc, String message, Throwable cause) {
		this(loc, message, null, cause);
	}

	protected IllegalStateException(Logger loc, Throwable cause) {
		this(loc, null, null, cause);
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
