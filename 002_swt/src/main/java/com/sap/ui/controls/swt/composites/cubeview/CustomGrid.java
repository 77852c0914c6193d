/*
 * Shows a CustomTree and a VirtualTable side by side in a SplitterForm, driven by one vertical
 * scrollbar owned by the grid. Moving the bar sets the tree's first visible row. The table's cell
 * provider reads rows offset from that same index, so both panes scroll together. Resizing,
 * expanding or collapsing the tree recomputes the bar through updateScrollValues.
 */
package com.sap.ui.controls.swt.composites.cubeview;

import com.sap.ui.controls.swt.basic.splitters.SplitterForm;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ScrollBar;

public class CustomGrid extends Composite {

	private SplitterForm splitterForm = null;
	private CustomTree tree = null;
	private VirtualTable table = null;
	private ScrollBar scroll = null;
	
	public CustomGrid(Composite parent, int style) {
		// V_SCROLL is added to the caller's style so that getVerticalBar returns a bar to drive
		// both panes.
		super(parent, style | SWT.V_SCROLL);
		this.initializeControls(this);

		this.setLayout(new FillLayout());
	}

	protected void initializeControls(Composite parent) {
		this.scroll = this.getVerticalBar();
		// Hidden and disabled until updateScrollValues finds more rows than fit; one arrow step
		// moves one row, and a page moves four.
		this.scroll.setVisible(false);
		this.scroll.setEnabled(false);
		this.scroll.setMinimum(0);
		this.scroll.setIncrement(1);
		this.scroll.setPageIncrement(4);

		this.scroll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// The selection is a row index: selecting 12 makes row 12 the first row drawn in
				// both the tree and the table.
				int index = CustomGrid.this.scroll.getSelection();

				CustomGrid.this.tree.setFirstItemIndex(index);

				CustomGrid.this.table.redraw();
				CustomGrid.this.tree.redraw();
			}
		});

		this.splitterForm = new SplitterForm(parent, 256);		

		this.tree = new CustomTree(this.splitterForm, SWT.NONE);
		this.tree.addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent event) {
				Rectangle bounds = CustomGrid.this.tree.getClientArea();

				int combinedColumnWidth = 0;
				for (CustomTreeColumn column : CustomGrid.this.tree.getTreeColumns()) {
					combinedColumnWidth += column.getWidth();
				}

				for (CustomTreeColumn column : CustomGrid.this.tree.getTreeColumns()) {
					// Columns keep their proportions: widths 100 and 300 in a 200-pixel area
					// become 50 and 150, and Math.max keeps each width at least 1.
					column.setWidth(Math.max(1, (column.getWidth() * bounds.width / combinedColumnWidth)));
				}

				CustomGrid.this.updateScrollValues();
			}
		});

		// Expanding or collapsing changes the row count, so the scroll range and the table
		// contents are refreshed.
		this.tree.addTreeListener(new CustomTreeListener() {
			@Override
			public void treeCollapsed(CustomTree tree, CustomTreeItem item) {
				CustomGrid.this.updateScrollValues();
				CustomGrid.this.table.redraw();
			}

			@Override
			public void treeExpanded(CustomTree tree, CustomTreeItem item) {
				CustomGrid.this.updateScrollValues();
				CustomGrid.this.table.redraw();
			}
		});

		this.table = new VirtualTable(this.splitterForm, SWT.NONE);
		this.table.setCellProvider(new ICellProvider() {			
			@Override
			public CellInfo getCellInfo(int row, int col) {
				// row counts from the top visible line, so it is shifted by the tree's first item
				// index before the lookup.
				int index = CustomGrid.this.tree.getFirstItemIndex() + row;

				if (index < CustomGrid.this.tree.getRowCount()) {
					CustomTreeItem[] treeItems = CustomGrid.this.tree.getRows()[index];

					CellInfo cellInfo = new CellInfo();
					String text = "";
					for (CustomTreeItem treeItem : treeItems)
					{
						if (treeItem != null)
							text += treeItem.getText() + " - ";
						else
							text += "[null]" + " - ";
						
					}
					// The cell text joins the row's item texts and appends the column, e.g. items
					// 2020 and Q1 in column 3 give "2020 - Q1 - 3".
					cellInfo.setText(text + col);

					return cellInfo;
				}

				return null;
			}
		});

		this.splitterForm.setWeights((new int[] { 30, 70 }));	
		this.splitterForm.setGradientVisible(true);
	}

	protected void updateScrollValues() {
		// Integer division counts only whole rows: a 210-pixel area with 20-pixel items fits 10.
		int rowCount = this.table.getItemsRect().height / this.table.getItemHeight();

		int allRows = this.tree.getRowCount();

		if (allRows > rowCount) {
			if (!this.scroll.getVisible()) {
				this.scroll.setVisible(true);
				this.scroll.setEnabled(true);
			}

			// The maximum is the row count and the thumb is the visible row count. For
			// example, 50 rows with 20 visible give a range of 0 to 50 and a thumb of 20.
			this.scroll.setMaximum(allRows);
			this.scroll.setThumb(Math.min(rowCount, allRows));
		} 
		else {
			// When every row fits, the bar is hidden and reset to 0, and the tree is scrolled back
			// to its first row, redrawing only if it was scrolled.
			if (this.scroll.getVisible()) {
				this.scroll.setVisible(false);
				this.scroll.setEnabled(false);
			}
			this.scroll.setSelection(0);
			if (this.tree.getFirstItemIndex() != 0) {
				this.tree.setFirstItemIndex(0);
				this.table.redraw();
				this.tree.redraw();
			}
		}
	}

	public VirtualTable getTable() {
		return this.table;
	}
	
	public CustomTree getTree() {
		return this.tree;
	}
	
}
