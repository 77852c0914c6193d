/*
 * These tests render component trees through the view root and check the markup each renderer
 * writes. Each one builds components under form "f", adds select items, messages or table columns
 * as needed, then calls render. The result is checked with assertControl, which finds an element's
 * opening tag by client id through Pages.element and checks its data-ls-kind and data-*
 * attributes. Sub-elements carry ids derived from their owner's client id, such as "_C", "_I1",
 * "_h" or a table row index.
 */
package com.sap.tc.ls.faces.renderkit.html_basic;

import static com.sap.tc.ls.faces.test.Pages.add;
import static com.sap.tc.ls.faces.test.Pages.element;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.tc.ls.faces.test.LSFTestContext;
import com.sap.ui.faces.component.UIColumn;
import com.sap.ui.faces.component.UIParameter;
import com.sap.ui.faces.component.UISelectBoolean;
import com.sap.ui.faces.component.UISelectItems;
import com.sap.ui.faces.component.html.HtmlCommandButton;
import com.sap.ui.faces.component.html.HtmlCommandLink;
import com.sap.ui.faces.component.html.HtmlDataTable;
import com.sap.ui.faces.component.html.HtmlForm;
import com.sap.ui.faces.component.html.HtmlInputSecret;
import com.sap.ui.faces.component.html.HtmlInputText;
import com.sap.ui.faces.component.html.HtmlMessage;
import com.sap.ui.faces.component.html.HtmlOutputText;
import com.sap.ui.faces.component.html.HtmlSelectBooleanCheckbox;
import com.sap.ui.faces.component.html.HtmlSelectManyCheckbox;
import com.sap.ui.faces.component.html.HtmlSelectManyListbox;
import com.sap.ui.faces.component.html.HtmlSelectOneMenu;
import com.sap.ui.faces.component.html.HtmlSelectOneRadio;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.faces.model.SelectItemGroup;

import org.junit.Test;

public class RenderersTest {

  /**
   * The element must exist and declare the given kind, and each parameter has to appear as a
   * substring of its opening tag. Failure messages show the whole page, or the tag, so a missed id
   * or attribute can be read off directly.
   */
  private static void assertControl(final String html, final String id, final String kind, final String... parameters) {
    final String element = element(html, id);
    assertTrue(id + " in " + html, element != null && element.contains("data-ls-kind=\"" + kind + '"'));
    for (final String parameter : parameters) {
      assertTrue(element + " has " + parameter, element.contains(parameter));
    }
  }

  /**
   * Adds a UISelectItems child with the id of its owner plus "_items", holding value "a" labelled
   * "A" and value "b" labelled "B". Returns the owner so calls can be chained when setting values.
   */
  private static <T extends UIComponent> T withItems(final T component) {
    add(component, new UISelectItems(), component.getId() + "_items").setValue(Arrays.asList(new SelectItem("a", "A"), new SelectItem("b", "B")));
    return component;
  }

  /**
   * Encodes the whole view root with the current FacesContext and returns what the page collected,
   * so the tests see every component added to the root.
   */
  private static String render(final LSFTestContext page) throws Exception {
    final FacesContext context = FacesContext.getCurrentInstance();
    context.getViewRoot().encodeAll(context);
    return page.getContent();
  }

