/*
 * A multi-selection JFace tree viewer for one side of a mapping pane, sharing state with the pane
 * through ZSharedData. It supports in-place renaming through a TreeEditor and an
 * IEditingController, and after an accepted edit it rebuilds the input with setInputData, which
 * keeps the expanded rows and the scroll position. asyncRefresh runs the refresh and column
 * packing later on the UI thread, and setInputData, expandAll and collapseAll all end with it. The
 * viewer also caches which tree item each mapping entry resolves to, and clearing the tree
 * selection also unselects every mapping in the pane.
 */
package com.sap.ui.treemap.api.impl.internal.tree;

import com.sap.ui.controls.swt.composites.viewers.SearchMode;
import com.sap.ui.treemap.api.IEditingController;
import com.sap.ui.treemap.api.ITreemapContentProvider;
import com.sap.ui.treemap.api.impl.Position;
import com.sap.ui.treemap.api.impl.TreemapSelection;
import com.sap.ui.treemap.api.impl.internal.IZMappingEntry;
import com.sap.ui.treemap.api.impl.internal.IZMappingObject;
import com.sap.ui.treemap.api.impl.internal.ZMappingPane;
import com.sap.ui.treemap.api.impl.internal.ZSharedData;
import com.sap.ui.treemap.api.impl.internal.ZTreeViewerCompositeEx;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

public class ZTreeViewer extends TreeViewer {

	private final ZTreeViewerCompositeEx viewerComposite;
	private final Set<Object> ctxObjectsWithMappings = new HashSet<Object>();
	/**
	 * Filled by callers through getEntry2itemCache. newItem drops the entries whose item gets a
	 * new child, and invalidateMappings empties the whole map.
	 */
	private final Map<IZMappingEntry, TreeItem> mappingEntry2TreeItemCache = new HashMap<IZMappingEntry, TreeItem>();
	private AfterFilterListener afterFilterListener = null;
	private ZSharedData sharedData;
	/**
	 * Stays null until addTreeEditor is called; while it is null, editItem and
	 * deactivateItemEditing do nothing.
	 */
	private TreeEditor treeEditor;
	private IEditingController editingController;

	/**
	 * Set to true once an editor is attached in editItem, and set back to false by the dispose
	 * listener of that editor's Text.
	 */
	private boolean isItemEditingActive;

	@Override
	protected void inputChanged(Object input, Object oldInput) {
		super.inputChanged(input, oldInput);
	}

	public ZTreeViewer(ZTreeViewerCompositeEx viewerComposite, AfterFilterListener afterFilterListener, ZSharedData sharedData,
			String toolbarPath) {
		super(viewerComposite, SWT.MULTI);
		this.sharedData = sharedData;
		this.afterFilterListener = afterFilterListener;

		this.viewerComposite = viewerComposite;

		// Hash lookup lets findItem map model elements to items through a table instead of walking
		// the tree.
		super.setUseHashlookup(true);
		viewerComposite.setSearchMode(SearchMode.FILTER);
		createContents();
	}

	@Override
	public void setContentProvider(IContentProvider provider) {
		super.setContentProvider(provider);
	}

	@Override
	public void setLabelProvider(IBaseLabelProvider labelProvider) {
		super.setLabelProvider(labelProvider);
	}

	public void asyncRefresh() {
		Runnable refreshRunnable = new Runnable() {

			@Override
			public void run() {
				// The runnable runs on a later turn of the event loop, when the tree or its
				// composite may already be disposed.
				if (getTree().isDisposed() || getViewerComposite().isDisposed()) {
					return;
				}

				ZTreeViewer.super.refresh();

				// pack the columns only while the tree content fits without horizontal scrolling
				if (getTree().computeSize(SWT.DEFAULT, SWT.DEFAULT).x <= getTree().getSize().x && !getTree().getHorizontalBar().isVisible()) {
					TreeColumn[] columns = getTree().getColumns();
					for (int i = 0; i < columns.length; i++) {
						columns[i].pack();
					}

					getViewerComposite().adjustLayoutDataToScrollbar(false);
					getViewerComposite().layout();

				} else {
					// When the content is wider than the tree or a horizontal bar is showing, the
					// columns keep their widths and the layout is adjusted with true instead of
					// false.
					getViewerComposite().adjustLayoutDataToScrollbar(true);
					getViewerComposite().layout();
				}

			}
		};

		Display.getDefault().asyncExec(refreshRunnable);
	}

	@Override
	public void refresh() {
		super.refresh();
	}

	/**
	 * Once the viewer has applied the new labels, every mapping in the shared pane is refreshed.
	 */
	@Override
	public void handleLabelProviderChanged(LabelProviderChangedEvent event) {
		super.handleLabelProviderChanged(event);

		sharedData.getMappingPane().refreshAllMappings();
	}

