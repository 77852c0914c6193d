package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

/**
 * Implementation of {@link javax.faces.component.html.HtmlPanelGrid} compliant with the GIRAF UI Component framework.{@link HtmlPanelGrid}
 * renders its children in an HTML table.<br>
 * The following facets are also useful where the value is expected to be text and should be located outside the table:
 * <ul>
 * <li>caption, the caption for the table</li>
 * <li>header, the header for the table</li>
 * <li>footer, the footer for the table</li>
 * </ul>
 * 
 * <h3>Attribute information</h3>
 * 
 * <table>
 * <tr>
 * <th align="left">Attribute</th>
 * <th align="left">Type</th>
 * <th>Description</th>
 * </tr>
 * <tr>
 * <td>bgcolor</td>
 * <td>{@link String}</td>
 * <td>The background color of the generated table.</td>
 * </tr>
 * <tr>
 * <td>border</td>
 * <td>{@link Integer}</td>
 * <td>The width (in pixels) of the frame around the table.</td>
 * </tr>
 * <tr>
 * <td>captionClass</td>
 * <td>{@link String}</td>
 * <td>The space separated list of classes of the caption for this HtmlPanelGrid.</td>
 * </tr>
 * <tr>
 * <td>captionStyle</td>
 * <td>{@link String}</td>
 * <td>The CSS style(s) to be applied to the caption for this HtmlPanelGrid.</td>
 * </tr>
 * <tr>
 * <td>cellpadding</td>
 * <td>{@link String}</td>
 * <td>The width (in pixels) between the border of the cell and its contents.</td>
 * </tr>
 * <tr>
 * <td>cellspacing</td>
 * <td>{@link String}</td>
 * <td>The spacing between cells.</td>
 * </tr>
 * <tr>
 * <td>columnClasses</td>
 * <td>{@link String}</td>
 * <td>The comma separated list of classes to be applied to one or more columns in the table.</td>
 * </tr>
 * <tr>
 * <td>columns</td>
 * <td>{@link Integer}</td>
 * <td>The number of columns to be shown from the child UIComponents attached to this UIComponent.</td>
 * </tr>
 * <tr>
 * <td>dir</td>
 * <td>{@link String}</td>
 * <td>Direction indication for text that does not inherit directionality.<br>
 * Valid values are:
 * <ul>
 * <li>LTR, left-to-right text or table</li>
 * <li>RTL, right-to-left text or table</li>
 * </ul>
 * </td>
 * </tr>
 * <tr>
 * <td>footerClass</td>
 * <td>{@link String}</td>
 * <td>The space separated list of classes of the footer for this HtmlPanelGrid.</td>
 * </tr>
 * <tr>
 * <td>frame</td>
 * <td>{@link String}</td>
 * <td>Specifies which external HTML frame borders are rendered.<br>
 * Valid values are:
 * <ul>
 * <li>none</li>
 * <li>above</li>
 * <li>below</li>
 * <li>hsides, horizontal sides</li>
 * <li>vsides, vertical sites</li>
 * <li>lhs, left-hand side</li>
 * <li>rhs, right-hand side</li>
 * <li>box</li>
 * <li>border</li>
 * </ul>
 * </td>
 * </tr>
 * <tr>
 * <td>headerClass</td>
 * <td>{@link String}</td>
 * <td>The space separated list of classes of the header for this HtmlPanelGrid.</td>
 * </tr>
 * <tr>
 * <td>lang</td>
 * <td>{@link String}</td>
 * <td>The language defining the code used in the element's contents.</td>
 * </tr>
 * <tr>
 * <td>onclick</td>
 * <td>{@link String}</td>
 * <td>The client-side JavaScript event that is fired when the element is clicked by the user.</td>
 * </tr>
 * <tr>
 * <td>ondblclick</td>
 * <td>{@link String}</td>
 * <td>The client-side JavaScript event that is fired when the element is double-clicked by the user.</td>
 * </tr>
 * <tr>
 * <td>onkeydown</td>
 * <td>{@link String}</td>
 * <td>The client-side JavaScript event that is fired when a key is pressed down over the element.</td>
 * </tr>
 * <tr>
 * <td>onkeypress</td>
 * <td>{@link String}</td>
 * <td>The client-side JavaScript event that is fired when a key is pressed and released over the element.</td>
 * </tr>
 * <tr>
 * <td>onkeyup</td>
 * <td>{@link String}</td>
 * <td>The client-side JavaScript event that is fired when a key is released over the element.</td>
 * </tr>
 * <tr>
 * <td>onmousedown</td>
 * <td>{@link String}</td>
 * <td>The client-side JavaScript event that is fired when the mouse button is pressed down over the element.</td>
 * </tr>
 * <tr>
 * <td>onmousemove</td>
 * <td>{@link String}</td>
 * <td>The client-side JavaScript event that is fired when the mouse button is moved while over the element.</td>
 * </tr>
 * <tr>
 * <td>onmouseout</td>
 * <td>{@link String}</td>
 * <td>The client-side JavaScript event that is fired when the mouse is moved off the element.</td>
 * </tr>
 * <tr>
 * <td>onmouseover</td>
 * <td>{@link String}</td>
 * <td>The client-side JavaScript event that is fired when theelement moves into the display area of the tool tip element.</td>
 * </tr>
 * <tr>
 * <td>onmouseup</td>
 * <td>{@link String}</td>
 * <td>The client-side JavaScript event that is fired when the mouse button is released over the element.</td>
 * </tr>
 * <tr>
 * <td>rowClasses</td>
 * <td>{@link String}</td>
 * <td>The comma separated list of classes to be applied to one or more of the rows and columns in the table.</td>
 * </tr>
 * <tr>
 * <td>rules</td>
 * <td>{@link String}</td>
 * <td>Specifies which interior HTML frame rules are rendered. <br>
 * Valid values are:
 * <ul>
 * <li>none, no rules, default</li>
 * <li>groups, rules between row/col groups only</li>
 * <li>rows, rules between rows only</li>
 * <li>cols, rules between cols only</li>
 * <li>all, rules between all rows and cols</li>
 * </ul>
 * </td>
 * </tr>
 * <tr>
 * <td>style</td>
 * <td>{@link String}</td>
 * <td>The CSS style(s) to be applied to the table.</td>
 * </tr>
 * <tr>
 * <td>styleClass</td>
 * <td>{@link String}</td>
 * <td>The space separated list of CSS style class(es) to be applied to the table.<br>
 * This value must be passed through as the HTML class attribute.</td>
 * </tr>
 * <tr>
 * <td>summary</td>
 * <td>{@link String}</td>
 * <td>Summary description of this component.</td>
 * </tr>
 * <tr>
 * <td>tabindex</td>
 * <td>{@link String}</td>
 * <td>The position of this component in the tabbing order for the current document.<br>
 * This attribute must have a value between 0 and 32767.</td>
 * </tr>
 * <tr>
 * <td>title</td>
 * <td>{@link String}</td>
 * <td>Advisory message about elements generated for this component.</td>
 * </tr>
 * <tr>
 * <td>width</td>
 * <td>{@link String}</td>
 * <td>The width attribute of the generated table.</td>
 * </tr>
 * </table>
 * 
 * <h3>Facet information</h3>
 * <table>
 * <tr>
 * <th align="left">Name</th>
 * <th>Description</th>
 * </tr>
 * <tr>
 * <td>caption</td>
 * <td>The caption for the table.</td>
 * </tr>
 * <tr>
 * <td>footer</td>
 * <td>The footer for the table.</td>
 * </tr>
 * <tr>
 * <td>header</td>
 * <td>The header for the table.</td>
 * </tr>
 * </table>
 * 
 */
