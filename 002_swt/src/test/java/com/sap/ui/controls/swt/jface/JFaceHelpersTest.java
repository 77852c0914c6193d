/*
 * Tests exercise the jface helpers in two ways. Some paint into small images and compare pixels
 * read back through ImageData. Others send raw key and paint events to viewer widgets. Each Image
 * and GC a test creates is disposed at its end.
 */
package com.sap.ui.controls.swt.jface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.common.ImageHelper;
import com.sap.ui.controls.swt.enums.Corner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.text.StringMatcher;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.Test;

public class JFaceHelpersTest extends SwtTestCase {

	/**
	 * keyCode and character are both set from the same code, so listeners that check either field
	 * see the key. For SWT.CR the character is '\r'.
	 */
	private static void press(org.eclipse.swt.widgets.Control control, int keyCode) {
		Event event = new Event();
		event.keyCode = keyCode;
		event.character = (char) keyCode;
		control.notifyListeners(SWT.KeyDown, event);
	}

	@Test
	public void overlayDecoratorDrawsTheOverlayInTheChosenCorner() {
		// A plain white 32×32 base makes any pixel the overlay paints stand out.
		Image base = new Image(display, 32, 32);
		GC gc = new GC(base);
		gc.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		gc.fillRectangle(0, 0, 32, 32);
		gc.dispose();
		OverlayLabelProviderDecorator decorator = new OverlayLabelProviderDecorator(new LabelProvider() {
			@Override
			public Image getImage(Object element) {
				return base;
			}
		}) {
			@Override
			public OverlayInfo getOverlayInfo(Object element) {
				// "plain" gets no overlay. Every other element gets an error overlay in the
				// bottom-right corner.
				return element.equals("plain") ? null : new OverlayInfo(OverlayType.ERROR, Corner.BOTTOMRIGHT);
			}
		};
		// With no overlay the base image itself comes back.
		assertSame(base, decorator.getImage("plain"));
		assertEquals("broken", decorator.getText("broken"));
		Image decorated = decorator.getImage("broken");
		// A second request yields the same decorated instance, so the result is cached rather than
		// rebuilt.
		assertSame(decorated, decorator.getImage("broken"));
		ImageData data = decorated.getImageData();
		ImageData plain = base.getImageData();
		// (2,2) is near the top-left and stays as in the base. (30,30) is inside the bottom-right
		// corner, where the overlay is drawn, so it differs.
		assertEquals(plain.getPixel(2, 2), data.getPixel(2, 2));
		assertNotEquals(plain.getPixel(30, 30), data.getPixel(30, 30));
		decorator.dispose();
		base.dispose();
	}

