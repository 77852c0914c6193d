/*
 * Wraps the standard JSF output component so that it uses a converted component type and renderer
 * type while reporting the standard javax.faces.Output family. At construction the renderer type
 * assigned by the superclass is converted through the helper and stored back. ATTRIBUTE describes
 * the converter and local-value attributes with non-String types. All value, converter and tree
 * accessors delegate to the superclass, and a parent change re-applies the current id.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.convert.Converter;

@Deprecated
public class UIOutput extends javax.faces.component.UIOutput implements Serializable {

    private static final long serialVersionUID = -1211985872253389793L;

    public static enum ATTRIBUTE implements AttributeDescriptor {

        /**
         * Both constants use the one-argument constructor, so their keys are their names:
         * converter is described as a ValueExpression and localValue as Object, not as the default
         * String.
         */
        converter(ValueExpression.class), localValue(Object.class);

        private final String key;

        private final Class<?> type;

        ATTRIBUTE() {

            this.key = name();
            this.type = String.class;
        }

        ATTRIBUTE(Class<?> type) {

            this.key = name();
            this.type = type;
        }

        ATTRIBUTE(String key, Class<?> type) {

            this.key = key;
            this.type = type;
        }

        @Override
        public String getName() {
            return key;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> Class<T> getType() {
            // The cast is unchecked, so the caller's T is not checked against the stored class.
            return (Class<T>) type;
        }
    }

    public static final String COMPONENT_FAMILY = "javax.faces.Output"; //$NON-NLS-1$

    /**
     * This is the helper's conversion of the standard type name, while the family constant stays
     * unconverted.
     */
    @Deprecated
    public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
        .toLSComponentType("javax.faces.Output"); //$NON-NLS-1$

    @SuppressWarnings("deprecation")
    public UIOutput() {
        super();
        // The conversion depends on the default renderer type that super() has already set.
        this.setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
    }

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
    public Converter getConverter() {
        return super.getConverter();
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
    public Object getLocalValue() {
        // This returns only the value stored locally on the component, whereas getValue may fall
        // back to evaluating a value expression when no local value is set.
        return super.getLocalValue();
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
    public Object getValue() {
        return super.getValue();
    }

    @Override
    public boolean isRendered() {
        return super.isRendered();
    }

    @Override
    public void setConverter(Converter converter) {
        // The converter is stored by the superclass, which returns it from getConverter.
        super.setConverter(converter);
    }

    @Override
    public void setParent(UIComponent parent) {
        // After the new parent is set, the current id, which may be null, is handed back to the
        // base setId so its id handling is repeated.
        super.setParent(parent);
        String id = getId();
        super.setId(id);
    }

    @Override
    public void setValue(Object value) {
        super.setValue(value);
    }

    @Deprecated
    @Override
    public String toString() {

        // UIComponentUtil builds the text from this component and the inherited bindings map.
        return UIComponentUtil.toString(this, bindings);
    }
}
