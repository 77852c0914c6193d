/*
 * Adapts the standard JSF command-link component so that it reports the standard command family
 * but renders with a renderer type derived from the superclass default through
 * LSFCompontentTypeHelper. The nested ATTRIBUTE enum pairs each attribute key with a value class.
 * The deprecated setters hand the component, one of these descriptors and the new value to
 * UIComponentUtil.setAttribute instead of calling the inherited setter. Most other overrides call
 * the superclass directly; setParent re-applies the id after attaching the parent, and toString
 * builds its text through UIComponentUtil together with the inherited bindings.
 */
package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.el.MethodBinding;

/**
 * @see javax.faces.component.html.HtmlCommandLink
 */
@SuppressWarnings("deprecation")
public class HtmlCommandLink extends javax.faces.component.html.HtmlCommandLink implements Serializable {

	/**
	 * Fixed serialization version: changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = -3897907839460262828L;

	/**
	 * The standard component family for this component.
	 */
	public static final String COMPONENT_FAMILY = "javax.faces.Command";

	/**
	 * Describes one attribute by key and value class. A constant without arguments gets its own
	 * name as key and String as class; a constant with one class argument gets its name as key and
	 * that class, which may be null.
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {

		accesskey,

		/**
		 * Passing null leaves the value class unset, so getType returns null for charset and for
		 * every other constant declared with null; callers of getType must allow for that.
		 */
		charset(null),

		coords(null),

		dir,

		/**
		 * disabled and immediate carry the primitive boolean.class, not Boolean.class, which
		 * matters to any code comparing the class with a boxed value's class.
		 */
		disabled(boolean.class),

		hreflang(null),

		immediate(boolean.class),

		lang(null),

		onblur(null),

		onclick(null),

		ondblclick(null),

		onfocus(null),

		onkeydown(null),

		onkeypress(null),

		onkeyup(null),

		onmousedown(null),

		onmousemove(null),

		onmouseout(null),

		onmouseover(null),

		onmouseup(null),

		rel(null),

		rev(null),

		shape(null),

		style(null),

		styleClass(null),

		tabindex(null),

		target(null),

		title,

		type,

		/**
		 * value is typed Object, so getType returns Object.class here, matching setValue's Object
		 * parameter.
		 */
		value(Object.class);

		private final Class<?> _type;

		private final String key;

		/**
		 * Used by accesskey, dir, title and type: for example accesskey gets key "accesskey" and
		 * value class String.
		 */
		private ATTRIBUTE() {

			key = name();

			_type = String.class;
		}

		private ATTRIBUTE(final Class<?> type) {

			key = name();

			_type = type;
		}

		/**
		 * Takes the key explicitly instead of deriving it from name(), so the key and the Java
		 * constant name can differ.
		 */
		private ATTRIBUTE(final String key, final Class<?> type) {

			this.key = key;

			_type = type;
		}

		public String getName() {

			return key;
		}

