/*
 * Adapts the standard JSF many-listbox component so that it renders through a renderer type mapped
 * by LSFCompontentTypeHelper, which the constructor substitutes for the inherited one. The nested
 * ATTRIBUTE enum describes each supported attribute by key and type, including an int-typed size.
 * Style and event-handler setters pass their values to UIComponentUtil.setAttribute under an
 * ATTRIBUTE constant, while the other setters and all shown getters forward to the superclass.
 * Conversion failures always leave as com.sap.ui.faces.convert.ConverterException, and setParent
 * re-applies the id after the parent changes.
 */
package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.MethodBinding;

public class HtmlSelectManyListbox extends javax.faces.component.html.HtmlSelectManyListbox implements Serializable {

    /**
     * Each constant pairs an attribute key with its expected type. Those written without
     * arguments, value and width among them, are String typed; those written with (null) have no
     * type.
     */
    public enum ATTRIBUTE implements AttributeDescriptor {

        accesskey, converter(javax.el.ValueExpression.class), converterMessage, dir, disabled(boolean.class), disabledClass(null), enabledClass(
                null), immediate(boolean.class), label, lang(null), onblur(null), onchange(null), onclick(null), ondblclick(null), onfocus(null), onkeydown(
                null), onkeypress(null), onkeyup(null), onmousedown(null), onmousemove(null), onmouseout(null), onmouseover(null), onmouseup(null), onselect(
                null), readonly(boolean.class), required(boolean.class), requiredMessage, size(int.class), style(null), styleClass(null), tabindex(null), title, validatorMessage, value, width;

        /**
         * The key equals the constant's name for every constant here, because none uses the
         * two-argument constructor; for example, size has the key "size".
         */
        private final String key;
        /**
         * This is null for entries such as onblur or style, so getType returns null for them, and
         * it is int.class for size.
         */
        private final Class<?> type;

        ATTRIBUTE() {
            key = name();
            type = java.lang.String.class;
        }

        ATTRIBUTE(Class<?> type) {
            key = name();
            this.type = type;
        }

        ATTRIBUTE(String key, Class<?> type) {
            this.key = key;
            this.type = type;
        }

        public String getName() {
            return key;
        }

        /**
         * The cast is unchecked, so asking size for Class<Integer> compiles, yet the returned
         * object is int.class; the mismatch only shows where the caller uses it.
         */
        @SuppressWarnings("unchecked")
        public <T> Class<T> getType() {
            return (Class<T>) type;
        }
    }

    /**
     * This is mapped once, when the class loads, by the same helper the constructor uses on the
     * renderer type.
     */
    @Deprecated
    public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.HtmlSelectManyListbox");

    /**
     * This is the same family string as the standard SelectMany components, and getFamily returns
     * it directly.
     */
    public static final String COMPONENT_FAMILY = "javax.faces.SelectMany";

    private static final long serialVersionUID = -1867772646639496513L;

    /**
     * super() has already set the standard renderer type. It is read here and replaced by its
     * mapped form, so this component is rendered by whatever renderer is registered for the mapped
     * type.
     */
    public HtmlSelectManyListbox() {
        setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
    }

    @Override
    protected Object getConvertedValue(FacesContext context, Object newSubmittedValue) throws ConverterException {
        try {
            return super.getConvertedValue(context, newSubmittedValue);
        } catch (ConverterException e) {
            throw (e instanceof com.sap.ui.faces.convert.ConverterException) ? (com.sap.ui.faces.convert.ConverterException)e
                    : new com.sap.ui.faces.convert.ConverterException(e);
        }
    }

    /**
     * This override and the getters down to isRendered only return the superclass result.
     */
    @Override
    public java.util.Map<String, Object> getAttributes() {
        return super.getAttributes();
    }

    @Override
    public int getChildCount() {
        return super.getChildCount();
    }

    @Override
    public java.util.List<UIComponent> getChildren() {
        return super.getChildren();
    }

