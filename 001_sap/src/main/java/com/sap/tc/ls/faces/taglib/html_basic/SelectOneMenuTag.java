/*
 * Collects the attributes of a single-choice drop-down tag as unevaluated EL expressions and
 * copies them onto the HtmlSelectOneMenu component it configures. Bean setters fill the fields.
 * setProperties then hands each field, together with its HtmlSelectOneMenu.ATTRIBUTE key, to an
 * inherited helper. release clears the fields so a reused handler starts empty. The fields are the
 * only state. Each one is written by its setter, read once in setProperties and nulled in release,
 * so the four places must stay in step.
 */
package com.sap.tc.ls.faces.taglib.html_basic;

import com.sap.tc.ls.faces.renderkit.html_basic.MenuRenderer;
import com.sap.ui.faces.component.html.HtmlSelectOneMenu;
import com.sap.ui.faces.webapp.UIComponentELTag;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;

/**
 * Tag handler for the <code>selectOneMenu</code> tag.
 */
@Deprecated
public final class SelectOneMenuTag extends UIComponentELTag<HtmlSelectOneMenu> {

  /**
   * A fixed serialization id. Without it, Java derives one from the class shape, so adding or
   * removing an attribute field would change it.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Each attribute is held as a ValueExpression and is not evaluated here. The expression object
   * itself is what setProperties passes on.
   */
  private ValueExpression accesskey;

  /**
   * Unlike the plain attributes, the converter expression goes through setConverter rather than
   * setAttribute when the component is configured.
   */
  private ValueExpression converter;

  private ValueExpression converterMessage;

  private ValueExpression dir;

  private ValueExpression disabled;

  private ValueExpression disabledClass;

  private ValueExpression enabledClass;

  private ValueExpression immediate;

  private ValueExpression label;

  private ValueExpression lang;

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

  private ValueExpression style;

  private ValueExpression styleClass;

  private ValueExpression tabindex;

  private ValueExpression title;

  /**
   * validator and valueChangeListener are MethodExpressions rather than ValueExpressions. They are
   * attached with addValidator and addValueChangeListener, not stored under an attribute key.
   */
  private MethodExpression validator;

  private ValueExpression validatorMessage;

  /**
   * Expression for the selected value. It is passed under the value key in the same way as the
   * other plain attributes.
   */
  private ValueExpression value;

  private MethodExpression valueChangeListener;

  /**
   * Empty constructor. Every field starts null until its setter runs.
   */
  public SelectOneMenuTag() {
  }

  @Override
  public String getComponentType() {
    // Type key of the HtmlSelectOneMenu component, the same class named by the superclass type
    // parameter. It is taken from that class's constant so the two cannot disagree.
    return HtmlSelectOneMenu.COMPONENT_TYPE;
  }

  @Override
  public String getRendererType() {
    // Names the renderer through MenuRenderer's own constant rather than a repeated string, so
    // renaming the type on the renderer side keeps this tag in step.
    return MenuRenderer.RENDERER_TYPE;
  }

