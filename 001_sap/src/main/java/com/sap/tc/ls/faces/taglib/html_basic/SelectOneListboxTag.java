package com.sap.tc.ls.faces.taglib.html_basic;

import com.sap.tc.ls.faces.renderkit.html_basic.ListboxRenderer;
import com.sap.ui.faces.component.html.HtmlSelectOneListbox;
import com.sap.ui.faces.webapp.UIComponentELTag;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;

/**
 * <span class="changed_modified_xsp">
 * Tag handler for {@link HtmlSelectOneListbox} component.
 * </span>
 *
 */
@Deprecated
public final class SelectOneListboxTag extends UIComponentELTag<HtmlSelectOneListbox> {

   /**
    * The serialVersionUID.
    */
   private static final long serialVersionUID = 1L;

   /**
    * The accesskey value expression.
    */
   private ValueExpression accesskey;
   /**
    * The converter value expression.
    */
   private ValueExpression converter;
   /**
    * The converterMessage value expression.
    */
   private ValueExpression converterMessage;
   /**
    * The dir value expression.
    */
   private ValueExpression dir;
   /**
    * The disabled value expression.
    */
   private ValueExpression disabled;
   /**
    * The disabledClass value expression.
    */
   private ValueExpression disabledClass;
   /**
    * The enabledClass value expression.
    */
   private ValueExpression enabledClass;
   /**
    * The immediate value expression.
    */
   private ValueExpression immediate;
   /**
    * The label value expression.
    */
   private ValueExpression label;
   /**
    * The lang value expression.
    */
   private ValueExpression lang;
   /**
    * The onblur value expression.
    */
   private ValueExpression onblur;
   /**
    * The onchange value expression.
    */
   private ValueExpression onchange;
   /**
    * The onclick value expression.
    */
   private ValueExpression onclick;
   /**
    * The ondblclick value expression.
    */
   private ValueExpression ondblclick;
   /**
    * The onfocus value expression.
    */
   private ValueExpression onfocus;
   /**
    * The onkeydown value expression.
    */
   private ValueExpression onkeydown;
   /**
    * The onkeypress value expression.
    */
   private ValueExpression onkeypress;
   /**
    * The onkeyup value expression.
    */
   private ValueExpression onkeyup;
   /**
    * The onmousedown value expression.
    */
   private ValueExpression onmousedown;
   /**
    * The onmousemove value expression.
    */
   private ValueExpression onmousemove;
   /**
    * The onmouseout value expression.
    */
   private ValueExpression onmouseout;
   /**
    * The onmouseover value expression.
    */
   private ValueExpression onmouseover;
   /**
    * The onmouseup value expression.
    */
   private ValueExpression onmouseup;
   /**
    * The onselect value expression.
    */
   private ValueExpression onselect;
   /**
    * The readonly value expression.
    */
   private ValueExpression readonly;
   /**
    * The required value expression.
    */
   private ValueExpression required;
   /**
    * The requiredMessage value expression.
    */
   private ValueExpression requiredMessage;
   /**
    * The size value expression.
    */
   private ValueExpression size;
   /**
    * The style value expression.
    */
   private ValueExpression style;
   /**
    * The styleClass value expression.
    */
   private ValueExpression styleClass;
   /**
    * The tabindex value expression.
    */
   private ValueExpression tabindex;
   /**
    * The title value expression.
    */
   private ValueExpression title;
   /**
    * The validator method expression.
    */
   private MethodExpression validator;
   /**
    * The validatorMessage value expression.
    */
   private ValueExpression validatorMessage;
   /**
    * The value value expression.
    */
   private ValueExpression value;
   /**
    * The valueChangeListener method expression.
    */
   private MethodExpression valueChangeListener;

   /**
    * @return {@link HtmlSelectOneListbox#COMPONENT_TYPE}
    */
   @Override
   public String getComponentType() {
      // The component type is the key the faces application uses to create the component this tag
      // wraps, so it has to match the type registered for HtmlSelectOneListbox or no component can
      // be built for the tag.
      return HtmlSelectOneListbox.COMPONENT_TYPE;
   }

   /**
    * @return {@link com.sap.tc.ls.faces.renderkit.html_basic.ListboxRenderer#RENDERER_TYPE}
    */
   @Override
   public String getRendererType() {
      // The single-select listbox is drawn by the listbox renderer, while SelectManyMenuTag uses
      // the menu renderer, so each select tag names its own renderer type.
      return ListboxRenderer.RENDERER_TYPE;
   }

