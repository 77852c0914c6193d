package com.sap.ui.controls.swt.composites.panes;

import com.sap.ui.controls.swt.composites.viewers.TreeViewerComposite;
import com.sap.ui.controls.swt.interfaces.IToolbarItemsProvider;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Tree;

/**
 * Base class for panes that host a retargetable 
 * <code>TreeViewerComposite</code> on their client area.
 */
public abstract class AbstractTreeViewerPane extends AbstractPane {
	protected TreeViewerComposite treeViewerComposite = null;
	protected int treeViewerStyle = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL;
	protected ITreeContentProvider contentProvider = null;
	protected IBaseLabelProvider labelProvider = null;
	protected ViewerSorter viewerSorter = null;
	protected Object input = null;
	protected boolean isVisibleRefresh = false;
	protected boolean isVisibleSearch = true;
	protected boolean isVisibleExpandAll = true;
	protected boolean isVisibleCollapseAll = true;

	/**
	 * Constructs a new <code>AbstractTreeViewerPane</code> with the given ID, category, text
	 * and image. These arguments are given to the input properties with the
	 * corresponding name.
	 * 
	 * @param id
	 * @param category
	 * @param text
	 * @param image
	 * @see AbstractPane#AbstractPane(String, String, String, Image)
	 */
	public AbstractTreeViewerPane(String id, String category, String text, Image image) {
		super(id, text, category, image);
	}

	/**
	 * Creates the contents of this pane. The contents of
	 * this pane are not necessarily visible only after the call of this method. It
	 * may be necessary to fetch data from an external source before this pane here
	 * is computed.
	 * 
	 * @param parent
	 *            the Composite to parent the control for this pane
	 */
	@Override
	public void createControl(Composite parent) {
		// Creation goes through a factory method so subclasses can supply a specialised composite;
		// the style is read there, so setTreeViewerStyle must precede createControl.
		treeViewerComposite = createTreeViewerComposite(parent);
		// Visibility flags are read once here; setters called afterwards do not change an existing
		// toolbar.
		treeViewerComposite.setTreeActionsVisibility(isVisibleRefresh, isVisibleSearch, isVisibleCollapseAll, isVisibleExpandAll);
		// Values stored before the control exists are applied now, skipping nulls.
		if (getContentProvider() != null) {
			treeViewerComposite.setContentProvider(getContentProvider());
		}
		if (getLabelProvider() != null) {
			treeViewerComposite.setLabelProvider(getLabelProvider());
		}
		if (getSorter() != null) {
			treeViewerComposite.setSorter(getSorter());
		}

		if (getInput() != null) {
			treeViewerComposite.setInput(getInput());
		}

		// The contributor defers to createMainToolbarItems, which subclasses override to add
		// toolbar items.
		treeViewerComposite.setToolbarContributor(new IToolbarItemsProvider() {
			public void contributeToToolbar(ToolBar toolBar) {
				createMainToolbarItems(toolBar);
			}
		});
		// The inner TreeViewer, not the composite, becomes the selection provider, unlike the
		// table pane.
		setSelectionProvider(treeViewerComposite.getTreeViewer());
	}

	/**
	 * Returns the root control for this tree viewer pane.
	 * 
	 * @return Control
	 */
	@Override
	public Control getControl() {
		return treeViewerComposite;
	}

	/**
	 * Set the focus on the pane and its tree viewer composite.
	 */
	@Override
	public void setFocus() {
		if (treeViewerComposite != null) {
			// Focus goes to the tree widget so keyboard navigation works immediately.
			treeViewerComposite.getTree().setFocus();
		}
	}

