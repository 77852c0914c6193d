/*
 * Fits the standard JSF single-select listbox into the LSF model. On construction the renderer
 * type inherited from JSF is replaced by its mapped LSF counterpart, getFamily reports the
 * select-one family, and getConvertedValue lets conversion errors out only as the LSF
 * ConverterException. Typed setters such as setSize, setRequired or setValue defer to the
 * superclass unchanged. The deprecated string setters for styles, language, tab order and script
 * handlers route their values through UIComponentUtil under constants of the nested ATTRIBUTE
 * enum. Each constant pairs a key with an expected value type, exposed through the
 * AttributeDescriptor methods getName and getType.
 */
package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

/**
 * Wrapper class for {@link javax.faces.component.html.HtmlSelectOneListbox} to change the component and renderer type to the unified programming model.
 */
public class HtmlSelectOneListbox extends javax.faces.component.html.HtmlSelectOneListbox implements Serializable {

    /**
     * Explicit serialization id; instances serialized under a different value cannot be read back.
     */
    private static final long serialVersionUID = -8785755415149707544L;

    /**
     * Renderer lookup in JSF combines family and renderer type, so this constant together with the
     * mapped renderer type chosen in the constructor determines which renderer draws the listbox.
     */
    public static final String COMPONENT_FAMILY = "javax.faces.SelectOne";
    /**
     * Evaluated once when the class initialises, by mapping the standard JSF listbox type string
     * through the same helper the constructor uses for the renderer type.
     */
    @Deprecated
    public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.HtmlSelectOneListbox");

    /**
     * Creates the component with the renderer type mapped to its LSF counterpart.
     *
     * @see LSFCompontentTypeHelper#toLSComponentType(String)
     */
    public HtmlSelectOneListbox() {
        // replace the default renderer type with the unified (LSF) one
        setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
    }

    // -- helper to catch converter exceptions and transform them into a type of LSF
    @Override
    protected Object getConvertedValue(final FacesContext context, final Object newSubmittedValue) throws ConverterException {
        // Only ConverterException is caught here; every other runtime exception from the inherited
        // conversion escapes as it was thrown.
        try {
            return super.getConvertedValue(context, newSubmittedValue);
        } catch (final javax.faces.convert.ConverterException e) {
            // If the caught exception is already the LSF type it goes out unchanged, which
            // prevents nesting one wrapper inside another; otherwise a new LSF ConverterException
            // is created from it. For example, a standard converter failure arrives at the caller
            // as an LSF ConverterException constructed around the original.
            throw e instanceof com.sap.ui.faces.convert.ConverterException ? e : new com.sap.ui.faces.convert.ConverterException(e);
        }
    }

    /**
     * Like the other bare overrides that follow, this one delegates straight to the superclass
     * without changing the result.
     */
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
    public Map<String, UIComponent> getFacets() {
        return super.getFacets();
    }

    /**
     * @return constant component family descriptor as given by {@link #COMPONENT_FAMILY}.
     */
    @Override
    public String getFamily() {
        return COMPONENT_FAMILY;
    }

    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    public javax.faces.component.UIComponent getParent() {
        return super.getParent();
    }

    @Override
    public java.lang.String getRendererType() {
        return super.getRendererType();
    }

    @Override
    public boolean getRendersChildren() {
        return super.getRendersChildren();
    }

    @Override
    public boolean isRendered() {
        return super.isRendered();
    }

    @Override
    public void setAccesskey(java.lang.String accesskey) {
        super.setAccesskey(accesskey);
    }

    @Override
    public void setConverter(javax.faces.convert.Converter converter) {
        super.setConverter(converter);
    }

    @Override
    public void setConverterMessage(java.lang.String converterMessage) {
        super.setConverterMessage(converterMessage);
    }

    @Override
    public void setDir(java.lang.String direction) {
        super.setDir(direction);
    }

    @Override
    public void setDisabled(boolean disabled) {
        super.setDisabled(disabled);
    }

