/*
 * A JSF single-select drop-down component built on the standard HtmlSelectOneMenu. It moves its
 * component type and renderer type from the javax.faces namespace into com.sap.ui.faces, and it
 * reports conversion failures as the library's own ConverterException. The nested ATTRIBUTE enum
 * gives each supported attribute a name and a value type. Deprecated setters hand their value and
 * its descriptor to UIComponentUtil.setAttribute, while the other setters delegate to the base
 * class. setParent re-applies the id once the component is attached.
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
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.MethodBinding;

public class HtmlSelectOneMenu extends javax.faces.component.html.HtmlSelectOneMenu implements Serializable {

    /**
     * Instances are Serializable, so changing this fixed id makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 150598778540610240L;

    /**
     * Same string as the standard single-select family; unlike the type names it is not moved into
     * com.sap.ui.faces, and getFamily returns it directly.
     */
    public static final String COMPONENT_FAMILY = "javax.faces.SelectOne";

    /**
     * Constants without arguments use the no-arg constructor and get String.class. Constants given
     * a class keep it. Constants given null report a null type.
     */
    public enum ATTRIBUTE implements AttributeDescriptor {

        accesskey,
        converter(ValueExpression.class),
        converterMessage,
        dir,
        disabled(boolean.class),
        /**
         * Each constant declared with null in this enum is one whose setter below goes through
         * UIComponentUtil.setAttribute instead of an inherited setter.
         */
        disabledClass(null),
        enabledClass(null),
        immediate(boolean.class),
        label,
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
        requiredMessage,
        style(null),
        styleClass(null),
        tabindex(null),
        title,
        validatorMessage,
        value,
        /**
         * width has no setter in this class and keeps the default String type.
         */
        width;

        /**
         * Equals the constant name unless the two-argument constructor supplies a different key.
         */
        private final String key;
        /**
         * Expected value class; null for the constants declared with null.
         */
        private final Class<?> type;

        private ATTRIBUTE() {
            this.key = name();
            this.type = String.class;
        }

        private ATTRIBUTE(Class<?> type) {
            this.key = name();
            this.type = type;
        }

        /**
         * Lets a constant carry a key that differs from its Java name, together with an explicit
         * type.
         */
        private ATTRIBUTE(String key, Class<?> type) {
            this.key = key;
            this.type = type;
        }

        public String getName() {
            return this.key;
        }

        /**
         * The cast is unchecked: T comes from the call site and is not compared with the stored
         * class, and null-typed constants return null.
         */
        public <T> Class<T> getType() {
            return (Class<T>) this.type;
        }

    }

    /**
     * Built by text replacement, so javax.faces.HtmlSelectOneMenu becomes
     * com.sap.ui.faces.HtmlSelectOneMenu.
     */
    @Deprecated
    public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
            .toLSComponentType(javax.faces.component.html.HtmlSelectOneMenu.COMPONENT_TYPE);

    public HtmlSelectOneMenu() {
        super();
        // super() has already set the standard renderer type; reading it back and swapping the
        // prefix turns javax.faces.Menu into com.sap.ui.faces.Menu. The component is then looked
        // up under the rewritten renderer type, not the standard one.
        setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
    }

    /**
     * <p>
     * This method has been overridden in order to be able to throw a
     * {@link com.sap.ui.faces.convert.ConverterException}.
     * </p>
     */
    @Override
    protected Object getConvertedValue(FacesContext context, Object newSubmittedValue) throws ConverterException {
        // Conversion itself stays in the base class; only the exception that escapes it is
        // changed.
        try {
            return super.getConvertedValue(context, newSubmittedValue);
        } catch (ConverterException e) {
            // An exception already of the com.sap.ui.faces type is rethrown as is, so it is never
            // wrapped twice. Any other ConverterException becomes the cause of a new one, and
            // exceptions of other types pass through untouched.
            throw e instanceof com.sap.ui.faces.convert.ConverterException ? e
                    : new com.sap.ui.faces.convert.ConverterException(e);
        }
    }

    /**
     * This and the other overrides that only call super leave the inherited behavior unchanged.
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

    @Override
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

    /**
     * Stores the value by handing this component and the ATTRIBUTE descriptor to
     * UIComponentUtil.setAttribute instead of a base-class setter, so this class declares no
     * matching getter. The other deprecated string setters follow the same pattern.
     */
    @Deprecated
    public void setDisabledClass(String disabledClass) {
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
        super.setParent(parent);
        // Re-applying the current id through super.setId runs the base id handling again with the
        // new parent in place. In the standard UIComponentBase that setter also clears the cached
        // client id, which depends on the enclosing naming containers. A null id is passed back as
        // null.
        String id = getId();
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

    @Deprecated
    @Override
    public String toString() {
        // bindings is the inherited map of value expressions attached to attributes; it and the
        // component are formatted by UIComponentUtil.toString.
        return UIComponentUtil.toString(this, bindings);
    }

}
