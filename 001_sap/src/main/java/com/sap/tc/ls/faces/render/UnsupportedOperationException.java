package com.sap.tc.ls.faces.render;

import com.sap.tc.ls.faces.RenderKitMessages;
import com.sap.ui.faces.application.MessageHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * <p>
 * <code>UnsupportedOperationException</code> is thrown to indicate that the requested
 * operation is not supported.
 * </p>
 * 
 */
public final class UnsupportedOperationException extends java.lang.UnsupportedOperationException {

	/**
	 * The serialVersionUID
	 */
	private static final long serialVersionUID = 3818618435692507826L;

	/**
	 * Creates a new instance of <code>UnsupportedOperationException</code> with the specified parameters.
	 * 
	 * @param pLoc
	 *            a <code>Logger</code> which writes immediately the exception - can be <code>null</code>
	 * @param pMessageID
	 *            the message ID of the message to be shown to the user
	 * @param pCause
	 *            the cause which triggered this exception
	 * @param pKeysReplacements
	 *            the OCL keys and replacements to be used for the specified messageID
	 */
	public UnsupportedOperationException(final Logger pLoc, final String pMessageID, final Throwable pCause,
			final Object... pKeysReplacements) {
		// The message is resolved through MessageHelper from pMessageID and its replacements;
		// pCause may be null.
		super(MessageHelper.getMessage(RenderKitMessages.Developer, UnsupportedOperationException.class, pMessageID, pKeysReplacements), pCause);
		// Logged once at construction when a Logger is given, and again to the servlet log
		// whenever a FacesContext is active.
		if (pLoc != null) {
			pLoc.log(Level.SEVERE, UnsupportedOperationException.class.getSimpleName(), this);
		}
		final FacesContext context = FacesContext.getCurrentInstance();
		if (context != null) {
			final ExternalContext externalContext = context.getExternalContext();
			final String message = this.getMessage();
			externalContext.log(message, this);
		}
	}

	/**
	 * Creates a new instance of <code>UnsupportedOperationException</code> with an error message.
	 * 
	 * @param pLoc
	 *            a <code>Logger</code> which writes immediately the exception - can be <code>null</code>
	 * @param pMessageID
	 *            the message ID of the message to be shown to the user
	 */
	public UnsupportedOperationException(final Logger pLoc, final String pMessageID) {
		// The null array is cast so the call binds to the varargs constructor with no replacements
		// rather than being ambiguous.
		this(pLoc, pMessageID, null, (Object[]) null);
	}

	/**
	 * Creates a new instance of <code>UnsupportedOperationException</code> with an error message and OCL replacements.
	 * 
	 * @param pLoc
	 *            a <code>Logger</code> which writes immediately the exception - can be <code>null</code>
	 * @param pMessageID
	 *            the message ID of the message to be shown to the user
	 * @param pKeysReplacements
	 *            the OCL keys and replacements to be used for the specified messageID
	 */
	public UnsupportedOperationException(final Logger pLoc, final String pMessageID, final Object... pKeysReplacements) {
		this(pLoc, pMessageID, null, pKeysReplacements);
	}

	/**
	 * Creates a new instance of <code>UnsupportedOperationException</code> with the specified error message.
	 * 
	 * @param pLoc
	 *            a <code>Logger</code> which writes immediately the exception - can be <code>null</code>
	 * @param pMessage
	 *            the error message to be shown to the user
	 * @param pCause
	 *            the cause which triggered this exception
	 */
	public UnsupportedOperationException(final Logger pLoc, final String pMessage, final Throwable pCause) {
		// pMessage is passed where a message ID is expected, so it is resolved through
		// MessageHelper like any ID.
		this(pLoc, pMessage, pCause, (Object[]) null);
	}

	/**
	 * Creates a new instance of <code>UnsupportedOperationException</code> with a default error message and the
	 * specified cause.
	 * 
	 * @param pLoc
	 *            a <code>Logger</code> which writes immediately the exception - can be <code>null</code>
	 * @param pCause
	 *            the cause which triggered this exception
	 */
	public UnsupportedOperationException(final Logger pLoc, final Throwable pCause) {
		this(pLoc, null, pCause, (Object[]) null);
	}

	/**
	 * Creates a new instance of <code>UnsupportedOperationException</code> with a default error message and no cause.
	 * 
	 * @param pLoc
	 *            a <code>Logger</code> which writes immediately the exception - can be <code>null</code>
	 */
	public UnsupportedOperationException(final Logger pLoc) {
		this(pLoc, null, null, (Object[]) null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Throwable#toString()
	 */
	@Override
	@Deprecated
	public String toString() {
		final StringBuilder s = new StringBuilder();
		s.append(this.getClass().getName());
		s.append("[");
		// A null message yields just the class name followed by "[]".
		if (this.getMessage() != null) {
			s.append("Message=");
			s.append(this.getMessage());
			s.append(", ");
		}
		s.append("]");
		return s.toString();
	}
}
