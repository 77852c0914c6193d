package com.sap.tc.ls.faces.taglib.html_basic;

import com.sap.tc.ls.faces.renderkit.html_basic.TextRenderer;
import com.sap.ui.faces.component.html.HtmlInputText;
import com.sap.ui.faces.webapp.UIComponentELTag;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;

/**
 * Basic tag implementation for input text components.
 */
@Deprecated
public class InputTextTag extends UIComponentELTag<HtmlInputText> {

	/**
	 * The tag may be serialized with its state; change this value if the stored fields change in a
	 * way that breaks reading older forms.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * One field per tag attribute, null when the page leaves it out. This list matches the secret
	 * tag except that redisplay is missing. A new attribute needs a field, an accessor pair, a
	 * line in setProperties and a line in release.
	 */
	private ValueExpression accesskey;
	private ValueExpression alt;
	private ValueExpression autocomplete;
	private ValueExpression converter;
	private ValueExpression converterMessage;
	private ValueExpression dir;
	private ValueExpression disabled;
	private ValueExpression immediate;
	private ValueExpression label;
	private ValueExpression lang;
	private ValueExpression maxlength;
	private ValueExpression onblur;
	private ValueExpression onchange;
	private ValueExpression onclick;
	private ValueExpression ondblclick;
	private ValueExpression onfocus;
	private ValueExpression onkeydown;
	private ValueExpression onkeypress;
	private ValueExpression onkeyup;
	private ValueExpression onmousedown;
	private ValueExpression onmousemove;
	private ValueExpression onmouseout;
	private ValueExpression onmouseover;
	private ValueExpression onmouseup;
	private ValueExpression onselect;
	private ValueExpression readonly;
	private ValueExpression required;
	private ValueExpression requiredMessage;
	private ValueExpression size;
	private ValueExpression style;
	private ValueExpression styleClass;
	private ValueExpression tabindex;
	private ValueExpression title;
	/**
	 * Validator is a MethodExpression and is added to the component, not stored as an attribute.
	 */
	private MethodExpression validator;
	private ValueExpression validatorMessage;
	private ValueExpression value;
	/**
	 * Also a MethodExpression; it is registered through addValueChangeListener.
	 */
	private MethodExpression valueChangeListener;

	@Override
	public String getComponentType() {
		return HtmlInputText.COMPONENT_TYPE;
	}

	@Override
	public String getRendererType() {
		return TextRenderer.RENDERER_TYPE;
	}

	@Override
	protected void setProperties(final UIComponent component) {
		// The base properties are applied before this tag's own attributes.
		super.setProperties(component);
		setAttribute(component, accesskey, HtmlInputText.ATTRIBUTE.accesskey);
		setAttribute(component, alt, HtmlInputText.ATTRIBUTE.alt);
		setAttribute(component, autocomplete, HtmlInputText.ATTRIBUTE.autocomplete);
		// Converter uses setConverter rather than setAttribute, since its expression names a
		// converter and is not a value to store.
		setConverter(component, converter, HtmlInputText.ATTRIBUTE.converter);
		setAttribute(component, converterMessage, HtmlInputText.ATTRIBUTE.converterMessage);
		setAttribute(component, dir, HtmlInputText.ATTRIBUTE.dir);
		setAttribute(component, disabled, HtmlInputText.ATTRIBUTE.disabled);
		setAttribute(component, immediate, HtmlInputText.ATTRIBUTE.immediate);
		setAttribute(component, label, HtmlInputText.ATTRIBUTE.label);
		setAttribute(component, lang, HtmlInputText.ATTRIBUTE.lang);
		setAttribute(component, maxlength, HtmlInputText.ATTRIBUTE.maxlength);
		setAttribute(component, onblur, HtmlInputText.ATTRIBUTE.onblur);
		setAttribute(component, onchange, HtmlInputText.ATTRIBUTE.onchange);
		setAttribute(component, onclick, HtmlInputText.ATTRIBUTE.onclick);
		setAttribute(component, ondblclick, HtmlInputText.ATTRIBUTE.ondblclick);
		setAttribute(component, onfocus, HtmlInputText.ATTRIBUTE.onfocus);
		setAttribute(component, onkeydown, HtmlInputText.ATTRIBUTE.onkeydown);
		setAttribute(component, onkeypress, HtmlInputText.ATTRIBUTE.onkeypress);
		setAttribute(component, onkeyup, HtmlInputText.ATTRIBUTE.onkeyup);
		setAttribute(component, onmousedown, HtmlInputText.ATTRIBUTE.onmousedown);
		setAttribute(component, onmousemove, HtmlInputText.ATTRIBUTE.onmousemove);
		setAttribute(component, onmouseout, HtmlInputText.ATTRIBUTE.onmouseout);
		setAttribute(component, onmouseover, HtmlInputText.ATTRIBUTE.onmouseover);
		setAttribute(component, onmouseup, HtmlInputText.ATTRIBUTE.onmouseup);
		setAttribute(component, onselect, HtmlInputText.ATTRIBUTE.onselect);
		setAttribute(component, readonly, HtmlInputText.ATTRIBUTE.readonly);
		setAttribute(component, required, HtmlInputText.ATTRIBUTE.required);
		setAttribute(component, requiredMessage, HtmlInputText.ATTRIBUTE.requiredMessage);
		setAttribute(component, size, HtmlInputText.ATTRIBUTE.size);
		setAttribute(component, style, HtmlInputText.ATTRIBUTE.style);
		setAttribute(component, styleClass, HtmlInputText.ATTRIBUTE.styleClass);
		setAttribute(component, tabindex, HtmlInputText.ATTRIBUTE.tabindex);
		setAttribute(component, title, HtmlInputText.ATTRIBUTE.title);
		// The validator is added as a validator; validatorMessage after it is an ordinary
		// attribute.
		addValidator(component, validator);
		setAttribute(component, validatorMessage, HtmlInputText.ATTRIBUTE.validatorMessage);
		setAttribute(component, value, HtmlInputText.ATTRIBUTE.value);
		// The change listener is attached last, after the value binding.
		addValueChangeListener(component, valueChangeListener);
	}

