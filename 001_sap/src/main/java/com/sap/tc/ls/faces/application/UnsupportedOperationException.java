/*
 * Unchecked exception whose text is looked up from the developer message catalog by message id and
 * parameters, and which is recorded on a given logger as soon as it is built. Every constructor
 * delegates to the four-argument one, and a null logger skips the recording.
 */
package com.sap.tc.ls.faces.application;

import com.sap.tc.ls.faces.RenderKitMessages;
import com.sap.ui.faces.application.MessageHelper;

import java.util.logging.Logger;

import javax.faces.FacesException;

public final class UnsupportedOperationException extends java.lang.UnsupportedOperationException {

  private static final long serialVersionUID = 3818618435692507826L;

  protected UnsupportedOperationException(final Logger loc, final String message, final Throwable cause) {
    this(loc, message, cause, null);
  }

  protected UnsupportedOperationException(final Logger loc, final Throwable cause) {
    this(loc, null, cause, null);
  }

  public UnsupportedOperationException(final Logger loc) {
    this(loc, null, null, null);
  }

  public UnsupportedOperationException(Logger loc, Exception e) {
    this(loc, null, e, null);
  }

  public UnsupportedOperationException(final Logger loc, final String messageId) {
    // The cast makes this call resolve to the four-argument constructor with no cause and no
    // parameters.
    this(loc, messageId, (Throwable) null, null);
  }

  public UnsupportedOperationException(final Logger loc, final String messageId, final Object... parameters) {
    this(loc, messageId, null, parameters);
  }

  public UnsupportedOperationException(final Logger loc, final String messageId, final Throwable throwable, final Object[] parameters) {
    super(MessageHelper.getMessage(RenderKitMessages.Developer, FacesException.class, messageId, parameters), throwable);
    if (loc != null) {
      // Logger.throwing logs at FINER, with "Constructor" given as the method name.
      loc.throwing(getClass().getName(), "Constructor", this);
    }
  }

  @Override
  @Deprecated
  public String toString() {
    // Only the message is shown, e.g. "...UnsupportedOperationException[Message=text, ]", or empty
    // brackets when the message is null; the cause is left out.
    final StringBuilder builder = new StringBuilder();
    builder.append(getClass().getName());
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
