/*
 * Wraps the standard JSF select-items component so that it uses a converted component type and
 * renderer type while reporting the standard javax.faces.SelectItems family. The constructor
 * converts the superclass's default renderer type through the helper. ATTRIBUTE describes the
 * single value attribute. Value and tree accessors delegate to the superclass, and setParent feeds
 * the current id back through the base setId.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

public class UISelectItems extends javax.faces.component.UISelectItems implements Serializable {

    private static final long serialVersionUID = 5475045162126747654L;

    public static enum ATTRIBUTE implements AttributeDescriptor {

        value;

        /**
         * Field initializers take the place of constructors here, so every constant gets its own
         * name as its key and String as its type; value.getName() returns "value".
         */
        private final String key = name();

        private final Class<?> type = String.class;

        @Override
        public String getName() {
            return key;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> Class<T> getType() {
            // The cast is unchecked, so the requested T is not verified.
            return (Class<T>) type;
        }
    }

    public static final String COMPONENT_FAMILY = "javax.faces.SelectItems"; //$NON-NLS-1$

    @Deprecated
    public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
        .toLSComponentType("javax.faces.SelectItems"); //$NON-NLS-1$

    public UISelectItems() {
        super();
        // super() must already have set a default renderer type, because the helper converts it
        // here.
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
        // The value is stored by the superclass and returned as an Object, even though the enum
        // reports String.
        return super.getValue();
    }

    @Override
    public boolean isRendered() {
        return super.isRendered();
    }

    @Override
    public void setParent(UIComponent parent) {
        // The current id, which may be null, is handed back to the base setId after re-parenting
        // so that its handling is repeated.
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

        // The text is built by UIComponentUtil from this component and the inherited bindings map.
        return UIComponentUtil.toString(this, bindings);
    }

}