	@Test
	public void patternFiltersKeepMatchesAndTheParentsOfMatches() {
		TableViewer table = new TableViewer(shell);
		table.setContentProvider(new ListContentProvider());
		table.setLabelProvider(new LabelProvider());
		PatternTableViewerFilter tableFilter = new PatternTableViewerFilter(table);
		table.addFilter(tableFilter);
		table.setInput(Arrays.asList("banana", "cherry", "mango"));
		// The pattern "*an*" (ignore case, wildcards on) matches "banana" and "mango" but not
		// "cherry", which leaves 2 rows.
		tableFilter.setMatcher(new StringMatcher("*an*", true, false));
		table.refresh();
		assertEquals(2, table.getTable().getItemCount());

		TreeViewer tree = new TreeViewer(shell);
		tree.setContentProvider(new TreeContentProvider() {
			public Object[] getChildren(Object parent) {
				// The input String[][] yields its rows. A String[] row's children are its entries
				// after the first. Plain strings are leaves.
				return parent instanceof String[][] ? ((String[][]) parent)
						: parent instanceof String[] ? Arrays.copyOfRange((String[]) parent, 1, ((String[]) parent).length) : new Object[0];
			}
		});
		tree.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return element instanceof String[] ? ((String[]) element)[0] : (String) element;
			}
		});
		PatternTreeViewerFilter treeFilter = new PatternTreeViewerFilter(tree);
		tree.addFilter(treeFilter);
		tree.setInput(new String[][] { { "fruit", "pear", "plum" }, { "herb", "mint" } });
		// Only "plum" matches. "fruit" is kept as its parent and "herb" is dropped. expandAll
		// creates the child items so fruit's one remaining child can be counted.
		treeFilter.setMatcher(new StringMatcher("plum", true, false));
		tree.refresh();
		tree.expandAll();
		Tree widget = tree.getTree();
		assertEquals(1, widget.getItemCount());
		assertEquals("fruit", widget.getItem(0).getText());
		assertEquals(1, widget.getItem(0).getItemCount());
	}

	@Test
	public void renameEditorsRenameOnlyToValidNames() {
		shell.setLayout(new RowLayout());
		List<String> renamed = new ArrayList<String>();
		// "fixed" cannot be renamed and an empty name is refused with a message. Each accepted
		// rename is recorded as "old>new".
		RenameProvider provider = new RenameProvider() {
			public boolean canRename(Object object) {
				return !object.equals("fixed");
			}

			public String getOriginalName(Object object) {
				return (String) object;
			}

			public String isValidName(Object object, String name) {
				return name.isEmpty() ? "A name is needed" : null;
			}

			public void rename(Object object, String newName) {
				renamed.add(object + ">" + newName);
			}
		};
		TableViewer table = new TableViewer(shell);
		table.setContentProvider(new ListContentProvider());
		table.setLabelProvider(new LabelProvider());
		table.setInput(Arrays.asList("old", "fixed"));
		RenameProviderTableEditor tableEditor = new RenameProviderTableEditor(table, provider);
		layout();
		// The editor's Text already exists under the table before any edit starts.
		Text text = find(table.getTable(), Text.class);
		tableEditor.editElement("fixed");
		// Editing an element the provider refuses leaves the editor's text untouched.
		assertEquals("a name the provider refuses is not edited", "", text.getText());
		tableEditor.editElement("old");
		assertEquals("old", text.getText());
		text.setText("");
		// The validation message appears as the tooltip while typing.
		assertEquals("A name is needed", text.getToolTipText());
		press(text, SWT.CR);
		flush();
		assertTrue("an invalid name keeps the editor open", text.getVisible());
		text.setText("new");
		press(text, SWT.CR);
		assertFalse(text.getVisible());

		TreeViewer tree = new TreeViewer(shell);
		tree.setContentProvider(new ListContentProvider());
		tree.setLabelProvider(new LabelProvider());
		tree.setInput(Arrays.asList("leaf"));
		new RenameProviderTreeEditor(tree, provider);
		layout();
		Tree widget = tree.getTree();
		widget.setSelection(widget.getItem(0));
		// F2 on the selected item opens the editor.
		press(widget, SWT.F2);
		Text treeText = find(widget, Text.class);
		treeText.setText("branch");
		// Escape cancels, so "branch" is never passed to rename.
		press(treeText, SWT.ESC);
		widget.setSelection(widget.getItem(0));
		press(widget, SWT.F2);
		treeText.setText("twig");
		press(treeText, SWT.CR);
		// Only the two edits confirmed with Return reach the provider, in order.
		assertEquals(List.of("old>new", "leaf>twig"), renamed);
	}

	@Test
	public void imagesAndVerticalTextTurnClockwiseWhenAskedTo() {
		// A 2×1 image: black on the left, white on the right.
		Image wide = new Image(display, 2, 1);
		GC gc = new GC(wide);
		gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
		gc.drawPoint(0, 0);
		gc.setForeground(display.getSystemColor(SWT.COLOR_WHITE));
		gc.drawPoint(1, 0);
		gc.dispose();
		Image turned = ImageHelper.createRotatedImage(wide, true);
		ImageData data = turned.getImageData();
		// After a clockwise turn the image is 1×2. The left (black, red 0) pixel is at the top and
		// the right (white, red 255) pixel is below it.
		assertEquals("the left pixel goes to the top", 0, data.palette.getRGB(data.getPixel(0, 0)).red);
		assertEquals(255, data.palette.getRGB(data.getPixel(0, 1)).red);
		turned.dispose();
		wide.dispose();

		// clockwise text reads top down, so the line under it ends up on its left
		Image canvas = new Image(display, 60, 120);
		gc = new GC(canvas);
		gc.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		gc.fillRectangle(0, 0, 60, 120);
		gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
		Point extent = gc.textExtent("Tab");
		GraphicsHelper.drawVerticalText(gc, "Tab", 0, 0, true, true);
		gc.dispose();
		data = canvas.getImageData();
		// The text's width becomes its height when drawn vertically, so column 0 is checked over
		// extent.x rows, and every pixel there must be dark.
		for (int y = 0; y < extent.x; y++) {
			assertTrue("line at row " + y, data.palette.getRGB(data.getPixel(0, y)).red < 128);
		}
		canvas.dispose();
	}

	/** Sends the events with which a selected item is drawn. */
	private void paintSelected(org.eclipse.swt.widgets.Control control, Item item) {
		// EraseItem then PaintItem with SELECTED mirrors how a selected row is drawn. The GC on
		// the shell is disposed afterwards.
		Event event = new Event();
		event.item = item;
		event.detail = SWT.SELECTED;
		event.gc = new GC(shell);
		control.notifyListeners(SWT.EraseItem, event);
		control.notifyListeners(SWT.PaintItem, event);
		event.gc.dispose();
	}

	@Test
	public void focusCellHighlightersPaintTheRowsOfViewerSubclasses() {
		// Checkbox viewers are subclasses of the plain viewers. The test has no assertions and
		// passes if both highlighters paint without throwing.
		CheckboxTableViewer table = CheckboxTableViewer.newCheckList(shell, SWT.FULL_SELECTION);
		table.setContentProvider(new ListContentProvider());
		table.setLabelProvider(new LabelProvider());
		table.setInput(Arrays.asList("row"));
		new TableViewerFocusCellHighlighter(table);
		layout();
		paintSelected(table.getTable(), table.getTable().getItem(0));

		CheckboxTreeViewer tree = new CheckboxTreeViewer(shell, SWT.FULL_SELECTION);
		tree.setContentProvider(new ListContentProvider());
		tree.setLabelProvider(new LabelProvider());
		tree.setInput(Arrays.asList("row"));
		new TreeViewerFocusCellHighlighter(tree);
		layout();
		paintSelected(tree.getTree(), tree.getTree().getItem(0));
	}
}