  @Override
  protected void setProperties(UIComponent component) {
    // The superclass applies its own properties first, before any of the tag-specific ones below.
    super.setProperties(component);
    // Each call pairs a field with the ATTRIBUTE key of the same name. A field whose setter never
    // ran is still null here, and the helper decides what that means. To add an attribute, add a
    // field, its getter and setter, a call here and a line in release.
    setAttribute(component, this.accesskey, HtmlSelectOneMenu.ATTRIBUTE.accesskey);
    // The converter uses its own inherited helper instead of setAttribute, but it still passes the
    // converter attribute key.
    setConverter(component, this.converter, HtmlSelectOneMenu.ATTRIBUTE.converter);
    setAttribute(component, this.converterMessage, HtmlSelectOneMenu.ATTRIBUTE.converterMessage);
    setAttribute(component, this.dir, HtmlSelectOneMenu.ATTRIBUTE.dir);
    setAttribute(component, this.disabled, HtmlSelectOneMenu.ATTRIBUTE.disabled);
    setAttribute(component, this.disabledClass, HtmlSelectOneMenu.ATTRIBUTE.disabledClass);
    setAttribute(component, this.enabledClass, HtmlSelectOneMenu.ATTRIBUTE.enabledClass);
    setAttribute(component, this.immediate, HtmlSelectOneMenu.ATTRIBUTE.immediate);
    setAttribute(component, this.label, HtmlSelectOneMenu.ATTRIBUTE.label);
    setAttribute(component, this.lang, HtmlSelectOneMenu.ATTRIBUTE.lang);
    setAttribute(component, this.onblur, HtmlSelectOneMenu.ATTRIBUTE.onblur);
    setAttribute(component, this.onchange, HtmlSelectOneMenu.ATTRIBUTE.onchange);
    setAttribute(component, this.onclick, HtmlSelectOneMenu.ATTRIBUTE.onclick);
    setAttribute(component, this.ondblclick, HtmlSelectOneMenu.ATTRIBUTE.ondblclick);
    setAttribute(component, this.onfocus, HtmlSelectOneMenu.ATTRIBUTE.onfocus);
    setAttribute(component, this.onkeydown, HtmlSelectOneMenu.ATTRIBUTE.onkeydown);
    setAttribute(component, this.onkeypress, HtmlSelectOneMenu.ATTRIBUTE.onkeypress);
    setAttribute(component, this.onkeyup, HtmlSelectOneMenu.ATTRIBUTE.onkeyup);
    setAttribute(component, this.onmousedown, HtmlSelectOneMenu.ATTRIBUTE.onmousedown);
    setAttribute(component, this.onmousemove, HtmlSelectOneMenu.ATTRIBUTE.onmousemove);
    setAttribute(component, this.onmouseout, HtmlSelectOneMenu.ATTRIBUTE.onmouseout);
    setAttribute(component, this.onmouseover, HtmlSelectOneMenu.ATTRIBUTE.onmouseover);
    setAttribute(component, this.onmouseup, HtmlSelectOneMenu.ATTRIBUTE.onmouseup);
    setAttribute(component, this.onselect, HtmlSelectOneMenu.ATTRIBUTE.onselect);
    setAttribute(component, this.readonly, HtmlSelectOneMenu.ATTRIBUTE.readonly);
    setAttribute(component, this.required, HtmlSelectOneMenu.ATTRIBUTE.required);
    setAttribute(component, this.requiredMessage, HtmlSelectOneMenu.ATTRIBUTE.requiredMessage);
    setAttribute(component, this.style, HtmlSelectOneMenu.ATTRIBUTE.style);
    setAttribute(component, this.styleClass, HtmlSelectOneMenu.ATTRIBUTE.styleClass);
    setAttribute(component, this.tabindex, HtmlSelectOneMenu.ATTRIBUTE.tabindex);
    setAttribute(component, this.title, HtmlSelectOneMenu.ATTRIBUTE.title);
    // A method expression has no attribute key, so the validator is added to the component rather
    // than set as a value.
    addValidator(component, this.validator);
    setAttribute(component, this.validatorMessage, HtmlSelectOneMenu.ATTRIBUTE.validatorMessage);
    setAttribute(component, this.value, HtmlSelectOneMenu.ATTRIBUTE.value);
    // The value-change listener is attached last, after every attribute including value.
    addValueChangeListener(component, this.valueChangeListener);
  }

  @Override
  public void release() {
    // The superclass release runs before this class clears its own fields.
    super.release();
    // Every expression field used in setProperties is nulled here, so a handler instance that is
    // reused cannot carry an expression from one tag use into the next. Any field left out of this
    // list would survive a release in exactly that way.
    this.accesskey = null;
    this.converter = null;
    this.converterMessage = null;
    this.dir = null;
    this.disabled = null;
    this.disabledClass = null;
    this.enabledClass = null;
    this.immediate = null;
    this.label = null;
    this.lang = null;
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
    this.style = null;
    this.styleClass = null;
    this.tabindex = null;
    this.title = null;
    this.validator = null;
    this.validatorMessage = null;
    this.value = null;
    this.valueChangeListener = null;
  }

  /**
   * Getters return the stored expression unchanged. They return null when the setter was never
   * called or after release.
   */
  public ValueExpression getAccesskey() {
    return this.accesskey;
  }

  /**
   * Setters only store the expression. Nothing reaches the component until setProperties runs.
   */
  public void setAccesskey(ValueExpression accesskey) {
    this.accesskey = accesskey;
  }

  public ValueExpression getConverter() {
    return this.converter;
  }

  /**
   * Stores the converter expression, which setProperties later sends through the inherited
   * three-argument setConverter. That helper is a different method from this one-argument bean
   * setter of the same name.
   */
  public void setConverter(ValueExpression converter) {
    this.converter = converter;
  }

  public ValueExpression getConverterMessage() {
    return this.converterMessage;
  }

  public void setConverterMessage(ValueExpression converterMessage) {
    this.converterMessage = converterMessage;
  }

  public ValueExpression getDir() {
    return this.dir;
  }

  public void setDir(ValueExpression dir) {
    this.dir = dir;
  }

  public ValueExpression getDisabled() {
    return this.disabled;
  }

  public void setDisabled(ValueExpression disabled) {
    this.disabled = disabled;
  }

  public ValueExpression getDisabledClass() {
    return this.disabledClass;
  }

  public void setDisabledClass(ValueExpression disabledClass) {
    this.disabledClass = disabledClass;
  }

  public ValueExpression getEnabledClass() {
    return this.enabledClass;
  }

  public void setEnabledClass(ValueExpression enabledClass) {
    this.enabledClass = enabledClass;
  }

  public ValueExpression getImmediate() {
    return this.immediate;
  }

  public void setImmediate(ValueExpression immediate) {
    this.immediate = immediate;
  }

