/*
 * Extends the standard JSF HTML table column component. It describes two style-class attributes in
 * an AttributeDescriptor enum. Their setters hand values to UIComponentUtil.setAttribute instead
 * of the inherited setters. Renderer and component types come from LSFCompontentTypeHelper. Other
 * overrides delegate to the superclass, apart from setParent, which re-applies the id, and
 * toString.
 */
package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

@SuppressWarnings("deprecation")
public class HtmlColumn
extends javax.faces.component.html.HtmlColumn
implements Serializable
{
	private static final long serialVersionUID = -2912309353476317543L;

	public static final String COMPONENT_FAMILY = javax.faces.component.html.HtmlColumn.COMPONENT_FAMILY;
	/******************************************************************
	 * ATTRIBUTE
	 ******************************************************************/
	public enum ATTRIBUTE
	implements AttributeDescriptor
	{
		/**
		 * Passing null selects the single-Class constructor, so both constants have the constant
		 * name as key and a null type, and getType returns null for them.
		 */
		footerClass(null)
		, headerClass(null)
		;

		/* fields and constructors */
		final private String key;
		/**
		 * Value class reported by getType; here it is null for every constant.
		 */
		final private Class<?> type;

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
			// Unchecked cast of the stored class, which is null for both constants here.
			return (Class<T>) this.type;
		}
	}

	/**
	 * Derived from the literal standard component type string rather than from the family
	 * constant. The instance block below replaces the renderer type that the superclass
	 * constructor has already set.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.HtmlColumn");
	{
		/* use the LS variant of the default renderer type */
		setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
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

	/**
	 * Replaces the inherited setter without calling it. The value goes to
	 * UIComponentUtil.setAttribute together with this component and the footerClass descriptor,
	 * whose name is the key.
	 */
	@Deprecated public void setFooterClass(final String footerClass)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.footerClass, footerClass);
	}

	/**
	 * Same path as setFooterClass, keyed by the headerClass descriptor.
	 */
	@Deprecated public void setHeaderClass(final String headerClass)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.headerClass, headerClass);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#setId(java.lang.String)
	 */
	@Override
	public void setId(final String id)
	{
		// Explicit delegation; setParent below calls super.setId directly instead of this method.
		super.setId(id);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#setParent(javax.faces.component.UIComponent)
	 */
	@Override
	public void setParent(final UIComponent parent)
	{
		// Parent first, then the current id is passed back to the base class so it is processed
		// under the new parent.
		super.setParent(parent);

		/* set the id again after reparenting */
		final String id = getId();
		super.setId(id);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#setRendered(boolean)
	 */
	@Override
	public void setRendered(final boolean rendered)
	{
		super.setRendered(rendered);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#toString()
	 */
	@Deprecated
	@Override
	public String toString()
	{
		// Delegates formatting of the component and its inherited bindings to UIComponentUtil.
		return UIComponentUtil.toString(this, this.bindings);
	}
}
