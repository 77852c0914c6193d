package com.sap.ui.faces.component;

import com.sap.ui.faces.application.MessageHelper;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * An extended {@link Map} of {@link String}-keys and objects of an unspecified type.
 */
final class AttributesMap implements Map<String, Object>, Serializable {

	/** Empty {@link String} used as component class in the unsupported attribute message when no component is given */
	private static final String EMPTY_STRING = "";
	/** Key for localized message "ERROR_S_ATTRIBUTE_UNSUPPORTED" used in {@link #handleUnsupportedAttributeError(ContextParameter.ProjectStage, UIComponent, String)} */
	private static final String KEY_ERROR_SUMMARY_ATTRIBUTE_UNSUPPORTED = "ERROR_S_ATTRIBUTE_UNSUPPORTED";
	/** Key for localized message "ERROR_S_INVALID_KEY" used in {@link #put(String, Object)} and {@link #remove(Object)} */
	private static final String KEY_ERROR_SUMMARY_INVALID_KEY = "ERROR_S_INVALID_KEY";
	/** Key for localized message "INFO_S_ATTRIBUTE_UNSUPPORTED" used in {@link #handleUnsupportedAttributeError(ContextParameter.ProjectStage, UIComponent, String)} */
	private static final String KEY_INFO_SUMMARY_ATTRIBUTE_UNSUPPORTED = "INFO_S_ATTRIBUTE_UNSUPPORTED";
	/** Reuseable and non-modifyable {@link Object} array of length 0 */
	private static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
	/** Serial version UID for serialization */
	private static final long serialVersionUID = 1305559742072370021L;

	/**
	 * Creates a {@link UnsupportedOperationException} for the given {@link UIComponent}.
	 * 
	 * @param errorHandlingType if null, the error is added as fatal message and thrown; in development stage it is added as error message
	 * @param component the {@link UIComponent} which error was detected
	 * @param attribute the unsupported attribute
	 * @throws UnsupportedOperationException
	 */
	protected static final void handleUnsupportedAttributeError(final ContextParameter.ProjectStage errorHandlingType, final UIComponent component,
			final String attribute) throws UnsupportedOperationException {

		final FacesContext context = FacesContext.getCurrentInstance();
		// The client id is only available when both a component and a current FacesContext exist.
		// Otherwise the message carries null.
		final String clientId = component != null && context != null ? component.getClientId(context) : null;
		// This quoted placeholder goes into the exception. The developer message uses EMPTY_STRING
		// instead.
		final String componentClass = component == null ? "'unknown'" : component.getClass().getName();
		final UnsupportedOperationException e = new UnsupportedOperationException(
				UIComponentBase.LOC,
				KEY_ERROR_SUMMARY_ATTRIBUTE_UNSUPPORTED,
				attribute,
				componentClass,
				clientId);

		// A null stage means fatal: the message is recorded and the exception is thrown.
		// Development only records an error message and carries on. Any other stage ignores the
		// problem.
		if (errorHandlingType != null) {
			switch (errorHandlingType) {

				case Development: {
					final String summaryMessage = MessageHelper.getMessage(
							BaseMessages.Developer,
							component,
							KEY_INFO_SUMMARY_ATTRIBUTE_UNSUPPORTED,
							attribute,
							component == null ? EMPTY_STRING : componentClass,
							clientId);

					MessageHelper.addFacesMessage(component, FacesMessage.SEVERITY_ERROR, summaryMessage, null, e);
					break;
				}

				default: {
					break;
				}
			}
		}
		else {
			MessageHelper.addFacesMessage(component, FacesMessage.SEVERITY_FATAL, e.getMessage(), null, e);
			throw e;
		}
	}

	/**
	 * Builds a map from saved state. The component is attached afterwards, because state
	 * restoration does not depend on it.
	 */
	protected static final AttributesMap restoreState(final FacesContext context, final UIComponentBase component, final Serializable state) {
		AttributesMap attributes = new AttributesMap();
		attributes.restoreState(context, state);
		if (component != null) {
			attributes.setComponent(component);
		}
		return attributes;

	}

	/** Internally used map for storing component attributes */
	private Map<String, Object> componentAttributes = null;