    @Override
    public java.util.Map<String, UIComponent> getFacets() {
        return super.getFacets();
    }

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
    public boolean isRendered() {
        return super.isRendered();
    }

    @Override
    public void setAccesskey(String accesskey) {
        super.setAccesskey(accesskey);
    }

    @Override
    public void setConverter(Converter converter) {
        super.setConverter(converter);
    }

    @Override
    public void setConverterMessage(String converterMessage) {
        super.setConverterMessage(converterMessage);
    }

    @Override
    public void setDir(String dir) {
        super.setDir(dir);
    }

    @Override
    public void setDisabled(boolean disabled) {
        super.setDisabled(disabled);
    }

    @Deprecated
    public void setDisabledClass(String disabledClass) {
        // The value is stored under the ATTRIBUTE.disabledClass descriptor through
        // UIComponentUtil, not through a superclass property. The same pattern applies to lang,
        // the on* handlers, style, styleClass and tabindex.
        UIComponentUtil.setAttribute(this, ATTRIBUTE.disabledClass, disabledClass);
    }

    @Deprecated
    public void setEnabledClass(String enabledClass) {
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
    public void setLang(String lang) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.lang, lang);
    }

    @Deprecated
    public void setOnblur(String onblur) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onblur, onblur);
    }

    @Deprecated
    public void setOnchange(String onchange) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onchange, onchange);
    }

    @Deprecated
    public void setOnclick(String onclick) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onclick, onclick);
    }

    @Deprecated
    public void setOndblclick(String ondblclick) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.ondblclick, ondblclick);
    }

    @Deprecated
    public void setOnfocus(String onfocus) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onfocus, onfocus);
    }

    @Deprecated
    public void setOnkeydown(String onkeydown) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeydown, onkeydown);
    }

    @Deprecated
    public void setOnkeypress(String onkeypress) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeypress, onkeypress);
    }

    @Deprecated
    public void setOnkeyup(String onkeyup) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeyup, onkeyup);
    }

    @Deprecated
    public void setOnmousedown(String onmousedown) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousedown, onmousedown);
    }

    @Deprecated
    public void setOnmousemove(String onmousemove) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousemove, onmousemove);
    }

    @Deprecated
    public void setOnmouseout(String onmouseout) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseout, onmouseout);
    }

    @Deprecated
    public void setOnmouseover(String onmouseover) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseover, onmouseover);
    }

    @Deprecated
    public void setOnmouseup(String onmouseup) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseup, onmouseup);
    }

    @Deprecated
    public void setOnselect(String onselect) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.onselect, onselect);
    }

    @Override
    public void setParent(UIComponent parent) {
        // The order matters: the id is read and set again only after the new parent is attached,
        // so the refresh works against that parent.
        super.setParent(parent);
        // re-apply the id so that the id derived for the new parent is refreshed
        String id = this.getId();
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
     * This forwards to the standard size property, whose descriptor ATTRIBUTE.size is typed
     * int.class.
     */
    @Override
    public void setSize(int size) {
        super.setSize(size);
    }

    @Deprecated
    public void setStyle(String style) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.style, style);
    }

    @Deprecated
    public void setStyleClass(String styleClass) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.styleClass, styleClass);
    }

    @Deprecated
    public void setTabindex(String tabindex) {
        // tabindex is passed as a String, matching the String form kept by its descriptor key
        // "tabindex".
        UIComponentUtil.setAttribute(this, ATTRIBUTE.tabindex, tabindex);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * The legacy MethodBinding validator is passed through unchanged.
     */
    @Deprecated
    @Override
    public void setValidator(MethodBinding validatorBinding) {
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

    @Deprecated
    @Override
    public void setValueChangeListener(MethodBinding valueChangeListener) {
        super.setValueChangeListener(valueChangeListener);
    }

    /**
     * Builds the text through UIComponentUtil.toString, passing this component and the inherited
     * bindings field.
     */
    @Deprecated
    @Override
    public String toString() {
        return UIComponentUtil.toString(this, bindings);
    }

}
