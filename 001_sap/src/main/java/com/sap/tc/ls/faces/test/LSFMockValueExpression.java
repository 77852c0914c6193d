/*
 * Holds a single object as a writable value expression for tests: getValue returns it, setValue
 * replaces it and counts the write, and the type, hash and equality queries are all derived from
 * the current object. The optional component is used only in the text that toString and
 * getExpressionString produce.
 */
package com.sap.tc.ls.faces.test;

import java.io.Serializable;

import javax.el.ELContext;
import javax.el.ELException;
import javax.el.PropertyNotFoundException;
import javax.el.PropertyNotWritableException;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

final class LSFMockValueExpression extends ValueExpression implements Serializable {

  private static final long serialVersionUID = 1L;

  private final UIComponent component;

  /**
   * Counts setValue calls only; reads through getValue leave it unchanged.
   */
  private int fireCount = 0;

  private Object value;

  public LSFMockValueExpression(final UIComponent pComponent, final Object pValue) {
    super();
    this.component = pComponent;
    this.value = pValue;
  }

  /**
   * {@inheritDoc}
   * @see javax.el.ValueExpression#equals(java.lang.Object)
   */
  @Override
  public boolean equals(final Object pObj) {
    // Compares the held object with the argument itself, so a null value never equals anything,
    // and the result follows whatever setValue last stored.
    return this.value == null ? false : this.value.equals(pObj);
  }

  public final int getCount() {
    return fireCount;
  }

  /**
   * {@inheritDoc}
   * @see javax.el.ValueExpression#getExpectedType()
   */
  public Class<?> getExpectedType() {
    // With no value there is no class to report, so it falls back to Object.class; getType uses
    // the same rule.
    return value == null ? Object.class : value.getClass();
  }

  /**
   * {@inheritDoc}
   * @see javax.el.ValueExpression#getExpressionString()
   */
  @Override
  public String getExpressionString() {
    // The expression text is the toString output, so it changes after every setValue as fireCount
    // and value change.
    return this.toString();
  }

  /**
   * {@inheritDoc}
   * @see javax.el.ValueExpression#getType(javax.el.ELContext)
   */
  @Override
  public Class<?> getType(final ELContext pContext) throws NullPointerException,
      PropertyNotFoundException, ELException {
    return value == null ? Object.class : value.getClass();
  }

  /**
   * {@inheritDoc}
   * @see javax.el.ValueExpression#getValue(javax.el.ELContext)
   */
  @Override
  public Object getValue(final ELContext pContext) throws NullPointerException,
      PropertyNotFoundException, ELException {
    return this.value;
  }

  /**
   * {@inheritDoc}
   * @see javax.el.ValueExpression#hashCode()
   */
  @Override
  public int hashCode() {
    // Null hashes to 0, in line with the null branch of equals.
    return this.value == null ? 0 : this.value.hashCode();
  }

  /**
   * {@inheritDoc}
   * @see javax.el.ValueExpression#isLiteralText()
   */
  @Override
  public boolean isLiteralText() {
    return false;
  }

  /**
   * {@inheritDoc}
   * @see javax.el.ValueExpression#isReadOnly(javax.el.ELContext)
   */
  public boolean isReadOnly(final ELContext pContext) throws NullPointerException,
      PropertyNotFoundException, ELException {
    return false;
  }

  /**
   * {@inheritDoc}
   * @see javax.el.ValueExpression#setValue(javax.el.ELContext, java.lang.Object)
   */
  @Override
  public void setValue(final ELContext pContext, final Object pValue) throws NullPointerException,
      PropertyNotFoundException, PropertyNotWritableException, ELException {
    this.value = pValue;
    // Incremented after storing, so a write of null still counts.
    fireCount++;
  }

  @Override
  final public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append(this.getClass().getName());
    builder.append(" [");
    if (this.component != null) {
      builder.append("component=");
      // Resolving the client id needs a current FacesContext, so printing this with a component
      // attached depends on one being active.
      builder.append(this.component.getClientId(FacesContext.getCurrentInstance()));
      builder.append(", ");
    }
    builder.append("fireCount=");
    builder.append(this.fireCount);
    builder.append(", ");
    if (this.value != null) {
      builder.append("value=");
      builder.append(this.value);
    }
    builder.append("]");
    return builder.toString();
  }

}
