package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.MethodBinding;

/**
 * <p>
 * Implementation of {@link javax.faces.component.html.HtmlSelectBooleanCheckbox} compliant with the GIRAF UI Component framework. 
 * Allows the user to toggle the selection of a single option.<br>
 * 
 * <h3>Attribute information</h3>
 * 
 * <table><tr><th align="left">Attribute</th><th align="left">Type</th><th>Description</th></tr>
 * <tr><td>accesskey</td><td>{@link String}</td><td>Access key that, when pressed, transfers focus to this element</td></tr>
 * <tr><td>converter</td><td>{@link ValueExpression}</td><td>A Converter or the value binding expression pointing to one, that performs data type conversion to/from the String representation required for this component</td></tr>
 * <tr><td>converterMessage</td><td>{@link String}</td><td>A String that is registered on the FacesContext if conversion of the submitted value fails</td></tr>
 * <tr><td>dir</td><td>{@link String}</td><td>Direction indication for text that does not inherit directionality. Valid values are "LTR" (left-to-right) and "RTL" (right-to-left).</td></tr>
 * <tr><td>disabled</td><td>{@link Boolean}</td><td>If true: indicates that this component is disabled</td></tr>
 * <tr><td>immediate</td><td>{@link Boolean}</td><td>Set this to true if input should happen immediately</td></tr>
 * <tr><td>label</td><td>{@link String}</td><td>An optional localized user presentable name for this component</td></tr>
 * <tr><td>lang</td><td>{@link String}</td><td>The base language of this document</td></tr>
 * <tr><td>onblur</td><td>{@link String}</td><td>The client-side JavaScript code to execute when this component loses focus</td></tr>
 * <tr><td>onchange</td><td>{@link String}</td><td>The client-side JavaScript code to execute when this component loses focus and its value has changed since gaining focus</td></tr>
 * <tr><td>onclick</td><td>{@link String}</td><td>The client-side JavaScript event that is fired when the element is clicked by the user</td></tr>
 * <tr><td>ondblclick</td><td>{@link String}</td><td>The client-side JavaScript event that is fired when the element is double-clicked by the user</td></tr>
 * <tr><td>onfocus</td><td>{@link String}</td><td>The client-side JavaScript code to execute when this component receives focus</td></tr>
 * <tr><td>onkeydown</td><td>{@link String}</td><td>The client-side JavaScript event that is fired when a key is pressed down over the element</td></tr>
 * <tr><td>onkeypress</td><td>{@link String}</td><td>The client-side JavaScript event that is fired when a key is pressed and released over the element</td></tr>
 * <tr><td>onkeyup</td><td>{@link String}</td><td>The client-side JavaScript event that is fired when a key is released over the element</td></tr>
 * <tr><td>onmousedown</td><td>{@link String}</td><td>The client-side JavaScript event that is fired when the mouse button is pressed down over the element</td></tr>
 * <tr><td>onmousemove</td><td>{@link String}</td><td>The client-side JavaScript event that is fired when the mouse button is moved while over the element</td></tr>
 * <tr><td>onmouseout</td><td>{@link String}</td><td>The client-side JavaScript event that is fired when the mouse is moved off the element</td></tr>
 * <tr><td>onmouseover</td><td>{@link String}</td><td>The client-side JavaScript event that is fired when theelement moves into the display area of the tool tip element</td></tr>
 * <tr><td>onmouseup</td><td>{@link String}</td><td>The client-side JavaScript event that is fired when the mouse button is released over the element</td></tr>
 * <tr><td>onselect</td><td>{@link String}</td><td>The client-side JavaScript code to execute when text within this component is selected by the user</td></tr>
 * <tr><td>readonly</td><td>{@link Boolean}</td><td>If true: indicates that the user cannot modify this component</td></tr>
 * <tr><td>required</td><td>{@link Boolean}</td><td>Flag indicating that this component must have a value during validation</td></tr>
 * <tr><td>requiredMessage</td><td>{@link String}</td><td>An error message to be used if this component is required but has not been supplied a local value</td></tr>
 * <tr><td>style</td><td>{@link String}</td><td>CSS style(s) to be applied when this component is rendered</td></tr>
 * <tr><td>styleClass</td><td>{@link String}</td><td>CSS style class(es) to be applied when this component is rendered</td></tr>
 * <tr><td>tabindex</td><td>{@link String}</td><td>Position of this component in the tabbing order of the current document (must have a value between 0 and 32767)</td></tr>
 * <tr><td>title</td><td>{@link String}</td><td>Advisory title information about markup elements generated for this component</td></tr>
 * <tr><td>validatorMessage</td><td>{@link String}</td><td>A String that is registered on the FacesContext if validation fails</td></tr>
 * <tr><td>value</td><td>{@link Boolean} (default)</td><td>The current value of this component (either true or false)</td></tr>
 * </table>
 * 
 */
