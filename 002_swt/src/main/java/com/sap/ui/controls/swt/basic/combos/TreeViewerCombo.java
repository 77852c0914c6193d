package com.sap.ui.controls.swt.basic.combos;

import com.sap.ui.controls.swt.basic.popups.TreeViewerPopup;
import com.sap.ui.controls.swt.internal.ContentProviderProxy;
import com.sap.ui.controls.swt.internal.LabelProviderProxy;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * A SWT combo with a tree viewer in the drop down.
 * 
 */
public class TreeViewerCombo extends Viewer {
	
	/**
	 * Caps used when the popup size is computed; the width cap applies only if no explicit width
	 * is set.
	 */
	protected static final int MAX_POPUP_WIDTH = 500;
	protected static final int MAX_POPUP_HEIGHT = 250;
	
	protected CustomComboComposite customComboComposite;
	protected ITreeContentProvider contentProvider;
	protected IBaseLabelProvider labelProvider;
	protected ViewerSorter viewerSorter;
	protected Object input;
	
	protected Object selectedValue;
	protected int expandToLevel = 2;
	/**
	 * -1 in either coordinate means compute that dimension from the popup content.
	 */
	protected Point popupSize = new Point(-1, -1);
	protected String[] columnNames;
	/**
	 * Stored only; showPopup does not pass it to the popup.
	 */
	protected boolean isHeaderVisible = false;
	
	// The active popup
	private TreeViewerPopup treeViewerPopup;
	
	// Whether the popup should close on a user selection
	private boolean closeOnSelection = false;
	
	// Whether the relationship should be shown
	private boolean showRelationship = true;
	
	// The element to reveal
	private Object elementToReveal;
	
