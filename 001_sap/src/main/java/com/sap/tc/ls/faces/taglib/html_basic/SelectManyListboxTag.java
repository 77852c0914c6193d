package com.sap.tc.ls.faces.taglib.html_basic;

import com.sap.tc.ls.faces.renderkit.html_basic.ListboxRenderer;
import com.sap.ui.faces.component.html.HtmlSelectManyListbox;
import com.sap.ui.faces.webapp.UIComponentELTag;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;

/**
 * Tag handler for a many-select listbox: it stores one expression per tag attribute and copies
 * them onto an HtmlSelectManyListbox. It matches the checkbox tag except that it has size and
 * lacks border and layout.
 */
@Deprecated
public final class SelectManyListboxTag extends UIComponentELTag<HtmlSelectManyListbox>
{
    /**
     * The class is Serializable through its parent. Changing the field set without changing this
     * value leaves old serialized forms claiming to match.
     */
    private static final long serialVersionUID = 1L;

    private ValueExpression accesskey;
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
    /**
     * Size is specific to the listbox and is copied in setProperties between requiredMessage and
     * style.
     */
    private ValueExpression size;
    private ValueExpression style;
    private ValueExpression styleClass;
    private ValueExpression tabindex;
    private ValueExpression title;
    /**
     * Validator and valueChangeListener are method expressions, which setProperties adds to the
     * component instead of setting as attributes.
     */
    private MethodExpression validator;
    private ValueExpression validatorMessage;
    private ValueExpression value;
    private MethodExpression valueChangeListener;


    /**
     * Returns the component type.
     * 
     * @return the component type
     */
    @Override
    public String getComponentType()
    {
        // This type selects which component class is created for the tag, so it must agree with
        // the HtmlSelectManyListbox generic parameter of the parent tag.
        return HtmlSelectManyListbox.COMPONENT_TYPE;
    }


    /**
     * Returns the renderer type.
     * 
     * @return the renderer type
     */
    @Override
    public String getRendererType()
    {
        // The renderer type pairs the component with the listbox renderer. Changing it changes the
        // markup produced for the same component.
        return ListboxRenderer.RENDERER_TYPE;
    }


    /**
     * Sets the component properties.
     * 
     * @param component the {@link UIComponent}
     */
    @Override
    protected void setProperties(UIComponent component)
    {
        // The parent copies its own attributes first. This tag's attributes are then applied to
        // the same component, so the parent call must stay at the top.
        super.setProperties(component);
        setAttribute(component, accesskey, HtmlSelectManyListbox.ATTRIBUTE.accesskey);
        // The converter uses its own helper because the expression names or yields a converter
        // instead of a plain attribute value.
        setConverter(component, converter, HtmlSelectManyListbox.ATTRIBUTE.converter);
        setAttribute(component, converterMessage, HtmlSelectManyListbox.ATTRIBUTE.converterMessage);
        setAttribute(component, dir, HtmlSelectManyListbox.ATTRIBUTE.dir);
        setAttribute(component, disabled, HtmlSelectManyListbox.ATTRIBUTE.disabled);
        setAttribute(component, disabledClass, HtmlSelectManyListbox.ATTRIBUTE.disabledClass);
        setAttribute(component, enabledClass, HtmlSelectManyListbox.ATTRIBUTE.enabledClass);
        setAttribute(component, immediate, HtmlSelectManyListbox.ATTRIBUTE.immediate);
        setAttribute(component, label, HtmlSelectManyListbox.ATTRIBUTE.label);
        setAttribute(component, lang, HtmlSelectManyListbox.ATTRIBUTE.lang);
        setAttribute(component, onblur, HtmlSelectManyListbox.ATTRIBUTE.onblur);
        setAttribute(component, onchange, HtmlSelectManyListbox.ATTRIBUTE.onchange);
        setAttribute(component, onclick, HtmlSelectManyListbox.ATTRIBUTE.onclick);
        setAttribute(component, ondblclick, HtmlSelectManyListbox.ATTRIBUTE.ondblclick);
        setAttribute(component, onfocus, HtmlSelectManyListbox.ATTRIBUTE.onfocus);
        setAttribute(component, onkeydown, HtmlSelectManyListbox.ATTRIBUTE.onkeydown);
        setAttribute(component, onkeypress, HtmlSelectManyListbox.ATTRIBUTE.onkeypress);
        setAttribute(component, onkeyup, HtmlSelectManyListbox.ATTRIBUTE.onkeyup);
        setAttribute(component, onmousedown, HtmlSelectManyListbox.ATTRIBUTE.onmousedown);
        setAttribute(component, onmousemove, HtmlSelectManyListbox.ATTRIBUTE.onmousemove);
        setAttribute(component, onmouseout, HtmlSelectManyListbox.ATTRIBUTE.onmouseout);
        setAttribute(component, onmouseover, HtmlSelectManyListbox.ATTRIBUTE.onmouseover);
        setAttribute(component, onmouseup, HtmlSelectManyListbox.ATTRIBUTE.onmouseup);
        setAttribute(component, onselect, HtmlSelectManyListbox.ATTRIBUTE.onselect);
        setAttribute(component, readonly, HtmlSelectManyListbox.ATTRIBUTE.readonly);
        setAttribute(component, required, HtmlSelectManyListbox.ATTRIBUTE.required);
        setAttribute(component, requiredMessage, HtmlSelectManyListbox.ATTRIBUTE.requiredMessage);
        // Size is the one attribute this tag copies that the checkbox tag does not.
        setAttribute(component, size, HtmlSelectManyListbox.ATTRIBUTE.size);
        setAttribute(component, style, HtmlSelectManyListbox.ATTRIBUTE.style);
        setAttribute(component, styleClass, HtmlSelectManyListbox.ATTRIBUTE.styleClass);
        setAttribute(component, tabindex, HtmlSelectManyListbox.ATTRIBUTE.tabindex);
        setAttribute(component, title, HtmlSelectManyListbox.ATTRIBUTE.title);
        // The validator is added rather than set, so it sits beside any validators already on the
        // component.
        addValidator(component, validator);
        setAttribute(component, validatorMessage, HtmlSelectManyListbox.ATTRIBUTE.validatorMessage);
        setAttribute(component, value, HtmlSelectManyListbox.ATTRIBUTE.value);
        // The value change listener is added last, separate from the attribute calls.
        addValueChangeListener(component, valueChangeListener);
    }


