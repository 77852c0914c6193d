/*
 * Wraps a JFace tree viewer in a composite with two toolbars, a thin separator line and a search
 * field that either filters the tree or steps through matches. Caller-supplied actions go into the
 * action toolbar through a contributor, and the tree toolbar is rebuilt from visibility flags.
 * Whether the action toolbar has items decides the layout: with items, the search field is a
 * collapsible box toggled from the tree toolbar; without them, it stays open at the top left. The
 * search text listeners send input to doFind or doFilter depending on the current mode. The
 * toolbar icons are static and shared by all instances, which a reference count releases together.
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
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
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
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;

public class TreeViewerCompositeEx extends Composite implements
		ISelectionProvider {
	/**
	 * Holds whatever items the contributor adds. Its item count is read by the toolbar rebuild and
	 * the layout, so it must be filled before either runs.
	 */
	private ToolBar actionToolBar = null;
	/**
	 * Holds the built-in search toggle, refresh, sort, expand and collapse items, which are
	 * disposed and rebuilt on each visibility change.
	 */
	private ToolBar treeToolbar = null;
	private ViewerSearchComposite searchComposite = null;
	private SearchText searchText = null;
	private Composite separator = null;

	private IToolbarItemsProvider toolbarContributor = null;
	private TreeViewer treeViewer = null;
	private AlphabeticalSorter alphabeticalSorter = null;
	private DefaultTreeViewerFilter viewerFilter = null;
	/**
	 * SWT style bits for the tree, stored before initializeControls runs so that createTreeViewer
	 * receives them.
	 */
	private int treeStyle = 0;
	/**
	 * When true, expand all opens only the subtrees of the selected elements instead of the whole
	 * tree.
	 */
	private boolean isExpandAllDependingOnSelection = false;

	private boolean isVisibleSeparator = true;
	private boolean isVisibleRefresh = false;
	private boolean isVisibleExpandAll = true;
	private boolean isVisibleCollapseAll = true;
	private boolean isVisibleSort = true;
	private boolean isVisibleSearch = true;
	/**
	 * Open state of the collapsible search box. It has an effect only while the search toggle item
	 * exists.
	 */
	private boolean isExpandedSearch = false;
	/**
	 * Null unless the search toggle was built, which needs visible search, a contributor and a
	 * non-empty action toolbar. Several setters check for null before touching it.
	 */
	private ToolItem itemShowSearch = null;
	private ToolItem itemSortType = null;

	/**
	 * The constructor replaces this default with FIND.
	 */
	private SearchMode searchMode = SearchMode.FILTER;
	private ISearchScope searchScope = null;

	/**
	 * Pixel width given to the search composite's form data in both layout branches.
	 */
	private int searchCompositeWidth = 110;
	/**
	 * Null means every column is searched, or column 0 when the tree has no columns.
	 */
	private int[] searchColumnIndexes = null;
	/**
	 * Cached find results for the current pattern. Null means the next find must recompute them,
	 * and any text change resets it to null.
	 */
	private List<Object> foundElements = null;
	/**
	 * Index of the result that the next find will show. It wraps to zero after the last result.
	 */
	private int currentFoundElement = 0;

	/**
	 * The icons are static so all instances share one copy. Each is created only if it is still
	 * null and is released by the dispose listener of the last instance.
	 */
	private static Image imageSortDesc = null;
	private static Image imageSortAsc = null;
	private static Image imageNoSort = null;
	private static Image imageRefresh = null;
	private static Image imageExpandAll = null;
	private static Image imageCollapseAll = null;
	private static Image imageShowFind = null;
	private static Image imageShowFilter = null;
	/**
	 * Number of live instances that use the shared icons. The last dispose listener to bring it to
	 * zero disposes them.
	 */
	private static int refCount = 0;

	/**
	 * Uses a multi-selection tree with both scroll bars.
	 */
	public TreeViewerCompositeEx(Composite parent, int style) {
		this(parent, style, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
	}

	public TreeViewerCompositeEx(Composite parent, int style,
			int treeStyle) {
		super(parent, style);

		// Stored before initializeControls because that method reads it to create the tree viewer.
		this.treeStyle = treeStyle;

		if (imageNoSort == null)
			imageNoSort = new Image(Display.getCurrent(),
					TreeViewerCompositeEx.class.getResourceAsStream("NoSort.png")); //$NON-NLS-1$
		if (imageSortAsc == null)
			imageSortAsc = new Image(Display.getCurrent(),
					TreeViewerCompositeEx.class.getResourceAsStream("SortAsc.png")); //$NON-NLS-1$
		if (imageSortDesc == null)
			imageSortDesc = new Image(Display.getCurrent(),
					TreeViewerCompositeEx.class.getResourceAsStream("SortDesc.png")); //$NON-NLS-1$
		if (imageRefresh == null)
			imageRefresh = new Image(Display.getCurrent(),
					TreeViewerCompositeEx.class.getResourceAsStream("Refresh.png")); //$NON-NLS-1$
		if (imageExpandAll == null)
			imageExpandAll = new Image(Display.getCurrent(),
					TreeViewerCompositeEx.class.getResourceAsStream("ExpandAll.png")); //$NON-NLS-1$
		if (imageCollapseAll == null)
			imageCollapseAll = new Image(Display.getCurrent(),
					TreeViewerCompositeEx.class.getResourceAsStream("CollapseAll.png")); //$NON-NLS-1$
		if (imageShowFind == null)
			imageShowFind = new Image(Display.getCurrent(),
					TreeViewerCompositeEx.class.getResourceAsStream("Search.png")); //$NON-NLS-1$
		if (imageShowFilter == null)
			imageShowFilter = new Image(Display.getCurrent(),
					TableViewerCompositeEx.class.getResourceAsStream("Filter.png")); //$NON-NLS-1$

		// Counted only after the images exist, which pairs each increment with the decrement in
		// the dispose listener below.
		refCount++;
		alphabeticalSorter = new AlphabeticalSorter();
		viewerFilter = new DefaultTreeViewerFilter();

		// Controls must exist before the layout constraints attach to them, and before
		// setSearchMode uses searchText and treeViewer.
		initializeControls();
		setLayout(new FormLayout());
		updateLayoutConstraints();
		// The field starts as FILTER, so this call actually changes the mode, passes it to the
		// search text and refreshes the viewer. No contributor is set yet, so no toggle item
		// exists to update.
		setSearchMode(SearchMode.FIND); // force initialization

		this.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				refCount--; // destroy common images if needed

				// Only the last instance disposes the shared images. They are set back to null so
				// a later instance loads them again.
				if (refCount == 0) {
					imageRefresh.dispose();
					imageExpandAll.dispose();
					imageCollapseAll.dispose();
					imageShowFind.dispose();
					imageShowFilter.dispose();
					imageNoSort.dispose();
					imageSortAsc.dispose();
					imageSortDesc.dispose();

					imageRefresh = null;
					imageExpandAll = null;
					imageCollapseAll = null;
					imageShowFind = null;
					imageShowFilter = null;
					imageNoSort = null;
					imageSortAsc = null;
					imageSortDesc = null;
				}
			}
		});
	}

	@Override
	public boolean setFocus() {
		if (treeViewer != null)
			return treeViewer.getTree().setFocus();

		return false;
	}

	/**
	 * Creation order matters: both toolbars come before the search composite and the separator,
	 * and the tree viewer comes last, getting the sorter and filter that the constructor made.
	 */
	protected void initializeControls() {
		actionToolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT);
		// With no contributor at this point, this only clears the still-empty toolbar.
		updateActionToolbarItems();

		treeToolbar = new ToolBar(this, SWT.FLAT);
		// Runs before any contributor exists, so the search toggle is never created here.
		updateTreeToolbarItems();

		searchComposite = new ViewerSearchComposite(this, SWT.NONE);
		searchComposite.setRoundedBorderVisible(true);

		searchText = searchComposite.getSearchText();
		searchText.getTextControl().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Down arrow moves from the search field into the tree and selects the first
				// top-level item, if there is one.
				if (e.keyCode == SWT.ARROW_DOWN) {
					Tree tree = treeViewer.getTree();
					if (tree.getItemCount() > 0) {
						tree.select(tree.getItem(0));
						tree.setFocus();
					}
				} else if (e.keyCode == SWT.ARROW_UP) {
					setExpandedSearch(false);
					treeToolbar.setFocus();
				}
			}
		});

		searchText.getTextControl().addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				// Return commits the search in the current mode. Setting doit to false stops the
				// key from also doing its default traversal, such as pressing a default button.
				if (e.detail == SWT.TRAVERSE_RETURN) {
					if (searchMode == SearchMode.FIND)
						doFind();
					else if (searchMode == SearchMode.FILTER)
						doFilter();

					e.doit = false;
				}
			}
		});

		searchText.getTextControl().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// In filter mode the tree refilters on each keystroke unless filtering waits for a
				// commit. An empty pattern always refilters, so clearing the text brings back the
				// full tree even in commit mode.
				if (searchMode == SearchMode.FILTER) {
					if (searchText.getSearchPattern().length() == 0
							|| !searchText.isSearchOnCommit()) {
						doFilter();
					}
				} else if (searchMode == SearchMode.FIND) {
					foundElements = null;
					searchText.setSearchResults(-1, -1);
				}
			}
		});

		searchText.getImageButtonClear().addSelectionListener(
				new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						// Clearing the text fires the modify listener above, which handles
						// refiltering or resetting the find results.
						searchText.getTextControl().setText(""); //$NON-NLS-1$
					}
				});

		searchText.getImageButtonCommit().addSelectionListener(
				new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						if (searchMode == SearchMode.FIND)
							doFind();
						else if (searchMode == SearchMode.FILTER)
							doFilter();

					}
				});

		separator = new Composite(this, SWT.NONE);
		separator.setBackground(ColorScheme.getCurrent().primaryArea3Color);

		// Goes through the overridable factory so subclasses can supply their own viewer. The
		// sorter and filter are attached after the viewer is built.
		treeViewer = createTreeViewer(this, treeStyle);
		treeViewer.setSorter(alphabeticalSorter);
		treeViewer.addFilter(viewerFilter);
	}

	/**
	 * Hook for subclasses. The style comes from the constructor's treeStyle.
	 */
	protected TreeViewer createTreeViewer(Composite parent, int style) {
		return new TreeViewer(parent, style);
	}

	/**
	 * Steps through matches one at a time. The first call after a text change computes the full
	 * result list, and each later call selects the next result, wrapping around.
	 */
	protected void doFind() {
		if (foundElements == null) {
			int[] columnIndexes = searchColumnIndexes;
			// With three columns this gives indexes {0, 1, 2}; with no columns it gives {0}, so
			// the main label is still searched.
			if (columnIndexes == null) {
				// column indexes not specified
				columnIndexes = new int[Math.max(treeViewer.getTree()
						.getColumnCount(), 1)];
				for (int i = 0; i < columnIndexes.length; i++)
					columnIndexes[i] = i;
			}

			foundElements = ViewerHelper.computeSearchResults(treeViewer,
					treeViewer.getInput(), columnIndexes, searchText
							.getMatcher(), searchScope);
			currentFoundElement = 0;
		}

		// The counter shows the index of the result being shown and the total before the index
		// advances.
		searchText.setSearchResults(currentFoundElement, foundElements.size());
		// The guard skips selection when there are no results. The index then goes to 1 and is
		// reset to 0 by the check below.
		if (currentFoundElement < foundElements.size()) {
			treeViewer.reveal(foundElements.get(currentFoundElement));
			treeViewer
					.setSelection(new StructuredSelection(
							foundElements.get(currentFoundElement)));
		}

		currentFoundElement++;

		// Example with 3 results: calls show indexes 0, 1 and 2. After index 2 the counter becomes
		// 3 and is reset to 0, so the fourth call shows the first result again.
		if (currentFoundElement >= foundElements.size())
			currentFoundElement = 0;
	}

	/**
	 * Passes the current matcher to the filter and refreshes the viewer so the filter runs again
	 * on every element.
	 */
	protected void doFilter() {
		StringMatcher matcher = searchText.getMatcher();
		viewerFilter.setMatcher(matcher);

		treeViewer.refresh();

		// Expanding everything after filtering makes matches nested under collapsed parents
		// visible. With a null matcher the filter passes everything and the expansion state is
		// left as it is.
		if (matcher != null)
			treeViewer.expandAll();
	}

	/**
	 * Rebuilds the tree toolbar from scratch. Items are added in this order: search toggle,
	 * refresh, sort drop-down, expand all, collapse all. The item references are cleared first so
	 * that setters do not touch disposed items.
	 */
	protected void updateTreeToolbarItems() {
		for (ToolItem item : treeToolbar.getItems()) {
			item.dispose();
		}
		itemShowSearch = null;
		itemSortType = null;

		// search icon
		if (isVisibleSearch && toolbarContributor != null
				&& actionToolBar.getItemCount() > 0) {
			itemShowSearch = new ToolItem(treeToolbar, SWT.CHECK);
			itemShowSearch.setToolTipText(searchMode == SearchMode.FILTER ? Messages
					.getString("CONTROL_SHOW_HIDE_FILTER_BAR") //$NON-NLS-1$
					: Messages.getString("CONTROL_SHOW_HIDE_SEARCH_BAR")); //$NON-NLS-1$

			itemShowSearch.setImage(searchMode == SearchMode.FILTER ? imageShowFilter
					: imageShowFind);

			itemShowSearch.setSelection(isExpandedSearch);
			// Opening the box moves focus into the search text. Closing it clears the pattern
			// through setExpandedSearch and gives focus back to the tree.
			itemShowSearch.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					boolean isSelected = ((ToolItem) e.widget).getSelection();
					setExpandedSearch(isSelected);
					if (isSelected) {
						searchText.getTextControl().setFocus();
					} else {
						treeViewer.getTree().setFocus();
					}
				}
			});
		}

		// refresh icon
		if (isVisibleRefresh) {
			ToolItem item = new ToolItem(treeToolbar, SWT.PUSH);
			item.setToolTipText(Messages.getString("CONTROL_REFRESH")); //$NON-NLS-1$
			item.setImage(imageRefresh);

			item.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Goes through the composite's refresh, which refreshes the whole viewer.
					TreeViewerCompositeEx.this.refresh();
				}
			});
		}

		// sort icons
		if (isVisibleSort) {
			// A new pop-up menu is made on each rebuild and parented to the shell.
			final Menu menuSort = new Menu(treeToolbar.getShell(), SWT.POP_UP);

			itemSortType = new ToolItem(treeToolbar, SWT.DROP_DOWN);
			itemSortType.setToolTipText(Messages
					.getString("CONTROL_SORT_DIRECTION")); //$NON-NLS-1$
			itemSortType.setImage(getSortImage(alphabeticalSorter.getSortType()));
			// Any selection of the drop-down item, whether on the arrow or the button, opens the
			// menu just below the item. The item bounds are relative to the toolbar, so they are
			// converted to display coordinates first.
			itemSortType.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					Rectangle bounds = itemSortType.getBounds();
					Point where = new Point(bounds.x, bounds.y + bounds.height);
					where = treeToolbar.toDisplay(where);
					menuSort.setLocation(where.x, where.y);
					menuSort.setVisible(true);
				}
			});

			menuSort.addMenuListener(new MenuAdapter() {
				// The three entries are rebuilt each time the menu opens, so their check marks
				// always match the sorter's current sort type.
				public void menuShown(MenuEvent e) {
					for (MenuItem item : menuSort.getItems()) {
						item.dispose();
					}

					MenuItem item = new MenuItem(menuSort, SWT.CHECK);
					item.setText(Messages.getString("CONTROL_SORT_NOSORT")); //$NON-NLS-1$
					item.setImage(imageNoSort);
					item.setSelection(alphabeticalSorter.getSortType() == SortType.NONE);
					item.addSelectionListener(new SelectionAdapter() {
						// Each entry updates the toolbar icon and the sorter, then refreshes so
						// the viewer applies the new order.
						public void widgetSelected(SelectionEvent e) {
							itemSortType.setImage(imageNoSort);
							alphabeticalSorter.setSortType(SortType.NONE);
							treeViewer.refresh();
						}
					});

					item = new MenuItem(menuSort, SWT.CHECK);
					item.setText(Messages.getString("CONTROL_SORT_ASC")); //$NON-NLS-1$
					item.setImage(imageSortAsc);
					item.setSelection(alphabeticalSorter.getSortType() == SortType.ASCENDING);
					item.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							itemSortType.setImage(imageSortAsc);
							alphabeticalSorter.setSortType(SortType.ASCENDING);
							treeViewer.refresh();
						}
					});

					item = new MenuItem(menuSort, SWT.CHECK);
					item.setText(Messages.getString("CONTROL_SORT_DESC")); //$NON-NLS-1$
					item.setImage(imageSortDesc);
					item.setSelection(alphabeticalSorter.getSortType() == SortType.DESCENDING);
					item.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							itemSortType.setImage(imageSortDesc);
							alphabeticalSorter.setSortType(SortType.DESCENDING);
							treeViewer.refresh();
						}
					});
				}
			});
		}

		// expandAll icon
		if (isVisibleExpandAll) {
			ToolItem item = new ToolItem(treeToolbar, SWT.PUSH);
			item.setToolTipText(Messages.getString("CONTROL_EXPAND_ALL")); //$NON-NLS-1$
			item.setImage(imageExpandAll);

			item.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					IStructuredSelection selection = ((IStructuredSelection) treeViewer.getSelection());
					Object selectedElement = selection.getFirstElement();

					// An empty selection, or the flag being off, falls back to expanding the whole
					// tree. A level of -1 asks JFace to expand every level below each selected
					// element.
					if (isExpandAllDependingOnSelection && selection.size() > 0) {
						for (Object item : selection.toArray()) {
							treeViewer.expandToLevel(item, -1);
						}
					} else {
						treeViewer.expandAll();
					}

					// Expanding can push the first selected element out of view, so it is scrolled
					// back into view.
					if (selectedElement != null) {
						treeViewer.reveal(selectedElement);
					}
				}
			});
		}

		// collapseAll icon
		if (isVisibleCollapseAll) {
			ToolItem item = new ToolItem(treeToolbar, SWT.PUSH);
			item.setToolTipText(Messages.getString("CONTROL_COLLAPSE_ALL")); //$NON-NLS-1$
			item.setImage(imageCollapseAll);

			item.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					treeViewer.collapseAll();
				}
			});
		}
	}

	/**
	 * Disposes every current action item and lets the contributor fill the toolbar again. Without
	 * a contributor the toolbar is left empty.
	 */
	protected void updateActionToolbarItems() {
		ToolItem[] toolItems = actionToolBar.getItems();
		for (ToolItem toolItem : toolItems) {
			toolItem.dispose();
		}

		if (toolbarContributor != null)
			toolbarContributor.contributeToToolbar(actionToolBar);
	}

	/**
	 * Sets the FormLayout attachments. The tree toolbar sits at the top right, the separator spans
	 * the width below it, the tree fills the rest, and the search composite is placed depending on
	 * whether the action toolbar has items.
	 */
	protected void updateLayoutConstraints() {
		FormData formData = null;

		if (isVisibleSearch) {
			if (actionToolBar.getItemCount() > 0) {
				// have a toolbar; search field is shown only when expanded
				actionToolBar.setVisible(true);

				searchComposite.setVisible(isExpandedSearch);

				searchComposite.setRoundedBorderVisible(true);
				searchText.setLeftImageVisible(false);

				// align on separator (-1)
				formData = new FormData();
				// A -1 offset from the separator moves the search box up by one pixel so its
				// rounded border sits over the separator line. It is right-aligned and opens only
				// when expanded.
				formData.top = new FormAttachment(separator, -1); // move it
																	// *up*
				formData.right = new FormAttachment(100, 0);
				formData.width = getSearchCompositeWidth();
				searchComposite.setLayoutData(formData);
			} else {
				// have no toolbar, search is always expanded; use
				// simplified search
				actionToolBar.setVisible(false);

				searchComposite.setVisible(true);

				searchComposite.setRoundedBorderVisible(false);
				searchText.setLeftImageVisible(true);

				// align on top (+1)
				formData = new FormData();
				// Without action items the search field always shows, borderless with its left
				// image, one pixel in from the top left. This puts it in the same row as the
				// right-aligned tree toolbar.
				formData.top = new FormAttachment(0, 1);
				formData.left = new FormAttachment(0, 1);
				formData.width = getSearchCompositeWidth();
				searchComposite.setLayoutData(formData);
			}
		} else {
			// no search
			actionToolBar.setVisible(true);
			searchComposite.setVisible(false);
		}

		// tree toolbar
		formData = new FormData();
		formData.top = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		treeToolbar.setLayoutData(formData);

		// toolbar separator
		formData = new FormData();
		// One pixel below the tree toolbar. A height of 0 hides the line but keeps the tree
		// attached to it.
		formData.top = new FormAttachment(treeToolbar, 1);
		formData.height = isVisibleSeparator ? 1 : 0;
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		separator.setLayoutData(formData);

		// viewer
		formData = new FormData();
		formData.top = new FormAttachment(separator, 0);
		formData.bottom = new FormAttachment(100, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		treeViewer.getTree().setLayoutData(formData);
	}

	/**
	 * Maps a sort type to its shared icon. Any other value returns null, which leaves the tool
	 * item without an image.
	 */
	protected Image getSortImage(SortType sortType) {
		switch (sortType) {
		case NONE:
			return imageNoSort;
		case ASCENDING:
			return imageSortAsc;
		case DESCENDING:
			return imageSortDesc;
		default:
			return null;
		}
	}

	/**
	 * The selection provider methods all pass through to the inner tree viewer, so listeners see
	 * the viewer's own events.
	 */
	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		treeViewer.addSelectionChangedListener(listener);
	}

	@Override
	public IStructuredSelection getSelection() {
		// The cast assumes the viewer returns a structured selection.
		return (IStructuredSelection) treeViewer.getSelection();
	}

	@Override
	public void removeSelectionChangedListener(
			ISelectionChangedListener listener) {
		treeViewer.removeSelectionChangedListener(listener);
	}

	@Override
	public void setSelection(ISelection selection) {
		treeViewer.setSelection(selection);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The tree and the search text are also set explicitly to the same enabled state as the
		// composite.
		super.setEnabled(enabled);

		treeViewer.getTree().setEnabled(enabled);
		searchText.getTextControl().setEnabled(enabled);
	}

	public ToolBar getActionToolbar() {
		return actionToolBar;
	}

	public ToolBar getTreeToolbar() {
		return treeToolbar;
	}

	public Tree getTree() {
		return treeViewer.getTree();
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	public ViewerSearchComposite getSearchComposite() {
		return searchComposite;
	}

	public ITreeContentProvider getContentProvider() {
		// The cast fails if a content provider of another type was set on the viewer directly.
		return (ITreeContentProvider) treeViewer.getContentProvider();
	}

	public IBaseLabelProvider getLabelProvider() {
		return treeViewer.getLabelProvider();
	}

	public ViewerSorter getSorter() {
		return treeViewer.getSorter();
	}

	protected Object getInput() {
		return treeViewer.getInput();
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

	public boolean isVisibleCollapseAll() {
		return isVisibleCollapseAll;
	}

	public boolean isVisibleExpandAll() {
		return isVisibleExpandAll;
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

	public int[] getSearchColumnIndexes() {
		return searchColumnIndexes;
	}

	public SearchMode getSearchMode() {
		return searchMode;
	}

	public ISearchScope getSearchScope() {
		return searchScope;
	}

	public boolean isExpandAllDependingOnSelection() {
		return isExpandAllDependingOnSelection;
	}

	public boolean isFilterOnCommit() {
		return searchText.isSearchOnCommit();
	}

	public int getSearchCompositeWidth() {
		return searchCompositeWidth;
	}

	public void setContentProvider(ITreeContentProvider contentProvider) {
		treeViewer.setContentProvider(contentProvider);
	}

	public void setLabelProvider(IBaseLabelProvider labelProvider) {
		treeViewer.setLabelProvider(labelProvider);
	}

	public void setSorter(ViewerSorter sorter) {
		treeViewer.setSorter(sorter);
	}

	public void setInput(Object input) {
		treeViewer.setInput(input);
	}

	public void refresh() {
		treeViewer.refresh();
	}

	public void refresh(Object element, boolean updateLabels) {
		treeViewer.refresh(element, updateLabels);
	}

	/**
	 * The order is required: action items must be filled first, because both the tree toolbar
	 * rebuild and the layout branch on the action toolbar's item count. layout(true) then applies
	 * the new sizes.
	 */
	public void setToolbarContributor(IToolbarItemsProvider toolbarContributor) {
		this.toolbarContributor = toolbarContributor;

		updateActionToolbarItems();
		updateTreeToolbarItems();
		updateLayoutConstraints();

		layout(true);
	}

	public void setSearchColumnIndexes(int[] searchColumnIndexes) {
		this.searchColumnIndexes = searchColumnIndexes;
	}

	public void setSearchPattern(String pattern) {
		searchText.setSearchPattern(pattern);
	}

	/**
	 * Updates the search text and, if the toggle exists, its tooltip and icon. The viewer is
	 * refreshed because the filter lets every element through in FIND mode and filters only in
	 * FILTER mode.
	 */
	public void setSearchMode(SearchMode searchMode) {
		this.searchMode = searchMode;
		searchText.setSearchMode(searchMode);

		if (itemShowSearch != null) {
			if (searchMode == SearchMode.FILTER) {
				itemShowSearch.setToolTipText(Messages
						.getString("CONTROL_SHOW_HIDE_FILTER_BAR")); //$NON-NLS-1$
				itemShowSearch.setImage(imageShowFilter);
			} else {
				itemShowSearch.setToolTipText(Messages
						.getString("CONTROL_SHOW_HIDE_SEARCH_BAR")); //$NON-NLS-1$
				itemShowSearch.setImage(imageShowFind);
			}
		}

		treeViewer.refresh();
	}

	public void setSearchScope(ISearchScope searchScope) {
		this.searchScope = searchScope;
	}

	/**
	 * Without the toggle item only the flag is stored. In that layout the search box is either
	 * always shown or hidden by the layout rules.
	 */
	public void setExpandedSearch(boolean isExpandedSearch) {
		this.isExpandedSearch = isExpandedSearch;

		if (itemShowSearch != null) {
			itemShowSearch.setSelection(isExpandedSearch);
			searchComposite.setVisible(isExpandedSearch);
			// Closing the box clears the pattern. In filter-on-commit mode the filter runs here so
			// the tree shows the cleared pattern without waiting for a commit.
			if (!isExpandedSearch) {
				searchText.setSearchPattern(""); //$NON-NLS-1$
				if (isFilterOnCommit() && searchMode == SearchMode.FILTER)
					doFilter();
			}
		}
	}

	/**
	 * Each of these visibility setters rebuilds the tree toolbar and re-lays out the composite.
	 */
	public void setVisibleRefresh(boolean isVisibleRefresh) {
		this.isVisibleRefresh = isVisibleRefresh;

		updateTreeToolbarItems();
		layout(true);
	}

	public void setVisibleCollapseAll(boolean isVisibleCollapseAll) {
		this.isVisibleCollapseAll = isVisibleCollapseAll;

		updateTreeToolbarItems();
		layout(true);
	}

	public void setVisibleExpandAll(boolean isVisibleExpandAll) {
		this.isVisibleExpandAll = isVisibleExpandAll;

		updateTreeToolbarItems();
		layout(true);
	}

	public void setVisibleSort(boolean isVisibleSort) {
		this.isVisibleSort = isVisibleSort;

		updateTreeToolbarItems();
		layout(true);
	}

	/**
	 * Only the sorter and the toolbar icon change here. Unlike the sort menu handlers, this does
	 * not refresh the viewer.
	 */
	public void setSortType(SortType sortType) {
		alphabeticalSorter.setSortType(sortType);

		if (itemSortType != null) {
			itemSortType.setImage(getSortImage(sortType));
		}
	}

	/**
	 * Search visibility affects both the toggle item and the layout branch, so both are rebuilt.
	 */
	public void setVisibleSearch(boolean isVisibleSearch) {
		this.isVisibleSearch = isVisibleSearch;

		updateTreeToolbarItems();
		updateLayoutConstraints();

		layout(true);
	}

	public void setVisibleToolBarSeparator(boolean separatorVisible) {
		this.isVisibleSeparator = separatorVisible;
		updateLayoutConstraints();

		layout();
	}

	public void setFilterOnCommit(boolean searchOnCommit) {
		searchText.setSearchOnCommit(searchOnCommit);
	}

	public void setExpandAllDependingOnSelection(
			boolean isExpandAllDependingOnSelection) {
		this.isExpandAllDependingOnSelection = isExpandAllDependingOnSelection;
	}

	public void setSearchCompositeWidth(int searchCompositeWidth) {
		this.searchCompositeWidth = searchCompositeWidth;
		// The new width is written into the form data and is used on the next layout pass.
		updateLayoutConstraints();
	}

	/**
	 * Hides elements whose text does not match the search pattern but keeps every ancestor of a
	 * match. It reads the composite's search mode, scope, column indexes and providers live, so it
	 * always uses their current values.
	 */
	protected class DefaultTreeViewerFilter extends ViewerFilter {
		private StringMatcher matcher = null;

		public void setMatcher(StringMatcher matcher) {
			this.matcher = matcher;
		}

		@Override
		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			// A null matcher or FIND mode lets every element through. Find then only selects
			// matches and does not hide anything.
			if (matcher == null || searchMode == SearchMode.FIND)
				return true;

			// keep the element if any of its children is kept
			for (Object child : getContentProvider().getChildren(element)) {
				if (select(viewer, element, child))
					return true;
			}

			// elements outside the search scope are filtered
			if (searchScope != null && !searchScope.isSearched(element))
				return false;

			IBaseLabelProvider labelProvider = getLabelProvider();
			if (labelProvider instanceof ITableLabelProvider) {
				ITableLabelProvider tableLabelProvider = ((ITableLabelProvider) labelProvider);
				// With no explicit indexes, the element passes if any column's text matches. A
				// tree with no columns still has column 0 checked.
				if (searchColumnIndexes == null) {
					// column indexes not specified
					for (int i = 0; i < Math.max(treeViewer.getTree()
							.getColumnCount(), 1); i++) {
						if (matcher.match(tableLabelProvider.getColumnText(
								element, i))) {
							return true;
						}
					}
					return false;
				} else {
					// column indexes specified
					for (int i = 0; i < searchColumnIndexes.length; i++) {
						if (matcher.match(tableLabelProvider
								.getColumnText(element, searchColumnIndexes[i]))) {
							return true;
						}
					}
					return false;
				}
			} else if (labelProvider instanceof ILabelProvider) {
				ILabelProvider simpleLabelProvider = (ILabelProvider) labelProvider;
				return matcher.match(simpleLabelProvider.getText(element));
			}

			return true;
		}
	}
}
