/*
 * Wraps the standard JSF message component so that it can be created under a converted component
 * type and renderer type while still reporting the standard javax.faces.Message family. The
 * constructor first lets the superclass choose its default renderer type, then replaces it with
 * the helper's conversion of that value. The nested ATTRIBUTE enum gives each tag attribute a name
 * and a Java type. Every accessor defers to the superclass, so all state lives in the inherited
 * component, and re-parenting feeds the current id back through setId.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

@Deprecated
public class UIMessage extends javax.faces.component.UIMessage implements Serializable {

    private static final long serialVersionUID = 26718941557599769L;

    /**
     * Each descriptor pairs the key used in a tag or attribute map with the attribute's declared
     * Java class, and the no-argument constructor defaults that class to String.
     */
    public static enum ATTRIBUTE implements AttributeDescriptor {

        /**
         * Because for is a Java keyword, the constant is named _for and the three-argument
         * constructor maps it back: _for.getName() returns "for", while showDetail.getName()
         * returns "showDetail" with type String.
         */
        _for("for", String.class), showDetail, showSummary;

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
            // The cast is unchecked, so the type T chosen by the caller is not verified against
            // the stored class.
            return (Class<T>) type;
        }
    }

    public static final String COMPONENT_FAMILY = "javax.faces.Message"; //$NON-NLS-1$

    /**
     * The helper derives this value from the standard type name, while COMPONENT_FAMILY keeps the
     * standard string unchanged.
     */
    @Deprecated
    public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
        .toLSComponentType("javax.faces.Message"); //$NON-NLS-1$

    public UIMessage() {
        super();
        // This reads the renderer type that the superclass constructor set, so super() must run
        // first; the converted value then replaces it.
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
    public String getFor() {
        return super.getFor();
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
    public boolean isShowDetail() {
        return super.isShowDetail();
    }

    @Override
    public boolean isShowSummary() {
        return super.isShowSummary();
    }

    @Override
    public void setFor(String newFor) {
        super.setFor(newFor);
    }

    @Override
    public void setParent(UIComponent parent) {
        // Once the component is attached to the new parent, its current id, which may be null, is
        // passed back to the base setId so that the id handling runs again for the component's new
        // place in the tree.
        super.setParent(parent);
        String id = getId();
        super.setId(id);
    }

    @Override
    public void setShowDetail(boolean showDetail) {
        super.setShowDetail(showDetail);
    }

    @Override
    public void setShowSummary(boolean showSummary) {
        super.setShowSummary(showSummary);
    }

    @Deprecated
    @Override
    public String toString() {

        // Formatting is left to UIComponentUtil, which receives the inherited bindings map along
        // with the component.
        return UIComponentUtil.toString(this, bindings);
    }
}