	/**
	 * Must run before editItem. grabHorizontal makes the editor take the full width of the item's
	 * cell.
	 */
	public void addTreeEditor(IEditingController editingController) {
		this.editingController = editingController;
		this.treeEditor = new TreeEditor(getTree());
		treeEditor.horizontalAlignment = SWT.LEFT;
		treeEditor.grabHorizontal = true;
	}

	/**
	 * Places a bordered Text over the item, prefilled by the controller. Enter or loss of focus
	 * commits the text only if it is non-empty and differs from the item's label: the label and
	 * the model are updated and the input is rebuilt. Escape closes the editor without any change.
	 */
	public void editItem(final TreeItem item) {
		if (item != null && treeEditor != null) {
			final Text text = new Text(getTree(), SWT.BORDER);
			text.addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent evt) {
					isItemEditingActive = false;
				}
			});

			text.setText(editingController.setTextInEditField(item.getData()));

			text.selectAll();
			text.setFocus();
			text.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent evt) {
					if (!text.isDisposed()) {
						if (!item.isDisposed()) {
							// An empty text, or one equal to the current label, is dropped, so the
							// model is never set to an empty name this way.
							if (!text.getText().isEmpty() && !item.getText().equals(text.getText())) {
								item.setText(text.getText());
								editingController.updateModel(item.getData(), text.getText());
								// Rebuilds the items from the updated model while keeping the
								// expanded rows and the scroll position.
								setInputData(getInput());
							}
							text.dispose();
						}
					}
				}
			});
			text.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent evt) {
					switch (evt.keyCode) {
					case SWT.CR:
						if (!text.getText().isEmpty() && !item.getText().equals(text.getText())) {
							item.setText(text.getText());
							editingController.updateModel(item.getData(), text.getText());
							setInputData(getInput());
						}
						// Enter closes the editor whether or not the text was committed.
						text.dispose();
						break;
					case SWT.ESC:
						text.dispose();
						break;
					default:
						break;
					}
				}
			});

			treeEditor.setEditor(text, item);
			isItemEditingActive = true;
		}
	}

	public boolean isItemEditingActive() {
		return isItemEditingActive;
	}

	/**
	 * Unlike editItem, this commits whatever the Text holds, even when it is empty or unchanged,
	 * and then closes the editor. It returns true only when a live editor was closed, and
	 * expandAll and collapseAll then rebuild the input. Without an editor it returns false.
	 */
	public boolean deactivateItemEditing() {
		boolean deactivated = false;
		if (treeEditor != null) {
			Control editor = treeEditor.getEditor();
			if (editor != null && !editor.isDisposed()) {
				if (editor instanceof Text) {
					if (!treeEditor.getItem().isDisposed()) {
						String input = ((Text) editor).getText();
						treeEditor.getItem().setText(input);
						editingController.updateModel(treeEditor.getItem().getData(), input);
					}
				}
				treeEditor.getEditor().dispose();
				deactivated = true;
			}
		}
		return deactivated;
	}

	/**
	 * Returns the item for the model or, when the model has no item (for example inside a
	 * collapsed branch), climbs the parent chain until it finds an element that has one. It
	 * returns null for a null model or the viewer root, which also ends the recursion when the
	 * chain runs out.
	 */
	public TreeItem getTreeItemOrAncestor(Object model) {
		if (model != null && !getRoot().equals(model)) {
			TreeItem ret = getTreeItem(model);
			if (ret == null) {
				// Second lookup, through the viewer that the composite holds.
				ret = (TreeItem) viewerComposite.getTreeViewer().testFindItem(model);
			}
			if (ret == null) {
				ITreemapContentProvider provider = sharedData.getMappingPane().getContentProvider();
				// Target models climb the target parent chain and all other models the source
				// chain, so a target leaf under a collapsed folder resolves to the folder's item.
				if (sharedData.getContentHelper().isTargetModel(model)) {
					return getTreeItemOrAncestor(provider.getTargetParent(model));
				}

				return getTreeItemOrAncestor(provider.getSourceParent(model));
			}

			return ret;
		}

		return null;
	}

	public TreeItem getTreeItem(Object model) {
		return (TreeItem) super.findItem(model);
	}

	public String getSearchText() {
		return viewerComposite.getSearchComposite().getTextControl().getText();
	}

	public void setSearchText(String searchText) {
		viewerComposite.getSearchComposite().getTextControl().setText(searchText);
	}

	/**
	 * Notifies the selection listeners with the TreeItem itself as the selected element; the
	 * tree's actual selection is left unchanged.
	 */
	public void setSelectedTreeItem(TreeItem treeItem) {
		ISelection selection = new StructuredSelection(treeItem);
		SelectionChangedEvent event = new SelectionChangedEvent(this, selection);
		fireSelectionChanged(event);
	}

	public synchronized void clearSelection() {
		clearSelection(true);
	}

	/**
	 * Returns at once when nothing is selected. Otherwise it unselects every mapping together with
	 * its target entry and source entries, redraws them, and can fire an empty selection event
	 * tagged LEFT when this is the pane's left viewer and RIGHT otherwise.
	 */
	public synchronized void clearSelection(boolean fireChangeEvent) {
		if (getTree().getSelection().length > 0) {
			getTree().setSelection(new TreeItem[] {});
		} else {
			return;
		}
		// Expects the composite's parent to be the ZMappingPane.
		ZMappingPane mappingPane = ((ZMappingPane) getViewerComposite().getParent());
		IZMappingObject[] mappingObjects = mappingPane.getMappings();

		for (int i = 0; i < mappingObjects.length; i++) {
			List<IZMappingEntry> mappingEntries = mappingObjects[i].getSourceEntries();
			mappingObjects[i].getTargetEntry().setSelected(false);
			for (int j = 0; j < mappingEntries.size(); j++) {
				mappingEntries.get(j).setSelected(false);
			}
			mappingObjects[i].setSelected(false);
		}
		mappingPane.refreshAllMappings();

		if (fireChangeEvent) {
			if (sharedData.getMappingPane().getLeftHandTreeViewer() == this) {
				mappingPane.fireTreemapSelectionChangeEvent(new TreemapSelection(Position.LEFT));
			} else {
				mappingPane.fireTreemapSelectionChangeEvent(new TreemapSelection(Position.RIGHT));
			}
		}
	}

	public Set<Object> getCtxObjectWithMappings() {
		return ctxObjectsWithMappings;
	}

	/**
	 * Runs each time the viewer creates a child item under a parent widget.
	 */
	@Override
	protected Item newItem(Widget parent, int flags, int ix) {
		TreeItem newTreeItem = (TreeItem) super.newItem(parent, flags, ix);

		// drop cached mapping entries that point to the parent item
		Iterator<Map.Entry<IZMappingEntry, TreeItem>> iterator = mappingEntry2TreeItemCache.entrySet().iterator();
		// Removing through the iterator avoids the ConcurrentModificationException that removing
		// from the map during the loop would raise.
		while (iterator.hasNext()) {
			Map.Entry<IZMappingEntry, TreeItem> entry = iterator.next();
			TreeItem nextTreeItem = entry.getValue();
			if (nextTreeItem == parent) {
				iterator.remove();
			}
		}

		return newTreeItem;
	}

	public Map<IZMappingEntry, TreeItem> getEntry2itemCache() {
		return mappingEntry2TreeItemCache;
	}

	// sets the input while keeping the expanded elements and the scroll position
	public void setInputData(Object input) {
		// Redraw is off while the input is reset and rows are expanded again, so the tree is drawn
		// once at the end.
		getTree().setRedraw(false);
		// The scroll position is read before setInput rebuilds the items.
		int pos = getTree().getVerticalBar().getSelection();

		try {
			// The expanded elements are captured before the rebuild and expanded again afterwards
			// by matching the model elements.
			Object[] exp = getExpandedElements();
			super.setInput(input);
			setExpandedElements(exp);
		} finally {
			// The finally block restores the scroll and redraw even if setInput throws, and
			// asyncRefresh then repacks the columns.
			getTree().getVerticalBar().setSelection(pos);
			getTree().setRedraw(true);
			asyncRefresh();
		}
	}

	private void createContents() {
		super.getTree().setData("FormWidgetFactory.drawBorder", "treeBorder");
	}

	/**
	 * Every mapping entry must then be resolved to an item again.
	 */
	public void invalidateMappings() {
		mappingEntry2TreeItemCache.clear();
	}

	public ZTreeViewerCompositeEx getViewerComposite() {
		return viewerComposite;
	}

	public static interface AfterFilterListener {
		void afterFilter();
	}

	/**
	 * An open editor is committed and closed first, and if one was closed the input is rebuilt
	 * from the updated model after expanding.
	 */
	@Override
	public void expandAll() {
		boolean editingDeactivated = deactivateItemEditing();

		getTree().setRedraw(false);
		try {
			super.expandAll();
		} finally {
			getTree().setRedraw(true);
			if (editingDeactivated) {
				setInputData(getInput());
			}
			asyncRefresh();
		}
	}

	/**
	 * Same order of steps as expandAll: commit any edit, collapse with redraw off, then rebuild if
	 * an edit was closed.
	 */
	@Override
	public void collapseAll() {
		boolean editingDeactivated = deactivateItemEditing();

		getTree().setRedraw(false);
		try {
			super.collapseAll();
		} finally {
			getTree().setRedraw(true);
			if (editingDeactivated) {
				setInputData(getInput());
			}
			asyncRefresh();
		}
	}

	/**
	 * Redraw is off while the rows expand, so a long list of elements is drawn once rather than
	 * row by row.
	 */
	@Override
	public void setExpandedElements(Object[] elements) {
		getTree().setRedraw(false);
		try {
			super.setExpandedElements(elements);
		} finally {
			getTree().setRedraw(true);
		}
	}
}
