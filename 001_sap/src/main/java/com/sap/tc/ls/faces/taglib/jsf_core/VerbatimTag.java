package com.sap.tc.ls.faces.taglib.jsf_core;

import com.sap.tc.ls.faces.renderkit.html_basic.TextRenderer;
import com.sap.ui.faces.component.UIComponentBase;
import com.sap.ui.faces.component.html.HtmlOutputText;
import com.sap.ui.faces.webapp.UIComponentELTag;

import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * The verbatim tag renders the body of the component as is (unescaped unless
 * the escape attribute says otherwise). The body is evaluated and the result
 * is made available through the value attribute of the resulting transient
 * HtmlOutputText component instance.
 * <p>
 * The supported attribute is "escape". For more details be sure
 * to consult the documentation of {@link UIOutput}.
 * </p>
 *
 */
@Deprecated
public final class VerbatimTag
extends UIComponentELTag<UIOutput> {
  /** The component's enclosed attribute name. */
  private static final String ATTRIBUT_ISVERBATIM = 
    UIComponentELTag.class.getName();
  /** Generated serial id. */
  private static final long serialVersionUID = -8392360075057307761L;
  /** The escape property. */
  private ValueExpression escape = null;
  /** The rendered property. */
  private ValueExpression rendered;
  
  /**
   * Default constructor.
   */
  public VerbatimTag() {
    super();
  }

  /* (non-Javadoc)
   * @see com.sap.ui.faces.webapp.UIComponentELTag#setProperties(javax.faces.component.UIComponent)
   */
  @Override
  protected void setProperties(final UIComponent component) {
    super.setProperties(component);
    // Marking the component transient keeps it out of saved view state. It is rebuilt from the
    // body on each rendering of the page.
    component.setTransient(true);
    ((HtmlOutputText) component).setEscape(false); // Render as is!
    setAttribute(component, escape, HtmlOutputText.ATTRIBUTE.escape);
    setAttribute(component, rendered, UIComponentBase.ATTRIBUTE.rendered);
    Map<String, Object> attributes = component.getAttributes();
    // This marker in the attribute map lets other code recognize the output as verbatim. The key
    // is the UIComponentELTag class name.
    attributes.put(ATTRIBUT_ISVERBATIM, Boolean.TRUE);
  }

  /*
   * (non-Javadoc)
   *
   * @see javax.servlet.jsp.tagext.TagSupport#doAfterBody()
   */
  @Override
  public int doAfterBody() throws JspException {
    BodyContent bodyContent = getBodyContent();
    if (bodyContent != null) {
      // The evaluated body becomes the component value. Clearing the body afterwards stops the
      // same text from also being written directly to the page.
      String string = bodyContent.getString();
      if (string != null) {
        UIOutput component = (UIOutput) getComponentInstance();
        component.setValue(string);
        bodyContent.clearBody();
      }
    }
    // The return value comes from the base class, so its handling of repeated body evaluation
    // stays unchanged.
    return getDoAfterBodyValue();
  }
  
  /**
   * {@inheritDoc}
   *
   * @see javax.faces.webapp.UIComponentTag#getComponentType()
   */
  @Override
  public String getComponentType() {
    return HtmlOutputText.COMPONENT_TYPE;
  }

  /**
   * {@inheritDoc}
   *
   * @see javax.faces.webapp.UIComponentTag#getRendererType()
   */
  @Override
  public String getRendererType() {
    return TextRenderer.RENDERER_TYPE;
  }
  
  /*
   * (non-Javadoc)
   *
   * @see javax.faces.webapp.UIComponentTagBase#release()
   */
  @Override
  public void release() {
    super.release();
    // Only this tag's own properties are reset here. The base class clears its state in
    // super.release().
    escape = null;
    rendered = null;
  }
  
  /**
   * Assigns the escape binding.
   *
   * @param newEscape The escape state to set.
   */
  public void setEscape(final ValueExpression newEscape) {
    escape = newEscape;
  }
}
