/*
 * Wraps a JFace table viewer in a composite with a toolbar row above it: contributed action
 * buttons on the left, and on the right a toolbar with search toggle, refresh and sort drop-down,
 * then a thin separator and the table filling the rest. A search field either filters rows through
 * an internal viewer filter or, in find mode, steps through matching rows one per commit. Changes
 * to the visibility flags or contributor rebuild the table toolbar items first and then recompute
 * the form layout attachments, because the layout depends on which items exist. Toolbar icons are
 * static and shared by all instances through a reference count.
 */
package com.sap.ui.controls.swt.composites.viewers;

import com.sap.ui.controls.swt.common.ColorScheme;
import org.eclipse.core.text.StringMatcher;
import com.sap.ui.controls.swt.enums.SortType;
import com.sap.ui.controls.swt.interfaces.IToolbarItemsProvider;
import com.sap.ui.controls.swt.internal.Messages;

import java.util.List;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class TableViewerCompositeEx extends Composite implements ISelectionProvider {

	/**
	 * Holds the buttons supplied by the toolbar contributor; its item count decides both whether
	 * the search toggle exists and where the search field is placed.
	 */
	private ToolBar actionToolBar = null;

	/**
	 * Holds the built-in items (search toggle, refresh, sort drop-down), all disposed and
	 * recreated by updateTableToolbarItems.
	 */
	private ToolBar tableToolBar = null;

	private ViewerSearchComposite searchComposite = null;

	private SearchText searchText = null;

	private Composite separator = null;

	private IToolbarItemsProvider toolbarContributor = null;

	private TableViewer tableViewer = null;

	private AlphabeticalSorter alphabeticalSorter = null;

	private DefaultTableViewerFilter viewerFilter = null;

	private int tableStyle = SWT.NONE;

	private boolean isVisibleSeparator = true;

	private boolean isVisibleRefresh = false;

	private boolean isVisibleSort = true;

	private boolean isVisibleSearch = true;

	private boolean isExpandedSearch = false;

	/**
	 * Null whenever the search toggle was not created, which the setters check before touching it.
	 */
	private ToolItem itemShowSearch = null;

	/**
	 * Null when sorting is hidden; the sort menu listeners and setSortType update its icon.
	 */
	private ToolItem itemSortType = null;

	private SearchMode searchMode = SearchMode.FILTER;

	private int searchCompositeWidth = 110;

	/**
	 * Columns searched by both find and filter; null means every table column, or column 0 when
	 * the table has no columns.
	 */
	private int[] searchColumnIndexes = null;

	/**
	 * Cached find results for the current pattern; null forces doFind to recompute them, and
	 * editing the text in find mode resets it.
	 */
	private List<Object> foundElements = null;

	/**
	 * Index of the result that the next doFind call selects; it wraps to 0 after the last result.
	 */
	private int currentFoundElement = 0;

	private static Image imageSortDesc = null;

	private static Image imageSortAsc = null;

	private static Image imageNoSort = null;

	private static Image imageRefresh = null;

	private static Image imageShowFind = null;

	private static Image imageShowFilter = null;

	/**
	 * Counts live instances sharing the static images, so that only the last disposed instance
	 * releases them.
	 */
	private static int refCount = 0;

	/**
	 * Images are loaded from the class's own package through Display.getCurrent(), so construction
	 * has to happen on the UI thread. Each image is created only if a previous instance has not
	 * already done so.
	 */
	public TableViewerCompositeEx(Composite parent, int style, int tableViewerStyle) {
		super(parent, style);
		tableStyle = tableViewerStyle;

		if (imageNoSort == null) {
			imageNoSort = new Image(Display.getCurrent(), TableViewerCompositeEx.class.getResourceAsStream("NoSort.png"));
		}

		if (imageSortAsc == null) {
			imageSortAsc = new Image(Display.getCurrent(), TableViewerCompositeEx.class.getResourceAsStream("SortAsc.png"));
		}

		if (imageSortDesc == null) {
			imageSortDesc = new Image(Display.getCurrent(), TableViewerCompositeEx.class.getResourceAsStream("SortDesc.png"));
		}

		if (imageRefresh == null) {
			imageRefresh = new Image(Display.getCurrent(), TableViewerCompositeEx.class.getResourceAsStream("Refresh.png"));
		}

		if (imageShowFind == null) {
			imageShowFind = new Image(Display.getCurrent(), TableViewerCompositeEx.class.getResourceAsStream("Search.png"));
		}

		if (imageShowFilter == null) {
			imageShowFilter = new Image(Display.getCurrent(), TableViewerCompositeEx.class.getResourceAsStream("Filter.png"));
		}

		// The sorter and filter are created before initializeControls because the sort item reads
		// the sorter's type for its icon and the viewer is wired to both there.
		refCount++;
		alphabeticalSorter = new AlphabeticalSorter();
		viewerFilter = new DefaultTableViewerFilter();

		initializeControls();
		setLayout(new FormLayout());
		updateLayoutConstraints();
		// Starts in filter mode, which also refreshes the viewer.
		setSearchMode(SearchMode.FILTER);

		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// Images are released only when the count reaches zero and are reset to null, so a
				// later instance loads them again.
				refCount--;

				if (refCount == 0) {
					imageRefresh.dispose();
					imageShowFind.dispose();
					imageShowFilter.dispose();
					imageNoSort.dispose();
					imageSortAsc.dispose();
					imageSortDesc.dispose();

					imageRefresh = null;
					imageShowFind = null;
					imageShowFilter = null;
					imageNoSort = null;
					imageSortAsc = null;
					imageSortDesc = null;
				}
			}
		});
	}

	public TableViewerCompositeEx(Composite parent, int style) {
		this(parent, style, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
	}

	@Override
	public boolean setFocus() {
		if (tableViewer != null) {
			return tableViewer.getTable().setFocus();
		}

		return false;
	}

	protected void initializeControls() {
		actionToolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT);
		tableToolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT);
		// Runs before the search composite exists; this is fine because the items only use the
		// search widgets inside their listeners.
		updateTableToolbarItems();

		searchComposite = new ViewerSearchComposite(this, SWT.NONE);
		searchComposite.setRoundedBorderVisible(true);
		searchText = searchComposite.getSearchText();

		searchText.getTextControl().addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Down arrow moves from the search field into the table by selecting the first
				// row, but only when there is at least one row. Up arrow collapses the search bar
				// and hands focus to the table toolbar.
				if (e.keyCode == SWT.ARROW_DOWN) {
					Table table = tableViewer.getTable();

					if (table.getItemCount() > 0) {
						table.select(0);
						table.setFocus();
					}
				} else if (e.keyCode == SWT.ARROW_UP) {
					setExpandedSearch(false);
					tableToolBar.setFocus();
				}
			}
		});

		searchText.getTextControl().addTraverseListener(new TraverseListener() {
			@Override
			public void keyTraversed(TraverseEvent e) {
				// Return runs the current mode's search; setting doit to false cancels the
				// traversal so Return is not passed on further.
				if (e.detail == SWT.TRAVERSE_RETURN) {
					if (searchMode == SearchMode.FIND) {
						doFind();
					} else if (searchMode == SearchMode.FILTER) {
						doFilter();
					}
					e.doit = false;
				}
			}
		});

		searchText.getTextControl().addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// In filter mode the rows are filtered on every keystroke, unless filtering waits
				// for a commit. An emptied field always refilters, so clearing the text shows all
				// rows at once.
				if (searchMode == SearchMode.FILTER) {
					if ((searchText.getSearchPattern().length() == 0) || (!searchText.isSearchOnCommit())) {
						doFilter();
					}
				} else {
					// In find mode, any edit drops the cached results and clears the result
					// display, so the next commit searches with the new pattern.
					foundElements = null;
					searchText.setSearchResults(-1, -1);
				}
			}
		});

		searchText.getImageButtonClear().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				searchText.getTextControl().setText("");
			}
		});

		searchText.getImageButtonCommit().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (searchMode == SearchMode.FIND) {
					doFind();
				} else if (searchMode == SearchMode.FILTER) {
					doFilter();
				}
			}
		});

		separator = new Composite(this, SWT.NONE);
		separator.setBackground(ColorScheme.getCurrent().primaryArea3Color);
		// Built through the overridable factory so subclasses can supply their own viewer; the
		// sorter and filter are attached afterwards to whatever it returns.
		tableViewer = createTableViewer(this, tableStyle);
		tableViewer.setSorter(alphabeticalSorter);
		tableViewer.addFilter(viewerFilter);
	}

	protected TableViewer createTableViewer(Composite parent, int tableStyle) {
		return new TableViewer(parent, tableStyle);
	}

	/**
	 * Results are computed once per pattern and then walked one by one. For example, with three
	 * matches, successive calls select results 0, 1, 2 and then 0 again. With no matches, nothing
	 * is selected and the index stays at 0. The result display is updated with the index before it
	 * is advanced.
	 */
	protected void doFind() {
		if (foundElements == null) {
			int[] indexes = searchColumnIndexes;

			// If no columns were specified, we search all
			// columns
			if (indexes == null) {
				// A table without columns still has column 0 searched, because of the max with 1.
				indexes = new int[Math.max(tableViewer.getTable().getColumnCount(), 1)];

				for (int i = 0; i < indexes.length; i++) {
					indexes[i] = i;
				}
			}

			foundElements = ViewerHelper.computeSearchResults(tableViewer, tableViewer.getInput(), indexes, searchText.getMatcher(), null);
			currentFoundElement = 0;
		}

		searchText.setSearchResults(currentFoundElement, foundElements.size());

		if (currentFoundElement < foundElements.size()) {
			tableViewer.reveal(foundElements.get(currentFoundElement));
			tableViewer.setSelection(new StructuredSelection(foundElements.get(currentFoundElement)));
		}

		currentFoundElement++;

		if (currentFoundElement >= foundElements.size()) {
			currentFoundElement = 0;
		}
	}

	/**
	 * Hands the current matcher to the filter; the refresh makes the viewer run the filter's
	 * select over every element again.
	 */
	protected void doFilter() {
		viewerFilter.setMatcher(searchText.getMatcher());
		tableViewer.refresh();
	}

	protected void updateTableToolbarItems() {
		// Every item is disposed and the item fields are nulled, so the method can be called
		// repeatedly without duplicating items.
		for (ToolItem item : tableToolBar.getItems()) {
			item.dispose();
		}

		itemShowSearch = null;
		itemSortType = null;

		// The toggle exists only when search is enabled and a contributor has put at least one
		// action on the action toolbar. Without actions the search field is always shown, so no
		// toggle is needed.
		if (isVisibleSearch && (toolbarContributor != null) && (actionToolBar.getItemCount() > 0)) {
			itemShowSearch = new ToolItem(tableToolBar, SWT.CHECK);
			itemShowSearch.setToolTipText(searchMode == SearchMode.FILTER ? Messages.getString("CONTROL_SHOW_HIDE_FILTER_BAR") : Messages.getString("CONTROL_SHOW_HIDE_SEARCH_BAR"));
			itemShowSearch.setImage(searchMode == SearchMode.FILTER ? imageShowFilter : imageShowFind);
			itemShowSearch.setSelection(isExpandedSearch);
			itemShowSearch.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					boolean selection = ((ToolItem) e.widget).getSelection();
					setExpandedSearch(selection);

					if (selection) {
						searchText.getTextControl().setFocus();
					} else {
						tableViewer.getTable().setFocus();
					}
				}
			});
		}

		if (isVisibleRefresh) {
			ToolItem item = new ToolItem(tableToolBar, SWT.PUSH);
			item.setToolTipText(Messages.getString("CONTROL_REFRESH"));
			item.setImage(imageRefresh);
			item.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					refresh();
				}
			});
		}

		if (isVisibleSort) {
			// The menu is created on the shell so it can pop up outside the toolbar's bounds.
			final Menu menuSort = new Menu(tableToolBar.getShell(), SWT.POP_UP);

			itemSortType = new ToolItem(tableToolBar, SWT.DROP_DOWN);
			itemSortType.setToolTipText(Messages.getString("CONTROL_SORT_DIRECTION"));
			itemSortType.setImage(getSortImage(alphabeticalSorter.getSortType()));
			itemSortType.addListener(SWT.Selection, new Listener() {
				@Override
				public void handleEvent(Event event) {
					// Opens the menu just below the drop-down item by turning its bottom-left
					// corner into display coordinates.
					Rectangle rect = itemSortType.getBounds();
					Point pt = new Point(rect.x, rect.y + rect.height);
					pt = tableToolBar.toDisplay(pt);
					menuSort.setLocation(pt.x, pt.y);
					menuSort.setVisible(true);
				}
			});

			menuSort.addMenuListener(new MenuAdapter() {
				@Override
				public void menuShown(MenuEvent e) {
					// Menu items are rebuilt each time the menu opens, so the check marks always
					// reflect the sorter's current type, including changes made through
					// setSortType.
					for (MenuItem menuItem : menuSort.getItems()) {
						menuItem.dispose();
					}

					// No sorting
					final MenuItem itemNoSort = new MenuItem(menuSort, SWT.CHECK);
					itemNoSort.setText(Messages.getString("CONTROL_SORT_NOSORT"));
					itemNoSort.setImage(imageNoSort);
					itemNoSort.setSelection(alphabeticalSorter.getSortType() == SortType.NONE);
					itemNoSort.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							itemSortType.setImage(imageNoSort);
							alphabeticalSorter.setSortType(SortType.NONE);
							tableViewer.refresh();
						}
					});

					// Ascending sort
					final MenuItem itemSortAsc = new MenuItem(menuSort, SWT.CHECK);
					itemSortAsc.setText(Messages.getString("CONTROL_SORT_ASC"));
					itemSortAsc.setImage(imageSortAsc);
					itemSortAsc.setSelection(alphabeticalSorter.getSortType() == SortType.ASCENDING);
					itemSortAsc.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							itemSortType.setImage(imageSortAsc);
							alphabeticalSorter.setSortType(SortType.ASCENDING);
							tableViewer.refresh();
						}
					});

					// Descending sort
					final MenuItem itemSortDesc = new MenuItem(menuSort, SWT.CHECK);
					itemSortDesc.setText(Messages.getString("CONTROL_SORT_DESC"));
					itemSortDesc.setImage(imageSortDesc);
					itemSortDesc.setSelection(alphabeticalSorter.getSortType() == SortType.DESCENDING);
					itemSortDesc.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							itemSortType.setImage(imageSortDesc);
							alphabeticalSorter.setSortType(SortType.DESCENDING);
							tableViewer.refresh();
						}
					});
				}
			});
		}
	}

	/**
	 * Uses the current visibility flags and action count to place the search composite, table
	 * toolbar, separator and table. Callers must follow it with layout() for the new data to take
	 * effect.
	 */
	protected void updateLayoutConstraints() {
		FormData formData = null;

		// Only do this if we have a search tool bar
		if (isVisibleSearch) {
			// We have some action buttons
			if (actionToolBar.getItemCount() > 0) {
				// Always show the action toolbar then
				actionToolBar.setVisible(true);
				// With actions present, the search field sits at the right edge, overlapping the
				// row just above the separator (offset -1), and is visible only while expanded.
				searchComposite.setVisible(isExpandedSearch);
				searchComposite.setRoundedBorderVisible(true);
				searchText.setLeftImageVisible(false);

				// Create form data
				formData = new FormData();
				formData.top = new FormAttachment(separator, -1);
				formData.right = new FormAttachment(100, 0);
				formData.width = getSearchCompositeWidth();

				searchComposite.setLayoutData(formData);
			} else {
				// No actions, so only show the search field
				actionToolBar.setVisible(false);
				// Without actions the search field takes the action toolbar's place at the
				// top-left and is always visible.
				searchComposite.setVisible(true);
				searchComposite.setRoundedBorderVisible(false);
				searchText.setLeftImageVisible(true);

				formData = new FormData();
				formData.top = new FormAttachment(0, 1);
				formData.left = new FormAttachment(0, 1);
				formData.width = getSearchCompositeWidth();

				searchComposite.setLayoutData(formData);
			}
		} else {
			// No search, so only show the action tool bar
			actionToolBar.setVisible(true);
			searchComposite.setVisible(false);
		}

		// Layout the table tool bar
		formData = new FormData();
		formData.top = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		tableToolBar.setLayoutData(formData);

		// Layout the separator
		formData = new FormData();
		formData.top = new FormAttachment(tableToolBar, 1);
		// A hidden separator keeps its attachments but gets zero height, so the table moves up
		// directly under the toolbar.
		formData.height = isVisibleSeparator ? 1 : 0;
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		separator.setLayoutData(formData);

		// Layout the content of the table
		formData = new FormData();
		// The table fills everything below the separator, so its top edge follows the separator's
		// height.
		formData.top = new FormAttachment(separator, 0);
		formData.bottom = new FormAttachment(100, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		tableViewer.getTable().setLayoutData(formData);
	}

	/**
	 * Maps each of the three sort types to its shared icon; the result starts as null and stays
	 * null for any type not handled by the switch.
	 */
	protected Image getSortImage(SortType type) {
		Image result = null;

		switch (type) {
		case NONE:
			result = imageNoSort;
			break;
		case ASCENDING:
			result = imageSortAsc;
			break;
		case DESCENDING:
			result = imageSortDesc;
			break;
		}

		return result;
	}

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		tableViewer.addSelectionChangedListener(listener);
	}

	@Override
	public IStructuredSelection getSelection() {
		// The viewer's selection is returned as a structured selection, which is what a
		// TableViewer provides.
		return (IStructuredSelection) tableViewer.getSelection();
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		tableViewer.removeSelectionChangedListener(listener);
	}

	@Override
	public void setSelection(ISelection selection) {
		tableViewer.setSelection(selection);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The table and search text are disabled explicitly in addition to the composite itself.
		super.setEnabled(enabled);

		tableViewer.getTable().setEnabled(enabled);
		searchText.getTextControl().setEnabled(enabled);
	}

	public ToolBar getActionToolbar() {
		return actionToolBar;
	}

	public ToolBar getTableToolbar() {
		return tableToolBar;
	}

	public Table getTable() {
		return tableViewer.getTable();
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}

	public ViewerSearchComposite getSearchComposite() {
		return searchComposite;
	}

	public IStructuredContentProvider getContentProvider() {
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

	public String getSearchPattern() {
		return searchText.getSearchPattern();
	}

	public IToolbarItemsProvider getToolbarContributor() {
		return toolbarContributor;
	}

	public boolean isVisibleRefresh() {
		return isVisibleRefresh;
	}

	public boolean isVisibleSort() {
		return isVisibleSort;
	}

	public SortType getSortType() {
		return alphabeticalSorter.getSortType();
	}

	public boolean isVisibleSearch() {
		return isVisibleSearch;
	}

	public boolean isExpandedSearch() {
		return isExpandedSearch;
	}

	public boolean isVisibleToolBarSeparator() {
		return isVisibleSeparator;
	}

	public boolean isFilterOnCommit() {
		return searchText.isSearchOnCommit();
	}

	public int[] getSearchColumnIndexes() {
		return searchColumnIndexes;
	}

	public SearchMode getSearchMode() {
		return searchMode;
	}

	public int getSearchCompositeWidth() {
		return searchCompositeWidth;
	}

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

	public void refresh() {
		tableViewer.refresh();
	}

	/**
	 * Provides a toolbar contributor for the table actions. The provided items are displayed in the action toolbar.
	 */
	public void setToolbarContributor(IToolbarItemsProvider contributor) {
		toolbarContributor = contributor;

		for (ToolItem item : actionToolBar.getItems()) {
			item.dispose();
		}

		if (toolbarContributor != null) {
			toolbarContributor.contributeToToolbar(actionToolBar);
		}

		updateTableToolbarItems();
		updateLayoutConstraints();
		layout(true);
	}

	public void setSearchColumnIndexes(int[] indexes) {
		searchColumnIndexes = indexes;
	}

	public void setSearchPattern(String searchPattern) {
		searchText.setSearchPattern(searchPattern);
	}

	public void setSearchMode(SearchMode mode) {
		// Also refreshes the viewer, because the filter lets every element through in find mode,
		// so switching modes changes which rows are shown.
		searchMode = mode;
		searchText.setSearchMode(mode);

		if (itemShowSearch != null) {
			if (mode == SearchMode.FILTER) {
				itemShowSearch.setToolTipText(Messages.getString("CONTROL_SHOW_HIDE_FILTER_BAR"));
				itemShowSearch.setImage(imageShowFilter);
			} else {
				itemShowSearch.setToolTipText(Messages.getString("CONTROL_SHOW_HIDE_SEARCH_BAR"));
				itemShowSearch.setImage(imageShowFind);
			}
		}

		tableViewer.refresh();
	}

	public void setExpandedSearch(boolean searchBarVisible) {
		// The flag is stored even without a toggle item, so it applies once the toggle is created.
		// When a toggle exists, hiding the bar also clears the pattern and, if filtering waits for
		// a commit, refilters explicitly.
		isExpandedSearch = searchBarVisible;

		if (itemShowSearch != null) {
			itemShowSearch.setSelection(searchBarVisible);
			searchComposite.setVisible(searchBarVisible);

			// If the toolbar is hidden, we make sure to reset the search
			if (!searchBarVisible) {
				searchText.setSearchPattern("");

				if (isFilterOnCommit() && (searchMode == SearchMode.FILTER)) {
					doFilter();
				}
			}
		}
	}

	/**
	 * Only the table toolbar items change, so the layout constraints are left as they are.
	 */
	public void setVisibleRefresh(boolean isRefreshVisible) {
		isVisibleRefresh = isRefreshVisible;
		updateTableToolbarItems();
		layout(true);
	}

	public void setVisibleSort(boolean isSortVisible) {
		isVisibleSort = isSortVisible;
		updateTableToolbarItems();
		layout(true);
	}

	public void setSortType(SortType sortType) {
		// Only the sorter state and the drop-down icon change here; the rows are re-sorted when
		// the viewer next refreshes.
		alphabeticalSorter.setSortType(sortType);

		// Update tool bar
		if (itemSortType != null) {
			itemSortType.setImage(getSortImage(sortType));
		}
	}

	/**
	 * Both the toolbar items and the placement of the search field depend on this flag, so both
	 * are recomputed before the layout pass.
	 */
	public void setVisibleSearch(boolean isSearchVisible) {
		isVisibleSearch = isSearchVisible;
		updateTableToolbarItems();
		updateLayoutConstraints();
		layout(true);
	}

	public void setVisibleToolBarSeparator(boolean isSeparatorVisible) {
		isVisibleSeparator = isSeparatorVisible;
		updateLayoutConstraints();
		layout();
	}

	public void setFilterOnCommit(boolean filterOnCommit) {
		searchText.setSearchOnCommit(filterOnCommit);
	}

	/**
	 * Stores the width in the search composite's layout data; the new width takes effect on the
	 * next layout of this composite.
	 */
	public void setSearchCompositeWidth(int width) {
		searchCompositeWidth = width;
		updateLayoutConstraints();
	}

	/**
	 * Filters rows against the search matcher using the viewer's current label provider. A row
	 * passes if any searched column's text matches.
	 */
	protected class DefaultTableViewerFilter extends ViewerFilter {

		private StringMatcher matcher = null;

		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			// Without a matcher, or in find mode, all elements are shown
			if ((matcher == null) || (searchMode == SearchMode.FIND)) {
				return true;
			}

			IBaseLabelProvider provider = tableViewer.getLabelProvider();

			if (provider instanceof ITableLabelProvider) {
				ITableLabelProvider labelProvider = (ITableLabelProvider) provider;

				if (searchColumnIndexes == null) {
					// A table without columns is still checked on column 0, which a table label
					// provider receives as its only column.
					int itemCount = Math.max(tableViewer.getTable().getColumnCount(), 1);

					for (int i = 0; i < itemCount; i++) {
						if (matcher.match(labelProvider.getColumnText(element, i))) {
							return true;
						}
					}

					return false;
				} else {
					for (int i = 0; i < searchColumnIndexes.length; i++) {
						if (matcher.match(labelProvider.getColumnText(element, searchColumnIndexes[i]))) {
							return true;
						}
					}

					return false;
				}
			} else if (provider instanceof ILabelProvider) {
				ILabelProvider l = (ILabelProvider) provider;
				return matcher.match(l.getText(element));
			}

			// Any other kind of label provider gives no text to match, so every element passes.
			return true;
		}

		public void setMatcher(StringMatcher matcher) {
			this.matcher = matcher;
		}
	}
}
