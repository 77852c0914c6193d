/*
 * Adapts the standard JSF many-checkbox component so that it renders through a renderer type
 * mapped by LSFCompontentTypeHelper, which the constructor substitutes for the inherited one. The
 * nested ATTRIBUTE enum describes each supported attribute by key and type. Several setters,
 * including the style and event-handler ones, pass their values to UIComponentUtil.setAttribute
 * under an ATTRIBUTE constant. The rest, and all shown getters, forward to the superclass.
 * Conversion failures always leave as com.sap.ui.faces.convert.ConverterException, and setParent
 * re-applies the id once the new parent is in place.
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

public class HtmlSelectManyCheckbox extends javax.faces.component.html.HtmlSelectManyCheckbox implements Serializable {

    /**
     * Its only constant, pageDirection, serves as the declared type of ATTRIBUTE.layout, while
     * setLayout still accepts any String.
     */
    public enum LAYOUT {
        pageDirection;
    }

    /**
     * Each constant pairs an attribute key with its expected type. Constants written without
     * arguments are String typed, and those written with (null) carry no type at all.
     */
    public enum ATTRIBUTE implements AttributeDescriptor {

        accesskey, border(null), converter(javax.el.ValueExpression.class), converterMessage, dir, disabled(boolean.class), disabledClass(
                null), enabledClass(null), immediate(boolean.class), label, lang(null), layout(LAYOUT.class), onblur(null), onchange(null), onclick(
                null), ondblclick(null), onfocus(null), onkeydown(null), onkeypress(null), onkeyup(null), onmousedown(null), onmousemove(null), onmouseout(
                null), onmouseover(null), onmouseup(null), onselect(null), readonly(boolean.class), required(
                boolean.class), requiredMessage, style(null), styleClass(null), tabindex(null), title, validatorMessage, value(
                java.lang.Object.class);

        /**
         * The key defaults to the constant's name, and only the two-argument constructor could
         * change it; no constant here uses that constructor, so onclick has the key "onclick".
         */
        private final String key;
        /**
         * This is null for constants declared as name(null), such as border or onclick, so getType
         * returns null for those and callers must allow for it.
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
         * The cast is unchecked and T is chosen by the caller, so a wrong T goes unnoticed here
         * and only fails where the returned class is used.
         */
        @SuppressWarnings("unchecked")
        public <T> Class<T> getType() {
            return (Class<T>) type;
        }
    }

    /**
     * This is computed once, when the class loads, by passing the standard type string through the
     * same helper mapping the constructor uses.
     */
    @Deprecated
    public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.HtmlSelectManyCheckbox");

    /**
     * This is the standard SelectMany family string; getFamily returns this constant instead of
     * asking the superclass.
     */
    public static final String COMPONENT_FAMILY = "javax.faces.SelectMany";

    private static final long serialVersionUID = -6727144000768941663L;

    /**
     * The superclass constructor has already set the standard renderer type. It is read here and
     * replaced by its mapped form, so renderer lookup by family and renderer type finds the mapped
     * renderer.
     */
    public HtmlSelectManyCheckbox() {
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
     * This override and the getters down to isRendered do nothing but return the superclass
     * result.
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

    @Deprecated
    public void setBorder(int border) {
        // The int is boxed to an Integer and stored under ATTRIBUTE.border instead of through a
        // superclass setter; that descriptor's type is null.
        UIComponentUtil.setAttribute(this, ATTRIBUTE.border, border);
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
        // Like the other setters that go through UIComponentUtil, this stores the value under the
        // descriptor's key, here "disabledClass".
        UIComponentUtil.setAttribute(this, ATTRIBUTE.disabledClass, disabledClass);
    }

    @Deprecated
    public void setEnabledClass(String enabledClass) {
        UIComponentUtil.setAttribute(this, ATTRIBUTE.enabledClass, enabledClass);
    }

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

    /**
     * This forwards the String unchanged, so values other than pageDirection reach the superclass
     * as given.
     */
    @Override
    public void setLayout(String layout) {
        super.setLayout(layout);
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
        // The parent must be set before the id is re-applied, because the refresh only takes
        // effect once the new parent is known.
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
        UIComponentUtil.setAttribute(this, ATTRIBUTE.tabindex, tabindex);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * Takes the legacy MethodBinding form of a validator and hands it unchanged to the superclass.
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
     * Formatting is delegated to UIComponentUtil, which receives this component and the inherited
     * bindings field.
     */
    @Deprecated
    @Override
    public String toString() {
        return UIComponentUtil.toString(this, bindings);
    }

}