    /**
     * These deprecated setters bypass the superclass setters entirely: each value goes to
     * UIComponentUtil.setAttribute paired with the ATTRIBUTE constant of the same name, which
     * supplies the key.
     */
    @Deprecated
    public void setDisabledClass(final String disabledClass) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.disabledClass, disabledClass);
    }

    @Deprecated
    public void setEnabledClass(final String enabledClass) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.enabledClass, enabledClass);
    }

    @Override
    public void setId(String id) {
        super.setId(id);
    }

    @Override
    public void setImmediate(boolean immediate) {
        super.setImmediate(immediate);
    }

    @Override
    public void setLabel(String label) {
        super.setLabel(label);
    }

    @Deprecated
    public void setLang(final String lang) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.lang, lang);
    }

    @Deprecated
    public void setOnblur(final String onblur) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onblur, onblur);
    }

    @Deprecated
    public void setOnchange(final String onchange) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onchange, onchange);
    }

    @Deprecated
    public void setOnclick(final String onclick) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onclick, onclick);
    }

    @Deprecated
    public void setOndblclick(final String ondblclick) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.ondblclick, ondblclick);
    }

    @Deprecated
    public void setOnfocus(final String onfocus) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onfocus, onfocus);
    }

    @Deprecated
    public void setOnkeydown(final String onkeydown) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeydown, onkeydown);
    }

    @Deprecated
    public void setOnkeypress(final String onkeypress) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeypress, onkeypress);
    }

    @Deprecated
    public void setOnkeyup(final String onkeyup) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeyup, onkeyup);
    }

    @Deprecated
    public void setOnmousedown(final String onmousedown) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousedown, onmousedown);
    }

    @Deprecated
    public void setOnmousemove(final String onmousemove) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousemove, onmousemove);
    }

    @Deprecated
    public void setOnmouseout(final String onmouseout) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseout, onmouseout);
    }

    @Deprecated
    public void setOnmouseover(final String onmouseover) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseover, onmouseover);
    }

    @Deprecated
    public void setOnmouseup(final String onmouseup) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseup, onmouseup);
    }

    @Deprecated
    public void setOnselect(final String onselect) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onselect, onselect);
    }

    /**
     * The current id is fetched only once super.setParent has completed, so the superclass
     * receives it again while the new parent is already set; if no id has been assigned, null is
     * what gets passed back to super.setId.
     */
    @Override
    public void setParent(UIComponent parent) {
        super.setParent(parent);
        // -- re-apply the current id through the super implementation once the parent is set
        final String id = getId();
        super.setId(id);
    }

    @Override
    public void setReadonly(boolean readonly) {
        super.setReadonly(readonly);
    }

    @Override
    public void setRendered(boolean rendered) {
        super.setRendered(rendered);
    }

    @Override
    public void setRequired(boolean required) {
        super.setRequired(required);
    }

    @Override
    public void setRequiredMessage(String requiredMessage) {
        super.setRequiredMessage(requiredMessage);
    }

    /**
     * Forwards the number of visible rows to the superclass.
     */
    @Override
    public void setSize(final int size) {
        super.setSize(size);
    }

    @Deprecated
    public void setStyle(final String style) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.style, style);
    }

    @Deprecated
    public void setStyleClass(final String styleClass) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.styleClass, styleClass);
    }

    @Deprecated
    public void setTabindex(final String tabindex) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.tabindex, tabindex);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    @Deprecated
    public void setValidator(javax.faces.el.MethodBinding validatorBinding) {
        super.setValidator(validatorBinding);
    }

    @Override
    public void setValidatorMessage(String validatorMessage) {
        super.setValidatorMessage(validatorMessage);
    }

    @Override
    public void setValue(Object value) {
        super.setValue(value);
    }

    @Override
    @Deprecated
    public void setValueChangeListener(javax.faces.el.MethodBinding valueChangeListener) {
        super.setValueChangeListener(valueChangeListener);
    }

    @Override
    @Deprecated
    public String toString() {
        // Built by UIComponentUtil from this component plus the deprecated protected bindings map
        // of value expressions that UIComponent declares.
        return UIComponentUtil.toString(this, bindings);
    }

    /**
     * Lists the attributes of the listbox with the storage key and expected value type of each.
     * No-argument constants expect a String, constants given a class expect that class, and
     * constants given null carry no type, which covers the event handlers together with style,
     * styleClass, lang and tabindex.
     */
    public static enum ATTRIBUTE implements AttributeDescriptor {
        accesskey(),
        converter(ValueExpression.class),
        converterMessage(),
        dir(),
        disabled(boolean.class),
        disabledClass(null),
        enabledClass(null),
        immediate(boolean.class),
        label(),
        lang(null),
        onblur(null),
        onchange(null),
        onclick(null),
        ondblclick(null),
        onfocus(null),
        onkeydown(null),
        onkeypress(null),
        onkeyup(null),
        onmousedown(null),
        onmousemove(null),
        onmouseout(null),
        onmouseover(null),
        onmouseup(null),
        onselect(null),
        readonly(boolean.class),
        required(boolean.class),
        requiredMessage(),
        size(),
        style(null),
        styleClass(null),
        tabindex(null),
        title(),
        validatorMessage(),
        value(),
        width();

        /**
         * Storage key; the constant's name() except where the two-argument constructor passes a
         * different one.
         */
        private final String key;
        /**
         * Expected type of the attribute value; null for constants declared with null, such as
         * onchange or tabindex.
         */
        private final Class<?> type;

        private ATTRIBUTE() {
            this.key = name();
            this.type = String.class;
        }

        private ATTRIBUTE(final Class<?> type) {
            this.key = name();
            this.type = type;
        }

        /**
         * Allows a constant to be keyed by a string other than its own name.
         */
        private ATTRIBUTE(final String key, final Class<?> type) {
            this.key = key;
            this.type = type;
        }

        public String getName() {
            return key;
        }

        /**
         * Casts the stored type unchecked to the caller's type parameter; required gives
         * boolean.class, label gives String.class, converter gives ValueExpression.class, and
         * onfocus gives null.
         */
        public <T> Class<T> getType() {
            return (Class<T>) type;
        }

    }

}