	public TreeViewerCombo(Composite parent, int style) {
		customComboComposite = new CustomComboComposite(parent, style);
		
		// The drop down image has been clicked
		customComboComposite.addDropDownListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				showPopup();
			}
		});	
		
		// Handle dispose
		customComboComposite.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent event) {
				
				handleDispose(event);
			}
		});
		
	}
	
	public ISelection getSelection() {
		if (selectedValue != null) {
			return new StructuredSelection(selectedValue);
		}
		
		return StructuredSelection.EMPTY;
	}
	
	public CustomComboComposite getControl() {
		return customComboComposite;
	}
	
	public void refresh() {
		// Currently not implemented
	}

	public void setSelection(ISelection selection) {
		setSelection(selection, false);
	}

	public void setSelection(ISelection selection, boolean reveal) {
		
		// Non-structured selections are ignored and fire no event.
		if (selection instanceof IStructuredSelection) {
			setSelectedValue(((IStructuredSelection) selection).getFirstElement());		
			
			// Fired even when the value did not change.
			fireSelectionChanged(new SelectionChangedEvent(this, selection));
		}
	}
		 
	/**
	 * Shows a tree viewer popup allowing the user to make a selection.
	 */
	protected void showPopup() {
		
		// open() below blocks until the popup closes, so everything after it runs with the user's
		// final choice.
		treeViewerPopup = new TreeViewerPopup(getControl().getShell(), getPopupStyle()) {

			@Override
			protected boolean closeOnSelection() {
				return TreeViewerCombo.this.closeOnSelection;
			}

			@Override
			protected boolean showRelationship() {
				return TreeViewerCombo.this.showRelationship;
			}

			@Override
			protected boolean canBeSelectedElement(Object element) {
				return TreeViewerCombo.this.canBeSelectedElement(element);
			}			
		};
		
		// Column names, or empty
		if (columnNames != null) {
			treeViewerPopup.setColumnNames(columnNames);
		} else {
			// The popup gets a single unnamed column when none are configured.
			treeViewerPopup.setColumnNames(new String[] { "" } );
		}
		
		// Proxies are handed over so the popup's viewer does not dispose of providers that this
		// combo owns.
		treeViewerPopup.setContentProvider((ITreeContentProvider) ContentProviderProxy.create(contentProvider));
		treeViewerPopup.setLabelProvider(LabelProviderProxy.create(labelProvider));
		
		treeViewerPopup.setInput(input);
		// Sorter is applied after input, then expansion and selection, so the selection is made in
		// the sorted, expanded tree.
		treeViewerPopup.setSorter(viewerSorter);
		treeViewerPopup.expandToLevel(expandToLevel);
		treeViewerPopup.setSelectedValue(selectedValue);
		
		// Process element to reveal
		if (elementToReveal != null) {
			treeViewerPopup.getTreeViewer().reveal(elementToReveal);
			// A pending reveal is used once and then forgotten.
			elementToReveal = null;
		}
		
		// Position popup
		Rectangle myBounds = getControl().getBounds();
		// Place the popup right under the control, in display coordinates.
		Point location = getControl().getParent().toDisplay(myBounds.x, myBounds.y + myBounds.height);
		int locationX = location.x;
		int locationY = location.y;
		
		// Get the popup size
		Point size = calculatePopupSize(treeViewerPopup.getShell());
		// Width is never narrower than the control, even if an explicit popupSize.x is smaller.
		int popupWidth = Math.max(myBounds.width, size.x);
		// Height is capped again here, so an explicit popupSize.y above 250 is cut to 250.
		int popupHeight = Math.min(MAX_POPUP_HEIGHT, size.y);	
		
		popupAboutToShow(treeViewerPopup);
		
		// Open the popup		
		treeViewerPopup.open(locationX, locationY, popupWidth, popupHeight);
		
		// Get the selection
		Object thePopupSelectedValue = treeViewerPopup.getSelectedValue();
		
		// Apply the popup selection if it differs from the current value
		if (getSelectedValue() != thePopupSelectedValue && thePopupSelectedValue != null) {
			setSelectedValue(thePopupSelectedValue);
			
			fireSelectionChanged(new SelectionChangedEvent(this, getSelection()));
		}
		
		// Cleared so later reveal calls are queued for the next popup.
		treeViewerPopup = null;
	}
	
	/**
	 * Returns the style of the tree viewer popup. The default implementation
	 * returns SWT.NONE; subclasses can override to do something different.
	 * 
	 * @return The popup style.
	 */
	protected int getPopupStyle() {
		return SWT.NONE;
	}
	
	/**
	 * Indicates whether the given element can be selected.
	 * 
	 * @param element
	 * @return Whether the element can be selected.
	 */
	protected boolean canBeSelectedElement(Object element) {
		// We delegate to a static utility method to check this
		return (treeViewerPopup != null) ? TreeViewerPopup.canBeSelectedElement(treeViewerPopup.getTreeViewer(), element) : false;
	}
	
	/**
	 * About to show the popup. The default implementation does nothing;
	 * subclasses can override to do something different.
	 * 
	 * @param theTreeViewerPopup
	 */
	protected void popupAboutToShow(TreeViewerPopup theTreeViewerPopup) {
		
	}
	
	/**
	 * Calculates the size of the popup before it is opened.
	 * 
	 * @param shell
	 *            the popup shell
	 * 
	 * @return Point
	 */
	protected Point calculatePopupSize(Shell shell) {
		// The final size of the popup
		Point theSize = new Point(popupSize.x, popupSize.y);
		
		// The computed size of the popup
		Point computedSize = shell.computeSize(-1, -1);
		
		// Horizontal dimension is not set
		if (theSize.x == -1) {
			// Get the size of the minimum width
			Rectangle myBounds = getControl().getBounds();		
			// Example: control 120 wide, content 80 wide gives 120; content 700 wide gives 500.
			int minPopupWidth = myBounds.width;
			
			// Use the greater of the two
			computedSize.x = Math.max(computedSize.x, minPopupWidth);
			
			// Ensure we can never exceed MAX_POPUP_WIDTH
			computedSize.x = Math.min(computedSize.x, MAX_POPUP_WIDTH);
			
			theSize.x = computedSize.x;
		}
		
		// Vertical dimension is not set
		if (theSize.y == -1) {
			// Example: content 400 tall gives 250.
			theSize.y = Math.min(computedSize.y, MAX_POPUP_HEIGHT);
		}
		
		return theSize;
	}
	
	/**
	 * Update the UI value of this combo.
	 */
	protected void updateUIValue(Object value) {
		if (value == null) {
			// Null values show the literal text "[Null]" rather than an empty field.
			customComboComposite.setText("[Null]");
			customComboComposite.setImage(null);
		} else if (labelProvider instanceof ILabelProvider) {
			ILabelProvider laProvider = (ILabelProvider) labelProvider;
			
			customComboComposite.setText(laProvider.getText(value));
			customComboComposite.setImage(laProvider.getImage(value));
		} else if (labelProvider instanceof ITableLabelProvider) {
			ITableLabelProvider laProvider = (ITableLabelProvider) labelProvider;
			
			// Table label providers use column 0 for the combo text.
			customComboComposite.setText(laProvider.getColumnText(value, 0));
			customComboComposite.setImage(laProvider.getColumnImage(value, 0));
		} else {
			customComboComposite.setText("");
			customComboComposite.setImage(null);
		}
	}
	
	public ITreeContentProvider getContentProvider() {
		return contentProvider;
	}

	public IBaseLabelProvider getLabelProvider() {
		return labelProvider;
	}
	
	public Object getInput() {
		return input;
	}
	
	public Object getSelectedValue() {
		return selectedValue;
	}
	
	public ViewerSorter getViewerSorter() {
		return viewerSorter;
	}
	
	public Point getPopupSize() {
		return popupSize;
	}
	
	public int getExpandToLevel() {
		return expandToLevel;
	}
	
	public void setContentProvider(ITreeContentProvider contentProvider) {
		// Clean up any previous content provider
		ITreeContentProvider theOldContentProvider = this.contentProvider;
		
		this.contentProvider = contentProvider;
		
		if (theOldContentProvider != null) {
			theOldContentProvider.dispose();
		}
	}
	
	public void setLabelProvider(IBaseLabelProvider labelProvider) {	
		// Clean up any previous label provider
		IBaseLabelProvider theOldLabelProvider = this.labelProvider;
		
		this.labelProvider = labelProvider;
		
		if (theOldLabelProvider != null) {
			theOldLabelProvider.dispose();
		}
	}
	
	public void setInput(Object input) {
		// Stored only; the current selection and text are not checked against the new input.
		this.input = input;
	}
	
	public void setSelectedValue(Object selectedValue) {
		this.selectedValue = selectedValue;
		
		// Update the UI value
		updateUIValue(selectedValue);
	}
	
	public void setViewerSorter(ViewerSorter viewerSorter) {
		this.viewerSorter = viewerSorter;
	}
	
	public void setHeaderVisible(boolean isHeaderVisible) {
		this.isHeaderVisible = isHeaderVisible;
	}
	
	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}

	public void setPopupSize(Point popupSize) {
		this.popupSize = popupSize;
	}

	public void setExpandToLevel(int expandToLevel) {
		this.expandToLevel = expandToLevel;
	}
	
	public void setCloseOnSelection(boolean closeOnSelection) {
		this.closeOnSelection = closeOnSelection;
	}
	
	public void setShowRelationship(boolean showRelationship) {
		this.showRelationship = showRelationship;
	}

	/**
	 * Reveals the given element if possible. If no popup is active, the
	 * element is revealed when the popup is next shown.
	 * 
	 * @param elementToReveal
	 */
	public void reveal(Object elementToReveal) {
		// If the popup is active, attempt to reveal the element
		if (treeViewerPopup != null) {
			treeViewerPopup.getTreeViewer().reveal(elementToReveal);
		} else {
			// Remember the element until the popup is shown
			this.elementToReveal = elementToReveal;
		}
	}
	
	protected void handleDispose(DisposeEvent event) {
		// Let go of resources
		if (contentProvider != null) {
			// Tell the provider its input is gone before disposing, as JFace viewers do.
			contentProvider.inputChanged(this, getInput(), null);
			contentProvider.dispose();
			contentProvider = null;
		}
		
		if (labelProvider != null) {
			labelProvider.dispose();
			labelProvider = null;
		}
		
		input = null;
		elementToReveal = null;
	}
}
