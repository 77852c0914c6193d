/*
 * Adapts the standard JSF input component to the LS scheme and adds one behavior: conversion
 * failures surface as com.sap.ui.faces.convert.ConverterException. The constructor rewrites the
 * inherited renderer type from javax.faces to com.sap.ui.faces, COMPONENT_TYPE carries the
 * rewritten name, and getFamily keeps javax.faces.Input. The value, submitted value, validity,
 * required, message, validator and listener accessors delegate unchanged. The base class therefore
 * still runs decode, conversion, validation and model update in its usual order, calling
 * getConvertedValue during validation.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;
import javax.faces.el.MethodBinding;
import javax.faces.event.ValueChangeListener;
import javax.faces.validator.Validator;

/**
 * SAP implementation for JSF Input.
 *
 */
@Deprecated
public class UIInput extends javax.faces.component.UIInput implements Serializable {
	private static final long serialVersionUID = 8389913171971376777L;
	public static final String COMPONENT_FAMILY = "javax.faces.Input";
	/**
	 * Message attributes get String.class by default, and the flags use the primitive
	 * boolean.class. The submitted value and value use Object.class, validator is typed
	 * MethodBinding, and valueChangeListener is typed MethodExpression.
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {
		converterMessage,
		immediate(boolean.class),
		localValueSet(boolean.class),
		required(boolean.class),
		requiredMessage,
		submittedValue(Object.class),
		valid(boolean.class),
		@Deprecated
		validator(MethodBinding.class),
		validatorMessage,
		value(Object.class),
		valueChangeListener(MethodExpression.class);
		private final String key;
		private final Class<?> type;
		ATTRIBUTE(){
			this.key = name();
			this.type = String.class;
		}
		ATTRIBUTE(Class<?> type) {
			this.key = name();
			this.type = type;
		}
		ATTRIBUTE(String key,Class<?> type){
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
			// Unchecked cast: a caller asking for the type of value gets Object.class regardless
			// of the T it chose.
			return (Class<T>) type;
		}
	}

	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.Input");

	public UIInput() {
		super();
		// Reads the default renderer type set by super() and swaps its prefix, and null stays
		// null.
		this.setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
	}

	@Override
	protected Object getConvertedValue(FacesContext context, Object newSubmittedValue) throws ConverterException {
		try{
			return super.getConvertedValue(context, newSubmittedValue);
		} catch (ConverterException e) {
			// An exception already of the SAP type is rethrown as is, so it is wrapped at most
			// once. For example, a plain ConverterException becomes a SAP exception whose cause is
			// the original.
			if(e instanceof com.sap.ui.faces.convert.ConverterException){
				throw e;
			}
			throw new com.sap.ui.faces.convert.ConverterException(e);
		}
	}

	@Override
	public void addValidator(Validator validator) {
		super.addValidator(validator);
	}
	@Override
	public void addValueChangeListener(ValueChangeListener listener) {
		super.addValueChangeListener(listener);
	}
	 
	@Override
	public Map<String, Object> getAttributes() {
		return super.getAttributes();
	}
	@Override
	public int getChildCount() {
		return super.getChildCount();
	}
	@Override
	public List<UIComponent> getChildren() {
		return super.getChildren();
	}
	@Override
	public String getConverterMessage() {
		return super.getConverterMessage();
	}

	@Override
	public Map<String, UIComponent> getFacets() {
		return super.getFacets();
	}

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	@Override
	public String getId() {
		return super.getId();
	}

	@Override
	public UIComponent getParent() {
		return super.getParent();
	}

	@Override
	public String getRendererType() {
		return super.getRendererType();
	}

	@Override
	public boolean getRendersChildren() {
		return super.getRendersChildren();
	}
	 
	@Override
	public String getRequiredMessage() {
		return super.getRequiredMessage();
	}
	@Override
	public Object getSubmittedValue() {
		return super.getSubmittedValue();
	}
	@Deprecated
	@Override
	public MethodBinding getValidator() {
		return super.getValidator();
	}
	@Override
	public String getValidatorMessage() {
		return super.getValidatorMessage();
	}
	@Override
	public Validator[] getValidators() {
		return super.getValidators();
	}
	@Deprecated
	@Override
	public MethodBinding getValueChangeListener() {
		return super.getValueChangeListener();
	}
	@Override
	public ValueChangeListener[] getValueChangeListeners() {
		return super.getValueChangeListeners();
	}
	@Override
	public boolean isImmediate() {
		return super.isImmediate();
	}
	@Override
	public boolean isLocalValueSet() {
		return super.isLocalValueSet();
	}

	@Override
	public boolean isRendered() {
		return super.isRendered();
	}

	@Override
	public boolean isRequired() {
		return super.isRequired();
	}

	@Override
	public boolean isValid() {
		return super.isValid();
	}

	@Override
	public void removeValidator(Validator validator) {
		super.removeValidator(validator);
	}
	@Override
	public void removeValueChangeListener(ValueChangeListener listener) {
		super.removeValueChangeListener(listener);
	}
	

	@Override
	public void resetValue() {
		// Delegates to the base class, which clears the submitted value and local value and marks
		// the component valid again.
		super.resetValue();
	}

	@Override
	public void setConverterMessage(String message) {
		super.setConverterMessage(message);
	}

	@Override
	public void setImmediate(boolean immediate) {
		super.setImmediate(immediate);
	}

	@Override
	public void setLocalValueSet(boolean localValueSet) {
		super.setLocalValueSet(localValueSet);
	}

	@Override
	public void setParent(UIComponent parent) {
		super.setParent(parent);
		// The current id is re-applied after reparenting so the base class resets its cached
		// client id. Decoding uses that client id to find the submitted request parameter.
		String id = this.getId();
		super.setId(id);
	}
	@Override
	public void setRequired(boolean required) {
		super.setRequired(required);
	}

	@Override
	public void setRequiredMessage(String message) {
		super.setRequiredMessage(message);
	}
	@Override
	public void setSubmittedValue(Object submittedValue) {
		// During decode the renderer stores the raw request value here. A non-null value means
		// conversion and validation still run for this component.
		super.setSubmittedValue(submittedValue);
	}
	@Override
	public void setValid(boolean valid) {
		// false marks a conversion or validation failure, and the base class then skips the model
		// update for this component.
		super.setValid(valid);
	}
	@Deprecated
	@Override
	public void setValidator(MethodBinding validatorBinding) {
		super.setValidator(validatorBinding);
	}

	@Override
	public void setValidatorMessage(String message) {
		super.setValidatorMessage(message);
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value);
	}

	@Deprecated
	@Override
	public void setValueChangeListener(MethodBinding valueChangeListener) {
		super.setValueChangeListener(valueChangeListener);
	}

	@Deprecated
	@Override
	public String toString() {
		// Formats through UIComponentUtil using the inherited bindings map.
		return UIComponentUtil.toString(this, this.bindings);
	}
}
