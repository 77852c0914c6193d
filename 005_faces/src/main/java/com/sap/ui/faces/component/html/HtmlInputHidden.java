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
 * Wrapper for component "HtmlInputHidden".
 * <br>
 * Renders an HTML input element of type "hidden".
 * </p>
 */
public class HtmlInputHidden
  extends javax.faces.component.html.HtmlInputHidden
  implements Serializable
{

  private static final long serialVersionUID = -8198865175384410051L;

  /**
   * The component family.
   */
  public static final String COMPONENT_FAMILY = "javax.faces.Input";

  /**
   * Attributes of the wrapped component.
   */
  public static enum ATTRIBUTE implements AttributeDescriptor
  {

    /**
     * Typed as Converter, so the converter attribute is described by a Converter instance.
     */
    converter(Converter.class),

    /**
     * The String identifier of the message generated when the converter fails.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    converterMessage,

    immediate(boolean.class),

    required(boolean.class),

    /**
     * The String identifier of the message generated if validation fails on a required field.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    requiredMessage,

    /**
     * The String identifier of the message generated when validation fails.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    validatorMessage,

    /**
     * The value can be any object before conversion, which is why it is typed as Object.
     */
    value(Object.class);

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

    @SuppressWarnings("unchecked")
    public <T> Class<T> getType() {
      return (Class<T>) type;
    }

  }
  
  /**
   * The component type, mapped by {@link LSFCompontentTypeHelper#toLSComponentType(String)}
   * from <code>javax.faces.HtmlInputHidden</code>.
   */
  @Deprecated
  public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
    .toLSComponentType("javax.faces.HtmlInputHidden");

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#HtmlInputHidden()
   */
  public HtmlInputHidden()
  {
    super();
    // Maps the parent's renderer type through the helper once the parent constructor has set it.
    setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#getConvertedValue(javax.faces.context.FacesContext, java.lang.Object)
   */
  @Override
  protected Object getConvertedValue(FacesContext context, Object newSubmittedValue) throws ConverterException
  {
    try {
      // Any ConverterException from standard conversion leaves this method as the
      // com.sap.ui.faces.convert subtype.
      return super.getConvertedValue(context, newSubmittedValue);
    } catch (ConverterException e) {
      // The cast to Object lets instanceof test for the subtype; an exception that is already of
      // that subtype is rethrown unchanged so it is not wrapped twice.
      throw (Object) e instanceof com.sap.ui.faces.convert.ConverterException ?
        e : new com.sap.ui.faces.convert.ConverterException(e);
    }
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#getAttributes()
   */
  @Override
  public Map<String, Object> getAttributes()
  {
    return super.getAttributes();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#getChildCount()
   */
  @Override
  public int getChildCount()
  {
    return super.getChildCount();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#getChildren()
   */
  @Override
  public List<UIComponent> getChildren()
  {
    return super.getChildren();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#getFacets()
   */
  @Override
  public Map<String, UIComponent> getFacets()
  {
    return super.getFacets();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#getFamily()
   */
  @Override
  public String getFamily()
  {
    // Fixed family constant shared by the input wrappers.
    return COMPONENT_FAMILY;
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#getId()
   */
  @Override
  public String getId()
  {
    return super.getId();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#getParent()
   */
  @Override
  public UIComponent getParent()
  {
    return super.getParent();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#getRendererType()
   */
  @Override
  public String getRendererType()
  {
    return super.getRendererType();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#getRendersChildren()
   */
  @Override
  public boolean getRendersChildren()
  {
    return super.getRendersChildren();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#isRendered()
   */
  @Override
  public boolean isRendered()
  {
    return super.isRendered();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#setConverter(javax.faces.convert.Converter)
   */
  @Override
  public void setConverter(Converter converter)
  {
    super.setConverter(converter);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#setConverterMessage(java.lang.String)
   */
  @Override
  public void setConverterMessage(String converterMessage)
  {
    super.setConverterMessage(converterMessage);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#setId(java.lang.String)
   */
  @Override
  public void setId(String id)
  {
    super.setId(id);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#setImmediate(boolean)
   */
  @Override
  public void setImmediate(boolean immediate)
  {
    super.setImmediate(immediate);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#setParent(javax.faces.component.UIComponent)
   */
  @Override
  public void setParent(UIComponent parent)
  {
    // The parent is attached before the id reset so that the rebuilt client id uses the new naming
    // container.
    super.setParent(parent);
    
    // scrub previously set client id, which might have been wrongly built
    String id = getId();
    // Resetting the same id clears any client id that was computed before the component had its
    // parent.
    super.setId(id);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#setRendered(boolean)
   */
  @Override
  public void setRendered(boolean rendered)
  {
    super.setRendered(rendered);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#setRequired(boolean)
   */
  @Override
  public void setRequired(boolean required)
  {
    super.setRequired(required);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#setRequiredMessage(java.lang.String)
   */
  @Override
  public void setRequiredMessage(String requiredMessage)
  {
    super.setRequiredMessage(requiredMessage);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#setValidator(javax.faces.el.MethodBinding)
   */
  @Override
  @Deprecated
  public void setValidator(MethodBinding validatorBinding)
  {
    super.setValidator(validatorBinding);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#setValidatorMessage(java.lang.String)
   */
  @Override
  public void setValidatorMessage(String validatorMessage)
  {
    super.setValidatorMessage(validatorMessage);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#setValue(java.lang.Object)
   */
  @Override
  public void setValue(Object value)
  {
    super.setValue(value);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlInputHidden#setValueChangeListener(javax.faces.el.MethodBinding)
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
    // Uses the bindings map, so expression-bound attributes are included in the output.
    return UIComponentUtil.toString(this, bindings);
  }

}
