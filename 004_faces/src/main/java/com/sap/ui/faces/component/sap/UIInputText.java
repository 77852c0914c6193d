package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.el.ValueExpression;
import javax.faces.component.ActionSource;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

/**
 * UIInputText component class
 */
public class UIInputText extends UIInput {
	// ------------------------------------------------------------------------------
	// Static attributes of this control
	// ------------------------------------------------------------------------------
    public static final String RENDERER_TYPE = UIInputText.class.getName();
    /**
     * Component type, family and renderer type all share the class name, so the renderer must be
     * registered under that same string for all three.
     */
    public static final String COMPONENT_TYPE = RENDERER_TYPE;
    public static final String COMPONENT_FAMILY = RENDERER_TYPE;
	
    /**
     * Each constant names one attribute kept through StateHelperUtil; with no type given, the
     * attribute is typed as String.
     */
    public enum ATTRIBUTE implements AttributeDescriptor {
        // alphabetically sorted
        accesskey,
        autocomplete,
        converter( ValueExpression.class ),
		converterMessage,
        dir,
        disabled( Boolean.class ),
        immediate( Boolean.class ),
        label,
		maxlength( Integer.class ),
        readonly( Boolean.class ),
        required( Boolean.class ),
        requiredMessage,
        size( Integer.class ),
        title,
		validatorMessage,
		value( Object.class ),
		width;


        ATTRIBUTE() {
            this.key = name();
            this.type = String.class;
        }

        ATTRIBUTE( Class<?> type ) {
            this.key = name();
            this.type = type;
        }

        /**
         * Lets a constant use a key that differs from its Java name; no constant in this enum uses
         * it.
         */
        private ATTRIBUTE( String key, Class<?> type ) {
            this.key = key;
            this.type = type;
        }

        final public String getName() {
            return this.key;
        }

        @SuppressWarnings( "unchecked" )
        final public <T> Class<T> getType() {
            return ( Class<T> )type;
        }

        private final String key;
        private final Class<?> type;
    }

    /**
     * An ActionEvent from an ActionSource is moved to the phase its immediate flag asks for,
     * before the base class queues it.
     */
    @Override
    public void queueEvent(FacesEvent e) {
        UIComponent c = e.getComponent();
        if (e instanceof ActionEvent && c instanceof ActionSource) {
            // An immediate source fires during Apply Request Values; any other source fires during
            // Invoke Application.
            if (((ActionSource) c).isImmediate()) {
                e.setPhaseId(PhaseId.APPLY_REQUEST_VALUES);
            }
            else {
                e.setPhaseId(PhaseId.INVOKE_APPLICATION);
            }
        }
        super.queueEvent(e);
    }
    
    /**
     * Set the accesskey of this input text element
     *
     * @param accesskey
     *            accessKey
     */
    public void setAccesskey( String accesskey ) {
        StateHelperUtil.put( this, ATTRIBUTE.accesskey, accesskey );
    }

    /**
     * Get the accesskey of this input text element
     *
     * @return accessKey
     */
    public String getAccesskey() {
        return (String)StateHelperUtil.eval( this, ATTRIBUTE.accesskey );

    }

    /**
     * Set autocomplete value
     *
     * @param value
     */
    public void setAutocomplete( String value ) {
        StateHelperUtil.put( this, ATTRIBUTE.autocomplete, value );
    }

    /**
     * Indicates if the autocomplete is enabled for this form element
     *
     * @return autocomplete flag as String or null
     */
    public String getAutocomplete() {
        return (String) StateHelperUtil.eval( this, ATTRIBUTE.autocomplete );
    }

    /**
     * Set the direction of this input text element
     *
     * @param value
     */
    public void setDir( String value ) {
        StateHelperUtil.put( this, ATTRIBUTE.dir, value );
    }

    /**
     * Get the direction of this input text element
     *
     * @return dir (LTR or RTL)
     */
    public String getDir() {
        return (String)StateHelperUtil.eval( this, ATTRIBUTE.dir );
    }

    /**
     * Set the disabled mode of this input element
     *
     * @param value
     */
    public void setDisabled( boolean value ) {
        StateHelperUtil.put( this, ATTRIBUTE.disabled, value );
    }

