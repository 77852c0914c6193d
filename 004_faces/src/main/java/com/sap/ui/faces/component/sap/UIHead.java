/*
 * A head component whose family is its own class name and whose renderer type is null, so JSF
 * looks up no renderer for it. Beyond the base class it only saves and restores its state.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.StateHelperUtil;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

/**
 * <code>UIComponent</code> for html head usage.
 */
public final class UIHead extends UIComponentBase {

	public static final String RENDERER_TYPE = UIHtml.class.getName();

	public static final String COMPONENT_TYPE = UIHead.class.getName();

	public static final String COMPONENT_FAMILY = COMPONENT_TYPE;

	/*
	 * (non-Javadoc)
	 * @see javax.faces.component.UIComponent#getFamily()
	 */
	@Override
	public final String getFamily() {
		return COMPONENT_FAMILY;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.faces.component.UIComponent#getRendererType()
	 */
	@Override
	public final String getRendererType() {
		return null;
	}

	@Override
	public Object saveState(final FacesContext context) {
		// Slot 0 holds the base component state and slot 1 the StateHelperUtil state. restoreState
		// reads them back at the same indices, so the two methods must change together.
		final Object values[] = new Object[2];
		values[0] = super.saveState(context);
		values[1] = StateHelperUtil.saveState(context, this);
		return values;
	}

	@Override
	public void restoreState(final FacesContext context, final Object state) {
		final Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		StateHelperUtil.restoreState(context, this, values[1]);
	}
}
