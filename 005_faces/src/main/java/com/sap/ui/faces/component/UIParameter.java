/*
 * Wraps the standard JSF parameter component with a converted component type and renderer type
 * while reporting the standard javax.faces.Parameter family. The constructor takes the
 * superclass's default renderer type and replaces it with the helper's converted form. ATTRIBUTE
 * describes the name and value attributes, and every accessor delegates to the superclass, which
 * holds the state. A parent change re-applies the component's own id.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

public class UIParameter extends javax.faces.component.UIParameter implements Serializable {

    private static final long serialVersionUID = 7939174926007215817L;

    public static enum ATTRIBUTE implements AttributeDescriptor {

        /**
         * Both constants use the no-argument constructor, so ATTRIBUTE.name.getName() returns
         * "name" and its type is String. The constant name does not clash with Enum.name(),
         * because one is a field and the other is a method.
         */
        name, value;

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
            // The cast is unchecked, so the T requested by the caller is not checked.
            return (Class<T>) type;
        }
    }

    public static final String COMPONENT_FAMILY = "javax.faces.Parameter"; //$NON-NLS-1$

    /**
     * The helper converts the standard type name to produce this value.
     */
    @Deprecated
    public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
        .toLSComponentType("javax.faces.Parameter"); //$NON-NLS-1$

    public UIParameter() {
        super();
        // The default renderer type set by super() is the input to the conversion, so the order
        // matters.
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
    public String getName() {
        // This is the parameter's own name attribute, taken from the superclass, and it has no
        // connection to the ATTRIBUTE enum's getName.
        return super.getName();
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
        // The value is typed as Object here, although the value descriptor in ATTRIBUTE reports
        // String.
        return super.getValue();
    }

    @Override
    public boolean isRendered() {
        return super.isRendered();
    }

    @Override
    public void setName(String name) {
        super.setName(name);
    }

    @Override
    public void setParent(UIComponent parent) {
        // After re-parenting, the current id, which may be null, goes back through the base setId
        // so that its handling runs again.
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

        // UIComponentUtil produces the text from this component and the inherited bindings map.
        return UIComponentUtil.toString(this, bindings);
    }
}