   /**
    * Sets the component properties according to the tag attributes.
    *
    * @param component embedded component
    */
   @Override
   protected void setProperties(final UIComponent component) {
      // The superclass runs first, so the standard attributes are on the component before the
      // tag-specific ones below are applied to it.
      super.setProperties(component); // standard attributes
      setAttribute(component, this.accesskey, HtmlSelectOneListbox.ATTRIBUTE.accesskey);
      // The converter goes through setConverter rather than setAttribute, because it names a
      // converter to install on the component and is not a plain attribute value.
      setConverter(component, this.converter, HtmlSelectOneListbox.ATTRIBUTE.converter);
      setAttribute(component, this.converterMessage, HtmlSelectOneListbox.ATTRIBUTE.converterMessage);
      setAttribute(component, this.dir, HtmlSelectOneListbox.ATTRIBUTE.dir);
      setAttribute(component, this.disabled, HtmlSelectOneListbox.ATTRIBUTE.disabled);
      setAttribute(component, this.disabledClass, HtmlSelectOneListbox.ATTRIBUTE.disabledClass);
      setAttribute(component, this.enabledClass, HtmlSelectOneListbox.ATTRIBUTE.enabledClass);
      setAttribute(component, this.immediate, HtmlSelectOneListbox.ATTRIBUTE.immediate);
      setAttribute(component, this.label, HtmlSelectOneListbox.ATTRIBUTE.label);
      setAttribute(component, this.lang, HtmlSelectOneListbox.ATTRIBUTE.lang);
      setAttribute(component, this.onblur, HtmlSelectOneListbox.ATTRIBUTE.onblur);
      setAttribute(component, this.onchange, HtmlSelectOneListbox.ATTRIBUTE.onchange);
      setAttribute(component, this.onclick, HtmlSelectOneListbox.ATTRIBUTE.onclick);
      setAttribute(component, this.ondblclick, HtmlSelectOneListbox.ATTRIBUTE.ondblclick);
      setAttribute(component, this.onfocus, HtmlSelectOneListbox.ATTRIBUTE.onfocus);
      setAttribute(component, this.onkeydown, HtmlSelectOneListbox.ATTRIBUTE.onkeydown);
      setAttribute(component, this.onkeypress, HtmlSelectOneListbox.ATTRIBUTE.onkeypress);
      setAttribute(component, this.onkeyup, HtmlSelectOneListbox.ATTRIBUTE.onkeyup);
      setAttribute(component, this.onmousedown, HtmlSelectOneListbox.ATTRIBUTE.onmousedown);
      setAttribute(component, this.onmousemove, HtmlSelectOneListbox.ATTRIBUTE.onmousemove);
      setAttribute(component, this.onmouseout, HtmlSelectOneListbox.ATTRIBUTE.onmouseout);
      setAttribute(component, this.onmouseover, HtmlSelectOneListbox.ATTRIBUTE.onmouseover);
      setAttribute(component, this.onmouseup, HtmlSelectOneListbox.ATTRIBUTE.onmouseup);
      setAttribute(component, this.onselect, HtmlSelectOneListbox.ATTRIBUTE.onselect);
      setAttribute(component, this.readonly, HtmlSelectOneListbox.ATTRIBUTE.readonly);
      setAttribute(component, this.required, HtmlSelectOneListbox.ATTRIBUTE.required);
      setAttribute(component, this.requiredMessage, HtmlSelectOneListbox.ATTRIBUTE.requiredMessage);
      // The size attribute is the one attribute this tag has that SelectManyMenuTag lacks; when it
      // is left unset, its field is null and it is passed to setAttribute that way.
      setAttribute(component, this.size, HtmlSelectOneListbox.ATTRIBUTE.size);
      setAttribute(component, this.style, HtmlSelectOneListbox.ATTRIBUTE.style);
      setAttribute(component, this.styleClass, HtmlSelectOneListbox.ATTRIBUTE.styleClass);
      setAttribute(component, this.tabindex, HtmlSelectOneListbox.ATTRIBUTE.tabindex);
      setAttribute(component, this.title, HtmlSelectOneListbox.ATTRIBUTE.title);
      // The validator is a method expression and is added to the component rather than set, so it
      // goes through addValidator and takes no attribute key.
      addValidator(component, this.validator);
      setAttribute(component, this.validatorMessage, HtmlSelectOneListbox.ATTRIBUTE.validatorMessage);
      // The value expression is applied near the end, after converter, validator and required, so
      // every setting that governs how the submitted selection is checked is already on the
      // component when value is bound.
      setAttribute(component, this.value, HtmlSelectOneListbox.ATTRIBUTE.value);
      // The value change listener is a method expression that is added, not set, so like the
      // validator it takes no attribute key.
      addValueChangeListener(component, this.valueChangeListener);
   }

