/*
 * Defines a formatted text input component that keeps its attributes, value and submitted value
 * through StateHelperUtil, keyed by constants of its ATTRIBUTE enum, instead of in the inherited
 * UIInput fields. Action events passing through it get a lifecycle phase before they are queued.
 * The update and validation phases each run the inherited step first and then the matching
 * StateHelperUtil step. Component state is saved as a two-slot array holding the inherited state
 * and the helper state, and restoring must read the same slots.
 */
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
 * UIInputTextFormatted component class
 */
public class UIInputTextFormatted extends UIInput {
	// ------------------------------------------------------------------------------
	// Static attributes of this control
	// ------------------------------------------------------------------------------
    public static final String RENDERER_TYPE = UIInputTextFormatted.class.getName();
    public static final String COMPONENT_TYPE = RENDERER_TYPE;
    public static final String COMPONENT_FAMILY = RENDERER_TYPE;
    
    /**
     * Each constant names one attribute. The no-argument constructor keys a constant by its own
     * name with type String, so title, width and height are strings. The typed constructor also
     * keys by name but records the given class, for example Boolean for readonly.
     */
    public enum ATTRIBUTE implements AttributeDescriptor {
        converter( ValueExpression.class ),
		converterMessage,
        disabled( Boolean.class ),
        immediate( Boolean.class ),
        readonly( Boolean.class ),
        required( Boolean.class ),
        requiredMessage,
        title,
		validatorMessage,
		value( Object.class ),
		width,
        height;


        ATTRIBUTE() {
            this.key = name();
            this.type = String.class;
        }

        ATTRIBUTE( Class<?> type ) {
            this.key = name();
            this.type = type;
        }

        private ATTRIBUTE( String key, Class<?> type ) {
            this.key = key;
            this.type = type;
        }

        final public String getName() {
            return this.key;
        }

        /**
         * The cast is unchecked: the caller picks T, so asking for the wrong class only fails
         * later, with a ClassCastException where the value is used.
         */
        @SuppressWarnings( "unchecked" )
        final public <T> Class<T> getType() {
            return ( Class<T> )type;
        }

        private final String key;
        private final Class<?> type;
    }

    @Override
    public void queueEvent(FacesEvent e) {
        UIComponent c = e.getComponent();
        // Only action events raised by an ActionSource are rescheduled; any other event keeps its
        // phase. An immediate source fires during APPLY_REQUEST_VALUES, before validation, and a
        // non-immediate one fires during INVOKE_APPLICATION.
        if (e instanceof ActionEvent && c instanceof ActionSource) {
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
        // Boolean.FALSE is passed as the fallback for an unset attribute, so the cast and unboxing
        // to a primitive boolean have a value to work with.
        return (Boolean)StateHelperUtil.eval( this, ATTRIBUTE.readonly, Boolean.FALSE );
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

    /**
     * Set the height of this input element
     *
     * @param value
     */
    public void setHeight( String value ) {
        StateHelperUtil.put( this, ATTRIBUTE.height, value );
    }

    /**
     * Get the height of this input element
     *
     * @return height
     */
    public String getHeight() {
        return (String)StateHelperUtil.eval( this, ATTRIBUTE.height );
    }
    
	@Override
	public void setValue ( Object value ) {
		StateHelperUtil.put(this, ATTRIBUTE.value, value);
	}

	@Override
	public Object getValue () {
		return StateHelperUtil.eval(this, ATTRIBUTE.value);
	}

	@Override
	public Object getLocalValue () {
		// The local and submitted values use the same value key but are kept in two distinct
		// StateHelperUtil scopes, LOCAL and SUBMITTED.
		return StateHelperUtil.get(this, StateHelperUtil.Scope.LOCAL, ATTRIBUTE.value);
	}

	@Override
	public Object getSubmittedValue () {
		return StateHelperUtil.get(this, StateHelperUtil.Scope.SUBMITTED, ATTRIBUTE.value);
	}

	@Override
	public void setSubmittedValue ( Object submittedValue ) {
        StateHelperUtil.put( this, StateHelperUtil.Scope.SUBMITTED, ATTRIBUTE.value, submittedValue );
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
	public void processUpdates ( FacesContext context ) {
		// The inherited phase runs first and StateHelperUtil.updateModel runs after it for this
		// component; keep this order so the helper step sees the state left by the inherited
		// processing.
		super.processUpdates ( context );
        StateHelperUtil.updateModel( context, this );
	}

	@Override
	public void processValidators ( FacesContext context ) {
		super.processValidators ( context );
        StateHelperUtil.validate( context, this );
	}

    @Override
    public final void restoreState( final FacesContext context, final Object state ) {
        final Object[] values = ( Object[] ) state;
        // Slot 0 goes to the superclass and slot 1 to StateHelperUtil, mirroring saveState; both
        // methods are final, so subclasses cannot change this layout.
        super.restoreState( context, values[ 0 ] );
        StateHelperUtil.restoreState( context, this, values[ 1 ] );
    }

    @Override
    public final Object saveState( final FacesContext context ) {
        final Object[] values = new Object[ 2 ];
        values[ 0 ] = super.saveState( context );
        values[ 1 ] = StateHelperUtil.saveState( context, this );
        return ( values );
    }
}