	@Override
	public void release() {
		// The base class clears its own state first; this method then clears only its own fields.
		super.release();
		this.accesskey = null;
		this.alt = null;
		this.autocomplete = null;
		this.converter = null;
		this.converterMessage = null;
		this.dir = null;
		this.disabled = null;
		this.immediate = null;
		this.label = null;
		this.lang = null;
		this.maxlength = null;
		this.onblur = null;
		this.onchange = null;
		this.onclick = null;
		this.ondblclick = null;
		this.onfocus = null;
		this.onkeydown = null;
		this.onkeypress = null;
		this.onkeyup = null;
		this.onmousedown = null;
		this.onmousemove = null;
		this.onmouseout = null;
		this.onmouseover = null;
		this.onmouseup = null;
		this.onselect = null;
		this.readonly = null;
		this.required = null;
		this.requiredMessage = null;
		this.size = null;
		this.style = null;
		this.styleClass = null;
		this.tabindex = null;
		this.title = null;
		// The method expressions are cleared along with the value expressions.
		this.validator = null;
		this.validatorMessage = null;
		this.value = null;
		this.valueChangeListener = null;
	}

	/**
	 * @return the accesskey
	 */
	public ValueExpression getAccesskey() {
		// The accessors below only read or write their field; the container calls the setters from
		// the matching attribute names.
		return this.accesskey;
	}

	/**
	 * @param value
	 *            the accesskey to set
	 */
	public void setAccesskey(final ValueExpression value) {
		this.accesskey = value;
	}

	/**
	 * @return the alt
	 */
	public ValueExpression getAlt() {
		return this.alt;
	}

	/**
	 * @param value
	 *            the alt to set
	 */
	public void setAlt(final ValueExpression value) {
		this.alt = value;
	}

	/**
	 * @return the autocomplete
	 */
	public ValueExpression getAutocomplete() {
		return this.autocomplete;
	}

	/**
	 * @param value
	 *            the autocomplete to set
	 */
	public void setAutocomplete(final ValueExpression value) {
		this.autocomplete = value;
	}

	/**
	 * @return the converter
	 */
	public ValueExpression getConverter() {
		return this.converter;
	}

	/**
	 * @param value
	 *            the converter to set
	 */
	public void setConverter(final ValueExpression value) {
		this.converter = value;
	}

	/**
	 * @return the converterMessage
	 */
	public ValueExpression getConverterMessage() {
		return this.converterMessage;
	}

	/**
	 * @param value
	 *            the converterMessage to set
	 */
	public void setConverterMessage(final ValueExpression value) {
		this.converterMessage = value;
	}

