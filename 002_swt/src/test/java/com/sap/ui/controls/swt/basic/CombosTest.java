/*
 * Drives the combo controls through their drop-down popups and checks the value each one ends up
 * with. Each test builds combos on the shared test shell. It registers with answerPopup the steps
 * to perform inside the popup, then presses the arrow button through dropDown, so those steps act
 * on the popup once it opens. The asserts then read the combo's selected value and its displayed
 * text. The escape test registers no answer: it reaches the open popup through the combo's getters
 * after dropDown returns.
 */
package com.sap.ui.controls.swt.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.basic.combos.ColorChooserCombo;
import com.sap.ui.controls.swt.basic.combos.CustomComboComposite;
import com.sap.ui.controls.swt.basic.combos.DateCombo;
import com.sap.ui.controls.swt.basic.combos.ImageChooserCombo;
import com.sap.ui.controls.swt.basic.combos.TableViewerCombo;
import com.sap.ui.controls.swt.basic.combos.TableViewerComboEx;
import com.sap.ui.controls.swt.basic.combos.TreeViewerCombo;
import com.sap.ui.controls.swt.basic.combos.TreeViewerComboEx;
import com.sap.ui.controls.swt.jface.ListContentProvider;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.junit.Test;

public class CombosTest extends SwtTestCase {

	/**
	 * Label provider that only records whether dispose was called, so a test can tell if the popup
	 * disposed the combo's own provider; it does not call the inherited dispose.
	 */
	static class CountingLabelProvider extends LabelProvider {
		boolean disposed;

		@Override
		public void dispose() {
			disposed = true;
		}
	}

	/**
	 * Sends a Selection event to the combo's arrow button, as a click on it would; this is the
	 * step that makes the combo open its popup.
	 */
	private static void dropDown(CustomComboComposite combo) {
		combo.getButtonArrow().notifyListeners(SWT.Selection, new Event());
	}

	/** Moves the mouse onto a cell of a selection popup and releases the button there. */
	private static void chooseCell(org.eclipse.swt.widgets.Shell popup, int x, int y) {
		// The move comes before the release so that the release happens over the cell the pointer
		// is already on, as with a real mouse.
		Canvas canvas = find(popup, Canvas.class);
		mouse(canvas, SWT.MouseMove, x, y);
		mouse(canvas, SWT.MouseUp, x, y);
	}

	@Test
	public void viewerCombosTakeTheItemPickedInTheirPopup() {
		shell.setLayout(new RowLayout());
		TableViewerCombo tableCombo = new TableViewerCombo(shell, SWT.BORDER);
		CountingLabelProvider labels = new CountingLabelProvider();
		tableCombo.setContentProvider(new ListContentProvider());
		tableCombo.setLabelProvider(labels);
		tableCombo.setInput(Arrays.asList("red", "green", "blue"));
		layout();

		// The popup table holds one row per input element, so row 1 of red, green, blue is green;
		// Enter in the table is expected to commit it and close the popup.
		answerPopup(popup -> {
			Table table = find(popup, Table.class);
			assertEquals(3, table.getItemCount());
			table.setSelection(1);
			key(table, SWT.CR);
		});
		dropDown(tableCombo.getComboComposite());
		assertEquals("green", tableCombo.getSelectedValue());
		assertEquals("green", tableCombo.getComboComposite().getText());
		// the popup's viewer got a proxy, so the combo's own provider is still alive
		assertFalse(labels.disposed);

		TreeViewerCombo treeCombo = new TreeViewerCombo(shell, SWT.BORDER);
		treeCombo.setContentProvider(new ListContentProvider());
		treeCombo.setLabelProvider(new LabelProvider());
		treeCombo.setInput(Arrays.asList("north", "south"));
		layout();
		answerPopup(popup -> {
			Tree tree = find(popup, Tree.class);
			tree.setSelection(tree.getItem(1));
			// SWT's setSelection fires no Selection event, so one is sent by hand with the item
			// set, as a user's click would send it.
			Event event = new Event();
			event.item = tree.getItem(1);
			tree.notifyListeners(SWT.Selection, event);
			key(tree, SWT.CR);
		});
		// The tree combo exposes its composite through getControl, where the table combo above
		// uses getComboComposite.
		dropDown(treeCombo.getControl());
		assertEquals("south", treeCombo.getSelectedValue());
		assertEquals("south", treeCombo.getControl().getText());
	}