public class HtmlPanelGrid extends javax.faces.component.html.HtmlPanelGrid implements Serializable {

    /** Serial version UID */
    private static final long serialVersionUID = -4802630108429394755L;

    /**
     * Family reported by getFamily. The shared "javax.faces.Panel" family means this grid and
     * HtmlPanelGroup report the same family.
     */
    public static final String COMPONENT_FAMILY = "javax.faces.Panel";

    /**
     * Enumeration of all attributes applicable to {@link com.sap.ui.faces.component.html.HtmlPanelGrid}.
     */
    public enum ATTRIBUTE implements AttributeDescriptor {

        /** The background color of the generated table. */
        bgcolor(null),
        /** The width (in pixels) of the frame around the table. */
        border,
        /** The space separated list of classes of the caption for this HtmlPanelGrid. */
        captionClass(null),
        /** The CSS style(s) to be applied to the caption for this HtmlPanelGrid. */
        captionStyle(null),
        /** The width (in pixels) between the border of the cell and its contents. */
        cellpadding(int.class),
        /** The spacing between cells. */
        cellspacing(int.class),
        /** The comma separated list of classes to be applied to one or more columns in the table. */
        columnClasses(null),
        /** The number of columns to be shown from the child UIComponents attached to this UIComponent. */
        columns(int.class),
        /**
         * Direction indication for text that does not inherit directionality.<br>
         * Valid values are:
         * <ul>
         * <li>LTR, left-to-right text or table</li>
         * <li>RTL, right-to-left text or table</li>
         * </ul>
         */
        dir(null),
        /** The space separated list of classes of the footer for this HtmlPanelGrid. */
        footerClass(null),
        /**
         * Specifies which external HTML frame borders are rendered.<br>
         * Valid values are:
         * <ul>
         * <li>none</li>
         * <li>above</li>
         * <li>below</li>
         * <li>hsides, horizontal sides</li>
         * <li>vsides, vertical sites</li>
         * <li>lhs, left-hand side</li>
         * <li>rhs, right-hand side</li>
         * <li>box</li>
         * <li>border</li>
         * </ul>
         */
        frame(null),
        /** The space separated list of classes of the header for this HtmlPanelGrid. */
        headerClass(null),
        /** The language defining the code used in the element's contents. */
        lang(null),
        /** The client-side JavaScript event that is fired when the element is clicked by the user. */
        onclick(null),
        /** The client-side JavaScript event that is fired when the element is double-clicked by the user. */
        ondblclick(null),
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
        /** The comma separated list of classes to be applied to one or more of the rows and columns in the table. */
        rowClasses(null),
        /**
         * Specifies which interior HTML frame rules are rendered.<br>
         * Valid values are:
         * <ul>
         * <li>none, no rules, default</li>
         * <li>groups, rules between row/col groups only</li>
         * <li>rows, rules between rows only</li>
         * <li>cols, rules between cols only</li>
         * <li>all, rules between all rows and cols</li>
         * </ul>
         */
        rules(null),
        /** The CSS style(s) to be applied to the table. */
        style(null),
        /** The space separated list of CSS style class(es) to be applied to the table.<br>
         * This value must be passed through as the HTML class attribute. */
        styleClass(null),
        /** Summary description of this component. */
        summary,
        /** The position of this component in the tabbing order for the current document.<br>
         * This attribute must have a value between 0 and 32767. */
        tabindex(null),
        /** Advisory message about elements generated for this component. */
        title,
        /** The width attribute of the generated table. */
        width;

