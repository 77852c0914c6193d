/*
 * Defines a date input component that keeps the behaviour of the inherited text input and adds a
 * width property and a set of attribute descriptors. Each attribute in the nested ATTRIBUTE enum
 * pairs a key with a value type. Width is read and written through StateHelperUtil, while the
 * deprecated event, style, lang and tabindex setters write through UIComponentUtil.setAttribute.
 * State is saved as a two-slot array of superclass state and helper state, and restoring needs
 * that same shape. Conversion of the submitted value is left to the superclass.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;
import com.sap.ui.faces.component.UIComponentUtil;
import com.sap.ui.faces.component.html.HtmlInputText;

import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.MethodBinding;

/**
 * The Input Date component is a special component for
 * representing dates in an input template in which the
 * user can enter a value. The format is determined via a converter.
 * 
 */
public final class HtmlInputDate extends HtmlInputText {

	/**
	 * Describes each attribute the component knows by a key and a value type. Constants declared
	 * without arguments get String as their type. Those with one argument get the given class,
	 * which is null for lang, maxlength, size, style, styleClass, tabindex and the event handlers.
	 */
	public static enum ATTRIBUTE implements AttributeDescriptor {

		accesskey, alt, autocomplete(Boolean.class),

		converter(ValueExpression.class), converterMessage,

		dir, disabled(Boolean.class),

		immediate(Boolean.class), label, lang(null),

		maxlength(null),

		onblur(null), onchange(null), onclick(null), ondblclick(null), onfocus(
				null), onkeydown(null), onkeypress(null), onkeyup(null), onmousedown(
				null), onmousemove(null), onmouseout(null), onmouseover(null), onmouseup(
				null), onselect(null),

		readonly(Boolean.class), required(Boolean.class), requiredMessage,

		size(null), style(null), styleClass(null), tabindex(null), title,

		validatorMessage, value(Object.class),

		width;

		private final Class<?> type;
		private final String key;

		/**
		 * Used by plain constants such as accesskey or width: the key comes from name() and the
		 * type is String.
		 */
		private ATTRIBUTE() {
			this.key = name();
			this.type = String.class;
		}

		private ATTRIBUTE(Class<?> type) {
			this.key = name();
			this.type = type;
		}

		/**
		 * Lets a descriptor carry a key that differs from the constant name.
		 */
		private ATTRIBUTE(String key, Class<?> type) {
			this.key = key;
			this.type = type;
		}

		@Override
		public String getName() {
			return key;
		}

		/**
		 * The unchecked cast hands the stored class back as any Class<T>. A mismatch with T only
		 * shows up when the caller uses the result, and entries with a null type return null.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public <T> Class<T> getType() {
			return (Class<T>) type;
		}

	}

	/**
	 * Holds the fully qualified class name, which the constructor also uses as the renderer type.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = HtmlInputDate.class.getName();

	public static final String COMPONENT_FAMILY = "javax.faces.Input";

	private static final long serialVersionUID = -8538113681050135936L;

	/**
	 * The renderer type is the class name, so a renderer must be registered under that same name
	 * for this component to render.
	 */
	public HtmlInputDate() {
		setRendererType(COMPONENT_TYPE);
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

	/**
	 * Delegates conversion to the superclass. The catch block rethrows the same exception, so a
	 * failed conversion propagates exactly as the superclass raised it.
	 */
	@Override
	protected Object getConvertedValue(FacesContext context,
			Object newSubmittedValue) throws ConverterException {
		try {
			return super.getConvertedValue(context, newSubmittedValue);
		} catch (ConverterException e) {

			throw e;
		}
	}

	@Override
	public Map<String, UIComponent> getFacets() {
		return super.getFacets();
	}

	/**
	 * Returns javax.faces.Input, which the framework pairs with the renderer type set in the
	 * constructor when it looks up the renderer.
	 */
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

	/**
	 * Reads width from the state helper under ATTRIBUTE.width. The cast assumes that only a String
	 * or null was stored there, which is what setWidth stores.
	 */
	public String getWidth() {
		return (String) StateHelperUtil.get(this, ATTRIBUTE.width);
	}

	@Override
	public boolean isRendered() {
		return super.isRendered();
	}

	/**
	 * Expects the two-element array built by saveState: slot 0 goes back to the superclass and
	 * slot 1 to StateHelperUtil. Any other shape fails with a cast or index exception.
	 */
	@Override
	public final void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		StateHelperUtil.restoreState(context, this, values[1]);

	}

	@Override
	public final Object saveState(FacesContext context) {
		// The order of the slots must stay in step with restoreState, which reads slot 0 for the
		// superclass and slot 1 for the helper.
		Object[] values = new Object[2];
		values[0] = super.saveState(context);
		values[1] = StateHelperUtil.saveState(context, this);
		return values;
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
	 * This setter and the other deprecated attribute setters below write into the component
	 * attributes through UIComponentUtil under the matching ATTRIBUTE key. They do not call a
	 * superclass setter.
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

	/**
	 * After the parent changes, the current id is passed back to the superclass setter, so that
	 * setter's id handling runs again with the new parent in place.
	 */
	@Override
	public void setParent(UIComponent parent) {
		super.setParent(parent);
		String id = getId();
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

	@Deprecated
	@Override
	public void setValidator(MethodBinding validatorBinding) {
		super.setValidator(validatorBinding);
	}

	@Override
	public void setValidatorMessage(String validatorMessage) {
		super.setValidatorMessage(validatorMessage);
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value);
	}

	@Deprecated
	@Override
	public void setValueChangeListener(MethodBinding valueChangeListener) {
		super.setValueChangeListener(valueChangeListener);
	}

	/**
	 * Stores width under ATTRIBUTE.width in the same helper whose state saveState places in slot
	 * 1.
	 */
	public void setWidth(String width) {
		StateHelperUtil.put(this, ATTRIBUTE.width, width);
	}

	@Deprecated
	@Override
	public String toString() {
		// Builds the text form from this component together with the inherited bindings field.
		return UIComponentUtil.toString(this, bindings);
	}

	/**
	 * A converter that also reports the format string it works with.
	 */
	@Deprecated
	public interface DateConverter extends Converter {
		public String getFormatString();
	}
}