    /**
     * Frees resources allocated during the use of this tag.
     */
    @Override
    public void release()
    {
        // The parent state is cleared first. After release every expression, including both method
        // expressions, is null, so a reused handler carries nothing over from an earlier use.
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
        // Size must be cleared here as well, or a reused listbox tag would keep the height from an
        // earlier use.
        this.size = null;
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
     * Returns the value expression for <code>accesskey</code>
     * 
     * @return the value expression for <code>accesskey</code>
     */
    public ValueExpression getAccesskey()
    {
        return this.accesskey;
    }


    /**
     * Sets the value expression for <code>accesskey</code>
     * 
     * @param value the value expression for <code>accesskey</code>
     */
    public void setAccesskey(ValueExpression value)
    {
        // The setter only stores the expression; nothing reaches the component until setProperties
        // runs. The same holds for every setter below.
        this.accesskey = value;
    }


    /**
     * Returns the value expression for <code>converter</code>
     * 
     * @return the value expression for <code>converter</code>
     */
    public ValueExpression getConverter()
    {
        return this.converter;
    }


    /**
     * Sets the value expression for <code>converter</code>
     * 
     * @param value the value expression for <code>converter</code>
     */
    public void setConverter(ValueExpression value)
    {
        this.converter = value;
    }


    /**
     * Returns the value expression for <code>converterMessage</code>
     * 
     * @return the value expression for <code>converterMessage</code>
     */
    public ValueExpression getConverterMessage()
    {
        return this.converterMessage;
    }


    /**
     * Sets the value expression for <code>converterMessage</code>
     * 
     * @param value the value expression for <code>converterMessage</code>
     */
    public void setConverterMessage(ValueExpression value)
    {
        this.converterMessage = value;
    }


    /**
     * Returns the value expression for <code>dir</code>
     * 
     * @return the value expression for <code>dir</code>
     */
    public ValueExpression getDir()
    {
        return this.dir;
    }


    /**
     * Sets the value expression for <code>dir</code>
     * 
     * @param value the value expression for <code>dir</code>
     */
    public void setDir(ValueExpression value)
    {
        this.dir = value;
    }


    /**
     * Returns the value expression for <code>disabled</code>
     * 
     * @return the value expression for <code>disabled</code>
     */
    public ValueExpression getDisabled()
    {
        return this.disabled;
    }


    /**
     * Sets the value expression for <code>disabled</code>
     * 
     * @param value the value expression for <code>disabled</code>
     */
    public void setDisabled(ValueExpression value)
    {
        this.disabled = value;
    }


    /**
     * Returns the value expression for <code>disabledClass</code>
     * 
     * @return the value expression for <code>disabledClass</code>
     */
    public ValueExpression getDisabledClass()
    {
        return this.disabledClass;
    }


    /**
     * Sets the value expression for <code>disabledClass</code>
     * 
     * @param value the value expression for <code>disabledClass</code>
     */
    public void setDisabledClass(ValueExpression value)
    {
        this.disabledClass = value;
    }


    /**
     * Returns the value expression for <code>enabledClass</code>
     * 
     * @return the value expression for <code>enabledClass</code>
     */
    public ValueExpression getEnabledClass()
    {
        return this.enabledClass;
    }


    /**
     * Sets the value expression for <code>enabledClass</code>
     * 
     * @param value the value expression for <code>enabledClass</code>
     */
    public void setEnabledClass(ValueExpression value)
    {
        this.enabledClass = value;
    }


    /**
     * Returns the value expression for <code>immediate</code>
     * 
     * @return the value expression for <code>immediate</code>
     */
    public ValueExpression getImmediate()
    {
        return this.immediate;
    }


    /**
     * Sets the value expression for <code>immediate</code>
     * 
     * @param value the value expression for <code>immediate</code>
     */
    public void setImmediate(ValueExpression value)
    {
        this.immediate = value;
    }


    /**
     * Returns the value expression for <code>label</code>
     * 
     * @return the value expression for <code>label</code>
     */
    public ValueExpression getLabel()
    {
        return this.label;
    }


    /**
     * Sets the value expression for <code>label</code>
     * 
     * @param value the value expression for <code>label</code>
     */
    public void setLabel(ValueExpression value)
    {
        this.label = value;
    }


    /**
     * Returns the value expression for <code>lang</code>
     * 
     * @return the value expression for <code>lang</code>
     */
    public ValueExpression getLang()
    {
        return this.lang;
    }


    /**
     * Sets the value expression for <code>lang</code>
     * 
     * @param value the value expression for <code>lang</code>
     */
    public void setLang(ValueExpression value)
    {
        this.lang = value;
    }


    /**
     * Returns the value expression for <code>onblur</code>
     * 
     * @return the value expression for <code>onblur</code>
     */
    public ValueExpression getOnblur()
    {
        return this.onblur;
    }


    /**
     * Sets the value expression for <code>onblur</code>
     * 
     * @param value the value expression for <code>onblur</code>
     */
    public void setOnblur(ValueExpression value)
    {
        this.onblur = value;
    }


    /**
     * Returns the value expression for <code>onchange</code>
     * 
     * @return the value expression for <code>onchange</code>
     */
    public ValueExpression getOnchange()
    {
        return this.onchange;
    }


    /**
     * Sets the value expression for <code>onchange</code>
     * 
     * @param value the value expression for <code>onchange</code>
     */
    public void setOnchange(ValueExpression value)
    {
        this.onchange = value;
    }


    /**
     * Returns the value expression for <code>onclick</code>
     * 
     * @return the value expression for <code>onclick</code>
     */
    public ValueExpression getOnclick()
    {
        return this.onclick;
    }


    /**
     * Sets the value expression for <code>onclick</code>
     * 
     * @param value the value expression for <code>onclick</code>
     */
    public void setOnclick(ValueExpression value)
    {
        this.onclick = value;
    }


    /**
     * Returns the value expression for <code>ondblclick</code>
     * 
     * @return the value expression for <code>ondblclick</code>
     */
    public ValueExpression getOndblclick()
    {
        return this.ondblclick;
    }


    /**
     * Sets the value expression for <code>ondblclick</code>
     * 
     * @param value the value expression for <code>ondblclick</code>
     */
    public void setOndblclick(ValueExpression value)
    {
        this.ondblclick = value;
    }


    /**
     * Returns the value expression for <code>onfocus</code>
     * 
     * @return the value expression for <code>onfocus</code>
     */
    public ValueExpression getOnfocus()
    {
        return this.onfocus;
    }


    /**
     * Sets the value expression for <code>onfocus</code>
     * 
     * @param value the value expression for <code>onfocus</code>
     */
    public void setOnfocus(ValueExpression value)
    {
        this.onfocus = value;
    }


    /**
     * Returns the value expression for <code>onkeydown</code>
     * 
     * @return the value expression for <code>onkeydown</code>
     */
    public ValueExpression getOnkeydown()
    {
        return this.onkeydown;
    }


    /**
     * Sets the value expression for <code>onkeydown</code>
     * 
     * @param value the value expression for <code>onkeydown</code>
     */
    public void setOnkeydown(ValueExpression value)
    {
        this.onkeydown = value;
    }


    /**
     * Returns the value expression for <code>onkeypress</code>
     * 
     * @return the value expression for <code>onkeypress</code>
     */
    public ValueExpression getOnkeypress()
    {
        return this.onkeypress;
    }


    /**
     * Sets the value expression for <code>onkeypress</code>
     * 
     * @param value the value expression for <code>onkeypress</code>
     */
    public void setOnkeypress(ValueExpression value)
    {
        this.onkeypress = value;
    }


    /**
     * Returns the value expression for <code>onkeyup</code>
     * 
     * @return the value expression for <code>onkeyup</code>
     */
    public ValueExpression getOnkeyup()
    {
        return this.onkeyup;
    }


    /**
     * Sets the value expression for <code>onkeyup</code>
     * 
     * @param value the value expression for <code>onkeyup</code>
     */
    public void setOnkeyup(ValueExpression value)
    {
        this.onkeyup = value;
    }


    /**
     * Returns the value expression for <code>onmousedown</code>
     * 
     * @return the value expression for <code>onmousedown</code>
     */
    public ValueExpression getOnmousedown()
    {
        return this.onmousedown;
    }


    /**
     * Sets the value expression for <code>onmousedown</code>
     * 
     * @param value the value expression for <code>onmousedown</code>
     */
    public void setOnmousedown(ValueExpression value)
    {
        this.onmousedown = value;
    }


    /**
     * Returns the value expression for <code>onmousemove</code>
     * 
     * @return the value expression for <code>onmousemove</code>
     */
    public ValueExpression getOnmousemove()
    {
        return this.onmousemove;
    }


    /**
     * Sets the value expression for <code>onmousemove</code>
     * 
     * @param value the value expression for <code>onmousemove</code>
     */
    public void setOnmousemove(ValueExpression value)
    {
        this.onmousemove = value;
    }


    /**
     * Returns the value expression for <code>onmouseout</code>
     * 
     * @return the value expression for <code>onmouseout</code>
     */
    public ValueExpression getOnmouseout()
    {
        return this.onmouseout;
    }


    /**
     * Sets the value expression for <code>onmouseout</code>
     * 
     * @param value the value expression for <code>onmouseout</code>
     */
    public void setOnmouseout(ValueExpression value)
    {
        this.onmouseout = value;
    }


    /**
     * Returns the value expression for <code>onmouseover</code>
     * 
     * @return the value expression for <code>onmouseover</code>
     */
    public ValueExpression getOnmouseover()
    {
        return this.onmouseover;
    }


    /**
     * Sets the value expression for <code>onmouseover</code>
     * 
     * @param value the value expression for <code>onmouseover</code>
     */
    public void setOnmouseover(ValueExpression value)
    {
        this.onmouseover = value;
    }


    /**
     * Returns the value expression for <code>onmouseup</code>
     * 
     * @return the value expression for <code>onmouseup</code>
     */
    public ValueExpression getOnmouseup()
    {
        return this.onmouseup;
    }


    /**
     * Sets the value expression for <code>onmouseup</code>
     * 
     * @param value the value expression for <code>onmouseup</code>
     */
    public void setOnmouseup(ValueExpression value)
    {
        this.onmouseup = value;
    }


    /**
     * Returns the value expression for <code>onselect</code>
     * 
     * @return the value expression for <code>onselect</code>
     */
    public ValueExpression getOnselect()
    {
        return this.onselect;
    }


    /**
     * Sets the value expression for <code>onselect</code>
     * 
     * @param value the value expression for <code>onselect</code>
     */
    public void setOnselect(ValueExpression value)
    {
        this.onselect = value;
    }


    /**
     * Returns the value expression for <code>readonly</code>
     * 
     * @return the value expression for <code>readonly</code>
     */
    public ValueExpression getReadonly()
    {
        return this.readonly;
    }


    /**
     * Sets the value expression for <code>readonly</code>
     * 
     * @param value the value expression for <code>readonly</code>
     */
    public void setReadonly(ValueExpression value)
    {
        this.readonly = value;
    }


    /**
     * Returns the value expression for <code>required</code>
     * 
     * @return the value expression for <code>required</code>
     */
    public ValueExpression getRequired()
    {
        return this.required;
    }


    /**
     * Sets the value expression for <code>required</code>
     * 
     * @param value the value expression for <code>required</code>
     */
    public void setRequired(ValueExpression value)
    {
        this.required = value;
    }


    /**
     * Returns the value expression for <code>requiredMessage</code>
     * 
     * @return the value expression for <code>requiredMessage</code>
     */
    public ValueExpression getRequiredMessage()
    {
        return this.requiredMessage;
    }


    /**
     * Sets the value expression for <code>requiredMessage</code>
     * 
     * @param value the value expression for <code>requiredMessage</code>
     */
    public void setRequiredMessage(ValueExpression value)
    {
        this.requiredMessage = value;
    }


    /**
     * Returns the value expression for <code>size</code>
     * 
     * @return the value expression for <code>size</code>
     */
    public ValueExpression getSize()
    {
        return this.size;
    }


    /**
     * Sets the value expression for <code>size</code>
     * 
     * @param value the value expression for <code>size</code>
     */
    public void setSize(ValueExpression value)
    {
        // The stored size expression is applied only through setAttribute in setProperties.
        this.size = value;
    }


    /**
     * Returns the value expression for <code>style</code>
     * 
     * @return the value expression for <code>style</code>
     */
    public ValueExpression getStyle()
    {
        return this.style;
    }


    /**
     * Sets the value expression for <code>style</code>
     * 
     * @param value the value expression for <code>style</code>
     */
    public void setStyle(ValueExpression value)
    {
        this.style = value;
    }


    /**
     * Returns the value expression for <code>styleClass</code>
     * 
     * @return the value expression for <code>styleClass</code>
     */
    public ValueExpression getStyleClass()
    {
        return this.styleClass;
    }


    /**
     * Sets the value expression for <code>styleClass</code>
     * 
     * @param value the value expression for <code>styleClass</code>
     */
    public void setStyleClass(ValueExpression value)
    {
        this.styleClass = value;
    }


    /**
     * Returns the value expression for <code>tabindex</code>
     * 
     * @return the value expression for <code>tabindex</code>
     */
    public ValueExpression getTabindex()
    {
        return this.tabindex;
    }


    /**
     * Sets the value expression for <code>tabindex</code>
     * 
     * @param value the value expression for <code>tabindex</code>
     */
    public void setTabindex(ValueExpression value)
    {
        this.tabindex = value;
    }


    /**
     * Returns the value expression for <code>title</code>
     * 
     * @return the value expression for <code>title</code>
     */
    public ValueExpression getTitle()
    {
        return this.title;
    }


    /**
     * Sets the value expression for <code>title</code>
     * 
     * @param value the value expression for <code>title</code>
     */
    public void setTitle(ValueExpression value)
    {
        this.title = value;
    }


    /**
     * Returns the method expression for <code>validator</code>
     * 
     * @return the method expression for <code>validator</code>
     */
    public MethodExpression getValidator()
    {
        return this.validator;
    }


    /**
     * Sets the method expression for <code>validator</code>
     * 
     * @param value the method expression for <code>validator</code>
     */
    public void setValidator(MethodExpression value)
    {
        // The stored expression is only bound to the component through addValidator in
        // setProperties.
        this.validator = value;
    }


    /**
     * Returns the value expression for <code>validatorMessage</code>
     * 
     * @return the value expression for <code>validatorMessage</code>
     */
    public ValueExpression getValidatorMessage()
    {
        return this.validatorMessage;
    }


    /**
     * Sets the value expression for <code>validatorMessage</code>
     * 
     * @param value the value expression for <code>validatorMessage</code>
     */
    public void setValidatorMessage(ValueExpression value)
    {
        this.validatorMessage = value;
    }


    /**
     * Returns the value expression for <code>value</code>
     * 
     * @return the value expression for <code>value</code>
     */
    public ValueExpression getValue()
    {
        return this.value;
    }


    /**
     * Sets the value expression for <code>value</code>
     * 
     * @param value the value expression for <code>value</code>
     */
    public void setValue(ValueExpression value)
    {
        this.value = value;
    }


    /**
     * Returns the method expression for <code>valueChangeListener</code>
     * 
     * @return the method expression for <code>valueChangeListener</code>
     */
    public MethodExpression getValueChangeListener()
    {
        return this.valueChangeListener;
    }


    /**
     * Sets the method expression for <code>valueChangeListener</code>
     * 
     * @param value the method expression for <code>valueChangeListener</code>
     */
    public void setValueChangeListener(MethodExpression value)
    {
        // The stored expression is only bound to the component through addValueChangeListener in
        // setProperties.
        this.valueChangeListener = value;
    }

}
