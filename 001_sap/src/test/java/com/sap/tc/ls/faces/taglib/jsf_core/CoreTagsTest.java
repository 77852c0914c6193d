package com.sap.tc.ls.faces.taglib.jsf_core;

import static org.junit.Assert.assertEquals;

import com.sap.tc.ls.faces.test.LSFTestContext;
import com.sap.ui.faces.component.UIParameter;
import com.sap.ui.faces.component.UISelectItem;
import com.sap.ui.faces.component.html.HtmlInputText;
import com.sap.ui.faces.webapp.ConverterELTag;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.junit.Test;

public class CoreTagsTest {

  @Test
  public void parameterAndSelectItemTagsSetTheirComponents() throws Exception {
    new LSFTestContext();
    final FacesContext context = FacesContext.getCurrentInstance();
    final ExpressionFactory expressions = context.getApplication().getExpressionFactory();
    final ELContext el = context.getELContext();

    final ParameterTag parameterTag = new ParameterTag();
    parameterTag.setName(expressions.createValueExpression(el, "page", String.class));
    // EL integer arithmetic yields a Long, hence 7L.
    parameterTag.setValue(expressions.createValueExpression(el, "#{3 + 4}", Object.class));
    final UIParameter parameter = (UIParameter) context.getApplication().createComponent(parameterTag.getComponentType());
    parameterTag.setProperties(parameter);
    assertEquals("page", parameter.getName());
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
    // The request scope names the standard Integer converter by its id.
    context.getExternalContext().getRequestMap().put("converterId", "javax.faces.Integer");

    // #{requestScope.converter} is never set, so the binding is empty and the converter is looked
    // up by its id. "5" then becomes Integer 5.
    final Converter converter = new ConverterELTag.BindingConverter(expressions.createValueExpression(el, "#{requestScope.converterId}", String.class),
        expressions.createValueExpression(el, "#{requestScope.converter}", Converter.class));
    assertEquals(5, converter.getAsObject(context, new HtmlInputText(), "5"));
  }
}