public class HtmlSelectBooleanCheckbox extends javax.faces.component.html.HtmlSelectBooleanCheckbox implements Serializable {

	/** Serial version UID */
	private static final long serialVersionUID = 5858022425258584294L;

	/**
	 * The component family to which this component belongs.
	 */
	public static final String COMPONENT_FAMILY = "javax.faces.SelectBoolean";

    /**
     * Enumeration of all attributes applicable to {@link com.sap.ui.faces.component.html.HtmlSelectBooleanCheckbox}.
     */
    public enum ATTRIBUTE implements AttributeDescriptor {

        /** Access key that, when pressed, transfers focus to this element, */
        accesskey,
        /** A Converter or the value binding expression pointing to one, that performs data type conversion to/from the String
         * representation required for this component. */
        converter(ValueExpression.class),
        /** A String that is registered on the FacesContext if conversion of the submitted value fails. */
        converterMessage,
        /** Direction indication for text that does not inherit directionality. Valid values are "LTR" (left-to-right) and "RTL"
         * (right-to-left). */
        dir,
        /** If true: indicates that this component is disabled. */
        disabled(boolean.class),
        /** Set this to true if input should happen immediately. */
        immediate(boolean.class),
        /** An optional localized user presentable name for this component. */
        label,
        /** The base language of this document. */
        lang(null),
        /** The client-side JavaScript code to execute when this component loses focus. */
        onblur(null),
        /** The client-side JavaScript code to execute when this component loses focus and its value has changed since gaining focus. */
        onchange(null),
        /** The client-side JavaScript event that is fired when the element is clicked by the user. */
        onclick(null),
        /** The client-side JavaScript event that is fired when the element is double-clicked by the user. */
        ondblclick(null),
        /** The client-side JavaScript code to execute when this component receives focus. */
        onfocus(null),
        /** The client-side JavaScript event that is fired when a key is pressed down over the element. */
        onkeydown(null),
        /** The client-side JavaScript event that is fired when a key is pressed and released over the element. */
        onkeypress(null),
        /** The client-side JavaScript event that is fired when a key is released over the element. */
        onkeyup(null),
        /** The client-side JavaScript event that is fired when the mouse button is pressed down over the element. */
        onmousedown(null),
        /** The client-side JavaScript event that is fired when the mouse button is moved while over the element. */
        onmousemove(null),
        /** The client-side JavaScript event that is fired when the mouse is moved off the element. */
        onmouseout(null),
        /** The client-side JavaScript event that is fired when theelement moves into the display area of the tool tip element. */
        onmouseover(null),
        /** The client-side JavaScript event that is fired when the mouse button is released over the element. */
        onmouseup(null),
        /** The client-side JavaScript code to execute when text within this component is selected by the user. */
        onselect(null),
        /** If true: indicates that the user cannot modify this component. */
        readonly(boolean.class),
        /** Flag indicating that this component must have a value during validation. */
        required(boolean.class),
        /** An error message to be used if this component is required but has not been supplied a local value. */
        requiredMessage,
        /** CSS style(s) to be applied when this component is rendered. */
        style(null),
        /** CSS style class(es) to be applied when this component is rendered. */
        styleClass(null),
        /** Position of this component in the tabbing order of the current document (must have a value between 0 and 32767). */
        tabindex(null),
        /** Advisory title information about markup elements generated for this component. */
        title,
        /** A String that is registered on the FacesContext if validation fails. */
        validatorMessage,
        /** The current value of this component (either true or false). */
        value(boolean.class);

