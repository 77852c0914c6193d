package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.convert.Converter;

/**
 * Implementation of {@link javax.faces.component.html.HtmlOutputText} compliant with the GIRAF UI Component framework.
 * Embeds HTML content and renders static text within the control.<br>
 * 
 * <h3>Attribute information</h3>
 * 
 * <table><tr><th align="left">Attribute</th><th align="left">Type</th><th>Description</th></tr>
 * <tr><td>converter</td><td>{@link ValueExpression}</td><td>A Converter or the value binding expression pointing to one, that performs data type conversion to/from the String representation required for this component</td></tr>
 * <tr><td>dir</td><td>{@link String}</td><td>Direction indication for text that does not inherit directionality. Valid values are "LTR" (left-to-right) and "RTL" (right-to-left).</td></tr>
 * <tr><td>escape</td><td>{@link Boolean} (default)</td><td>If set to {@code true}, the output will occur nonliterally (will be escaped according to the generated markup language).</td></tr>
 * <tr><td>lang</td><td>{@link String}</td><td>Specification of a code defining the language used in the element's contents</td></tr>
 * <tr><td>style</td><td>{@link String}</td><td>CSS style(s) to be applied when this component is rendered</td></tr>
 * <tr><td>styleClass</td><td>{@link String}</td><td>CSS style class(es) to be applied when this component is rendered</td></tr>
 * <tr><td>title</td><td>{@link String}</td><td>Advisory title information about markup elements generated for this component</td></tr>
 * <tr><td>value</td><td>{@link String}</td><td>The current value of this component</td></tr>
 * </table>
 */
public class HtmlOutputText extends javax.faces.component.html.HtmlOutputText implements Serializable {

    /** Serial version UID */
    private static final long serialVersionUID = 5181189287701172947L;

    /**
     * Enumeration of all attributes applicable to {@link com.sap.ui.faces.component.html.HtmlOutputText}.
     */
    public enum ATTRIBUTE implements AttributeDescriptor {
        
        /** A Converter or the value binding expression pointing to one, that performs data type conversion to/from the String representation required for this component. */
        converter(ValueExpression.class),
        /** Direction indication for text that does not inherit directionality. Valid values are "LTR" (left-to-right) and "RTL" (right-to-left). */
        dir,
        /** If set to {@code true}, the output will occur nonliterally (will be escaped according to the generated markup language). */
        escape(boolean.class),
        /** Specification of a code defining the language used in the element's contents. */
        lang(null),
        /** CSS style(s) to be applied when this component is rendered. */
        style(null),
        /** CSS style class(es) to be applied when this component is rendered. */
        styleClass(null),
        /** Advisory title information about markup elements generated for this component. */
        title,
        /** The current value of this component. */
        value;

        /**
         * Attribute name used as the key; the shorter constructors always set it to the constant's
         * own name.
         */
        private final String key;

        /**
         * Raw Class, so one field can hold String, boolean, ValueExpression or no type at all.
         */
        @SuppressWarnings("rawtypes")
        private final Class type;

        /**
         * Constants declared without arguments (dir, title, value) get String as their type.
         */
        private ATTRIBUTE() {
            // name() is the Java identifier of the constant, e.g. "value" for value.
            this.key = name();
            this.type = String.class;
        }

        /**
         * Used by constants that give an explicit type. An explicit null, as in lang(null) or
         * style(null), leaves the type null rather than falling back to String.
         */
        @SuppressWarnings("rawtypes")
        private ATTRIBUTE(Class type) {
            this.key = name();
            this.type = type;
        }

        /**
         * Allows a key that differs from the constant's identifier. No constant in this enum uses
         * it.
         */
        private ATTRIBUTE(String key, Class type) {
            this.key = key;
            this.type = type;
        }

        /**
         * Returns the key set by the constructor, which is the constant's name unless the
         * two-argument constructor was used.
         */
        @SuppressWarnings("unchecked")
        public String getName() {
            return this.key;
        }

        /**
         * Unchecked cast: the caller chooses T, so a wrong choice fails only where the Class is
         * used. Returns null for constants declared with a null type.
         */
        @SuppressWarnings("unchecked")
        public <T> Class<T> getType() {
            return this.type;
        }
    }

