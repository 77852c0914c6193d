package com.sap.ui.faces.component;

import com.sap.ui.faces.application.MessageHelper;
import com.sap.ui.faces.component.ContextParameter.ProjectStage;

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
import javax.faces.FacesException;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Attribute map of one component, kept in two parts: component attributes set through
 * setComponentAttribute, and generic attributes set through put. size, isEmpty, keySet, entrySet,
 * values and containsValue look only at the generic part, while get also reads component
 * attributes and value expressions.
 */
final class AttributesMap implements Map<String,Object>, Serializable {

	private final static String EMPTY_STRING = "";

	private final static String KEY_ERROR_SUMMARY_ATTRIBUTE_UNSUPPORTED = "ERROR_S_ATTRIBUTE_UNSUPPORTED";

	private final static String KEY_ERROR_SUMMARY_INVALID_KEY = "ERROR_S_INVALID_KEY";

	private final static Object[] EMPTY_OBJECT_ARRAY = new Object[0];

	private final static String KEY_INFO_SUMMARY_ATTRIBUTE_UNSUPPORTED = "INFO_S_ATTRIBUTE_UNSUPPORTED";

	private static final long serialVersionUID = 1305559742072370021L;

	/**
	 * Call this method from within an exception handler to record a
	 * Unsupported-Attribute error depending on the current project stage.
	 *
	 * @param errorHandlingType
	 *            Current project stage; in case of <code>Development</code> a
	 *            message content just for developers, in case of
	 *            <code>null</code> a fatal error message is recorded and the
	 *            exception is thrown.
	 */
	protected final static void handleUnsupportedAttributeError(final ProjectStage errorHandlingType, final UIComponent component, final String attributeName)
			throws UnsupportedOperationException {
		final FacesContext context = FacesContext.getCurrentInstance();
		// The client id needs both a component and a current context; if either is missing it
		// stays null in the message.
		final String clientId = component != null && context != null ? component.getClientId(context) : null;
		final String componentClass = (component == null) ? "'unknown'" : component.getClass().getName();

		final UnsupportedOperationException e = new UnsupportedOperationException(UIComponentBase.LOC, AttributesMap.KEY_ERROR_SUMMARY_ATTRIBUTE_UNSUPPORTED,
				attributeName, componentClass, clientId);
		// A null stage is treated as the strict case: the message is recorded as fatal and the
		// exception is thrown. Development only records an error message, and every other stage
		// ignores the attribute silently.
		if (null != errorHandlingType)
			switch (errorHandlingType) {
			case Development: {
				final String summaryMessage = MessageHelper.getMessage(BaseMessages.Developer, component, AttributesMap.KEY_INFO_SUMMARY_ATTRIBUTE_UNSUPPORTED,
						attributeName, component == null ? AttributesMap.EMPTY_STRING : componentClass, clientId);
				MessageHelper.addFacesMessage(component, FacesMessage.SEVERITY_ERROR, summaryMessage, null, e);
				break;
			}
			default:
				// No need to handle this error
				break;
			} else {
			MessageHelper.addFacesMessage(component, FacesMessage.SEVERITY_FATAL, e.getMessage(), null, e);
			throw e;
		}
	}

	/**
	 * Restores an attributes map from state.
	 *
	 * @param context
	 *            Current context.
	 * @param component
	 *            Current component.
	 * @param state
	 *            State to restore attribute map from.
	 * @return The initialized {@link AttributesMap}
	 */
	protected final static AttributesMap restoreState(final FacesContext context, final UIComponentBase component, final Serializable state) {
		final AttributesMap attributes = new AttributesMap();
		// State is restored before the component is attached; a null component leaves the map
		// without one, and any later lookup that needs the component fails until setComponent is
		// called.
		attributes.restoreState(context, state);
		if (component != null)
			attributes.setComponent(component);
		return attributes;
	}

	private UIComponentBase component;

	// the remaining component attributes
	private Map<String,Object> componentAttributes;

	// the generic attributes set through the map interface
	private Map<String,Object> genericAttributes;

	/** A weak reference to the descriptor map. */
	private transient WeakReference<Map<String,PropertyDescriptor>> propertiesDescriptorMapReference;

