/*
 * These tests push UCF-style events through the full JSF lifecycle and check what decoding did to
 * components, listeners and model beans. Each test builds a tree under form "f" and queues events
 * as "sap-ucf-event.N" request parameters through Pages.event. It then runs
 * LSFTestContext.testLifecycle from RESTORE_VIEW over every phase and asserts on values, queued
 * events, table paging, row selection and messages. Tests that span several requests create a new
 * LSFTestContext for each one and put the same form object back under the current view root, so
 * component state carries from one request to the next.
 */
package com.sap.tc.ls.faces.renderkit.html_basic;

import static com.sap.tc.ls.faces.test.Pages.add;
import static com.sap.tc.ls.faces.test.Pages.event;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.tc.ls.faces.test.LSFTestContext;
import com.sap.tc.ls.ucf.event.UCFEvent;
import com.sap.ui.faces.component.UIColumn;
import com.sap.ui.faces.component.UISelectBoolean;
import com.sap.ui.faces.component.UISelectItems;
import com.sap.ui.faces.component.html.HtmlCommandButton;
import com.sap.ui.faces.component.html.HtmlDataTable;
import com.sap.ui.faces.component.html.HtmlForm;
import com.sap.ui.faces.component.html.HtmlInputText;
import com.sap.ui.faces.component.html.HtmlSelectManyCheckbox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.convert.IntegerConverter;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.faces.event.ValueChangeListener;
import javax.faces.model.SelectItem;

import org.junit.Test;

public class DecodeTest {

  /**
   * Model bean behind each table row; the tables use the var "row", so "#{row.selected}" and
   * "#{row.name}" resolve to these properties.
   */
  public static final class Row {
    private boolean selected;
    /**
     * Every row starts with the name "row", which lets a test see whether an input in an untouched
     * row wrote anything back.
     */
    private String name = "row";

    public String getName() {
      return name;
    }

    public void setName(final String name) {
      this.name = name;
    }

    public boolean isSelected() {
      return selected;
    }

    public void setSelected(final boolean selected) {
      this.selected = selected;
    }
  }

  /**
   * Adds a text input with an IntegerConverter, so submitted text is converted during validation,
   * for example "42" becomes Integer 42 and "abc" fails.
   */
  private static HtmlInputText number(final HtmlForm form, final String id) {
    final HtmlInputText input = add(form, new HtmlInputText(), id);
    input.setConverter(new IntegerConverter());
    return input;
  }

  /**
   * One request carries four events for four different controls, and the assertions check that
   * each one took effect independently.
   */
  @Test
  public void submittedEventsSetValuesQueueEventsAndMoveTheTable() throws Exception {
    final LSFTestContext page = new LSFTestContext();
    final FacesContext context = FacesContext.getCurrentInstance();
    final HtmlForm form = add(context.getViewRoot(), new HtmlForm(), "f");
    // Collects what both listeners report in firing order, so one list shows that the value change
    // (new value 42) comes before the action (component id "btn").
    final List<Object> events = new ArrayList<Object>();
    final HtmlInputText input = number(form, "in");
    input.addValueChangeListener(new ValueChangeListener() {
      public void processValueChange(final ValueChangeEvent event) {
        events.add(event.getNewValue());
      }
    });
    final HtmlCommandButton button = add(form, new HtmlCommandButton(), "btn");
    button.addActionListener(new ActionListener() {
      public void processAction(final ActionEvent event) {
        events.add(event.getComponent().getId());
      }
    });
    final HtmlDataTable table = add(form, new HtmlDataTable(), "t");
    final List<Row> rows = Arrays.asList(new Row(), new Row(), new Row(), new Row(), new Row());
    table.setValue(rows);
    table.setVar("row");
    // Five rows at two per page gives pages starting at row indexes 0, 2 and 4.
    table.setRows(2);
    final UISelectBoolean selection = add(add(table, new UIColumn(), "sel"), new UISelectBoolean(), "s");
    // The selection check box has its renderer type cleared, the same setup RenderersTest draws as
    // the table's selection column.
    selection.setRendererType(null);
    selection.setValueExpression("value", context.getApplication().getExpressionFactory().createValueExpression(context.getELContext(), "#{row.selected}", Boolean.class));
    final HtmlInputText name = add(add(table, new UIColumn(), "name"), new HtmlInputText(), "n");
    name.setValueExpression("value", context.getApplication().getExpressionFactory().createValueExpression(context.getELContext(), "#{row.name}", String.class));

    // Every request in these tests puts the form id "f" as a request parameter before the
    // lifecycle runs.
    LSFTestContext.putRequestParameterValue("f", "f");
    // Pages.event turns the trailing name/value pairs into ".Value" and similar parameters under
    // the event's numbered prefix.
    event("InputField.Change", "f:in", "Value", "42");
    event("Button.Press", "f:btn");
    // FirstVisibleItemIndex counts from 1, so 3 means the row at index 2 and the table's first
    // becomes 2, which is the page holding rows 2 and 3.
    event("SapTable.VerticalScroll", "f:t", "FirstVisibleItemIndex", "3");
    // RowIndex is the absolute 0-based row index, so "3" toggles rows.get(3) on the page just
    // scrolled to.
    event("SapTable.RowSelect", "f:t", "RowIndex", "3", "AccessType", "TOGGLE");
    page.testLifecycle(form, null, PhaseId.RESTORE_VIEW, PhaseId.ANY_PHASE, (UCFEvent[]) null);

    assertEquals(Integer.valueOf(42), input.getValue());
    assertEquals(Arrays.asList(42, "btn"), events);
    // Traces the scroll event: FirstVisibleItemIndex 3 minus 1 gives first = 2.
    assertEquals(2, table.getFirst());
    assertTrue(rows.get(3).isSelected());
    // Row 2 sits on the same page but got no event, so its selection must stay false.
    assertFalse(rows.get(2).isSelected());
    // the inputs of rows that received no event keep their rows' values
    assertEquals("row", rows.get(2).getName());
  }