    /**
     * Indicates if this input element in diabled mode
     *
     * @return boolean disabled
     */
    public boolean isDisabled() {
        // An unset flag reads as false, so the cast to Boolean never unboxes null.
        return (Boolean) StateHelperUtil.eval( this, ATTRIBUTE.disabled, Boolean.FALSE );
    }

    /**
     * Set displayed label name this input element
     *
     * @param value
     */
    public void setLabel( String value ) {
        StateHelperUtil.put( this, ATTRIBUTE.label, value );
    }

    /**
     * Get displayed label name this input element
     *
     * @return displayed label name
     */
    public String getLabel() {
        return (String) StateHelperUtil.eval( this, ATTRIBUTE.label );
    }

    /**
     * Set maxlength of this input element
     * @param maxlength
     */
    public void setMaxlength( int maxlength ) {
        StateHelperUtil.put( this, ATTRIBUTE.maxlength, maxlength );
    }

    /**
     * Get maxlength of this input element
     * @return int maxlength
     */
    public int getMaxlength() {
        // Integer.MIN_VALUE marks an unset maxlength, which keeps it apart from any real limit,
        // including 0.
        return (Integer)StateHelperUtil.eval( this, ATTRIBUTE.maxlength, Integer.MIN_VALUE );
    }

    /**
     * Set the readonly mode of this input element
     *
     * @param value
     */
    public void setReadonly( boolean value ) {
        StateHelperUtil.put( this, ATTRIBUTE.readonly, value );
    }

    /**
     * Indicates if this input element is in readonly mode
     *
     * @return boolean isReadonly
     */
    public boolean isReadonly() {
        return (Boolean)StateHelperUtil.eval( this, ATTRIBUTE.readonly, Boolean.FALSE );
    }

    /**
     * Set size of this input element (number of characters shown)
     *
     * @param value
     */
    public void setSize( int value ) {
        StateHelperUtil.put( this, ATTRIBUTE.size, value );
    }

    /**
     * Get size of this input element (number of characters shown)
     *
     * @return size
     */
    public int getSize() {
        // Integer.MIN_VALUE marks an unset size, in the same way as maxlength.
        return (Integer)StateHelperUtil.eval( this, ATTRIBUTE.size, Integer.MIN_VALUE );
    }

    /**
     * Set the title of this input text element
     *
     * @param value
     */
    public void setTitle( String value ) {
        StateHelperUtil.put( this, ATTRIBUTE.title, value );
    }

    /**
     * Get the title of this input text element
     *
     * @return title
     */
    public String getTitle() {
        return (String)StateHelperUtil.eval( this, ATTRIBUTE.title );
    }

    /**
     * Set the width of this input element
     *
     * @param value
     */
    public void setWidth( String value ) {
        StateHelperUtil.put( this, ATTRIBUTE.width, value );
    }

    /**
     * Get the width of this input element
     *
     * @return width
     */
    public String getWidth() {
        return (String)StateHelperUtil.eval( this, ATTRIBUTE.width );
    }
	
	@Override
	public String getFamily () {
		return COMPONENT_FAMILY;
	}

	@Override
	public String getRendererType () {
		return RENDERER_TYPE;
	}

    @Override
    public final void restoreState( final FacesContext context, final Object state ) {
        // The state must be the two-element array built by saveState, with the base state at index
        // 0 and the StateHelperUtil attributes at index 1.
        final Object[] values = ( Object[] ) state;
        super.restoreState( context, values[ 0 ] );
        // The base state is restored first, so StateHelperUtil works on a component that is
        // already restored.
        StateHelperUtil.restoreState( context, this, values[ 1 ] );
    }

    @Override
    public final Object saveState( final FacesContext context ) {
        // Index 0 holds the UIInput state and index 1 holds this component's attributes;
        // restoreState reads the same layout, and both methods are final so the layout cannot
        // drift.
        final Object[] values = new Object[ 2 ];
        values[ 0 ] = super.saveState( context );
        values[ 1 ] = StateHelperUtil.saveState( context, this );
        return ( values );
    }
}
