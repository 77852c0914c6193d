package com.sap.ui.faces.component;

import com.sap.ui.faces.application.MessageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIColumn;
import javax.faces.component.UIComponent;
import javax.faces.component.UIData;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.render.RenderKit;
import javax.faces.render.Renderer;

/**
 * This class contains utility methods for simplified usage of {@link UIComponent}.
 */
public final class UIComponentUtil {

    /**
     * An empty array of components
     */
    private static final UIComponent[] EMPTY_ARRAY = new UIComponent[0];

    /**
     * The empty string constant
     */
    private static final String EMPTY_STRING = "";
    private static final String KEY_ERROR_ATTRIBUTE_CASE = "ERROR_ATTRIBUTE_CASE";
    private static final String KEY_ERROR_ATTRIBUTE_CONVERSION = "ERROR_ATTRIBUTE_CONVERSION";
    private static final String KEY_ERROR_ATTRIBUTES_MAP_IS_NULL = "ERROR_ATTRIBUTES_MAP_IS_NULL";
    private static final String KEY_ERROR_COMPONENT_IS_NULL = "ERROR_COMPONENT_IS_NULL";
    private static final String KEY_ERROR_NO_RENDERER_FOUND = "ERROR_NO_RENDERER_FOUND";
    private static final String KEY_ERROR_NUMBER_FORMAT_EXCEPTION = "ERROR_NUMBER_FORMAT_EXCEPTION";
    private static final String KEY_ERROR_PROPERTY_NAME_IS_NULL = "ERROR_PROPERTY_NAME_IS_NULL";
    private static final String KEY_ERROR_READING_ATTRIBUTE = "ERROR_READING_ATTRIBUTE";

    /**
     * Handle the conversion of a value from its internal representation to the desired one that the user expected.
     *
     * @param component
     * @param attributeType
     * @param attributeName
     * @param attributeValue
     */
    private static final <T> T convertAttribute(
        final UIComponent component,
        final Class<?> attributeType,
        final String attributeName,
        final Object attributeValue)
    {
        // A null raw value short-circuits before any type check, so an unset attribute never
        // reaches the unsupported-attribute handling.
        if (null == attributeValue) {
            return null;
        }

        // With no declared type, initial values such as false or MIN_VALUE are tolerated silently.
        // Any other value is reported as an unsupported attribute.
        if (null == attributeType) {
            if (isInitial(attributeValue)) {
                return null;
            } else {
                handleUnsupportedAttributeError(component, attributeName);
                return null;
            }
        } else if (((attributeType == boolean.class) || (attributeType == Boolean.class))
            && (attributeValue instanceof Boolean)) {
            @SuppressWarnings("unchecked")
            final T cast = (T)(Boolean)attributeValue;
            return cast;
        }
        // Only NumberFormatException is swallowed and turned into a warning plus null.
        // IllegalStateException from an unsupported conversion still propagates.
        try {
            return convertAttribute(component, attributeName, attributeType, attributeValue);
        } catch (NumberFormatException e) {
            logWarning(component,
                KEY_ERROR_NUMBER_FORMAT_EXCEPTION,
                e,
                attributeValue,
                attributeName,
                attributeType.getName(),
                component.getClientId(FacesContext.getCurrentInstance()));
        }
        return null;
    }

    /**
     * Returns the value of the given property.
     *
     * @param <T> the type of the property to be returned.
     * @param component the component to read the property from.
     * @param attribute the descriptor of the property - must not be <code>null</code>.
     * @param useLocalComponentProperties passed on to the attributes map when looking up the raw value.
     * @return the value of the given property.
     * @throws IllegalStateException if the given property cannot be cast into the desired type.
     */
    private static final <T> T getAttribute(
        final UIComponent component,
        final AttributeDescriptor attribute,
        final boolean useLocalComponentProperties)
    {
        if (null == component) {
            return null;
        }

        final Class<?> attributeType = attribute.getType();
        final String attributeName = attribute.getName();
        Object value = getAttributeInternal(component, attribute, useLocalComponentProperties);
        return convertAttribute(component, attributeType, attributeName, value);
    }

    /**
     * Returns the value of the given property. This method does not handle conversion but only takes care of looking for
     * the raw value across ValueExpressions, UIComponent attributes, etc.
     *
     * @param component the component to read the property from; must not be <code>null</code>.
     * @param attribute The descriptor of the attribute; its name must not be <code>null</code>.
     * @param useLocalComponentProperties passed on to the attributes map when looking up the raw value.
     * @return the value of the given property.
     * @throws IllegalStateException if the given property cannot be read.
     */
    private static final Object getAttributeInternal(
        final UIComponent component,
        final AttributeDescriptor attribute,
        final boolean useLocalComponentProperties)
    {
        // The attribute and its name are checked before the component, so a missing name is
        // reported even when the component is also null.
        if ((null == attribute) || (null == attribute.getName())) {
            throw new IllegalStateException(UIComponentBase.LOC, KEY_ERROR_PROPERTY_NAME_IS_NULL);
        }
        final String attributeName = attribute.getName();

        // STEP: Check the given component
        if (null == component) {
            throw new IllegalStateException(UIComponentBase.LOC, KEY_ERROR_COMPONENT_IS_NULL);
        }

        // STEP 1: Return value binded Expression Language expression, if any
        final ValueExpression ve = component.getValueExpression(attributeName);
        if (null != ve) {
            final FacesContext context = FacesContext.getCurrentInstance();
            final ELContext elContext = context.getELContext();

            // note the method parameter "useLocalComponentProperties" gets currently discarded when using EL bindings
            final Object value = ve.getValue(elContext);
            return value;
        }

        Object value;

        // STEP 2: Return locally stored property
        // STEP 2.1: try to read raw value from AttributesMap
        final Map<String, Object> attributes = component.getAttributes();
        if (null != attributes) {
            try {
                // Only AttributesMap honours useLocalComponentProperties. With a plain map and no
                // local lookup requested, the search stops here and StateHelper is not consulted.
                if (attributes instanceof AttributesMap) {
                    final AttributesMap mvmap = (AttributesMap)attributes;
                    value = mvmap.get(attributeName, useLocalComponentProperties);
                } else if (useLocalComponentProperties) {
                    value = attributes.get(attributeName);
                } else {
                    // no fallback, thus quit looking
                    return null;
                }

                // A null from the attributes map falls through to StateHelper lookup rather than
                // ending the search.
                if (null != value) {
                    return value;
                }
            } catch (RuntimeException e) {
                final FacesContext context = FacesContext.getCurrentInstance();
                final String clientId = (null == context) ? null : component.getClientId(context);
                throw new IllegalStateException(UIComponentBase.LOC,
                    KEY_ERROR_READING_ATTRIBUTE,
                    e,
                    new Object[] {attributeName, clientId});
            }
        }

        // STEP 2.2: try to read raw value from StateHelper
        value = StateHelperUtil.get(component, attribute);
        return value;
    }

