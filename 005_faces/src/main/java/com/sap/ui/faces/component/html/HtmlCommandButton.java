/*
 * Extends the standard JSF HTML command button. An AttributeDescriptor enum names the button's
 * attributes with their value types, and a component type and renderer type are derived through
 * LSFCompontentTypeHelper. Some setters pass straight to the superclass. The language,
 * event-handler, style, tabindex and type setters instead replace the inherited ones and hand the
 * value to UIComponentUtil.setAttribute with their ATTRIBUTE constant. setParent re-applies the id
 * after reparenting, and toString formats through UIComponentUtil.
 */
package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.el.MethodBinding;

@SuppressWarnings("deprecation")
public class HtmlCommandButton
extends javax.faces.component.html.HtmlCommandButton
implements Serializable
{
	private static final long serialVersionUID = 3513970255633152165L;

	public static final String COMPONENT_FAMILY = javax.faces.component.html.HtmlCommandButton.COMPONENT_FAMILY;
	/******************************************************************
	 * ATTRIBUTE
	 ******************************************************************/
	public enum ATTRIBUTE
	implements AttributeDescriptor
	{
		 /**
		  * Constants without arguments (accesskey, alt, dir, image, label, title, value) are typed
		  * String. disabled and immediate carry Boolean.TYPE, the primitive boolean class. Every
		  * constant declared with null gets a null type, so getType returns null for it.
		  */
		 accesskey
		,alt
		,dir
		,disabled(Boolean.TYPE)
		,image
		,immediate(Boolean.TYPE)
		,label
		,lang(null)
		,onblur(null)
		,onchange(null)
		,onclick(null)
		,ondblclick(null)
		,onfocus(null)
		,onkeydown(null)
		,onkeypress(null)
		,onkeyup(null)
		,onmousedown(null)
		,onmousemove(null)
		,onmouseout(null)
		,onmouseover(null)
		,onmouseup(null)
		,onselect(null)
		,readonly(null)
		,style(null)
		,styleClass(null)
		,tabindex(null)
		,title
		,type(null)
		,value
		;

		/* fields and constructors */
		final private String key;
		/**
		 * Stored value class: String, the primitive boolean class, or null, depending on which
		 * constructor the constant used.
		 */
		final private Class<?> _type;

		/**
		 * Used by the argument-less constants: the key is the constant name and the type is
		 * String.
		 */
		private ATTRIBUTE()
		{
			this.key = name();
			this._type = String.class;
		}

		/**
		 * Selected both by the Boolean.TYPE constants and by the null ones, since a single null
		 * argument can only match this signature.
		 */
		private ATTRIBUTE(final Class<?> type)
		{
			this.key = name();
			this._type = type;
		}

		/**
		 * No constant here uses this form; it would let the key differ from the constant name.
		 */
		private ATTRIBUTE(final String key, final Class<?> type)
		{
			this.key = key;
			this._type = type;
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
			// Unchecked cast: for disabled a caller receives boolean.class whatever T it names,
			// and for null-typed constants the result is null.
			return (Class<T>) this._type;
		}
	}

	/**
	 * Derived from the literal standard component type string. The instance block below swaps the
	 * renderer type that the superclass constructor set for the form LSFCompontentTypeHelper
	 * derives.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.HtmlCommandButton");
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

	/* (non-Javadoc)
	 * @see javax.faces.component.html.HtmlCommandButton#setAccesskey(java.lang.String)
	 */
	@Override
	public void setAccesskey(final String accesskey)
	{
		// Delegates to the superclass setter, which keeps the value in the component's own state.
		super.setAccesskey(accesskey);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UICommand#setAction(javax.faces.el.MethodBinding)
	 */
	@Deprecated
	@Override
	public void setAction(final MethodBinding action)
	{
		// Takes the MethodBinding form of the action and passes it on unchanged.
		super.setAction(action);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UICommand#setActionListener(javax.faces.el.MethodBinding)
	 */
	@Deprecated
	@Override
	public void setActionListener(final MethodBinding actionListener)
	{
		super.setActionListener(actionListener);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.html.HtmlCommandButton#setAlt(java.lang.String)
	 */
	@Override
	public void setAlt(final String alt)
	{
		super.setAlt(alt);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.html.HtmlCommandButton#setDir(java.lang.String)
	 */
	@Override
	public void setDir(final String dir)
	{
		super.setDir(dir);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.html.HtmlCommandButton#setDisabled(boolean)
	 */
	@Override
	public void setDisabled(final boolean disabled)
	{
		// Superclass setter with a primitive boolean, matching the Boolean.TYPE descriptor for
		// disabled.
		super.setDisabled(disabled);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#setId(java.lang.String)
	 */
	@Override
	public void setId(final String id)
	{
		// Explicit delegation; setParent calls super.setId directly and does not pass through
		// here.
		super.setId(id);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.html.HtmlCommandButton#setImage(java.lang.String)
	 */
	@Override
	public void setImage(final String image)
	{
		super.setImage(image);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UICommand#setImmediate(boolean)
	 */
	@Override
	public void setImmediate(final boolean immediate)
	{
		// Superclass setter; immediate is also described as Boolean.TYPE in ATTRIBUTE.
		super.setImmediate(immediate);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.html.HtmlCommandButton#setLabel(java.lang.String)
	 */
	@Override
	public void setLabel(final String label)
	{
		super.setLabel(label);
	}

	/**
	 * This setter and the on-event setters below override the inherited ones without calling
	 * super. Each hands this component, its ATTRIBUTE constant (whose name is the attribute key)
	 * and the raw string to UIComponentUtil.setAttribute.
	 */
	@Deprecated public void setLang(final String lang)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.lang, lang);
	}

	@Deprecated public void setOnblur(final String onblur)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onblur, onblur);
	}

	@Deprecated public void setOnchange(final String onchange)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onchange, onchange);
	}

	@Deprecated public void setOnclick(final String onclick)
	{
		// Same path, keyed by onclick; the descriptor has a null type, so nothing here checks the
		// handler text.
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onclick, onclick);
	}

	@Deprecated public void setOndblclick(final String ondblclick)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.ondblclick, ondblclick);
	}

	@Deprecated public void setOnfocus(final String onfocus)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onfocus, onfocus);
	}

	@Deprecated public void setOnkeydown(final String onkeydown)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeydown, onkeydown);
	}

	@Deprecated public void setOnkeypress(final String onkeypress)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeypress, onkeypress);
	}

	@Deprecated public void setOnkeyup(final String onkeyup)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeyup, onkeyup);
	}

	@Deprecated public void setOnmousedown(final String onmousedown)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousedown, onmousedown);
	}

	@Deprecated public void setOnmousemove(final String onmousemove)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousemove, onmousemove);
	}

	@Deprecated public void setOnmouseout(final String onmouseout)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseout, onmouseout);
	}

	@Deprecated public void setOnmouseover(final String onmouseover)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseover, onmouseover);
	}

	@Deprecated public void setOnmouseup(final String onmouseup)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseup, onmouseup);
	}

	@Deprecated public void setOnselect(final String onselect)
	{
		// Last of the event-handler setters, routed through UIComponentUtil like the others.
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onselect, onselect);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#setParent(javax.faces.component.UIComponent)
	 */
	@Override
	public void setParent(final UIComponent parent)
	{
		// super.setParent runs first, so that re-applying the current id afterwards lets the base
		// class process it under the new parent.
		super.setParent(parent);

		/* set the id again after reparenting */
		final String id = getId();
		super.setId(id);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.html.HtmlCommandButton#setReadonly(boolean)
	 */
	@Override
	public void setReadonly(final boolean readonly)
	{
		// Unlike the string attributes around it, readonly goes to the superclass setter, although
		// ATTRIBUTE lists readonly with a null type.
		super.setReadonly(readonly);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#setRendered(boolean)
	 */
	@Override
	public void setRendered(final boolean rendered)
	{
		super.setRendered(rendered);
	}

	/**
	 * style and styleClass below bypass the inherited setters and go to
	 * UIComponentUtil.setAttribute under their descriptors.
	 */
	@Deprecated public void setStyle(final String style)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.style, style);
	}

	@Deprecated public void setStyleClass(final String styleClass)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.styleClass, styleClass);
	}

	/**
	 * Takes the value as a String and passes it unparsed; the tabindex descriptor has a null type.
	 */
	@Deprecated public void setTabindex(final String tabindex)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.tabindex, tabindex);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.html.HtmlCommandButton#setTitle(java.lang.String)
	 */
	@Override
	public void setTitle(final String title)
	{
		super.setTitle(title);
	}

	/**
	 * Stored through UIComponentUtil.setAttribute under the type descriptor, not through the
	 * inherited setter.
	 */
	@Deprecated public void setType(final String type)
	{
		UIComponentUtil.setAttribute(this, ATTRIBUTE.type, type);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UICommand#setValue(java.lang.Object)
	 */
	@Override
	public void setValue(final Object value)
	{
		// Button value goes through the UICommand setter; the value descriptor is typed String.
		super.setValue(value);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#toString()
	 */
	@Deprecated
	@Override
	public String toString()
	{
		// Formats the button with its inherited bindings map through UIComponentUtil.
		return UIComponentUtil.toString(this, this.bindings);
	}
}