	/** Presses Escape in a popup; hiding it then deactivates its shell. */
	private static void escape(Shell popup) {
		// The Traverse event with TRAVERSE_ESCAPE stands for the Escape key. The Deactivate event
		// follows at once, so a combo that commits on deactivate sees the deactivation right after
		// Escape.
		Event event = new Event();
		event.detail = SWT.TRAVERSE_ESCAPE;
		popup.notifyListeners(SWT.Traverse, event);
		popup.notifyListeners(SWT.Deactivate, new Event());
	}

	@Test
	public void escapeKeepsTheValueOfViewerCombosThatCommitOnDeactivate() {
		shell.setLayout(new RowLayout());
		TableViewerComboEx tableCombo = new TableViewerComboEx(shell, SWT.BORDER);
		tableCombo.setContentProvider(new ListContentProvider());
		tableCombo.setLabelProvider(new LabelProvider());
		tableCombo.setInput(Arrays.asList("red", "green"));
		tableCombo.setValidationStyle(TableViewerComboEx.VALIDATION_ON_DEACTIVATE);
		tableCombo.setSelection(new StructuredSelection("red"));
		// the tree combo commits on deactivate by default
		TreeViewerComboEx treeCombo = new TreeViewerComboEx(shell, SWT.BORDER);
		treeCombo.setContentProvider(new ListContentProvider());
		treeCombo.setLabelProvider(new LabelProvider());
		treeCombo.setInput(Arrays.asList("north", "south"));
		treeCombo.setSelection(new StructuredSelection("north"));
		layout();

		// Row 1, green, is selected in the open popup but then abandoned with Escape, so the value
		// set before the popup opened, red, must survive both in the selection and in the text.
		dropDown(tableCombo.getControl());
		tableCombo.getTable().setSelection(1);
		escape(tableCombo.getTable().getShell());
		assertEquals("red", tableCombo.getSelectedElement());
		assertEquals("red", tableCombo.getControl().getText());

		dropDown(treeCombo.getControl());
		Tree tree = treeCombo.getTree();
		tree.setSelection(tree.getItem(1));
		// Same check for the tree combo, which needs no validation style set: south is selected,
		// Escape is pressed, and north must stay.
		escape(tree.getShell());
		assertEquals("north", treeCombo.getSelectedElement());
		assertEquals("north", treeCombo.getControl().getText());
	}

	@Test
	public void chooserCombosShowTheValueChosenInTheirPopup() {
		shell.setLayout(new RowLayout());
		RGB[] colors = { new RGB(255, 0, 0), new RGB(0, 255, 0), new RGB(0, 0, 255) };
		ColorChooserCombo colorCombo = new ColorChooserCombo(shell, SWT.BORDER, colors, new String[] { "R", "G", "B" }, 3);
		DateCombo dateCombo = new DateCombo(shell, SWT.BORDER);
		ImageChooserCombo imageCombo = new ImageChooserCombo(shell, SWT.BORDER);
		Image[] images = { new Image(display, 16, 16), new Image(display, 16, 16) };
		imageCombo.setImages(images);
		imageCombo.setImagesTooltips(new String[] { "first", "second" });
		imageCombo.setColumns(2);
		layout();

		// the first row of the colour popup is "Automatic", the colours follow in cells of 24
		answerPopup(popup -> chooseCell(popup, 24 + 12, 24 + 12));
		dropDown(colorCombo);
		assertEquals(colors[1], colorCombo.getColor());

		answerPopup(popup -> {
			DateTime calendar = find(popup, DateTime.class);
			// 29 February 2020 exists only because 2020 is a leap year; the double-click is what
			// takes the date from the calendar.
			calendar.setDate(2020, Calendar.FEBRUARY, 29);
			calendar.notifyListeners(SWT.MouseDoubleClick, new Event());
		});
		dropDown(dateCombo);
		Calendar chosen = dateCombo.getCalendar();
		assertEquals(2020, chosen.get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, chosen.get(Calendar.MONTH));
		assertEquals(29, chosen.get(Calendar.DAY_OF_MONTH));
		// The displayed text must match the default-locale medium date format of the chosen day.
		assertEquals(DateFormat.getDateInstance().format(chosen.getTime()), dateCombo.getText());

		// image cells are the image size plus 16
		answerPopup(popup -> chooseCell(popup, 32 + 16, 16));
		dropDown(imageCombo);
		assertEquals(1, imageCombo.getSelectedIndex());
		assertSame(images[1], imageCombo.getImage());
		assertEquals("second", imageCombo.getText());
		// The images were created by the test, so the test disposes them to release their native
		// resources.
		for (Image image : images) {
			image.dispose();
		}
	}
}
