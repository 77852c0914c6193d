/*
 * Tests build the viewer composites through their public setters, send raw SWT events to the
 * search field, and read back the rows of the underlying Table or Tree. Sorting is checked after
 * each refresh. Filter mode narrows the rows as soon as the text changes. Find mode leaves every
 * row in place and moves the selection only when Return is sent. The tree case checks that
 * ancestors of matches stay visible. The last test turns the filter bar on while some action flags
 * are off.
 */
package com.sap.ui.controls.swt.composites.viewers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.enums.SortType;
import com.sap.ui.controls.swt.jface.ListContentProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

public class ViewerCompositesTest extends SwtTestCase {

	/**
	 * Reads the item texts in display order, so a list comparison checks both which rows survive a
	 * filter and their order after a sort.
	 */
	private static List<String> rows(Table table) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < table.getItemCount(); i++) {
			rows.add(table.getItem(i).getText());
		}
		return rows;
	}

	/** Presses Return in the search field. */
	private static void commit(SearchText search) {
		// Sent straight through notifyListeners, so no real key press or keyboard focus is needed.
		Event event = new Event();
		event.detail = SWT.TRAVERSE_RETURN;
		// doit is set so listeners see a traversal that is allowed to proceed.
		event.doit = true;
		search.getTextControl().notifyListeners(SWT.Traverse, event);
	}

	@Test
	public void tableCompositeSortsFindsAndFilters() {
		TableViewerCompositeEx composite = new TableViewerCompositeEx(shell, SWT.NONE);
		composite.setContentProvider(new ListContentProvider());
		composite.setLabelProvider(new LabelProvider());
		composite.setInput(Arrays.asList("pear", "Apple", "banana", "apricot"));
		layout();
		Table table = composite.getTable();
		assertEquals(List.of("pear", "Apple", "banana", "apricot"), rows(table));
		// A sort order takes effect only on the refresh that follows it.
		composite.setSortType(SortType.ASCENDING);
		composite.refresh();
		assertEquals(List.of("Apple", "apricot", "banana", "pear"), rows(table));
		composite.setSortType(SortType.DESCENDING);
		composite.refresh();
		assertEquals(List.of("pear", "banana", "apricot", "Apple"), rows(table));

		composite.setSearchMode(SearchMode.FILTER);
		SearchText search = composite.getSearchComposite().getSearchText();
		// No refresh is needed, since filtering follows each text change. "AP" matches "apricot"
		// and "Apple" even though neither contains the capitals, so the match ignores case. The
		// two rows keep the descending order set just before.
		search.getTextControl().setText("AP");
		assertEquals(List.of("apricot", "Apple"), rows(table));
		// Empty text removes the filter, so all four rows come back.
		search.getTextControl().setText("");
		assertEquals(4, table.getItemCount());

		composite.setSearchMode(SearchMode.FIND);
		// In find mode typing leaves every row visible.
		search.getTextControl().setText("an");
		assertEquals(4, table.getItemCount());
		// "an" occurs only in "banana", so the first Return selects it.
		commit(search);
		assertEquals("banana", composite.getSelection().getFirstElement());
		// "a*" matches "Apple" and "apricot" but not "banana" or "pear", and the first Return
		// lands on "Apple".
		search.getTextControl().setText("a*");
		commit(search);
		assertEquals("Apple", composite.getSelection().getFirstElement());
		commit(search);
		// the second press moves to the next match
		assertEquals("apricot", composite.getSelection().getFirstElement());
	}

	@Test
	public void treeCompositeFilterKeepsTheParentsOfMatches() {
		TreeViewerCompositeEx composite = new TreeViewerCompositeEx(shell, SWT.NONE);
		// Two roots, "fruit" with "pear" and "plum" and "vegetable" with "leek". Every other
		// element has no children.
		composite.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return new Object[] { "fruit", "vegetable" };
			}

			public Object[] getChildren(Object parent) {
				switch ((String) parent) {
				case "fruit":
					return new Object[] { "pear", "plum" };
				case "vegetable":
					return new Object[] { "leek" };
				default:
					return new Object[0];
				}
			}

			public Object getParent(Object element) {
				// The reverse of getChildren: each child maps to its root, and the roots get null.
				return element.equals("leek") ? "vegetable" : element.equals("pear") || element.equals("plum") ? "fruit" : null;
			}

			public boolean hasChildren(Object element) {
				return getChildren(element).length > 0;
			}

			public void dispose() {
			}

			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}
		});
		composite.setLabelProvider(new LabelProvider());
		composite.setInput("food");
		composite.setSearchMode(SearchMode.FILTER);
		layout();
		Text text = find(composite.getSearchComposite(), Text.class);
		// "plu" matches only "plum". "vegetable" drops out, and "fruit" stays expanded with a
		// single child.
		text.setText("plu");
		Tree tree = composite.getTree();
		assertEquals(1, tree.getItemCount());
		TreeItem fruit = tree.getItem(0);
		assertEquals("fruit", fruit.getText());
		assertEquals(true, fruit.getExpanded());
		assertEquals(1, fruit.getItemCount());
		assertEquals("plum", fruit.getItem(0).getText());

		composite.setSearchMode(SearchMode.FIND);
		// "leek" sits one level down, under the root that the earlier filter hid.
		text.setText("leek");
		commit(composite.getSearchComposite().getSearchText());
		assertEquals("leek", composite.getSelection().getFirstElement());
	}

	@Test
	public void viewerCompositesFilterAndShowTheirFilterBarAfterTheSearchActionIsHidden() {
		TableViewerComposite table = new TableViewerComposite(shell, SWT.NONE);
		table.setTableActionsVisibility(true, false, true);
		table.setVisibleFilterBar(true);
		layout();
		assertTrue(table.getFilterText().isVisible());

		TreeViewerComposite tree = new TreeViewerComposite(shell, SWT.NONE);
		tree.setContentProvider(new ListContentProvider());
		tree.setLabelProvider(new LabelProvider());
		// String.contains is case sensitive. Empty text matches every element.
		tree.setFilter((parent, element, text) -> element.toString().contains(text));
		tree.setTreeActionsVisibility(false, false, true, true);
		tree.setInput(Arrays.asList("pear", "plum"));
		assertEquals(2, tree.getTree().getItemCount());
		tree.setVisibleFilterBar(true);
		tree.getTreeViewer().refresh();
		// The filter bar starts with empty text, so showing it and refreshing keeps both rows.
		assertEquals(2, tree.getTree().getItemCount());
	}
}
