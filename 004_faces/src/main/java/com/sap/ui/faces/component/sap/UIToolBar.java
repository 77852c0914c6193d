/*
 * Toolbar component whose family, component type and renderer type are all its own class name,
 * with one String attribute, orientation, read and written through StateHelperUtil. The renderer
 * type is set once in the constructor instead of being fixed by an override. State is saved as a
 * two-slot array of superclass state and attribute state, and restored in the same order.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

@SuppressWarnings("javadoc")
public final class UIToolBar extends UIComponentBase {

	/**
	 * The renderer type.
	 */
	public static final String RENDERER_TYPE = UIToolBar.class.getName();

	/**
	 * The component type.
	 */
	public static final String COMPONENT_TYPE = RENDERER_TYPE;

	/**
	 * The component family
	 */
	public static final String COMPONENT_FAMILY = RENDERER_TYPE;

	private String orientation;

	/**
	 * Instantiates a new UI toolbar.
	 */
	public UIToolBar() {
		// Because getRendererType is not overridden here, this value is only a starting point; a
		// later setRendererType call replaces it.
		setRendererType(RENDERER_TYPE);
	}

	// functionality

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	// attributes

	public final String getOrientation() {
		// The value comes from StateHelperUtil under the orientation key, not from the orientation
		// field declared above.
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.orientation);
	}

	public final void setOrientation(final String pOrientation) {
		StateHelperUtil.put(this, ATTRIBUTE.orientation, pOrientation);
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
		// pState must be the array saveState built; a null state fails when indexed.
		final Object[] state = (Object[]) pState;

		// Slot 0 (superclass) is restored before slot 1 (attributes), the order saveState uses.
		super.restoreState(pContext, state[0]);
		StateHelperUtil.restoreState(pContext, this, state[1]);
	}

	// attributes

	/**
	 * The ATTRIBUTE enumeration.
	 */
	public static enum ATTRIBUTE implements AttributeDescriptor {

		// ordered alphabetically

		orientation;

		// implementation

		private final String key;

		private final Class<?> type;

		/**
		 * orientation takes this constructor, so its key is its name and its type is String.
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
			// Unchecked cast: nothing verifies that the caller's T matches the stored class.
			return (Class<T>) type;
		}

	}

}
