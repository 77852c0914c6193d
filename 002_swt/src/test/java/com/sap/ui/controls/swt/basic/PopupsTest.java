/*
 * Opens each popup directly and checks what it returns once closed. As in the combo tests,
 * answerPopup registers the steps to run inside the popup before open is called, and the result is
 * read after open returns. Helpers fire SWT events by hand: select sends the Selection event that
 * setSelection does not, and push presses a button by its label. The popups covered are the
 * searchable list, the tree with unselectable categories, the colour grid (mouse, keyboard and
 * Escape), and the date popup with its Today and Cancel buttons.
 */
package com.sap.ui.controls.swt.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.basic.popups.ColorSelectionPopup;
import com.sap.ui.controls.swt.basic.popups.DatePopup;
import com.sap.ui.controls.swt.basic.popups.ISelectionLabelProvider;
import com.sap.ui.controls.swt.basic.popups.SearchListPopup;
import com.sap.ui.controls.swt.basic.popups.TreeViewerPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

public class PopupsTest extends SwtTestCase {

	/**
	 * setSelection fires no Selection event in SWT, so one is sent with the item, as a user's
	 * click would.
	 */
	private static void select(Tree tree, TreeItem item) {
		tree.setSelection(item);
		Event event = new Event();
		event.item = item;
		tree.notifyListeners(SWT.Selection, event);
	}