    /**
     * The component family to which this component belongs.
     */
    public static final String COMPONENT_FAMILY = "javax.faces.Output";

    // -------------------------------------------------------------------------
    // constructors
    // -------------------------------------------------------------------------

    /**
     * The legacy component type, identifying the UI component.
     * 
     * @see javax.faces.component.html.HtmlOutputText#COMPONENT_TYPE
     * @deprecated Use {@link #COMPONENT_FAMILY} and {@link #DEFAULT_RENDERER_TYPE} instead.
     */
    @Deprecated
    public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.HtmlOutputText");

    /**
     * Creates a new instance of {@link HtmlOutputText}.
     */
    public HtmlOutputText() {
        // The base constructor runs first so that its default renderer type exists before it is
        // read and mapped below.
        super();
        // Replaces the inherited default renderer type with its mapped form. This must stay after
        // super(), which sets the value being mapped.
        setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
        }

    // hub public methods

    /**
     * Returns a mutable {@link Map} representing the attributes associated with this {@link HtmlOutputText}.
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
     * Returns a mutable {@link Map} of the facets associated with this {@link HtmlOutputText}.
     */
    @Override
    public Map<String, UIComponent> getFacets() {
        return super.getFacets();
    }

    /**
     * Return the component family to which this UIComponent belongs.
     */
    @Override
    public String getFamily() {
        // Returns this class's own constant rather than the inherited family, so it does not
        // depend on what the base class reports.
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
     * A Converter or the value binding expression pointing to one, that performs data type conversion to/from the String
     * representation required for this component. If no converter instance is explicitly specified, the Application.createConverter instance
     * creation method may be called to create one based on the type of the component's value.
     * 
     * @param converter Converter
     * @see #ATTRIBUTE#converter
     */
    @Override
    public void setConverter(Converter converter) {
        super.setConverter(converter);
    }

    /**
     * Direction indication for text that does not inherit directionality. Valid values are "LTR" (left-to-right) and "RTL" (right-to-left).
     * 
     * @param dir String
     * @see #ATTRIBUTE#dir
     */
    @Override
    public void setDir(String dir) {
        super.setDir(dir);
    }

    /**
     * If set to {@code true}, the output will occur nonliterally (will be escaped according to the generated markup language).
     * 
     * @param escape boolean
     * @see #ATTRIBUTE#escape
     */
    @Override
    public void setEscape(boolean escape) {
        super.setEscape(escape);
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
     * Specification of a code defining the language used in the element's contents.
     * 
     * @param lang String
     * @see #ATTRIBUTE#lang
     */
    @Deprecated
    public void setLang(String lang) {
        // Stored through the attribute descriptor rather than the inherited setter, so the value
        // is written under the key ATTRIBUTE.lang gives.
        UIComponentUtil.setAttribute(this, ATTRIBUTE.lang, lang);
    }

    /**
     * Sets the parent of this component and re-applies its id afterwards.
     */
    @Override
    public void setParent(UIComponent parent) {
        // The parent is attached first, so the id below is re-applied while the new parent is in
        // place.
        super.setParent(parent);
        // Reads the id already held by this component. It may be null if none was ever set.
        String id = getId();
        // Writes the same id back through the base setter, so id handling runs again under the new
        // parent. A null id is passed on unchanged.
        super.setId(id);
    }

    /**
     * The rendered property of a UIComponent must be checked by the component during any state transition and during rendering.
     */
    @Override
    public void setRendered(boolean rendered) {
        super.setRendered(rendered);
    }

    /**
     * CSS style(s) to be applied when this component is rendered.
     * 
     * @param style String
     * @see #ATTRIBUTE#style
     */
    @Deprecated
    public void setStyle(String style) {
        // Written through the descriptor key "style" instead of the inherited setter.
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
        // Written through the descriptor key "styleClass" instead of the inherited setter.
        UIComponentUtil.setAttribute(this, ATTRIBUTE.styleClass, styleClass);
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
     * Set the current value of this component.
     */
    @Override
    public void setValue(Object value) {
        super.setValue(value);
    }

    /**
     * Returns a String representation of this component.
     */
    @Deprecated
    public String toString() {
        // Passes the inherited bindings map along, so value expressions appear in the text as well
        // as plain attributes.
        return UIComponentUtil.toString(this, bindings);
    }

}
