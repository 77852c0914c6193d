/*
 * Adapts the standard JSF message component: its renderer and component types pass through
 * LSFCompontentTypeHelper, and its family is fixed to the standard message family. The ATTRIBUTE
 * enum gives each attribute a storage key and type. Every entry declared with a null type has a
 * deprecated setter that writes through UIComponentUtil.setAttribute. The remaining setters
 * delegate to the superclass.
 */
package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

public class HtmlMessage extends javax.faces.component.html.HtmlMessage
		implements Serializable {

	private static final long serialVersionUID = 106392165699384591L;

	public static final String COMPONENT_FAMILY = "javax.faces.Message";

	/**
	 * getName returns the storage key and getType the declared class: String with no argument, the
	 * given class otherwise, null for entries written with (null).
	 */
	public static enum ATTRIBUTE implements AttributeDescriptor {

		/**
		 * for is a Java keyword, so the constant is named _for and the three-argument constructor
		 * keeps its stored key as for.
		 */
		_for("for",String.class),

		dir,

		errorClass(null),

		errorStyle(null),

		fatalClass(null),

		fatalStyle(null),

		globalOnly,

		infoClass(null),

		infoStyle(null),

		lang(null),

		showDetail,

		showSummary,

		style(null),

		styleClass(null),

		title,

		tooltip,

		warnClass(null),

		warnStyle(null);

		private final String key;

		private final Class<?> type;

		private ATTRIBUTE() {
			key = name();
			type = String.class;
		}

		private ATTRIBUTE(Class<?> type) {
			key = name();
			this.type = type;
		}

		private ATTRIBUTE(String key, Class<?> type) {
			this.key = key;
			this.type = type;
		}

		public String getName() {
			return key;
		}

		/**
		 * Unchecked cast: the caller's T is not compared with the stored class, which may be null.
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public <T> Class<T> getType() {
			return (Class) type;
		}
	}

	/**
	 * Computed when the class loads, by converting the standard message component type through
	 * LSFCompontentTypeHelper.toLSComponentType.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
			.toLSComponentType("javax.faces.HtmlMessage");

	/**
	 * Replaces the renderer type the superclass constructor set with its converted form.
	 */
	public HtmlMessage() {
		setRendererType(LSFCompontentTypeHelper.toLSComponentType(super
				.getRendererType()));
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
		// Returns the constant, which holds the same string as the standard UIMessage family.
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
	public void setDir(String dir) {
		super.setDir(dir);
	}

	/**
	 * Like each deprecated style and class setter here, this writes through
	 * UIComponentUtil.setAttribute under its ATTRIBUTE key rather than the superclass setter.
	 */
	@Deprecated
	public void setErrorClass(String errorClass) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.errorClass, errorClass);
	}

	@Deprecated
	public void setErrorStyle(String errorStyle) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.errorStyle, errorStyle);
	}

	@Deprecated
	public void setFatalClass(String fatalClass) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.fatalClass, fatalClass);
	}

	@Deprecated
	public void setFatalStyle(String fatalStyle) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.fatalStyle, fatalStyle);
	}

	@Override
	public void setFor(String _for) {
		super.setFor(_for);
	}

	@Override
	public void setId(String id) {
		super.setId(id);
	}

	@Deprecated
	public void setInfoClass(String infoClass) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.infoClass, infoClass);
	}

	@Deprecated
	public void setInfoStyle(String infoStyle) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.infoStyle, infoStyle);
	}

	@Deprecated
	public void setLang(String lang) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.lang, lang);
	}

	@Override
	public void setParent(UIComponent parent) {
		super.setParent(parent);
		/*
		 * copy the current id back through the superclass setter
		 */
		String id = getId();
		// The id value is unchanged; only super.setId runs again after the new parent is attached.
		super.setId(id);
	}

	@Override
	public void setRendered(boolean rendered) {
		super.setRendered(rendered);
	}

	@Override
	public void setShowDetail(boolean showDetail) {
		super.setShowDetail(showDetail);
	}

	@Override
	public void setShowSummary(boolean showSummary) {
		super.setShowSummary(showSummary);
	}

	@Deprecated
	public void setStyle(String style) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.style, style);
	}

	@Deprecated
	public void setStyleClass(String styleClass) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.styleClass, styleClass);
	}

	@Override
	public void setTitle(String title) {
		super.setTitle(title);
	}

	@Override
	public void setTooltip(boolean tooltip) {
		super.setTooltip(tooltip);
	}

	@Deprecated
	public void setWarnClass(String warnClass) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.warnClass, warnClass);
	}

	@Deprecated
	public void setWarnStyle(String warnStyle) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.warnStyle, warnStyle);
	}

	@Override
	@Deprecated
	public String toString() {
		// Formats the component through UIComponentUtil, passing along the inherited bindings map.
		return UIComponentUtil.toString(this, bindings);
	}

}
