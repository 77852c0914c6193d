/*
 * Drives the cube view widgets on the inherited shell with synthetic SWT mouse and key events and
 * checks what they report. A small in-memory Member tree feeds an anonymous content provider that
 * names each cell "member/measure", so an assertion can read back which row and column a cell came
 * from. The grid helper builds, refreshes and lays out a viewer. expandFirstRow then presses
 * across the first row until the tree grows, and arrowKey sends a bare KeyDown to a control. Each
 * test builds its own widgets.
 */
package com.sap.ui.controls.swt.composites.cubeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ScrollBar;
import org.junit.Test;

public class CubeViewTest extends SwtTestCase {

	/**
	 * Tree node for the tests. The constructor appends the node to its parent's children, so
	 * building members top down forms the hierarchy, and a null parent makes a root. getChildren
	 * hands out the live list.
	 */
	static class Member extends AbstractMember {
		final String name;
		final Member parent;
		final List<IMember> children = new ArrayList<IMember>();

		Member(String name, Member parent) {
			this.name = name;
			this.parent = parent;
			if (parent != null) {
				parent.children.add(this);
			}
		}

		public String getName() {
			return name;
		}

		public IMember getParent() {
			return parent;
		}

		public boolean hasChildren() {
			return !children.isEmpty();
		}

		public List<IMember> getChildren() {
			return children;
		}

		public int getCategorieFunction() {
			return 0;
		}
	}

	@Test
	public void gridExpandsItsTreeAndAsksItsProviderForTheCells() {
		final Member world = new Member("World", null);
		Member europe = new Member("Europe", world);
		new Member("Asia", world);
		// Measures become table columns in the order given, so before expansion only the root row
		// exists and cell (0,1) is World with Cost.
		CustomGridViewer grid = grid(world, "Sales", "Cost");
		CustomTree tree = grid.getTree();
		VirtualTable table = grid.getTable();
		assertEquals("Region", tree.getTreeColumn(0).getText());
		assertEquals(2, table.getColumnsCount());
		assertEquals(1, tree.getRowCount());
		assertEquals("World/Cost", table.getCellProvider().getCellInfo(0, 1).getText());

		// After expansion the rows are World, Europe and Asia in that order. So row 1, column 0 is
		// Europe/Sales and row 2, column 1 is Asia/Cost.
		expandFirstRow(tree);
		assertEquals(3, tree.getRowCount());
		assertTrue(tree.getItem(0).isExpanded());
		assertEquals("Europe/Sales", table.getCellProvider().getCellInfo(1, 0).getText());
		assertEquals("Asia/Cost", table.getCellProvider().getCellInfo(2, 1).getText());
		// The expected full name lists the path from the root, each name in brackets, joined by a
		// dot.
		assertEquals("[World].[Europe]", europe.getFullName());
		assertTrue(colors(paint(table)) > 2);
	}

	/** A grid over the hierarchy "Region" with the given root member and measures. */
	private CustomGridViewer grid(final IMember root, final Object... measures) {
		CustomGridViewer grid = new CustomGridViewer(shell, SWT.NONE);
		grid.setLabelProvider(new LabelProvider());
		// The provider has a single hierarchy and returns the same root whatever hierarchy it is
		// asked for. A cell is named by the last member of its position plus the measure: position
		// [World, Europe] with Sales gives Europe/Sales.
		grid.setContentProvider(new ICustomGridContentProvider() {
			public Object[] getHierarchies() {
				return new Object[] { "Region" };
			}

			public Object[] getMeasures() {
				return measures;
			}

			public IMember[] getRootMembers(Object hierarchy) {
				return new IMember[] { root };
			}

			public CellInfo getCellInfo(IMember[] position, Object measure) {
				return new CellInfo(position[position.length - 1].getName() + "/" + measure);
			}
		});
		// The viewer is refreshed and laid out before it is returned, so callers can read row
		// counts and sizes at once.
		grid.refresh();
		layout();
		return grid;
	}

	/** Presses along the first row until its expand button answers. */
	private void expandFirstRow(CustomTree tree) {
		// Presses at x 0 to 59 and y 0, 3, ..., 57. Both loops stop as soon as the row count
		// leaves 1, so the first hit expands the root and no later press can collapse it. If
		// nothing hits, the loops end after 60 * 20 = 1200 presses and the caller's row-count
		// check fails.
		for (int x = 0; x < 60 && tree.getRowCount() == 1; x++) {
			for (int y = 0; y < 60 && tree.getRowCount() == 1; y += 3) {
				mouse(tree, SWT.MouseDown, x, y);
			}
		}
	}

