/*
 * Tabbed panel component with collapse flags, size, border and content-area designs and the id of
 * the selected panel, reported under its own family and renderer type. Every property is read and
 * written through StateHelperUtil, keyed by an ATTRIBUTE constant. The same helper takes part in
 * the update, validation, save and restore phases, each time after the UIPanel superclass has done
 * its part.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.faces.context.FacesContext;

public final class UIPanelTabbed extends javax.faces.component.UIPanel {

    public static final String COMPONENT_FAMILY = UIPanelTabbed.class.getName();
    public static final String RENDERER_TYPE = UIPanelTabbed.class.getName();
    public static final String COMPONENT_TYPE = UIPanelTabbed.class.getName();

    /**
     * Constant names double as attribute keys. isCollapsible and isCollapsed are Boolean, and the
     * rest default to String.
     */
    public enum ATTRIBUTE implements AttributeDescriptor {

        isCollapsible(Boolean.class),
        isCollapsed(Boolean.class),
        width,
        height,
        borderDesign,
        contentAreaDesign,
        selectedPanelId;

        private final String key;
        private final Class<?> type;

        private ATTRIBUTE() {
            this.key = name();
            this.type = String.class;
        }

        private ATTRIBUTE(Class<?> type) {
            this.key = name();
            this.type = type;
        }

        private ATTRIBUTE(String key, Class<?> type) {
            this.key = key;
            this.type = type;
        }

        public final String getName() {
            return key;
        }

        @SuppressWarnings("unchecked")
        public final <T> Class<T> getType() {
            return (Class<T>) type;
        }
    }

    @Override
    public final String getFamily() {
        return UIPanelTabbed.COMPONENT_FAMILY;
    }

    @Override
    public final String getRendererType() {
        return UIPanelTabbed.RENDERER_TYPE;
    }

    public final Boolean getIsCollapsible() {
        // The fallback handed to eval here is Boolean.TRUE, whereas getIsCollapsed passes
        // Boolean.FALSE. The cast requires the value that eval returns to be a Boolean or null.
        return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.isCollapsible, Boolean.TRUE);
    }

    public final void setIsCollapsible(Boolean value) {
        StateHelperUtil.put(this, ATTRIBUTE.isCollapsible, value);
    }

    public final Boolean getIsCollapsed() {
        return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.isCollapsed, Boolean.FALSE);
    }

    public final void setIsCollapsed(Boolean value) {
        StateHelperUtil.put(this, ATTRIBUTE.isCollapsed, value);
    }

    public final String getHeight() {
        // No fallback is passed for the String properties, unlike the two Boolean ones.
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.height);
    }

    public final void setHeight(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.height, value);
    }

    public final String getWidth() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.width);
    }

    public final void setWidth(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.width, value);
    }

    public final String getSelectedPanelId() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.selectedPanelId);
    }

    public final void setSelectedPanelId(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.selectedPanelId, value);
    }

    public final String getBorderDesign() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.borderDesign);
    }

    public final void setBorderDesign(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.borderDesign, value);
    }

    public final String getContentAreaDesign() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.contentAreaDesign);
    }

    public final void setContentAreaDesign(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.contentAreaDesign, value);
    }

    @Override
    public void processUpdates(FacesContext context) {
        // The superclass runs first and processes children and facets; only then is this component
        // handed to StateHelperUtil.updateModel.
        super.processUpdates(context);
        StateHelperUtil.updateModel(context, this);
    }

    @Override
    public void processValidators(FacesContext context) {
        super.processValidators(context);
        // Uses the same order as processUpdates: the superclass validates descendants before
        // StateHelperUtil.validate sees this component.
        StateHelperUtil.validate(context, this);
    }

    @Override
    public final void restoreState(FacesContext context, Object state) {
        Object[] values = (Object[]) state;
        // The two-slot layout must match saveState, with slot 0 for the UIPanel state and slot 1
        // for whatever StateHelperUtil.saveState produced.
        super.restoreState(context, values[0]);
        StateHelperUtil.restoreState(context, this, values[1]);
    }

    @Override
    public final Object saveState(FacesContext context) {
        Object[] values = new Object[2];
        values[0] = super.saveState(context);
        values[1] = StateHelperUtil.saveState(context, this);
        return values;
    }
}
