package com.sap.ui.treemap.api.impl.internal;

import com.sap.ui.controls.swt.composites.viewers.SearchMode;
import com.sap.ui.controls.swt.composites.viewers.ViewerHelper;
import com.sap.ui.controls.swt.composites.viewers.ViewerSearchComposite;
import com.sap.ui.treemap.api.impl.internal.tree.ZTreeViewer;
import com.sap.ui.treemap.api.impl.internal.widget.LabeledToolbar;
import com.sap.ui.treemap.i18n.Messages;
import com.sap.ui.treemap.internal.services.OSServices;

import java.util.List;

import org.eclipse.core.text.StringMatcher;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;

/**
 * The panel of one tree of the mapping pane: a title bar ({@link LabeledToolbar}) with the title,
 * the search field and the tool bars (the caller's items, expand all and collapse all, clear
 * selection), and below it the tree of the {@link ZTreeViewer} created on this composite and
 * registered with {@link #setTreeViewer(ZTreeViewer)}.
 */
public class ZTreeViewerCompositeEx extends Composite {

	private final LabeledToolbar titleBar;
	private final ViewerSearchComposite searchComposite;
	private final ToolBarManager customToolbarManager = new ToolBarManager(SWT.FLAT);
	private final ToolBar expandCollapseToolBar;
	private final ToolBar clearSelectionToolBar;
	/**
	 * Images made through this manager are disposed together with this composite.
	 */
	private final LocalResourceManager resources = new LocalResourceManager(JFaceResources.getResources(), this);

	private ZTreeViewer treeViewer;
	private SearchMode searchMode = SearchMode.FILTER;
	/**
	 * Results of the last find, or null until the next find computes them; a text or mode change
	 * resets it.
	 */
	private List<Object> foundElements;
	/**
	 * Index of the next result to reveal; it wraps back to 0.
	 */
	private int currentFoundElement;

