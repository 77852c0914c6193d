/*
 * A NullPointerException of this package whose message is looked up through MessageHelper from a
 * message id and parameters, and which reports itself as soon as it is built. It logs at SEVERE to
 * the given logger when one is passed, and to the external context log when a FacesContext is
 * active on the current thread. The three protected constructors all funnel into one private
 * constructor and pass no cause.
 */
package com.sap.ui.faces.component;

import com.sap.ui.faces.application.MessageHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

final class NullPointerException extends java.lang.NullPointerException
{
  private static final long serialVersionUID = 3818618435692507826L;

  private NullPointerException(Logger loc, String messageId, Throwable throwable, Object... parameters)
  {
    super(MessageHelper.getMessage(BaseMessages.Developer, NullPointerException.class, messageId, parameters));
    // initCause is called only for a non-null cause, since a cause can be set only once.
    if (throwable != null) initCause(throwable);
    if (loc != null) loc.log(Level.SEVERE, getLocalizedMessage(), this);
    // Outside a JSF request there is no current FacesContext, so the external log is skipped.
    FacesContext context = FacesContext.getCurrentInstance();
    if (context != null)
    {
      ExternalContext externalContext = context.getExternalContext();
      externalContext.log(getLocalizedMessage(), this);
    }
  }

  protected NullPointerException(Logger loc)
  {
    // The cast hands over a null parameter array instead of wrapping null in a one-element varargs
    // array.
    this(loc, null, null, (Object[])null);
  }

  protected NullPointerException(Logger loc, String messageId)
  {
    this(loc, messageId, null, (Object[])null);
  }

  protected NullPointerException(Logger loc, String messageId, Object... parameters)
  {
    this(loc, messageId, null, parameters);
  }

  @Deprecated
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(getClass().getName());
    builder.append('[');
    // When no message was found the text is just the class name in brackets.
    if (getMessage() != null)
    {
      builder.append('M'); builder.append('e'); builder.append('s'); builder.append('s'); builder.append('a'); builder.append('g'); builder.append('e'); builder.append('=');

      builder.append(getMessage());
      builder.append(',');
      builder.append(' ');
    }
    builder.append(']');
    return builder.toString();
  }
}