	private static void push(Shell popup, String text) {
		// Only direct children of the popup shell are searched; if no button has the exact label,
		// the test fails with an AssertionError.
		for (Control child : popup.getChildren()) {
			if (child instanceof Button && ((Button) child).getText().equals(text)) {
				child.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	@Test
	public void searchListPopupFiltersAndReturnsTheChosenElement() {
		SearchListPopup popup = new SearchListPopup(shell, new LabelProvider(), false);
		popup.setElements(new Object[] { "apple", "banana", "cherry" });
		answerPopup(shell -> {
			// Of apple, banana and cherry, only banana contains "an"; typing it in upper case
			// still leaves one row, so the filter matches substrings and ignores case.
			find(shell, Text.class).setText("AN");
			Table table = find(shell, Table.class);
			assertEquals(1, table.getItemCount());
			table.setSelection(0);
			Event event = new Event();
			event.item = table.getItem(0);
			table.notifyListeners(SWT.Selection, event);
			key(table, SWT.CR);
		});
		popup.open(0, 0, 200, 200);
		assertEquals("banana", popup.getSelectedElement());
	}

	@Test
	public void treePopupClosesOnlyOnSelectableElements() {
		TreeViewerPopup popup = new TreeViewerPopup(shell);
		// A one-level tree: a single root "fruits" with the two leaves apple and pear.
		popup.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return new Object[] { "fruits" };
			}

			public Object[] getChildren(Object parent) {
				return parent.equals("fruits") ? new Object[] { "apple", "pear" } : new Object[0];
			}

			public Object getParent(Object element) {
				return element.equals("fruits") ? null : "fruits";
			}

			public boolean hasChildren(Object element) {
				return element.equals("fruits");
			}

			public void dispose() {
			}

			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}
		});
		// Only "fruits" reports that it cannot be selected; every leaf can.
		class LeavesOnly extends LabelProvider implements ISelectionLabelProvider {
			public boolean canBeSelected(Object element) {
				return !element.equals("fruits");
			}
		}
		popup.setLabelProvider(new LeavesOnly());
		popup.setInput("root");
		// Level 2 expands "fruits", so getItem(0).getItem(1) exists and is pear.
		popup.expandToLevel(2);
		answerPopup(shell -> {
			Tree tree = find(shell, Tree.class);
			select(tree, tree.getItem(0));
			key(tree, SWT.CR);
			// Enter on the category must leave the popup open; the second Enter, on pear, closes
			// it.
			assertFalse("a category is not chosen", shell.isDisposed());
			select(tree, tree.getItem(0).getItem(1));
			key(tree, SWT.CR);
		});
		popup.open(0, 0, 200, 200);
		assertEquals("pear", popup.getSelectedValue());
	}

	@Test
	public void colorPopupChoosesAutomaticAndEscapeChoosesNothing() {
		RGB[] colors = { new RGB(1, 2, 3), new RGB(4, 5, 6) };
		List<Object> events = new ArrayList<Object>();
		ColorSelectionPopup popup = new ColorSelectionPopup(shell, colors, null, 2, true, false);
		popup.addSelectionChangedListener(SelectionListener.widgetSelectedAdapter(e -> events.add(e)));
		// the colour cells are 24 pixels, the "Automatic" row spans the first row
		answerPopup(shell -> {
			Canvas canvas = find(shell, Canvas.class);
			// x 36 lies in the second 24-pixel column and y 36 in the first colour row under the
			// Automatic row, so colors[1] is chosen.
			mouse(canvas, SWT.MouseMove, 36, 36);
			mouse(canvas, SWT.MouseUp, 36, 36);
		});
		popup.open(0, 0);
		assertEquals(colors[1], popup.getSelectedColor());

		popup = new ColorSelectionPopup(shell, colors, null, 2, true, false);
		popup.setSelectedColor(colors[0]);
		popup.addSelectionChangedListener(SelectionListener.widgetSelectedAdapter(e -> events.add(e)));
		answerPopup(shell -> {
			Canvas canvas = find(shell, Canvas.class);
			// y 12 is inside the first row, the Automatic row spanning both columns, so the choice
			// is null even though colors[0] was preselected.
			mouse(canvas, SWT.MouseMove, 24, 12);
			mouse(canvas, SWT.MouseUp, 24, 12);
		});
		popup.open(0, 0);
		assertNull(popup.getSelectedColor());
		// One event from each of the two popups opened so far.
		assertEquals(2, events.size());

		popup = new ColorSelectionPopup(shell, colors, null, 2, true, false);
		answerPopup(shell -> key(find(shell, Canvas.class), SWT.ESC));
		popup.open(0, 0);
		assertEquals(2, events.size());
	}

	@Test
	public void colorPopupChoosesTheCellMovedToWithTheKeyboard() {
		RGB[] colors = { new RGB(1, 2, 3), new RGB(4, 5, 6) };
		List<Object> events = new ArrayList<Object>();
		ColorSelectionPopup popup = new ColorSelectionPopup(shell, colors, null, 2, true, false);
		popup.addSelectionChangedListener(SelectionListener.widgetSelectedAdapter(e -> events.add(e)));
		answerPopup(shell -> {
			Canvas canvas = find(shell, Canvas.class);
			// The pointer rests on the first colour cell, column 0 of the row at y 24 to 47. The
			// right arrow moves to column 1, and Enter picks colors[1] with a single event.
			mouse(canvas, SWT.MouseMove, 12, 36);
			Event right = new Event();
			right.keyCode = SWT.ARROW_RIGHT;
			canvas.notifyListeners(SWT.KeyDown, right);
			key(canvas, SWT.CR);
		});
		popup.open(0, 0);
		assertEquals(colors[1], popup.getSelectedColor());
		assertEquals(1, events.size());
	}

	@Test
	public void datePopupTakesTodayAndCancelKeepsNothing() {
		DatePopup popup = new DatePopup(shell);
		// A start date of 1 January 2001 makes it visible that Today replaced the value.
		popup.setCalendar(new GregorianCalendar(2001, Calendar.JANUARY, 1));
		answerPopup(shell -> {
			push(shell, "Today");
			find(shell, org.eclipse.swt.widgets.DateTime.class).notifyListeners(SWT.MouseDoubleClick, new Event());
		});
		// open returns true because a date was taken with the double-click.
		assertTrue(popup.open(0, 0));
		Calendar today = new GregorianCalendar();
		assertEquals(today.get(Calendar.YEAR), popup.getCalendar().get(Calendar.YEAR));
		assertEquals(today.get(Calendar.DAY_OF_YEAR), popup.getCalendar().get(Calendar.DAY_OF_YEAR));

		popup = new DatePopup(shell);
		answerPopup(shell -> push(shell, "Cancel"));
		// Cancel closes without a date, so open returns false.
		assertFalse(popup.open(0, 0));
	}
}