        /**
         * Attribute name used as the key. It equals the constant's identifier unless the
         * two-argument constructor is used.
         */
        private final String key;

        /**
         * Raw Class, so the field can hold String, boolean, ValueExpression or no type at all.
         */
        @SuppressWarnings("rawtypes")
        private final Class type;

        /**
         * Constants declared without arguments, such as label or title, get String as their
         * type. value declares its boolean type explicitly.
         */
        private ATTRIBUTE() {
            // name() gives the identifier, e.g. "requiredMessage".
            this.key = name();
            this.type = String.class;
        }

        /**
         * Used by the typed constants. Those passing null, such as the event handlers, keep a null
         * type.
         */
        @SuppressWarnings("rawtypes")
        private ATTRIBUTE(Class type) {
            this.key = name();
            this.type = type;
        }

        /**
         * Lets the key differ from the identifier. No constant here uses it.
         */
        private ATTRIBUTE(String key, Class type) {
            this.key = key;
            this.type = type;
        }

        /**
         * Returns the key chosen in the constructor.
         */
        @SuppressWarnings("unchecked")
        public String getName() {
            return this.key;
        }

        /**
         * Unchecked cast to the caller's T. Returns null for constants declared with a null type.
         */
        @SuppressWarnings("unchecked")
        public <T> Class<T> getType() {
            return this.type;
        }
    }

        // -------------------------------------------------------------------------
        // constructors
        // -------------------------------------------------------------------------

        /**
         * The legacy component type, identifying the UI component.
         * 
         * @see javax.faces.component.html.HtmlSelectBooleanCheckbox#COMPONENT_TYPE
         * @deprecated Use {@link #COMPONENT_FAMILY} and {@link #DEFAULT_RENDERER_TYPE} instead.
         */
        @Deprecated
        public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.HtmlSelectBooleanCheckbox");

        /**
         * Creates a new instance of {@link HtmlSelectBooleanCheckbox}.
         */
	public HtmlSelectBooleanCheckbox() {
	    // The base constructor must run first so that its default renderer type can be read and
	    // mapped.
	    super();
	    // Replaces the inherited default renderer type with its mapped form.
	    setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
	}

	/**
	 * Conversion failures leave this method only as com.sap.ui.faces.convert.ConverterException.
	 * Other exception types propagate unchanged.
	 */
	protected Object getConvertedValue(FacesContext context, Object newSubmittedValue) throws ConverterException {
		// Conversion itself is left entirely to the base class. Only the exception type is
		// adjusted.
		try {
			// A successful result, including null, is returned unchanged.
			return super.getConvertedValue(context, newSubmittedValue);
		} catch (ConverterException e) {
			// wrap non-GIRAF ConverterExceptions
			throw e instanceof com.sap.ui.faces.convert.ConverterException ? e : new com.sap.ui.faces.convert.ConverterException(e);
		}
		}

        // public hub methods

        /**
         * Returns a mutable {@link Map} representing the attributes associated with this {@link HtmlSelectBooleanCheckbox}.
         * 
         * @see #ATTRIBUTE
         */
        @Override
        public Map<String, Object> getAttributes() {
            return super.getAttributes();
        }

        /**
         * Returns the number of children of this Component
         */
        @Override
        public int getChildCount() {
            return super.getChildCount();
        }

        /**
         * Returns a List of the children components we may have.
         */
        @Override
        public List<UIComponent> getChildren() {
            return super.getChildren();
        }

        /**
         * Returns a mutable {@link Map} of the facets associated with this {@link HtmlSelectBooleanCheckbox}.
         */
        @Override
        public Map<String, UIComponent> getFacets() {
            return super.getFacets();
        }

        /**
         * Return the component family to which this UIComponent belongs.
         */
	public String getFamily() {
	    // Returns this class's constant, "javax.faces.SelectBoolean". Unlike the other getters,
	    // this method has no @Override annotation.
	    return COMPONENT_FAMILY;
	    }	 

        /**
         * Gets the id of this component.
         */
        @Override
        public String getId() {
            return super.getId();
        }

