/*
 * Keeps per-component values in two maps stored in the component's attributes: a submitted map for
 * raw input that is only good for the current request, and a local map for converted values plus a
 * flag map recording which local keys are set. The methods mirror the JSF lifecycle. put fills the
 * submitted scope, validate converts and checks each entry and moves it into the local map,
 * updateModel writes local values out through value expressions, and saveState/restoreState carry
 * the local map across requests. eval reads a value by falling back from the local map to
 * component attributes and then to a value expression.
 */
package com.sap.ui.faces.component;

import com.sap.ui.faces.application.MessageHelper;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.el.ELException;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.StateHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.ValueHolder;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.event.ValueChangeEvent;
import javax.faces.render.Renderer;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

final public class StateHelperUtil {

	/**
	 * The prefix keeps these attribute keys apart from the component's ordinary attributes.
	 */
	private static final String KEY_PREFIX = StateHelperUtil.class.getName() + '$';

	private static final String KEY_SUBMITTED_MAP = KEY_PREFIX + "submittedMap";

	private static final String KEY_LOCAL_MAP = KEY_PREFIX + "localMap";

	private static final String KEY_LOCAL_SET_MAP = KEY_PREFIX + "localSetMap";


	public static enum Scope {
		SUBMITTED, LOCAL
	}

	/**
	 * Putting into LOCAL also marks the key as set, so updateModel will later push the value to
	 * the model; SUBMITTED entries wait for validate.
	 */
	@SuppressWarnings("unchecked")
	public static final Object put(final UIComponent component, final Scope scope, final Serializable key,
			final Object value) {
		switch (scope) {
        case SUBMITTED:
        	return getSubmittedMap(component).put(key, value);
        case LOCAL:
        	setLocalValueSet(component, key, true);
        	return getLocalMap(component).put(key, value);
        default:
        	throw new IllegalArgumentException("Valid scope is missing.");
        }
	}

	public static final Object put(final UIComponent component, final Serializable key, final Object value) {
		return put(component, Scope.LOCAL, key, value);
	}

	/**
	 * Lookup order is the local map, then the component attribute named key.toString(), then the
	 * value expression named by getKeyString; the first non-null value wins, else defaultValue.
	 */
	public static final Object eval(final UIComponent component, final Serializable key, final Object defaultValue) {
		Object value = get(component, key);
		if (value == null) {
			final Map<String, Object> attributes = component.getAttributes();
			if (attributes.containsKey(key.toString())) {
				value = attributes.get(key.toString());
			}
		}
		if (value == null) {
			final ValueExpression ve = component.getValueExpression(getKeyString(key));
			if (ve != null) {
				value = ve.getValue(FacesContext.getCurrentInstance().getELContext());
			}
		}
		return (value != null) ? value : defaultValue;
	}

	public static final Object eval(final UIComponent component, final Serializable key) {
		return eval(component, key, null);
	}

	public static final Object get(final UIComponent component, final Scope scope, final Serializable key) {
		switch (scope) {
        case SUBMITTED:
        	return getSubmittedMap(component).get(key);
        case LOCAL:
        	return getLocalMap(component).get(key);
        default:
        	throw new IllegalArgumentException("Valid scope is missing.");
        }
	}

	public static final Object get(final UIComponent component, final Serializable key) {
		return get(component, Scope.LOCAL, key);
	}

	/**
	 * Clears both the value and its set flag, so updateModel skips the key and eval falls back to
	 * attributes or expressions.
	 */
	public static final Object remove(final UIComponent component, final Serializable key) {
		setLocalValueSet(component, key, false);
		return getLocalMap(component).remove(key);
	}

	public static final void validate(final FacesContext context, final UIComponent component) {
		// The keys are copied to an array first because doValidate removes each successful key
		// from the submitted map while the loop runs.
		final Set<Serializable> keySet = getSubmittedMap(component).keySet();
		final Serializable[] keys = new Serializable[keySet.size()];
		keySet.toArray(keys);
		for (final Serializable key : keys) {
			validate(context, component, key);
		}
	}

	/**
	 * Unrendered components are skipped. Any runtime failure or an invalid result makes the
	 * request jump to rendering the response, so the model is not updated.
	 */
	public static final void validate(final FacesContext context, final UIComponent component,
			final Serializable key) {
		if (context == null) {
			throw new java.lang.NullPointerException();
		}

		if (!component.isRendered()) {
			return;
		}

		try {
			doValidate(context, component, key);
		} catch (final RuntimeException e) {
			context.renderResponse();
			throw e;
		}

		if (!isValid(component)) {
			context.renderResponse();
		}
	}

