/*
 * Single-select counterpart of the multi-select wrapper: it extends the standard JSF UISelectOne.
 * At construction it swaps in the renderer type LSFCompontentTypeHelper derives from the inherited
 * default. Conversion failures are rethrown as com.sap.ui.faces.convert.ConverterException. Nearly
 * every other override delegates to the superclass, except setParent, which re-applies the id
 * after reparenting, and toString, which goes through UIComponentUtil.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

@Deprecated
@SuppressWarnings("deprecation")
public class UISelectOne
extends javax.faces.component.UISelectOne
implements Serializable
{
	private static final long serialVersionUID = 3513970255633152165L;

	/**
	 * getFamily returns this constant, which equals the superclass family.
	 */
	public static final String COMPONENT_FAMILY = javax.faces.component.UISelectOne.COMPONENT_FAMILY;
	/******************************************************************
	 * ATTRIBUTE
	 ******************************************************************/
	public enum ATTRIBUTE
	implements com.sap.ui.faces.component.AttributeDescriptor
	{
		/**
		 * No constants are declared, so this enum has an empty values() array.
		 */
		;

		/* fields and constructors */
		final private String key;
		final private Class<?> type;

		private ATTRIBUTE()
		{
			this.key = name();
			this.type = String.class;
		}

		private ATTRIBUTE(final Class<?> type)
		{
			// One-argument form: the key stays the constant name and only the value type is
			// supplied.
			this.key = name();
			this.type = type;
		}

		private ATTRIBUTE(final String key, final Class<?> type)
		{
			this.key = key;
			this.type = type;
		}

		/* (non-Javadoc)
		 * @see com.sap.ui.faces.component.AttributeDescriptor#getName()
		 */
		@Override
		public String getName()
		{
			return this.key;
		}

		/* (non-Javadoc)
		 * @see com.sap.ui.faces.component.AttributeDescriptor#getType()
		 */
		@SuppressWarnings("unchecked")
		@Override
		public <T> Class<T> getType()
		{
			// Unchecked cast; a wrong T is not detected at this point.
			return (Class<T>) this.type;
		}
	}

	/**
	 * Built from the family string rather than a literal type. The instance block below runs after
	 * the superclass constructor has set its default renderer type, and replaces it with the
	 * derived one.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType(javax.faces.component.UISelectOne.COMPONENT_FAMILY);
	{
		/* use the LS variant of the default renderer type */
		setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIInput#getConvertedValue(javax.faces.context.FacesContext, java.lang.Object)
	 */
	@Override
	protected Object getConvertedValue(final FacesContext paramFacesContext, final Object newSubmittedValue) throws ConverterException
	{
		// A com.sap.ui.faces.convert.ConverterException is rethrown as is. Any other javax
		// ConverterException is wrapped in that type. Non-converter exceptions are not caught.
		try
		{
			return super.getConvertedValue(paramFacesContext, newSubmittedValue);
		}
		catch (final ConverterException e)
		{
			throw e instanceof com.sap.ui.faces.convert.ConverterException ? e : new com.sap.ui.faces.convert.ConverterException(e);
		}
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getAttributes()
	 */
	@Override
	public Map<String, Object> getAttributes()
	{
		return super.getAttributes();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getChildCount()
	 */
	@Override
	public int getChildCount()
	{
		return super.getChildCount();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getChildren()
	 */
	@Override
	public List<UIComponent> getChildren()
	{
		return super.getChildren();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getFacets()
	 */
	@Override
	public Map<String, UIComponent> getFacets()
	{
		return super.getFacets();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getFamily()
	 */
	@Override
	public String getFamily()
	{
		return COMPONENT_FAMILY;
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getId()
	 */
	@Override
	public String getId()
	{
		return super.getId();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getParent()
	 */
	@Override
	public UIComponent getParent()
	{
		return super.getParent();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getRendererType()
	 */
	@Override
	public String getRendererType()
	{
		return super.getRendererType();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getRendersChildren()
	 */
	@Override
	public boolean getRendersChildren()
	{
		return super.getRendersChildren();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#isRendered()
	 */
	@Override
	public boolean isRendered()
	{
		return super.isRendered();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#setParent(javax.faces.component.UIComponent)
	 */
	@Override
	public void setParent(final UIComponent parent)
	{
		// The id must be re-applied after super.setParent, not before, so that the base class sees
		// the new parent when it processes the id.
		super.setParent(parent);

		/* set the id again after reparenting */
		final String id = getId();
		super.setId(id);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#toString()
	 */
	@Deprecated
	@Override
	public String toString()
	{
		// Formats this component with the inherited bindings map via UIComponentUtil.
		return UIComponentUtil.toString(this, this.bindings);
	}
}