    /**
     * Finds components of the given type for the given components and their children (if any).
     *
     * @param <T>
     * @param componentType to search for: components of other types will be skipped.
     * @param returnNullValues determines whether non-matching components should be returned as <code>null</code>
     *            values.
     * @param checkRecursive determines whether the given components' children should be checked (recursive)
     * @param checkFacets determines whether the given components' facets should be checked (recursive)
     * @param modifiable determines whether the returned list should be {@link Collections#unmodifiableList(List)
     *            unmodifiable} or not.
     * @param ignoreFirstMatch determines whether the search should stop and return as soon as the first match is
     *            found.
     * @param initialCallByGetChildren determines whether the given components themselves are skipped and only their
     *            children are checked.
     * @param components to check
     * @return a list of components - might very well be empty, but never {@code null}.
     */
    private static final <T extends UIComponent> List<T> findComponents(
        final Class<? extends T> componentType,
        final boolean returnNullValues,
        final boolean checkRecursive,
        final boolean checkFacets,
        final boolean modifiable,
        final boolean ignoreFirstMatch,
        final boolean initialCallByGetChildren,
        final Iterator<? extends UIComponent> components)
    {
        List<T> results = null;
        if (null != components) {
            while (components.hasNext()) {
                final UIComponent component = components.next();
                if (null == component) {
                    continue;
                }
                final boolean rendered = component.isRendered();
                if (!rendered) {
                    continue;
                }
                T checked = null;
                // On the initial call the given components act only as roots and are never matched
                // themselves. Recursive calls always pass false here, so every descendant is
                // checked.
                if (!initialCallByGetChildren) {
                    checked = componentType.isInstance(component) ? (T)component : null;
                    // With returnNullValues, each non-matching rendered component adds a null
                    // entry so the list keeps positions aligned with the rendered children.
                    if (returnNullValues || (null != checked)) {
                        // we found a component that matches
                        if (null == results) {
                            results = new ArrayList<T>();
                            results.add(checked);
                            // ignoreFirstMatch returns right after the first hit, before
                            // descending into that component's children.
                            if (ignoreFirstMatch) {
                                // we are only interested in the first result
                                return modifiable ? results : Collections.unmodifiableList(results);
                            }
                        } else {
                            results.add(checked);
                        }
                    }
                }
                // Without recursion, the roots' direct children are still examined, because the
                // initial call must step one level down.
                if (!initialCallByGetChildren && !checkRecursive) {
                    // we are only interested in (rendered) components directly below the given components
                    continue;
                }
                // Non-rendered components are skipped together with their whole subtree, since the
                // continue above happens before descent.
                @SuppressWarnings("unchecked")
                final Iterator<UIComponent> children =
                    checkFacets ? component.getFacetsAndChildren() : component.getChildren().iterator();
                // Nested calls always request a modifiable list with no early exit, so results can
                // be merged with addAll. The first-match cut happens only at this level.
                final List<T> recusiveResults =
                    findComponents(componentType,
                        returnNullValues,
                        checkRecursive,
                        checkFacets,
                        true,
                        false,
                        false,
                        children);
                if (recusiveResults.isEmpty()) {
                    continue;
                }
                // The first non-empty nested list is adopted as the result list itself rather than
                // copied; later matches are appended to it.
                if (null == results) {
                    results = recusiveResults;
                    if (ignoreFirstMatch) {
                        // we are only interested in the first result
                        return modifiable ? results : Collections.unmodifiableList(results);
                    }
                } else {
                    results.addAll(recusiveResults);
                }
            }
        }
        // A modifiable single-element result is copied. This keeps a list adopted from recursion
        // from being shared with the caller in the common one-hit case.
        if (null != results) {
            return !modifiable ? Collections.unmodifiableList(results)
                : results.size() != 1 ? results : new ArrayList<T>(results);
        } else {
            // When nothing is found, the list is fresh if modifiable, otherwise the shared
            // immutable empty list.
            return modifiable ? new ArrayList<T>(0) : Collections.<T> emptyList();
        }
    }

    private static final <T extends UIComponent> List<T> getChildren(
        final Class<T> componentType,
        final Collection<? extends UIComponent> components)
    {
        final Iterator<? extends UIComponent> parents = components == null ? null : components.iterator();

        final List<T> results = findComponents(componentType,
            false, // returnNullValues
            false, // checkRecursive
            false, // checkFacets
            false, // modifiable
            false, // ignoreFirstMatch
            true, // initialCallByGetChildren
            parents);
        return results;
    }

    /**
     * Returns the facets with the given name for the given components.
     *
     * @param componentType
     * @param name
     * @param parents
     * @return an unmodifiable list of the facets found.
     */
    private static final <T extends UIComponent> List<T> getFacets(
        final Class<T> componentType,
        final Object name,
        final Collection<? extends UIComponent> parents)
    {
        // A null parents collection throws NullPointerException here, unlike the array overload,
        // which returns an empty list.
        final UIComponent[] tmp = parents.toArray(EMPTY_ARRAY);
        return getFacets(componentType, name, tmp);
    }

