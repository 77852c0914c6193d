package com.sap.tc.ls.faces.renderkit.html_basic;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.LSFCompontentTypeHelper;
import com.sap.ui.faces.component.html.HtmlSelectManyListbox;
import com.sap.ui.faces.component.html.HtmlSelectOneListbox;

import javax.faces.component.UIInput;
import javax.faces.component.UISelectOne;
import javax.faces.context.FacesContext;

/**
 * Renders a list box component, single or multiple selection, as an LS item list box showing the
 * "size" attribute rows, or every item when it is unset.
 */
public class ListboxRenderer extends MenuRenderer {

  private static final long serialVersionUID = 4529182640135502875L;

  public static final String RENDERER_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.Listbox");

  @Override
  protected ILSControl<?, ?> encode(final FacesContext context, final UIInput component) {
    // The size is read through the many-listbox attribute even for single selection. A null size
    // means no row limit. The cast throws if the attribute holds anything but an Integer.
    final Integer size = (Integer) getAttribute(component, HtmlSelectManyListbox.ATTRIBUTE.size);
    return encodeWithLSItemListBox(context, component, size);
  }

  @Override
  protected AttributeDescriptor[] getAttributeDescriptors(final UIInput component) {
    // Single selection components get the one-listbox attribute set; every other component gets
    // the many-listbox set.
    if (component instanceof UISelectOne) {
      return HtmlSelectOneListbox.ATTRIBUTE.values();
    }
    return HtmlSelectManyListbox.ATTRIBUTE.values();
  }
}