  @Test
  public void renderersDrawTheirComponentsAsControls() throws Exception {
    final LSFTestContext page = new LSFTestContext();
    final FacesContext context = FacesContext.getCurrentInstance();
    final HtmlForm form = add(context.getViewRoot(), new HtmlForm(), "f");
    add(form, new HtmlInputText(), "in").setValue("hello");
    add(form, new HtmlOutputText(), "out").setValue("shown");
    // The password field is given a value so the test can check below that it renders with
    // data-Value empty.
    add(form, new HtmlInputSecret(), "pw").setValue("secret");
    add(form, new HtmlCommandButton(), "btn").setValue("Go");
    final HtmlCommandButton imageButton = add(form, new HtmlCommandButton(), "img");
    // A command button with an image is drawn as a non-text LSLink, and the image goes on a
    // caption element "f:img_C".
    imageButton.setImage("/go.gif");
    add(form, new HtmlCommandLink(), "lnk").setValue("Next");
    add(form, new HtmlSelectBooleanCheckbox(), "cb").setValue(Boolean.TRUE);
    // The value {"b"} should tick only the second check box, "f:mc_1", whose text is B.
    withItems(add(form, new HtmlSelectManyCheckbox(), "mc")).setValue(new String[] { "b" });
    withItems(add(form, new HtmlSelectOneMenu(), "menu")).setValue("b");
    withItems(add(form, new HtmlSelectManyListbox(), "lb")).setValue(new String[] { "a" });
    withItems(add(form, new HtmlSelectOneRadio(), "radio")).setValue("b");
    add(form, new HtmlMessage(), "msg").setFor("in");
    // The message is added before rendering and keyed by the input's client id, so both the
    // input's ERROR state and the message bar connected to "f:in" reflect it.
    context.addMessage("f:in", new FacesMessage(FacesMessage.SEVERITY_ERROR, "Wrong", "Wrong value"));
    final String html = render(page);

    assertControl(html, "f:in", "LSInputField", "data-Value=\"hello\"", "data-InputState=\"ERROR\"", "data-event-Change");
    assertControl(html, "f:out", "LSHTMLTextView");
    assertTrue(html.contains(">shown</div>"));
    // The stored "secret" must not appear: the password field is expected with data-Value empty.
    assertControl(html, "f:pw", "LSInputField", "data-PasswordField=\"true\"", "data-Value=\"\"");
    assertControl(html, "f:btn", "LSButton", "data-Text=\"Go\"", "data-event-Press");
    assertControl(html, "f:img", "LSLink", "data-IsTextLink=\"false\"");
    assertControl(html, "f:img_C", "LSCaption", "data-ImageSrc=\"/go.gif\"");
    assertControl(html, "f:lnk", "LSLink", "data-IsTextLink=\"true\"", "data-Text=\"Next\"", "data-event-Activate");
    assertControl(html, "f:cb", "LSCheckBox", "data-Checked=\"true\"");
    // ColumnCount is 2 here, the same as the number of items.
    assertControl(html, "f:mc", "LSCheckBoxGroup", "data-ColumnCount=\"2\"");
    assertControl(html, "f:mc_1", "LSCheckBox", "data-Checked=\"true\"", "data-Text=\"B\"");
    // The combo shows key b with its label B and points to its item list box "f:menu_h"; items are
    // numbered from 0, so b is "f:menu_I1".
    assertControl(html, "f:menu", "LSComboBox", "data-Key=\"b\"", "data-Value=\"B\"", "data-ItemListBoxId=\"f:menu_h\"");
    assertControl(html, "f:menu_I1", "LSItemListBoxItem", "data-Selected=\"true\"");
    // No size is set, and VisibleItems is expected as 2, the same as the number of items.
    assertControl(html, "f:lb", "LSItemListBox", "data-VisibleItems=\"2\"", "data-MultipleSelection=\"true\"");
    assertControl(html, "f:lb_I0", "LSItemListBoxItem", "data-Selected=\"true\"");
    assertControl(html, "f:radio", "LSItemListBox", "data-MultipleSelection=\"false\"");
    assertControl(html, "f:radio_I1", "LSItemListBoxItem", "data-Selected=\"true\"", "data-Value1=\"B\"");
    // The bar's Text is the message detail "Wrong value", not the summary "Wrong", and its Type
    // follows SEVERITY_ERROR.
    assertControl(html, "f:msg", "LSMessageBar", "data-ConnectedControlId=\"f:in\"", "data-Text=\"Wrong value\"", "data-Type=\"ERROR\"");
  }

  @Test
  public void aLinkWithAParameterWithoutValueIsDrawn() throws Exception {
    final LSFTestContext page = new LSFTestContext();
    final FacesContext context = FacesContext.getCurrentInstance();
    final HtmlCommandLink link = add(add(context.getViewRoot(), new HtmlForm(), "f"), new HtmlCommandLink(), "lnk");
    link.setValue("Next");
    // The parameter gets a name but no value; the link must still render with its text and
    // Activate event.
    add(link, new UIParameter(), "p").setName("page");
    final String html = render(page);

    assertControl(html, "f:lnk", "LSLink", "data-Text=\"Next\"", "data-event-Activate");
  }