   /**
    * Tag handlers may be pooled and reused, so every expression field, including size, must be
    * cleared here; a field left out would carry an attribute from one tag use into the next one
    * that did not set it.
    */
   @Override
   public void release() {
      // The superclass state is released first, and then this tag's own fields are nulled.
      super.release();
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
      // Size has to be cleared like the rest, or a reused handler would apply an earlier size to a
      // listbox that did not give one.
      this.size = null;
      this.style = null;
      this.styleClass = null;
      this.tabindex = null;
      this.title = null;
      // The two method expressions, validator and valueChangeListener, are cleared along with the
      // value expressions so that a reused handler adds no validator or listener left over from an
      // earlier use.
      this.validator = null;
      this.validatorMessage = null;
      this.value = null;
      this.valueChangeListener = null;
   }

   /**
    * @return the accesskey
    */
   public ValueExpression getAccesskey() {
      return this.accesskey;
   }

   /**
    * @param value the accesskey value expression to set
    */
   public void setAccesskey(final ValueExpression value) {
      // Setters only store the expression as given, and null is accepted; setProperties reads
      // these fields later, when the component is configured.
      this.accesskey = value;
   }

   /**
    * @return the converter
    */
   public ValueExpression getConverter() {
      return this.converter;
   }

   /**
    * @param value the converter value expression to set
    */
   public void setConverter(final ValueExpression value) {
      // This tag-attribute setter takes one argument, so it is a separate overload from the
      // four-argument setConverter helper called in setProperties.
      this.converter = value;
   }

   /**
    * @return the converterMessage
    */
   public ValueExpression getConverterMessage() {
      return this.converterMessage;
   }

   /**
    * @param value the converterMessage value expression to set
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
    * @param value the dir value expression to set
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
    * @param value the disabled value expression to set
    */
   public void setDisabled(final ValueExpression value) {
      this.disabled = value;
   }

   /**
    * @return the disabledClass
    */
   public ValueExpression getDisabledClass() {
      return this.disabledClass;
   }

   /**
    * @param value the disabledClass value expression to set
    */
   public void setDisabledClass(final ValueExpression value) {
      this.disabledClass = value;
   }

   /**
    * @return the enabledClass
    */
   public ValueExpression getEnabledClass() {
      return this.enabledClass;
   }

   /**
    * @param value the enabledClass value expression to set
    */
   public void setEnabledClass(final ValueExpression value) {
      this.enabledClass = value;
   }

   /**
    * @return the immediate
    */
   public ValueExpression getImmediate() {
      return this.immediate;
   }

   /**
    * @param value the immediate value expression to set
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
    * @param value the label value expression to set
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
    * @param value the lang value expression to set
    */
   public void setLang(final ValueExpression value) {
      this.lang = value;
   }

   /**
    * @return the onblur
    */
   public ValueExpression getOnblur() {
      return this.onblur;
   }

   /**
    * @param value the onblur value expression to set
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
    * @param value the onchange value expression to set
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
    * @param value the onclick value expression to set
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
    * @param value the ondblclick value expression to set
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
    * @param value the onfocus value expression to set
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
    * @param value the onkeydown value expression to set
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
    * @param value the onkeypress value expression to set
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
    * @param value the onkeyup value expression to set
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
    * @param value the onmousedown value expression to set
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
    * @param value the onmousemove value expression to set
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
    * @param value the onmouseout value expression to set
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
    * @param value the onmouseover value expression to set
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
    * @param value the onmouseup value expression to set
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
    * @param value the onselect value expression to set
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
    * @param value the readonly value expression to set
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
    * @param value the required value expression to set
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
    * @param value the requiredMessage value expression to set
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
    * @param value the size value expression to set
    */
   public void setSize(final ValueExpression value) {
      // The stored size expression is applied to the component only in setProperties, not at the
      // moment it is set here.
      this.size = value;
   }

   /**
    * @return the style
    */
   public ValueExpression getStyle() {
      return this.style;
   }

   /**
    * @param value the style value expression to set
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
    * @param value the styleClass value expression to set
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
    * @param value the tabindex value expression to set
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
    * @param value the title value expression to set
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
    * @param value the validator method expression to set
    */
   public void setValidator(final MethodExpression value) {
      // The validator is stored as a method expression, not a value expression, and is later
      // handed to addValidator in setProperties.
      this.validator = value;
   }

   /**
    * @return the validatorMessage
    */
   public ValueExpression getValidatorMessage() {
      return this.validatorMessage;
   }

   /**
    * @param value the validatorMessage value expression to set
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
    * @param value the value value expression to set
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
    * @param value the valueChangeListener method expression to set
    */
   public void setValueChangeListener(final MethodExpression value) {
      // The stored method expression is later handed to addValueChangeListener in setProperties.
      this.valueChangeListener = value;
   }
}
