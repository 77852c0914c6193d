/*
 * Checks the cell editors' value handling: what setValue accepts, what getValue returns, and which
 * value is applied when a user picks a combo entry. The listen helper registers a listener that
 * appends the editor's current value, as a string, to applied each time a value is applied. The
 * choose helper imitates a pick by selecting a CCombo entry and firing DefaultSelection. One test
 * wires a TableViewerComboCellEditor into a TableViewer through EditingSupport. It opens that
 * editor's list with its arrow button and answers the popup through answerPopup.
 */
package com.sap.ui.controls.swt.celleditors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.basic.combos.CustomComboComposite;
import com.sap.ui.controls.swt.basic.combos.DateCombo;
import com.sap.ui.controls.swt.basic.combos.ImageCombo;
import com.sap.ui.controls.swt.enums.Placement;
import com.sap.ui.controls.swt.jface.ListContentProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.junit.Test;

public class CellEditorsTest extends SwtTestCase {

	/**
	 * The string form of each applied value, in order, across every editor passed through listen
	 * in one test.
	 */
	private final List<String> applied = new ArrayList<String>();

	/**
	 * The type parameter lets the caller keep the editor's own type; getValue is read when the
	 * value is applied, not when the listener is added.
	 */
	private <T extends CellEditor> T listen(final T editor) {
		editor.addListener(new ICellEditorListener() {
			public void applyEditorValue() {
				applied.add(String.valueOf(editor.getValue()));
			}

			public void cancelEditor() {
			}

			public void editorValueChanged(boolean oldValidState, boolean newValidState) {
			}
		});
		return editor;
	}

	/** Chooses an entry of a combo editor as a user would, then presses Return. */
	private static void choose(CellEditor editor, int index) {
		CCombo combo = (CCombo) editor.getControl();
		combo.select(index);
		// Only the notified DefaultSelection event reaches the editor, because select alone sends
		// no event in SWT.
		combo.notifyListeners(SWT.DefaultSelection, new Event());
	}

	@Test
	public void comboEditorsTakeAValueAndApplyTheChosenOne() {
		BooleanCellEditor booleanEditor = listen(new BooleanCellEditor(shell, false));
		booleanEditor.setValue(false);
		assertEquals(false, booleanEditor.getValue());
		// Index 0 of the boolean editor stands for true, which is why applied starts with "true".
		choose(booleanEditor, 0);
		try {
			// A String is not a boolean, so setValue must throw IllegalArgumentException.
			booleanEditor.setValue("yes");
			fail("only booleans");
		} catch (IllegalArgumentException expected) {
		}

		EnumCellEditor enumEditor = listen(new EnumCellEditor(shell));
		enumEditor.setValue(Placement.LEFT);
		assertEquals(Arrays.asList("TOP", "BOTTOM", "LEFT", "RIGHT"), Arrays.asList(((CCombo) enumEditor.getControl()).getItems()));
		assertEquals(Placement.LEFT, enumEditor.getValue());
		// With the entries TOP, BOTTOM, LEFT, RIGHT, index 3 applies RIGHT.
		choose(enumEditor, 3);
		assertEquals(List.of("true", "RIGHT"), applied);

		// This editor is not passed through listen, so it adds nothing to applied.
		ComboViewerCellEditor viewerEditor = new ComboViewerCellEditor(shell);
		viewerEditor.setContentProvider(new ListContentProvider());
		viewerEditor.setLabelProvider(new LabelProvider());
		viewerEditor.setInput(Arrays.asList("a", "b"));
		viewerEditor.setValue("b");
		assertEquals("b", viewerEditor.getValue());
	}

	@Test
	public void editorsTakeTheNullValueOfAnEmptyCell() {
		BooleanCellEditor booleanEditor = new BooleanCellEditor(shell, true);
		booleanEditor.setAllowNullValues(true);
		// With null values allowed, null comes back unchanged.
		booleanEditor.setValue(null);
		assertNull(booleanEditor.getValue());

		// An anonymous subclass that supplies openDialogBox, which this test never triggers.
		ButtonTextCellEditor textEditor = new ButtonTextCellEditor(shell, SWT.NONE) {
			protected String openDialogBox(Control editor) {
				return null;
			}
		};
		textEditor.setValue(null);
		// The text editor turns null into an empty string, while the combo editor below keeps
		// null.
		assertEquals("", textEditor.getValue());

		TableViewerComboExCellEditor comboEditor = new TableViewerComboExCellEditor(shell, SWT.NONE);
		comboEditor.setValue(null);
		assertNull(comboEditor.getValue());
	}

