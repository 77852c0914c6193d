/*
 * Wraps errors from this package's tag handlers in a javax.faces.FacesException. Its text comes
 * either from the developer message catalog via MessageHelper, keyed by a message id and formatted
 * with arguments, or from a cause. Every constructor chain ends in one of the three constructors
 * that take a Logger. Each of these adds an error FacesMessage holding the final text to the
 * current FacesContext, traces the throw on the Logger when one is given, and writes the text with
 * the stack trace to the external context log. A current FacesContext is therefore needed whenever
 * one is constructed.
 */
package com.sap.tc.ls.faces.taglib.jsf_core;

import com.sap.tc.ls.faces.RenderKitMessages;
import com.sap.ui.faces.application.MessageHelper;

import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * A FacesException is a container for original exceptions within tag handlers and tag instances. Please refer to the description
 * of the superclass
 * 
 * 
 * @see javax.faces.FacesException
 */
final class FacesException extends javax.faces.FacesException
{
  private final static Logger LOC = Logger.getLogger(FacesException.class.getName());
  private static final long serialVersionUID = 3818618435692507826L;

  /**
   * Built once during construction from getMessage(); the same object is the one queued on the
   * FacesContext.
   */
  private FacesMessage facesMessage;

  protected FacesException(Logger loc,
      final String messageId)
  {
    // The cast selects the varargs constructor with a null argument array, not an array holding
    // one null element.
    this(loc, messageId, (Object[]) null);
  }

  protected FacesException(Logger loc,
      final String messageId,
      Object... args)
  {
    super(MessageHelper.getMessage(RenderKitMessages.Developer,
        FacesException.class, messageId, args));
    initFacesMessage();
    if (loc != null) {
      loc.throwing(this.getClass().getName(), "Constructor", this);
    }
    FacesContext facesContext = FacesContext.getCurrentInstance();

    ExternalContext externalContext = facesContext.getExternalContext();
    externalContext.log(this.getLocalizedMessage(), this);
  }

  protected FacesException(Logger loc,
      final String messageId,
      Throwable cause,
      Object... args)
  {
    super(MessageHelper.getMessage(RenderKitMessages.Developer,
        FacesException.class, messageId, args), cause);
    initFacesMessage();
    if (loc != null) {
      loc.throwing(this.getClass().getName(), "Constructor", this);
    }
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ExternalContext externalContext = facesContext.getExternalContext();
    externalContext.log(this.getLocalizedMessage(), this);
  }

  protected FacesException(Logger loc,
      Throwable cause)
  {
    // The cause's own message becomes this exception's message, so the logged text matches the
    // wrapped failure.
    super(cause.getMessage(), cause);
    initFacesMessage();
    if (loc != null) {
      loc.throwing(this.getClass().getName(), "Constructor", this);
    }
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ExternalContext externalContext = facesContext.getExternalContext();
    externalContext.log(this.getLocalizedMessage(), this);
  }

  protected FacesException(String messageId,
      Object... args)
  {
    this(LOC, messageId, args, (Throwable) null);
  }

  protected FacesException(String messageId,
      Throwable cause)
  {
    this(LOC, messageId, (Throwable) null, new Object[] {cause});
  }

  protected FacesException(Throwable cause)
  {
    this(LOC, null, (Throwable) null, new Object[] {cause});

  }

  private void initFacesMessage()
  {
    facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,
        getMessage(), null);
    FacesContext facesContext = FacesContext.getCurrentInstance();
    // A null client id makes the message global rather than tied to a component.
    facesContext.addMessage(null, facesMessage);
  }

  public FacesMessage getFacesMessage()
  {
    return facesMessage;
  }

  @Override
  @Deprecated
  public String toString()
  {
    // Prints the class name and, when there is one, the message; for message "m" the result is
    // ClassName[Message=m, ].
    StringBuilder sb = new StringBuilder();
    sb.append(getClass().getName());
    sb.append("[");
    if (getMessage() != null) {
      sb.append("Message=");
      sb.append(getMessage());
      sb.append(", ");
    }
    sb.append("]");
    return sb.toString();
  }
}
