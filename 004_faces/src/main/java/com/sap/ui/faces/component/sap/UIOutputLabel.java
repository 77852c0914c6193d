package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.el.ValueExpression;
import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;

/**
 * An UIOutput component intended to display an HTML label, i.e. an output
 * element with the link to an input control, identified by its id.
 *
 */
public class UIOutputLabel extends UIOutput {
	// ------------------------------------------------------------------------------
	// Static attributes of this control
	// ------------------------------------------------------------------------------
    public static final String RENDERER_TYPE = UIOutputLabel.class.getName();
    /**
     * All three identifiers equal the class name.
     */
    public static final String COMPONENT_TYPE = RENDERER_TYPE;
    public static final String COMPONENT_FAMILY = RENDERER_TYPE;

	private static final long serialVersionUID = -599148997645428489L;

    public enum ATTRIBUTE implements AttributeDescriptor {
        align,
        image,
        width,
        accesskey,
        converter( ValueExpression.class ),
        dir,
        /**
         * Primitive boolean type; isEscape falls back to false when the attribute is unset.
         */
        escape( Boolean.TYPE ),
        title,
		value,
        /**
         * "for" is a Java keyword, so this constant is named _for and keeps the attribute key
         * "for".
         */
        _for("for", String.class),
		;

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

        public String getName() {
            return this.key;
        }

        @SuppressWarnings( "unchecked" )
        public <T> Class<T> getType() {
            return ( Class<T> )type;
        }

        private final String key;
        private final Class<?> type;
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
        // The state is the two-element array from saveState, with the base state at index 0.
        final Object[] values = ( Object[] ) state;
        super.restoreState( context, values[ 0 ] );
        StateHelperUtil.restoreState( context, this, values[ 1 ] );
    }

    @Override
    public final Object saveState( final FacesContext context ) {
        // This order must match restoreState; both methods are final.
        final Object[] values = new Object[ 2 ];
        values[ 0 ] = super.saveState( context );
        values[ 1 ] = StateHelperUtil.saveState( context, this );
        return ( values );
    }
	
	/**
	 * Set the width of this label element
	 *
	 * @param value
	 */
	public void setWidth ( String value ) {
        StateHelperUtil.put ( this, ATTRIBUTE.width, value );
	}

	/**
	 * Get the width of this label element
	 *
	 * @return the width of this label element
	 */
	public String getWidth () {
		return ( String ) StateHelperUtil.eval ( this, ATTRIBUTE.width );
	}

	/**
	 * Set the image of this label element
	 *
	 * @param value
	 */
	public void setImage ( String value ) {
        StateHelperUtil.put ( this, ATTRIBUTE.image, value );
	}

	/**
	 * Get the image of this label element
	 *
	 * @return the image of this label element
	 */
	public String getImage () {
		return ( String ) StateHelperUtil.eval ( this, ATTRIBUTE.image );
	}

    /**
     * Get the alignment of the label
     *
     * @return the alignment of the label
     */
    public final String getAlign () {
        return (String) StateHelperUtil.eval ( this, ATTRIBUTE.align );
    }

    /**
     * Set the alignment of the label
     * @param align
     *
     */
    public final void setAlign ( String align ) {
        StateHelperUtil.put ( this, ATTRIBUTE.align, align );
    }

    /**
     * Set the direction of this component
     *
     * @param value
     */
    public void setDir(String value) {
        StateHelperUtil.put ( this, ATTRIBUTE.dir, value );
    }

    /**
     * Get the direction of this component (LTR or RTL)
     *
     * @return dir
     */
    public String getDir() {
        return (String) StateHelperUtil.eval ( this, ATTRIBUTE.dir );
    }

    /**
     * The value is kept as a StateHelperUtil attribute, not in UIOutput's own value field.
     */
    @Override
    public void setValue ( final Object value ) {
        StateHelperUtil.put ( this, ATTRIBUTE.value, value );
    }

    @Override
    public Object getValue () {
        return StateHelperUtil.eval ( this, ATTRIBUTE.value );
    }

    /**
     * Set the title of this element
     *
     * @param value
     */
    public void setTitle ( String value ) {
        StateHelperUtil.put ( this, ATTRIBUTE.title, value );
    }

    /**
     * Get the title of this element
     *
     * @return title
     */
    public String getTitle () {
        return ( String ) StateHelperUtil.eval ( this, ATTRIBUTE.title );
    }

    /**
     * Set whether to escape XML-sensitive characters (< > &) or not
     *
     * @param value
     */
    public void setEscape ( boolean value ) {
        StateHelperUtil.put ( this, ATTRIBUTE.escape, value );
    }

    /**
     * Indicates if this element is in Escape mode or not
     *
     * @return boolean isEscape
     */
    public boolean isEscape () {
        // An unset escape flag reads as false, so text is not escaped unless escape is set.
        return ( Boolean ) StateHelperUtil.eval ( this, ATTRIBUTE.escape, Boolean.FALSE );
    }

    /**
     * Set the client ID of the single component that will be labeled by this one
     *
     * @param value
     */
    public void setFor(String value) {
        StateHelperUtil.put ( this, ATTRIBUTE._for, value );
    }

    /**
     * Get the client ID of the single component that will be labeled by this one
     *
     * @return the client ID
     */
    public String getFor() {
        return (String) StateHelperUtil.eval ( this, ATTRIBUTE._for );
    }
}
