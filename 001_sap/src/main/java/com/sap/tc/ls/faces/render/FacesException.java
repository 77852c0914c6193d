package com.sap.tc.ls.faces.render;

import com.sap.tc.ls.faces.RenderKitMessages;
import com.sap.ui.faces.application.MessageHelper;

import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * This exception indicates, that some error occurred during the JSF
 * lifecycle.
 * 
 * This exception extends {@link javax.faces.FacesException} and uses
 * localized messages. The message is added as an error {@link FacesMessage}
 * to the current {@link FacesContext}, traced with the given {@link Logger}
 * (if any) and written to the external context log.
 */
final class FacesException extends javax.faces.FacesException {

	//
	// Constants
	//

	private static final Logger LOC = Logger.getLogger(com.sap.tc.ls.faces.render.FacesException.class.getName());

	private static final long serialVersionUID = 3818618435692507826L;

	//
	// Members
	//

	private FacesMessage facesMessage = null;

	//
	// Constructor
	//

	protected FacesException(Logger loc, String messageId, Object[] parameters, Throwable e) 
	{
		// The message text is resolved by MessageHelper from the RenderKitMessages.Developer
		// bundle, using messageId and parameters.
		super(MessageHelper.getMessage(RenderKitMessages.Developer, FacesException.class, messageId, parameters), e);

		// Must run after super(), because the FacesMessage takes its summary from getMessage().
		initFacesMessage();

		if (loc != null) {
			loc.throwing(this.getClass().getName(), "Constructor", this);
		}
		// Requires a current FacesContext; with none, the constructor itself throws
		// NullPointerException instead of creating this exception.
		FacesContext context = FacesContext.getCurrentInstance();
		ExternalContext externalContext = context.getExternalContext();
		externalContext.log(this.getLocalizedMessage(), this);
	}

	protected FacesException(String messageId, Object... parameters) 
	{
		// The shorter constructors trace through this class's own logger LOC.
		this(LOC, messageId, parameters, null);
	}

	protected FacesException(String messageId, Throwable e) 
	{
		this(LOC, messageId, null, e);
	}

	protected FacesException(Throwable e) 
	{
		this(LOC, null, null, e);
	}

	/**
	 * This method creates a {@link FacesMessage}-instance with the error-level
	 * {@link FacesMessage#SEVERITY_ERROR} and with the standard message of this
	 * exception. The {@link FacesMessage}-instance will then be added to the
	 * current instance of {@link FacesContext}.
	 */
	private void initFacesMessage() 
	{
		// The detail is null. With a null client id the message is added as a global message, not
		// attached to a component.
		facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, this
				.getMessage(), null);
		FacesContext context = FacesContext.getCurrentInstance();
		context.addMessage(null, facesMessage);
	}

	public FacesMessage getFacesMessage() 
	{
		return facesMessage;
	}

	/**
	 * Overrides {@link Object#toString()} to get information about this
	 * exception as a human readable string.
	 * 
	 * @return Human readable string.
	 */
	@Override
	@Deprecated
	public String toString() 
	{
		StringBuilder builder = new StringBuilder();
		builder.append(this.getClass().getName());
		builder.append("[");

		if (getMessage() != null) {
			builder.append("Message=");
			builder.append(this.getMessage());
			builder.append(", ");
		}

		builder.append("]");
		return builder.toString();
	}

}