        /**
         * Returns the parent component of this component.
         */
        @Override
        public UIComponent getParent() {
            return super.getParent();
        }

        /**
         * Gets the renderType of this component.
         */
        @Override
        public String getRendererType() {
            return super.getRendererType();
        }

        /**
         * Whether this component renders its children by itself or not.
         */
        @Override
        public boolean getRendersChildren() {
            return super.getRendersChildren();
        }

        /**
         * Gets the rendered of this component.
         */
        @Override
        public boolean isRendered() {
            return super.isRendered();
        }

        // hub property/value setters

        /**
         * Access key that, when pressed, transfers focus to this element.
         * 
         * @param accesskey String
         * @see #ATTRIBUTE#accesskey
         */
        @Override
        public void setAccesskey(String accesskey) {
            // Delegates unchanged to the base setter.
            super.setAccesskey(accesskey);
        }

        /**
         * A Converter or the value binding expression pointing to one, that performs data type conversion to/from the String representation
         * required for this component. If no converter instance is explicitly specified, the Application.createConverter instance creation
         * method may be called to create one based on the type of the component's value.
         * 
         * @param converter Converter
         * @see #ATTRIBUTE#converter
         */
        @Override
        public void setConverter(Converter converter) {
            super.setConverter(converter);
        }

        /**
         * A String that is registered on the FacesContext if conversion of the submitted value fails.
         * 
         * @param converterMessage String
         * @see #ATTRIBUTE#converterMessage
         */
        @Override
        public void setConverterMessage(String converterMessage) {
            super.setConverterMessage(converterMessage);
        }

        /**
         * Direction indication for text that does not inherit directionality. Valid values are "LTR" (left-to-right) and "RTL"
         * (right-to-left).
         * 
         * @param dir String
         * @see #ATTRIBUTE#dir
         */
        @Override
        public void setDir(String dir) {
            super.setDir(dir);
        }

        /**
         * If true: indicates that this component is disabled.
         * 
         * @param disabled boolean
         * @see #ATTRIBUTE#disabled
         */
        @Override
        public void setDisabled(boolean disabled) {
            super.setDisabled(disabled);
        }

        /**
         * Sets the value of the id attribute on this Component. The component identifier must have the following properties:
         * <ul>
         * <li>Not be a zero-length String</li>
         * <li>First character must be a letter or an underscore (_)</li>
         * <li>Subsequent characters must be a letter, underscore (_), dash (-), or a digit</li>
         * <li>Component identifiers should be unique within the closest parent component that is a naming container. </li>
         * </ul>
         */
        @Override
        public void setId(String id) {
            super.setId(id);
        }

        /**
         * Set this to true if input should happen immediately.
         * 
         * @param immediate boolean
         * @see #ATTRIBUTE#immediate
         */
        @Override
        public void setImmediate(boolean immediate) {
            super.setImmediate(immediate);
        }

        /**
         * An optional localized user presentable name for this component.
         * 
         * @param label String
         * @see #ATTRIBUTE#label
         */
        @Override
        public void setLabel(String label) {
            super.setLabel(label);
        }

        /**
         * The base language of this document.
         * 
         * @param lang String
         * @see #ATTRIBUTE#lang
         */
        @Deprecated
        public void setLang(String lang) {
            // Stored under the descriptor key "lang" rather than through an inherited setter.
            UIComponentUtil.setAttribute(this, ATTRIBUTE.lang, lang);
        }

        /**
         * The client-side JavaScript code to execute when this component loses focus.
         * 
         * @param onblur String
         * @see #ATTRIBUTE#onblur
         */
        @Deprecated
        public void setOnblur(String onblur) {
            // The event-handler setters from here to setOnselect store their script strings under
            // descriptor keys named after each attribute. No script content is checked.
            UIComponentUtil.setAttribute(this, ATTRIBUTE.onblur, onblur);
        }

        /**
         * The client-side JavaScript code to execute when this component loses focus and its value has changed since gaining focus.
         * 
         * @param onchange String
         * @see #ATTRIBUTE#onchange
         */
        @Deprecated
        public void setOnchange(String onchange) {
            UIComponentUtil.setAttribute(this, ATTRIBUTE.onchange, onchange);
        }