	/**
	 * Enables or disables all specific tree viewer pane row control widgets.
	 * 
	 * @param enabled
	 *            boolean
	 */
	public void setEnabled(boolean enabled) {
		// Before createControl this does nothing and the state is not kept for later.
		if (treeViewerComposite != null) {
			treeViewerComposite.getMainToolbar().setEnabled(enabled);
			treeViewerComposite.getTreeToolbar().setEnabled(enabled);
			treeViewerComposite.getTree().setEnabled(enabled);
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
	 * Creates the <code>TreeViewerComposite</code> for this pane using the
	 * current tree viewer style.
	 * 
	 * @param parent
	 * @return A new <code>TreeViewerComposite</code> 
	 */
	protected TreeViewerComposite createTreeViewerComposite(Composite parent) {
		// Override to return a subclass of TreeViewerComposite; the returned instance must be
		// non-null because createControl uses it right away.
		return new TreeViewerComposite(parent, SWT.NONE, treeViewerStyle);
	}

	/**
	 * Returns the tree of this pane
	 * 
	 * @return Tree
	 */
	public Tree getTree() {
		if (treeViewerComposite != null) {
			return treeViewerComposite.getTree();
		}
		return null;
	}

	/**
	 * Returns the tree viewer of this pane.
	 * 
	 * @return TreeViewer
	 */
	public TreeViewer getTreeViewer() {
		if (treeViewerComposite != null) {
			return treeViewerComposite.getTreeViewer();
		}
		return null;
	}

	/**
	 * Returns the tree viewer composite for this pane.
	 * 
	 * @return TreeViewerComposite
	 */
	public TreeViewerComposite getTreeViewerComposite() {
		return treeViewerComposite;
	}

	/**
	 * Returns the content provider.
	 * 
	 * @return ITreeContentProvider
	 */
	public ITreeContentProvider getContentProvider() {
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
	 * Returns the ViewerSorter for sorting objects.
	 * 
	 * @return ViewerSorter
	 */
	public ViewerSorter getSorter() {
		return viewerSorter;
	}

	/**
	 * Returns the input which is set for this viewer.
	 * 
	 * @return the input
	 */
	public Object getInput() {
		return input;
	}

	/**
	 * Gets the bitmask of the <code>SWT</code> and
	 * <code>TreeViewer</code> flags for te tree viewer composite.
	 * 
	 * @return Styles of the tree viewer composite
	 */
	public int getTreeViewerStyle() {
		return treeViewerStyle;
	}

	/**
	 * Returns whether or not the 'refresh' button is visible on the toolbar. The
	 * default is false.
	 * 
	 * @return whether or not the 'refresh' button is visible on the toolbar.
	 */
	public boolean isVisibleRefresh() {
		return isVisibleRefresh;
	}

	/**
	 * Returns whether or not the toolbar contains a 'collapse all' button. The
	 * default is true.
	 * 
	 * @return whether or not the toolbar contains a 'collapse all' button.
	 */
	public boolean isVisibleCollapseAll() {
		return isVisibleCollapseAll;
	}

	/**
	 * Returns whether or not the toolbar contains a 'expand all' button. The
	 * default is true.
	 * 
	 * @return whether or not the toolbar contains a 'expand all' button.
	 */
	public boolean isVisibleExpandAll() {
		return isVisibleExpandAll;
	}

	/**
	 * Gets whether or not the 'filter' row is visible on the viewer. The default is
	 * true.
	 * 
	 * @return isVisibleSearch
	 * @see TreeViewerComposite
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
	public void setContentProvider(ITreeContentProvider contentProvider) {
		this.contentProvider = contentProvider;
		// Before createControl only the field is set and applied on creation.
		if (treeViewerComposite != null) {
			treeViewerComposite.setContentProvider(contentProvider);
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
		if (treeViewerComposite != null) {
			treeViewerComposite.setLabelProvider(labelProvider);
		}
	}

	/**
	 * Specifies a sorter for the tree viewer.
	 * 
	 * @param viewerSorter
	 *            a ViewerSorter
	 */
	public void setSorter(ViewerSorter viewerSorter) {
		// Only stored; an existing composite keeps its previous sorter.
		this.viewerSorter = viewerSorter;
	}

	/**
	 * Specifies an input for the viewer.
	 */
	public void setInput(Object input) {
		this.input = input;
		// Null is forwarded to an existing composite, while createControl skips a null input.
		if (treeViewerComposite != null) {
			treeViewerComposite.setInput(input);
		}
	}

	/**
	 * Specifies the bitmask of the <code>SWT</code>-styles for the
	 * tree viewer panel.
	 * 
	 * @param treeViewerStyle
	 *            a set of <code>SWT</code> styles
	 */
	public void setTreeViewerStyle(int treeViewerStyle) {
		this.treeViewerStyle = treeViewerStyle;
	}

	/**
	 * Sets whether the 'refresh' button is visible in the toolbar of this pane. By
	 * default, this is false.
	 */
	public void setVisibleRefresh(boolean isVisibleRefresh) {
		this.isVisibleRefresh = isVisibleRefresh;
	}

	/**
	 * Sets whether the 'collapse all' button is visible in the toolbar of this
	 * pane. By default, this is true.
	 */
	public void setVisibleCollapseAll(boolean isVisibleCollapseAll) {
		this.isVisibleCollapseAll = isVisibleCollapseAll;
	}

	/**
	 * Sets whether the 'expand all' button is visible in the toolbar of this pane.
	 * By default, this is true.
	 */
	public void setVisibleExpandAll(boolean isVisibleExpandAll) {
		this.isVisibleExpandAll = isVisibleExpandAll;
	}

	/**
	 * Sets whether the 'filter' row is visible on the viewer. The default is true.
	 */
	public void setVisibleSearch(boolean isVisibleSearch) {
		this.isVisibleSearch = isVisibleSearch;
	}
}
