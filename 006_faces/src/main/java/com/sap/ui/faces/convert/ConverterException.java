/*
 * Wraps another JSF converter exception so that its faces message passes through, and supplies an
 * error-level message built from this exception when none exists. getFacesMessage first tries the
 * wrapped converter cause and then the superclass's own message. Only when both give nothing does
 * it create the inner message, whose summary and detail read this exception's localized message
 * and stack trace when asked. Both toString methods list only the non-null parts.
 */
package com.sap.ui.faces.convert;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A {@link ConverterException} provides according messages.
 */
@Deprecated
public final class ConverterException extends javax.faces.convert.ConverterException {

  /**
   * Non-static, so each getter reads the enclosing exception at call time and the message stores
   * nothing itself.
   */
  private final class FacesMessage extends javax.faces.application.FacesMessage {

    private static final long serialVersionUID = 2913743517898949088L;

    /**
     * Constructs a {@link FacesMessage}.
     */
    protected FacesMessage() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.faces.application.FacesMessage#getDetail()
     */
    @Override
    public String getDetail() {
      // The detail is the enclosing exception's printed stack trace, including its cause chain.
      StringWriter s = new StringWriter();
      ConverterException.this.printStackTrace(new PrintWriter(s));
      return s.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.faces.application.FacesMessage#getSeverity()
     */
    @Override
    public Severity getSeverity() {
      // Any severity set on this message is ignored by this getter, which returns the error
      // constant.
      return FacesMessage.SEVERITY_ERROR;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.faces.application.FacesMessage#getSummary()
     */
    @Override
    public String getSummary() {
      return ConverterException.this.getLocalizedMessage();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.faces.application.FacesMessage#toString()
     */
    @Override
    @Deprecated
    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.getClass().getName());
      builder.append("[");
      // This check always passes because getSeverity returns a constant, while the summary part is
      // dropped when the enclosing exception has no message.
      if (getSeverity() != null) {
        builder.append("Severity=");
        builder.append(getSeverity());
        builder.append(", ");
      }
      if (getSummary() != null) {
        builder.append("Summary=");
        builder.append(getSummary());
      }
      builder.append("]");

      return builder.toString();
    }

  }

  private static final long serialVersionUID = -4247869627975656100L;

  /**
   * Creates a {@link ConverterException}.
   * 
   * @param delegate The delegate
   */
  public ConverterException(javax.faces.convert.ConverterException delegate) {
    super(delegate);

    // With a null delegate no cause is set, so getFacesMessage falls back to the superclass's
    // message.
    if (delegate != null) {
      initCause(delegate);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.faces.convert.ConverterException#getFacesMessage()
   */
  @Override
  public javax.faces.application.FacesMessage getFacesMessage() {
    // A cause counts only if it is a JSF converter exception; any other cause is ignored and this
    // exception is used.
    javax.faces.convert.ConverterException converterException = getCause() != null
      && getCause() instanceof javax.faces.convert.ConverterException ? (javax.faces.convert.ConverterException) getCause()
      : this;
    // without a converter cause, ask the superclass to avoid recursing into this method
    javax.faces.application.FacesMessage facesMessage = converterException == this ? super.getFacesMessage()
      : converterException.getFacesMessage();

    // Reached when neither the cause nor the superclass holds a message, so callers never receive
    // null.
    if (facesMessage == null) {
      return new FacesMessage();
    } else {
      return facesMessage;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Throwable#getLocalizedMessage()
   */
  @Override
  public String getLocalizedMessage() {
    return super.getLocalizedMessage();
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Throwable#getMessage()
   */
  @Override
  public String getMessage() {
    String message = super.getMessage();

    return message;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Throwable#toString()
   */
  @Override
  @Deprecated
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(this.getClass().getName());
    builder.append("[");
    if (getMessage() != null) {
      builder.append("Message=");
      builder.append(getMessage());
      builder.append(", ");
    }
    // getFacesMessage never returns null, so this part always appears; each call may build a fresh
    // inner message.
    if (getFacesMessage() != null) {
      builder.append("FacesMessage=");
      builder.append(getFacesMessage());
      builder.append(", ");
    }
    builder.append("]");

    return builder.toString();
  }

}
