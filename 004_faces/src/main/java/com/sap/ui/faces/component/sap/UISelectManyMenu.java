/*
 * Provides a multi-select menu input built on UISelectMany, drawn by the "com.sap.ui.faces.Menu"
 * renderer in the standard SelectMany family. Its attributes are stored and evaluated through
 * StateHelperUtil under ATTRIBUTE descriptors, and the helper's state is saved next to the base
 * component state in a two-slot array. Validation and model update are the inherited ones, with no
 * StateHelperUtil validate or updateModel step. Conversion errors leave as the library's
 * ConverterException.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;

import javax.el.ValueExpression;
import javax.faces.component.UISelectMany;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

import lombok.SneakyThrows;

public class UISelectManyMenu extends UISelectMany implements Serializable {

	public UISelectManyMenu() {
		super();
	}

	/**
	 * Descriptors keyed by the constant name and String-typed unless given a type; this component
	 * has no size attribute.
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {

		accesskey,
		
		converter (ValueExpression.class),
		
		converterMessage,
		
		dir,
		
		disabled (boolean.class),

		
		immediate (boolean.class),
		
		label,
		
		readonly (boolean.class),
		
		required (boolean.class),
		
		requiredMessage,
		
		title,
		
		validatorMessage,
		
		value,
		
		width
		;

		private final String key;
		private final Class<?> type; // type is null-able

		ATTRIBUTE() {
			this.key = name();
			this.type = String.class;
		}

		ATTRIBUTE(Class<?> type) {
			this.key = name();
			this.type = type;
		}

		ATTRIBUTE(String key, Class<?> type) {
			this.key = key;
			this.type = type;
		}

		@Override
		public String getName() {
			return key;
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T> Class<T> getType() {
			return (Class<T>) type; // may be null!
		}
	}
	

	/**
	 * The standard component type for this component.
	 */
	public static final String COMPONENT_TYPE = UISelectManyMenu.class.getName();

	/**
	 * The standard component family for this component.
	 */
	public static final String COMPONENT_FAMILY = "javax.faces.SelectMany";

	/** @noinspection WeakerAccess */
	public static final String RENDERER_TYPE = "com.sap.ui.faces.Menu";
	
	private static final long serialVersionUID = -1867772646639496513L;

	

	/**
	 * A standard ConverterException is wrapped in the library's ConverterException, while one
	 * already of that type is rethrown unchanged, so an error is never wrapped twice.
	 */
	@SneakyThrows
	@Override
	protected Object getConvertedValue(final FacesContext context, final Object newSubmittedValue) throws ConverterException {
		try {
			return super.getConvertedValue(context, newSubmittedValue);
		} catch (ConverterException e) {
			throw e instanceof com.sap.ui.faces.convert.ConverterException ? e : new com.sap.ui.faces.convert.ConverterException(e);
		}
	}
	
	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	@Override
	public String getRendererType() {
		return RENDERER_TYPE;
	}

	@Override
	public String toString() {
		// Delegates to UIComponentUtil and passes the inherited map of value-expression bindings.
		return UIComponentUtil.toString(this, bindings);
	}

	public String getAccesskey() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.accesskey);
	}

	public void setAccesskey(final String value) {
		StateHelperUtil.put(this, ATTRIBUTE.accesskey, value);
	}

	public String getDir() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.dir);
	}

	public void setDir(final String value) {
		StateHelperUtil.put(this, ATTRIBUTE.dir, value);
	}

	public boolean isDisabled() {
		// FALSE is the default passed to eval, which keeps the unboxing away from a null default.
		return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.disabled, Boolean.FALSE);
	}

	public void setDisabled(final boolean value) {
		StateHelperUtil.put(this, ATTRIBUTE.disabled, Boolean.valueOf(value));
	}

	public String getLabel() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.label);
	}

	public void setLabel(final String value) {
		StateHelperUtil.put(this, ATTRIBUTE.label, value);
	}

	public boolean isReadonly() {
		return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.readonly, Boolean.FALSE);
	}

	public void setReadonly(final boolean value) {
		StateHelperUtil.put(this, ATTRIBUTE.readonly, Boolean.valueOf(value));
	}

	public String getTitle() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.title);
	}

	public void setTitle(final String value) {
		StateHelperUtil.put(this, ATTRIBUTE.title, value);
	}

	public void setWidth(final String value) {
		StateHelperUtil.put(this, ATTRIBUTE.width, value);
	}

	public String getWidth() {
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.width);
	}


	/**
	 * Applies SapVisualization semantics to the standard method
	 * {@code UIComponentBase.restoreState(FacesContext,Object)}.
	 */
	@Override
	public final void restoreState(FacesContext context, final Object state) {
		// Expects the two-slot array built by saveState, with the base state in slot 0 and the
		// StateHelperUtil state in slot 1; both methods are final, so subclasses cannot change
		// this layout.
		final Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		StateHelperUtil.restoreState(context, this, values[1]);
	}

	/**
	 * Applies SapVisualization semantics to the standard method
	 * {@code UIComponentBase.saveState(FacesContext)}.
	 */
	@Override
	public final Object saveState(FacesContext context) {
		// Two slots, matching the reads in restoreState.
		Object[] values = new Object[2];
		values[0] = super.saveState(context);
		values[1] = StateHelperUtil.saveState(context, this);
		return values;
	}

	
}