	/**
	 * In FILTER mode keeps the elements whose label matches the search field, and their ancestors.
	 */
	private final ViewerFilter filter = new ViewerFilter() {
		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			StringMatcher matcher = searchComposite.getMatcher();
			if (matcher == null || searchMode != SearchMode.FILTER) {
				return true;
			}
			// Children are checked before the element itself, so ancestors of a match stay
			// visible. Each call walks the element's whole subtree.
			for (Object child : ((ITreeContentProvider) treeViewer.getContentProvider()).getChildren(element)) {
				if (select(viewer, element, child)) {
					return true;
				}
			}
			return matcher.match(((ILabelProvider) treeViewer.getLabelProvider()).getText(element));
		}
	};

	public ZTreeViewerCompositeEx(Composite parent, int style) {
		super(parent, style);
		setLayout(new FormLayout());

		titleBar = new LabeledToolbar(this, SWT.NONE);
		Composite client = titleBar.getClient();
		// Four columns: search field, caller's tool bar, expand and collapse, clear selection.
		GridLayout clientLayout = new GridLayout(4, false);
		clientLayout.marginWidth = 0;
		clientLayout.marginHeight = 0;
		client.setLayout(clientLayout);

		searchComposite = new ViewerSearchComposite(client, SWT.NONE);
		searchComposite.setRoundedBorderVisible(false);
		searchComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		searchComposite.getTextControl().setToolTipText(Messages.SEARCH_TOOLTIP_YMSG);
		searchComposite.getTextControl().addModifyListener(e -> {
			// Any edit drops the results, so the next find starts again from the first match.
			foundElements = null;
			if (searchMode == SearchMode.FILTER) {
				doFilter();
			}
		});
		searchComposite.getTextControl().addTraverseListener(e -> {
			if (e.detail == SWT.TRAVERSE_RETURN && searchMode == SearchMode.FIND) {
				findNext();
				// In FIND mode, Return triggers a find and does not traverse further.
				e.doit = false;
			}
		});
		searchComposite.getSearchText().getImageButtonClear().addSelectionListener(
				SelectionListener.widgetSelectedAdapter(e -> searchComposite.getTextControl().setText("")));
		searchComposite.getSearchText().getImageButtonCommit().addSelectionListener(
				SelectionListener.widgetSelectedAdapter(e -> {
					if (searchMode == SearchMode.FIND) {
						findNext();
					} else {
						doFilter();
					}
				}));

		// The tool bars keep their size at the right end; only the search field takes the spare
		// width.
		customToolbarManager.createControl(client).setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		expandCollapseToolBar = new ToolBar(client, SWT.FLAT);
		expandCollapseToolBar.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		// These actions use treeViewer when clicked, so setTreeViewer must have run before any
		// click.
		addItem(expandCollapseToolBar, Images.EXPAND_ALL, Messages.EXPAND_ALL_XMSG, () -> treeViewer.expandAll());
		addItem(expandCollapseToolBar, Images.COLLAPSE_ALL, Messages.COLLAPSE_ALL_XMSG, () -> treeViewer.collapseAll());
		clearSelectionToolBar = new ToolBar(client, SWT.FLAT);
		clearSelectionToolBar.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		addItem(clearSelectionToolBar, Images.CLEAR, Messages.CLEAR_SELECTION_XTXT, () -> treeViewer.clearSelection());

		// tall enough for the title line and the row below it, whatever the title will be
		titleBar.setText(" ");
		// The larger of the default height and the computed height with a blank title.
		titleBar.setHeight(Math.max(LabeledToolbar.DEFAULT_HEIGHT, client.getParent().computeSize(SWT.DEFAULT, SWT.DEFAULT).y));
		FormData titleData = new FormData();
		titleData.top = new FormAttachment(0, 0);
		titleData.left = new FormAttachment(0, 0);
		titleData.right = new FormAttachment(100, 0);
		titleBar.setLayoutData(titleData);
	}

	private void addItem(ToolBar toolBar, ImageDescriptor image, String toolTip, Runnable action) {
		ToolItem item = new ToolItem(toolBar, SWT.PUSH);
		item.setImage(resources.createImage(image));
		item.setToolTipText(toolTip);
		item.addListener(SWT.Selection, e -> action.run());
	}

	/**
	 * Refreshes the tree through the filter; a pattern expands it, so that deep matches are shown.
	 */
	private void doFilter() {
		// Refresh runs the filter again on every element.
		treeViewer.refresh();
		if (isFilterActive()) {
			treeViewer.expandAll();
		}
	}

	/**
	 * Selects and reveals the next element whose label matches the search field (FIND mode).
	 */
	private void findNext() {
		// Results are computed once per pattern, starting at the first match.
		if (foundElements == null) {
			foundElements = ViewerHelper.computeSearchResults(treeViewer, treeViewer.getInput(), null,
					searchComposite.getMatcher(), null);
			currentFoundElement = 0;
		}
		// Shows the index and count before advancing; with no match that is 0 of 0, and nothing is
		// selected.
		searchComposite.getSearchText().setSearchResults(currentFoundElement, foundElements.size());
		if (currentFoundElement < foundElements.size()) {
			Object found = foundElements.get(currentFoundElement);
			treeViewer.reveal(found);
			treeViewer.setSelection(new StructuredSelection(found));
			// With three matches the index runs 0, 1, 2, then wraps to 0.
			currentFoundElement = (currentFoundElement + 1) % foundElements.size();
		}
	}

	/**
	 * Registers the viewer whose tree was created on this composite: the tree goes 3 pixels below
	 * the title bar, where the connection canvas beside it starts (ZMappingPane), and the search
	 * field filters it.
	 */
	public void setTreeViewer(ZTreeViewer treeViewer) {
		this.treeViewer = treeViewer;
		// The search field acts on the tree only after this call.
		treeViewer.addFilter(filter);
		FormData treeData = new FormData();
		treeData.top = new FormAttachment(titleBar, 3);
		treeData.left = new FormAttachment(0, 0);
		treeData.right = new FormAttachment(100, 0);
		treeData.bottom = new FormAttachment(100, 0);
		getTree().setLayoutData(treeData);
	}

	public ZTreeViewer getTreeViewer() {
		return treeViewer;
	}

	public Tree getTree() {
		return treeViewer.getTree();
	}

	/**
	 * @return the height of the title bar above the tree: the connection lines are drawn from it
	 */
	public int getToolbarHeight() {
		return titleBar.getHeight();
	}

	public void setToolbarTitle(String title) {
		titleBar.setText(title);
	}

	public String getToolbarTitle() {
		return titleBar.getText();
	}

	/**
	 * Without a horizontal scroll bar the tree ends where the bar would start, so that its rows
	 * end with the connection canvas beside it.
	 */
	public void adjustLayoutDataToScrollbar(boolean hBarVisible) {
		((FormData) getTree().getLayoutData()).bottom =
				new FormAttachment(100, hBarVisible ? 0 : -OSServices.determineScrollbarHeight(treeViewer));
	}

	public void setSearchMode(SearchMode searchMode) {
		this.searchMode = searchMode;
		searchComposite.setSearchMode(searchMode);
		// A mode change drops the find results; the refresh reapplies the filter, which passes
		// every element in FIND mode.
		foundElements = null;
		// The mode may be set before any viewer is registered.
		if (treeViewer != null) {
			treeViewer.refresh();
		}
	}

	public SearchMode getSearchMode() {
		return searchMode;
	}

	public ViewerSearchComposite getSearchComposite() {
		return searchComposite;
	}

	public ToolBarManager getCustomToolbarManager() {
		return customToolbarManager;
	}

	public void setVisibleSearch(boolean visible) {
		setVisible(searchComposite, visible);
	}

	public void setVisibleCollapseAndExpandAll(boolean visible) {
		setVisible(expandCollapseToolBar, visible);
	}

	public void setVisibleClearSelection(boolean visible) {
		setVisible(clearSelectionToolBar, visible);
	}

	private static void setVisible(Control control, boolean visible) {
		control.setVisible(visible);
		((GridData) control.getLayoutData()).exclude = !visible;
		control.getParent().layout();
	}

	/**
	 * @return true while the tree is filtered by a pattern in the search field
	 */
	public boolean isFilterActive() {
		return searchMode == SearchMode.FILTER && searchComposite.getMatcher() != null;
	}
}
