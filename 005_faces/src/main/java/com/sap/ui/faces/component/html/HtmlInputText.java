/*
 * Adapts the standard JSF text input so that its renderer type, component type and converter
 * failures go through this project's helpers, and so that its value is held by StateHelperUtil
 * instead of the superclass fields. The ATTRIBUTE enum gives each attribute the key and type it is
 * stored under. The entries declared with a null type are exactly those whose deprecated setters
 * write through UIComponentUtil.setAttribute. The value, local value, local-value flag and
 * submitted value all share the ATTRIBUTE.value key, and updateModel and validate are delegated
 * with that same key. saveState and restoreState carry the helper state next to the superclass
 * state, in a fixed order.
 */
package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;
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

@SuppressWarnings("deprecation")
public class HtmlInputText extends javax.faces.component.html.HtmlInputText
		implements Serializable {

	private static final long serialVersionUID = -8538113681050135936L;

	public static final String COMPONENT_FAMILY = "javax.faces.Input";

	/**
	 * getName returns the key an entry is stored under, and getType returns its declared class.
	 * Entries with no arguments get String, entries with a class argument get that class, and
	 * entries written with (null) get null.
	 */
	public static enum ATTRIBUTE implements AttributeDescriptor {

		accesskey,

		alt,

		autocomplete(boolean.class),

		converter(ValueExpression.class),

		converterMessage,

		dir,

		disabled(boolean.class),

		immediate(boolean.class),

		label,

		lang(null),

		maxlength(int.class),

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

		size(int.class),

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
		 * Lets an entry's key differ from its constant name; no entry in this enum uses it, so
		 * every key here equals name().
		 */
		private ATTRIBUTE(String key, Class<?> type) {
			this.key = key;
			this.type = type;
		}

		public String getName() {
			return key;
		}

		/**
		 * The cast is unchecked: the caller picks T and nothing compares it with the stored class,
		 * which may also be null.
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public <T> Class<T> getType() {
			return (Class) type;
		}
	}

	/**
	 * Computed once when the class loads, by passing the standard component type string through
	 * LSFCompontentTypeHelper.toLSComponentType.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
			.toLSComponentType("javax.faces.HtmlInputText");

	/**
	 * The superclass constructor has already set the standard renderer type; it is read back and
	 * replaced by its converted form, which getRendererType then returns unchanged.
	 */
	public HtmlInputText() {
		setRendererType(LSFCompontentTypeHelper.toLSComponentType(super
				.getRendererType()));
	}

	/**
	 * Every ConverterException from the standard conversion leaves as the convert-package
	 * ConverterException. One already of that type is rethrown as is, and any other is wrapped, so
	 * callers catching conversion failures deal with one type.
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

	/**
	 * Returns the constant, which holds the same string as the standard UIInput family.
	 */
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
	public void setAccesskey(String accesskey) {
		super.setAccesskey(accesskey);
	}

	@Override
	public void setAlt(String alt) {
		super.setAlt(alt);
	}

	@Override
	public void setAutocomplete(String autocomplete) {
		super.setAutocomplete(autocomplete);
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

	@Override
	public void setLabel(String label) {
		super.setLabel(label);
	}

	/**
	 * Like each deprecated setter below, this stores the value through
	 * UIComponentUtil.setAttribute under its ATTRIBUTE key, not through the superclass setter.
	 */
	@Deprecated
	public void setLang(String lang) {
		UIComponentUtil.setAttribute(this, ATTRIBUTE.lang, lang);
	}

	@Override
	public void setMaxlength(int maxlength) {
		super.setMaxlength(maxlength);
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
		// The id value does not change here; only super.setId runs again, now with the new parent
		// already attached.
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
	public void setSize(int size) {
		super.setSize(size);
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

	/**
	 * Writes to StateHelperUtil under ATTRIBUTE.value, not to the superclass field. For that
	 * reason the getters, updateModel, validate and saveState in this class all go through the
	 * same helper and key.
	 */
	public void setValue(Object value) {
		StateHelperUtil.put(this, ATTRIBUTE.value, value);
	}

	public Object getValue() {
		// Goes through StateHelperUtil.eval, whereas getLocalValue reads only the LOCAL scope for
		// the same key.
		return StateHelperUtil.eval(this, ATTRIBUTE.value);
	}

	public Object getLocalValue() {
		return StateHelperUtil.get(this, StateHelperUtil.Scope.LOCAL, ATTRIBUTE.value);
	}

	/**
	 * The local-value flag is the one that StateHelperUtil.put sets and updateModel reads, so that
	 * a host resetting it (a data table moving between rows) resets the one in use.
	 */
	public boolean isLocalValueSet() {
		return StateHelperUtil.isLocalValueSet(this, ATTRIBUTE.value);
	}

	public void setLocalValueSet(boolean localValueSet) {
		StateHelperUtil.setLocalValueSet(this, ATTRIBUTE.value, localValueSet);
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

	/**
	 * Kept in the SUBMITTED scope of the value key, apart from the LOCAL scope that getLocalValue
	 * reads.
	 */
	public void setSubmittedValue(Object submittedValue) {
		StateHelperUtil.put(this, StateHelperUtil.Scope.SUBMITTED, ATTRIBUTE.value,
				submittedValue);
	}

	public Object getSubmittedValue() {
		return StateHelperUtil.get(this, StateHelperUtil.Scope.SUBMITTED, ATTRIBUTE.value);
	}

	public void updateModel(FacesContext context) {
		// Delegates with the same key that the value accessors use, so the model update works on
		// the state those accessors write; validate below does the same.
		StateHelperUtil.updateModel(context, this, ATTRIBUTE.value);
	}

	public void validate(FacesContext context) {
		StateHelperUtil.validate(context, this, ATTRIBUTE.value);
	}

	@Override
	public Object saveState(FacesContext context) {
		// Element 0 holds the superclass state and element 1 holds the StateHelperUtil state.
		// restoreState reads them by position, so any change of order or length here must be made
		// there too.
		Object[] values = new Object[2];

		values[0] = super.saveState(context);
		values[1] = StateHelperUtil.saveState(context, this);

		return values;
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		// Expects exactly the two-element array built by saveState; any other state object fails
		// the cast or the index. The superclass part is restored first, mirroring the save order.
		Object[] values = (Object[]) state;

		super.restoreState(context, values[0]);
		StateHelperUtil.restoreState(context, this, values[1]);
	}

}