	/** 'null' if not yet checked/fetched, 'EMPTY_SET' of not needed. */
	private transient Set<String> invalidAttributeNames;

	/**
	 * Create a maps instance for the current component instance.
	 *
	 * @param component
	 *            Current component instance.
	 */
	protected AttributesMap(final UIComponentBase component) {
		this();
		this.component = component;
	}

	/**
	 * Cached project stage, transient so it is read again after deserialization; it stays null
	 * until the first check.
	 */
	private transient ProjectStage checkAttributes;

	private AttributesMap() {
		// To support #restoreState()
	}

	/**
	 * <b>Internal Use Only</b> Check if unsupported attributes are allowed or not.
	 * 
	 * @return <code>true</code> in case no unsupported attribute is allowed to be applied
	 *         to a component's attribute.
	 */
	protected final boolean checkUnsupportedAttribute() {
		// The parameter is read only once per instance; a null result is read again on every call.
		if (checkAttributes == null) {
			checkAttributes = ContextParameter.getParameter(ProjectStage.class);
		}
		return checkAttributes == ProjectStage.Development;
	}

	private final boolean checkUnsupportedAttribute(final Object name) {
		// Checks the stage first, so invalid attribute names are only computed in Development.
		return checkUnsupportedAttribute() && getInvalidAttributes().contains(name);
	}

	/**
	 * Ensures that no unsupported attribute is applied to the ui component in question.
	 */
	protected final void checkUnsupportedAttributes() {

		// Outside Development nothing is checked. Past this point the stage check has already
		// filled invalidAttributeNames through getInvalidAttributes when called from the
		// single-name check; here the set is fetched through getInvalidAttributes as well, so it
		// is filled even if no single-name check ran before.
		if(!checkUnsupportedAttribute()) {
			return;
		}
		
		// in case a component is developed on, check the currently set attributes if they are supported or not ...
		if (null != componentAttributes) {
			for (String attributeName : componentAttributes.keySet()) {
				if (getInvalidAttributes().contains(attributeName)) {
					handleUnsupportedAttributeError(attributeName);
				}
			}			
		}
		if (null != genericAttributes) {
			for (String attributeName : genericAttributes.keySet()) {
				if (getInvalidAttributes().contains(attributeName)) {
					handleUnsupportedAttributeError(attributeName);
				}
			}			
		}
	}

