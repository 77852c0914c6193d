/*
 * Wraps the standard JSF boolean-selection component so that it is created with a converted
 * component type and renderer type while reporting the standard javax.faces.SelectBoolean family.
 * The constructor replaces the superclass's default renderer type with the helper's conversion of
 * it. ATTRIBUTE describes the selected attribute. Every accessor delegates to the superclass,
 * including both the value-expression API and the deprecated value-binding API, and setParent
 * re-applies the current id after the component moves.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.el.ValueBinding;

@Deprecated
public class UISelectBoolean extends javax.faces.component.UISelectBoolean
    implements
        Serializable {
    private static final long serialVersionUID = -1409218517515342885L;

    public static enum ATTRIBUTE implements AttributeDescriptor {
        /**
         * selected uses the no-argument constructor, so its key is "selected" and its type is
         * String.
         */
        selected;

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
            // The cast is unchecked, so T is not verified here.
            return (Class<T>) type;
        }
    }

    public static final String COMPONENT_FAMILY = "javax.faces.SelectBoolean"; //$NON-NLS-1$

    /**
     * This is the helper's converted form of the standard type name.
     */
    @Deprecated
    public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
        .toLSComponentType("javax.faces.SelectBoolean"); //$NON-NLS-1$

    public UISelectBoolean() {
        super();
        // The conversion reads the renderer type that super() set, so the constructor depends on
        // that order.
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

    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    public ValueBinding getValueBinding(String name) {
        // This deprecated lookup passes straight to the superclass, so the standard class's
        // handling of special names still applies; in JSF, "selected" is treated as "value".
        return super.getValueBinding(name);
    }

    @Override
    public ValueExpression getValueExpression(String name) {
        // Delegating keeps the superclass's mapping of the name "selected" onto "value" for value
        // expressions.
        return super.getValueExpression(name);
    }

    @Override
    public boolean isRendered() {
        return super.isRendered();
    }

    @Override
    public boolean isSelected() {
        // The selected state comes from the superclass, which derives it from the component's
        // value.
        return super.isSelected();
    }

    @Override
    public void setParent(UIComponent parent) {
        // Once the parent is set, the current id, which may be null, is fed back to the base setId
        // so that its id handling runs again.
        super.setParent(parent);
        String id = getId();
        super.setId(id);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    public void setValueBinding(String name, ValueBinding binding) {
        // The binding is stored by the superclass under its handling of the given name, including
        // the alias for "selected".
        super.setValueBinding(name, binding);
    }

    @Override
    public void setValueExpression(String name, ValueExpression binding) {
        // When setting, the superclass applies the same treatment of "selected" as "value" that it
        // uses when getting.
        super.setValueExpression(name, binding);
    }

    @Deprecated
    @Override
    public String toString() {

        // Text generation is delegated to UIComponentUtil, together with the inherited bindings
        // map.
        return UIComponentUtil.toString(this, bindings);
    }

}