	/**
	 * @return the dir
	 */
	public ValueExpression getDir() {
		return this.dir;
	}

	/**
	 * @param value
	 *            the dir to set
	 */
	public void setDir(final ValueExpression value) {
		this.dir = value;
	}

	/**
	 * @return the disabled
	 */
	public ValueExpression getDisabled() {
		return this.disabled;
	}

	/**
	 * @param value
	 *            the disabled to set
	 */
	public void setDisabled(final ValueExpression value) {
		this.disabled = value;
	}

	/**
	 * @return the immediate
	 */
	public ValueExpression getImmediate() {
		return this.immediate;
	}

	/**
	 * @param value
	 *            the immediate to set
	 */
	public void setImmediate(final ValueExpression value) {
		this.immediate = value;
	}

	/**
	 * @return the label
	 */
	public ValueExpression getLabel() {
		return this.label;
	}

	/**
	 * @param value
	 *            the label to set
	 */
	public void setLabel(final ValueExpression value) {
		this.label = value;
	}

	/**
	 * @return the lang
	 */
	public ValueExpression getLang() {
		return this.lang;
	}

	/**
	 * @param value
	 *            the lang to set
	 */
	public void setLang(final ValueExpression value) {
		this.lang = value;
	}

	/**
	 * @return the maxlength
	 */
	public ValueExpression getMaxlength() {
		return this.maxlength;
	}

	/**
	 * @param value
	 *            the maxlength to set
	 */
	public void setMaxlength(final ValueExpression value) {
		this.maxlength = value;
	}

	/**
	 * @return the onblur
	 */
	public ValueExpression getOnblur() {
		return this.onblur;
	}

	/**
	 * @param value
	 *            the onblur to set
	 */
	public void setOnblur(final ValueExpression value) {
		this.onblur = value;
	}

	/**
	 * @return the onchange
	 */
	public ValueExpression getOnchange() {
		return this.onchange;
	}

	/**
	 * @param value
	 *            the onchange to set
	 */
	public void setOnchange(final ValueExpression value) {
		this.onchange = value;
	}

	/**
	 * @return the onclick
	 */
	public ValueExpression getOnclick() {
		return this.onclick;
	}

	/**
	 * @param value
	 *            the onclick to set
	 */
	public void setOnclick(final ValueExpression value) {
		this.onclick = value;
	}

	/**
	 * @return the ondblclick
	 */
	public ValueExpression getOndblclick() {
		return this.ondblclick;
	}

	/**
	 * @param value
	 *            the ondblclick to set
	 */
	public void setOndblclick(final ValueExpression value) {
		this.ondblclick = value;
	}

	/**
	 * @return the onfocus
	 */
	public ValueExpression getOnfocus() {
		return this.onfocus;
	}

	/**
	 * @param value
	 *            the onfocus to set
	 */
	public void setOnfocus(final ValueExpression value) {
		this.onfocus = value;
	}

	/**
	 * @return the onkeydown
	 */
	public ValueExpression getOnkeydown() {
		return this.onkeydown;
	}

	/**
	 * @param value
	 *            the onkeydown to set
	 */
	public void setOnkeydown(final ValueExpression value) {
		this.onkeydown = value;
	}

	/**
	 * @return the onkeypress
	 */
	public ValueExpression getOnkeypress() {
		return this.onkeypress;
	}

	/**
	 * @param value
	 *            the onkeypress to set
	 */
	public void setOnkeypress(final ValueExpression value) {
		this.onkeypress = value;
	}

	/**
	 * @return the onkeyup
	 */
	public ValueExpression getOnkeyup() {
		return this.onkeyup;
	}

	/**
	 * @param value
	 *            the onkeyup to set
	 */
	public void setOnkeyup(final ValueExpression value) {
		this.onkeyup = value;
	}

	/**
	 * @return the onmousedown
	 */
	public ValueExpression getOnmousedown() {
		return this.onmousedown;
	}

	/**
	 * @param value
	 *            the onmousedown to set
	 */
	public void setOnmousedown(final ValueExpression value) {
		this.onmousedown = value;
	}

	/**
	 * @return the onmousemove
	 */
	public ValueExpression getOnmousemove() {
		return this.onmousemove;
	}

