package com.sap.tc.ls.faces.taglib.jsf_core;

import java.util.Map;
import java.util.logging.Logger;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.webapp.UIComponentClassicTagBase;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Sets an attribute of the parent component dynamically, if it is not already set
 * 
 */
public final class AttributeTag extends TagSupport 
{
  private static final Logger LOGGER = Logger.getLogger(SetPropertyActionListenerTag.class.getName());

  private static final long serialVersionUID = 5362901815104942786L;

  private ValueExpression name = null;
  private ValueExpression value = null;

  public int doEndTag() throws JspException
  {
    // Name and value stay set: a pooled handler reused with the same attribute values gets no
    // setter calls again, and the container calls release() before it drops the handler.
    return EVAL_PAGE;
  }

  public int doStartTag() throws JspException
  {
    UIComponentClassicTagBase parent = UIComponentClassicTagBase.getParentUIComponentClassicTagBase(pageContext);
    if (parent == null) {
      int numArgs = 1;
      Object[] args = new Object[numArgs];
      args[0] = getClass().getName();
      throw new FacesException(LOGGER, "ERROR_NOT_NESTED_IN_JSF_TAG", args);
    }

    // only create if the parent component tree is being rebuilt
    if (!parent.getCreated())
    {
      return SKIP_BODY;
    }

    UIComponent component = parent.getComponentInstance();

    if (component == null)
    {
      throw new FacesException(LOGGER, "ERROR_COMPONENT_IS_NULL");
    }
    
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ELContext elContext = facesContext.getELContext();

    String nameString = null;
    Object valueObject = null;
    boolean isLiteralValue = false;

    if (name != null) {
      // A null evaluation becomes the key "null"; when no name is set, the key stays null.
      nameString = String.valueOf(name.getValue(elContext));
    }

    if (value != null) {
      isLiteralValue = value.isLiteralText();
      if (isLiteralValue)
      {
        // Only literal text is evaluated at page time. An expression is kept as-is, so it is
        // evaluated each time the attribute is read.
        valueObject = value.getValue(elContext);
      }
    }
    
    /*
     * literal values are stored directly, EL expressions are kept as value
     * expressions; an attribute that is already set stays untouched
     */
    Map<String, Object> attributes = component.getAttributes();
    // An existing non-null attribute always wins, so the tag only supplies a default. Attributes
    // that are already set are never overwritten.
    Object attribute = attributes.get(nameString);
    if (attribute == null) {
      if (isLiteralValue) {
        attributes.put(nameString, valueObject);
      } else {
        component.setValueExpression(nameString, value);
      }
    }
    return SKIP_BODY;
  }

  /**
   * Release internal state of the tag handler so that it can be cached by a container
   */
  @Override
  public void release()
  {
    name = null;
    value = null;
  }

  /**
   * Sets the name of the attribute
   * 
   * @param name The value expression
   */
  public void setName(final ValueExpression name)
  {
    this.name = name;
  }

  /**
   * Sets the value of the attribute
   * 
   * @param value The value expression
   */
  public void setValue(final ValueExpression value)
  {
    this.value = value;
  }
}
