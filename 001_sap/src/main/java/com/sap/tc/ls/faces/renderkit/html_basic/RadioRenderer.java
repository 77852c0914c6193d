package com.sap.tc.ls.faces.renderkit.html_basic;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.LSFCompontentTypeHelper;
import com.sap.ui.faces.component.html.HtmlSelectOneRadio;

import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;

/**
 * Renders a single selection component with all its choices in view: an LS item list box with
 * single selection that shows every item.
 */
public class RadioRenderer extends MenuRenderer {

  private static final long serialVersionUID = -2747127404858466143L;

  public static final String RENDERER_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.Radio");

  @Override
  protected ILSControl<?, ?> encode(final FacesContext context, final UIInput component) {
    // A null size means no row limit, so every choice is shown at once.
    return encodeWithLSItemListBox(context, component, null);
  }

  @Override
  protected AttributeDescriptor[] getAttributeDescriptors(final UIInput component) {
    // The radio attribute set is used for every component, whatever its selection type.
    return HtmlSelectOneRadio.ATTRIBUTE.values();
  }
}
