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

/**
 * <p>
 * Wrapper for component "HtmlInputSecret".
 * <br>
 * Renders an HTML input element of type "password".
 * </p>
 */
public class HtmlInputSecret
  extends javax.faces.component.html.HtmlInputSecret
  implements Serializable
{

  private static final long serialVersionUID = -8329291668142426826L;

  /**
   * The component family.
   */
  public static final String COMPONENT_FAMILY = "javax.faces.Input";

  /**
   * Attributes of the wrapped component.
   */
  public static enum ATTRIBUTE implements AttributeDescriptor
  {

    accesskey,

    /**
     * Alternate textual description of the element rendered by this component.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    alt(null),

    /**
     * Declared as boolean even though setAutocomplete takes a String; code that uses getType()
     * sees boolean.class.
     */
    autocomplete(boolean.class),

    converter(ValueExpression.class),

    /**
     * The String identifier of the message generated when the converter fails.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    converterMessage,

    /**
     * Text direction. See dir.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    dir,

    disabled(boolean.class),

    immediate(boolean.class),

    label,

    /**
     * Code describing the language used in the generated markup for this component. See lang.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    lang(null),

    /**
     * Typed as int to match setMaxlength(int); the same holds for size.
     */
    maxlength(int.class),

    /**
     * Javascript code executed when this element loses focus. See onblur.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    onblur(null),

    /**
     * Javascript code executed when this component, and the value of this component, has been changed. See onchange.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    onchange(null),

    /**
     * Javascript code executed when a pointer button is clicked over this element. See onclick.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    onclick(null),

    /**
     * Javascript code executed when a pointer button is double clicked over this element. See ondblclick.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    ondblclick(null),

    /**
     * Javascript code executed when this element receives focus. See onfocus.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    onfocus(null),

    /**
     * Javascript code executed when a key is pressed down over this element. See onkeydown.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    onkeydown(null),

    /**
     * Javascript code executed when a key is pressed and released over this element. See onkeypress.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    onkeypress(null),

    /**
     * Javascript code executed when a key is released over this element. See onkeyup.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    onkeyup(null),

    /**
     * Javascript code executed when a pointer button is pressed down over this element. See onmousedown.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    onmousedown(null),

    /**
     * Javascript code executed when a pointer button is moved within this element. See onmousemove.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    onmousemove(null),

    /**
     * Javascript code executed when a pointer button is moved away from this element. See onmouseout.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    onmouseout(null),

    /**
     * Javascript code executed when a pointer button is moved onto this element. See onmouseover.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    onmouseover(null),

    /**
     * Javascript code executed when a pointer button is released over this element. See onmouseup.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    onmouseup(null),

    /**
     * Javascript code executed when a text in this element is selected. See onselect.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    onselect(null),

    readonly(boolean.class),

    /**
     * A boolean flag; it is passed straight to the parent setter and not through the descriptor.
     */
    redisplay(boolean.class),

    required(boolean.class),

    /**
     * The String identifier of the message generated if validation fails on a required field.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    requiredMessage,

    size(int.class),

    /**
     * Style information for this element. See style.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    style(null),

    /**
     * Space-separated list of CSS style class(es) to apply when this element is rendered. See class.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    styleClass(null),

    /**
     * Position of this element in the tabbing order for the current document.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    tabindex(null),
    
    /**
     * Advisory title information about markup elements generated for this component. See title.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    title,

    /**
     * The String identifier of the message generated when validation fails.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    validatorMessage,

    /**
     * Typed as String by the default constructor, unlike the Object-typed value in the other two
     * wrappers.
     */
    value;

    private final String key;
    private final Class<?> type;

    private ATTRIBUTE() {
      key = name();
      type = String.class;
    }

    /**
     * Keeps a null type as given; it is not replaced with String.
     */
    private ATTRIBUTE(Class<?> type) {
      key = name();
      this.type = type;
    }

    /**
     * No constant passes its own key, so every key equals the constant name.
     */
    private ATTRIBUTE(String key, Class<?> type) {
      this.key = key;
      this.type = type;
    }

    public String getName() {
      return key;
    }

    /**
     * The unchecked cast means a wrong type argument is not caught here.
     */
    @SuppressWarnings("unchecked")
    public <T> Class<T> getType() {
      return (Class<T>) type;
    }

  }
  
  /**
   * The component type, mapped by {@link LSFCompontentTypeHelper#toLSComponentType(String)}
   * from <code>javax.faces.HtmlInputSecret</code>.
   */
  @Deprecated
  public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
    .toLSComponentType("javax.faces.HtmlInputSecret");

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#HtmlInputSecret()
   */
  public HtmlInputSecret()
  {
    super();
    // Must follow super() so that the parent's renderer type exists before it is mapped.
    setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#getConvertedValue(javax.faces.context.FacesContext, java.lang.Object)
   */
  @Override
  protected Object getConvertedValue(FacesContext context, Object newSubmittedValue) throws ConverterException
  {
    try {
      // Conversion errors of the base type are normalised to the com.sap.ui.faces.convert subtype.
      return super.getConvertedValue(context, newSubmittedValue);
    } catch (ConverterException e) {
      // Rethrows the subtype unchanged and wraps anything else once, so callers only ever catch
      // the subtype.
      throw (Object) e instanceof com.sap.ui.faces.convert.ConverterException ?
        e : new com.sap.ui.faces.convert.ConverterException(e);
    }
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#getAttributes()
   */
  @Override
  public Map<String, Object> getAttributes()
  {
    return super.getAttributes();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#getChildCount()
   */
  @Override
  public int getChildCount()
  {
    return super.getChildCount();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#getChildren()
   */
  @Override
  public List<UIComponent> getChildren()
  {
    return super.getChildren();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#getFacets()
   */
  @Override
  public Map<String, UIComponent> getFacets()
  {
    return super.getFacets();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#getFamily()
   */
  @Override
  public String getFamily()
  {
    return COMPONENT_FAMILY;
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#getId()
   */
  @Override
  public String getId()
  {
    return super.getId();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#getParent()
   */
  @Override
  public UIComponent getParent()
  {
    return super.getParent();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#getRendererType()
   */
  @Override
  public String getRendererType()
  {
    return super.getRendererType();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#getRendersChildren()
   */
  @Override
  public boolean getRendersChildren()
  {
    return super.getRendersChildren();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#isRendered()
   */
  @Override
  public boolean isRendered()
  {
    return super.isRendered();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setAccesskey(java.lang.String)
   */
  @Override
  public void setAccesskey(String accesskey)
  {
    super.setAccesskey(accesskey);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setAlt(java.lang.String)
   */
  @Override
  @Deprecated
  public void setAlt(String alt)
  {
    // Alt goes through the descriptor, whose type is null, rather than through super.setAlt.
    UIComponentUtil.setAttribute(this, ATTRIBUTE.alt, alt);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setAutocomplete(java.lang.String)
   */
  @Override
  public void setAutocomplete(String autocomplete)
  {
    // Delegated directly to the parent, even though the descriptor declares this attribute as
    // boolean.
    super.setAutocomplete(autocomplete);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setConverter(javax.faces.convert.Converter)
   */
  @Override
  public void setConverter(Converter converter)
  {
    super.setConverter(converter);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setConverterMessage(java.lang.String)
   */
  @Override
  public void setConverterMessage(String converterMessage)
  {
    super.setConverterMessage(converterMessage);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setDir(java.lang.String)
   */
  @Override 
  public void setDir(String dir)
  {
    super.setDir(dir);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setDisabled(boolean)
   */
  @Override
  public void setDisabled(boolean disabled)
  {
    super.setDisabled(disabled);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setId(java.lang.String)
   */
  @Override
  public void setId(String id)
  {
    super.setId(id);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setImmediate(boolean)
   */
  @Override
  public void setImmediate(boolean immediate)
  {
    super.setImmediate(immediate);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setLabel(java.lang.String)
   */
  @Override
  public void setLabel(String label)
  {
    super.setLabel(label);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setLang(java.lang.String)
   */
  @Override
  @Deprecated
  public void setLang(String lang)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.lang, lang);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setMaxlength(int)
   */
  @Override
  public void setMaxlength(int maxlength)
  {
    super.setMaxlength(maxlength);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setOnblur(java.lang.String)
   */
  @Override 
  @Deprecated
  public void setOnblur(String onblur)
  {
    // The deprecated event-handler setters from here to onselect store their values through
    // UIComponentUtil.setAttribute under the matching ATTRIBUTE constant.
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onblur, onblur);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setOnchange(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnchange(String onchange)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onchange, onchange);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setOnclick(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnclick(String onclick)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onclick, onclick);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setOndblclick(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOndblclick(String ondblclick)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.ondblclick, ondblclick);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setOnfocus(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnfocus(String onfocus)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onfocus, onfocus);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setOnkeydown(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnkeydown(String onkeydown)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeydown, onkeydown);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setOnkeypress(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnkeypress(String onkeypress)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeypress, onkeypress);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setOnkeyup(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnkeyup(String onkeyup)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeyup, onkeyup);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setOnmousedown(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnmousedown(String onmousedown)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousedown, onmousedown);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setOnmousemove(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnmousemove(String onmousemove)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousemove, onmousemove);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setOnmouseout(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnmouseout(String onmouseout)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseout, onmouseout);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setOnmouseover(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnmouseover(String onmouseover)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseover, onmouseover);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setOnmouseup(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnmouseup(String onmouseup)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseup, onmouseup);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setOnselect(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnselect(String onselect)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onselect, onselect);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setParent(javax.faces.component.UIComponent)
   */
  @Override
  public void setParent(UIComponent parent)
  {
    // Setting the parent before the id reset is what lets the reset produce a client id for the
    // new position in the tree.
    super.setParent(parent);
    
    // scrub previously set client id, which might have been wrongly built
    String id = getId();
    // Setting the same id again discards a client id that may have been built before the parent
    // was known.
    super.setId(id);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setReadonly(boolean)
   */
  @Override
  public void setReadonly(boolean readonly)
  {
    super.setReadonly(readonly);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setRedisplay(boolean)
   */
  @Override
  public void setRedisplay(boolean redisplay)
  {
    super.setRedisplay(redisplay);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setRendered(boolean)
   */
  @Override
  public void setRendered(boolean rendered)
  {
    super.setRendered(rendered);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setRequired(boolean)
   */
  @Override
  public void setRequired(boolean required)
  {
    super.setRequired(required);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setRequiredMessage(java.lang.String)
   */
  @Override
  public void setRequiredMessage(String requiredMessage)
  {
    super.setRequiredMessage(requiredMessage);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setSize(int)
   */
  @Override
  public void setSize(int size)
  {
    super.setSize(size);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setStyle(java.lang.String)
   */
  @Override 
  @Deprecated
  public void setStyle(String style)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.style, style);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setStyleClass(java.lang.String)
   */
  @Override
  @Deprecated
  public void setStyleClass(String styleClass)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.styleClass, styleClass);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setTabindex(java.lang.String)
   */
  @Override
  @Deprecated
  public void setTabindex(String tabindex)
  {
    // Tabindex is kept as a String attribute through the descriptor, with a null type.
    UIComponentUtil.setAttribute(this, ATTRIBUTE.tabindex, tabindex);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setTitle(java.lang.String)
   */
  @Override
  public void setTitle(String title)
  {
    super.setTitle(title);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setValidator(javax.faces.el.MethodBinding)
   */
  @Override
  @Deprecated
  public void setValidator(MethodBinding validatorBinding)
  {
    super.setValidator(validatorBinding);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setValidatorMessage(java.lang.String)
   */
  @Override
  public void setValidatorMessage(String validatorMessage)
  {
    super.setValidatorMessage(validatorMessage);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setValue(java.lang.Object)
   */
  @Override
  public void setValue(Object value)
  {
    super.setValue(value);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputSecret#setValueChangeListener(javax.faces.el.MethodBinding)
   */
  @Override
  @Deprecated 
  public void setValueChangeListener(MethodBinding valueChangeListenerBinding)
  {
    super.setValueChangeListener(valueChangeListenerBinding);
  }

  /**
   * Gets the component state as {@link String}.
   * 
   * @return the component state
   */
  @Override
  @Deprecated
  public String toString()
  {
    // The output includes the bindings, so values bound through expressions show up alongside
    // literal ones.
    return UIComponentUtil.toString(this, bindings);
  }

}
