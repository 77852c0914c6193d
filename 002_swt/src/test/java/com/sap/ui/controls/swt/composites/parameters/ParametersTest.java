/*
 * Builds a ParametersComposite from typed parameters and checks the Table it shows: one row per
 * parameter labelled with its display name, with the row editors as child controls of the table.
 * Values typed into those editors reach the parameter objects through getParameters, which also
 * fires one property change event for each value that changed. The editor helper picks an editor
 * out of the table's children by type.
 */
package com.sap.ui.controls.swt.composites.parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.enums.Placement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class ParametersTest extends SwtTestCase {

	/** The editor of the row: the table's control of that type. */
	private static <T> T editor(Table table, Class<T> type) {
		T found = null;
		for (Control child : table.getChildren()) {
			if (type.isInstance(child)) {
				found = type.cast(child);
			}
		}
		return found;
	}

	@Test
	public void editedValuesReachTheParameters() {
		ParametersComposite composite = new ParametersComposite(shell, SWT.NONE);
		StringParameter name = new StringParameter("name", "Name");
		name.setValue("old");
		IntegerParameter size = new IntegerParameter("size", "Size");
		size.setValue(3);
		// No editor is touched for the flag, so it must still read true afterwards.
		BooleanParameter flag = new BooleanParameter("flag", "Flag");
		flag.setValue(true);
		EnumParameter side = new EnumParameter("side", "Side", Placement.class);
		side.setValue(Placement.RIGHT);
		for (AbstractParameter parameter : new AbstractParameter[] { name, size, flag, side }) {
			composite.addParameter(parameter);
		}
		layout();
		Table table = find(composite, Table.class);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < table.getItemCount(); i++) {
			labels.add(table.getItem(i).getText(0));
		}
		assertEquals(List.of("Name", "Size", "Flag", "Side"), labels);
		assertEquals("Name", table.getColumn(0).getText());

		Text text = editor(table, Text.class);
		assertEquals("old", text.getText());
		text.setText("new");
		editor(table, Spinner.class).setSelection(7);
		CCombo combo = editor(table, CCombo.class);
		assertEquals("RIGHT", combo.getText());
		// Index 2 is LEFT, as the assertion on side expects.
		combo.select(2);

		// The result is ignored; the call copies the editors' contents into the parameters.
		composite.getParameters();
		assertEquals("new", name.getValue());
		assertEquals(7, size.getValue());
		assertEquals(true, flag.getValue());
		assertEquals(Placement.LEFT, side.getValue());

		composite.setSelectedParameter(flag);
		assertSame(flag, composite.getSelectedParameter());
		// Removing a parameter also removes its row, so four become three.
		composite.removeParameter(size);
		assertEquals(3, table.getItemCount());
		assertEquals(3, composite.getParametersCount());
	}

	@Test
	public void listenersHearEachEditedValue() {
		ParametersComposite composite = new ParametersComposite(shell, SWT.NONE);
		StringParameter name = new StringParameter("name", "Name");
		name.setValue("old");
		IntegerParameter size = new IntegerParameter("size", "Size");
		size.setValue(3);
		composite.addParameter(name);
		composite.addParameter(size);
		List<String> heard = new ArrayList<String>();
		// Each event is recorded as its property name, old value and new value.
		composite.addPropertyChangeListener(e -> heard.add(e.getProperty() + " " + e.getOldValue() + " " + e.getNewValue()));
		editor(find(composite, Table.class), Text.class).setText("new");
		composite.getParameters();
		// The second call finds nothing changed, so only one event is heard.
		composite.getParameters();
		assertEquals(List.of("name old new"), heard);
	}

	@Test
	public void tableHoldsOneControlPerParameter() {
		ParametersComposite composite = new ParametersComposite(shell, SWT.NONE);
		composite.addParameter(new StringParameter("name", "Name"));
		composite.addParameter(new IntegerParameter("size", "Size"));
		// Two parameters give exactly two editor controls in the table.
		assertEquals(2, find(composite, Table.class).getChildren().length);
	}
}
