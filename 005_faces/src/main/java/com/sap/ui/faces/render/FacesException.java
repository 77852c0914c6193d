package com.sap.ui.faces.render;

import com.sap.ui.faces.application.MessageHelper;

import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * Signals an exception in anything which is connected to the JSF framework.
 * 
 */
final class FacesException extends javax.faces.FacesException {

  private static final long serialVersionUID = 3818618435692507826L;

  private FacesMessage facesMessage;

  /**
   * Protected constructor to which all other constructors delegate. The {@link #initFacesMessage()} method will be always called.
   * 
   * @param loc
   *          the logger which will be used for logging, may be {@code null}.
   * @param messageId
   *          the message id.
   * @param parameters
   *          the parameters of the message.
   * @param cause
   *          the cause of this Exception.
   */
  protected FacesException(Logger loc, String messageId, Object[] parameters, Throwable cause) {
    // A null messageId or null parameters are handed to MessageHelper unchanged.
    super(MessageHelper.getMessage(RenderKitMessages.Developer, FacesException.class, messageId, parameters), cause);
    // Must run after super(), because it reads getMessage(), which the superclass constructor
    // sets.
    initFacesMessage();
    if (loc != null) {
      loc.throwing(getClass().getName(), "Constructor", this);
    }
    // Requires a current FacesContext; without one this constructor throws a NullPointerException.
    final FacesContext context = FacesContext.getCurrentInstance();
    final ExternalContext externalContext = context.getExternalContext();
    final String localizedMessage = getLocalizedMessage();
    // Each construction also writes the message and this exception to the container log, so every
    // instance is logged even if it is never thrown.
    externalContext.log(localizedMessage, this);
  }

  /**
   * The protected constructor which handles passed parameters.
   * 
   * @param loc
   *          the logger which will be used for logging, may be {@code null}.
   * @param messageId
   *          the message id.
   * @param parameters
   *          the parameters of the message.
   */
  protected FacesException(Logger loc, String messageId, Object... parameters) {
    this(loc, messageId, parameters, null);
  }

  /**
   * The protected constructor which handles passed parameters and a cause.
   * 
   * @param loc
   *          the logger which will be used for logging, may be {@code null}.
   * @param messageId
   *          the message id.
   * @param cause
   *          the source {@link Throwable}.
   * @param parameters
   *          the parameters of the message.
   */
  protected FacesException(Logger loc, String messageId, Throwable cause, Object... parameters) {
    this(loc, messageId, parameters, cause);
  }

  /**
   * The protected constructor which handles a cause.
   * 
   * @param loc
   *          the logger which will be used for logging, may be {@code null}.
   * @param messageId
   *          the message id.
   * @param cause
   *          the source {@link Throwable}.
   */
  protected FacesException(Logger loc, String messageId, Throwable cause) {
    this(loc, messageId, null, cause);
  }

  /**
   * The protected constructor which handles a cause.
   * 
   * @param loc
   *          the logger which will be used for logging, may be {@code null}.
   * @param cause
   *          the source {@link Throwable}.
   */
  protected FacesException(Logger loc, Throwable cause) {
    this(loc, null, null, cause);
  }

  /**
   * Initializes the {@link #facesMessage} of this {@link FacesException} and adds it to the {@link FacesContext}
   */
  private void initFacesMessage() {
    // The message is also registered as a global error message with a null client id, so creating
    // the exception has a visible effect on the page.
    final String message = getMessage();
    this.facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, message, null);
    final FacesContext currentInstance = FacesContext.getCurrentInstance();
    currentInstance.addMessage(null, this.facesMessage);
  }

  /**
   * Returns the {@link FacesMessage} that is added to the {@link FacesContext} for this {@link FacesException}.
   * 
   */
  public FacesMessage getFacesMessage() {
    return this.facesMessage;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @Deprecated
  public String toString() {
    final StringBuilder b = new StringBuilder();
    b.append(getClass().getName());
    b.append("[");
    if (getMessage() != null) {
      b.append("Message=");
      b.append(getMessage());
      b.append(", ");
    }
    if (getFacesMessage() != null) {
      b.append("FacesMessage=");
      b.append(getFacesMessage());
      b.append(", ");
    }
    b.append("]");
    return b.toString();
  }

}