	/**
	 * @see Map#clear()
	 */
	@Override
	public final void clear() {
		// The generic map is dropped after clearing, keeping the rule that an empty generic part
		// is stored as null. Component attributes are not touched.
		if (this.genericAttributes != null) {
			this.genericAttributes.clear();
			this.genericAttributes = null;
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	protected final AttributesMap clone() throws CloneNotSupportedException {
		final AttributesMap clone = (AttributesMap) super.clone();
		return clone;
	}

	/**
	 * @see java.util.Map#containsKey(java.lang.Object)
	 */
	@Deprecated
	@Override
	public final boolean containsKey(final Object key) {
		// True only when the key is absent from component attributes and present in generic
		// attributes, so a key held in both parts counts as not contained.
		return ((this.componentAttributes == null || !this.componentAttributes.containsKey(key)) && ((this.genericAttributes != null) && this.genericAttributes
				.containsKey(key)));
	}

	/**
	 * @see Map#containsValue(Object)
	 */
	@Override
	public final boolean containsValue(final Object key) {
		return (this.genericAttributes != null) && this.genericAttributes.containsValue(key);
	}

	/**
	 * @see java.util.Map#entrySet()
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	@Override
	public final Set<java.util.Map.Entry<String,Object>> entrySet() {
		if (this.genericAttributes == null) {
			return Collections.EMPTY_SET;
		}
		return Collections.unmodifiableSet(this.genericAttributes.entrySet());
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(final Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof AttributesMap)) {
			return false;
		}
		final AttributesMap attributesMap = (AttributesMap) object;
		return SerializationHelper.equals(attributesMap.genericAttributes, this.genericAttributes) &&
				SerializationHelper.equals(attributesMap.componentAttributes, this.componentAttributes);
	}

	/**
	 * @see java.util.Map#get(java.lang.Object)
	 */
	@Deprecated
	@Override
	public final Object get(final Object keyObj) {
		if (keyObj == null) {
			// Null keys are rejected with a message key instead of returning null.
			throw new NullPointerException(UIComponentBase.LOC, AttributesMap.KEY_ERROR_SUMMARY_INVALID_KEY);
		}
		final Object attributeValue = this.getAttribute(keyObj);
		// Only a found value is checked, so reading an unset invalid attribute returns null
		// without an error.
		if ((null != attributeValue) && checkUnsupportedAttribute(keyObj)) {
			handleUnsupportedAttributeError(keyObj.toString());
		}
		return attributeValue;
	}

	/**
	 * <b>Internal Use Only</b> Get <code>value</code> for a specific key.
	 *
	 * @param keyObj
	 *            Name of the searched attribute.
	 * @param useLocalComponentProperties
	 *            A hint to use only a components local attributes, ignoring any
	 *            property of the components implementation class.
	 * @return The resolved value of the attribute in the context of the
	 *         components implementation class.
	 */
	@Deprecated
	public Object get(final String keyObj, final boolean useLocalComponentProperties) {
		// Unless told otherwise, a bean property of the component class takes priority over the
		// map; a property without a getter fails instead of falling back.
		if (!useLocalComponentProperties) {
			final PropertyDescriptor pd = this.getDescriptor(keyObj);
			if (pd != null) {
				try {
					final Method readMethod = pd.getReadMethod();
					if (readMethod == null) {
						throw new FacesException(new IllegalArgumentException(keyObj));
					}
					return readMethod.invoke(this.component, AttributesMap.EMPTY_OBJECT_ARRAY);
				} catch (IllegalAccessException e) {
					throw new FacesException(e);
				} catch (InvocationTargetException e) {
					// The exception thrown by the getter itself is wrapped, not the reflection
					// wrapper.
					throw new FacesException(e.getTargetException());
				}
			}
		}

		// Falls back to the map lookup, including the unsupported-attribute check.
		return this.get(keyObj);
	}

	private final Object getAttribute(final Object keyObj) {

		// Attributes are resolved in this order: component attributes first,
		// then generic attributes, then a value-expression.
		final Object componentValue = getComponentAttribute(keyObj);
		if (componentValue != null) {
			return componentValue;
		}

		if (null != this.genericAttributes) {
			final Object genericValue = this.genericAttributes.get(keyObj);
			if (genericValue != null) {
				return genericValue;
			}
		}

		// Try a value-expression as last resort
		final ValueExpression ve = this.getValueExpression(keyObj);
		if (ve != null) {
			final FacesContext currentInstance = FacesContext.getCurrentInstance();
			final ELContext context = currentInstance.getELContext();
			return ve.getValue(context);
		}
		return null;
	}

	/**
	 * <b>Internal Use Only</b> Retrieves the raw component attribute, ignoring the component class
	 * properties or other mechanism.
	 *
	 * @param keyObj
	 *            Name of the requested attribute
	 * @return The attributes <code>value</code>
	 */
	@Deprecated
	public final Object getComponentAttribute(final Object keyObj) {
		if (componentAttributes != null) {
			final Object value = componentAttributes.get(keyObj);
			return value;
		}
		return null;
	}

	private final PropertyDescriptor getDescriptor(final String keyObj) {
		final Map<String,PropertyDescriptor> map = this.getDescriptorMap();
		if (map != null) {
			return map.get(keyObj);
		}
		return null;
	}

	/**
	 * Get a maps instances of property descriptors for the components class
	 * hierarchy.
	 *
	 * @return Maps of property descriptors of all property sets and super sets.
	 */
	private final Map<String,PropertyDescriptor> getDescriptorMap() {
		Map<String,PropertyDescriptor> map = null;
		// The descriptor map is held weakly, so it may be collected and rebuilt by introspection
		// on the next call.
		if (this.propertiesDescriptorMapReference != null) {
			map = this.propertiesDescriptorMapReference.get();
			if (map != null) {
				return map;
			}
		}
		final Class<? extends UIComponentBase> componentClass = this.component.getClass();
		try {
			final BeanInfo beanInfo = Introspector.getBeanInfo(componentClass);
			final PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
			if (propertyDescriptors == null) {
				return null;
			}
			// Load factor 1 with capacity equal to the descriptor count keeps the map from
			// rehashing while it is filled.
			map = new HashMap<String,PropertyDescriptor>(propertyDescriptors.length, 1);
			// The reference is set before filling; all puts happen before the map is returned.
			this.propertiesDescriptorMapReference = new WeakReference<Map<String,PropertyDescriptor>>(map);
			for (final PropertyDescriptor descriptor : propertyDescriptors) {
				final String name = descriptor.getName();
				map.put(name, descriptor);
			}
			return map;
		} catch (IntrospectionException e) {
			throw new FacesException(e);
		}
	}

	private final Set<String> getInvalidAttributes() {
		if (this.invalidAttributeNames == null) {
			// Try to fetch attribute descriptors ...
			final Set<AttributeDescriptor> attributeDescriptors = component.getAttributeDescriptors();
			if ((attributeDescriptors != null) && attributeDescriptors.size() > 0) {
				this.invalidAttributeNames = new HashSet<String>(attributeDescriptors.size());
				for (final AttributeDescriptor d : attributeDescriptors) {

					// Invalid attributes are marked by "null" values in the descriptor
					if (d.getType() == null) {

						// Add invalid attribute names for faster checking ...
						final String name = d.getName();
						this.invalidAttributeNames.add(name);
					}
				}
				if (!this.invalidAttributeNames.isEmpty()) {
					this.invalidAttributeNames = Collections.unmodifiableSet(this.invalidAttributeNames);
					return this.invalidAttributeNames;
				}
			}

			// No unsupported attributes found, set to known
			this.invalidAttributeNames = Collections.emptySet();
		}
		return this.invalidAttributeNames;
	}
	
	private final String getStackTrace(final Exception e) {
		// Return stack trace of raising exception
		final CharArrayWriter s = new CharArrayWriter();
		final PrintWriter p = new PrintWriter(s);
		e.printStackTrace(p);
		p.close();
		return s.toString();
	}

	/**
	 * <b>Internal Use Only</b> Check for an EL expression attached to an attribute key.
	 * 
	 * @param keyObj
	 *            Current key to access the attribute.
	 * @return A valid expression attached to that attribute in case attribute
	 *         value is defined by an EL expression, <code>null</code> else.
	 */
	@Deprecated
	protected final ValueExpression getValueExpression(final Object keyObj) {
		final ValueExpression ve = component.getValueExpression(keyObj.toString());
		return ve;
	}

	/**
	 * Call this method from within an exception handler to record a
	 * Unsupported-Attribute error depending on the current project stage.
	 *
	 * @param attributeName
	 *            Name of the current attribute in question.
	 */
	protected final void handleUnsupportedAttributeError(final String attributeName) throws UnsupportedOperationException {
		// Makes sure checkAttributes is loaded before it is passed as the stage.
		this.checkUnsupportedAttribute();
		handleUnsupportedAttributeError(checkAttributes, component, attributeName);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode() {
		int hc = SerializationHelper.hashCode(0, this.genericAttributes);
		hc = SerializationHelper.hashCode(hc, this.componentAttributes);
		return hc;
	}

	/**
	 * @see java.util.Map#isEmpty()
	 */
	@Override
	public final boolean isEmpty() {
		return (this.genericAttributes == null) || this.genericAttributes.isEmpty();
	}

	/**
	 * @see java.util.Map#keySet()
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	@Override
	public final Set<String> keySet() {
		if (this.genericAttributes == null) {
			return Collections.EMPTY_SET;
		}
		return Collections.unmodifiableSet(this.genericAttributes.keySet());
	}

	/**
	 * Store any pending attribute's values defined by EL-expressions.
	 *
	 * @param context
	 *            Current faces context.
	 */
	protected final void processUpdates(final FacesContext context) {
		// Writes each locally held value through its value expression and then drops it from the
		// local map, so later reads go to the expression again.
		if ((componentAttributes != null) && !(componentAttributes.isEmpty())) {
			final Set<Entry<String,Object>> entrySet = componentAttributes.entrySet();

			final LinkedList<String> updatedAttributeNames = new LinkedList<String>();
			for (final Entry<String,Object> entry : entrySet) {
				final String attributeName = entry.getKey();
				final ValueExpression valueExpression = component.getValueExpression(attributeName);
				if (valueExpression != null) {
					final ELContext elContext = context.getELContext();
					final Object attributeValue = entry.getValue();
					valueExpression.setValue(elContext, attributeValue);
					updatedAttributeNames.add(attributeName);
				}
			}
			// A single entry is held in an immutable singleton map; copy it before removing
			if (!updatedAttributeNames.isEmpty() && componentAttributes.size() == 1) {
				componentAttributes = new HashMap<String,Object>(componentAttributes);
			}
			for (final String key : updatedAttributeNames) {
				componentAttributes.remove(key);
			}
			// An empty component part goes back to null, the same as never set.
			if (componentAttributes.isEmpty()) {
				componentAttributes = null;
			}
		}
	}

	/**
	 * @see java.util.Map#put(java.lang.Object, java.lang.Object)
	 */
	@Deprecated
	@Override
	public final Object put(final String key, final Object value) throws UnsupportedOperationException {
		if (key == null) {
			throw new NullPointerException(UIComponentBase.LOC, AttributesMap.KEY_ERROR_SUMMARY_INVALID_KEY);
		}
		if (checkUnsupportedAttribute(key)) {
			final String attributeName = key.toString();
			handleUnsupportedAttributeError(attributeName);
		}
		// A null value removes the generic entry instead of storing null, and returns the previous
		// value.
		if (value == null) {
			if (this.genericAttributes != null) {
				return this.genericAttributes.remove(key);
			}
			return null;
		}
		if (this.genericAttributes == null) {
			// Created lazily with capacity 1, since most components carry few generic attributes.
			this.genericAttributes = new HashMap<String,Object>(1);
		}
		return this.genericAttributes.put(key, value);
	}

	/**
	 * @see java.util.Map#putAll(java.util.Map)
	 */
	@Deprecated
	@Override
	public final void putAll(final Map<? extends String,? extends Object> map) {
		if (map == null) {
			throw new NullPointerException(UIComponentBase.LOC);
		}
		for (final Entry<? extends String,? extends Object> e : map.entrySet()) {
			final String key = e.getKey();
			final Object value = e.getValue();
			// Each entry goes through put, so null values remove and each key gets the unsupported
			// check.
			this.put(key, value);
		}
	}

	/**
	 * @see java.util.Map#remove(java.lang.Object)
	 */
	@Deprecated
	@Override
	public final Object remove(final Object keyObj) {
		if (keyObj == null) {
			throw new NullPointerException(UIComponentBase.LOC, AttributesMap.KEY_ERROR_SUMMARY_INVALID_KEY);
		}
		// Non-String keys fail here with a ClassCastException.
		final String key = (String) keyObj;
		if (componentAttributes != null && componentAttributes.containsKey(key)) {
			final int size = componentAttributes.size();
			final Object remove;
			// A single entry is held in an immutable singleton map, so it is cleared by dropping
			// the map; this path returns null, not the removed value.
			if (size == 1) {
				componentAttributes = null;
				remove = null;
			} else if (size > 1) {
				remove = componentAttributes.remove(key);
			} else {
				remove = null;
			}
			return remove;
		}
		if (this.genericAttributes != null) {
			final Object remove = this.genericAttributes.remove(key);
			if (this.genericAttributes.isEmpty()) {
				this.genericAttributes = null;
			}
			return remove;
		}
		return null;
	}

	/**
	 * Restored the internal map instances.
	 *
	 * @param context
	 *            Current context.
	 * @param state
	 *            Saved state of the attributes maps.
	 */
	private final void restoreState(final FacesContext context, final Serializable state) {
		if (state != null) {
			// Index 0 holds the generic map and index 1 the component map, matching saveState;
			// either may be null.
			final Serializable[] values = (Serializable[]) state;

			// First, restore the generic attributes ...
			this.genericAttributes = (Map<String,Object>) StateHelper.restoreState(context, values[0]);

			// Get all the remaining attributes back into the current set ...
			this.componentAttributes = (Map<String,Object>) StateHelper.restoreState(context, values[1]);
		}
	}

	/**
	 * Saves the generic and the component attribute maps.
	 *
	 * @param context
	 *            Current faces context.
	 * @return State of the attributes map as Serializable.
	 */
	protected final Serializable saveState(final FacesContext context) {
		final Serializable[] values = new Serializable[2];
		values[0] = StateHelper.saveState(context, this.genericAttributes);
		values[1] = StateHelper.saveState(context, this.componentAttributes);
		return values;
	}

	/**
	 * Set the current instance of the {@link UIComponent}.
	 *
	 * @param component
	 *            Current component instance.
	 */
	protected final void setComponent(final UIComponentBase component) {
		this.component = component;
	}

	/**
	 * <b>Internal Use Only</b> Set the value of a component attribute.
	 *
	 * @param name
	 *            Name of the attribute.
	 * @param value
	 *            Value to be stored as attribute.
	 * @param useLocalComponentProperties
	 *            Use this to enforce the behavior to set a field on the local
	 *            map only.
	 * @return The resolved value of the attribute in the context of the
	 *         components implementation class.
	 */
	@Deprecated
	protected final Object setComponentAttribute(final String name, final Object value, final boolean useLocalComponentProperties) {
		if (name == null) {
			throw new NullPointerException(UIComponentBase.LOC, AttributesMap.KEY_ERROR_SUMMARY_INVALID_KEY);
		}
		if (checkUnsupportedAttribute(name)) {
			handleUnsupportedAttributeError(name);
		}
		// Setting with a bean property calls its setter instead of storing into the map, returning
		// the getter's old value or null when no getter exists.
		if (!useLocalComponentProperties) {
			final PropertyDescriptor pd = this.getDescriptor(name);
			if (pd != null) {
				try {
					Object oldValue = null;
					final Method readMethod = pd.getReadMethod();
					if (readMethod != null) {
						oldValue = readMethod.invoke(this.component, AttributesMap.EMPTY_OBJECT_ARRAY);
					}
					final Method writeMethod = pd.getWriteMethod();
					if (writeMethod == null) {
						throw new FacesException(new IllegalArgumentException("No Setter found for property " + name));
					}
					writeMethod.invoke(this.component, value);
					return oldValue;
				} catch (IllegalAccessException e) {
					throw new FacesException(e);
				} catch (InvocationTargetException e) {
					throw new FacesException(e.getTargetException());
				}
			}
		}
		// First entry uses an immutable singleton map to save memory.
		if (componentAttributes == null) {
			componentAttributes = Collections.singletonMap(name, value);
			return null;
		}

		// Expand the map if required ...
		if (componentAttributes.size() == 1) {
			componentAttributes = new HashMap<String,Object>(componentAttributes);
		}

		// Now set the attribute value ...
		final Object oldValue = componentAttributes.put(name, value);
		return oldValue;
	}

	/**
	 * @see Map#size()
	 */
	@Override
	public final int size() {
		return (this.genericAttributes != null) ? this.genericAttributes.size() : 0;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Deprecated
	@Override
	public final String toString() {
		// Every part is formatted on its own, so a failure in one shows as its stack trace while
		// the others still print.
		try {
			String id;
			try {
				id = SerializationHelper.toString(this.component, "id");
			} catch (Exception e) {
				id = getStackTrace(e);
			}
			String genericAttributes = EMPTY_STRING;
			try {
				genericAttributes = SerializationHelper.toString(this.genericAttributes);
			} catch (Exception e) {
				genericAttributes = getStackTrace(e); 
			}
			String componentAttributes = EMPTY_STRING;
			try {
				componentAttributes = SerializationHelper.toString(this.componentAttributes);
			} catch (Exception e) {
				componentAttributes = getStackTrace(e); 
			}
			
			return "{ Component: " + id + ", GenericAttributes: " + genericAttributes + ", ComponentAttributes: " + componentAttributes + " }";
		} catch (Exception e) {
			return getStackTrace(e);
		}
	}

	/**
	 * @see java.util.Map#values()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final Collection<Object> values() {
		if (this.genericAttributes == null) {
			return Collections.EMPTY_LIST;
		}
		return Collections.unmodifiableCollection(this.genericAttributes.values());
	}
}
