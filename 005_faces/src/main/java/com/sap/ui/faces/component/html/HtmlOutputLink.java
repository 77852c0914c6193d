/*
 * Adapts the standard JSF output-link component so that the renderer type and component type pass
 * through LSFCompontentTypeHelper.toLSComponentType, while getFamily returns a fixed constant.
 * ATTRIBUTE describes each link attribute by key and Java type. The deprecated setters (charset,
 * coords, hreflang, lang, the event handlers, rel, rev, shape, style, styleClass and tabindex)
 * store values through UIComponentUtil.setAttribute using those descriptors. The remaining
 * setters, such as accesskey, disabled, target, title, type and value, delegate to the base class.
 * setParent re-applies the id once the new parent is attached.
 */
package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.convert.Converter;

public class HtmlOutputLink extends javax.faces.component.html.HtmlOutputLink implements Serializable {

	public static final String COMPONENT_FAMILY = "javax.faces.Output";

	/**
	 * Fixed so saved component state written by this class stays readable.
	 */
	private static final long serialVersionUID = -8891046065551995945L;

	public enum ATTRIBUTE implements AttributeDescriptor {
		/**
		 * Bare constants such as accesskey, target, title, type and value default to String,
		 * disabled is boolean, converter is described as a ValueExpression, and constants given
		 * null report null from getType.
		 */
		accesskey, charset(null), converter(ValueExpression.class), coords(null), dir, disabled(boolean.class), hreflang(
				null), lang(null), onblur(null), onclick(null), ondblclick(null), onfocus(null), onkeydown(
				null), onkeypress(null), onkeyup(null), onmousedown(null), onmousemove(null), onmouseout(
				null), onmouseover(null), onmouseup(null), rel(null), rev(null), shape(null), style(
				null), styleClass(null), tabindex(null), target, title, type, value;

		private final String key;
		/**
		 * Named _type because the enum constant type already occupies the field name type in this
		 * enum; a field with that name would clash with it.
		 */
		private final Class<?> _type;

		private ATTRIBUTE() {
			this.key = this.name();
			this._type = String.class;
		}

		/**
		 * No constant here uses an explicit key; each key equals the constant's name.
		 */
		private ATTRIBUTE(String key, Class<?> type) {
			this.key = key;
			this._type = type;
		}

		@Override
		public String getName() {
			return this.key;
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T> Class<T> getType() {
			return (Class<T>) _type;
		}

		private ATTRIBUTE(Class<?> type) {
			this.key = this.name();
			// The parameter is named type and the field _type, so no this qualifier is needed to
			// tell them apart.
			_type = type;
		}
	}

	/**
	 * Hides the base class constant with the converted form of the standard type string.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
			.toLSComponentType("javax.faces.HtmlOutputLink");

	public HtmlOutputLink() {
		super();
		// Runs after super() so the base default renderer type exists to be converted and then
		// replaced.
		setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
	}

	@Override
	public Map<String, Object> getAttributes() {
		return super.getAttributes();
	}

	@Override
	public int getChildCount() {
		return super.getChildCount();
	}

	@Override
	public List<UIComponent> getChildren() {
		return super.getChildren();
	}

	@Override
	public Map<String, UIComponent> getFacets() {
		return super.getFacets();
	}

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	@Override
	public String getId() {
		return super.getId();
	}

	@Override
	public UIComponent getParent() {
		return super.getParent();
	}

	@Override
	public String getRendererType() {
		return super.getRendererType();
	}

	@Override
	public boolean getRendersChildren() {
		return super.getRendersChildren();
	}

	@Override
	public boolean isRendered() {
		return super.isRendered();
	}

	@Override
	public void setAccesskey(final String accesskey) {
		super.setAccesskey(accesskey);
	}

	@Deprecated
	public void setCharset(final String charset) {
		// Skips the base setCharset and stores the value through UIComponentUtil under
		// ATTRIBUTE.charset, as every deprecated setter in this class does for its own constant.
		UIComponentUtil.setAttribute(this, ATTRIBUTE.charset, charset);
	}

	@Override
	public void setConverter(final Converter converter) {
		// Takes a Converter even though the converter descriptor declares ValueExpression; this
		// path goes straight to the base class.
		super.setConverter(converter);
	}

	@Deprecated
	public void setCoords(final String coords) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.coords, coords);
	}

	@Override
	public void setDir(final String dir) {
		super.setDir(dir);
	}

	@Override
	public void setDisabled(final boolean disabled) {
		// Goes to the base class; the disabled descriptor declares boolean.
		super.setDisabled(disabled);
	}

	@Deprecated
	public void setHreflang(final String hreflang) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.hreflang, hreflang);
	}

	@Deprecated
	public void setLang(final String lang) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.lang, lang);
	}

	@Deprecated
	public void setOnblur(final String onblur) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onblur, onblur);
	}

	@Deprecated
	public void setOnclick(final String onclick) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onclick, onclick);
	}

	@Deprecated
	public void setOndblclick(final String ondblclick) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.ondblclick, ondblclick);
	}

	@Deprecated
	public void setOnfocus(final String onfocus) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onfocus, onfocus);
	}

	@Deprecated
	public void setOnkeydown(final String onkeydown) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeydown, onkeydown);
	}

	@Deprecated
	public void setOnkeypress(final String onkeypress) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeypress, onkeypress);
	}

	@Deprecated
	public void setOnkeyup(final String onkeyup) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeyup, onkeyup);
	}

	@Deprecated
	public void setOnmousedown(final String onmousedown) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousedown, onmousedown);
	}

	@Deprecated
	public void setOnmousemove(final String onmousemove) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousemove, onmousemove);
	}

	@Deprecated
	public void setOnmouseout(final String onmouseout) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseout, onmouseout);
	}

	@Deprecated
	public void setOnmouseover(final String onmouseover) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseover, onmouseover);
	}

	@Deprecated
	public void setOnmouseup(final String onmouseup) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseup, onmouseup);
	}

	@Override
	public void setParent(final UIComponent parent) {
		// The parent must be attached before the id is re-applied, so the id handling sees the new
		// ancestry.
		super.setParent(parent);

		// re-apply the id once the parent is known
		final String id = this.getId();

		// Calls the base setter directly, skipping this class's setId override.
		super.setId(id);
	}

	@Deprecated
	public void setRel(final String rel) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.rel, rel);
	}

	@Override
	public void setRendered(final boolean rendered) {
		super.setRendered(rendered);
	}

	@Deprecated
	public void setRev(final String rev) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.rev, rev);
	}

	@Deprecated
	public void setShape(final String shape) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.shape, shape);
	}

	@Deprecated
	public void setStyle(final String style) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.style, style);
	}

	@Deprecated
	public void setStyleClass(final String styleClass) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.styleClass, styleClass);
	}

	@Deprecated
	public void setTabindex(final String tabindex) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.tabindex, tabindex);
	}

	@Override
	public void setTarget(final String target) {
		super.setTarget(target);
	}

	@Override
	public void setTitle(final String title) {
		super.setTitle(title);
	}

	@Override
	public void setType(final String type) {
		// This is the link's type property, distinct from the descriptor's type handled by
		// ATTRIBUTE.getType.
		super.setType(type);
	}

	@Override
	public void setValue(final Object value) {
		super.setValue(value);
	}

	@Deprecated
	@Override
	public String toString() {
		// Uses the bindings map inherited from the JSF component base.
		return UIComponentUtil.toString(this, bindings);
	}
}