	public static final void updateModel(final FacesContext context, final UIComponent component) {
		// Copied for the same reason as in validate: a successful update removes the key from the
		// local map.
		final Set<Serializable> keySet = getLocalMap(component).keySet();
		final Serializable[] keys = new Serializable[keySet.size()];
		keySet.toArray(keys);
    	for (final Serializable key : keys) {
			updateModel(context, component, key);
		}
    }

    /**
     * Writes only when the component is rendered, valid and the key is flagged as set; without a
     * value expression the local value stays where it is.
     */
    public static final void updateModel(final FacesContext context, final UIComponent component, final Serializable key) {
		if (context == null) {
			throw new java.lang.NullPointerException();
		}

		if (!component.isRendered()) {
			return;
		}

		if (!isValid(component)) {
			return;
		}

		if (!isLocalValueSet(component, key)) {
			return;
		}

		final ValueExpression ve = component.getValueExpression(getKeyString(key));
		if (ve != null) {
			try {
				final Object value = getLocalMap(component).get(key);
				ve.setValue(FacesContext.getCurrentInstance().getELContext(), value);
				// Dropping the local entry and its flag after a successful write makes later eval
				// calls read through the expression again.
				getLocalMap(component).remove(key);
				setLocalValueSet(component, key, false);
			} catch (final Exception e) {
				final String summary = MessageHelper.getMessage(BaseMessages.EndUser, StateHelperUtil.class, "ERROR_UPDATE_MESSAGE_ID", component.getClientId(context), context.getViewRoot().getId());
				final FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, summary, null);
				context.addMessage(component.getClientId(context), message);
				// Only an EditableValueHolder is marked invalid; any component keeps the message.
				setValid(component, false);
			}
		}
	}

    public static final Object saveState(final FacesContext context, final UIComponent component) {
		if (context == null) {
			throw new java.lang.NullPointerException();
		}

		// Submitted values are never saved; only the local map survives the request.
		removeSubmittedMap(component);

		final Map<Serializable, Object> localMap = getLocalMap(component);
		// An empty map yields null, which restoreState treats as nothing to restore.
		if (localMap.isEmpty()) {
			return null;
		}

		// Flat layout of key/value pairs: two entries give an array of length 4, laid out as [k0,
		// v0, k1, v1].
		final Object[] savedState = new Object[localMap.size() * 2];
		int i = 0;
		for (final Map.Entry<Serializable, Object> entry : localMap.entrySet()) {
			Object value = entry.getValue();
			if (value == null) {
				// void.class marks a null value, and restoreState turns it back into null.
				value = void.class;
			}
			savedState[i * 2] = entry.getKey();
			// Collections, maps, state holders and non-serializable values go through
			// saveAttachedState; plain serializable values are stored as they are.
			if (value instanceof Collection || value instanceof StateHolder || value instanceof Map || !(value instanceof Serializable)) {
				value = javax.faces.component.UIComponentBase.saveAttachedState(context, value);
			}
			savedState[(i * 2) + 1] = value;
			i++;
		}

		return savedState;
    }

	public static final void restoreState(final FacesContext context, final UIComponent component, final Object state) {
		if (context == null) {
			throw new java.lang.NullPointerException();
		}

		if (state == null) {
			return;
		}

		final Object[] savedState = (Object[]) state;
		final int length = savedState.length / 2;
		for( int i = 0; i < length; i++ ) {
			Object value = savedState[(i * 2) + 1];
			// Turns the void.class marker written by saveState back into null.
			if (void.class.equals(value)) {
				value = null;
			}
			final Serializable key = (Serializable) savedState[i * 2];
			if (value != null) {
				if (value instanceof Collection) {
					value = javax.faces.component.UIComponentBase.restoreAttachedState(context, value);
				} else {
					// Serializable values are kept as they are; the wrapper from saveAttachedState,
					// Serializable as well, is unwrapped.
					value = value instanceof Serializable && !"javax.faces.component.StateHolderSaver".equals(value.getClass().getName()) ? value : javax.faces.component.UIComponentBase.restoreAttachedState(context, value);
				}
			}
			if (!(value instanceof Map)) {
				// Restoring through put marks every restored key as a set local value, null values
				// included.
				put(component, key, value);
			}
		}
	}


	public static final boolean isLocalValueSet(final UIComponent component, final Serializable key) {
		// A key that was never flagged counts as not set.
		final Boolean isSet = getLocalSetMap(component).get(key);
		return (isSet != null) && isSet.booleanValue();
    }

	public static final void setLocalValueSet(final UIComponent component, final Serializable key, final boolean booleanValue) {
		getLocalSetMap(component).put(key, booleanValue);
    }

	/**
	 * An AttributeDescriptor key is looked up by its name; any other key by its toString.
	 */
	private static String getKeyString(final Serializable key) {
		String keyString = null;
		if (key instanceof AttributeDescriptor) {
			keyString = ((AttributeDescriptor) key).getName();
		} else {
			keyString = key.toString();
		}
		return keyString;
	}

	@SuppressWarnings("unchecked")
	private static Map<Serializable, Object> getSubmittedMap(final UIComponent component) {
		final Map<String, Object> attributes = component.getAttributes();
		final String keyRequestMarker = component.getClientId(FacesContext.getCurrentInstance());
		final Map<String, Object> requestMap = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
		Map<Serializable, Object> submittedMap = (Map<Serializable, Object>) attributes.get(KEY_SUBMITTED_MAP);
		if (submittedMap == null || !requestMap.containsKey(keyRequestMarker)) {
			requestMap.put(keyRequestMarker, true);
			submittedMap = new HashMap<Serializable, Object>();
			attributes.put(KEY_SUBMITTED_MAP, submittedMap);
		}
		return submittedMap;
	}

	private static void removeSubmittedMap(final UIComponent component) {
		component.getAttributes().remove(KEY_SUBMITTED_MAP);
	}

	@SuppressWarnings("unchecked")
	private static Map<Serializable, Object> getLocalMap(final UIComponent component) {
		final Map<String, Object> attributes = component.getAttributes();
		Map<Serializable, Object> localMap = (Map<Serializable, Object>) attributes.get(KEY_LOCAL_MAP);
		if (localMap == null) {
			localMap = new HashMap<Serializable, Object>();
			attributes.put(KEY_LOCAL_MAP, localMap);
		}
		return localMap;
	}

	@SuppressWarnings("unchecked")
	private static Map<Object, Boolean> getLocalSetMap(final UIComponent component) {
		final Map<String, Object> attributes = component.getAttributes();
		Map<Object, Boolean> localSetMap = (Map<Object, Boolean>) attributes.get(KEY_LOCAL_SET_MAP);
		if (localSetMap == null) {
			localSetMap = new HashMap<Object, Boolean>();
			attributes.put(KEY_LOCAL_SET_MAP, localSetMap);
		}
		return localSetMap;
	}


	/**
	 * Components that are not EditableValueHolders read a "valid" attribute and count as valid
	 * when it is absent.
	 */
	private static boolean isValid(final UIComponent component) {
		if (component instanceof EditableValueHolder) {
			return ((EditableValueHolder) component).isValid();
		}
		return getGenerically(component, "valid", Boolean.class, Boolean.TRUE).booleanValue();
	}

	private static void setValid(final UIComponent component, final boolean isValid) {
		if (component instanceof EditableValueHolder) {
			((EditableValueHolder) component).setValid(isValid);
			return;
		}
		// Other components have no validity that a request resets, so they are not marked; the
		// caller has queued or queues the message.
	}

	/**
	 * Without an EditableValueHolder the "required" attribute decides, and it defaults to false.
	 */
	private static boolean isRequired(final UIComponent component) {
		if (component instanceof EditableValueHolder) {
			return ((EditableValueHolder) component).isRequired();
		}
		return getGenerically(component, "required", Boolean.class, Boolean.FALSE).booleanValue();
	}

	private static Validator[] getValidators(final UIComponent component) {
		if (component instanceof EditableValueHolder) {
			return ((EditableValueHolder) component).getValidators();
		}
		return getGenerically(component, "validators", Validator[].class);
	}

	private static Converter getConverter(final UIComponent component) {
		if (component instanceof ValueHolder) {
			return ((ValueHolder) component).getConverter();
		}
		return getGenerically(component, "converter", Converter.class);
	}

	private static String getRequiredMessage(final UIComponent component) {
		if (component instanceof UIInput) {
			return ((UIInput) component).getRequiredMessage();
		}
		return getGenerically(component, "requiredMessage", String.class);
	}

	private static String getConverterMessage(final UIComponent component) {
		if (component instanceof UIInput) {
			return ((UIInput) component).getConverterMessage();
		}
		return getGenerically(component, "converterMessage", String.class);
	}

	private static String getValidatorMessage(final UIComponent component) {
		if (component instanceof UIInput) {
			return ((UIInput) component).getValidatorMessage();
		}
		return getGenerically(component, "validatorMessage", String.class);
	}

	/**
	 * Adapts a plain name and expected type to the AttributeDescriptor that
	 * UIComponentUtil.getAttribute takes.
	 */
	private static class GenericAttributeDescriptor<T> implements AttributeDescriptor {

		private static final long serialVersionUID = 1L;

		private final String name;

		private final Class<T> type;

		public GenericAttributeDescriptor(final String name, final Class<T> expectedType) {
			this.name = name;
			this.type = expectedType;
		}

		@Override
		public String getName() {
			return name;
		}

		@SuppressWarnings("unchecked")
		@Override
		public <F> Class<?> getType() {
			return type;
		}

	}

	private static <T> T getGenerically(final UIComponent component, final Object key, final Class<T> expectedType) {
		return getGenerically(component, key, expectedType, (T) null);
	}

	/**
	 * Returns defaultValue when no type is given or the attribute lookup yields null.
	 */
	private static <T> T getGenerically(final UIComponent component, final Object key, final Class<T> expectedType, final T defaultValue) {
		Object returnValue = null;
		if (expectedType != null) {
			returnValue = UIComponentUtil.getAttribute(component, new GenericAttributeDescriptor<T>(key.toString(), expectedType));
		}
		return (returnValue != null) ? (T) returnValue : defaultValue;
	}


	/**
	 * The value is converted, then validated. Only when the component is still valid does it move
	 * from the submitted map to the local map and get flagged as set.
	 */
	private static void doValidate(final FacesContext context, final UIComponent component, final Serializable key) {
		if (context == null) {
			throw new java.lang.NullPointerException();
		}

		final Object submittedValue = get(component, Scope.SUBMITTED, key);
		// A key with no submitted value is left alone; nothing is converted or validated.
		if (submittedValue == null) {
			return;
		}

		Object newValue = null;

		try {
			newValue = getConvertedValue(context, component, submittedValue);
		} catch (final ConverterException ce) {
			addConversionErrorMessage(context, component, ce, submittedValue);
			setValid(component, false);
			// FALL THROUGH: validators handling empty values
		}

		validateValue(context, component, newValue);

		if (isValid(component)) {
			// The previous value is read before the local map is overwritten, so the event carries
			// the old value from the local map, an attribute or the expression.
			final Object previous = eval(component, key);
			getLocalMap(component).put(key, newValue);
			setLocalValueSet(component, key, true);
			getSubmittedMap(component).remove(key);
			// compareValues is true when the values differ. Example: "a" then "b" queues an event,
			// while null then null does not.
			if (compareValues(previous, newValue)) {
				new ValueChangeEvent(component, previous, newValue).queue();
			}
		}
	}

	/**
	 * The required check runs first and only on a still-valid component. Validators run only when
	 * the value is non-empty and nothing has failed so far.
	 */
	private static void validateValue(final FacesContext context, final UIComponent component, final Object newValue) {
		if (isValid(component) && isRequired(component) && isEmpty(newValue)) {
			final String requiredMessageStr = getRequiredMessage(component);
			FacesMessage message;
			// The component's own requiredMessage is used as both summary and detail; otherwise a
			// localized summary is looked up.
			if (null != requiredMessageStr) {
				message = new FacesMessage(FacesMessage.SEVERITY_ERROR, requiredMessageStr, requiredMessageStr);
			} else {
				final String summary = MessageHelper.getMessage(BaseMessages.EndUser, StateHelperUtil.class, "ERROR_REQUIRED_MESSAGE_ID", component.getClientId(context), context.getViewRoot().getId());
				message = new FacesMessage(FacesMessage.SEVERITY_ERROR, summary, requiredMessageStr);
			}
			context.addMessage(component.getClientId(context), message);
			setValid(component, false);
		}

		if (isValid(component) && !isEmpty(newValue)) {
			final Validator[] validators = getValidators(component);
			if (validators != null) {
				// Every validator runs, because a failure does not break the loop; each failure
				// marks the component invalid and may add its own message.
				for (final Validator validator : validators) {
					try {
						validator.validate(context, component, newValue);
					} catch (final ValidatorException ve) {
						setValid(component, false);
						final String validatorMessageString = getValidatorMessage(component);
						FacesMessage message;
						if (null != validatorMessageString) {
							message = new FacesMessage(FacesMessage.SEVERITY_ERROR, validatorMessageString, validatorMessageString);
							message.setSeverity(FacesMessage.SEVERITY_ERROR);
						} else {
							message = ve.getFacesMessage();
						}
						if (message != null) {
							context.addMessage(component.getClientId(context), message);
						}
					}
				}
			}
		}
	}

	/**
	 * A renderer, when present, does all conversion. Otherwise only String values are passed
	 * through a converter and other values are returned as they are.
	 */
	private static Object getConvertedValue(final FacesContext context, final UIComponent component,
			final Object newSubmittedValue) throws ConverterException {
		final Renderer renderer = UIComponentUtil.getRenderer(context, component);
		Object newValue;
		if (renderer != null) {
			newValue = renderer.getConvertedValue(context, component, newSubmittedValue);
		} else {
			//Apply the converter if the submitted value is String,also
			//take a quick look if there is converter can be applied
			if (newSubmittedValue instanceof String) {
				final Converter converter = getConverterWithType(context, component);
				if (converter != null) {
					newValue = converter.getAsObject(context, component, (String) newSubmittedValue);
				} else {
					newValue = newSubmittedValue;
				}
			} else {
				newValue = newSubmittedValue;
			}
		}

		return newValue;
	}

	/**
	 * An explicitly set converter comes first. Failing that, the type of the "value" expression
	 * picks one from the Application.
	 */
	private static Converter getConverterWithType(final FacesContext context, final UIComponent component) {
		Converter converter = getConverter(component);
		if (converter != null) {
			return converter;
        }
		final ValueExpression valueExpression = component.getValueExpression("value");
		if (valueExpression == null) {
			return null;
		}
        Class converterType;
		try {
			// EL failures while resolving the type are rethrown as a FacesException.
			converterType = valueExpression.getType(context.getELContext());
		} catch (final ELException e) {
			throw new javax.faces.FacesException(e);
		}
        // if the user did not specify a value, but the data model
        // did, we will only need an Converter if the data model value
        // is a non-String.
        //
        if ((converterType == null) ||
             (converterType == String.class) ||
             (converterType == Object.class)) {
            return null;
        }

        // Any failure to create a converter for the type is treated as having no converter.
        try {
        	final Application application = context.getApplication();
			converter = application.createConverter(converterType);
		    return converter;
        } catch (final Exception e) {
        	// Drop this exception silently
			return null;
        }
	}

	/**
	 * Message priority: the component's converterMessage, then the exception's FacesMessage, then
	 * a localized summary with the exception text as detail.
	 */
	private static void addConversionErrorMessage(final FacesContext context, final UIComponent component,
			final ConverterException ce, final Object value) {
		final String converterMessageString = getConverterMessage(component);
		FacesMessage message;
		if (null != converterMessageString) {
			message = new FacesMessage(FacesMessage.SEVERITY_ERROR, converterMessageString, converterMessageString);
		} else {
			message = ce.getFacesMessage();
			if (message == null) {
				final String summary = MessageHelper.getMessage(BaseMessages.EndUser, StateHelperUtil.class, "ERROR_CONVERSION_MESSAGE_ID", value, "TODO converter class", component.getClientId(context), context.getViewRoot().getId());
				message = new FacesMessage(FacesMessage.SEVERITY_ERROR, summary, converterMessageString);
				final String detail = ce.getMessage();
				message.setDetail(detail);
			}
		}
		context.addMessage(component.getClientId(context), message);
	}

	/**
	 * Empty means null, a zero-length char sequence, array, collection or map. Anything else, for
	 * example Integer 0, is not empty.
	 */
	private static boolean isEmpty(final Object value) {
		if (value == null) {
			return true;
		}

		if (value instanceof CharSequence) {
			return ((CharSequence) value).length() < 1;
		}

		if (value.getClass().isArray()) {
			return 0 == Array.getLength(value);
		}

		if (value instanceof Collection) {
			return ((Collection<?>) value).isEmpty();
		}

		if (value instanceof Map) {
			return ((Map<?, ?>) value).isEmpty();
		}

		return false;
	}

	/**
	 * Returns true when exactly one side is null, or when both are non-null and not equal.
	 */
	private static boolean compareValues(final Object previous, final Object value) {
		if (previous == null) {
			return (value != null);
		}

		if (value == null) {
			return true;
		}

		return !previous.equals(value);
	}

}
