/*
 * Provides a multi-select listbox input built on UISelectMany, drawn by the
 * "com.sap.ui.faces.Listbox" renderer in the standard SelectMany family. Its attributes are stored
 * and evaluated through StateHelperUtil under ATTRIBUTE descriptors, and that helper's state is
 * saved next to the base component state. StateHelperUtil's own validate and updateModel run after
 * the standard validation and model update. Conversion errors leave as the library's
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

public class UISelectManyListbox extends UISelectMany implements Serializable {

	public UISelectManyListbox() {
		super();
	}

	/**
	 * Descriptors keyed by the constant name; constants given no type are String-typed, and
	 * converter is described as a ValueExpression.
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
		
		size (int.class),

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
	public static final String COMPONENT_TYPE = UISelectManyListbox.class.getName();

	/**
	 * The standard component family for this component.
	 */
	public static final String COMPONENT_FAMILY = "javax.faces.SelectMany";

	/** @noinspection WeakerAccess */
	public static final String RENDERER_TYPE = "com.sap.ui.faces.Listbox";
	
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

	public int getSize() {
		// Integer.MIN_VALUE is the default passed to eval, so an unset size comes back as that
		// value rather than 0.
		return (Integer) StateHelperUtil.eval(this, ATTRIBUTE.size, Integer.valueOf(Integer.MIN_VALUE));
	}

	public void setSize(final int value) {
		StateHelperUtil.put(this, ATTRIBUTE.size, Integer.valueOf(value));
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
	 * {@code UIComponentBase.processUpdates(FacesContext)}.
	 */
	@Override
	public void processUpdates(FacesContext context) {
		// The component's standard value update runs first, and StateHelperUtil.updateModel runs
		// only after it.
		super.processUpdates(context); // call this FIRST!
		StateHelperUtil.updateModel(context, this);
	}

	/**
	 * Applies SapVisualization semantics to the standard method
	 * {@code UIComponentBase.processValidators(FacesContext)}.
	 */
	@Override
	public void processValidators(FacesContext context) {
		super.processValidators(context); // call this FIRST!
		// Runs only after the standard conversion and validation of this component and its
		// children.
		StateHelperUtil.validate(context, this);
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
