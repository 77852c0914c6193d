package com.sap.ui.controls.swt.composites.cubeview;

import com.sap.ui.controls.swt.basic.splitters.SplitterForm;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * A grid viewer displaying hierarchies in a tree next to a table of measures,
 * acting as a grid control.
 * 
 */
public class CustomGridViewer extends Composite {

	// The content provider
	private ICustomGridContentProvider contentProvider = null;

	// The label provider
	private ILabelProvider labelProvider = null;

	// The splitter
	private SplitterForm splitterForm = null;

	// The tree viewer
	private CustomTreeViewer treeViewer = null;

	// The tree
	private CustomTree tree = null;

	// The table
	private VirtualTable table = null;

	// The scroll of the table
	private ScrollBar scroll = null;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            The parent
	 * @param style
	 *            The style, a vertical scroll bar is always added
	 */
	public CustomGridViewer(Composite parent, int style) {
		// The vertical bar is forced on because this composite, not the tree or table, does the
		// scrolling for both panes.
		super(parent, style | SWT.V_SCROLL);
		// The children are created before the layout is set, and the fill layout makes the
		// splitter take the whole area.
		initializeControls(this);
		setLayout(new FillLayout());
	}

	/**
	 * Create all necessary elements
	 * 
	 * @param parent
	 *            The parent
	 */
	protected void initializeControls(Composite parent) {
		scroll = getVerticalBar();
		scroll.setVisible(false);
		scroll.setMinimum(0);
		scroll.setIncrement(1);
		// One row per click, four rows per page step.
		scroll.setPageIncrement(4);
		scroll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The scroll selection is the index of the first tree row shown. Both panes redraw
				// so that table rows stay aligned with tree rows.
				tree.setFirstItemIndex(scroll.getSelection());
				table.redraw();
				tree.redraw();
			}
		});
		// Create the splitter
		splitterForm = new SplitterForm(parent, SWT.HORIZONTAL);
		// Create the tree viewer
		treeViewer = new CustomTreeViewer(splitterForm, SWT.NONE);
		treeViewer.setContentProvider(new ICustomTreeContentProvider() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.sap.ui.controls.swt.composites.cubeview.ICustomTreeContentProvider
			 * #getElements(java.lang.Object)
			 */
			@Override
			public Object[] getElements(Object inputElement) {
				// This delegates to the grid content provider, which must be set before the tree
				// asks for elements.
				return contentProvider.getRootMembers(inputElement);
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.sap.ui.controls.swt.composites.cubeview.ICustomTreeContentProvider
			 * #getChildren(java.lang.Object)
			 */
			@Override
			public Object[] getChildren(Object element) {
				if (element instanceof IMember) {
					return ((IMember) element).getChildren().toArray();
				}
				return new Object[0];
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.sap.ui.controls.swt.composites.cubeview.ICustomTreeContentProvider
			 * #getSiblings(java.lang.Object, int)
			 */
			@Override
			public Object[] getSiblings(Object element, int columnIndex) {
				// If we are not on the last column
				if (columnIndex < tree.getColumnsCount() - 1) {
					// Siblings of a cell come from the root members of the next hierarchy column.
					// The last column has none.
					Object data = tree.getColumn(columnIndex + 1).getData();
					return contentProvider.getRootMembers(data);
				}
				return new Object[0];
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.sap.ui.controls.swt.composites.cubeview.ICustomTreeContentProvider
			 * #hasChildren(java.lang.Object)
			 */
			@Override
			public boolean hasChildren(Object element) {
				if (element instanceof IMember) {
					return ((IMember) element).hasChildren();
				}
				return false;
			}
		});
		treeViewer.setLabelProvider(new ICustomTreeLabelProvider() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.sap.ui.controls.swt.composites.cubeview.ICustomTreeLabelProvider
			 * #getCellInfo(java.lang.Object)
			 */
			@Override
			public CellInfo getCellInfo(Object element) {
				if (element instanceof IMember) {
					IMember member = (IMember) element;
					CellInfo info = new CellInfo();
					info.setText(member.getName());
					return info;
				}
				return null;
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.sap.ui.controls.swt.composites.cubeview.ICustomTreeLabelProvider
			 * #getProperty(java.lang.Object[], int)
			 */
			@Override
			public CellInfo getProperty(Object[] elements, int index) {
				// Row properties are never supplied, so null is always returned.
				return null;
			}
		});
		// Get the tree
		tree = treeViewer.getTree();
		// No border
		tree.setBorderVisible(false);
		// Add control listener to rescale the column widths
		tree.addControlListener(new ControlAdapter() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.swt.events.ControlAdapter#controlResized(org.eclipse
			 * .swt.events.ControlEvent)
			 */
			@Override
			public void controlResized(ControlEvent e) {
				Rectangle area = tree.getClientArea();
				int initialCumulative = 0;
				for (CustomTreeColumn column : tree.getTreeColumns()) {
					initialCumulative += column.getWidth();
				}
				for (CustomTreeColumn column : tree.getTreeColumns()) {
					// Rescales each column in proportion to the tree's new client width, e.g.
					// columns 100 and 300 (sum 400) in a 200-wide area become 50 and 150. With no
					// columns nothing runs and the zero sum is never divided by. Any column at
					// width 1 or more keeps the sum positive; if all columns were 0 wide the
					// division would throw.
					column.setWidth(Math.max(1, column.getWidth() * area.width
							/ initialCumulative));
				}
				updateScrollValues();
			}
		});
		// Add listener to the tree to update the scroll if needed
		tree.addTreeListener(new CustomTreeListener() {
			@Override
			public void treeCollapsed(CustomTree tree, CustomTreeItem item) {
				// Expanding or collapsing changes the row count, so the scroll range and the table
				// rows must be refreshed.
				updateScrollValues();
				table.redraw();
			}

			@Override
			public void treeExpanded(CustomTree tree, CustomTreeItem item) {
				updateScrollValues();
				table.redraw();
			}
		});
		// Create the table
		table = new VirtualTable(splitterForm, SWT.NONE);
		// No border
		table.setBorderVisible(false);
		// Set the cell provider to the table
		table.setCellProvider(new ICellProvider() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.sap.ui.controls.swt.composites.cubeview.ICellProvider#getCellInfo
			 * (int, int)
			 */
			@Override
			public CellInfo getCellInfo(int rowIndex, int columnIndex) {
				// Row index to use. Not the row index but the first one of the
				// tree plus the row index
				int visibleRowIndex = tree.getFirstItemIndex() + rowIndex;
				// Table rows past the last tree row stay empty, since the index is offset by the
				// tree's scroll position.
				if (visibleRowIndex < tree.getRowCount()) {
					// Get the row
					CustomTreeItem[] row = tree.getRow(visibleRowIndex);
					// The current list
					List<IMember> list = new ArrayList<IMember>();
					// Run through the row
					for (CustomTreeItem item : row) {
						// If this is a valid member, add it
						if (item != null && item.getData() instanceof IMember) {
							list.add((IMember) item.getData());
						}
					}
					// Ask for the content at this position
					return contentProvider.getCellInfo(list
							.toArray(new IMember[list.size()]),
							table.getColumn(columnIndex).getData());
				}
				// No tree row at this position
				return null;
			}
		});
		// Set the weights of the splitter
		splitterForm.setWeights(new int[] { 30, 70 });
		// Show the splitter gradient
		splitterForm.setGradientVisible(true);
	}

	/**
	 * Update the scrolling values
	 */
	protected void updateScrollValues() {
		// Rows that fit fully in the table's item area, rounded down, e.g. 95 pixels at 20 per row
		// gives 4.
		int displayed = table.getItemsRect().height / table.getItemHeight();
		int total = tree.getRowCount();
		if (total > displayed) {
			if (!scroll.getVisible()) {
				scroll.setVisible(true);
			}
			// The bar's range is the row count, and the thumb covers the visible rows,
			// e.g. 10 rows with 4 shown gives a maximum of 10 and a thumb of 4.
			scroll.setMaximum(total);
			scroll.setThumb(Math.min(displayed, total));
		} else if (scroll.getVisible()) {
			scroll.setVisible(false);
			// All rows fit, so the view goes back to the first row.
			scroll.setSelection(0);
			tree.setFirstItemIndex(0);
			table.redraw();
			tree.redraw();
		}
	}

	/**
	 * @return the table
	 */
	public VirtualTable getTable() {
		return table;
	}

	/**
	 * @return the tree
	 */
	public CustomTree getTree() {
		return tree;
	}

	/**
	 * @return the treeViewer
	 */
	public CustomTreeViewer getTreeViewer() {
		return treeViewer;
	}

	/**
	 * @return the contentProvider
	 */
	public ICustomGridContentProvider getContentProvider() {
		return contentProvider;
	}

	/**
	 * @return the labelProvider
	 */
	public ILabelProvider getLabelProvider() {
		return labelProvider;
	}

	/**
	 * @param contentProvider
	 *            the contentProvider to set
	 */
	public void setContentProvider(ICustomGridContentProvider contentProvider) {
		this.contentProvider = contentProvider;
	}

	/**
	 * @param labelProvider
	 *            the labelProvider to set
	 */
	public void setLabelProvider(ILabelProvider labelProvider) {
		this.labelProvider = labelProvider;
	}

	/**
	 * Refresh the viewer
	 */
	public void refresh() {
		// Both providers are read below to build columns and labels, so a missing one fails here
		// before anything is removed.
		if (contentProvider == null) {
			throw new IllegalArgumentException(
					"The content provider must be set before refreshing");
		}
		if (labelProvider == null) {
			throw new IllegalArgumentException(
					"The label provider must be set before refreshing");
		}
		// Remove tree items
		tree.removeAllItems();
		// Remove tree columns
		tree.removeAllColumns();
		// Remove table columns
		table.removeAllColumns();
		// Get the hierarchies
		Object[] hierarchies = contentProvider.getHierarchies();
		// Get the measures
		Object[] measures = contentProvider.getMeasures();
		// The hierarchies
		for (Object hierarchy : hierarchies) {
			// Each hierarchy becomes a tree column and keeps the hierarchy as its data, which
			// getSiblings and the cell provider read back.
			CustomTreeColumn column = new CustomTreeColumn(tree, labelProvider
					.getText(hierarchy));
			column.setImage(labelProvider.getImage(hierarchy));
			column.setData(hierarchy);
		}
		// The measures
		for (Object measure : measures) {
			VirtualTableColumn column = new VirtualTableColumn(table,
					labelProvider.getText(measure));
			column.setImage(labelProvider.getImage(measure));
			column.setData(measure);
		}
		// Set the input to the first data of the hierarchies, only if there are
		// hierarchies
		if (hierarchies.length > 0) {
			// The first hierarchy is the input for the root rows. With no hierarchies the input is
			// left unchanged.
			treeViewer.setInput(hierarchies[0]);
		}
	}
}
