/*
 * Adapts the standard JSF textarea in the same way as the text input. Its renderer and component
 * types pass through LSFCompontentTypeHelper, converter failures are rethrown as the
 * convert-package ConverterException, and its family is fixed to the standard input family. The
 * ATTRIBUTE enum gives each attribute a storage key and type. The entries declared with a null
 * type, label among them here, are exactly those whose deprecated setters write through
 * UIComponentUtil.setAttribute. Value and state handling are left entirely to the superclass, so
 * saveState and restoreState are not overridden.
 */
package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.MethodBinding;

public class HtmlInputTextarea extends javax.faces.component.html.HtmlInputTextarea
		implements Serializable {

	private static final long serialVersionUID = -1384989533551427690L;

	public static final String COMPONENT_FAMILY = "javax.faces.Input";

	/**
	 * getName returns an entry's storage key and getType returns its declared class. The class is
	 * String when no argument is given, the given class otherwise, and null for entries written
	 * with (null).
	 */
	public static enum ATTRIBUTE implements AttributeDescriptor {

		accesskey,

		cols(int.class),

		converter(ValueExpression.class),

		converterMessage,

		dir,

		disabled(boolean.class),

		immediate(boolean.class),

		label(null),

		lang(null),

		onblur(null),

		onchange(null),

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

		onselect(null),

		readonly(boolean.class),

		required(boolean.class),

		requiredMessage,

		rows(int.class),

		style(null),

		styleClass(null),

		tabindex(null),

		title,

		validatorMessage,

		value;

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

		/**
		 * Allows a key different from the constant name; no entry in this enum uses it.
		 */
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
	 * Computed when the class loads, by converting the standard textarea component type through
	 * LSFCompontentTypeHelper.toLSComponentType.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
			.toLSComponentType("javax.faces.HtmlInputTextarea");

	/**
	 * Replaces the renderer type the superclass constructor set with its converted form, which
	 * getRendererType then returns.
	 */
	public HtmlInputTextarea() {
		setRendererType(LSFCompontentTypeHelper.toLSComponentType(super
				.getRendererType()));
	}

	/**
	 * A ConverterException already of the convert-package type passes through unchanged; any other
	 * ConverterException is wrapped in that type, so callers see one exception type for conversion
	 * failures.
	 */
	@Override
	protected Object getConvertedValue(FacesContext context,
			Object newSubmittedValue) throws ConverterException {
		try {
			return super.getConvertedValue(context, newSubmittedValue);
		} catch (ConverterException e) {
			throw (e instanceof com.sap.ui.faces.convert.ConverterException) ? e
					: new com.sap.ui.faces.convert.ConverterException(e);
		}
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
		// Returns the constant, which holds the same string as the standard UIInput family.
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
	public void setAccesskey(String accesskey) {
		super.setAccesskey(accesskey);
	}

	@Override
	public void setCols(int cols) {
		super.setCols(cols);
	}

	@Override
	public void setConverter(Converter converter) {
		super.setConverter(converter);
	}

	@Override
	public void setConverterMessage(String converterMessage) {
		super.setConverterMessage(converterMessage);
	}

	@Override
	public void setDir(String dir) {
		super.setDir(dir);
	}

	@Override
	public void setDisabled(boolean disabled) {
		super.setDisabled(disabled);
	}

	@Override
	public void setId(String id) {
		super.setId(id);
	}

	@Override
	public void setImmediate(boolean immediate) {
		super.setImmediate(immediate);
	}

	/**
	 * label is declared with a null type in this enum, so, like the lang and event-handler
	 * setters, it is stored through UIComponentUtil.setAttribute instead of super.setLabel.
	 */
	@Deprecated
	public void setLabel(String label) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.label, label);
	}

	@Deprecated
	public void setLang(String lang) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.lang, lang);
	}

	@Deprecated
	public void setOnblur(String onblur) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onblur, onblur);
	}

	@Deprecated
	public void setOnchange(String onchange) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onchange, onchange);
	}

	@Deprecated
	public void setOnclick(String onclick) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onclick, onclick);
	}

	@Deprecated
	public void setOndblclick(String ondblclick) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.ondblclick, ondblclick);
	}

	@Deprecated
	public void setOnfocus(String onfocus) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onfocus, onfocus);
	}

	@Deprecated
	public void setOnkeydown(String onkeydown) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeydown, onkeydown);
	}

	@Deprecated
	public void setOnkeypress(String onkeypress) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeypress, onkeypress);
	}

	@Deprecated
	public void setOnkeyup(String onkeyup) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeyup, onkeyup);
	}

	@Deprecated
	public void setOnmousedown(String onmousedown) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousedown, onmousedown);
	}

	@Deprecated
	public void setOnmousemove(String onmousemove) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousemove, onmousemove);
	}

	@Deprecated
	public void setOnmouseout(String onmouseout) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseout, onmouseout);
	}

	@Deprecated
	public void setOnmouseover(String onmouseover) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseover, onmouseover);
	}

	@Deprecated
	public void setOnmouseup(String onmouseup) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseup, onmouseup);
	}

	@Deprecated
	public void setOnselect(String onselect) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.onselect, onselect);
	}

	@Override
	public void setParent(UIComponent parent) {
		super.setParent(parent);
		/*
		 * copy the current id back through the superclass setter
		 */
		String id = getId();
		// The id value is unchanged; only super.setId runs again once the new parent is attached.
		super.setId(id);
	}

	@Override
	public void setReadonly(boolean readonly) {
		super.setReadonly(readonly);
	}

	@Override
	public void setRendered(boolean rendered) {
		super.setRendered(rendered);
	}

	@Override
	public void setRequired(boolean required) {
		super.setRequired(required);
	}

	@Override
	public void setRequiredMessage(String requiredMessage) {
		super.setRequiredMessage(requiredMessage);
	}

	@Override
	public void setRows(int rows) {
		super.setRows(rows);
	}

	@Deprecated
	public void setStyle(String style) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.style, style);
	}

	@Deprecated
	public void setStyleClass(String styleClass) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.styleClass, styleClass);
	}

	@Deprecated
	public void setTabindex(String tabindex) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.tabindex, tabindex);
	}

	@Override
	public void setTitle(String title) {
		super.setTitle(title);
	}

	@Override
	@Deprecated
	public void setValidator(MethodBinding validatorBinding) {
		super.setValidator(validatorBinding);
	}

	@Override
	public void setValidatorMessage(String validatorMessage) {
		super.setValidatorMessage(validatorMessage);
	}

	@Override
	public void setValue(Object value) {
		// Delegates to the superclass, so the value stays in the standard UIInput state and is
		// saved by the inherited saveState.
		super.setValue(value);
	}

	@Override
	@Deprecated
	public void setValueChangeListener(MethodBinding valueChangeListener) {
		super.setValueChangeListener(valueChangeListener);
	}

	@Override
	@Deprecated
	public String toString() {
		// Formats the component through UIComponentUtil, passing along the inherited bindings map.
		return UIComponentUtil.toString(this, bindings);
	}

}
