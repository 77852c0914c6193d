package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

/**
 * <p>
 * Wrapper for component "HtmlGraphicImage".
 * <br>
 * Renders an HTML img element for the specified image url or value.
 * </p>
 */
public class HtmlGraphicImage
  extends javax.faces.component.html.HtmlGraphicImage
  implements Serializable
{

  private static final long serialVersionUID = 5974129912163891546L;

  /**
   * The component family.
   */
  public static final String COMPONENT_FAMILY = "javax.faces.Graphic";

  /**
   * Attributes of the wrapped component.
   */
  public static enum ATTRIBUTE implements AttributeDescriptor
  {

    alt,

    /**
     * Text direction. See dir.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    dir(null),

    height,

    /**
     * Declared as boolean.class, so getType() reports the primitive type rather than String for
     * this attribute.
     */
    ismap(boolean.class),
    
    /**
     * Code describing the language used in the generated markup for this component. See lang.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    lang(null),

    /**
     * URI that points to a long description of the image. See longdesc.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    longdesc(null),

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
     * Advisory title information about markup elements generated for this component. See title.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    title,

    /**
     * URL of the image to be rendered.
     * Value Expressions: You must specify a ValueExpression or literal text.
     */
    url,

    usemap,

    /**
     * Typed as Object because the image value may be any object, unlike the String-typed
     * attributes.
     */
    value(Object.class),

    width;

    private final String key;
    private final Class<?> type;

    /**
     * The no-argument form is used by constants such as alt, height, title, url and usemap; it
     * keys by the constant name and defaults the type to String.
     */
    private ATTRIBUTE() {
      key = name();
      type = String.class;
    }

    /**
     * Keys by the constant name but takes the given type as is, including null.
     */
    private ATTRIBUTE(Class<?> type) {
      key = name();
      this.type = type;
    }

    /**
     * No constant passes a separate key, so getName() always equals name() for the constants
     * listed here.
     */
    private ATTRIBUTE(String key, Class<?> type) {
      this.key = key;
      this.type = type;
    }

    public String getName() {
      return key;
    }

    /**
     * The cast is unchecked, so a caller that asks for the wrong T only fails later, at the point
     * where the value is used.
     */
    @SuppressWarnings("unchecked")
    public <T> Class<T> getType() {
      return (Class<T>) type;
    }

  }
  
  /**
   * The component type, mapped by {@link LSFCompontentTypeHelper#toLSComponentType(String)}
   * from <code>javax.faces.HtmlGraphicImage</code>.
   */
  @Deprecated
  public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
    .toLSComponentType("javax.faces.HtmlGraphicImage");

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#HtmlGraphicImage()
   */
  public HtmlGraphicImage()
  {
    super();
    // The renderer type chosen by the parent constructor is passed through the helper, so
    // rendering goes to the mapped renderer rather than the standard one; this must run after
    // super().
    setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#getAttributes()
   */
  @Override
  public Map<String, Object> getAttributes()
  {
    return super.getAttributes();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#getChildCount()
   */
  @Override
  public int getChildCount()
  {
    return super.getChildCount();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#getChildren()
   */
  @Override
  public List<UIComponent> getChildren()
  {
    return super.getChildren();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#getFacets()
   */
  @Override
  public Map<String, UIComponent> getFacets()
  {
    return super.getFacets();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#getFamily()
   */
  @Override
  public String getFamily()
  {
    // Returns the constant rather than the parent's value, so the family stays fixed even if the
    // parent's family lookup changes.
    return COMPONENT_FAMILY;
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#getId()
   */
  @Override
  public String getId()
  {
    return super.getId();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#getParent()
   */
  @Override
  public UIComponent getParent()
  {
    return super.getParent();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#getRendererType()
   */
  @Override
  public String getRendererType()
  {
    return super.getRendererType();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#getRendersChildren()
   */
  @Override
  public boolean getRendersChildren()
  {
    return super.getRendersChildren();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#isRendered()
   */
  @Override
  public boolean isRendered()
  {
    return super.isRendered();
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setAlt(java.lang.String)
   */
  @Override
  public void setAlt(String alt)
  {
    super.setAlt(alt);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setDir(java.lang.String)
   */
  @Override 
  public void setDir(String dir)
  {
    super.setDir(dir);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setHeight(java.lang.String)
   */
  @Override
  public void setHeight(String height)
  {
    super.setHeight(height);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setId(java.lang.String)
   */
  @Override
  public void setId(String id)
  {
    super.setId(id);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setIsmap(boolean)
   */
  @Override
  public void setIsmap(boolean ismap)
  {
    super.setIsmap(ismap);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setLang(java.lang.String)
   */
  @Override
  @Deprecated
  public void setLang(String lang)
  {
    // Stored through UIComponentUtil.setAttribute under ATTRIBUTE.lang instead of calling
    // super.setLang, so the value reaches the component by way of the attribute descriptor.
    UIComponentUtil.setAttribute(this, ATTRIBUTE.lang, lang);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setLongdesc(java.lang.String)
   */
  @Override
  @Deprecated
  public void setLongdesc(String longdesc)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.longdesc, longdesc);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setOnclick(java.lang.String)
   */
  @Override 
  @Deprecated
  public void setOnclick(String onclick)
  {
    // Every deprecated event-handler setter below stores its value through
    // UIComponentUtil.setAttribute under the matching ATTRIBUTE constant rather than delegating to
    // super.
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onclick, onclick);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setOndblclick(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOndblclick(String ondblclick)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.ondblclick, ondblclick);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setOnkeydown(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnkeydown(String onkeydown)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeydown, onkeydown);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setOnkeypress(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnkeypress(String onkeypress)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeypress, onkeypress);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setOnkeyup(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnkeyup(String onkeyup)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onkeyup, onkeyup);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setOnmousedown(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnmousedown(String onmousedown)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousedown, onmousedown);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setOnmousemove(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnmousemove(String onmousemove)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onmousemove, onmousemove);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setOnmouseout(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnmouseout(String onmouseout)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseout, onmouseout);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setOnmouseover(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnmouseover(String onmouseover)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseover, onmouseover);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setOnmouseup(java.lang.String)
   */
  @Override
  @Deprecated
  public void setOnmouseup(String onmouseup)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.onmouseup, onmouseup);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setParent(javax.faces.component.UIComponent)
   */
  @Override
  public void setParent(UIComponent parent)
  {
    // The parent must be set first, because resetting the id afterwards makes the client id be
    // rebuilt against the new parent.
    super.setParent(parent);
    
    // scrub previously set client id, which might have been wrongly built
    String id = getId();
    // Passing the same id back through super.setId drops the cached client id, so it is derived
    // again from the current parent chain.
    super.setId(id);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setRendered(boolean)
   */
  @Override
  public void setRendered(boolean rendered)
  {
    super.setRendered(rendered);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setStyle(java.lang.String)
   */
  @Override
  @Deprecated
  public void setStyle(String style)
  {
    // Style and styleClass also go through the attribute descriptor rather than through the parent
    // setters.
    UIComponentUtil.setAttribute(this, ATTRIBUTE.style, style);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setStyleClass(java.lang.String)
   */
  @Override
  @Deprecated
  public void setStyleClass(String styleClass)
  {
    UIComponentUtil.setAttribute(this, ATTRIBUTE.styleClass, styleClass);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setTitle(java.lang.String)
   */
  @Override
  public void setTitle(String title)
  {
    super.setTitle(title);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setUrl(java.lang.String)
   */
  @Override
  public void setUrl(String url)
  {
    super.setUrl(url);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setUsemap(java.lang.String)
   */
  @Override
  public void setUsemap(String usemap)
  {
    super.setUsemap(usemap);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setValue(java.lang.Object)
   */
  @Override
  public void setValue(Object value)
  {
    super.setValue(value);
  }

  /* (non-Javadoc)
   * @see javax.faces.component.html.HtmlGraphicImage#setWidth(java.lang.String)
   */
  @Override
  public void setWidth(String width)
  {
    super.setWidth(width);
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
    // The string is built from the component and its bindings map, so it shows bound expressions
    // and not just literal values.
    return UIComponentUtil.toString(this, bindings);
  }

}
