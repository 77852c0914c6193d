/*
 * Single-select drop-down menu component that keeps the standard JSF single-select behaviour and
 * exposes attributes through typed getters and setters backed by StateHelperUtil. Each ATTRIBUTE
 * constant supplies the key and Java type for one stored value. Conversion failures are rethrown
 * in the package's own converter exception type. State is saved and restored as a two-slot array:
 * superclass state plus attribute state. Unlike the list box there is no size attribute.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;

import javax.el.ValueExpression;
import javax.faces.component.UISelectOne;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

@SuppressWarnings("javadoc")
public class UISelectOneMenu extends UISelectOne implements Serializable {

	/**
	 * The renderer type.
	 */
	public static final String RENDERER_TYPE = "com.sap.ui.faces.Menu";

	/**
	 * The component type.
	 */
	public static final String COMPONENT_TYPE = UISelectOneMenu.class.getName();

	/**
	 * The component family.
	 */
	public static final String COMPONENT_FAMILY = "javax.faces.SelectOne";

	// constants

	private static final long serialVersionUID = -1867772646639496513L;

	// functionality

	@Override
	protected Object getConvertedValue(final FacesContext pContext, final Object pNewSubmittedValue) throws ConverterException {
		// Delegates to the inherited conversion. A ConverterException already of the
		// com.sap.ui.faces.convert type passes through as is, and any other is wrapped in that
		// type, so nothing is wrapped twice.
		try {
			return super.getConvertedValue(pContext, pNewSubmittedValue);
		} catch (ConverterException e) {
			throw e instanceof com.sap.ui.faces.convert.ConverterException ? e //
					: new com.sap.ui.faces.convert.ConverterException(e);
		}
	}

	/**
	 * In JSF, this family and RENDERER_TYPE together select the renderer; the family matches the
	 * standard UISelectOne.
	 */
	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	/**
	 * Always returns the constant, so setRendererType has no effect on the value reported here.
	 */
	@Override
	public String getRendererType() {
		return RENDERER_TYPE;
	}

	// publish

	@Override
	public String toString() {
		// The inherited bindings map is passed so bound attributes can appear in the text.
		return UIComponentUtil.toString(this, bindings);
	}

	// attributes

	public String getAccesskey() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.accesskey);
	}

	public void setAccesskey(final String pAccesskey) {
		StateHelperUtil.put(this, ATTRIBUTE.accesskey, pAccesskey);
	}

	public String getDir() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.dir);
	}

	public void setDir(final String pDir) {
		StateHelperUtil.put(this, ATTRIBUTE.dir, pDir);
	}

	public boolean isDisabled() {
		// Boolean.FALSE is the default handed to eval, and the cast unboxes the result to boolean.
		return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.disabled, Boolean.FALSE);
	}

	public void setDisabled(final boolean pDisabled) {
		StateHelperUtil.put(this, ATTRIBUTE.disabled, pDisabled);
	}

	public String getLabel() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.label);
	}

	public void setLabel(final String pLabel) {
		StateHelperUtil.put(this, ATTRIBUTE.label, pLabel);
	}

	public boolean isReadonly() {
		return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.readonly, Boolean.FALSE);
	}

	public void setReadonly(final boolean pReadonly) {
		StateHelperUtil.put(this, ATTRIBUTE.readonly, pReadonly);
	}

	public String getTitle() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.title);
	}

	public void setTitle(final String pTitle) {
		StateHelperUtil.put(this, ATTRIBUTE.title, pTitle);
	}

	// attributes (internal)

	public void setWidth(final String pWidth) {
		StateHelperUtil.put(this, ATTRIBUTE.width, pWidth);
	}

	public String getWidth() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.width);
	}

	// serialization

	@Override
	public final void restoreState(final FacesContext pContext, final Object pState) {
		// pState must be the array saveState returned; null or any other object fails on the cast
		// or when indexing.
		final Object[] state = (Object[]) pState;

		// Reading order must mirror saveState: superclass state from slot 0 first, then attribute
		// state from slot 1.
		super.restoreState(pContext, state[0]);
		StateHelperUtil.restoreState(pContext, this, state[1]);
	}

	@Override
	public final Object saveState(final FacesContext pContext) {
		final Object[] state = new Object[2];

		state[0] = super.saveState(pContext);
		state[1] = StateHelperUtil.saveState(pContext, this);

		return state;
	}

	/**
	 * The Enum ATTRIBUTE.
	 */
	public static enum ATTRIBUTE implements AttributeDescriptor {

		// ordered alphabetically

		accesskey,

		/**
		 * The converter is stored as a ValueExpression instead of the String type that
		 * argument-free constants get.
		 */
		converter(ValueExpression.class), //
		converterMessage, //

		/** Attribute dir (direction indication for text) */
		dir, //

		disabled(boolean.class),

		immediate(boolean.class), //

		label, //

		readonly(boolean.class),

		required(boolean.class), //
		requiredMessage, //

		/** Attribute title */
		title, //
		validatorMessage, //

		value, //

		// internal

		width;

		// implementation

		private final String key;

		private final Class<?> type;

		/**
		 * Argument-free constants use their own name as key and String as type.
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
		public String getName() {
			return key;
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T> Class<T> getType() {
			// Unchecked cast: the caller's T is not verified against the stored class.
			return (Class<T>) type;
		}

	}

}