		/**
		 * Because of erasure the cast is not checked at runtime, so the caller's choice of T is
		 * not verified here and a null class passes through unchanged.
		 */
		@SuppressWarnings({ "unchecked" })
		public <T> Class<T> getType() {

			return (Class<T>) _type;
		}
	}

	/**
	 * Computed once at class initialisation by passing the standard HtmlCommandLink type string
	 * through the helper.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
			.toLSComponentType("javax.faces.HtmlCommandLink");

	/**
	 * @see javax.faces.component.html.HtmlCommandLink#HtmlCommandLink()
	 */
	public HtmlCommandLink() {

		super();

		// Reads the renderer type the superclass constructor has just set and replaces it with the
		// helper's mapping, so later calls to getRendererType return the mapped value rather than
		// the standard one.
		setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
	}

	/** {@inheritDoc} */
	@Override
	public Map<String, Object> getAttributes() {

		return super.getAttributes();
	}

	/** {@inheritDoc} */
	@Override
	public int getChildCount() {

		return super.getChildCount();
	}

	/** {@inheritDoc} */
	@Override
	public List<UIComponent> getChildren() {

		return super.getChildren();
	}

	/** {@inheritDoc} */
	@Override
	public Map<String, UIComponent> getFacets() {

		return super.getFacets();
	}

	/** {@inheritDoc} */
	@Override
	public String getFamily() {

		// Renderers are looked up by family together with renderer type, so this constant and the
		// mapped renderer type jointly choose the renderer.
		return COMPONENT_FAMILY;
	}

	/** {@inheritDoc} */
	@Override
	public String getId() {

		return super.getId();
	}

	/** {@inheritDoc} */
	@Override
	public UIComponent getParent() {

		return super.getParent();
	}

	/** {@inheritDoc} */
	@Override
	public String getRendererType() {

		return super.getRendererType();
	}

	/** {@inheritDoc} */
	@Override
	public boolean getRendersChildren() {

		return super.getRendersChildren();
	}

	/** {@inheritDoc} */
	@Override
	public boolean isRendered() {

		return super.isRendered();
	}

	/** {@inheritDoc} */
	@Override
	public void setAccesskey(final String accesskey) {

		super.setAccesskey(accesskey);
	}

	/**
	 * @see javax.faces.component.html.HtmlCommandLink#setAction(MethodBinding)
	 * @deprecated
	 */
	@Override
	@Deprecated
	public void setAction(final MethodBinding action) {

		// MethodBinding is the pre-EL method binding API, which is why the class suppresses
		// deprecation warnings.
		super.setAction(action);
	}

	/**
	 * @see javax.faces.component.html.HtmlCommandLink#setActionListener(MethodBinding)
	 * @deprecated
	 */
	@Override
	@Deprecated
	public void setActionListener(final MethodBinding actionListener) {

		super.setActionListener(actionListener);
	}

	@Deprecated
	public void setCharset(final String charset) {

		// Stores charset through UIComponentUtil.setAttribute with its descriptor rather than a
		// superclass setter; the other deprecated setters below follow the same pattern, each with
		// its own descriptor.
		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.charset, charset);
	}

	@Deprecated
	public void setCoords(final String coords) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.coords, coords);
	}

	/** {@inheritDoc} */
	@Override
	public void setDir(final String dir) {

		super.setDir(dir);
	}

	/** {@inheritDoc} */
	@Override
	public void setDisabled(final boolean disabled) {

		super.setDisabled(disabled);
	}

	@Deprecated
	public void setHreflang(final String hreflang) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.hreflang, hreflang);
	}

	/** {@inheritDoc} */
	@Override
	public void setId(final String id) {

		super.setId(id);
	}

	/** {@inheritDoc} */
	@Override
	public void setImmediate(final boolean immediate) {

		super.setImmediate(immediate);
	}

	@Deprecated
	public void setLang(final String lang) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.lang, lang);
	}

	@Deprecated
	public void setOnblur(final String onblur) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.onblur, onblur);
	}

	@Deprecated
	public void setOnclick(final String onclick) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.onclick, onclick);
	}

	@Deprecated
	public void setOndblclick(final String ondblclick) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.ondblclick, ondblclick);
	}

	@Deprecated
	public void setOnfocus(final String onfocus) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.onfocus, onfocus);
	}

	@Deprecated
	public void setOnkeydown(final String onkeydown) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.onkeydown, onkeydown);
	}

	@Deprecated
	public void setOnkeypress(final String onkeypress) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.onkeypress, onkeypress);
	}

	@Deprecated
	public void setOnkeyup(final String onkeyup) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.onkeyup, onkeyup);
	}

	@Deprecated
	public void setOnmousedown(final String onmousedown) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.onmousedown, onmousedown);
	}

	@Deprecated
	public void setOnmousemove(final String onmousemove) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.onmousemove, onmousemove);
	}

	@Deprecated
	public void setOnmouseout(final String onmouseout) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.onmouseout, onmouseout);
	}

	@Deprecated
	public void setOnmouseover(final String onmouseover) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.onmouseover, onmouseover);
	}

	@Deprecated
	public void setOnmouseup(final String onmouseup) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.onmouseup, onmouseup);
	}

	/** {@inheritDoc} */
	@Override
	public void setParent(final UIComponent parent) {

		super.setParent(parent);

		// The parent is attached first, then the current id is re-applied through the superclass
		// setter, so its id handling runs again with the new parent in place; the id value itself
		// is unchanged, and a null id is passed on as is.
		final String id = getId();

		super.setId(id);
	}

	@Deprecated
	public void setRel(final String rel) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.rel, rel);
	}

	/** {@inheritDoc} */
	@Override
	public void setRendered(final boolean rendered) {

		super.setRendered(rendered);
	}

	@Deprecated
	public void setRev(final String rev) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.rev, rev);
	}

	@Deprecated
	public void setShape(final String shape) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.shape, shape);
	}

	@Deprecated
	public void setStyle(final String style) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.style, style);
	}

	@Deprecated
	public void setStyleClass(final String styleClass) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.styleClass, styleClass);
	}

	@Deprecated
	public void setTabindex(final String tabindex) {

		UIComponentUtil.setAttribute(this, HtmlCommandLink.ATTRIBUTE.tabindex, tabindex);
	}

	/** {@inheritDoc} */
	@Override
	public void setTarget(final String target) {

		super.setTarget(target);
	}

	/** {@inheritDoc} */
	@Override
	public void setTitle(final String title) {

		super.setTitle(title);
	}

	/** {@inheritDoc} */
	@Override
	public void setType(final String type) {

		super.setType(type);
	}

	/** {@inheritDoc} */
	@Override
	public void setValue(final Object value) {

		super.setValue(value);
	}

	/** {@inheritDoc} */
	@Deprecated
	@Override
	public String toString() {

		// bindings is the binding map inherited from the JSF superclass; it is passed with the
		// component so UIComponentUtil can build the text from both.
		return UIComponentUtil.toString(this, bindings);
	}
}