  /**
   * Builds a paged table over the given rows with only the bound selection column; the name column
   * from the first test is left out.
   */
  private static HtmlDataTable table(final HtmlForm form, final String id, final List<Row> rows, final int pageSize) {
    final FacesContext context = FacesContext.getCurrentInstance();
    final HtmlDataTable table = add(form, new HtmlDataTable(), id);
    table.setValue(rows);
    table.setVar("row");
    table.setRows(pageSize);
    final UISelectBoolean selection = add(add(table, new UIColumn(), "sel"), new UISelectBoolean(), "s");
    selection.setRendererType(null);
    selection.setValueExpression("value", context.getApplication().getExpressionFactory().createValueExpression(context.getELContext(), "#{row.selected}", Boolean.class));
    return table;
  }

  /**
   * Encodes the selection of all rows as one character per row in list order, for example "01110"
   * when rows 1 to 3 are selected.
   */
  private static String selection(final List<Row> rows) {
    final StringBuilder selected = new StringBuilder();
    for (final Row row : rows) {
      selected.append(row.isSelected() ? '1' : '0');
    }
    return selected.toString();
  }

  @Test
  public void aPageNumberEnteredInThePaginatorShowsThatPage() throws Exception {
    final LSFTestContext page = new LSFTestContext();
    final HtmlForm form = add(FacesContext.getCurrentInstance().getViewRoot(), new HtmlForm(), "f");
    final HtmlDataTable table = table(form, "t", Arrays.asList(new Row(), new Row(), new Row(), new Row(), new Row()), 2);
    // With pages of two rows, first 4 puts the table on page 3, so a change to page 1 has to move
    // it back.
    table.setFirst(4);
    table.getAttributes().put("paginator", Boolean.TRUE);
    // The one-row table has a single page, so entering page 1 must keep its first at 0.
    final HtmlDataTable small = table(form, "small", Arrays.asList(new Row()), 2);
    small.getAttributes().put("paginator", Boolean.TRUE);
    LSFTestContext.putRequestParameterValue("f", "f");
    // Paginator.FieldChange carries a 1-based page number; page 1 gives first = (1 - 1) * 2 = 0.
    event("Paginator.FieldChange", "f:t", "Value", "1");
    event("Paginator.FieldChange", "f:small", "Value", "1");
    page.testLifecycle(form, null, PhaseId.RESTORE_VIEW, PhaseId.ANY_PHASE, (UCFEvent[]) null);

    assertEquals(0, table.getFirst());
    assertEquals(0, small.getFirst());
  }

  @Test
  public void aRangeReachesTheClickedRowAndDeselectingAllForgetsTheLastRow() throws Exception {
    final List<Row> rows = Arrays.asList(new Row(), new Row(), new Row(), new Row(), new Row());
    // Row 1 starts selected, so it is where the range in the first click begins.
    rows.get(1).setSelected(true);
    LSFTestContext page = new LSFTestContext();
    final HtmlForm form = add(FacesContext.getCurrentInstance().getViewRoot(), new HtmlForm(), "f");
    table(form, "t", rows, 5);
    LSFTestContext.putRequestParameterValue("f", "f");
    // A first request with no events runs the lifecycle over the initial selection before any
    // click arrives.
    page.testLifecycle(form, null, PhaseId.RESTORE_VIEW, PhaseId.ANY_PHASE, (UCFEvent[]) null);

    // Each entry holds the row index, the access type and the expected selection string. RANGE at
    // 3 from selected row 1 gives "01110". DESELECT_ALL gives "00000". A STANDARD click on row 4
    // then gives "00001", with no range carried over from before.
    for (final String[] click : new String[][] { { "3", "RANGE", "01110" }, { "0", "DESELECT_ALL", "00000" }, { "4", "STANDARD", "00001" } }) {
      page = new LSFTestContext();
      // A fresh context has its own view root, so the same form is put back under it to keep the
      // table's state between clicks.
      add(FacesContext.getCurrentInstance().getViewRoot(), form, "f");
      LSFTestContext.putRequestParameterValue("f", "f");
      event("SapTable.RowSelect", "f:t", "RowIndex", click[0], "AccessType", click[1]);
      page.testLifecycle(form, null, PhaseId.RESTORE_VIEW, PhaseId.ANY_PHASE, (UCFEvent[]) null);
      // The access type serves as the failure message, so a failing step is named by its click.
      assertEquals(click[1], click[2], selection(rows));
    }
  }

