package com.sap.ui.controls.swt.composites.panes;

import com.sap.ui.controls.swt.composites.viewers.TableViewerComposite;
import com.sap.ui.controls.swt.interfaces.IToolbarItemsProvider;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Base class for panes that host a retargetable 
 * <code>TableViewerComposite</code> on their client area.
 **/
public abstract class AbstractTableViewerPane extends AbstractPane {
	protected TableViewerComposite tableViewerComposite = null;
	protected int tableViewerStyle = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL;
	protected IStructuredContentProvider contentProvider = null;
	protected IBaseLabelProvider labelProvider = null;
	protected ViewerSorter viewerSorter = null;
	protected Object input = null;
	protected int[] filteredColumnIndexes = null;
	protected boolean isVisibleRefresh = false;
	protected boolean isVisibleSearch = true;

	/**
	 * Constructs a new AbstractTableViewerPane with the given ID, category, text
	 * and image. These arguments are given to the input properties with the
	 * corresponding name.
	 * 
	 * @param id
	 * @param category
	 * @param text
	 * @param image
	 * @see AbstractPane#AbstractPane(String, String, String, Image)
	 */
	public AbstractTableViewerPane(String id, String category, String text, Image image) {
		super(id, text, category, image);
	}

	/**
	 * Creates the contents of this pane. Most of the time this pane contains only
	 * a single control such as a Browser or Composite. The contents of
	 * this pane are not necessarily visible only after the call of this method. It
	 * may be necessary to fetch data from an external source before this pane here
	 * is computed.
	 * 
	 * @param parent
	 *            the Composite to parent the control for this pane
	 */
	@Override
	public void createControl(Composite parent) {
		// The style is read only here, so setTableViewerStyle has an effect only when called
		// before createControl.
		tableViewerComposite = new TableViewerComposite(parent, SWT.NONE, tableViewerStyle);
		// The third flag is always true; only refresh and search visibility are configurable
		// through this pane.
		tableViewerComposite.setTableActionsVisibility(isVisibleRefresh, isVisibleSearch, true);
		// Providers, sorter and input set before the control exists are stored in fields and
		// applied here; null values are skipped rather than passed on.
		if (getContentProvider() != null) {
			tableViewerComposite.setContentProvider(getContentProvider());
		}
		if (getLabelProvider() != null) {
			tableViewerComposite.setLabelProvider(getLabelProvider());
		}
		if (getSorter() != null) {
			tableViewerComposite.setSorter(getSorter());
		}

		if (getInput() != null) {
			tableViewerComposite.setInput(getInput());
		}
		// The column indexes are passed even when null, and later calls to
		// setFilteredColumnIndexes do not reach an existing composite.
		tableViewerComposite.setFilteredColumnIndexes(getFilteredColumnIndexes());
		// The contributor calls the overridable createMainToolbarItems, so subclasses add toolbar
		// items without touching the composite.
		tableViewerComposite.setToolbarContributor(new IToolbarItemsProvider() {
			public void contributeToToolbar(ToolBar toolBar) {
				createMainToolbarItems(toolBar);
			}
		});
		// The composite itself serves as the selection provider, whereas the tree pane registers
		// its inner viewer.
		setSelectionProvider(tableViewerComposite);
	}

	/**
	 * Returns the root control for this abstract viewer pane category.
	 * 
	 * @return Control
	 */
	@Override
	public Control getControl() {
		return tableViewerComposite;
	}

	/**
	 * Set the focus on the pane and its table viewer composite.
	 */
	@Override
	public void setFocus() {
		if (tableViewerComposite != null) {
			// Focus goes to the table rather than the composite so keyboard input reaches the rows
			// at once.
			tableViewerComposite.getTable().setFocus();
		}
	}

	/**
	 * Enables or disables all specific viewer pane row control widgets.
	 * 
	 * @param enabled
	 *            boolean
	 */
	public void setEnabled(boolean enabled) {
		// Before createControl this does nothing and the enabled state is not remembered for later
		// creation.
		if (tableViewerComposite != null) {
			tableViewerComposite.getMainToolbar().setEnabled(enabled);
			tableViewerComposite.getTableToolbar().setEnabled(enabled);
			tableViewerComposite.getTable().setEnabled(enabled);
		}
	}

	/**
	 * Subclasses use this method to contribute application specific operations to
	 * the main toolbar. It is registered as toolbar contributor when the pane
	 * control is created.
	 * 
	 * @param toolBar
	 *            the <code>ToolBar</code> to contribute to
	 */
	protected void createMainToolbarItems(ToolBar toolBar) {
	}

	/**
	 * Returns the table of this pane
	 * 
	 * @return Table
	 */
	public Table getTable() {
		if (tableViewerComposite != null) {
			return tableViewerComposite.getTable();
		}
		return null;
	}

	/**
	 * Returns the table viewer of this pane.
	 * 
	 * @return TableViewer
	 */
	public TableViewer getTableViewer() {
		if (tableViewerComposite != null) {
			return tableViewerComposite.getTableViewer();
		}
		return null;
	}

