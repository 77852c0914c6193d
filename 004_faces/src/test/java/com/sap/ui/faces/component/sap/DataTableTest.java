/*
 * Builds a five-row table through the shared support helpers, submits client events given as kind,
 * control id and value-name/value pairs, then checks the component state, the Row beans and the
 * rendered page. The Row list is both the table's value and what the assertions read back, so the
 * rows show the model updates made during the submit. Each test calls table once before adding
 * listeners or attributes.
 */
package com.sap.ui.faces.component.sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.ui.faces.component.html.HtmlOutputText;
import com.sap.ui.faces.event.sap.SelectionChangeEvent;
import com.sap.ui.faces.event.sap.SelectionChangeEvent.SelectionChange;
import com.sap.ui.faces.event.sap.SortActionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.PhaseId;

import org.junit.Test;

/** UIData paging and column reorder, UIColumn sorting and UIRowSelector selection in a table. */
public class DataTableTest extends FacesTestSupport {

	/**
	 * Bean for one table row; the row selector reads and writes its selected flag through
	 * #{row.selected}.
	 */
	public static final class Row {
		private final String name;
		private boolean selected;

		Row(final String name, final boolean selected) {
			this.name = name;
			this.selected = selected;
		}

		public String getName() {
			return name;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(final boolean selected) {
			this.selected = selected;
		}
	}

	/**
	 * JUnit makes a new test instance for each test, so this list starts empty; table appends five
	 * rows, and a second call in one test would give ten.
	 */
	private final List<Row> rows = new ArrayList<Row>();

	private UIData table(final String... columnIds) {
		for (final String name : new String[] {"a", "b", "c", "d", "e"}) {
			// Only row "a" (index 0) starts selected, which gives the selection test its
			// "0:true>false" change.
			rows.add(new Row(name, name.equals("a")));
		}
		final UIData table = add(form, UIData.COMPONENT_TYPE, "t");
		table.setValue(rows);
		table.setVar("row");
		for (final String id : columnIds) {
			final UIColumn column = add(table, UIColumn.COMPONENT_TYPE, id);
			final HtmlOutputText text = add(column, HtmlOutputText.COMPONENT_TYPE, id + "Text");
			// Each column writes the row's name, so a visible row shows up in the page as ">a<",
			// ">b<" and so on.
			text.setValueExpression("value", el("#{row.name}", String.class));
		}
		return table;
	}

	@Test
	public void aScrollEventPagesTheTable() throws Exception {
		final UIData table = table("name");
		table.setRows(2);

		// With pages of two rows, the submitted index 3 is expected to give first 2, so rows c and
		// d (indices 2 and 3) are rendered and b and e are not.
		final String page = submit(event("SapTable.VerticalScroll", "f:t", "FirstVisibleItemIndex", "3"));

		assertEquals(2, table.getFirst());
		assertTrue(page, page.contains(">c<") && page.contains(">d<"));
		assertFalse(page, page.contains(">b<") || page.contains(">e<"));
	}

	@Test
	public void aColumnReorderEventMovesTheColumnPositions() throws Exception {
		final UIData table = table("a", "b", "c");
		table.getAttributes().put("columnReorderingEnabled", Boolean.TRUE);

		// Moving c before a turns the order a, b, c into c, a, b, so the positions expected below
		// are a=1, b=2, c=0.
		submit(event("SapTableCS.ColumnReorder", "f:t", "MovedColId", "f:t:c", "RefColId", "f:t:a", "InsertMode", "BEFORE"));

		assertEquals(Arrays.asList(1, 2, 0), Arrays.asList(table.findComponent("a").getAttributes().get("position"),
				table.findComponent("b").getAttributes().get("position"), table.findComponent("c").getAttributes().get("position")));
	}

	@Test
	public void aColumnTakesItsSubmittedSortStateAndFiresItsSortAction() throws Exception {
		final UIData table = table("name");
		final UIColumn column = (UIColumn) table.findComponent("name");
		// The sort state is bound to a request-scope entry so that after the submit the test can
		// read what the column wrote to its model.
		column.setValueExpression("sortState", el("#{requestScope.sort}", String.class));
		final Recorder recorder = new Recorder();
		column.addActionListener(recorder);
		final Map<Object, Object> submitted = new HashMap<Object, Object>();
		// The column gets its submitted sort state directly through the submittedValues attribute,
		// keyed by the attribute constant, not through a client event.
		submitted.put(UIColumn.ATTRIBUTE.sortState, "ascending");
		column.getAttributes().put("submittedValues", submitted);
		// Queued before submit so that the lifecycle delivers it; the recorder then shows the
		// phase it was delivered in.
		new SortActionEvent(column).queue();

		submit();

		assertEquals("ascending", context.getExternalContext().getRequestMap().get("sort"));
		assertEquals(Arrays.asList(PhaseId.INVOKE_APPLICATION), recorder.phases);
		assertTrue(recorder.events.get(0) instanceof SortActionEvent);
	}

	@Test
	public void aRowSelectionBecomesASelectionChangeEventAndReachesTheModel() throws Exception {
		final UIData table = table("name");
		final UIRowSelector selector = add(table, UIRowSelector.COMPONENT_TYPE, "sel");
		selector.setValueExpression("value", el("#{row.selected}", Boolean.class));
		// Even in multi mode, the change list below shows that a standard row click deselects row
		// 0 while it selects row 2.
		selector.setSelectionMode("multi");
		final Recorder recorder = new Recorder();
		selector.addSelectionChangeListener(recorder);

		submit(event("SapTable.RowSelect", "f:t", "RowIndex", "2", "AccessType", "STANDARD"));

		assertEquals(1, recorder.events.size());
		final List<String> changes = new ArrayList<String>();
		for (final SelectionChange change : ((SelectionChangeEvent) recorder.events.get(0)).getSelectionChanges()) {
			// Each change is written as "rowIndex:old>new" so that the whole list can be compared
			// at once.
			changes.add(change.getRowIndex() + ":" + change.getOldSelection() + ">" + change.getNewSelection());
		}
		assertEquals(Arrays.asList("0:true>false", "2:false>true"), changes);
		assertFalse(rows.get(0).isSelected());
		assertTrue(rows.get(2).isSelected());
	}
}
