/*
 * JSP tag handler for a select item component. setProperties copies each of the six item
 * expressions set on the tag onto the component under the matching ATTRIBUTE key, and release
 * clears all six.
 */
package com.sap.tc.ls.faces.taglib.jsf_core;

import com.sap.ui.faces.webapp.UIComponentELTag;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItem;

/**
 * Tag handler for "f:selectItem" tag 
 */
@Deprecated
public final class SelectItemTag extends UIComponentELTag<UISelectItem> 
{
  private static final long serialVersionUID = 2643566566761789574L;
  /**
   * Copied onto the component under the itemEscaped key, not under a key named escape.
   */
  private ValueExpression escape = null;
  private ValueExpression itemDescription = null;
  private ValueExpression itemDisabled = null;
  private ValueExpression itemLabel = null;
  private ValueExpression itemValue = null;
  private ValueExpression value = null;

  @Override
  protected void setProperties(UIComponent component) 
  {
    super.setProperties(component);
    // Each call pairs one tag expression with one component attribute key, in the same order as
    // the fields.
    setAttribute(component, value, 
      com.sap.ui.faces.component.UISelectItem.ATTRIBUTE.value);
    setAttribute(component, itemValue, 
      com.sap.ui.faces.component.UISelectItem.ATTRIBUTE.itemValue);
    setAttribute(component, itemLabel, 
      com.sap.ui.faces.component.UISelectItem.ATTRIBUTE.itemLabel);
    setAttribute(component, itemDescription, 
      com.sap.ui.faces.component.UISelectItem.ATTRIBUTE.itemDescription);
    setAttribute(component, itemDisabled, 
      com.sap.ui.faces.component.UISelectItem.ATTRIBUTE.itemDisabled);
    setAttribute(component, escape, 
      com.sap.ui.faces.component.UISelectItem.ATTRIBUTE.itemEscaped);
  }

  @Override
  public String getComponentType() 
  {
    return com.sap.ui.faces.component.UISelectItem.COMPONENT_TYPE;
  }

  /**
   * Only escape has a getter; the other expressions can only be set from outside.
   */
  public ValueExpression getEscape()
  {
    return escape;
  }

  @Override
  public void release()
  {
    // The base state is released first, then all six item expressions, so a reused handler carries
    // nothing over from the previous tag.
    super.release();
    itemValue = null;
    itemLabel = null;
    itemDescription = null;
    itemDisabled = null;
    value = null;
    escape = null;
  }

  public void setEscape(final ValueExpression escape)
  {
    this.escape = escape;
  }

  public void setItemDescription(final ValueExpression itemDescription)
  {
    this.itemDescription = itemDescription;
  }

  public void setItemDisabled(final ValueExpression itemDisabled)
  {
    this.itemDisabled = itemDisabled;
  }

  public void setItemLabel(final ValueExpression label)
  {
    this.itemLabel = label;
  }

  public void setItemValue(final ValueExpression value)
  {
    this.itemValue = value;
  }

  public void setValue(final ValueExpression value)
  {
    this.value = value;
  }
}
