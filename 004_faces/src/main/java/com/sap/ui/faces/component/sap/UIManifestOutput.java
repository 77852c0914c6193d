/*
 * Provides a ValueHolder whose value and converter live in the attribute storage of the project's
 * UIComponentBase, keyed by ATTRIBUTE constants. It reports the standard UIOutput family and uses
 * its own class name as its renderer type.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentBase;

import javax.el.ValueExpression;
import javax.faces.component.ValueHolder;
import javax.faces.convert.Converter;

public final class UIManifestOutput extends UIComponentBase implements ValueHolder {
    /**
     * A constant without a type argument would default to String; both shown constants pass a
     * type, and their keys are converter and value.
     */
    public static enum ATTRIBUTE implements AttributeDescriptor {
        // alphabetically sorted
        converter( ValueExpression.class ),
		value( Object.class ),
        ;

        private ATTRIBUTE() {
            this.key = name();
            this.type = String.class;
        }

        private ATTRIBUTE( Class<?> type ) {
            this.key = name();
            this.type = type;
        }

        private ATTRIBUTE( String key, Class<?> type ) {
            this.key = key;
            this.type = type;
        }

        @Override
        public String getName() {
            return this.key;
        }

        @Override
        @SuppressWarnings( "unchecked" )
        public <T> Class<T> getType() {
            return ( Class<T> )type;
        }

        private final String key;
        private final Class<?> type;
    }

	public static final String COMPONENT_FAMILY = javax.faces.component.UIOutput.COMPONENT_FAMILY;
    @Deprecated public static final String COMPONENT_TYPE = UIManifestOutput.class.getName();
	private static final long serialVersionUID = -8538113681050135936L;

	public UIManifestOutput () {
		super();
		this.setRendererType(COMPONENT_TYPE);
	}

	@Override
	public Converter getConverter () {
        // The stored attribute is cast directly, so any non-Converter object stored under this key
        // makes the call fail with a ClassCastException.
        final Object converter = super.getAttribute(ATTRIBUTE.converter);
        return ((Converter) converter);
	}

	@Override
	public String getFamily () {
		return COMPONENT_FAMILY;
	}

	@Override
	public Object getLocalValue () {
        // The local value is read through getLocalAttribute, while getValue uses getAttribute, so
        // the two accessors can return different results as that base class defines.
        final Object value = super.getLocalAttribute(ATTRIBUTE.value);
        return value;
	}

	@Override
	public Object getValue () {
        final Object value = this.getAttribute(ATTRIBUTE.value);
        return value;
	}

	@Override
	public void setConverter ( final Converter converter ) {
        super.setAttribute(ATTRIBUTE.converter, converter);
	}

	@Override
	public void setValue ( final Object value ) {
        this.setAttribute(ATTRIBUTE.value, value);
    }
}
