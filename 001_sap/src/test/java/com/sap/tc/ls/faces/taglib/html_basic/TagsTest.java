/*
 * These tests check the JSP tag handlers that create and configure components. Each component is
 * built by create from the tag's component type and renderer type, then tag.setProperties copies
 * the tag's value and method expressions onto it. The assertions read back values, attributes,
 * listeners and the renderer the current render kit finds for the component.
 */
package com.sap.tc.ls.faces.taglib.html_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.tc.ls.faces.renderkit.html_basic.ListboxRenderer;
import com.sap.tc.ls.faces.renderkit.html_basic.RadioRenderer;
import com.sap.tc.ls.faces.test.LSFTestContext;
import com.sap.ui.faces.component.UIComponentUtil;
import com.sap.ui.faces.component.html.HtmlInputText;

import java.util.ArrayList;
import java.util.List;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.webapp.UIComponentELTag;

import org.junit.Test;

public class TagsTest {

  /**
   * Target of the "#{bean.changed}" method expression; it records each new value it receives, so
   * the test can see that the tag's listener reaches this bean.
   */
  public static final class Bean {
    public final List<Object> changes = new ArrayList<Object>();

    public void changed(final ValueChangeEvent event) {
      changes.add(event.getNewValue());
    }
  }

  /**
   * Creates the component the way the tag names it, through the application by component type, and
   * sets the tag's renderer type; attributes are left for setProperties.
   */
  private static UIComponent create(final UIComponentELTag tag) {
    final FacesContext context = FacesContext.getCurrentInstance();
    final UIComponent component = context.getApplication().createComponent(tag.getComponentType());
    component.setRendererType(tag.getRendererType());
    return component;
  }

  @Test
  public void inputTextTagSetsAttributesAndListeners() throws Exception {
    new LSFTestContext();
    final FacesContext context = FacesContext.getCurrentInstance();
    final ExpressionFactory expressions = context.getApplication().getExpressionFactory();
    final ELContext el = context.getELContext();
    final Bean bean = new Bean();
    // "bean" and "name" go into the request map so the EL expressions "#{bean.changed}" and
    // "#{name}" can resolve them.
    context.getExternalContext().getRequestMap().put("bean", bean);
    context.getExternalContext().getRequestMap().put("name", "Anna");

    final InputTextTag tag = new InputTextTag();
    tag.setValue(expressions.createValueExpression(el, "#{name}", Object.class));
    // Literal expressions are coerced to the expected type, so "true" must arrive as Boolean.TRUE
    // and "Your name" as a String.
    tag.setDisabled(expressions.createValueExpression(el, "true", boolean.class));
    tag.setTitle(expressions.createValueExpression(el, "Your name", String.class));
    tag.setValueChangeListener(expressions.createMethodExpression(el, "#{bean.changed}", null, new Class[] { ValueChangeEvent.class }));
    final HtmlInputText input = (HtmlInputText) create(tag);
    tag.setProperties(input);

    assertEquals("Anna", input.getValue());
    assertEquals(Boolean.TRUE, UIComponentUtil.getAttribute(input, HtmlInputText.ATTRIBUTE.disabled));
    assertEquals("Your name", UIComponentUtil.getAttribute(input, HtmlInputText.ATTRIBUTE.title));
    // Exactly one listener must be added, and calling it with new value "Bert" must reach
    // Bean.changed, which records "Bert" as the first change.
    assertEquals(1, input.getValueChangeListeners().length);
    input.getValueChangeListeners()[0].processValueChange(new ValueChangeEvent(input, "Anna", "Bert"));
    assertEquals("Bert", bean.changes.get(0));
  }

  @Test
  public void selectionTagsNameTheirComponentsAndRenderers() throws Exception {
    new LSFTestContext();
    final FacesContext context = FacesContext.getCurrentInstance();
    // The literal "4" is coerced to int, so the attribute is checked against Integer 4.
    final ValueExpression size = context.getApplication().getExpressionFactory().createValueExpression(context.getELContext(), "4", int.class);
    final SelectOneListboxTag listboxTag = new SelectOneListboxTag();
    listboxTag.setSize(size);
    final UIComponent listbox = create(listboxTag);
    listboxTag.setProperties(listbox);
    assertEquals(4, listbox.getAttributes().get("size"));
    // The renderer is resolved from the component's family and renderer type, so this checks that
    // the tag's renderer type is registered to ListboxRenderer.
    assertTrue(context.getRenderKit().getRenderer(listbox.getFamily(), listbox.getRendererType()) instanceof ListboxRenderer);

    // No properties are set here; the component type alone must yield the sap HtmlSelectOneRadio,
    // drawn by RadioRenderer.
    final UIComponent radio = create(new SelectOneRadioTag());
    assertTrue(radio instanceof com.sap.ui.faces.component.html.HtmlSelectOneRadio);
    assertTrue(context.getRenderKit().getRenderer(radio.getFamily(), radio.getRendererType()) instanceof RadioRenderer);
  }
}