	@Test
	public void gridScrollsToItsLastRowAndBackToTheFirstWhenAllRowsFit() {
		Member world = new Member("World", null);
		// Fifteen children plus the root give 16 rows once the root is expanded.
		for (int i = 0; i < 15; i++) {
			new Member("m" + i, world);
		}
		CustomGridViewer grid = grid(world, "Sales");
		CustomTree tree = grid.getTree();
		VirtualTable table = grid.getTable();
		expandFirstRow(tree);
		assertEquals(16, tree.getRowCount());
		// shown is the number of whole rows that fit in the item area. It must be below 16, or the
		// bar would have nothing to scroll.
		int shown = table.getItemsRect().height / table.getItemHeight();
		assertTrue(shown < 16);

		// drag the bar to its end: the last row is the last one shown
		ScrollBar bar = grid.getVerticalBar();
		assertTrue(bar.getVisible());
		// Maximum minus thumb is the furthest position the bar can take. The Selection event is
		// sent by hand because setSelection alone notifies no listener.
		bar.setSelection(bar.getMaximum() - bar.getThumb());
		bar.notifyListeners(SWT.Selection, new Event());
		// At the end of the scroll range, the last visible row, index shown - 1, must hold the
		// last child m14.
		assertEquals("m14/Sales", table.getCellProvider().getCellInfo(shown - 1, 0).getText());

		// once every row fits, the first row is shown again; the grid counts the rows that fit
		// when its tree is resized, before its table, so the view is enlarged in two steps
		shell.setSize(400, 1000);
		layout();
		shell.setSize(400, 1010);
		layout();
		// With all 16 rows fitting, the bar is hidden and the first item index is back at 0.
		assertFalse(bar.getVisible());
		assertEquals(0, tree.getFirstItemIndex());
		assertEquals("World/Sales", table.getCellProvider().getCellInfo(0, 0).getText());
	}

	@Test
	public void gridReportsAClickOnceAndThenTheNewSelection() {
		Grid grid = new Grid(shell, SWT.NONE);
		grid.setCellInfos(new CellInfo[][] { { new CellInfo("a"), new CellInfo("b") } });
		layout();
		final List<String> calls = new ArrayList<String>();
		grid.addGridListener(new IGridListener() {
			public void cellDoubleClicked(int row, int column) {
			}

			public void cellClicked(int row, int column) {
				calls.add("clicked " + row + "," + column);
			}

			public void selectionChanged(int row, int column) {
				calls.add("selected " + row + "," + column);
			}
		});
		// The press at x 130, y 5 lands in row 0, column 1 of the laid-out grid. The listener must
		// hear the click first and then the selection change, each exactly once.
		mouse(grid, SWT.MouseDown, 130, 5);
		assertEquals(Arrays.asList("clicked 0,1", "selected 0,1"), calls);
	}

	@Test
	public void customTableTellsItsListenersOfAnArrowKeySelection() {
		CustomTable table = new CustomTable(shell, SWT.NONE);
		new CustomTableItem(table);
		new CustomTableItem(table);
		final List<Integer> selected = new ArrayList<Integer>();
		table.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> selected.add(table.getSelectionIndex())));
		// Two items: down then up must report index 1 and then index 0, one widgetSelected per
		// key.
		arrowKey(table, SWT.ARROW_DOWN);
		arrowKey(table, SWT.ARROW_UP);
		assertEquals(Arrays.asList(1, 0), selected);
	}

	@Test
	public void treeAndGridTellTheirListenersOfAnArrowKeySelection() {
		CustomTree tree = new CustomTree(shell, SWT.NONE);
		new CustomTreeColumn(tree, "Region");
		new CustomTreeItem(tree).setText("Europe");
		new CustomTreeItem(tree).setText("Asia");
		Grid grid = new Grid(shell, SWT.NONE);
		grid.setCellInfos(new CellInfo[][] { { new CellInfo("a"), new CellInfo("b") } });
		final List<Object> selected = new ArrayList<Object>();
		tree.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> selected.add(tree.getSelectionIndex())));
		grid.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> selected.add(grid.getSelectedCell())));
		arrowKey(tree, SWT.ARROW_DOWN);
		arrowKey(grid, SWT.ARROW_RIGHT);
		// The grid has one row and two columns, so Point(1, 0) holds the column in x and the row
		// in y. Arrow right therefore selects the second cell, while arrow down in the tree
		// selects item 0.
		assertEquals(Arrays.asList(0, new Point(1, 0)), selected);
	}

	/**
	 * Sends KeyDown straight to the control's listeners with only keyCode set, so no focus or real
	 * key press is needed.
	 */
	private static void arrowKey(Control control, int keyCode) {
		Event event = new Event();
		event.keyCode = keyCode;
		control.notifyListeners(SWT.KeyDown, event);
	}

	@Test
	public void treeGivesEachItemWithoutSiblingsItsOwnRow() {
		CustomTree tree = new CustomTree(shell, SWT.NONE);
		new CustomTreeColumn(tree, "Region");
		new CustomTreeColumn(tree, "Product");
		new CustomTreeItem(tree).setText("Europe");
		new CustomTreeItem(tree).setText("Asia");
		List<String> firstColumn = new ArrayList<String>();
		// Two top-level items without children must land in separate rows, and row[0] is the first
		// column's item. A null cell is kept as null, so a shared or missing row makes the list
		// comparison fail.
		for (CustomTreeItem[] row : tree.getRows()) {
			firstColumn.add(row[0] == null ? null : row[0].getText());
		}
		assertEquals(Arrays.asList("Europe", "Asia"), firstColumn);
	}
}