  public ValueExpression getLabel() {
    return this.label;
  }

  public void setLabel(ValueExpression label) {
    this.label = label;
  }

  public ValueExpression getLang() {
    return this.lang;
  }

  public void setLang(ValueExpression lang) {
    this.lang = lang;
  }

  public ValueExpression getOnblur() {
    return this.onblur;
  }

  public void setOnblur(ValueExpression onblur) {
    this.onblur = onblur;
  }

  public ValueExpression getOnchange() {
    return this.onchange;
  }

  public void setOnchange(ValueExpression onchange) {
    this.onchange = onchange;
  }

  public ValueExpression getOnclick() {
    return this.onclick;
  }

  public void setOnclick(ValueExpression onclick) {
    this.onclick = onclick;
  }

  public ValueExpression getOndblclick() {
    return this.ondblclick;
  }

  public void setOndblclick(ValueExpression ondblclick) {
    this.ondblclick = ondblclick;
  }

  public ValueExpression getOnfocus() {
    return this.onfocus;
  }

  public void setOnfocus(ValueExpression onfocus) {
    this.onfocus = onfocus;
  }

  public ValueExpression getOnkeydown() {
    return this.onkeydown;
  }

  public void setOnkeydown(ValueExpression onkeydown) {
    this.onkeydown = onkeydown;
  }

  public ValueExpression getOnkeypress() {
    return this.onkeypress;
  }

  public void setOnkeypress(ValueExpression onkeypress) {
    this.onkeypress = onkeypress;
  }

  public ValueExpression getOnkeyup() {
    return this.onkeyup;
  }

  public void setOnkeyup(ValueExpression onkeyup) {
    this.onkeyup = onkeyup;
  }

  public ValueExpression getOnmousedown() {
    return this.onmousedown;
  }

  public void setOnmousedown(ValueExpression onmousedown) {
    this.onmousedown = onmousedown;
  }

  public ValueExpression getOnmousemove() {
    return this.onmousemove;
  }

  public void setOnmousemove(ValueExpression onmousemove) {
    this.onmousemove = onmousemove;
  }

  public ValueExpression getOnmouseout() {
    return this.onmouseout;
  }

  public void setOnmouseout(ValueExpression onmouseout) {
    this.onmouseout = onmouseout;
  }

  public ValueExpression getOnmouseover() {
    return this.onmouseover;
  }

  public void setOnmouseover(ValueExpression onmouseover) {
    this.onmouseover = onmouseover;
  }

  public ValueExpression getOnmouseup() {
    return this.onmouseup;
  }

  public void setOnmouseup(ValueExpression onmouseup) {
    this.onmouseup = onmouseup;
  }

  public ValueExpression getOnselect() {
    return this.onselect;
  }

  public void setOnselect(ValueExpression onselect) {
    this.onselect = onselect;
  }

  public ValueExpression getReadonly() {
    return this.readonly;
  }

  public void setReadonly(ValueExpression readonly) {
    this.readonly = readonly;
  }

  public ValueExpression getRequired() {
    return this.required;
  }

  public void setRequired(ValueExpression required) {
    this.required = required;
  }

  public ValueExpression getRequiredMessage() {
    return this.requiredMessage;
  }

  public void setRequiredMessage(ValueExpression requiredMessage) {
    this.requiredMessage = requiredMessage;
  }

  public ValueExpression getStyle() {
    return this.style;
  }

  public void setStyle(ValueExpression style) {
    this.style = style;
  }

  public ValueExpression getStyleClass() {
    return this.styleClass;
  }

  public void setStyleClass(ValueExpression styleClass) {
    this.styleClass = styleClass;
  }

  public ValueExpression getTabindex() {
    return this.tabindex;
  }

  public void setTabindex(ValueExpression tabindex) {
    this.tabindex = tabindex;
  }

  public ValueExpression getTitle() {
    return this.title;
  }

  public void setTitle(ValueExpression title) {
    this.title = title;
  }

  public MethodExpression getValidator() {
    return this.validator;
  }

  /**
   * The stored MethodExpression is attached later through addValidator, not written as an
   * attribute value.
   */
  public void setValidator(MethodExpression validator) {
    this.validator = validator;
  }

  public ValueExpression getValidatorMessage() {
    return this.validatorMessage;
  }

  public void setValidatorMessage(ValueExpression validatorMessage) {
    this.validatorMessage = validatorMessage;
  }

  public ValueExpression getValue() {
    return this.value;
  }

  /**
   * The value expression is copied to the component under the value key, together with the other
   * attributes.
   */
  public void setValue(ValueExpression value) {
    this.value = value;
  }

  public MethodExpression getValueChangeListener() {
    return this.valueChangeListener;
  }

  /**
   * The stored listener is attached in setProperties through addValueChangeListener, as the final
   * step of configuring the component.
   */
  public void setValueChangeListener(MethodExpression valueChangeListener) {
    this.valueChangeListener = valueChangeListener;
  }
  
}
