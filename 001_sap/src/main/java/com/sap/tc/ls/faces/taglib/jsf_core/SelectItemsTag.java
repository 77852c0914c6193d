/*
 * JSP tag handler for a select items component. It copies its single "value" expression onto the
 * component under the value key taken from UIParameter.ATTRIBUTE, and clears it on release.
 */
package com.sap.tc.ls.faces.taglib.jsf_core;

import com.sap.ui.faces.component.UIParameter;
import com.sap.ui.faces.webapp.UIComponentELTag;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;

/**
 * Tag handler for "f:selectItems" tags.
 */
@Deprecated
public final class SelectItemsTag 
  extends UIComponentELTag<UISelectItems> 
{
  private static final long serialVersionUID = 3681795326273791745L;

  private ValueExpression value;

  @Deprecated
  public SelectItemsTag()
  {
  }

  @Override
  protected void setProperties(UIComponent component) 
  {
    super.setProperties(component);
    setAttribute(component, value, UIParameter.ATTRIBUTE.value);
  }

  @Override
  public String getComponentType() 
  {
    return com.sap.ui.faces.component.UISelectItems.COMPONENT_TYPE;
  }

  @Override
  public void release()
  {
    super.release();
    // Cleared after the base release so a reused handler holds no old expression.
    value = null;
  }

  public void setValue(final ValueExpression value)
  {
    this.value = value;
  }
}