  @Test
  public void theValueShownIsKeptByARequestWithNoEvent() throws Exception {
    LSFTestContext page = new LSFTestContext();
    final HtmlForm form = add(FacesContext.getCurrentInstance().getViewRoot(), new HtmlForm(), "f");
    final HtmlInputText input = add(form, new HtmlInputText(), "in");
    // The action listener overwrites the input's value with "Ann" after the submitted "Carl" has
    // been applied in the same request.
    add(form, new HtmlCommandButton(), "reset").addActionListener(new ActionListener() {
      public void processAction(final ActionEvent event) {
        input.setValue("Ann");
      }
    });
    LSFTestContext.putRequestParameterValue("f", "f");
    event("InputField.Change", "f:in", "Value", "Carl");
    event("Button.Press", "f:reset");
    page.testLifecycle(form, null, PhaseId.RESTORE_VIEW, PhaseId.ANY_PHASE, (UCFEvent[]) null);

    // the next request on the same form, with no event
    page = new LSFTestContext();
    // No event is queued for this request, so the input has nothing submitted and must keep the
    // value it showed.
    add(FacesContext.getCurrentInstance().getViewRoot(), form, "f");
    LSFTestContext.putRequestParameterValue("f", "f");
    page.testLifecycle(form, null, PhaseId.RESTORE_VIEW, PhaseId.ANY_PHASE, (UCFEvent[]) null);

    assertEquals("Ann", input.getValue());
  }

  @Test
  public void aCheckBoxListTickedByAnEventHoldsBothValues() throws Exception {
    LSFTestContext page = new LSFTestContext();
    final HtmlForm form = add(FacesContext.getCurrentInstance().getViewRoot(), new HtmlForm(), "f");
    final HtmlSelectManyCheckbox list = add(form, new HtmlSelectManyCheckbox(), "mc");
    add(list, new UISelectItems(), "items").setValue(Arrays.asList(new SelectItem("a"), new SelectItem("b")));
    // Only "a" is ticked before the event request.
    list.setValue(new String[] { "a" });
    LSFTestContext.putRequestParameterValue("f", "f");
    // This request has no events; the next request carries the tick.
    page.testLifecycle(form, null, PhaseId.RESTORE_VIEW, PhaseId.ANY_PHASE, (UCFEvent[]) null);

    // the next request ticks b
    page = new LSFTestContext();
    add(FacesContext.getCurrentInstance().getViewRoot(), form, "f");
    LSFTestContext.putRequestParameterValue("f", "f");
    // "f:mc_1" is the check box of the second item. Its event says it is now checked and gives its
    // key "b" as "fw.key".
    event("CheckBox.Change", "f:mc_1", "Checked", "true", "fw.key", "b");
    page.testLifecycle(form, null, PhaseId.RESTORE_VIEW, PhaseId.ANY_PHASE, (UCFEvent[]) null);

    // The event touched only b's box, so the value keeps "a" from the earlier state and adds "b",
    // in item order.
    assertArrayEquals(new Object[] { "a", "b" }, (Object[]) list.getValue());
  }

  /**
   * A conversion failure has to mark the input invalid, record an error message and show the error
   * state in the rendered page.
   */
  @Test
  public void badValueLeavesMessageAndStopsBeforeTheModel() throws Exception {
    final LSFTestContext page = new LSFTestContext();
    final FacesContext context = FacesContext.getCurrentInstance();
    final HtmlForm form = add(context.getViewRoot(), new HtmlForm(), "f");
    final HtmlInputText input = number(form, "in");
    LSFTestContext.putRequestParameterValue("f", "f");
    event("InputField.Change", "f:in", "Value", "abc");
    // Here the input is the component passed to testLifecycle, and the returned markup is kept for
    // the ERROR check below.
    final String html = page.testLifecycle(input, null, PhaseId.RESTORE_VIEW, PhaseId.ANY_PHASE, (UCFEvent[]) null);

    assertFalse(input.isValid());
    assertEquals(0, LSFTestContext.removeTestExpression(input));
    // The message is looked up by the input's client id "f:in", the form id joined to its own id.
    final FacesMessage message = context.getMessages("f:in").next();
    assertEquals(FacesMessage.SEVERITY_ERROR, message.getSeverity());
    assertTrue(html.contains("data-InputState=\"ERROR\""));
  }
}