	/** Project stage deciding if the values of the attribute map are checked for valid content */
	private transient ContextParameter.ProjectStage checkAttributes;

	/** Referenced component of the attribute map */
	private UIComponentBase component;

	/** Internally used map for storing attributes */
	private Map<String, Object> genericAttributes;

	/** Set of attribute descriptors that are passed to the component, but not supported */
	private transient Set<String> invalidAttributeNames;

	/** Reference for properties (Map<String, PropertyDescriptor>) */
	private transient WeakReference<Map<String, PropertyDescriptor>> propertiesDescriptorMapReference;

	/**
	 * Empty constructor
	 */
	private AttributesMap() {
	}

	/**
	 * Constructor with parent component
	 * 
	 * @param component
	 */
	protected AttributesMap(final UIComponentBase component) {
		this();
		this.component = component;
	}

	/**
	 * Checks if the given {@link ContextParameter.ProjectStage} indicates to check attributes (Returns {@link Boolean#TRUE} when stage has to be
	 * {@link ContextParameter.ProjectStage#Development} ). Method will get and save {@link ContextParameter.ProjectStage} from
	 * {@link ContextParameter}s
	 * 
	 * @return true if {@link ContextParameter.ProjectStage} indicates so
	 */
	protected final boolean checkUnsupportedAttribute() {
		// The stage is read once and cached. The field is transient, so it is looked up again
		// after deserialization.
		if (checkAttributes == null) {
			checkAttributes = ContextParameter.getParameter(ContextParameter.ProjectStage.class);
		}
		return checkAttributes == ContextParameter.ProjectStage.Development;
	}

	/**
	 * Checks if an attribute is unsupported and checkAttributes is checkable.
	 * 
	 * @return check isn't disabled and the attribute is unsupported
	 */
	private final boolean checkUnsupportedAttribute(final Object key) {
		// Short-circuits, so the descriptor set is only built in Development stage.
		return checkUnsupportedAttribute() && getInvalidAttributes().contains(key);
	}