	/**
	 * @param value
	 *            the onmousemove to set
	 */
	public void setOnmousemove(final ValueExpression value) {
		this.onmousemove = value;
	}

	/**
	 * @return the onmouseout
	 */
	public ValueExpression getOnmouseout() {
		return this.onmouseout;
	}

	/**
	 * @param value
	 *            the onmouseout to set
	 */
	public void setOnmouseout(final ValueExpression value) {
		this.onmouseout = value;
	}

	/**
	 * @return the onmouseover
	 */
	public ValueExpression getOnmouseover() {
		return this.onmouseover;
	}

	/**
	 * @param value
	 *            the onmouseover to set
	 */
	public void setOnmouseover(final ValueExpression value) {
		this.onmouseover = value;
	}

	/**
	 * @return the onmouseup
	 */
	public ValueExpression getOnmouseup() {
		return this.onmouseup;
	}

	/**
	 * @param value
	 *            the onmouseup to set
	 */
	public void setOnmouseup(final ValueExpression value) {
		this.onmouseup = value;
	}

	/**
	 * @return the onselect
	 */
	public ValueExpression getOnselect() {
		return this.onselect;
	}

	/**
	 * @param value
	 *            the onselect to set
	 */
	public void setOnselect(final ValueExpression value) {
		this.onselect = value;
	}

	/**
	 * @return the readonly
	 */
	public ValueExpression getReadonly() {
		return this.readonly;
	}

	/**
	 * @param value
	 *            the readonly to set
	 */
	public void setReadonly(final ValueExpression value) {
		this.readonly = value;
	}

	/**
	 * @return the required
	 */
	public ValueExpression getRequired() {
		return this.required;
	}

	/**
	 * @param value
	 *            the required to set
	 */
	public void setRequired(final ValueExpression value) {
		this.required = value;
	}

	/**
	 * @return the requiredMessage
	 */
	public ValueExpression getRequiredMessage() {
		return this.requiredMessage;
	}

	/**
	 * @param value
	 *            the requiredMessage to set
	 */
	public void setRequiredMessage(final ValueExpression value) {
		this.requiredMessage = value;
	}

	/**
	 * @return the size
	 */
	public ValueExpression getSize() {
		return this.size;
	}

	/**
	 * @param value
	 *            the size to set
	 */
	public void setSize(final ValueExpression value) {
		this.size = value;
	}

	/**
	 * @return the style
	 */
	public ValueExpression getStyle() {
		return this.style;
	}

	/**
	 * @param value
	 *            the style to set
	 */
	public void setStyle(final ValueExpression value) {
		this.style = value;
	}

	/**
	 * @return the styleClass
	 */
	public ValueExpression getStyleClass() {
		return this.styleClass;
	}

	/**
	 * @param value
	 *            the styleClass to set
	 */
	public void setStyleClass(final ValueExpression value) {
		this.styleClass = value;
	}

	/**
	 * @return the tabindex
	 */
	public ValueExpression getTabindex() {
		return this.tabindex;
	}

	/**
	 * @param value
	 *            the tabindex to set
	 */
	public void setTabindex(final ValueExpression value) {
		this.tabindex = value;
	}

	/**
	 * @return the title
	 */
	public ValueExpression getTitle() {
		return this.title;
	}

	/**
	 * @param value
	 *            the title to set
	 */
	public void setTitle(final ValueExpression value) {
		this.title = value;
	}

	/**
	 * @return the validator
	 */
	public MethodExpression getValidator() {
		return this.validator;
	}

	/**
	 * @param value
	 *            the validator to set
	 */
	public void setValidator(final MethodExpression value) {
		this.validator = value;
	}

	/**
	 * @return the validatorMessage
	 */
	public ValueExpression getValidatorMessage() {
		return this.validatorMessage;
	}

	/**
	 * @param value
	 *            the validatorMessage to set
	 */
	public void setValidatorMessage(final ValueExpression value) {
		this.validatorMessage = value;
	}

	/**
	 * @return the value
	 */
	public ValueExpression getValue() {
		return this.value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(final ValueExpression value) {
		this.value = value;
	}

	/**
	 * @return the valueChangeListener
	 */
	public MethodExpression getValueChangeListener() {
		return this.valueChangeListener;
	}

	/**
	 * @param value
	 *            the valueChangeListener to set
	 */
	public void setValueChangeListener(final MethodExpression value) {
		this.valueChangeListener = value;
	}
}