  @Test
  public void selectItemsFromAMapAGroupAndAPrimitiveArrayValueAreDrawn() throws Exception {
    final LSFTestContext page = new LSFTestContext();
    final FacesContext context = FacesContext.getCurrentInstance();
    final HtmlForm form = add(context.getViewRoot(), new HtmlForm(), "f");
    // A LinkedHashMap keeps insertion order, so red is item 0 and blue item 1.
    final Map<String, String> colors = new LinkedHashMap<String, String>();
    colors.put("red", "Red");
    colors.put("blue", "Blue");
    final HtmlSelectOneMenu map = add(form, new HtmlSelectOneMenu(), "map");
    // The items are expected with the map key as data-Key and the map value as data-Value1, for
    // example key "red" with text "Red".
    add(map, new UISelectItems(), "items").setValue(colors);
    map.setValue("blue");
    final HtmlSelectOneMenu grouped = add(form, new HtmlSelectOneMenu(), "grouped");
    // The group is flattened into the item list: a at index 0, the group title G at 1, then b at 2
    // and c at 3.
    add(grouped, new UISelectItems(), "items").setValue(Arrays.asList(new SelectItem("a", "A"),
        new SelectItemGroup("G", null, false, new SelectItem[] { new SelectItem("b", "B"), new SelectItem("c", "C") })));
    final HtmlSelectManyListbox numbers = add(form, new HtmlSelectManyListbox(), "numbers");
    add(numbers, new UISelectItems(), "items").setValue(Arrays.asList(new SelectItem(1, "One"), new SelectItem(2, "Two")));
    // A primitive int array is the value; item 2 must still be found and marked selected at index
    // 1, with key "2".
    numbers.setValue(new int[] { 2 });
    final String html = render(page);

    assertControl(html, "f:map_I0", "LSItemListBoxItem", "data-Key=\"red\"", "data-Value1=\"Red\"");
    assertControl(html, "f:map_I1", "LSItemListBoxItem", "data-Key=\"blue\"", "data-Selected=\"true\"");
    assertControl(html, "f:grouped_I0", "LSItemListBoxItem", "data-Key=\"a\"");
    assertControl(html, "f:grouped_I1", "LSItemListBoxItem", "data-GroupTitle=\"G\"");
    assertControl(html, "f:grouped_I2", "LSItemListBoxItem", "data-Key=\"b\"");
    assertControl(html, "f:grouped_I3", "LSItemListBoxItem", "data-Key=\"c\"");
    assertControl(html, "f:numbers_I1", "LSItemListBoxItem", "data-Key=\"2\"", "data-Selected=\"true\"");
  }

  @Test
  public void tableRendersTheRowsOfItsPageWithASelectionColumn() throws Exception {
    final LSFTestContext page = new LSFTestContext();
    final FacesContext context = FacesContext.getCurrentInstance();
    final HtmlDataTable table = add(add(context.getViewRoot(), new HtmlForm(), "f"), new HtmlDataTable(), "t");
    table.setValue(Arrays.asList("r0", "r1", "r2", "r3", "r4"));
    table.setVar("row");
    table.setRows(2);
    // First row index 2 with pages of two rows shows rows r2 and r3; VisibleFirstRow counts from
    // 1, so 2 + 1 gives 3.
    table.setFirst(2);
    add(add(table, new UIColumn(), "sel"), new UISelectBoolean(), "s").setRendererType(null);
    add(add(table, new UIColumn(), "col"), new HtmlOutputText(), "cell")
        .setValueExpression("value", context.getApplication().getExpressionFactory().createValueExpression(context.getELContext(), "#{row}", Object.class));
    final String html = render(page);

    // RowCount is the full list of 5 rows, while VisibleRowCount is the page size of 2.
    assertControl(html, "f:t", "LSSapTable", "data-RowCount=\"5\"", "data-VisibleRowCount=\"2\"", "data-VisibleFirstRow=\"3\"", "data-event-RowSelect");
    assertControl(html, "f:t_20", "LSSapTableSelectionCell");
    // Cells inside the table get the row index in their client id, so the first shown row (index
    // 2) yields "f:t:2:cell".
    assertControl(html, "f:t:2:cell", "LSHTMLTextView");
    assertTrue(html.contains(">r2</div>") && html.contains(">r3</div>"));
    // Rows outside the page, r1 before it and r4 after it, must not be rendered.
    assertFalse(html.contains(">r1</div>") || html.contains(">r4</div>"));
  }
}
