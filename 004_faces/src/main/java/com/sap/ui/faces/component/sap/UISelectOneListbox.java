/*
 * Single-select list box component that keeps the standard JSF single-select conversion and state
 * handling, reports a fixed family and renderer type, and exposes HTML-style attributes through
 * typed getters and setters. Each accessor reads or writes its value through StateHelperUtil,
 * keyed by an ATTRIBUTE constant that carries the attribute's name and Java type. Conversion
 * failures from the superclass reach callers as the package's own converter exception type. State
 * is saved and restored as a two-slot array pairing the superclass state with the attribute state
 * kept through StateHelperUtil.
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
public class UISelectOneListbox extends UISelectOne implements Serializable {

	/**
	 * The renderer type.
	 */
	public static final String RENDERER_TYPE = "com.sap.ui.faces.Listbox";

	/**
	 * The component type.
	 */
	public static final String COMPONENT_TYPE = UISelectOneListbox.class.getName();

	/**
	 * The component family.
	 */
	public static final String COMPONENT_FAMILY = "javax.faces.SelectOne";

	// constants

	private static final long serialVersionUID = -1867772646639496513L;

	// functionality

	@Override
	protected Object getConvertedValue(final FacesContext pContext, final Object pNewSubmittedValue) throws ConverterException {
		// Runs the inherited conversion. A ConverterException that is already the
		// com.sap.ui.faces.convert type is rethrown unchanged, and any other is wrapped in that
		// type with the original passed in, so callers see one exception type and none is wrapped
		// twice.
		try {
			return super.getConvertedValue(pContext, pNewSubmittedValue);
		} catch (ConverterException e) {
			throw e instanceof com.sap.ui.faces.convert.ConverterException ? e //
					: new com.sap.ui.faces.convert.ConverterException(e);
		}
	}

	/**
	 * In JSF, this family together with RENDERER_TYPE selects the renderer; the value is the same
	 * family as the standard UISelectOne.
	 */
	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	/**
	 * Returns the constant directly, so a value passed to setRendererType does not change what
	 * this method reports.
	 */
	@Override
	public String getRendererType() {
		return RENDERER_TYPE;
	}

	// publish

	@Override
	public String toString() {
		// Passes the inherited bindings map along with the component so the text can include bound
		// attributes.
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
		// Boolean.FALSE is handed to eval as the default, and the cast then unboxes the result to
		// the primitive return type.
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

	public int getSize() {
		// Integer.MIN_VALUE is the default handed to eval, and the cast unboxes the result to int.
		return (Integer) StateHelperUtil.eval(this, ATTRIBUTE.size, Integer.MIN_VALUE);
	}

	public void setSize(final int pSize) {
		StateHelperUtil.put(this, ATTRIBUTE.size, pSize);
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
		// pState must be the array built by saveState; a null or non-array state fails on the cast
		// or on indexing.
		final Object[] state = (Object[]) pState;

		// Slots are read in the order saveState writes them: superclass state in slot 0, then
		// attribute state in slot 1.
		super.restoreState(pContext, state[0]);
		StateHelperUtil.restoreState(pContext, this, state[1]);
	}

	@Override
	public final Object saveState(final FacesContext pContext) {
		final Object[] state = new Object[2];

		state[0] = super.saveState(pContext);
		// Slot 1 holds the attribute values kept through StateHelperUtil, separate from what the
		// superclass saves.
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
		 * The converter attribute is typed as a ValueExpression rather than the String default.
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

		size(int.class), //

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
		 * A constant declared without arguments takes its own name as key and String as type;
		 * constants such as disabled or size pass a class and keep their name as key.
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
			// The cast is unchecked, so T is whatever the caller asks for; a mismatch with the
			// stored class shows up only where the caller uses the result.
			return (Class<T>) type;
		}

	}

}