	/**
	 * Returns the content provider.
	 * 
	 * @return IStructuredContentProvider
	 */
	public IStructuredContentProvider getContentProvider() {
		return contentProvider;
	}

	/**
	 * Returns the label provider.
	 * 
	 * @return IBaseLabelProvider
	 */
	public IBaseLabelProvider getLabelProvider() {
		return labelProvider;
	}

	/**
	 * Returns the sorter.
	 * 
	 * @return ViewerSorter
	 */
	public ViewerSorter getSorter() {
		return viewerSorter;
	}

	/**
	 * Returns the input which is set for this viewer.
	 * 
	 * @return Object
	 */
	public Object getInput() {
		return input;
	}

	/**
	 * Get the table viewer composite.
	 * 
	 * @return TableViewerComposite
	 */
	public TableViewerComposite getTableViewerComposite() {
		return tableViewerComposite;
	}

	/**
	 * Returns the index array of all column indexes that are affected by all
	 * filter elements.
	 * 
	 * @return Array of column indexes with selected filter
	 */
	public int[] getFilteredColumnIndexes() {
		return filteredColumnIndexes;
	}

	/**
	 * Returns the Bitmask of TableViewer and Table styles for te
	 * <code>TableViewerComposite</code>.
	 * 
	 * @return styles
	 */
	public int getTableViewerStyle() {
		return tableViewerStyle;
	}

	/**
	 * Returns whether or not the 'refresh' button is visible on the toolbar. The
	 * default is false.
	 * 
	 * @return boolean
	 */
	public boolean isVisibleRefresh() {
		return isVisibleRefresh;
	}

	/**
	 * Gets whether or not the 'filter' row is visible on the viewer. The default is
	 * true.
	 * 
	 * @return isVisibleSearch
	 */
	public boolean isVisibleSearch() {
		return isVisibleSearch;
	}

	/**
	 * Specifies the content provider for the viewer.
	 * 
	 * @param contentProvider
	 *            a content provider
	 */
	public void setContentProvider(IStructuredContentProvider contentProvider) {
		this.contentProvider = contentProvider;
		// Before createControl only the field is set; createControl applies it later.
		if (tableViewerComposite != null) {
			tableViewerComposite.setContentProvider(contentProvider);
		}
	}

	/**
	 * Specifies a label provider for the viewer.
	 * 
	 * @param labelProvider
	 *            a label provider
	 */
	public void setLabelProvider(IBaseLabelProvider labelProvider) {
		this.labelProvider = labelProvider;
		if (tableViewerComposite != null) {
			tableViewerComposite.setLabelProvider(labelProvider);
		}
	}

	/**
	 * Specifies a sorter for the table viewer.
	 * 
	 * @param viewerSorter
	 *            a ViewerSorter
	 */
	public void setSorter(ViewerSorter viewerSorter) {
		// Only stored; a sorter set after createControl is not passed to an existing composite.
		this.viewerSorter = viewerSorter;
	}

	/**
	 * Specifies an input for the viewer.
	 */
	public void setInput(Object input) {
		this.input = input;
		// Null is forwarded to an existing composite here, while createControl skips a null input.
		if (tableViewerComposite != null) {
			tableViewerComposite.setInput(input);
		}
	}

	/**
	 * Sets the column indexes (start by index 0) of all columns that are affected
	 * by all filter elements.
	 * 
	 * @param filteredColumnIndexes
	 *            Indexes which can be filtered by filter expressions
	 */
	public void setFilteredColumnIndexes(int[] filteredColumnIndexes) {
		this.filteredColumnIndexes = filteredColumnIndexes;
	}

	/**
	 * Specifies the bitmask of <code>SWT.Table</code> and
	 * <code>SWT.TableViewer</code> style constants for this viewer panel.
	 * 
	 * @param tableViewerStyle
	 *            a set of <code>SWT</code> styles
	 */
	public void setTableViewerStyle(int tableViewerStyle) {
		this.tableViewerStyle = tableViewerStyle;
	}

	/**
	 * Sets whether the 'refresh' button is visible in the toolbar of this pane. By
	 * default, this is false.
	 */
	public void setVisibleRefresh(boolean isVisibleRefresh) {
		this.isVisibleRefresh = isVisibleRefresh;
	}

	/**
	 * Sets whether the 'filter' row is visible on the viewer. The default is true.
	 */
	public void setVisibleSearch(boolean isVisibleSearch) {
		this.isVisibleSearch = isVisibleSearch;
	}

	/**
	 * Whether the toolbar on the top of this viewer can be displayed or not. Has
	 * no effect.
	 * 
	 * @param visible
	 * @deprecated Use setVisibleRefresh and setVisibleSearch to control the
	 *             visibility of the toolbar items.
	 */
	@Deprecated
	public void setToolbarVisible(boolean visible) {
	}
}
