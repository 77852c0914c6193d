/*
 * A composite that stacks two toolbars, a collapsible search bar, a separator and a JFace tree
 * viewer, from top to bottom. The viewer is a checkbox viewer when the tree style has SWT.CHECK,
 * and a plain one otherwise. Typing in the search bar either refreshes the viewer so that an
 * installed IFilter decides which elements stay, or, with no IFilter, recolors the tree items
 * whose text matches. Registered search listeners are told when the bar is shown, when its text
 * changes and when it is hidden. Toolbar images are static, shared by every instance and counted
 * by refCount; the constructor creates the controls first and lays them out after.
 */
package com.sap.ui.controls.swt.composites.viewers;

import com.sap.ui.controls.swt.basic.texts.FilterText;
import com.sap.ui.controls.swt.common.AbstractComposite;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.interfaces.IToolbarItemsProvider;
import com.sap.ui.controls.swt.internal.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Selection-provider calls are passed straight to the tree viewer, so listeners added here see the
 * viewer's own selection events.
 */
public class TreeViewerComposite extends AbstractComposite implements
		ISelectionProvider {

	protected Composite filterComposite = null;
	protected ToolBar mainToolbar = null;
	protected ToolBar treeToolbar = null;
	protected FilterText textFilter = null;
	protected Label mainToolbarSeparator = null;
	protected Label filterToolbarSeparator = null;
	protected IToolbarItemsProvider toolbarContributor = null;
	protected TreeViewer treeViewer = null;
	protected ITreeContentProvider contentProvider = null;
	protected ILabelProvider labelProvider = null;
	/**
	 * When non-null, the viewer filter asks this object about each element while the search bar is
	 * toggled on; when null, typing highlights matches instead of hiding elements.
	 */
	protected IFilter filter = null;
	protected Object input = null;
	/**
	 * Kept so that initializeControls, which runs inside the constructor, can choose the viewer
	 * class and pass the style on.
	 */
	protected int treeStyle = 0;
	protected boolean isExpandAllDependingOnSelection = false;
	/**
	 * Only read by initializeLayout during construction; later changes go through
	 * setVisibleToolBarSeparator.
	 */
	protected boolean isVisibleToolBarSeparator = true;
	/**
	 * These four flags are read by createTreeToolbarItems. At construction they hold their
	 * defaults (refresh off, the rest on), so changing them later needs setTreeActionsVisibility
	 * to rebuild the items.
	 */
	protected boolean isVisibleRefresh = false;
	protected boolean isVisibleSearch = true;
	protected boolean isVisibleExpandAll = true;
	protected boolean isVisibleCollapseAll = true;
	/**
	 * Check item whose selection state turns the viewer filter on; it stays null while search is
	 * hidden, and then no IFilter is ever consulted.
	 */
	protected ToolItem itemShowFilter = null;

	// all registered search listeners
	protected List<ISearchListener> searchListeners = new ArrayList<ISearchListener>();

	protected static enum SearchNotification {
		SEARCH_STARTED, SEARCH_IN_PROGRESS, SEARCH_ENDED
	}

	private static Image imageRefresh = null;
	private static Image imageExpandAll = null;
	private static Image imageCollapseAll = null;
	private static Image imageClearSearch = null;
	private static Image imageShowSearch = null;
	/**
	 * Number of live instances sharing the static images; the images are freed when it drops back
	 * to zero.
	 */
	private static int refCount = 0;

	public TreeViewerComposite(Composite parent, int style) {
		this(parent, style, SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
	}

	/**
	 * @param parent
	 * @param style
	 * @param treeStyle
	 *            style of the tree; with SWT.CHECK a checkbox tree is created
	 */
	public TreeViewerComposite(Composite parent, int style, int treeStyle) {
		super(parent, style);

		this.treeStyle = treeStyle;

		// Each image is created only if absent, so only the first instance loads them.
		// Display.getCurrent() needs the calling thread to be the UI thread.
		if (imageRefresh == null) {
			imageRefresh = new Image(Display.getCurrent(),
					TreeViewerComposite.class.getResourceAsStream("Refresh.png")); //$NON-NLS-1$
		}
		if (imageExpandAll == null) {
			imageExpandAll = new Image(Display.getCurrent(),
					TreeViewerComposite.class.getResourceAsStream("ExpandAll.png")); //$NON-NLS-1$
		}
		if (imageCollapseAll == null) {
			imageCollapseAll = new Image(Display.getCurrent(),
					TreeViewerComposite.class.getResourceAsStream("CollapseAll.png")); //$NON-NLS-1$
		}
		if (imageClearSearch == null) {
			imageClearSearch = new Image(Display.getCurrent(),
					TreeViewerComposite.class.getResourceAsStream("Clear.png")); //$NON-NLS-1$
		}
		if (imageShowSearch == null) {
			imageShowSearch = new Image(Display.getCurrent(),
					TreeViewerComposite.class.getResourceAsStream("Search.png")); //$NON-NLS-1$
		}

		// Must balance the decrement in onDispose, or the shared images are freed too early or
		// never.
		refCount++;

		// Controls must exist before initializeLayout, because the form attachments refer to them.
		initializeControls();
		initializeLayout();
	}

	public boolean setFocus() {
		// Focus goes to the tree widget rather than the composite; false is returned if no viewer
		// exists yet.
		if (treeViewer != null) {
			return treeViewer.getTree().setFocus();
		}
		return false;
	}

	public void onDispose() {
		refCount--;

		// Only the last instance disposes the five images. Nulling them lets a later instance
		// recreate them in its constructor.
		if (refCount == 0) {
			imageRefresh.dispose();
			imageExpandAll.dispose();
			imageCollapseAll.dispose();
			imageShowSearch.dispose();
			imageClearSearch.dispose();

			imageRefresh = null;
			imageExpandAll = null;
			imageCollapseAll = null;
			imageShowSearch = null;
			imageClearSearch = null;
		}
	}

	protected void initializeControls() {
		mainToolbar = new ToolBar(this, SWT.FLAT | SWT.RIGHT);
		// Hook for subclasses; in this class it adds nothing, so the main toolbar stays empty
		// unless a subclass or a toolbar contributor fills it.
		createMainToolbarItems(mainToolbar);

		treeToolbar = new ToolBar(this, SWT.FLAT);
		createTreeToolbarItems(treeToolbar);

		// create composite for the filter
		createFilterComposite(this);

		mainToolbarSeparator = new Label(this, SWT.SEPARATOR | SWT.HORIZONTAL);

		// Bit test on the style mask: for example SWT.CHECK | SWT.MULTI keeps the CHECK bit and
		// gives a CheckboxTreeViewer, while the default H_SCROLL | V_SCROLL | MULTI gives a plain
		// TreeViewer.
		if ((treeStyle & SWT.CHECK) == SWT.CHECK) {
			treeViewer = new CheckboxTreeViewer(this, treeStyle);
		} else {
			treeViewer = new TreeViewer(this, treeStyle);
		}

		// A single viewer filter is installed for the viewer's lifetime. It passes every element
		// unless an IFilter is set and the search toggle exists and is checked; the text is
		// lowercased first, so typing "Abc" reaches the IFilter as "abc".
		treeViewer.addFilter(new ViewerFilter() {
			public boolean select(Viewer viewer, Object parentElement,
					Object element) {
				if (filter != null && itemShowFilter != null && itemShowFilter.getSelection()) {
					return filter.select(parentElement, element, textFilter
							.getText().toLowerCase());
				} else {
					return true;
				}
			}
		});
	}

	protected void initializeLayout() {
		// layout of the composite
		FormLayout layout = new FormLayout();
		// The layout stacks the toolbar row, the filter bar, the separator and the tree, each
		// attached to the bottom of the one above.
		setLayout(layout);

		// main toolbar layout
		FormData data = new FormData();
		data.top = new FormAttachment(0, 0);
		data.left = new FormAttachment(0, 2);
		// Attaching the main toolbar's right edge to the tree toolbar makes it fill whatever width
		// the right-aligned tree toolbar leaves.
		data.right = new FormAttachment(treeToolbar, 0);
		mainToolbar.setLayoutData(data);

		// tree toolbar layout
		FormData data1 = new FormData();
		// Centers the tree toolbar vertically on the main toolbar, so both share one row.
		data1.top = new FormAttachment(mainToolbar, 0, SWT.CENTER);
		data1.right = new FormAttachment(100, -2);
		treeToolbar.setLayoutData(data1);

		FormData data2 = new FormData();
		// The filter bar starts collapsed with height 0 and is never hidden by setVisible here;
		// setVisibleFilterBar later switches the height between 0 and SWT.DEFAULT.
		data2.top = new FormAttachment(treeToolbar, 1);
		// initial height should be 0
		data2.height = 0;
		data2.left = new FormAttachment(0, 0);
		data2.right = new FormAttachment(100, 0);
		filterComposite.setLayoutData(data2);

		// main toolbar separator layout
		FormData data3 = new FormData();
		data3.top = new FormAttachment(filterComposite, 1);
		// A height of 0 collapses the separator, while SWT.DEFAULT uses its preferred height.
		if (isVisibleToolBarSeparator) {
			data3.height = SWT.DEFAULT;
		} else {
			data3.height = 0;
		}
		data3.left = new FormAttachment(0, 0);
		data3.right = new FormAttachment(100, 0);
		mainToolbarSeparator.setLayoutData(data3);

		FormData data4 = new FormData();
		data4.top = new FormAttachment(mainToolbarSeparator, 0);
		// The tree takes all space left below the separator, so collapsing the filter bar or the
		// separator gives the tree more room.
		data4.bottom = new FormAttachment(100, 0);
		data4.left = new FormAttachment(0, 0);
		data4.right = new FormAttachment(100, 0);
		treeViewer.getTree().setLayoutData(data4);
	}

	protected void createFilterComposite(Composite parent) {
		// create composite for the filter
		filterComposite = new Composite(parent, SWT.NULL);
		textFilter = new FilterText(filterComposite, SWT.BORDER);
		textFilter.setMessage(Messages.getString("CONTROL_SEARCH_STRING"));
		// With an IFilter set, refresh re-runs the viewer filter on the new text; without one,
		// matching items are recolored. In both cases listeners then get the current text as an
		// in-progress notification.
		textFilter.getTextControl().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (filter != null) {
					treeViewer.refresh();
				} else {
					String searchString = textFilter.getText();
					highlightText(searchString);
				}
				fireSearchListeners(SearchNotification.SEARCH_IN_PROGRESS,
						textFilter.getText());
			}
		});
		// create a separator
		filterToolbarSeparator = new Label(filterComposite, SWT.SEPARATOR
				| SWT.HORIZONTAL);

		FormLayout layout = new FormLayout();
		filterComposite.setLayout(layout);

		// layout of the filter toolbar separator
		FormData data1 = new FormData();
		data1.top = new FormAttachment(0, 0);
		data1.left = new FormAttachment(0, 0);
		data1.right = new FormAttachment(100, 0);
		filterToolbarSeparator.setLayoutData(data1);

		// layout of the filter
		FormData data = new FormData();
		// The text field sits 2 pixels below the bar's own separator, inset 3 pixels at the sides
		// and 2 at the bottom.
		data.top = new FormAttachment(filterToolbarSeparator, 2);
		data.bottom = new FormAttachment(100, -2);
		data.left = new FormAttachment(0, 3);
		data.right = new FormAttachment(100, -3);
		textFilter.setLayoutData(data);

	}

	protected void createTreeToolbarItems(ToolBar toolbar) {
		// show/hide filter
		if (isVisibleSearch) {
			// A CHECK tool item keeps a pressed state, which setVisibleFilterBar and the viewer
			// filter both read.
			itemShowFilter = new ToolItem(toolbar, SWT.CHECK);
			itemShowFilter.setToolTipText(Messages
					.getString("CONTROL_SHOW_HIDE_SEARCH_BAR"));
			itemShowFilter.setImage(imageShowSearch);
			itemShowFilter.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Showing the bar and focusing the text come before the notification, so
					// listeners see the bar already in its new state; started and ended carry no
					// text.
					setVisibleFilterBar(itemShowFilter.getSelection());
					textFilter.getTextControl().setFocus();

					fireSearchListeners(itemShowFilter.getSelection() ? SearchNotification.SEARCH_STARTED
							: SearchNotification.SEARCH_ENDED, null);
				}
			});
		}

		// refresh
		if (isVisibleRefresh) {
			ToolItem itemRefresh = new ToolItem(toolbar, SWT.PUSH);
			itemRefresh.setToolTipText(Messages.getString("CONTROL_REFRESH"));
			itemRefresh.setImage(imageRefresh);
			itemRefresh.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					refresh();
				}
			});
		}

		// expand all
		if (isVisibleExpandAll) {
			ToolItem itemExpandAll = new ToolItem(toolbar, SWT.PUSH);
			itemExpandAll.setToolTipText(Messages
					.getString("CONTROL_EXPAND_ALL"));
			itemExpandAll.setImage(imageExpandAll);
			itemExpandAll.addSelectionListener(new SelectionAdapter() {
				@SuppressWarnings("unchecked")
				public void widgetSelected(SelectionEvent e) {
					// The cast assumes the viewer reports a structured selection.
					IStructuredSelection selection = (IStructuredSelection) treeViewer
							.getSelection();
					Object firstElement = selection.getFirstElement();

					// With the flag set and at least one element selected, only the full subtrees
					// under the selected elements open; otherwise the whole tree expands.
					// Revealing the first selected element afterwards scrolls it back into view.
					if (isExpandAllDependingOnSelection && selection.size() > 0) {
						for (Object object : selection.toArray()) {
							treeViewer.expandToLevel(object,
									AbstractTreeViewer.ALL_LEVELS);
						}
					} else {
						treeViewer.expandAll();
					}

					if (firstElement != null) {
						treeViewer.reveal(firstElement);
					}
				}
			});
		}

		// collapse all
		if (isVisibleCollapseAll) {
			ToolItem itemCollapseAll = new ToolItem(toolbar, SWT.PUSH);
			itemCollapseAll.setToolTipText(Messages
					.getString("CONTROL_COLLAPSE_ALL"));
			itemCollapseAll.setImage(imageCollapseAll);
			itemCollapseAll.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					treeViewer.collapseAll();
				}
			});
		}
	}

	protected void createMainToolbarItems(ToolBar toolbar) {

	}

	protected void highlightText(String searchString) {
		// Lowercased once here, so highlightTreeItem only has to lowercase each item's text.
		searchString = searchString.toLowerCase();
		for (TreeItem treeItem : treeViewer.getTree().getItems()) {
			highlightTreeItem(treeItem, searchString);
		}
	}

	protected void highlightTreeItem(TreeItem treeItem, String searchString) {
		boolean isHighlighted = false;
		// if there is a search string, then try to highlight it
		if (searchString.length() != 0 && !searchString.equals("*")) {
			String itemText = treeItem.getText();
			itemText = itemText.toLowerCase();

			// if the search string is started with star (*), the highlight all
			// matches to the search string
			if (searchString.startsWith("*")) {
				isHighlighted = itemText.contains(searchString.substring(1));
			} else {
				// highlight all items starts with the search string
				isHighlighted = itemText.startsWith(searchString);
			}
		}
		// Null restores the default colors, so every visited item is reset and not only the newly
		// matching ones.
		treeItem.setBackground(isHighlighted ? Colors.DarkGray : null);
		treeItem.setForeground(isHighlighted ? Colors.White : null);

		// The recursion only reaches TreeItems that already exist in the widget, starting from the
		// roots that highlightText passes in.
		for (TreeItem child : treeItem.getItems()) {
			highlightTreeItem(child, searchString);
		}
	}

	protected void fireSearchListeners(SearchNotification notification,
			Object userObject) {
		// Each registered listener gets one call matching the notification. The payload is cast to
		// String only for the in-progress case, the one that carries the search text.
		for (ISearchListener listener : searchListeners) {
			switch (notification) {
			case SEARCH_STARTED:
				listener.searchStarted();
				break;
			case SEARCH_IN_PROGRESS:
				listener.searching((String) userObject);
				break;
			case SEARCH_ENDED:
				listener.searchEnded();
				break;
			}
		}
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		treeViewer.addSelectionChangedListener(listener);
	}

	public IStructuredSelection getSelection() {
		// Relies on the viewer returning a structured selection, as JFace structured viewers do.
		return (IStructuredSelection) treeViewer.getSelection();
	}

	public void removeSelectionChangedListener(
			ISelectionChangedListener listener) {
		treeViewer.removeSelectionChangedListener(listener);
	}

	public void setSelection(ISelection selection) {
		treeViewer.setSelection(selection);
	}

	public ToolBar getMainToolbar() {
		return mainToolbar;
	}

	public ToolBar getTreeToolbar() {
		return treeToolbar;
	}

	public Tree getTree() {
		// Unlike most accessors here, this one tolerates a missing viewer and returns null.
		return treeViewer != null ? treeViewer.getTree() : null;
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	public ITreeContentProvider getContentProvider() {
		return ((ITreeContentProvider) treeViewer.getContentProvider());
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

	public String getSearchString() {
		// Returns the raw, not lowercased, text of the search field.
		return textFilter != null ? textFilter.getText() : null;
	}

	public IToolbarItemsProvider getToolbarContributor() {
		return toolbarContributor;
	}

	public boolean isVisibleRefresh() {
		return isVisibleRefresh;
	}

	public boolean isVisibleSearch() {
		return isVisibleSearch;
	}

	public boolean isVisibleCollapseAll() {
		return isVisibleCollapseAll;
	}

	public boolean isVisibleExpandAll() {
		return isVisibleExpandAll;
	}

	public boolean isExpandAllDependingOnSelection() {
		return isExpandAllDependingOnSelection;
	}

	public boolean isVisibleToolBarSeparator() {
		return isVisibleToolBarSeparator;
	}

	public void setContentProvider(ITreeContentProvider contentProvider) {
		treeViewer.setContentProvider(contentProvider);
	}

	public void setFilter(IFilter filter) {
		// Only stores the IFilter; it takes effect at the next refresh or the next change to the
		// search text.
		this.filter = filter;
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

	public void setSearchString(String searchString) {
		// Null is ignored and leaves the current text in place.
		if (searchString != null) {
			textFilter.setText(searchString);
		}
	}

	/**
	 * Sets the toolbar contributor (main toolbar at top of the composite)
	 * 
	 * @param toolbarContributor
	 */
	public void setToolbarContributor(IToolbarItemsProvider toolbarContributor) {
		this.toolbarContributor = toolbarContributor;
		// The contributor is used at once to fill the main toolbar, so it must not be null.
		toolbarContributor.contributeToToolbar(mainToolbar);
	}

	/**
	 * Manipulate the toolbar (tree toolbar at top of the composite)<br>
	 * Currently existing actions are removed!
	 * 
	 * @param isVisibleRefresh
	 * @param isVisibleSearch
	 * @param isVisibleCollapseAll
	 * @param isVisibleExpandAll
	 */
	public void setTreeActionsVisibility(boolean isVisibleRefresh,
			boolean isVisibleSearch, boolean isVisibleCollapseAll,
			boolean isVisibleExpandAll) {
		// The flags are stored before rebuilding because createTreeToolbarItems reads them.
		this.isVisibleRefresh = isVisibleRefresh;
		this.isVisibleSearch = isVisibleSearch;
		this.isVisibleCollapseAll = isVisibleCollapseAll;
		this.isVisibleExpandAll = isVisibleExpandAll;

		// remove any existing tree actions
		for (ToolItem item : treeToolbar.getItems()) {
			item.dispose();
		}
		itemShowFilter = null;

		// establish the tree actions/ toolbar
		createTreeToolbarItems(treeToolbar);
	}

	public void setExpandAllDependingOnSelection(
			boolean isExpandAllDependingOnSelection) {
		this.isExpandAllDependingOnSelection = isExpandAllDependingOnSelection;
	}

	/**
	 * The search item, if there is one, follows the bar; it is null when search visibility is off.
	 */
	public void setVisibleFilterBar(boolean isVisible) {
		// Keeps the toggle's pressed state in line when the bar is shown or hidden from code
		// instead of by a click.
		if (itemShowFilter != null) {
			itemShowFilter.setSelection(isVisible);
		}

		if (isVisible) {
			// Visibility and the form height are changed together, because a hidden control with a
			// non-zero height would still take up space. layout() then applies the new height.
			filterComposite.setVisible(true);
			((FormData) filterComposite.getLayoutData()).height = SWT.DEFAULT;
		} else {
			// Hiding the bar also empties the search text, so a later show starts blank.
			filterComposite.setVisible(false);
			((FormData) filterComposite.getLayoutData()).height = 0;
			textFilter.setText("");
		}
		layout();
	}

	public void setVisibleToolBarSeparator(boolean isVisibleToolBarSeparator) {
		this.isVisibleToolBarSeparator = isVisibleToolBarSeparator;

		// Same collapse technique as the filter bar: hidden plus height 0, or visible plus
		// preferred height.
		if (isVisibleToolBarSeparator) {
			mainToolbarSeparator.setVisible(true);
			((FormData) mainToolbarSeparator.getLayoutData()).height = SWT.DEFAULT;
		} else {
			mainToolbarSeparator.setVisible(false);
			((FormData) mainToolbarSeparator.getLayoutData()).height = 0;
		}
		layout();
	}

	public void addSearchListener(ISearchListener listener) {
		// Duplicates are ignored, so each listener is notified at most once per event.
		if (!searchListeners.contains(listener)) {
			searchListeners.add(listener);
		}
	}

	public void removeSearchListener(ISearchListener listener) {
		// Removing a listener that was never added does nothing.
		if (searchListeners.contains(listener)) {
			searchListeners.remove(listener);
		}
	}

	/**
	 * Callback for the search bar: searchStarted and searchEnded follow the toggle item, and
	 * searching receives the raw text after each edit.
	 */
	public interface ISearchListener {

		void searchStarted();

		void searching(String searchString);

		void searchEnded();

	}

	/**
	 * Decides per element whether it stays visible. filterExpression is the lowercased search text
	 * and may be empty; returning true keeps the element.
	 */
	public interface IFilter {

		boolean select(Object parentElement, Object element,
				String filterExpression);

	}
}
