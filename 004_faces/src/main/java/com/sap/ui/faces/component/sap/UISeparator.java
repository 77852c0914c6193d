/*
 * Separator component whose family, component type and renderer type are all its own class name,
 * with one String attribute, width, stored through StateHelperUtil. Its state is a two-slot array
 * holding the superclass state and the attribute state, and restoreState reads the slots back in
 * the same order saveState writes them.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

@SuppressWarnings("javadoc")
public final class UISeparator extends UIComponentBase {

	/**
	 * The renderer type.
	 */
	public static final String RENDERER_TYPE = UISeparator.class.getName();

	/**
	 * The component type.
	 */
	public static final String COMPONENT_TYPE = RENDERER_TYPE;

	/**
	 * The component family
	 */
	public static final String COMPONENT_FAMILY = RENDERER_TYPE;

	// functionality

	@Override
	public final String getFamily() {
		return COMPONENT_FAMILY;
	}

	/**
	 * The constant is returned directly and the method is final, so setRendererType cannot change
	 * the reported renderer type.
	 */
	@Override
	public final String getRendererType() {
		return RENDERER_TYPE;
	}

	// attributes

	public final String getWidth() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.width);
	}

	public final void setWidth(final String pWidth) {
		StateHelperUtil.put(this, ATTRIBUTE.width, pWidth);
	}

	// serialization

	@Override
	public Object saveState(final FacesContext pContext) {
		final Object[] state = new Object[2];

		state[0] = super.saveState(pContext);
		state[1] = StateHelperUtil.saveState(pContext, this);

		return state;
	}

	@Override
	public void restoreState(final FacesContext pContext, final Object pState) {
		// pState must be the two-slot array from saveState; a null state fails when indexed.
		final Object[] state = (Object[]) pState;

		// The superclass state in slot 0 is restored before the attribute state in slot 1,
		// matching the write order.
		super.restoreState(pContext, state[0]);
		StateHelperUtil.restoreState(pContext, this, state[1]);
	}

	// attributes

	/**
	 * The ATTRIBUTE enumeration.
	 */
	public static enum ATTRIBUTE implements AttributeDescriptor {

		// ordered alphabetically

		// internal
		width;

		// implementation

		private final String key;

		private final Class<?> type;

		/**
		 * width is declared without arguments, so its key is its name and its type is String.
		 */
		private ATTRIBUTE() {
			key = name();
			type = String.class;
		}

		private ATTRIBUTE(final Class<?> pType) {
			key = name();
			type = pType;
		}

		private ATTRIBUTE(final String pKey, final Class<?> pType) {
			key = pKey;
			type = pType;
		}

		// attribute descriptor

		@Override
		public final String getName() {
			return key;
		}

		@SuppressWarnings("unchecked")
		@Override
		public final <T> Class<T> getType() {
			// The cast is unchecked, so a caller's T is not checked against the stored class.
			return (Class<T>) type;
		}

	}

}