    /**
     * Returns the facets with the given name for the given components.
     *
     * @param componentType
     * @param facetName
     * @param parents
     * @return an unmodifiable list of the facets found.
     */
    private static final <T extends UIComponent> List<T> getFacets(
        final Class<T> componentType,
        final Object facetName,
        final UIComponent... parents)
    {
        if (null != parents) {
            final List<T> results = new ArrayList<T>(parents.length);
            for (final UIComponent parent : parents) {
                // The facet name is converted with String.valueOf, so a null name looks up the
                // facet named "null".
                final UIComponent kid = parent.getFacet(String.valueOf(facetName));
                if (null != kid) {
                    // Only parents that actually have the facet add an entry. A present but
                    // non-matching or non-rendered facet adds null, so results.get(0) may be null.
                    boolean isNotNull = componentType.isInstance(kid) && kid.isRendered();
                    // may add "null" also for components that did not match componentType
                    results.add(isNotNull ? (T)kid : null);
                }
            }
            return Collections.unmodifiableList(results);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Actually do the error handling for having an unsupported attribute name.
     */
    private static final void handleUnsupportedAttributeError(
        final UIComponent component,
        final String attributeName)
    {
        // UIComponentBase components are assumed to hold an AttributesMap; any other map there
        // would fail the cast. Other components go through the static handler with the current
        // project stage.
        if (component instanceof UIComponentBase) {
            final AttributesMap attributesMap = (AttributesMap)component.getAttributes();
            attributesMap.handleUnsupportedAttributeError(attributeName);
        } else {
            final ContextParameter.ProjectStage stageHandling =
                ContextParameter.getParameter(ContextParameter.ProjectStage.class);
            AttributesMap.handleUnsupportedAttributeError(stageHandling, component, attributeName);
        }
    }

    /**
     * These sentinel values count as "not set": FALSE, each integral type's MIN_VALUE, the char
     * '\0', and Float/Double MIN_VALUE. For floating types MIN_VALUE is the smallest positive
     * value, not the most negative one.
     */
    private static final boolean isInitial(final Object attributeValue) {
        return ((attributeValue == null)
            || ((attributeValue instanceof Boolean) && Boolean.FALSE.equals(attributeValue))
            || ((attributeValue instanceof Integer) && (((Integer)attributeValue).intValue() == Integer.MIN_VALUE))
            || ((attributeValue instanceof Double) && (((Double)attributeValue).doubleValue() == Double.MIN_VALUE))
            || ((attributeValue instanceof Character) && (((Character)attributeValue).charValue() == '\0'))
            || ((attributeValue instanceof Float) && (((Float)attributeValue).floatValue() == Float.MIN_VALUE))
            || ((attributeValue instanceof Short) && (((Short)attributeValue).shortValue() == Short.MIN_VALUE))
            || ((attributeValue instanceof Byte) && (((Byte)attributeValue).byteValue() == Byte.MIN_VALUE))
            || ((attributeValue instanceof Long) && (((Long)attributeValue).longValue() == Long.MIN_VALUE)));
    }

    /**
     * Log a warning.
     *
     * @param component
     * @param messageId
     * @param e
     * @param parameters
     */
    private static final void logWarning(
        final UIComponent component,
        final String messageId,
        final Throwable e,
        final Object... parameters)
    {
        MessageHelper.log(UIComponentBase.LOC,
            Level.WARNING,
            BaseMessages.Developer,
            UIComponentBase.class,
            messageId,
            e,
            parameters);
        // The log entry is always written. A faces message is added to the component only in the
        // Development project stage.
        if (null != component) {
            final ContextParameter.ProjectStage stageHandling =
                ContextParameter.getParameter(ContextParameter.ProjectStage.class);
            if (stageHandling == ContextParameter.ProjectStage.Development) {
                final String summary =
                    MessageHelper.getMessage(BaseMessages.Developer, UIComponentBase.class, messageId, parameters);
                MessageHelper.addFacesMessage(component, FacesMessage.SEVERITY_WARN, summary, null, e);
            }
        }
    }

    /**
     * Sets the value of the given boolean property.
     *
     * @param component the component to set the property on.
     * @param attribute the descriptor of the property - must not be <code>null</code>.
     * @param value the desired value of the given property.
     * @param useLocalComponentProperties passed on to the attributes map when storing the value.
     * @return the old property value as returned by the attributes map.
     */
    private static final Object setAttribute(
        final UIComponent component,
        final AttributeDescriptor attribute,
        final boolean value,
        final boolean useLocalComponentProperties)
    {
        if (null == component) {
            return null;
        }
        final String name = attribute.getName();

        // try primitive type
        final Class<?> type = attribute.getType();
        // Only a declared primitive boolean type is stored. The Boolean wrapper or any other type
        // ends as an unsupported attribute.
        if ((boolean.class == type)) {
            try {
                final Map<String, Object> attributes = component.getAttributes();
                if (attributes instanceof AttributesMap) {
                    final AttributesMap attributesMap = (AttributesMap)attributes;
                    return attributesMap.setComponentAttribute(name, value, useLocalComponentProperties);
                } else {
                    return attributes.put(name, Boolean.valueOf(value));
                }
            } catch (ClassCastException e) {
                logWarning(component,
                    KEY_ERROR_ATTRIBUTE_CONVERSION,
                    e,
                    e,
                    name,
                    boolean.class.getName(),
                    boolean.class.getName(),
                    component.getClientId(FacesContext.getCurrentInstance()));
            }
        }

        handleUnsupportedAttributeError(component, name);
        return null;
    }

    /**
     * Sets the value of the given property. First, local binding for the property is done. If not found, the new value
     * is stored locally.
     *
     * @param component the component to set the property on.
     * @param attribute the descriptor of the property - must not be <code>null</code>.
     * @param attributeValue the desired value of the given property.
     * @param useLocalComponentProperties passed on to the attributes map when storing the value.
     * @return the old property value as returned by the attributes map, or <code>null</code> for EL bindings.
     */
    private static final Object setAttribute(
        final UIComponent component,
        final AttributeDescriptor attribute,
        final Object attributeValue,
        final boolean useLocalComponentProperties)
    {
        if (null == component) {
            return null;
        }
        final String name = attribute.getName();
        final Class<?> type = attribute.getType();

        if (null != type) {
            try {
                // Check, if this is a ValueExpression to be bound
                if ((attributeValue instanceof ValueExpression) && !ValueExpression.class.equals(type)) {
                    final ValueExpression valueExpression = (ValueExpression)attributeValue;
                    component.setValueExpression(name, valueExpression);
                    return null;
                }

                // if attribute is bind to EL expression
                final String key = attribute.toString();
                final ValueExpression ve = component.getValueExpression(key);
                if (null != ve) {
                    final FacesContext context = FacesContext.getCurrentInstance();
                    final ELContext elContext = context.getELContext();
                    // A bound attribute is written through its expression into the model, and null
                    // is returned instead of an old value.
                    ve.setValue(elContext, attributeValue);
                    return null;
                }

                // if attribute is stored locally
                final Map<String, Object> attributes = component.getAttributes();
                // Null removes the local value rather than storing null, and the removed value is
                // returned.
                if (null == attributeValue) {
                    return attributes.remove(name);
                }

                if (boolean.class.equals(type)) {
                    // Any text other than "true" ignoring case, after trimming, becomes false.
                    // Examples: "yes" and "1" both store false.
                    final boolean bool = Boolean.parseBoolean(String.valueOf(attributeValue).trim());
                    return setAttribute(component, attribute, bool, useLocalComponentProperties);
                }

                if (attributes instanceof AttributesMap) {
                    final AttributesMap attributesMap = (AttributesMap)attributes;
                    return attributesMap.setComponentAttribute(name, attributeValue, useLocalComponentProperties);
                }
                return attributes.put(name, attributeValue);
            } catch (ClassCastException e) {
                final String valueClassName = (attributeValue == null) ? null : attributeValue.getClass().getName();
                final String typeName = type.getName();
                final FacesContext context = FacesContext.getCurrentInstance();
                final String clientId = component.getClientId(context);
                logWarning(component, KEY_ERROR_ATTRIBUTE_CONVERSION, e, e, name, valueClassName, typeName, clientId);
                // Both catch blocks log the failure and then rethrow it unchanged, so callers
                // still see the original exception.
                throw e;
            } catch (RuntimeException e) {
                final String valueClassName = (attributeValue == null) ? null : attributeValue.getClass().getName();
                final String typeName = type.getName();
                final FacesContext context = FacesContext.getCurrentInstance();
                final String clientId = component.getClientId(context);
                logWarning(component, KEY_ERROR_ATTRIBUTE_CONVERSION, e, e, name, valueClassName, typeName, clientId);
                throw e;
            }
        }

        // Reached only when the descriptor has no type; the value is not stored at all.
        handleUnsupportedAttributeError(component, name);
        return null;
    }

    /**
     * Converting an attribute
     *
     * @param component
     * @param attributeName
     * @param attributeType
     * @param attributeValue
     * @return the converted value or <code>null</code> for initial values.
     */
    protected static final <T> T convertAttribute(
        final UIComponent component,
        final String attributeName,
        final Class<?> attributeType,
        final Object attributeValue) throws NumberFormatException
    {
        if (null == attributeValue) {
            return null;
        }
        if (null == attributeType) {
            handleUnsupportedAttributeError(component, attributeName);
            return null;
        }

        try {
            @SuppressWarnings("unchecked")
            final Class<? extends Object> attributeClass = (Class<? extends Object>)attributeValue.getClass();
            // STEP 1 (quick): test, if we can simply return raw value
            if (attributeType.isAssignableFrom(attributeClass)) {
                // Values already of the requested type still pass through isInitial. For example,
                // an Integer equal to Integer.MIN_VALUE or a Boolean FALSE comes back as null, so
                // callers cannot tell "unset" from these values.
                return isInitial(attributeValue) ? null : (T)attributeValue;
            }

            // STEP 2: test, if we can return toString
            if (String.class.isAssignableFrom(attributeType)) {
                return (T)attributeValue.toString();
            }

            // STEP 3: test for boolean and enumeration types
            if (Boolean.class.isAssignableFrom(attributeType) || boolean.class.isAssignableFrom(attributeType)) {
                // A Boolean false always converts to null. Callers that need false must use a
                // default-value overload or treat null as false.
                final Boolean valueOf =
                    (attributeClass == Boolean.class) ? (Boolean)attributeValue : Boolean.valueOf(attributeValue.toString()
                        .trim());
                if (isInitial(valueOf)) {
                    return null;
                }
                return (T)valueOf;
            } else if (Enum.class.isAssignableFrom(attributeType)) {
                @SuppressWarnings("unchecked")
                final Class<Enum> enumClass = (Class<Enum>)attributeType;
                try {
                    final String toString = attributeValue.toString().trim();
                    if (EMPTY_STRING.contentEquals(toString)) {
                        return null;
                    }
                    try {
                        final Enum enumValue = Enum.valueOf(enumClass, toString);
                        @SuppressWarnings("unchecked")
                        final T cast = (T)enumValue;
                        return cast;
                    } catch (IllegalArgumentException e) {
                        // Case-insensitive rescue: the first constant whose name matches ignoring
                        // case is returned, and a case warning is logged. If nothing matches, it
                        // goes through the unsupported-attribute handling and returns null.
                        final Enum enumValues[] = enumClass.getEnumConstants();
                        for (final Enum enumValue : enumValues) {
                            final String enumConstantName = enumValue.name();
                            if (toString.equalsIgnoreCase(enumConstantName)) {
                                logWarning(component,
                                    KEY_ERROR_ATTRIBUTE_CASE,
                                    e,
                                    attributeName,
                                    component.getClass().getName(),
                                    component.getClientId(FacesContext.getCurrentInstance()),
                                    enumConstantName);
                                @SuppressWarnings("unchecked")
                                final T cast = (T)enumValue;
                                return cast;
                            }
                        }
                        handleUnsupportedAttributeError(component, attributeName);
                        return null;
                    }
                } catch (NullPointerException e) {
                    handleUnsupportedAttributeError(component, attributeName);
                    return null;
                }
            }

            // Numeric text is trimmed and parsed. Malformed text throws NumberFormatException,
            // which is declared and handled by the private overload; out-of-range text such as
            // "300" for Byte also fails parsing.
            if (Integer.class.isAssignableFrom(attributeType) || int.class.isAssignableFrom(attributeType)) {
                final Integer valueOf =
                    (attributeClass == Integer.class) ? (Integer)attributeValue : Integer.valueOf(attributeValue.toString()
                        .trim());
                if (isInitial(valueOf)) {
                    return null;
                }
                return (T)valueOf;
            }

            if (Float.class.isAssignableFrom(attributeType) || float.class.isAssignableFrom(attributeType)) {
                final Float valueOf =
                    (attributeClass == Float.class) ? (Float)attributeValue : Float.valueOf(attributeValue.toString()
                        .trim());
                if (isInitial(valueOf)) {
                    return null;
                }
                return (T)valueOf;
            }

            if (Double.class.isAssignableFrom(attributeType) || double.class.isAssignableFrom(attributeType)) {
                final Double valueOf =
                    (attributeClass == Double.class) ? (Double)attributeValue : Double.valueOf(attributeValue.toString()
                        .trim());
                if (isInitial(valueOf)) {
                    return null;
                }
                return (T)valueOf;
            }

            // The first character of the trimmed text is used, so "xyz" becomes 'x'. Empty or
            // blank text throws StringIndexOutOfBoundsException, which the ClassCastException
            // handler below does not catch.
            if (Character.class.isAssignableFrom(attributeType) || char.class.isAssignableFrom(attributeType)) {
                final Character valueOf =
                    (attributeClass == Character.class) ? (Character)attributeValue : Character.valueOf(attributeValue.toString()
                        .trim()
                        .charAt(0));
                if (isInitial(valueOf)) {
                    return null;
                }
                return (T)valueOf;
            }

            if (Short.class.isAssignableFrom(attributeType) || short.class.isAssignableFrom(attributeType)) {
                final Short valueOf =
                    (attributeClass == Short.class) ? (Short)attributeValue : Short.valueOf(attributeValue.toString()
                        .trim());
                if (isInitial(valueOf)) {
                    return null;
                }
                return (T)valueOf;
            }

            if (Byte.class.isAssignableFrom(attributeType) || byte.class.isAssignableFrom(attributeType)) {
                final Byte valueOf =
                    (attributeClass == Byte.class) ? (Byte)attributeValue : Byte.valueOf(attributeValue.toString()
                        .trim());
                if (isInitial(valueOf)) {
                    return null;
                }
                return (T)valueOf;
            }

            if (Long.class.isAssignableFrom(attributeType) || long.class.isAssignableFrom(attributeType)) {
                final Long valueOf =
                    (attributeClass == Long.class) ? (Long)attributeValue : Long.valueOf(attributeValue.toString()
                        .trim());
                if (isInitial(valueOf)) {
                    return null;
                }
                return (T)valueOf;
            }
        } // end try
        catch (ClassCastException e) {
            final FacesContext facesContext = FacesContext.getCurrentInstance();
            final String clientId = component.getClientId(facesContext);
            final String valueClass = attributeValue.getClass().getName();
            final String typeName = attributeType.getName();
            throw new IllegalStateException(UIComponentBase.LOC, KEY_ERROR_ATTRIBUTE_CONVERSION,
                e,
                new Object[] {attributeName, valueClass, typeName, clientId});
        }
        // Reached only when the requested type is none of the supported groups and the value is
        // not already assignable to it.
        final FacesContext facesContext = FacesContext.getCurrentInstance();
        final String clientId = component.getClientId(facesContext);
        final String valueClass = attributeValue.getClass().getName();
        final String typeName = attributeType.getName();
        throw new IllegalStateException(UIComponentBase.LOC, KEY_ERROR_ATTRIBUTE_CONVERSION, attributeName, valueClass,
            typeName, clientId);
    }

    /**
     * Returns the value of the given property.
     * <p/>
     * This method currently supports the following types:
     * <ul>
     * <li><code>primitive types</code>: boolean, int, float, double, char, short, byte, long</li>
     * <li><code>object types</code> (Wrappers for primitive types): Boolean, Integer, Float, Double, Character, Short,
     * Byte, Long</li>
     * <li><code>String</code></li>
     * <li><code>Enumerations</code></li>
     * </ul>
     * Within the above listed type groups, one type automatically gets converted into another, i.e. Float to Double is
     * done automatically if the normalAttribute was declared as Double.
     *
     * @param <T> the generic type of the property to be returned.
     * @param component to read the property from.
     * @param attribute to search local properties for.
     * @return the value of the given property or <code>null</code> otherwise.
     */
    public static final <T> T getAttribute(final UIComponent component, final AttributeDescriptor attribute)
    {
        // The public read always looks up local component properties.
        return getAttribute(component, attribute, true);
    }

    /**
     * Returns the value of the given property or the given default value.
     * <p/>
     * <em>Note: this method does not write values into the component properties. See also
     * {@link #setAttribute(UIComponent, AttributeDescriptor, Object)}</em>
     *
     * @param component to search local properties for.
     * @param attribute the descriptor defining the attribute to search for - must not be <code>null</code>.
     * @param defaultValue the preset default value that is return if the given component does not have the desired
     *            attribute set or if the attribute is <code>null</code>.
     * @return the value of the given property or the default value otherwise.
     */
    public static final <DefaultType> DefaultType getAttribute(
        final UIComponent component,
        final AttributeDescriptor attribute,
        final DefaultType defaultValue)
    {
        // A null component or attribute falls back to the default, as does a value that is unset
        // or converted to null as initial. So false or MIN_VALUE also yield the default.
        if ((null != component) && (null != attribute)) {
            final DefaultType rawAttribute = getAttribute(component, attribute);
            if (null != rawAttribute) {
                return rawAttribute;
            }
        }
        // be fail-safe:
        return defaultValue;
    }

    /**
     * Returns the value of the given enumeration property, validated against all constants of the enumeration of the
     * given default value.
     */
    public static final <EnumType extends Enum<EnumType>> EnumType getAttribute(
        final UIComponent component,
        final AttributeDescriptor attribute,
        final boolean ignoreCaseForEnumValues,
        final EnumType defaultValue)
    {
        if ((null != component) && (null != attribute) && (null != defaultValue)) {
            @SuppressWarnings("unchecked")
            final Class<EnumType> enumType = (Class<EnumType>)defaultValue.getClass();
            final EnumType[] validConstants = enumType.getEnumConstants();
            return getAttribute(component, attribute, ignoreCaseForEnumValues, defaultValue, validConstants);
        }
        return defaultValue;
    }

    /**
     * Convenience method using case-sensitive matching of the enumeration values.
     */
    public static final <EnumType extends Enum<EnumType>> EnumType getAttribute(
        final UIComponent component,
        final AttributeDescriptor attribute,
        final EnumType defaultValue)
    {
        return getAttribute(component, attribute, false, defaultValue);
    }

    /**
     * Returns the value of the given enumeration property.
     *
     * @param <EnumType> the type (class) of the given enumeration value.
     * @param attribute the descriptor of the property - must not be <code>null</code>.
     * @param defaultConstant The default constant to be returned, if no valid value can be found.
     * @param ignoreCaseForEnumValues <code>false</code> if only "strict case" should be used when comparing the
     *            enumerated properties values to the values of the enumeration
     * @param validConstants all the constants that are valid for the call (i.e. you might only want to validate against
     *            a subset of a full enumeration...).
     * @return the value of the given property or the default value.
     * @throws IllegalStateException if call should use a non-String property as an enumeration property.
     */
    public static final <EnumType extends Enum<EnumType>> EnumType getAttribute(
        final UIComponent component,
        final AttributeDescriptor attribute,
        final boolean ignoreCaseForEnumValues,
        final EnumType defaultConstant,
        final EnumType... validConstants)
    {
        if ((null == component) || (null == attribute) || (null == defaultConstant) || (null == validConstants)) {
            return defaultConstant;
        }
        // else: handle enumeration type in a special way

        // 1. Check, if enumeration property is of the correct type (=String), otherwise throw error
        final Class<?> type = attribute.getType();
        // Enumeration attributes must be declared with a String type. Any other declared type, or
        // none, throws before the value is read.
        if ((null == type) || !String.class.isAssignableFrom(type)) {
            throw new java.lang.IllegalStateException();
        }

        final Object value = getAttribute(component, attribute);
        String strValue = (null == value) ? "" : String.valueOf(value);
        if (EMPTY_STRING.equals(strValue)) {
            return defaultConstant;
        }

        @SuppressWarnings("unchecked")
        final Class<EnumType> enumType = (Class<EnumType>)defaultConstant.getClass();

        // 2. Try to find enumeration value via Enum#valueOf(java.lang.Class<T> enumType, String name)
        try {
            // Enum.valueOf is case-sensitive. Even an exact name match still returns the default
            // when that constant is not among validConstants, so the list acts as a whitelist.
            final EnumType enumValue = Enum.valueOf(enumType, strValue);
            // If the enumeration value was found, that the value will be checked against the list of allowed values
            for (final EnumType t : validConstants) {
                if (t == enumValue) {
                    return enumValue;
                }
            }
            return defaultConstant;
        } catch (IllegalArgumentException e) {
            if (ignoreCaseForEnumValues) {
                try {
                    for (final EnumType t : validConstants) {
                        final String name = t.name();
                        if (name.equalsIgnoreCase(strValue)) {
                            return t;
                        }
                    }
                    return defaultConstant;
                } catch (IllegalArgumentException ex) {
                    final FacesContext context = FacesContext.getCurrentInstance();
                    final String clientId = component.getClientId(context);
                    final String text =
                        MessageHelper.getMessage(BaseMessages.Developer,
                            UIComponentUtil.class,
                            "ERROR_INVALID_VALUE",
                            strValue,
                            attribute.getName(),
                            clientId);
                    MessageHelper.addFacesMessage(component, FacesMessage.SEVERITY_ERROR, text, null, e);
                    return defaultConstant;
                }
            } else {
                return defaultConstant;
            }
        }
    }

    /**
     * Convenience method using case-sensitive matching of the enumeration values, for when the name of the property
     * value and the name of the enumeration value have to match exactly.
     */
    public static final <EnumType extends Enum<EnumType>> EnumType getAttribute(
        final UIComponent component,
        final AttributeDescriptor attribute,
        final EnumType defaultConstant,
        final EnumType... validConstants)
    {
        return getAttribute(component, attribute, false, defaultConstant, validConstants);
    }

    /**
     * Finds a component by its client id in the view root. If it is not found, the id is cut off at each
     * <code>-</code> or <code>_</code> separator from right to left and the lookup is repeated.
     *
     * @param controlId a <code>String</code> containing the client component-Id.
     * @return the found component or <code>null</code>.
     */
    public static final UIComponent findComponent(final String controlId)
    {
        if (null == controlId) {
            return null;
        }
        final FacesContext context = FacesContext.getCurrentInstance();
        final UIViewRoot viewRoot = context.getViewRoot();
        UIComponent foundComponent = viewRoot.findComponent(controlId);
        if (null != foundComponent) {
            return foundComponent;
        }

        // retry with shortened ids
        String currentId = controlId;
        // The id is scanned from right to left and cut at each '-' or '_'. Example: "a_b-c" tries
        // "a_b-c", then "a_b", then "a". A null view root throws NullPointerException.
        for (int pos = currentId.length() - 1; pos >= 0; pos--) {
            char c = currentId.charAt(pos);
            switch (c) {
                case '-':
                case '_':
                    currentId = currentId.substring(0, pos);
                    foundComponent = viewRoot.findComponent(currentId);
                    if (null != foundComponent) {
                        return foundComponent;
                    }
                    break;
                default:
                    continue;
            }
        }
        return null;
    }

    /**
     * Finds rendered components of the given type among the children and facets of the given component (recursive).
     *
     * @param <T>
     * @param component whose children and facets are checked
     * @param componentType to search for: components of other types will be skipped.
     * @return an unmodifiable list of components - might very well be empty, but never {@code null}.
     */
    public static final <T extends UIComponent> List<T> findComponents(
        final UIComponent component,
        final Class<? extends T> componentType)
    {
        final List<T> results = findComponents(componentType,
            false, // returnNullValues
            true, // checkRecursive
            true, // checkFacets
            false, // modifiable
            false, // ignoreFirstMatch
            true, // initialCallByGetChildren
            component == null ? null : Collections.singletonList(component).iterator());
        return results;
    }

    /**
     * Returns the first rendered descendant of the given type for the given parent components.
     *
     * @param componentType of the child to search for
     * @param parentComponents to search the child for
     * @return the first rendered descendant of the given type or <code>null</code> if there is none.
     */
    public static final <T extends UIComponent> T getChild(
        final Class<T> componentType,
        final UIComponent... parentComponents)
    {
        final Iterator<? extends UIComponent> parents =
            (parentComponents == null) ? null : Arrays.asList(parentComponents).iterator();
        final List<T> results = findComponents(componentType,
            false, // returnNullValues
            true, // checkRecursive
            false, // checkFacets
            true, // modifiable
            true, // ignoreFirstMatch
            true, // initialCallByGetChildren
            parents);
        final T child = results.isEmpty() ? null : results.get(0);
        return child;
    }

    /**
     * Returns all rendered direct children of the given type of the given parentComponent.
     *
     * @param <T>
     * @param parentComponent instance that might contain child elements of the given componentType.
     * @param componentType of children to search for.
     * @return an unmodifiable list of rendered child components of the given type.
     */
    public static final <T extends UIComponent> List<T> getChildren(
        final UIComponent parentComponent,
        final Class<? extends T> componentType)
    {
        final Iterator<? extends UIComponent> parents =
            (parentComponent == null) ? null : Collections.singletonList(parentComponent).iterator();
        final List<T> results = findComponents(componentType,
            false, // returnNullValues
            false, // checkRecursive
            false, // checkFacets
            false, // modifiable
            false, // ignoreFirstMatch
            true, // initialCallByGetChildren
            parents);
        return results;
    }

    /**
     * Returns all rendered direct children of the given parent, regardless of their actual type.
     *
     * @param parentComponent to check.
     * @return an unmodifiable list of rendered direct children of the given parent.
     */
    public static final List<UIComponent> getChildren(final UIComponent parentComponent)
    {
        final List<UIComponent> results = getChildren(parentComponent, false);
        return results;
    }

    /**
     * Returns all rendered direct children of the given parent, regardless of their actual type.
     *
     * @param parentComponent to check.
     * @param returnNullValues determines whether non-matching components should be returned as <code>null</code>.
     * @return an unmodifiable list of rendered direct children of the given parent.
     */
    public static final List<UIComponent> getChildren(
        final UIComponent parentComponent,
        final boolean returnNullValues)
    {
        final Iterator<? extends UIComponent> parents =
            (parentComponent == null) ? null : Collections.singletonList(parentComponent).iterator();
        final List<UIComponent> results = findComponents(UIComponent.class,
            returnNullValues, // returnNullValues
            false, // checkRecursive
            false, // checkFacets
            false, // modifiable
            false, // ignoreFirstMatch
            true, // initialCallByGetChildren
            parents);
        return results;
    }

    /**
     * Returns all direct column children of the given datatable, but only if they are rendered.
     *
     * @param dataTable to check.
     * @return a modifiable list of rendered columns of the given datatable.
     */
    @Deprecated
    public static final List<UIColumn> getColumns(final UIData dataTable)
    {
        final Iterator<? extends UIComponent> components =
            dataTable == null ? null : dataTable.getChildren().iterator();
        // The table's children are the roots themselves, so columns are matched directly.
        // Descendants are not searched, because checkRecursive is false.
        final List<UIColumn> results = findComponents(UIColumn.class,
            false, // returnNullValues
            false, // checkRecursive
            false, // checkFacets
            true, // modifiable
            false, // ignoreFirstMatch
            false, // initialCallByGetChildren
            components);
        return results;
    }

    public static final <T extends UIComponent> T getFacet(
        final Object facetName,
        final UIComponent parentComponent)
    {
        final List<UIComponent> results = getFacets(facetName, parentComponent);
        // The first entry may be null when the facet exists but is not rendered. The result cast
        // is unchecked, so a wrong type fails at the caller.
        final UIComponent result = results.isEmpty() ? null : results.get(0);
        @SuppressWarnings("unchecked")
        final T cast = (T)result;
        return cast;
    }

    /**
     * Returns the facet with the given name of the given parent component.
     *
     * @see #getFacet(Object, UIComponent)
     */
    @Deprecated
    public static final <F extends UIComponent> F getFacet(
        final UIComponent parentComponent,
        final Object facetName)
    {
        return getFacet(facetName, parentComponent);
    }

    public static final List<UIComponent> getFacets(
        final Object name,
        final Collection<? extends UIComponent> parents)
    {
        final List<UIComponent> results = getFacets(UIComponent.class, name, parents);
        return results;
    }

    /**
     * @see #getFacets(Object, Collection)
     */
    public static final List<UIComponent> getFacets(
        final Object name,
        final UIComponent... parents)
    {
        final List<UIComponent> results = getFacets(UIComponent.class, name, parents);
        return results;
    }

    /**
     * Returns unmodifiable list with rendered children and facets that match the given componentType of the given
     * parentComponent.
     *
     * @param componentType to search for: components of other types will be skipped.
     * @param parentComponent to check
     * @return an unmodifiable list of components - might very well be empty, but never {@code null}.
     */
    public static final <T extends UIComponent> List<T> getFacetsAndChildren(
        final UIComponent parentComponent,
        final Class<? extends T> componentType)
    {
        final Iterator<? extends UIComponent> parents =
            (parentComponent == null) ? null : Collections.singletonList(parentComponent).iterator();
        final List<T> results = findComponents(componentType,
            false, // returnNullValues
            false, // checkRecursive
            true, // checkFacets
            false, // modifiable
            false, // ignoreFirstMatch
            true, // initialCallByGetChildren
            parents);
        return results;
    }

    /**
     * Returns the first rendered component of the given type among the given components and their descendants.
     *
     * @param componentType to search for
     * @param components to check
     * @return the first rendered component of the given type or <code>null</code> if there is none.
     */
    public static final <T extends UIComponent> T getFirstRendered(
        final Class<T> componentType,
        final Collection<? extends UIComponent> components)
    {
        final Iterator<? extends UIComponent> parents = components == null ? null : components.iterator();

        final List<T> results = findComponents(componentType,
            false, // returnNullValues
            true, // checkRecursive
            false, // checkFacets
            true, // modifiable
            true, // ignoreFirstMatch
            false, // initialCallByGetChildren
            parents);
        final T child = results.isEmpty() ? null : results.get(0);
        return child;
    }

    public static final <T extends UIComponent> T getFirstRendered(
        final Class<T> componentType,
        final UIComponent... components)
    {
        final Iterator<? extends UIComponent> parents =
            (components == null) ? null : Arrays.asList(components).iterator();
        final List<T> results = findComponents(componentType,
            false, // returnNullValues
            true, // checkRecursive
            false, // checkFacets
            true, // modifiable
            true, // ignoreFirstMatch
            false, // initialCallByGetChildren
            parents);
        final T child = results.isEmpty() ? null : results.get(0);
        return child;
    }

    /**
     * Returns the parent of the given component or, starting with the component itself, the first ancestor that is
     * instance of the given componentOrRendererClass; for that purpose the components as well as their renderers will
     * be checked for their type.
     *
     * @param component to search the parent for - must not be <code>null</code>.
     * @param componentOrRendererClass the type to search for - might be null or empty to simplify use.
     * @return the parent of the given component or <code>null</code> if no parent exists or has the desired type.
     */
    public static final UIComponent getParent(
        final UIComponent component,
        final Class<?>... componentOrRendererClass)
    {
        // Without any types given, this is just getParent(). With types given, the search starts
        // at the component itself.
        if (null == component) {
            throw new IllegalArgumentException("Component must not be null");
        } else if ((null == componentOrRendererClass) || (componentOrRendererClass.length == 0)) {
            return component.getParent();
        }

        final FacesContext context = FacesContext.getCurrentInstance();
        final RenderKit renderKit = context.getRenderKit();
        UIComponent parent = component;
        while (null != parent) {
            for (final Class<?> c : componentOrRendererClass) {
                if (c.isInstance(parent)) {
                    return parent;
                }
            }
            // Renderer checks need both a renderer type and a family. A component lacking either
            // is tested only by its own class.
            final String rendererType = parent.getRendererType();
            if (rendererType != null) {
                final String family = parent.getFamily();
                if (family != null) {
                    final Renderer renderer = renderKit.getRenderer(family, rendererType);
                    for (final Class<?> c : componentOrRendererClass) {
                        if (c.isInstance(renderer)) {
                            return parent;
                        }
                    }
                }
            }
            parent = parent.getParent();
        }
        // if we reached parent null, then the desired parent component does not exist
        return null;
    }

    /**
     * The view locale wins over the application default. With neither available, this throws
     * instead of returning null.
     */
    public static final Locale getLocale()
    {
        final FacesContext facesContext = FacesContext.getCurrentInstance();
        if (null != facesContext) {
            final UIViewRoot viewRoot = facesContext.getViewRoot();
            if (null != viewRoot) {
                final Locale viewLocale = viewRoot.getLocale();
                if (null != viewLocale) {
                    return viewLocale;
                }
            }

            final Application application = facesContext.getApplication();
            if (null != application) {
                final Locale defaultLocale = application.getDefaultLocale();
                if (null != defaultLocale) {
                    return defaultLocale;
                }
            }
        }
        final Logger logger = Logger.getLogger(UIComponentUtil.class.getName());
        // SUPPRESS CHECKSTYLE throw IllegalStateException
        throw new IllegalStateException(logger);
    }

    public static final Renderer getRenderer(
        final FacesContext context,
        final UIComponent component)
    {
        final RenderKit renderKit = context.getRenderKit();
        if (renderKit != null) {
            final String family = component.getFamily();
            // The renderer type is read through attribute lookup, so an EL binding or stored value
            // is honoured. With no renderer found, null is returned and a message is logged only
            // at FINEST.
            final String rendererType = (String)getAttribute(component, UIComponentBase.ATTRIBUTE.rendererType);
            if (rendererType != null) {
                final Renderer renderer = renderKit.getRenderer(family, rendererType);
                if (null != renderer) {
                    return renderer;
                }
            }
            if (UIComponentBase.LOC.isLoggable(Level.FINEST)) {
                Class<? extends RenderKit> renderKitClass = renderKit.getClass();
                String name = renderKitClass.getName();
                final Object[] parameters = {"", renderKit.toString(), family, name};
                UIComponentBase.logFinest(KEY_ERROR_NO_RENDERER_FOUND, null, parameters);
            }
        }
        return null;
    }

    public static final Object setAttribute(
        final UIComponent component,
        final AttributeDescriptor attribute,
        final boolean value)
    {
        return setAttribute(component, attribute, value, true);
    }

    public static final Object setAttribute(
        final UIComponent component,
        final AttributeDescriptor attribute,
        final Object value)
    {
        return setAttribute(component, attribute, value, true);
    }

    public static final String toString(final Object... objects)
    {
        if (null == objects) {
            return null;
        }
        // Exactly two arguments of the form (UIComponent, Map or null) get component formatting.
        // Everything else is concatenated with String.valueOf, so null prints as "null".
        if ((objects.length == 2) && (objects[0] instanceof UIComponent)
            && ((objects[1] instanceof Map<?, ?>) || (objects[1] == null))) {
            final UIComponent component = (UIComponent)objects[0];
            @SuppressWarnings("unchecked")
            final Map<String, ValueExpression> bindings = (Map<String, ValueExpression>)objects[1];
            return toString(component, bindings);
        }
        final StringBuilder builder = new StringBuilder();
        for (final Object object : objects) {
            final String stringValue = String.valueOf(object);
            builder.append(stringValue);
        }
        return builder.toString();
    }

    public static final String toString(
        final UIComponent component,
        final Map<String, ValueExpression> bindings)
    {
        if (component == null) {
            return null;
        }
        // UIComponentBase uses its own toString, and bindings are ignored for it.
        if (component instanceof UIComponentBase) {
            return ((UIComponentBase)component).toString();
        }
        final StringBuilder builder = new StringBuilder();
        builder.append(component.getClass().getName());

        builder.append("[");
        if (component.getId() != null) {
            builder.append("Id=");
            final FacesContext context = FacesContext.getCurrentInstance();
            builder.append((context == null) ? component.getId() : component.getClientId(context));
            builder.append(", ");
        }
        if (component.getRendererType() != null) {
            builder.append("rendererType=");
            builder.append(component.getRendererType());
            builder.append(", ");
        }
        if (component.getAttributes() != null) {
            builder.append("attributes=");
            builder.append(component.getAttributes());
            builder.append(", ");
        }
        if (null != bindings) {
            builder.append("bindings=[");
            for (final Map.Entry<String, ValueExpression> entry : bindings.entrySet()) {
                builder.append(entry.getKey());
                builder.append("=");
                final ValueExpression valueExpression = entry.getValue();
                if (null != valueExpression) {
                    // Only the expression text is printed, never an evaluated value. Non-literal
                    // expressions are printed only while a faces context with an EL context
                    // exists.
                    if (valueExpression.isLiteralText()) {
                        builder.append(valueExpression.getExpressionString());
                    } else {
                        final FacesContext context = FacesContext.getCurrentInstance();
                        if (null != context) {
                            final ELContext elContext = context.getELContext();
                            if (null != elContext) {
                                final Object stringValue = valueExpression.getExpressionString();
                                builder.append(stringValue);
                            }
                        }
                    }
                }
                builder.append(", ");
            }
            builder.append("],");
        }
        if (component.getChildren() != null) {
            builder.append("children=");
            builder.append(component.getChildren());
            builder.append(", ");
        }
        if (component.getFacets() != null) {
            builder.append("facets=");
            builder.append(component.getFacets());
            builder.append(", ");
        }
        if (component.getFamily() != null) {
            builder.append("family=");
            builder.append(component.getFamily());
        }

        builder.append("]");

        return builder.toString();
    }

    /**
     * Private constructor. All methods should be accessed in a static manner.
     */
    private UIComponentUtil()
    {
        // do nothing
    }
}
