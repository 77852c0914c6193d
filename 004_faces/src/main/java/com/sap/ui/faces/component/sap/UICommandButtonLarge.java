/*
 * Larger command button built on the same pattern. Its attributes, including image position,
 * height and font size, live in StateHelperUtil under the ATTRIBUTE enum keys, and component type,
 * family and renderer type are all this class's name. Each getter casts the StateHelperUtil.eval
 * result to the enum's type, and each setter stores through StateHelperUtil.put. The class is
 * final, and saveState and restoreState pair the UICommand state with the StateHelperUtil state in
 * a two-slot array.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.faces.component.UICommand;
import javax.faces.context.FacesContext;

public final class UICommandButtonLarge extends UICommand {
    
    public static final String COMPONENT_TYPE            = UICommandButtonLarge.class.getName();
    
    public static final String COMPONENT_FAMILY          = UICommandButtonLarge.COMPONENT_TYPE;
    
    public static final String RENDERER_TYPE             = UICommandButtonLarge.COMPONENT_TYPE;
    
    /**
     * The key is the constant name unless the two-argument constructor supplies one, and the type
     * defaults to String only in the no-argument constructor. imagePosition, height and fontSize
     * are stored as plain strings with no check of their content.
     */
    public static enum ATTRIBUTE implements AttributeDescriptor {
        
        accesskey(String.class),
        
        alt(String.class),
        
        dir(String.class),
        
        disabled(Boolean.class),
        
        image(String.class),
        
        imagePosition(String.class),
        
        immediate(Boolean.class),
        
        title(String.class),
        
        value(Object.class),
        
        width(String.class),
        
        height(String.class),
        
        fontSize(String.class);
        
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
            // Unchecked cast; a mismatch between the caller's T and the stored class shows up only
            // where the result is used.
            return (Class<T>) this.type;
        }
    }
    
    /** {@inheritDoc} **/
    @Override
    public final String getFamily() {
        return UICommandButtonLarge.COMPONENT_FAMILY;
    }
    
    /** {@inheritDoc} **/
    @Override
    public final String getRendererType() {
        return UICommandButtonLarge.RENDERER_TYPE;
    }
    
    public final String getAccesskey() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.accesskey);
    }

    public final void setAccesskey(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.accesskey, value);
    }

    public final String getAlt() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.alt);
    }

    public final void setAlt(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.alt, value);
    }

    public final String getDir() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.dir);
    }

    public final void setDir(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.dir, value);
    }

    /**
     * Boxed Boolean: unboxing it fails if StateHelperUtil.eval yields null.
     */
    public final Boolean getIsDisabled() {
        return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.disabled);
    }

    public final void setIsDisabled(Boolean value) {
        StateHelperUtil.put(this, ATTRIBUTE.disabled, value);
    }

    public final String getImage() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.image);
    }

    public final void setImage(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.image, value);
    }
    
    public final String getImagePosition() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.imagePosition);
    }
    
    /**
     * The parameter is stored as given under the imagePosition key; no set of allowed positions is
     * enforced here.
     */
    public final void setImagePosition(String position) {
        StateHelperUtil.put(this, ATTRIBUTE.imagePosition, position);
    }

    public final Boolean getIsImmediate() {
        return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.immediate);
    }

    public final void setIsImmediate(Boolean value) {
        StateHelperUtil.put(this, ATTRIBUTE.immediate, value);
    }

    public final String getTitle() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.title);
    }

    public final void setTitle(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.title, value);
    }

    /**
     * Overrides UICommand.getValue and setValue, so reads and writes of the value go through
     * StateHelperUtil under the value key.
     */
    public final Object getValue() {
        return StateHelperUtil.eval(this, ATTRIBUTE.value);
    }

    public final void setValue(Object value) {
        StateHelperUtil.put(this, ATTRIBUTE.value, value);
    }

    public final String getWidth() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.width);
    }

    public final void setWidth(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.width, value);
    }

    public final String getHeight() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.height);
    }

    public final void setHeight(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.height, value);
    }

    public final String getFontSize() {
        return (String) StateHelperUtil.eval(this, ATTRIBUTE.fontSize);
    }

    public final void setFontSize(String value) {
        StateHelperUtil.put(this, ATTRIBUTE.fontSize, value);
    }
    
    /** {@inheritDoc} **/
    @Override
    public Object saveState(FacesContext context) {
        // Slot 0 holds the UICommand state and slot 1 the StateHelperUtil state; restoreState
        // reads exactly this layout.
        Object[] values = new Object[2];
        values[0] = super.saveState(context);
        values[1] = StateHelperUtil.saveState(context, this);
        return values;
    }

    /** {@inheritDoc} **/
    @Override
    public void restoreState(FacesContext context, Object state) {
        // A state object of any other shape fails here with a cast or index exception.
        Object[] values = (Object[]) state;
        super.restoreState(context, values[0]);
        StateHelperUtil.restoreState(context, this, values[1]);
    }
}
