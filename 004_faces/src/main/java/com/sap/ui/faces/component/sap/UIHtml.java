/*
 * A body-level page component that uses its own class name as both family and renderer type. Each
 * time an instance is constructed, it sets a flag in the current request map under the ILSPage
 * class name, so that code sharing the request can tell the body was changed. Its state is saved
 * in two slots: the base state, then the StateHelperUtil state.
 */
package com.sap.ui.faces.component.sap;

import com.sap.tc.ls.api.controls.ILSPage;
import com.sap.ui.faces.component.StateHelperUtil;

import java.util.Map;

import javax.faces.component.UIComponentBase;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * <code>UIComponent</code> for (X)HTML body usage.
 */
public final class UIHtml extends UIComponentBase {

	/**
	 * Any code that reads the flag must use the same map key: the fully qualified name of ILSPage.
	 */
	private static final String KEY_BODY_ALREADY_CHANGED = ILSPage.class.getName();

	/**
	 * The constructor needs a current FacesContext. Outside a faces request, getCurrentInstance
	 * yields none and the chained calls fail.
	 */
	public UIHtml() {
		// Store flag in current request, marking
		// the body as already changed.
		final FacesContext context = FacesContext.getCurrentInstance();
		final ExternalContext externalContext = context.getExternalContext();
		final Map<String, Object> map = externalContext.getRequestMap();
		map.put(KEY_BODY_ALREADY_CHANGED, Boolean.TRUE);
	}

	// Component specific constants.

	/**
	 * Renderer type.
	 */
	public static final String RENDERER_TYPE = UIHtml.class.getName();

	/**
	 * Component type.
	 */
	public static final String COMPONENT_TYPE = RENDERER_TYPE;

	public static final String COMPONENT_FAMILY = RENDERER_TYPE;

	public final String getFamily() {
		return COMPONENT_FAMILY;
	}

	public final String getRendererType() {
		return RENDERER_TYPE;
	}

	@Override
	public Object saveState(final FacesContext context) {
		// The slot order here must match restoreState: base state first, helper state second.
		final Object[] values = new Object[2];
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
