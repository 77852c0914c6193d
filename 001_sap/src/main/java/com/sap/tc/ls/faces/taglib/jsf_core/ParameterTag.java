/*
 * JSP tag handler for a parameter component. It copies the tag's "name" and "value" expressions
 * onto the component through the base class's setAttribute, each under the key from the
 * component's ATTRIBUTE constants. release clears both, so a reused handler starts empty.
 */
package com.sap.tc.ls.faces.taglib.jsf_core;

import com.sap.ui.faces.webapp.UIComponentELTag;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.component.UIParameter;

/**
 * Tag handler for "f:parameter" tags.
 *
 */
@Deprecated
public final class ParameterTag 
  extends UIComponentELTag<UIParameter> 
{
  private static final long serialVersionUID = 1459067052598897778L;

  private ValueExpression name = null;
  private ValueExpression value = null;

  @Override
  protected void setProperties(
      UIComponent component)
  {
    // Base properties are applied first, then the two parameter attributes.
    super.setProperties(component);
    setAttribute(component, name, 
        com.sap.ui.faces.component.UIParameter.ATTRIBUTE.name);
    setAttribute(component, value, 
        com.sap.ui.faces.component.UIParameter.ATTRIBUTE.value);
  }

  @Override
  public String getComponentType() 
  {
    return com.sap.ui.faces.component.UIParameter.COMPONENT_TYPE;
  }

  @Override
  public void release()
  {
    super.release();
    name = null;
    value = null;
  }

  public void setName(final ValueExpression name)
  {
    this.name = name;
  }

  public void setValue(final ValueExpression value)
  {
    this.value = value;
  }
}
