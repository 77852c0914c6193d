package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.el.ValueExpression;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;

/**
 * UIInputTextarea component class
 */
public class UIInputTextarea extends UIInput {
	// ------------------------------------------------------------------------------
	// Static attributes of this control
	// ------------------------------------------------------------------------------
    public static final String RENDERER_TYPE = UIInputTextarea.class.getName();
    /**
     * All three identifiers equal the class name, so the renderer is registered under it.
     */
    public static final String COMPONENT_TYPE = RENDERER_TYPE;
    public static final String COMPONENT_FAMILY = RENDERER_TYPE;
	
    /**
     * Unlike the other inputs, several types here are primitive (Integer.TYPE, Boolean.TYPE), and
     * value is typed as String.
     */
    public enum ATTRIBUTE implements AttributeDescriptor {
        accesskey,
        /**
         * Primitive int type; the getter still falls back to Integer.MIN_VALUE when the attribute
         * is unset.
         */
        cols( Integer.TYPE ),
        converter( ValueExpression.class ),
		converterMessage,            
        dir,
        disabled( Boolean.TYPE ),
        immediate( Boolean.TYPE ),
        maxlength( Integer.class ),
        readonly( Boolean.TYPE ),
        required( Boolean.TYPE ),
        requiredMessage,
        rows( Integer.TYPE ),
        title,
		validatorMessage,
		value,
        height,
        width,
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

    /**
     * Set the accesskey of this input text element
     *
     * @param accesskey
     *            accessKey
     */
    public void setAccesskey ( String accesskey ) {
        StateHelperUtil.put ( this, ATTRIBUTE.accesskey, accesskey );
    }

    /**
     * Set the direction of this input text element
     *
     * @param value
     */
    public void setDir ( String value ) {
        StateHelperUtil.put ( this, ATTRIBUTE.dir, value );
    }

    /**
     * Get the direction of this input text element
     *
     * @return dir (LTR or RTL)
     */
    public String getDir () {
        return ( String ) StateHelperUtil.eval ( this, ATTRIBUTE.dir );
    }

    /**
     * Set the disabled mode of this input element
     *
     * @param value
     */
    public void setDisabled ( boolean value ) {
        StateHelperUtil.put ( this, ATTRIBUTE.disabled, value );
    }

    /**
     * Indicates if this input element in diabled mode
     *
     * @return boolean disabled
     */
    public boolean isDisabled () {
        // An unset disabled flag reads as false.
        return ( Boolean ) StateHelperUtil.eval ( this, ATTRIBUTE.disabled, Boolean.FALSE );
    }

    /**
     * Get the accesskey of this input text element
     *
     * @return accessKey
     */
    public String getAccesskey () {
        return ( String ) StateHelperUtil.eval ( this, ATTRIBUTE.accesskey );

    }

    /**
     * Set the readonly mode of this input element
     *
     * @param value
     */
    public void setReadonly ( boolean value ) {
        StateHelperUtil.put ( this, ATTRIBUTE.readonly, value );
    }

    /**
     * Indicates if this input element is in readonly mode
     *
     * @return boolean isReadonly
     */
    public boolean isReadonly () {
        return ( Boolean ) StateHelperUtil.eval ( this, ATTRIBUTE.readonly, Boolean.FALSE );
    }

    /**
     * Set the title of this input text element
     *
     * @param value
     */
    public void setTitle ( String value ) {
        StateHelperUtil.put ( this, ATTRIBUTE.title, value );
    }

    /**
     * Get the title of this input text element
     *
     * @return title
     */
    public String getTitle () {
        return ( String ) StateHelperUtil.eval ( this, ATTRIBUTE.title );
    }

    /**
     * Set the width of this input element
     *
     * @param value
     */
    public void setWidth ( String value ) {
        StateHelperUtil.put ( this, ATTRIBUTE.width, value );
    }

    /**
     * Get the width of this input element
     *
     * @return width
     */
    public String getWidth () {
        return ( String ) StateHelperUtil.eval ( this, ATTRIBUTE.width );
    }

    /**
     * Get the number of columns, Integer.MIN_VALUE if not set
     * @return int cols
     */
    public int getCols () {
        // Integer.MIN_VALUE means cols is unset, so a renderer can tell that apart from any real
        // column count.
        return ( Integer ) StateHelperUtil.eval ( this, ATTRIBUTE.cols, Integer.MIN_VALUE );
    }

    /**
     * Set the number of columns
     * @param cols
     */
    public void setCols ( int cols ) {
        StateHelperUtil.put ( this, ATTRIBUTE.cols, cols );
    }

    /**
     * Get the number of rows, Integer.MIN_VALUE if not set
     * @return rows
     */
    public int getRows () {
        // Integer.MIN_VALUE means rows is unset.
        return ( Integer ) StateHelperUtil.eval ( this, ATTRIBUTE.rows, Integer.MIN_VALUE );
    }

    public void setRows ( int rows ) {
        StateHelperUtil.put ( this, ATTRIBUTE.rows, rows );
    }

    /**
     * Set maxlength of this input element
     * @param maxlength
     */
    public void setMaxlength ( int maxlength ) {
        StateHelperUtil.put ( this, ATTRIBUTE.maxlength, maxlength );
    }

    /**
     * Get maxlength of this input element
     * @return int maxlength
     */
    public int getMaxlength () {
        // Integer.MIN_VALUE means maxlength is unset.
        return ( Integer ) StateHelperUtil.eval ( this, ATTRIBUTE.maxlength, Integer.MIN_VALUE );
    }

	/**
	 * The model is updated through StateHelperUtil after the standard UIInput update.
	 */
	@Override
    public void processUpdates ( FacesContext context ) {
        super.processUpdates ( context );
        StateHelperUtil.updateModel( context, this );
    }

    /**
     * StateHelperUtil validation follows the standard validation.
     */
    @Override
    public void processValidators ( FacesContext context ) {
        super.processValidators ( context );
        StateHelperUtil.validate( context, this );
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
        // The state is the two-element array written by saveState, read back in the same order.
        final Object[] values = ( Object[] ) state;
        super.restoreState( context, values[ 0 ] );
        StateHelperUtil.restoreState( context, this, values[ 1 ] );
    }

    @Override
    public final Object saveState( final FacesContext context ) {
        // Index 0 holds the UIInput state and index 1 holds the StateHelperUtil attributes;
        // restoreState depends on this order.
        final Object[] values = new Object[ 2 ];
        values[ 0 ] = super.saveState( context );
        values[ 1 ] = StateHelperUtil.saveState( context, this );
        return ( values );
    }
}