        /**
         * The client-side JavaScript event that is fired when the element is clicked by the user.
         * 
         * @param onclick String
         * @see #ATTRIBUTE#onclick
         */
        @Deprecated
        public void setOnclick(String onclick) {
            UIComponentUtil.setAttribute(this, ATTRIBUTE.onclick, onclick);
        }

        /**
         * The client-side JavaScript event that is fired when the element is double-clicked by the user.
         * 
         * @param ondblclick String
         * @see #ATTRIBUTE#ondblclick
         */
        @Deprecated
        public void setOndblclick(String ondblclick) {
            UIComponentUtil.setAttribute(this, ATTRIBUTE.ondblclick, ondblclick);
        }

        /**
         * The client-side JavaScript code to execute when this component receives focus.
         * 
         * @param onfocus String
         * @see #ATTRIBUTE#onfocus
         */
        @Deprecated
        public void setOnfocus(String onfocus) {
            UIComponentUtil.setAttribute(this, ATTRIBUTE.onfocus, onfocus);
        }

        /**
         * The client-side JavaScript event that is fired when a key is pressed down over the element.
         * 
         * @param onkeydown String
         * @see #ATTRIBUTE#onkeydown
         */
        @Deprecated
        public void setOnkeydown(String onkeydown) {
            UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeydown, onkeydown);
        }

        /**
         * The client-side JavaScript event that is fired when a key is pressed and released over the element.
         * 
         * @param onkeypress String
         * @see #ATTRIBUTE#onkeypress
         */
        @Deprecated
        public void setOnkeypress(String onkeypress) {
            UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeypress, onkeypress);
        }

        /**
         * The client-side JavaScript event that is fired when a key is released over the element.
         * 
         * @param onkeyup String
         * @see #ATTRIBUTE#onkeyup
         */
        @Deprecated
        public void setOnkeyup(String onkeyup) {
            UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeyup, onkeyup);
        }

        /**
         * The client-side JavaScript event that is fired when the mouse button is pressed down over the element.
         * 
         * @param onmousedown String
         * @see #ATTRIBUTE#onmousedown
         */
        @Deprecated
        public void setOnmousedown(String onmousedown) {
            UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousedown, onmousedown);
        }

        /**
         * The client-side JavaScript event that is fired when the mouse button is moved while over the element.
         * 
         * @param onmousemove String
         * @see #ATTRIBUTE#onmousemove
         */
        @Deprecated
        public void setOnmousemove(String onmousemove) {
            UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousemove, onmousemove);
        }

        /**
         * The client-side JavaScript event that is fired when the mouse is moved off the element.
         * 
         * @param onmouseout String
         * @see #ATTRIBUTE#onmouseout
         */
        @Deprecated
        public void setOnmouseout(String onmouseout) {
            UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseout, onmouseout);
        }

        /**
         * The client-side JavaScript event that is fired when theelement moves into the display area of the tool tip element.
         * 
         * @param onmouseover String
         * @see #ATTRIBUTE#onmouseover
         */
        @Deprecated
        public void setOnmouseover(String onmouseover) {
            UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseover, onmouseover);
        }

        /**
         * The client-side JavaScript event that is fired when the mouse button is released over the element.
         * 
         * @param onmouseup String
         * @see #ATTRIBUTE#onmouseup
         */
        @Deprecated
        public void setOnmouseup(String onmouseup) {
            UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseup, onmouseup);
        }

        /**
         * The client-side JavaScript code to execute when text within this component is selected by the user.
         * 
         * @param onselect String
         * @see #ATTRIBUTE#onselect
         */
        @Deprecated
        public void setOnselect(String onselect) {
            UIComponentUtil.setAttribute(this, ATTRIBUTE.onselect, onselect);
        }

        /**
         * Sets the parent of this component and re-applies its id afterwards.
         */
        @Override
        public void setParent(UIComponent parent) {
            // The parent is attached before the id is re-applied.
            super.setParent(parent);
            // This may be null if no id was assigned.
            String id = getId();
            // Writes the same id back so id handling runs again under the new parent. A null id is
            // passed on unchanged.
            super.setId(id);
        }

        /**
         * If true: indicates that the user cannot modify this component.
         * 
         * @param readonly boolean
         * @see #ATTRIBUTE#readonly
         */
        @Override
        public void setReadonly(boolean readonly) {
            super.setReadonly(readonly);
        }

        /**
         * The rendered property of a UIComponent must be checked by the component during any state transition and during rendering.
         */
        @Override
        public void setRendered(boolean rendered) {
            super.setRendered(rendered);
        }

        /**
         * Flag indicating that this component must have a value during validation.
         * 
         * @param required boolean
         * @see #ATTRIBUTE#required
         */
        @Override
        public void setRequired(boolean required) {
            super.setRequired(required);
        }

        /**
         * An error message to be used if this component is required but has not been supplied a local value.
         * 
         * @param requiredMessage String
         * @see #ATTRIBUTE#requiredMessage
         */
        @Override
        public void setRequiredMessage(String requiredMessage) {
            super.setRequiredMessage(requiredMessage);
        }

        /**
         * CSS style(s) to be applied when this component is rendered.
         * 
         * @param style String
         * @see #ATTRIBUTE#style
         */
        @Deprecated
        public void setStyle(String style) {
            // Stored under the descriptor key "style".
            UIComponentUtil.setAttribute(this, ATTRIBUTE.style, style);
        }

        /**
         * CSS style class(es) to be applied when this component is rendered.
         * 
         * @param styleClass String
         * @see #ATTRIBUTE#styleClass
         */
        @Deprecated
        public void setStyleClass(String styleClass) {
            // Stored under the descriptor key "styleClass".
            UIComponentUtil.setAttribute(this, ATTRIBUTE.styleClass, styleClass);
        }

        /**
         * Position of this component in the tabbing order of the current document (must have a value between 0 and 32767).
         * 
         * @param tabindex String
         * @see #ATTRIBUTE#tabindex
         */
        @Deprecated
        public void setTabindex(String tabindex) {
            // Stored as a String under "tabindex". The stated range of 0 to 32767 is not checked
            // here.
            UIComponentUtil.setAttribute(this, ATTRIBUTE.tabindex, tabindex);
        }

        /**
         * Advisory title information about markup elements generated for this component.
         * 
         * @param title String
         * @see #ATTRIBUTE#title
         */
        @Override
        public void setTitle(String title) {
            super.setTitle(title);
        }

        /**
         * Specifies a single method binding, pointing to a method accepting a FacesContext, a UIComponent and an Object,
         * representing the parameters to pass to the validator.
         * 
         * @param validatorExpression the method binding of the validator
         * @deprecated Use {@link javax.faces.component.UIInput#addValidator} instead.
         */
        @Override
        @Deprecated
        public void setValidator(MethodBinding validatorExpression) {
            // Delegates the deprecated MethodBinding form unchanged.
            super.setValidator(validatorExpression);
        }

        /**
         * A String that is registered on the FacesContext if validation fails.
         * 
         * @param validatorMessage String
         * @see #ATTRIBUTE#validatorMessage
         */
        @Override
        public void setValidatorMessage(String validatorMessage) {
            super.setValidatorMessage(validatorMessage);
        }

        /**
         * The current value of this component (either true or false).
         */
        @Override
        public void setValue(Object value) {
            // Delegates unchanged. Any Object is accepted here, not only Boolean.
            super.setValue(value);
        }

        /**
         * Sets the method binding that is invoked when the value of this component changes.
         * 
         * @param binding A method binding that will be invoked with a ValueChangeEvent.
         * @deprecated Relies on the deprecated {@link MethodBinding}.
         */
        @Override
        @Deprecated
        public void setValueChangeListener(MethodBinding binding) {
            // Delegates the deprecated MethodBinding form unchanged.
            super.setValueChangeListener(binding);
        }

        /**
         * Returns a String representation of this component.
         */
        @Deprecated
        public String toString() {
            // Includes the inherited bindings map in the text.
            return UIComponentUtil.toString(this, bindings);
        }

}