        /**
         * Attribute name used as the key. It equals the constant's identifier unless the
         * two-argument constructor is used.
         */
        private final String key;

        /**
         * Raw Class, so one field can hold int, String or no type at all.
         */
        @SuppressWarnings("rawtypes")
        private final Class type;

        /**
         * Constants declared without arguments (border, summary, title, width) get String as their
         * type.
         */
        private ATTRIBUTE() {
            // name() gives the identifier, e.g. "width".
            this.key = name();
            this.type = String.class;
        }

        /**
         * Used by constants that give a type. Those passing null, such as bgcolor(null), keep a
         * null type and do not fall back to String.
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
         * Unchecked cast to the caller's T, so a mismatch only fails where the Class is used.
         * Returns null for constants declared with a null type.
         */
        @SuppressWarnings("unchecked")
        public <T> Class<T> getType() {
            return this.type;
        }
    }

    /**
     * Enumeration of all facets of {@link com.sap.ui.faces.component.html.HtmlPanelGrid}.
     */
    public enum FACET {
        /** The caption for the table. */
        caption,
        /** The footer for the table. */
        footer,
        /** The header for the table. */
        header;

        /**
         * Returns name() explicitly, so each constant's string form is exactly "caption", "footer"
         * or "header". These strings serve as facet keys in getFacets().
         */
        public String toString() {
            return name();
        }
    }

    // -------------------------------------------------------------------------
    // constructors
    // -------------------------------------------------------------------------

    /**
     * The legacy component type, identifying the UI component.
     * 
     * @see javax.faces.component.html.HtmlPanelGrid#COMPONENT_TYPE
     * @deprecated Use {@link #COMPONENT_FAMILY} and {@link #DEFAULT_RENDERER_TYPE} instead.
     */
    @Deprecated
    public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.HtmlPanelGrid");