	@Test
	public void valueEditorsGiveBackWhatTheyWereGiven() {
		SliderCellEditor slider = new SliderCellEditor(shell);
		// 150 is above the slider's starting maximum, so the range is widened to 150.
		slider.setValue(150);
		assertEquals(150, slider.getValue());
		// the range widened to take the value and stays wide
		assertEquals(150, slider.getMaxValue());
		slider.setValue(100);
		assertEquals(100, slider.getValue());

		SpinnerCellEditor spinner = new SpinnerCellEditor(shell);
		// A Long 7 is accepted, and the value read back is compared with the int 7.
		spinner.setValue(7L);
		assertEquals(7, spinner.getValue());
		SpinnerCellEditor floatSpinner = new SpinnerCellEditor(shell, SWT.NONE, true);
		floatSpinner.setValue(1234);
		assertEquals(1234, floatSpinner.getValue());

		StringCellEditor string = new StringCellEditor(shell, SWT.NONE);
		// A non-string value is stored as its string form, and null as an empty string.
		string.setValue(12);
		assertEquals("12", string.getValue());
		string.setValue(null);
		assertEquals("", string.getValue());

		DateComboCellEditor date = new DateComboCellEditor(shell);
		// GregorianCalendar months count from 0, so 5 is June.
		GregorianCalendar day = new GregorianCalendar(2022, 5, 1);
		date.setValue(day.getTimeInMillis());
		assertEquals(day.getTimeInMillis(), date.getValue());
		// The editor returns the value in the form it was given: milliseconds for a long, the same
		// calendar object for a calendar.
		date.setValue(day);
		assertSame(day, date.getValue());

		Image image = new Image(display, 16, 16);
		// The constructor taking -1 is deprecated, hence the suppressed warning.
		@SuppressWarnings("deprecation")
		ImageComboCellEditor imageCombo = new ImageComboCellEditor(shell, -1);
		imageCombo.setLabelProvider(new LabelProvider() {
			@Override
			public Image getImage(Object element) {
				return image;
			}
		});
		imageCombo.setItems(Arrays.asList("x", "y"));
		// Before any setValue the editor holds no value.
		assertNull(imageCombo.getValue());
		imageCombo.setValue("y");
		assertEquals("y", imageCombo.getValue());
		// The image from the label provider is expected on a Label inside the ImageCombo.
		assertSame(image, find((ImageCombo) imageCombo.getControl(), org.eclipse.swt.widgets.Label.class).getImage());
		image.dispose();
	}

	@Test
	public void tableViewerComboEditsACellOfATableViewer() {
		// A one-element array lets the anonymous EditingSupport write the edited value back into a
		// final local.
		final String[] row = { "a" };
		TableViewer viewer = new TableViewer(shell, SWT.FULL_SELECTION);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
		column.getColumn().setWidth(150);
		column.setLabelProvider(new ColumnLabelProvider());
		final TableViewerComboCellEditor editor = new TableViewerComboCellEditor(viewer.getTable());
		editor.setContentProvider(new ListContentProvider());
		editor.setLabelProvider(new LabelProvider());
		editor.setInput(Arrays.asList("a", "b", "c"));
		column.setEditingSupport(new EditingSupport(viewer) {
			protected CellEditor getCellEditor(Object element) {
				return editor;
			}

			protected boolean canEdit(Object element) {
				return true;
			}

			protected Object getValue(Object element) {
				return row[0];
			}

			protected void setValue(Object element, Object value) {
				row[0] = (String) value;
			}
		});
		// The viewer's single row is the array itself; getValue and setValue ignore the element
		// and use row[0].
		viewer.setInput(new Object[] { row });
		layout();
		Rectangle cell = viewer.getTable().getItem(0).getBounds(0);
		viewer.getTable().setSelection(0);
		// The click lands 5 pixels inside the bounds of the first cell.
		click(viewer.getTable(), cell.x + 5, cell.y + 5);
		// The handler is given before the arrow button's Selection event that opens the list; it
		// picks row 2, "c", and confirms with Return.
		answerPopup(popup -> {
			Table table = find(popup, Table.class);
			table.setSelection(2);
			key(table, SWT.CR);
		});
		((CustomComboComposite) editor.getControl()).getButtonArrow().notifyListeners(SWT.Selection, new Event());
		// The chosen "c" passes through EditingSupport.setValue into row[0].
		assertEquals("c", row[0]);
	}

	@Test
	public void dateEditorShowsItsDateInTheGivenFormat() {
		DateComboCellEditor editor = new DateComboCellEditor(shell, "yyyy-MM-dd");
		// Month 2 is March because months count from 0, hence "03" in the yyyy-MM-dd text.
		editor.setValue(new GregorianCalendar(2031, 2, 14));
		assertEquals("2031-03-14", ((DateCombo) editor.getControl()).getText());
	}
}
