/*
 * Page body component whose attributes (title, focus, scripts, sizing and flags) are kept through
 * StateHelperUtil under the keys of its ATTRIBUTE enum. Each typed getter asks
 * StateHelperUtil.eval for the value and casts it, and each setter stores it with
 * StateHelperUtil.put. State saving, model update and validation run the UIComponentBase step
 * first and then the matching StateHelperUtil step for these attributes. Its renderer is looked up
 * under the UIHtml class name, not under this class's own name.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

public final class UIBody extends UIComponentBase {

    /**
     * Uses UIHtml's class name, so whichever renderer is registered under that name draws this
     * component.
     */
    public static final String RENDERER_TYPE = UIHtml.class.getName();
    public static final String COMPONENT_TYPE = UIBody.class.getName();
    
    public static final String COMPONENT_FAMILY = UIBody.COMPONENT_TYPE;
    
    /**
     * Describes each attribute. The key is the constant's name unless the two-argument constructor
     * supplies one, and the type is the one given, or String when none is given. Each getter below
     * casts to the type listed here, so changing a type means changing that getter too.
     */
    public static enum ATTRIBUTE implements AttributeDescriptor {
        
        applicationIcon(String.class),
        
        browserHistory(String.class),
        
        contentAreaDesign(String.class),
        
        domainRelax(Boolean.class),
        
        focusId(String.class),
        
        frameShape(Boolean.class), 
        
        height(String.class),
        
        onload(String.class), 
        
        onunload(String.class), 
        
        title(String.class), 
        
        defaultButton(String.class),
        
        disableKeepAlive(Boolean.class);
        
        private final String key;
        
        private final Class<?> type;
        
        private ATTRIBUTE() {
            this.key = this.name();
            this.type = String.class;
        }

        private ATTRIBUTE(Class<?> type) {
            this.key = this.name();
            this.type = type;
        }

        private ATTRIBUTE(String key, Class<?> type) {
            this.key = key;
            this.type = type;
        }
        
        @Override
        public final String getName() {
            return this.key;
        }

        @Override
        public final <T> Class<T> getType() {
            // Unchecked cast: the caller picks T, and a mismatch with the stored class only shows
            // up where the Class is used.
            return (Class<T>) this.type;
        }
    }
    
    @Override
    public final String getFamily() {
        return UIBody.COMPONENT_FAMILY;
    }
    
    @Override
    public final String getRendererType() {
        return UIBody.RENDERER_TYPE;
    }

    public final String getTitle() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.title);
    }

    public final void setTitle(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.title, value);
    }

    /**
     * Backed by the contentAreaDesign key, not by a key named design.
     */
    public final String getDesign() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.contentAreaDesign);
    }

    public final void setDesign(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.contentAreaDesign, value);
    }

    public final String getBrowserHistory() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.browserHistory);
    }

    public final void setBrowserHistory(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.browserHistory, value);
    }

    public final Boolean getIsDomainRelax() {
        return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.domainRelax);
    }

    public final void setIsDomainRelax(Boolean value) {
        StateHelperUtil.put(this, ATTRIBUTE.domainRelax, value);
    }

    public final String getApplicationIcon() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.applicationIcon);
    }

    public final void setApplicationIcon(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.applicationIcon, value);
    }

    /**
     * Attribute key built from the class name plus a suffix, so it cannot clash with the plain
     * ATTRIBUTE keys.
     */
    private static final String focusInfoKey = UIBody.class.getName() + "$$focusInfo";

    public final String getFocusId() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.focusId);
    }

    public final void setFocusId(String value) {
        // Drops whatever is stored under focusInfoKey before the new focus id is stored, so no
        // entry left from an earlier id survives the change.
        this.getAttributes().remove(focusInfoKey);
        StateHelperUtil.put(this, ATTRIBUTE.focusId, value);
    }

    public final String getOnload() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.onload);
    }

    public final void setOnload(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.onload, value);
    }

    public final String getOnunload() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.onunload);
    }

    public final void setOnunload(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.onunload, value);
    }

    public final String getHeight() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.height);
    }

    public final void setHeight(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.height, value);
    }

    public final Boolean getIsFrameShape() {
        return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.frameShape);
    }

    public final void setIsFrameShape(Boolean value) {
        StateHelperUtil.put(this, ATTRIBUTE.frameShape, value);
    }
    
    public final String getDefaultButton() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.defaultButton);
    }

    public final void setDefaultButton(String defaultButton) {
        StateHelperUtil.put(this, ATTRIBUTE.defaultButton, defaultButton);
    }

    public final Boolean getIsDisableKeepAlive() {
        return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.disableKeepAlive);
    }

    public final void setIsDisableKeepAlive(Boolean disableKeepAlive) {
        StateHelperUtil.put(this, ATTRIBUTE.disableKeepAlive, disableKeepAlive);
    }

    /** {@inheritDoc} **/
    @Override
    public Object saveState(FacesContext context) {
        // Slot 0 holds the base component state and slot 1 the StateHelperUtil state; restoreState
        // reads them back in this order.
        Object[] values = new Object[2];
        values[0] = super.saveState(context);
        values[1] = StateHelperUtil.saveState(context, this);
        return values;
    }
    
    /** {@inheritDoc} **/
    @Override
    public void processUpdates(FacesContext context) {
        super.processUpdates(context);
        // StateHelperUtil.updateModel runs only after the base pass over facets and children has
        // finished.
        StateHelperUtil.updateModel(context, this);
    }
    
    /** {@inheritDoc} **/
    @Override
    public void processValidators(FacesContext context) {
        super.processValidators(context);
        // Same order as processUpdates: the base pass first, then the StateHelperUtil step for
        // this component's attributes.
        StateHelperUtil.validate(context, this);
    }
    
    /** {@inheritDoc} **/
    @Override
    public void restoreState(FacesContext context, Object state) {
        // Expects the two-slot array from saveState; a state of any other shape fails with a cast
        // or index exception.
        Object[] values = (Object[]) state;
        super.restoreState(context, values[0]);
        StateHelperUtil.restoreState(context, this, values[1]);
    }
}
