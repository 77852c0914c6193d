/*
 * Each test gives answerPopup the actions to run on the dialog's shell before calling open(), then
 * checks the return code and the dialog's results once it is closed. The helpers find buttons by
 * their label or tooltip and fire Selection and tree selection events directly, so no real mouse
 * input is needed.
 */
package com.sap.ui.controls.swt.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.dialogs.error.ErrorDialog;
import com.sap.ui.controls.swt.jface.ListContentProvider;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.Test;

public class DialogsTest extends SwtTestCase {

	/** The button with the given text or tooltip below the composite. */
	private static Button button(Composite parent, String text) {
		// Depth-first search that returns the first button whose text or tooltip equals the
		// argument. It returns null when none matches, so press then fails with a
		// NullPointerException.
		for (Control child : parent.getChildren()) {
			if (child instanceof Button && (text.equals(((Button) child).getText()) || text.equals(child.getToolTipText()))) {
				return (Button) child;
			}
			if (child instanceof Composite) {
				Button found = button((Composite) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void press(Composite parent, String text) {
		button(parent, text).notifyListeners(SWT.Selection, new Event());
	}

	private static void select(Tree tree, int index) {
		// The selection is set on the widget before the event, so listeners that read getSelection
		// and listeners that read event.item see the same row.
		tree.setSelection(tree.getItem(index));
		Event event = new Event();
		event.item = tree.getItem(index);
		tree.notifyListeners(SWT.Selection, event);
	}

	@Test
	public void reorderDialogMovesTheSelectedElementAndResets() {
		ReorderElementsDialog dialog = new ReorderElementsDialog(shell, new LabelProvider(), new Object[] { "a", "b", "c" });
		answerPopup(popup -> {
			Tree tree = find(popup, Tree.class);
			// Trace: select "c" and Move Up gives a, c, b. Reset restores a, b, c. Select "a" and
			// Move Down gives b, a, c, which OK keeps.
			select(tree, 2);
			press(popup, "Move Up");
			assertEquals("c", tree.getItem(1).getText());
			press(popup, "Reset");
			assertEquals("b", tree.getItem(1).getText());
			select(tree, 0);
			press(popup, "Move Down");
			press(popup, "OK");
		});
		assertEquals(Window.OK, dialog.open());
		assertArrayEquals(new Object[] { "b", "a", "c" }, dialog.getElements());
	}

	@Test
	public void treeSelectionDialogAllowsOkOnlyWithASelection() {
		TreeSelectionDialog dialog = new TreeSelectionDialog(shell, new ListContentProvider(), new LabelProvider(),
				java.util.List.of("one", "two"));
		answerPopup(popup -> {
			assertEquals("Select Object", popup.getText());
			// OK stays disabled until a tree row is selected.
			assertFalse(button(popup, "OK").getEnabled());
			select(find(popup, Tree.class), 1);
			assertTrue(button(popup, "OK").getEnabled());
			press(popup, "OK");
		});
		assertEquals(Window.OK, dialog.open());
		assertEquals("two", dialog.getSelection().getFirstElement());
	}

	@Test
	public void treeSelectionDialogConfirmsAnAcceptedPreselection() {
		TreeSelectionDialog dialog = new TreeSelectionDialog(shell, new ListContentProvider(), new LabelProvider(),
				java.util.List.of("one", "two"));
		// A selection set before open() enables OK at once.
		dialog.setSelection(new StructuredSelection("two"));
		answerPopup(popup -> {
			assertTrue(button(popup, "OK").getEnabled());
			press(popup, "OK");
		});
		assertEquals(Window.OK, dialog.open());
		assertEquals("two", dialog.getSelection().getFirstElement());
	}

	@Test
	public void errorDialogShowsDetailsOnRequestAndReportsTheButton() {
		ErrorDialog dialog = new ErrorDialog(shell, ErrorDialog.Severity.ERROR, "Failed", "It broke", "stack trace",
				new String[] { "Retry", "Give up" });
		answerPopup(popup -> {
			assertEquals("Error", popup.getText());
			Text details = null;
			// The details field is looked for only among the direct children of the shell's first
			// child composite, matched by its text.
			for (Control child : ((Composite) popup.getChildren()[0]).getChildren()) {
				if (child instanceof Text && "stack trace".equals(((Text) child).getText())) {
					details = (Text) child;
				}
			}
			assertFalse(details.getVisible());
			press(popup, "Show Details");
			assertTrue(details.getVisible());
			assertTrue(button(popup, "Hide Details") != null);
			press(popup, "Give up");
		});
		// open() returns the index of the pressed custom button: "Give up" is index 1 of {"Retry",
		// "Give up"}.
		assertEquals(1, dialog.open());

		answerPopup(popup -> {
			assertFalse(button(popup, "Show Details").getVisible());
			press(popup, "Close");
		});
		// With null details the Show Details button is hidden, and Close returns 0.
		assertEquals(0, ErrorDialog.open(shell, ErrorDialog.Severity.INFO, "Done", "All saved", null));
	}

	@Test
	public void dialogsOpenAgainAfterTheyWereClosed() {
		// The same dialog instance is opened twice to show it can be reopened after closing.
		TextDialog textDialog = new TextDialog(shell, "Log", "line");
		answerPopup(popup -> press(popup, "Close"));
		textDialog.open();
		answerPopup(popup -> press(popup, "Close"));
		textDialog.open();

		ErrorDialog errorDialog = new ErrorDialog(null, ErrorDialog.Severity.INFO, "Done", "All saved", null);
		answerPopup(popup -> press(popup, "Close"));
		assertEquals(0, errorDialog.open());
		answerPopup(popup -> popup.close());
		// Closing the shell without a button makes open() return -1.
		assertEquals(-1, errorDialog.open());
	}
}
