/*
 * Checks core JSF tag handlers without a JSP container. Parameter and select-item tags are
 * expected to copy their EL expressions onto the components made from their component types. A
 * binding converter whose binding evaluates to nothing is expected to convert through the
 * converter id expression. An attribute tag reused with no setter calls between uses is expected
 * to set its attribute on each new component. Expressions are built from the current faces
 * context's expression factory and EL context, so each test first creates a test context.
 */
package com.sap.tc.ls.faces.taglib.jsf_core;

import static org.junit.Assert.assertEquals;

import com.sap.tc.ls.faces.test.LSFTestContext;
import com.sap.ui.faces.component.UIParameter;
import com.sap.ui.faces.component.UISelectItem;
import com.sap.ui.faces.component.html.HtmlInputText;
import com.sap.ui.faces.webapp.ConverterELTag;

import java.util.Collections;
import java.util.Enumeration;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.webapp.UIComponentELTag;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;

import org.junit.Test;

public class CoreTagsTest {

  @Test
  public void parameterAndSelectItemTagsSetTheirComponents() throws Exception {
    new LSFTestContext();
    final FacesContext context = FacesContext.getCurrentInstance();
    final ExpressionFactory expressions = context.getApplication().getExpressionFactory();
    final ELContext el = context.getELContext();

    final ParameterTag parameterTag = new ParameterTag();
    // A literal with no #{} evaluates to the string itself.
    parameterTag.setName(expressions.createValueExpression(el, "page", String.class));
    parameterTag.setValue(expressions.createValueExpression(el, "#{3 + 4}", Object.class));
    // The component is created from the tag's own component type, so setProperties receives the
    // class it expects.
    final UIParameter parameter = (UIParameter) context.getApplication().createComponent(parameterTag.getComponentType());
    parameterTag.setProperties(parameter);
    assertEquals("page", parameter.getName());
    // EL integer arithmetic yields a Long, so 3 + 4 is compared with 7L; an Integer 7 would not
    // equal it.
    assertEquals(7L, parameter.getValue());

    final SelectItemTag itemTag = new SelectItemTag();
    itemTag.setItemValue(expressions.createValueExpression(el, "de", Object.class));
    itemTag.setItemLabel(expressions.createValueExpression(el, "German", String.class));
    final UISelectItem item = (UISelectItem) context.getApplication().createComponent(itemTag.getComponentType());
    itemTag.setProperties(item);
    assertEquals("de", item.getItemValue());
    assertEquals("German", item.getItemLabel());
  }

  @Test
  public void aConverterWithAnEmptyBindingConvertsThroughItsId() throws Exception {
    new LSFTestContext();
    final FacesContext context = FacesContext.getCurrentInstance();
    final ExpressionFactory expressions = context.getApplication().getExpressionFactory();
    final ELContext el = context.getELContext();
    // The request attribute holds the standard integer converter id, which the first expression
    // reads.
    context.getExternalContext().getRequestMap().put("converterId", "javax.faces.Integer");

    // Nothing is stored under requestScope.converter, so the binding evaluates to null and only
    // the id expression can supply the converter.
    final Converter converter = new ConverterELTag.BindingConverter(expressions.createValueExpression(el, "#{requestScope.converterId}", String.class),
        expressions.createValueExpression(el, "#{requestScope.converter}", Converter.class));
    // The expected value boxes to Integer 5, so the converter must return an Integer, not a String
    // or Long.
    assertEquals(5, converter.getAsObject(context, new HtmlInputText(), "5"));
  }

  /** A page without attributes: the tags find the faces context as the current instance. */
  private static final class Page extends PageContext {
    /**
     * Every method here is empty or returns null or zero, so the page gives the tag no attributes,
     * request, writer or EL context of its own.
     */
    public void initialize(Servlet s, ServletRequest q, ServletResponse r, String e, boolean n, int b, boolean f) {}
    public void release() {}
    public HttpSession getSession() { return null; }
    public Object getPage() { return null; }
    public ServletRequest getRequest() { return null; }
    public ServletResponse getResponse() { return null; }
    public Exception getException() { return null; }
    public ServletConfig getServletConfig() { return null; }
    public ServletContext getServletContext() { return null; }
    public void forward(String path) {}
    public void include(String path) {}
    public void include(String path, boolean flush) {}
    public void handlePageException(Exception e) {}
    public void handlePageException(Throwable t) {}
    public void setAttribute(String name, Object value) {}
    public void setAttribute(String name, Object value, int scope) {}
    public Object getAttribute(String name) { return null; }
    public Object getAttribute(String name, int scope) { return null; }
    public Object findAttribute(String name) { return null; }
    public void removeAttribute(String name) {}
    public void removeAttribute(String name, int scope) {}
    public int getAttributesScope(String name) { return 0; }
    public Enumeration<String> getAttributeNamesInScope(int scope) { return null; }
    public JspWriter getOut() { return null; }
    public ExpressionEvaluator getExpressionEvaluator() { return null; }
    public VariableResolver getVariableResolver() { return null; }
    public ELContext getELContext() { return null; }
  }

  @Test
  public void aReusedAttributeTagSetsItsAttributeAgain() throws Exception {
    new LSFTestContext();
    final FacesContext context = FacesContext.getCurrentInstance();
    final ExpressionFactory expressions = context.getApplication().getExpressionFactory();
    final ELContext el = context.getELContext();
    // A one-element array lets the anonymous tag below read whichever component the loop stores
    // last; a plain local could not be reassigned once the inner class captures it.
    final UIComponent[] component = new UIComponent[1];
    // A single parent tag is placed on the component tag stack in the request map; its
    // getComponentInstance returns component[0], so the attribute tag writes to the component set
    // by the loop.
    context.getExternalContext().getRequestMap().put("javax.faces.webapp.COMPONENT_TAG_STACK", Collections.singletonList(new UIComponentELTag() {
      @Override
      public String getComponentType() {
        return null;
      }

      @Override
      public String getRendererType() {
        return null;
      }

      @Override
      public boolean getCreated() {
        return true;
      }

      @Override
      public UIComponent getComponentInstance() {
        return component[0];
      }
    }));

    final AttributeTag tag = new AttributeTag();
    // A page context must be set before doStartTag runs.
    tag.setPageContext(new Page());
    tag.setName(expressions.createValueExpression(el, "title", String.class));
    tag.setValue(expressions.createValueExpression(el, "Hello", Object.class));
    // the container reuses the handler for a second tag with the same values, without the setters
    for (final String id : new String[] { "first", "second" }) {
      // A fresh component each round means the second assert passes only if the tag sets the
      // attribute again, since the earlier component is no longer checked.
      component[0] = new HtmlInputText();
      tag.doStartTag();
      tag.doEndTag();
      // The round name is the message, so a failure shows which use of the tag lost the attribute.
      assertEquals(id, "Hello", component[0].getAttributes().get("title"));
    }
  }
}
