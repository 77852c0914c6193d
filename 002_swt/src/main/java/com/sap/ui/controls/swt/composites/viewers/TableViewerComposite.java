/*
 * A composite that stacks a main toolbar and a right-aligned table toolbar, a collapsible filter
 * bar, a separator and a JFace table, all placed with FormLayout. The constructor loads six images
 * shared by every instance, counts live instances in refCount, then builds the controls and lays
 * them out, in that order. Typing in the filter text refreshes the viewer. Its ViewerFilter then
 * matches label text by prefix, or by substring when the text starts with "*", and search
 * listeners are notified. Table toolbar items toggle the filter bar, refresh the viewer and switch
 * the AlphabeticalSorter's sort type, and selection calls are forwarded to the table viewer.
 */
package com.sap.ui.controls.swt.composites.viewers;

import com.sap.ui.controls.swt.basic.texts.FilterText;
import com.sap.ui.controls.swt.common.AbstractComposite;
import com.sap.ui.controls.swt.enums.SortType;
import com.sap.ui.controls.swt.interfaces.IToolbarItemsProvider;
import com.sap.ui.controls.swt.internal.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Because the selection methods forward to tableViewer, the composite can be handed to anything
 * that expects an ISelectionProvider in place of the inner viewer.
 */
public class TableViewerComposite extends AbstractComposite implements
		ISelectionProvider {

	protected Composite filterComposite = null;

	protected ToolBar mainToolbar = null;

	protected ToolBar tableToolbar = null;

	protected FilterText textFilter = null;

	protected Label mainToolbarSeparator = null;

	protected Label filterToolbarSeparator = null;

	/**
	 * Set through setToolbarContributor, which passes mainToolbar to the provider straight away.
	 */
	protected IToolbarItemsProvider toolbarContributor = null;

	protected TableViewer tableViewer = null;

	protected AlphabeticalSorter alphabeticalSorter = null;

	protected IStructuredContentProvider contentProvider = null;

	protected ILabelProvider labelProvider = null;

	protected Object input = null;

	/**
	 * SWT style bits for the table; when they include SWT.CHECK a CheckboxTableViewer is built
	 * instead of a plain TableViewer.
	 */
	protected int tableStyle = 0;

	/**
	 * Read by initializeLayout during construction; at runtime setVisibleToolBarSeparator changes
	 * it.
	 */
	protected boolean isVisibleToolBarSeparator = true;

	/**
	 * These three flags are read by createTableToolbarItems in the constructor; changing them
	 * later only has effect through setTableActionsVisibility, which rebuilds the table toolbar.
	 */
	protected boolean isVisibleRefresh = false;

	protected boolean isVisibleFilter = true;

	protected boolean isVisibleSort = true;

	/**
	 * Null when the toolbar was built with isVisibleFilter false, so readers must allow for that.
	 */
	protected ToolItem itemShowFilter;

	/**
	 * When null, a table label provider's column 0 alone is matched by the filter; otherwise a row
	 * passes if any listed column matches.
	 */
	protected int[] filteredColumnIndexes = null;

	/**
	 * Holds no duplicates, because addSearchListener checks contains first.
	 */
	protected List<TreeViewerComposite.ISearchListener> searchListeners = new ArrayList<TreeViewerComposite.ISearchListener>();

	private static Image imageSortDesc = null;

	private static Image imageSortAsc = null;

	private static Image imageNoSort = null;

	private static Image imageRefresh = null;

	private static Image imageClearFilter = null;

	private static Image imageShowFilter = null;

	/**
	 * Number of live instances sharing the static images; they are created when null and disposed
	 * when this count returns to zero.
	 */
	private static int refCount = 0;

	public TableViewerComposite(Composite parent, int style, int tableStyle) {
		super(parent, style);
		this.tableStyle = tableStyle;

		// Each image is loaded only while its field is null, so only the first instance, or the
		// first one after all were disposed, reads the PNG resources beside this class onto the
		// current display.
		if (imageNoSort == null) {
			imageNoSort = new Image(Display.getCurrent(),
					TableViewerComposite.class.getResourceAsStream("NoSort.png")); //$NON-NLS-1$
		}
		if (imageSortAsc == null) {
			imageSortAsc = new Image(Display.getCurrent(),
					TableViewerComposite.class.getResourceAsStream("SortAsc.png")); //$NON-NLS-1$
		}
		if (imageSortDesc == null) {
			imageSortDesc = new Image(Display.getCurrent(),
					TableViewerComposite.class.getResourceAsStream("SortDesc.png")); //$NON-NLS-1$
		}
		if (imageRefresh == null) {
			imageRefresh = new Image(Display.getCurrent(),
					TableViewerComposite.class.getResourceAsStream("Refresh.png")); //$NON-NLS-1$
		}
		if (imageClearFilter == null) {
			imageClearFilter = new Image(Display.getCurrent(),
					TableViewerComposite.class.getResourceAsStream("Clear.png")); //$NON-NLS-1$
		}
		if (imageShowFilter == null) {
			imageShowFilter = new Image(Display.getCurrent(),
					TableViewerComposite.class.getResourceAsStream("Search.png")); //$NON-NLS-1$
		}
		refCount++;

		// Controls must exist before initializeLayout attaches FormData to them, so this order
		// cannot be swapped.
		initializeControls();
		initializeLayout();
	}

	public TableViewerComposite(Composite parent, int style) {
		// Default table style: multi-selection with both scroll bars and no check boxes.
		this(parent, style, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
	}

	@Override
	public boolean setFocus() {
		if (tableViewer != null) {
			return tableViewer.getTable().setFocus();
		} else
			return false;
	}

	@Override
	public void onDispose() {
		// With two instances, the first dispose leaves refCount at 1 and keeps the images; the
		// second brings it to 0, disposes all six and nulls them so a later constructor reloads
		// them.
		refCount--;
		if (refCount == 0) {
			imageRefresh.dispose();
			imageShowFilter.dispose();
			imageClearFilter.dispose();
			imageNoSort.dispose();
			imageSortAsc.dispose();
			imageSortDesc.dispose();

			imageRefresh = null;
			imageShowFilter = null;
			imageClearFilter = null;
			imageNoSort = null;
			imageSortAsc = null;
			imageSortDesc = null;
		}
	}

	/**
	 * Initializes all the controls
	 */
	protected void initializeControls() {
		mainToolbar = new ToolBar(this, SWT.FLAT | SWT.RIGHT);
		// Empty hook here; subclasses override createMainToolbarItems to fill the main toolbar.
		createMainToolbarItems(mainToolbar);

		tableToolbar = new ToolBar(this, SWT.FLAT);
		// The sort menu listeners built here refer to alphabeticalSorter, which is only assigned
		// further down; that works because the listeners run only on later user clicks.
		createTableToolbarItems(tableToolbar);

		// The filter text's modify listener refers to tableViewer, which is assigned just after;
		// it runs only when the text changes.
		createFilterComposite(this);

		mainToolbarSeparator = new Label(this, SWT.SEPARATOR | SWT.HORIZONTAL);

		if ((tableStyle & SWT.CHECK) == SWT.CHECK) {
			tableViewer = CheckboxTableViewer.newCheckList(this, tableStyle);
		} else {
			tableViewer = new TableViewer(this, tableStyle);
		}
		// Both the filter text and each label text are lowercased, so matching ignores case; an
		// empty filter accepts every row.
		tableViewer.addFilter(new ViewerFilter() {
			@Override
			public boolean select(Viewer viewer, Object parentElement,
					Object element) {
				String filterText = textFilter.getText().toLowerCase();
				if (filterText.length() == 0) {
					return true;
				}

				IBaseLabelProvider labelProvider = tableViewer
						.getLabelProvider();
				// Example: with filteredColumnIndexes {1, 2} and filter "ab", a row passes if the
				// text of column 1 or column 2 starts with "ab".
				if (labelProvider instanceof ITableLabelProvider) {
					if (filteredColumnIndexes == null) {
						String text = ((ITableLabelProvider) labelProvider).getColumnText(element, 0).toLowerCase();
						return isMatchingText(text, filterText);
					} else {
						for (int i = 0; i < filteredColumnIndexes.length; i++) {
							String text = ((ITableLabelProvider) labelProvider).getColumnText(
									element, filteredColumnIndexes[i]).toLowerCase();
							if (isMatchingText(text, filterText)) {
								return true;
							}
						}
						return false;
					}

				} else if (labelProvider instanceof ILabelProvider) {
					// A plain label provider has one text per element, so the column indexes are
					// ignored here.
					String text = ((ILabelProvider) labelProvider).getText(element).toLowerCase();
					return isMatchingText(text, filterText);
				}
				// Label providers of any other kind give no text to test, so every element is
				// kept.
				return true;
			}
		});

		alphabeticalSorter = new AlphabeticalSorter();
		tableViewer.setSorter(alphabeticalSorter);
	}

	/**
	 * A leading "*" means "contains the rest": "*ab" matches "cabin". Without it the text must
	 * start with the filter: "ab" matches "abc" but not "cab". A lone "*" leaves an empty
	 * substring and matches everything.
	 */
	protected boolean isMatchingText(String text, String filter) {
		if (filter.startsWith("*")) {
			return text.contains(filter.substring(1));
		} else {
			return text.startsWith(filter);
		}
	}

	/**
	 * Initializes layout of the table viewer composite
	 */
	protected void initializeLayout() {
		setLayout(new FormLayout());

		// Main Toolbar
		FormData formData = new FormData();
		formData.top = new FormAttachment(0, 0);
		formData.left = new FormAttachment(0, 2);
		// Attaching the main toolbar's right edge to the table toolbar keeps both on one top row,
		// with the table toolbar at the right.
		formData.right = new FormAttachment(tableToolbar, 0);
		mainToolbar.setLayoutData(formData);

		// Table Toolbar
		formData = new FormData();
		// Centres the table toolbar vertically on the main toolbar.
		formData.top = new FormAttachment(mainToolbar, 0, SWT.CENTER);
		formData.right = new FormAttachment(100, -2);
		tableToolbar.setLayoutData(formData);

		// Filter composite
		formData = new FormData();
		formData.top = new FormAttachment(tableToolbar, 1);
		// setVisibleFilterBar toggles this height between 0 and SWT.DEFAULT and then calls
		// layout().
		formData.height = 0; // FilterBar is hidden by default
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		filterComposite.setLayoutData(formData);

		// Toolbar/Content separator
		formData = new FormData();
		formData.top = new FormAttachment(filterComposite, 1);

		// Toolbar separator is visible by default
		if (isVisibleToolBarSeparator) {
			formData.height = SWT.DEFAULT;
		} else {
			formData.height = 0;
		}
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		mainToolbarSeparator.setLayoutData(formData);

		// Table contents
		formData = new FormData();
		// The table takes all space left below the separator, down to the bottom edge.
		formData.top = new FormAttachment(mainToolbarSeparator, 0);
		formData.bottom = new FormAttachment(100, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		tableViewer.getTable().setLayoutData(formData);
	}

	/**
	 * Create the filter composite
	 * 
	 * @param parent
	 *            the parent composite
	 */
	protected void createFilterComposite(Composite parent) {
		filterComposite = new Composite(parent, SWT.NONE);

		// Filter text control
		textFilter = new FilterText(filterComposite, SWT.BORDER);
		textFilter.setMessage(Messages.getString("CONTROL_FILTER_STRING"));
		// Each change re-runs the ViewerFilter through refresh, then reports SEARCH_IN_PROGRESS
		// with the current text.
		textFilter.getTextControl().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				tableViewer.refresh();
				fireSearchListeners(TreeViewerComposite.SearchNotification.SEARCH_IN_PROGRESS, textFilter.getText());
			}
		});

		// Separator across the top of the filter bar, with the text field placed below it with
		// small margins.
		filterToolbarSeparator = new Label(filterComposite, SWT.SEPARATOR
				| SWT.HORIZONTAL);

		filterComposite.setLayout(new FormLayout());

		FormData formData = new FormData();
		formData.top = new FormAttachment(0, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		filterToolbarSeparator.setLayoutData(formData);

		formData = new FormData();
		formData.top = new FormAttachment(filterToolbarSeparator, 2);
		formData.bottom = new FormAttachment(100, -2);
		formData.left = new FormAttachment(0, 3);
		formData.right = new FormAttachment(100, -3);
		textFilter.setLayoutData(formData);
	}

	/**
	 * Creates Table actions for the toolbar
	 * 
	 * @param tb
	 *            the event tool bar
	 */
	protected void createTableToolbarItems(final ToolBar tb) {
		if (isVisibleFilter) {
			itemShowFilter = new ToolItem(tb, SWT.CHECK);
			itemShowFilter.setToolTipText(Messages
					.getString("CONTROL_SHOW_HIDE_FILTER_BAR"));
			itemShowFilter.setImage(imageShowFilter);
			itemShowFilter.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					// Shows or hides the bar to match the toggle, focuses the text, then fires
					// SEARCH_STARTED or SEARCH_ENDED with null data.
					setVisibleFilterBar(((ToolItem) event.widget)
							.getSelection());
					textFilter.getTextControl().setFocus();
					fireSearchListeners(itemShowFilter.getSelection() ? 
							TreeViewerComposite.SearchNotification.SEARCH_STARTED : 
								TreeViewerComposite.SearchNotification.SEARCH_ENDED, null);
				}
			});
		}

		// Refresh Table Viewer
		if (isVisibleRefresh) {
			ToolItem refresh = new ToolItem(tb, SWT.PUSH);
			refresh.setToolTipText(Messages.getString("CONTROL_REFRESH"));
			refresh.setImage(imageRefresh);
			refresh.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					tableViewer.refresh();
				}
			});
		}

		if (isVisibleSort) {
			// The pop-up menu belongs to the shell, not the toolbar, and is only shown when the
			// drop-down item is selected.
			final Menu menuSort = new Menu(tb.getShell(), SWT.POP_UP);

			final ToolItem itemSort = new ToolItem(tb, SWT.DROP_DOWN);
			itemSort.setToolTipText(Messages.getString("CONTROL_SORT_DIRECTION"));
			itemSort.setImage(imageNoSort);
			itemSort.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					// Places the menu under the item: its bottom-left corner in toolbar
					// coordinates, converted to display coordinates.
					Rectangle rect = itemSort.getBounds();
					Point pt = new Point(rect.x, rect.y + rect.height);
					pt = tb.toDisplay(pt);
					menuSort.setLocation(pt.x, pt.y);
					menuSort.setVisible(true);
				}
			});

			// Each sort entry copies its image onto the drop-down item, sets the sort type, then
			// refreshes so the rows are re-sorted.
			MenuItem itemNoSort = new MenuItem(menuSort, SWT.PUSH);
			itemNoSort.setText(Messages.getString("CONTROL_SORT_NOSORT"));
			itemNoSort.setImage(imageNoSort);
			itemNoSort.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					itemSort.setImage(imageNoSort);
					alphabeticalSorter.setSortType(SortType.NONE);
					tableViewer.refresh();
				}
			});

			MenuItem itemAscending = new MenuItem(menuSort, SWT.PUSH);
			itemAscending.setText(Messages.getString("CONTROL_SORT_ASC"));
			itemAscending.setImage(imageSortAsc);
			itemAscending.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					itemSort.setImage(imageSortAsc);
					alphabeticalSorter.setSortType(SortType.ASCENDING);
					tableViewer.refresh();
				}
			});

			MenuItem itemDescending = new MenuItem(menuSort, SWT.PUSH);
			itemDescending.setText(Messages.getString("CONTROL_SORT_DESC"));
			itemDescending.setImage(imageSortDesc);
			itemDescending.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					itemSort.setImage(imageSortDesc);
					alphabeticalSorter.setSortType(SortType.DESCENDING);
					tableViewer.refresh();
				}
			});
		}
	}

	/**
	 * Creates the Actions for the toolbar Override this method to create your
	 * toolbar items
	 * 
	 * @param mainToolbar
	 *            the event tool bar
	 */
	protected void createMainToolbarItems(ToolBar mainToolbar) {
	}

	/**
	 * Each listener receives the same notification. The data argument is used only for
	 * SEARCH_IN_PROGRESS, where it is cast to String.
	 */
	protected void fireSearchListeners(TreeViewerComposite.SearchNotification n, Object data) {
		for (TreeViewerComposite.ISearchListener listener : searchListeners) {
			switch (n) {
			case SEARCH_STARTED:
				listener.searchStarted();
				break;
			case SEARCH_IN_PROGRESS:
				listener.searching((String) data);
				break;
			case SEARCH_ENDED:
				listener.searchEnded();
				break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ISelectionProvider#
	 * addSelectionChangedListener
	 * (org.eclipse.jface.viewers.ISelectionChangedListener)
	 */
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		// Listeners are registered on the inner viewer, so events carry tableViewer as their
		// source, not this composite.
		tableViewer.addSelectionChangedListener(listener);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ISelectionProvider#getSelection()
	 */
	@Override
	public IStructuredSelection getSelection() {
		// The cast rests on TableViewer returning a structured selection.
		return (IStructuredSelection) tableViewer.getSelection();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ISelectionProvider#
	 * removeSelectionChangedListener
	 * (org.eclipse.jface.viewers.ISelectionChangedListener)
	 */
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		tableViewer.removeSelectionChangedListener(listener);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ISelectionProvider#setSelection(org.eclipse.jface.viewers.ISelection)
	 */
	public void setSelection(ISelection selection) {
		tableViewer.setSelection(selection);
	}

	/** Getters **/
	public ToolBar getMainToolbar() {
		return mainToolbar;
	}

	public ToolBar getTableToolbar() {
		return tableToolbar;
	}

	/**
	 * The null check returns null when tableViewer was never set.
	 */
	public Table getTable() {
		if (tableViewer != null) {
			return tableViewer.getTable();
		} else
			return null;
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}

	public IStructuredContentProvider getContentProvider() {
		// The cast assumes the provider set on the viewer is an IStructuredContentProvider, as
		// setContentProvider requires.
		return (IStructuredContentProvider) tableViewer.getContentProvider();
	}

	public IBaseLabelProvider getLabelProvider() {
		return tableViewer.getLabelProvider();
	}

	public ViewerSorter getSorter() {
		return tableViewer.getSorter();
	}

	public Object getInput() {
		return tableViewer.getInput();
	}

	/**
	 * Returns an empty string when the filter text control has not been created.
	 */
	public String getFilterString() {
		if (textFilter != null) {
			return textFilter.getText();
		}
		return "";
	}
	
	public FilterText getFilterText() {
		return this.textFilter;
	}

	public IToolbarItemsProvider getToolbarContributor() {
		return this.toolbarContributor;
	}

	public boolean isVisibleRefresh() {
		return this.isVisibleRefresh;
	}

	public boolean isVisibleFilterBar() {
		// Reports the toggle item's checked state, not whether filterComposite is visible.
		return this.itemShowFilter.getSelection();
	}

	public boolean isVisibleToolBarSeparator() {
		return this.isVisibleToolBarSeparator;
	}

	public int[] getFilteredColumnIndexes() {
		return filteredColumnIndexes;
	}

	/** Setters **/

	public void setContentProvider(IStructuredContentProvider provider) {
		tableViewer.setContentProvider(provider);
	}

	public void setLabelProvider(IBaseLabelProvider provider) {
		tableViewer.setLabelProvider(provider);
	}

	public void setInput(Object input) {
		tableViewer.setInput(input);
	}

	public void setSorter(ViewerSorter sorter) {
		tableViewer.setSorter(sorter);
	}

	public void setSearchString(String search) {
		if (search != null) {
			// A null search is ignored; any other value replaces the filter text.
			textFilter.setText(search);
		}
	}

	public void refresh() {
		tableViewer.refresh();
	}

	public void setToolbarContributor(IToolbarItemsProvider toolbarContributor) {
		this.toolbarContributor = toolbarContributor;
		// The provider adds its items to mainToolbar at once, so each call contributes them again.
		this.toolbarContributor.contributeToToolbar(mainToolbar);
	}

	public void setTableActionsVisibility(boolean isVisibleRefresh,
			boolean isVisibleFilter, boolean isVisibleSort) {
		this.isVisibleRefresh = isVisibleRefresh;
		this.isVisibleFilter = isVisibleFilter;
		this.isVisibleSort = isVisibleSort;
		// Every current item is disposed and the set is rebuilt from the new flags; the old
		// itemShowFilter reference can stay behind in a disposed state.
		for (ToolItem item : tableToolbar.getItems()) {
			item.dispose();
		}
		createTableToolbarItems(tableToolbar);
	}

	public void setFilteredColumnIndexes(int[] filteredColumns) {
		// Stores the caller's array as is; it takes effect on the next filter pass, such as a
		// refresh.
		this.filteredColumnIndexes = filteredColumns;
	}

	public void setVisibleFilterBar(boolean visible) {
		// itemShowFilter may be null (the toggle was never built) or disposed (the toolbar was
		// rebuilt without it), so the toggle is only synced when it is live.
		if (itemShowFilter != null && !itemShowFilter.isDisposed()) {
			itemShowFilter.setSelection(visible);
		}
		// Both visibility and the FormData height change, because a hidden control with its
		// default height would still leave a gap.
		if (visible) {
			filterComposite.setVisible(true);
			((FormData) filterComposite.getLayoutData()).height = SWT.DEFAULT;
		} else {
			filterComposite.setVisible(false);
			((FormData) filterComposite.getLayoutData()).height = 0;
			// Hiding the bar also clears the filter text.
			textFilter.setText("");
		}
		// Needed so FormLayout re-reads the changed height and moves the separator and table.
		layout();
	}

	public void setVisibleToolBarSeparator(boolean visible) {
		// Stored as well, so the flag reflects the current state.
		isVisibleToolBarSeparator = visible;
		if (visible) {
			mainToolbarSeparator.setVisible(true);
			((FormData) mainToolbarSeparator.getLayoutData()).height = SWT.DEFAULT;
		} else {
			mainToolbarSeparator.setVisible(false);
			((FormData) mainToolbarSeparator.getLayoutData()).height = 0;
		}

		layout();
	}

	public void addSearchListener(TreeViewerComposite.ISearchListener listener) {
		// Adding a listener that is already present does nothing, so each is notified once per
		// event.
		if (!searchListeners.contains(listener))
			searchListeners.add(listener);
	}

	public void removeSearchListener(TreeViewerComposite.ISearchListener listener) {
		// Removing a listener that is absent does nothing.
		if (searchListeners.contains(listener))
			searchListeners.remove(listener);
	}
}