	/**
	 * If checked, will check all attributes for supported. If some aren't supported an error will be constructed that contains a message key and
	 * information.
	 * 
	 * @see AttributesMap#checkUnsupportedAttribute
	 * @see AttributesMap#handleUnsupportedAttributeError
	 */
	protected final void checkUnsupportedAttributes() {
		if (checkUnsupportedAttribute()) {
			getInvalidAttributes();
			if (componentAttributes != null) {
				for (String attribute : componentAttributes.keySet()) {
					if (invalidAttributeNames.contains(attribute)) {
						handleUnsupportedAttributeError(attribute);
					}
				}
			}
			if (genericAttributes != null) {
				for (String attribute : genericAttributes.keySet()) {
					if (invalidAttributeNames.contains(attribute)) {
						handleUnsupportedAttributeError(attribute);
					}
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.util.Map#clear()
	 */
	public final void clear() {
		// Only generic attributes are dropped. Component attributes set through
		// setComponentAttribute survive.
		if (genericAttributes != null) {
			genericAttributes.clear();
			genericAttributes = null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final AttributesMap clone() throws CloneNotSupportedException {
		AttributesMap clone = (AttributesMap) super.clone();
		return clone;
	}

	/**
	 * {@inheritDoc} <br />
	 * <br />
	 * Only generic attributes whose key isn't also a component attribute are found.
	 * 
	 * @see java.util.Map#containsKey(java.lang.Object)
	 */
	@Deprecated
	public final boolean containsKey(final Object key) {
		// A generic key is reported only when no component attribute shadows it. This matches the
		// keys that keySet exposes.
		return (componentAttributes == null || !componentAttributes.containsKey(key)) && genericAttributes != null && genericAttributes
				.containsKey(key);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.util.Map#containsValue(java.lang.Object)
	 */
	public final boolean containsValue(final Object value) {
		return genericAttributes != null && genericAttributes.containsValue(value);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.util.Map#entrySet()
	 */
	@Deprecated
	public final Set<Entry<String, Object>> entrySet() {
		if (genericAttributes == null) {
			return Collections.emptySet();
		}
		return Collections.unmodifiableSet(genericAttributes.entrySet());
	}

	/**
	 * {@inheritDoc} <br />
	 * <br />
	 * 
	 * @see java.util.Map#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof AttributesMap)) {
			return false;
		}
		final AttributesMap attributesMap = (AttributesMap) object;
		// Equality and hashCode use both internal maps and ignore the referenced component.
		return SerializationHelper.equals(attributesMap.genericAttributes, genericAttributes)
				&& SerializationHelper.equals(attributesMap.componentAttributes, componentAttributes);
	}

	/**
	 * Returns the attribute for the given key or null, if not present. Throws an {@link NullPointerException} when given {@link String} is null.
	 *
	 * @throws NullPointerException
	 * @see java.util.Map#get(java.lang.Object)
	 */
	@Deprecated
	public final Object get(final Object key) {
		if (key == null) {
			throw new NullPointerException(UIComponentBase.LOC, KEY_ERROR_SUMMARY_INVALID_KEY);
		}
		Object attributeValue = getAttribute(key);
		// Unsupported keys are reported only when they actually resolve to a non-null value.
		if (attributeValue != null && checkUnsupportedAttribute(key)) {
			handleUnsupportedAttributeError(key.toString());
		}
		return attributeValue;
	}

	/***
	 * Returns the attribute for the given key or null, if not present. Throws an {@link NullPointerException} when given {@link String} is null.
	 *
	 * @param key
	 * @param useLocalComponentProperties
	 * @return the required property value or null
	 * @throws NullPointerException
	 * @see java.util.Map#get(java.lang.Object)
	 */
	@Deprecated
	public Object get(final String key, final boolean useLocalComponentProperties) {

		Object value;

		// When false, a matching bean property on the component wins. It is read through its
		// getter, and the getter's own exception is unwrapped.
		if (!useLocalComponentProperties) {
			final PropertyDescriptor pd = getDescriptor(key);
			if (pd != null) {
				try {
					final Method readMethod = pd.getReadMethod();
					if (readMethod == null) {
						throw new javax.faces.FacesException(new IllegalArgumentException(key));
					}
					value = readMethod.invoke(component, EMPTY_OBJECT_ARRAY);
					return value;
				}
				catch (IllegalAccessException e) {
					throw new javax.faces.FacesException(e);
				}
				catch (InvocationTargetException e) {
					throw new javax.faces.FacesException(e.getTargetException());
				}
			}
		}

		value = get(key);
		return value;
	}

	/**
	 * Tries to get an attribute by first finding it in the component map, then in the generic map and at last, still nothing, in the expression
	 * beans. Returns null if no property is found.
	 * 
	 * @param key
	 * @return
	 */
	private Object getAttribute(Object key) {
		// Lookup order is component map, then generic map, then the component's value expression.
		// A null stored value falls through to the next source.
		Object value = getComponentAttribute(key);
		if (value != null) {
			return value;
		}
		else if (genericAttributes != null) {
			value = genericAttributes.get(key);
			if (value != null) {
				return value;
			}
		}
		// Try to resolve via expressions:
		ValueExpression ve = getValueExpression(key);
		if (ve != null) {
			// EL evaluation needs a current FacesContext.
			FacesContext currentInstance = FacesContext.getCurrentInstance();
			ELContext context = currentInstance.getELContext();
			return ve.getValue(context);
		}
		return null;
	}

	/**
	 * Returns the direct mapping for the given key or null, if not present.
	 * 
	 * @see java.util.Map#get(java.lang.Object)
	 */
	@Deprecated
	public final Object getComponentAttribute(final Object key) {
		if (componentAttributes != null) {
			final Object value = componentAttributes.get(key);
			return value;
		}
		return null;
	}

	private final PropertyDescriptor getDescriptor(final String key) {
		final Map<String, PropertyDescriptor> map = getDescriptorMap();
		if (map != null) {
			return map.get(key);
		}
		return null;
	}

	private final Map<String, PropertyDescriptor> getDescriptorMap() {
		// The descriptor map is held weakly, so it can be collected under memory pressure and is
		// rebuilt here on demand.
		if (propertiesDescriptorMapReference != null) {
			final Map<String, PropertyDescriptor> map = propertiesDescriptorMapReference.get();
			if (map != null) {
				return map;
			}
		}
		// The map is rebuilt from the component's class, so a component must be set before
		// property lookups.
		final Class<? extends UIComponentBase> componentClass = component.getClass();
		try {
			final BeanInfo beanInfo = Introspector.getBeanInfo(componentClass);
			PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
			if (propertyDescriptors == null) {
				return null;
			}
			// The map is sized to the descriptor count with load factor 1, so filling it never
			// triggers a rehash.
			final Map<String, PropertyDescriptor> propertyMap = new HashMap<String, PropertyDescriptor>(propertyDescriptors.length, 1f);
			propertiesDescriptorMapReference = new WeakReference<Map<String, PropertyDescriptor>>(propertyMap);
			for (PropertyDescriptor descriptor : propertyDescriptors) {
				final String name = descriptor.getName();
				propertyMap.put(name, descriptor);
			}
			return propertyMap;
		}
		catch (IntrospectionException e) {
			throw new javax.faces.FacesException(e);
		}
	}

	/**
	 * Retrieves a set of {@link AttributeDescriptor} that aren't supported by component, but passed via attribute map.</br>
	 * The set is internally cached by {@link AttributesMap}.
	 */
	private final Set<String> getInvalidAttributes() {

		// The result is computed once and cached. It is either an unmodifiable set of names or the
		// shared empty set, so callers cannot change it.
		if (invalidAttributeNames == null) {
			Set<AttributeDescriptor> attributeDescriptors = component.getAttributeDescriptors();

			// check if the set of attribute descriptors is valid
			if (attributeDescriptors != null && attributeDescriptors.size() > 0) {

				invalidAttributeNames = new HashSet<String>(attributeDescriptors.size());

				for (AttributeDescriptor d : attributeDescriptors) {
					// Only descriptors without a type count as unsupported.
					if (d.getType() == null) {
						final String name = d.getName();
						invalidAttributeNames.add(name);
					}
				}

				if (!invalidAttributeNames.isEmpty()) {
					return invalidAttributeNames = Collections.unmodifiableSet(invalidAttributeNames);
				}
			}
			return invalidAttributeNames = Collections.emptySet();
		}
		return invalidAttributeNames;
	}

	/**
	 * Returns the stackstrace of an exception
	 * 
	 * @param e
	 * @return
	 */
	private final String getStackTrace(Exception e) {
		final CharArrayWriter s = new CharArrayWriter();
		final PrintWriter p = new PrintWriter(s);
		e.printStackTrace(p);
		p.close();
		return s.toString();
	}

	/**
	 * Retrieves the {@link ValueExpression} with the given key.
	 */
	@Deprecated
	protected final ValueExpression getValueExpression(Object key) {
		ValueExpression ve = component.getValueExpression(key.toString());
		return ve;
	}

	/**
	 * Creates a {@link UnsupportedOperationException} for this {@link AttributesMap}s parent {@link UIComponent}.
	 *
	 * @param attribute the unsupported attribute
	 * @throws UnsupportedOperationException
	 */
	protected final void handleUnsupportedAttributeError(final String attribute) throws UnsupportedOperationException {
		// Ensures checkAttributes is loaded before it is passed on. Without this call, a null
		// value would make the error fatal.
		checkUnsupportedAttribute();
		handleUnsupportedAttributeError(checkAttributes, component, attribute);
	}

	/**
	 * {@inheritDoc} <br />
	 * <br />
	 * 
	 * @see java.util.Map#hashCode()
	 */
	@Override
	public final int hashCode() {
		int hc = 0;
		hc = SerializationHelper.hashCode(hc, genericAttributes);
		hc = SerializationHelper.hashCode(hc, componentAttributes);
		return hc;
	}

	/**
	 * {@inheritDoc} <br />
	 * <br />
	 * 
	 * @see java.util.Map#isEmpty()
	 */
	public final boolean isEmpty() {
		return genericAttributes == null || genericAttributes.isEmpty();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.util.Map#keySet()
	 */
	@Deprecated
	public final Set<String> keySet() {
		if (genericAttributes == null) {
			return Collections.emptySet();
		}
		return Collections.unmodifiableSet(genericAttributes.keySet());
	}

	/**
	 * Checks for updateable values and items that should not be updated. Updates value expression values.
	 * 
	 * @param context
	 */
	protected final void processUpdates(FacesContext context) {
		if (componentAttributes != null && !componentAttributes.isEmpty()) {
			Set<Entry<String, Object>> entrySet = componentAttributes.entrySet();
			// Names are collected and removed after the loop, because removing entries while
			// iterating the entry set would fail.
			LinkedList<String> updatedAttributeNames = new LinkedList<String>();
			for (Entry<String, Object> entry : entrySet) {
				String attributeName = entry.getKey();
				ValueExpression valueExpression = component.getValueExpression(attributeName);
				if (valueExpression != null) {
					final ELContext elContext = context.getELContext();
					final Object attributeValue = entry.getValue();
					// The value is pushed into the expression target, and the local copy is then
					// discarded.
					valueExpression.setValue(elContext, attributeValue);
					updatedAttributeNames.add(attributeName);
				}
			}
			if (!updatedAttributeNames.isEmpty() && componentAttributes.size() == 1) {
				componentAttributes = new HashMap<String, Object>(componentAttributes);
			}
			for (final String key : updatedAttributeNames) {
				componentAttributes.remove(key);
			}
			// An empty map is replaced by null, keeping the "no component attributes" state
			// uniform.
			if (componentAttributes.isEmpty()) {
				componentAttributes = null;
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Deprecated
	public final Object put(String key, Object value) throws UnsupportedOperationException {

		if (key == null) {
			throw new NullPointerException(UIComponentBase.LOC, KEY_ERROR_SUMMARY_INVALID_KEY);
		}

		// The check runs before the null-value branch, so clearing an unsupported key is reported
		// too.
		if (checkUnsupportedAttribute(key)) {
			final String attributeName = key.toString();
			handleUnsupportedAttributeError(attributeName);
		}

		// A null value removes the key instead of storing null. getAttribute treats null as absent
		// anyway.
		if (value == null) {
			if (genericAttributes != null) {
				return genericAttributes.remove(key);
			}
			else {
				return null;
			}
		}

		if (genericAttributes == null) {
			// Starts at capacity 1, since most components carry few generic attributes.
			genericAttributes = new HashMap<String, Object>(1);
		}

		return genericAttributes.put(key, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Deprecated
	public final void putAll(final Map<? extends String, ? extends Object> map) {
		if (map == null) {
			throw new NullPointerException(UIComponentBase.LOC);
		}
		for (final Entry<? extends String, ? extends Object> e : map.entrySet()) {
			final String key = e.getKey();
			final Object value = e.getValue();
			// Each entry goes through put, so null values remove keys and unsupported keys are
			// reported.
			put(key, value);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Deprecated
	public final Object remove(final Object key) {
		if (key == null) {
			throw new NullPointerException(UIComponentBase.LOC, KEY_ERROR_SUMMARY_INVALID_KEY);
		}

		// Keys must be Strings; any other type fails this cast with ClassCastException.
		final String stringKey = (String) key;

		// Component attributes are removed first. A key present in both maps leaves the generic
		// entry in place.
		if (componentAttributes != null && componentAttributes.containsKey(stringKey)) {
			final int size = componentAttributes.size();
			final Object remove;
			// The last entry drops the whole map rather than removing from it. That map may be an
			// immutable singleton.
			if (size == 1) {
				this.componentAttributes = null;
				remove = null;
			}
			else if (size > 1) {
				remove = componentAttributes.remove(stringKey);
			}
			else {
				remove = null;
			}
			return remove;
		}
		if (genericAttributes != null) {
			final Object remove = genericAttributes.remove(stringKey);
			// An emptied generic map is set to null, so isEmpty, size and the views treat it as
			// absent.
			if (this.genericAttributes.isEmpty()) {
				this.genericAttributes = null;
			}
			return remove;
		}
		return null;
	}

	/**
	 * Restores the state for the given array.
	 * 
	 * @param context
	 * @param state
	 */
	@SuppressWarnings("unchecked")
	private final void restoreState(FacesContext context, Serializable state) {
		if (state != null) {
			// Index 0 holds the generic map and index 1 the component map. This must match
			// saveState.
			final Serializable[] values = (Serializable[]) state;
			this.genericAttributes = (Map<String, Object>) StateHelper.restoreState(context, values[0]);
			this.componentAttributes = (Map<String, Object>) StateHelper.restoreState(context, values[1]);
		}
	}

	/**
	 * Retrieves the state for generic and all component specific attributes.
	 * 
	 * @param context
	 * @return
	 */
	protected final Serializable saveState(FacesContext context) {
		// The two-slot layout is read back by restoreState in the same order.
		final Serializable[] values = new Serializable[2];
		values[0] = StateHelper.saveState(context, this.genericAttributes);
		values[1] = StateHelper.saveState(context, this.componentAttributes);
		return values;
	}

	/**
	 * Sets the component state of the new attribute map.
	 * 
	 * @param component
	 */
	protected final void setComponent(final UIComponentBase component) {
		this.component = component;
	}

	/**
	 * Sets the component attribute for the given key and returns the previous bound value or null, if not present. Throws an
	 * {@link NullPointerException} when given {@link String} is null.
	 *
	 * @param name
	 * @param value
	 * @param useLocalComponentProperties
	 * @return the previous property value or null
	 * @throws NullPointerException
	 */
	@Deprecated
	protected final Object setComponentAttribute(final String name, final Object value, final boolean useLocalComponentProperties) {

		if (name == null) {
			throw new NullPointerException(UIComponentBase.LOC, KEY_ERROR_SUMMARY_INVALID_KEY);
		}

		if (checkUnsupportedAttribute(name)) {
			handleUnsupportedAttributeError(name);
		}

		// When false, a bean property with a setter takes precedence over storing the value in the
		// local map. The old value is read before the write.
		if (!useLocalComponentProperties) {
			final PropertyDescriptor pd = getDescriptor(name);
			if (pd != null) {
				try {
					Object oldValue = null;
					final Method readMethod = pd.getReadMethod();
					if (readMethod != null) {
						oldValue = readMethod.invoke(component, EMPTY_OBJECT_ARRAY);
					}
					final Method writeMethod = pd.getWriteMethod();
					// A read-only bean property is rejected rather than shadowed by a local entry.
					if (writeMethod == null) {
						throw new javax.faces.FacesException(new IllegalArgumentException("No Setter found for property " + name));
					}
					writeMethod.invoke(component, value);
					return oldValue;
				}
				catch (IllegalAccessException e) {
					throw new javax.faces.FacesException(e);
				}
				catch (InvocationTargetException e) {
					throw new javax.faces.FacesException(e.getTargetException());
				}
			}
		}

		if (componentAttributes == null) {
			// A single attribute is kept as an immutable singleton map to save space.
			componentAttributes = Collections.singletonMap(name, value);
			return null;
		}
		else {
			// The singleton cannot accept put, so it is copied into a HashMap before the second
			// entry is added.
			if (componentAttributes.size() == 1) {
				componentAttributes = new HashMap<String, Object>(componentAttributes);
			}
			Object oldValue = componentAttributes.put(name, value);
			return oldValue;
		}

	}

	/**
	 * {@inheritDoc} <br />
	 * <br />
	 * 
	 * @see java.util.Map#size()
	 */
	public final int size() {
		// size, isEmpty, keySet, values and entrySet reflect generic attributes only.
		return genericAttributes != null ? genericAttributes.size() : 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	public final String toString() {
		try {
			String id;
			// Each part is rendered separately, so one failing part still leaves the others
			// readable. The failure shows its stack trace in place of the value.
			try {
				id = SerializationHelper.toString(component, "id");
			}
			catch (Exception e) {
				id = getStackTrace(e);
			}
			String genericAttributes;
			try {
				genericAttributes = SerializationHelper.toString(this.genericAttributes);
			}
			catch (Exception e) {
				genericAttributes = getStackTrace(e);
			}
			String componentAttributes;
			try {
				componentAttributes = SerializationHelper.toString(this.componentAttributes);
			}
			catch (Exception e) {
				componentAttributes = getStackTrace(e);
			}
			return "{ Component: " + id + ", GenericAttributes: " + genericAttributes + ", ComponentAttributes: " + componentAttributes + " }";
		}
		catch (Exception e) {
			return getStackTrace(e);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.util.Map#values()
	 */
	public final Collection<Object> values() {
		if (genericAttributes == null) {
			return Collections.emptyList();
		}
		return Collections.unmodifiableCollection(genericAttributes.values());
	}

}
