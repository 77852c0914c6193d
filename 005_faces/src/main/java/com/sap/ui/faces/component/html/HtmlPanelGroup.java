package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

/**
 * Implementation of {@link javax.faces.component.html.HtmlPanelGroup} compliant with the GIRAF UI Component framework.
 * This component is primarily used to group components.
 * 
 * <h3>Attribute information</h3>
 * 
 * <table><tr><th align="left">Attribute</th><th align="left">Type</th><th>Description</th></tr>
 * <tr><td>layout</td><td>{@link String} (default)</td><td>If a value of "block" is specified, an HTML &lt;div&gt; element surrounds the components.</td></tr>
 * <tr><td>style</td><td>{@link String}</td><td>CSS style(s) to be applied when this component is rendered</td></tr>
 * <tr><td>styleClass</td><td>{@link String}</td><td>CSS style class(es) to be applied when this component is rendered</td></tr>
 * </table>
 * 
 */
public class HtmlPanelGroup extends javax.faces.component.html.HtmlPanelGroup implements Serializable {

    /** Serial version UID */
    private static final long serialVersionUID = -4816597280993099366L;

    /**
     * The component family to which this component belongs.
     */
    public static final String COMPONENT_FAMILY = "javax.faces.Panel";

    /**
     * Enumeration of all possible values for the
     * {@link com.sap.ui.faces.component.html.HtmlPanelGroup#ATTRIBUTE#layout}-attributes.
     */
    public enum LAYOUT {
        /** If this value is set, the layout is block. */
        block
    }

    /**
     * Enumeration of all attributes applicable to HtmlPanelGroup.
     */
    public enum ATTRIBUTE implements AttributeDescriptor {

        /**
         * If a value of "block" is specified, an HTML &lt;div&gt; element surrounds the components. Otherwise an HTML &lt;span&gt; element is
         * used.
         */
        layout(LAYOUT.class),
        /** CSS style(s) to be applied when this component is rendered. */
        style(null),
        /** CSS style class(es) to be applied when this component is rendered. */
        styleClass(null);

        /**
         * Attribute name used as the key. It equals the constant's identifier unless the
         * two-argument constructor is used.
         */
        private final String key;

        /**
         * Raw Class, so the field can hold the LAYOUT enum class or no type at all.
         */
        @SuppressWarnings("rawtypes")
        private final Class type;

        /**
         * No constant in this enum uses the no-argument form, so none gets the String default.
         */
        private ATTRIBUTE() {
            this.key = name();
            this.type = String.class;
        }

        /**
         * layout passes LAYOUT.class. style and styleClass pass null and keep a null type.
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
         * Unchecked cast to the caller's T. For layout it is LAYOUT.class, even though setLayout
         * takes a String such as "block".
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
     * @see javax.faces.component.html.HtmlPanelGroup#COMPONENT_TYPE
     * @deprecated Use {@link #COMPONENT_FAMILY} and {@link #DEFAULT_RENDERER_TYPE} instead.
     */
    @Deprecated
    public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.HtmlPanelGroup");

    /**
     * Creates a new instance of {@link HtmlPanelGroup}.
     */
    public HtmlPanelGroup() {
        // The base constructor runs first so that the default renderer type exists before it is
        // mapped.
        super();
        // Replaces the inherited default renderer type with its mapped form. This must stay after
        // super().
        setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
        }

    // public hub methods

    /**
     * Returns a mutable {@link Map} representing the attributes associated with this {@link HtmlPanelGroup}.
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
     * Returns a mutable {@link Map} of the facets associated with this {@link HtmlPanelGroup}.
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
        // Returns this class's own constant, "javax.faces.Panel".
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
     * If a value of "block" is specified, an HTML &lt;div&gt; element surrounds the components. Otherwise an HTML &lt;span&gt; element is
     * used.
     * 
     * @param layout String
     * @see #LAYOUT
     * @see #ATTRIBUTE#layout
     */
    @Override
    public void setLayout(String layout) {
        // Delegates the raw String. Any value other than "block" is passed through as is.
        super.setLayout(layout);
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
        // Stored under the descriptor key "style" rather than through the inherited setter.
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
        // Stored under the descriptor key "styleClass" rather than through the inherited setter.
        UIComponentUtil.setAttribute(this, ATTRIBUTE.styleClass, styleClass);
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
