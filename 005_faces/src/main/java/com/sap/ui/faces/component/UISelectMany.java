/*
 * Extends the standard JSF multi-select input component. It reports the standard family and
 * switches its renderer type to the value LSFCompontentTypeHelper derives from the inherited
 * default. It also rethrows conversion failures as com.sap.ui.faces.convert.ConverterException.
 * The instance initializer runs right after the superclass constructor, so each instance carries
 * the derived renderer type before any caller can change it. Most overrides hand the call straight
 * to the superclass. setParent also re-applies the id once the parent has changed, and toString
 * formats the component with its inherited bindings through UIComponentUtil.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

@Deprecated
@SuppressWarnings("deprecation")
public class UISelectMany
extends javax.faces.component.UISelectMany
implements Serializable
{
	private static final long serialVersionUID = 5084478748214154252L;

	/**
	 * Holds the superclass family string; getFamily answers from this field, so the two always
	 * agree.
	 */
	public static final String COMPONENT_FAMILY = javax.faces.component.UISelectMany.COMPONENT_FAMILY;
	/******************************************************************
	 * ATTRIBUTE
	 ******************************************************************/
	public enum ATTRIBUTE
	implements com.sap.ui.faces.component.AttributeDescriptor
	{
		/**
		 * Declares no constants, so values() is empty and none of the constructors below ever runs
		 * for this component.
		 */
		;

		/* fields and constructors */
		final private String key;
		/**
		 * Attribute name and value class that AttributeDescriptor exposes, both fixed when a
		 * constant is created.
		 */
		final private Class<?> type;

		/**
		 * A constant written without arguments uses its own name as the key and String as the
		 * value type.
		 */
		private ATTRIBUTE()
		{
			this.key = name();
			this.type = String.class;
		}

		private ATTRIBUTE(final Class<?> type)
		{
			this.key = name();
			this.type = type;
		}

		/**
		 * The only form in which the attribute key can differ from the constant's name.
		 */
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
			// The cast is unchecked: the caller chooses T, and nothing here compares it with the
			// stored class.
			return (Class<T>) this.type;
		}
	}

	/**
	 * Component type derived through LSFCompontentTypeHelper from the superclass family string.
	 * The instance block after it reads super.getRendererType(), which by then holds the default
	 * set by the superclass constructor, and replaces it with the derived value.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType(javax.faces.component.UISelectMany.COMPONENT_FAMILY);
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
		// Only ConverterException is intercepted, and other runtime exceptions pass through
		// untouched. One already of the com.sap.ui.faces.convert type is rethrown unchanged, so it
		// is never wrapped twice. Any other is wrapped in a new
		// com.sap.ui.faces.convert.ConverterException built from it.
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
		// Answered from the static constant instead of the superclass, giving the same family
		// string.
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
	 * @see javax.faces.component.UISelectMany#getSelectedValues()
	 */
	@Override
	public Object[] getSelectedValues()
	{
		return super.getSelectedValues();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponent#getValueBinding(java.lang.String)
	 * @deprecated
	 */
	@Override
	@Deprecated
	public ValueBinding getValueBinding(final String name)
	{
		return super.getValueBinding(name);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getValueExpression(java.lang.String)
	 */
	@Override
	public ValueExpression getValueExpression(final String name)
	{
		return super.getValueExpression(name);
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
		// The parent is set first, so that re-applying the id afterwards lets the base class
		// handle it under the new parent. The client id depends on the enclosing naming
		// containers.
		super.setParent(parent);

		/* set the id again after reparenting */
		final String id = getId();
		super.setId(id);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UISelectMany#setSelectedValues(java.lang.Object[])
	 */
	@Override
	public void setSelectedValues(final Object[] selectedValues)
	{
		super.setSelectedValues(selectedValues);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#setValueBinding(java.lang.String, javax.faces.el.ValueBinding)
	 */
	@Override
	public void setValueBinding(final String name, final ValueBinding binding)
	{
		super.setValueBinding(name, binding);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#setValueExpression(java.lang.String, javax.el.ValueExpression)
	 */
	@Override
	public void setValueExpression(final String name, final ValueExpression binding)
	{
		super.setValueExpression(name, binding);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#toString()
	 */
	@Deprecated
	@Override
	public String toString()
	{
		// Passes the component together with the bindings map inherited from UIComponent; the text
		// layout is left to UIComponentUtil.
		return UIComponentUtil.toString(this, this.bindings);
	}
}