    /**
     * Creates a new instance of {@link HtmlPanelGrid}.
     */
    public HtmlPanelGrid() {
        // The base constructor must run first so that its default renderer type is available to be
        // mapped.
        super();
        // Replaces the inherited default renderer type with its mapped form. Reading
        // super.getRendererType() before this line yields the unmapped value.
        setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
        }

    // hub public methods

    /**
     * Returns a mutable {@link Map} representing the attributes associated with this {@link HtmlPanelGrid}.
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
     * Returns a mutable {@link Map} of the facets associated with this {@link HtmlPanelGrid}.
     */
    @Override
    public Map<String, UIComponent> getFacets() {
        return super.getFacets();
    }

    /**
     * Gets the component family.
     * 
     * @return the component family
     */
    @Override
    public String getFamily() {
        // Returns this class's constant, not the inherited family.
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
     * The background color of the generated table.
     * 
     * @param bgcolor String
     * @see #ATTRIBUTE#bgcolor
     */
    @Deprecated
    public void setBgcolor(String bgcolor) {
        // Goes through the descriptor, so the value is stored under "bgcolor" rather than through
        // an inherited setter.
        UIComponentUtil.setAttribute(this, ATTRIBUTE.bgcolor, bgcolor);
    }

    /**
     * The width (in pixels) of the frame around the table.
     * 
     * @param border int
     * @see #ATTRIBUTE#border
     */
    @Override
    @Deprecated
    public void setBorder(int border) {
        // Delegates to the inherited int setter unchanged, even though ATTRIBUTE.border declares
        // String.
        super.setBorder(border);
    }

    /**
     * The space separated list of classes of the caption for this HtmlPanelGrid.
     * 
     * @param captionClass String
     * @see #ATTRIBUTE#captionClass
     */
    @Deprecated
    public void setCaptionClass(String captionClass) {
        // Stored under the descriptor key "captionClass".
        UIComponentUtil.setAttribute(this, ATTRIBUTE.captionClass, captionClass);
    }

    /**
     * The CSS style(s) to be applied to the caption for this HtmlPanelGrid.
     * 
     * @param captionStyle String
     * @see #ATTRIBUTE#captionStyle
     */
    @Deprecated
    public void setCaptionStyle(String captionStyle) {
        // Stored under the descriptor key "captionStyle".
        UIComponentUtil.setAttribute(this, ATTRIBUTE.captionStyle, captionStyle);
    }

    /**
     * The width (in pixels) between the border of the cell and its contents.
     * 
     * @param cellpadding String
     * @see #ATTRIBUTE#cellpadding
     */
    @Override
    public void setCellpadding(String cellpadding) {
        // Passes the String straight to the base setter. ATTRIBUTE.cellpadding declares int.class,
        // so readers relying on getType() should expect that difference.
        super.setCellpadding(cellpadding);
    }

    /**
     * The spacing between cells.
     * 
     * @param cellspacing String
     * @see #ATTRIBUTE#cellspacing
     */
    @Override
    public void setCellspacing(String cellspacing) {
        // Passes the String straight to the base setter. ATTRIBUTE.cellspacing declares int.class,
        // so the descriptor type differs from this parameter.
        super.setCellspacing(cellspacing);
    }

    /**
     * The comma separated list of classes to be applied to one or more columns in the table.
     * 
     * @param columnClasses String
     * @see #ATTRIBUTE#columnClasses
     */
    @Deprecated
    public void setColumnClasses(String columnClasses) {
        // Stored under the descriptor key "columnClasses".
        UIComponentUtil.setAttribute(this, ATTRIBUTE.columnClasses, columnClasses);
    }

    /**
     * The number of columns to be shown from the child UIComponents attached to this UIComponent.
     * 
     * @param columns int
     * @see #ATTRIBUTE#columns
     */
    @Override
    public void setColumns(int columns) {
        // Delegates unchanged. Its int parameter matches ATTRIBUTE.columns.
        super.setColumns(columns);
    }

    /**
     * Direction indication for text that does not inherit directionality.<br>
     * Valid values are:
     * <ul>
     * <li>LTR, left-to-right text or table</li>
     * <li>RTL, right-to-left text or table</li>
     * </ul>
     * 
     * @param dir String
     * @see #ATTRIBUTE#dir
     */
    @Override
    public void setDir(String dir) {
        super.setDir(dir);
    }

    /**
     * The space separated list of classes of the footer for this HtmlPanelGrid.
     * 
     * @param footerClass String
     * @see #ATTRIBUTE#footerClass
     */
    @Deprecated
    public void setFooterClass(String footerClass) {
        // Stored under the descriptor key "footerClass".
        UIComponentUtil.setAttribute(this, ATTRIBUTE.footerClass, footerClass);
    }

    /**
     * Specifies which external HTML frame borders are rendered.<br>
     * Valid values are:
     * <ul>
     * <li>none</li>
     * <li>above</li>
     * <li>below</li>
     * <li>hsides, horizontal sides</li>
     * <li>vsides, vertical sites</li>
     * <li>lhs, left-hand side</li>
     * <li>rhs, right-hand side</li>
     * <li>box</li>
     * <li>border</li>
     * </ul>
     * 
     * @param frame String
     * @see #ATTRIBUTE#frame
     */
    @Deprecated
    public void setFrame(String frame) {
        // Stored under the descriptor key "frame". The value is passed through without checking it
        // against the listed frame values.
        UIComponentUtil.setAttribute(this, ATTRIBUTE.frame, frame);
    }

    /**
     * The space separated list of classes of the header for this HtmlPanelGrid.
     * 
     * @param headerClass String
     * @see #ATTRIBUTE#headerClass
     */
    @Deprecated
    public void setHeaderClass(String headerClass) {
        // Stored under the descriptor key "headerClass".
        UIComponentUtil.setAttribute(this, ATTRIBUTE.headerClass, headerClass);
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
     * The language defining the code used in the element's contents.
     * 
     * @param lang String
     * @see #ATTRIBUTE#lang
     */
    @Deprecated
    public void setLang(String lang) {
        // Stored under the descriptor key "lang".
        UIComponentUtil.setAttribute(this, ATTRIBUTE.lang, lang);
    }

    /**
     * The client-side JavaScript event that is fired when the element is clicked by the user.
     * 
     * @param onclick String
     * @see #ATTRIBUTE#onclick
     */
    @Deprecated
    public void setOnclick(String onclick) {
        // Each of the event-handler setters from here on stores its script string under the
        // descriptor key named after the attribute. None of them checks the script content.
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
        // The descriptor key is "onmouseover", the same as the method suffix.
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
     * Sets the parent of this component and re-applies its id afterwards.
     */
    @Override
    public void setParent(UIComponent parent) {
        // The parent is attached first, so the id below is re-applied with the new parent in
        // place.
        super.setParent(parent);
        // This may be null if no id was ever assigned.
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
     * The comma separated list of classes to be applied to one or more of the rows and columns in the table.
     * 
     * @param rowClasses String
     * @see #ATTRIBUTE#rowClasses
     */
    @Deprecated
    public void setRowClasses(String rowClasses) {
        // Stored under "rowClasses". The list is passed through without splitting or checking.
        UIComponentUtil.setAttribute(this, ATTRIBUTE.rowClasses, rowClasses);
    }

    /**
     * Specifies which interior HTML frame rules are rendered.<br>
     * Valid values are:
     * <ul>
     * <li>none, no rules, default</li>
     * <li>groups, rules between row/col groups only</li>
     * <li>rows, rules between rows only</li>
     * <li>cols, rules between cols only</li>
     * <li>all, rules between all rows and cols</li>
     * </ul>
     * 
     * @param rules String
     * @see #ATTRIBUTE#rules
     */
    @Deprecated
    public void setRules(String rules) {
        // Stored under "rules" without checking it against the listed values.
        UIComponentUtil.setAttribute(this, ATTRIBUTE.rules, rules);
    }

    /**
     * The CSS style(s) to be applied to the table.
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
     * The space separated list of CSS style class(es) to be applied to the table.<br>
     * This value must be passed through as the HTML class attribute.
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
     * Summary description of this component.
     * 
     * @param summary String
     * @see #ATTRIBUTE#summary
     */
    @Override
    public void setSummary(String summary) {
        super.setSummary(summary);
    }

    /**
     * Advisory message about elements generated for this component.
     * 
     * @param title String
     * @see #ATTRIBUTE#title
     */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * The width attribute of the generated table.
     * 
     * @param width String
     * @see #ATTRIBUTE#width
     */
    @Override
    public void setWidth(String width) {
        super.setWidth(width);
    }

    /**
     * Returns a String representation of this component.
     */
    @Deprecated
    public String toString() {
        // Passes the inherited bindings map, so expression-bound attributes are included in the
        // text.
        return UIComponentUtil.toString(this, bindings);
    }

}
