/*
 * Defines a header component with no attributes of its own. Its family and renderer type are both
 * its fully qualified class name, so output comes from the renderer registered under that name.
 * Its state is saved as a two-slot array of superclass state and StateHelperUtil state, which
 * restoreState unpacks in the same order.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.StateHelperUtil;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

public final class UIPageHeader extends UIComponentBase {

	public static final String RENDERER_TYPE = UIPageHeader.class
			.getName();

	public static final String COMPONENT_TYPE = RENDERER_TYPE;

	public static final String COMPONENT_FAMILY = RENDERER_TYPE;


	// -------------------------------------------------------------
	// Overridden Component methods
	// -------------------------------------------------------------

	@Override
	public final String getFamily() {
		return COMPONENT_FAMILY;
	}
	
	@Override
	public final String getRendererType() {
		return RENDERER_TYPE;
	}


	// ------------------------------------------------------------------------------

	@Override
   public final void restoreState(final FacesContext context, final Object state) {
      // Relies on the slot order written by saveState below.
      final Object[] values = (Object[]) state;
      super.restoreState(context, values[0]);
      StateHelperUtil.restoreState(context, this, values[1]);

   }

	@Override
   public final Object saveState(final FacesContext context) {
      final Object[] values = new Object[2];
		values[0] = super.saveState(context);
		values[1] = StateHelperUtil.saveState(context, this);
		return values;
   }


}
