package com.sap.ui.controls.swt.basic.combos;

import com.sap.ui.controls.swt.common.SelectionHelper;
import com.sap.ui.controls.swt.dialogs.ISelectionBehaviour;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * The TreeViewerCombo is a class that contains both a CustomComboComposite and a TreeViewer.
 * With this class you can choose an element of a tree from a popup and it will be shown in the Custom Combo.
 */

public class TreeViewerComboEx extends Viewer {

	
	// Components
	private CustomComboComposite customComboComposite		= null;
	private Shell popupShell								= null;
	private TreeViewer treeViewer							= null;
	private Tree tree										= null;

	
	/**
	 * By default the popup commits on Return, on losing focus and on a single click; double click
	 * is off. The flags are bits and combine with OR.
	 */
	private int validationStyle								= VALIDATION_ON_RETURN | VALIDATION_ON_DEACTIVATE | VALIDATION_ON_SINGLE_CLICK;
	
	// Data
	private Object selectedElement							= null;
	private ISelectionBehaviour selectionBehaviour			= null;
	private Point popupSize 								= new Point(-1, -1);
	private String emptySelectionText						= "";

	// misc
	private boolean changeCommited							= false;
		
	// const
	private static final int MAX_POPUP_WIDTH				= 500;
	private static final int MAX_POPUP_HEIGHT				= 250;

	public static final int VALIDATION_ON_RETURN			= 1;
	public static final int VALIDATION_ON_DEACTIVATE		= 2;
	public static final int VALIDATION_ON_SINGLE_CLICK		= 4;
	public static final int VALIDATION_ON_DOUBLE_CLICK		= 8;

	/**
	 * Constructs a new TreeViewerCombo, being treeViewer and customComboComposite the ControlBehaviour
	 * of this class.
	 * 
	 * @param parent a composite control which will be the parent of the new instance (cannot be null)
	 * @param customComboStyle the style of the combo to construct
	 */
	public TreeViewerComboEx(Composite parent, int customComboStyle) {
		this(parent, customComboStyle, SWT.SINGLE);
	}
	
	/**
	 * Constructs a new TreeViewerCombo, being treeViewer and customComboComposite the ControlBehaviour
	 * 
	 * of this class.
	 * 
	 * @param parent a composite control which will be the parent of the new instance (cannot be null)
	 * @param customComboStyle the style of the combo to construct
	 * @param treeStyle the style of the tree viewer shown in the popup
	 */
	public TreeViewerComboEx(Composite parent, int customComboStyle, int treeStyle) {
		
		// CustomComboComposite
		customComboComposite = new CustomComboComposite(parent, customComboStyle);
		customComboComposite.addDropDownListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				showPopup();
			}
		});
		customComboComposite.addDisposeListener(new DisposeListener() {
			
			public void widgetDisposed(DisposeEvent e) {
				// The popup shell has the parent's shell as its parent, not the combo, so it has
				// to be disposed here along with the combo.
				popupShell.dispose();
				popupShell = null;	
			}
		});
				
		// Create a shell used as popup
		popupShell = new Shell(parent.getShell(), SWT.NONE);
		popupShell.setVisible(false);
		popupShell.setLayout(new FillLayout());

		// Register handler for the popup's deactivate event,
		// where popupShell gets hidden. So the value has to be committed.
		popupShell.addListener(SWT.Deactivate, new Listener() {
			public void handleEvent(Event e) {
				// When deactivation is not a commit trigger, losing focus just closes the popup
				// and the previous selection stays.
				if ((validationStyle & TreeViewerComboEx.VALIDATION_ON_DEACTIVATE) != 0) {
					Object selection = SelectionHelper.getSelectedObject(treeViewer.getSelection());
					// changeCommited stops a second commit and a second selection event when a
					// click or Return has already committed, and stops a commit after Escape, when
					// hiding the popup then deactivates it.
					if (!changeCommited && canBeSelected(selection)) {
						commitSelectionChange(selection);
					}
					else {
						hidePopup();
					}
				}
				else {
					hidePopup();
				}
			}
		});

		// Register handler for the Return key in order to update the
		// selection in case VALIDATION_ON_RETURN is set
		popupShell.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				// Escape is consumed so it does not travel on to the parent shell; it closes the
				// popup without changing the selection.
				if (e.detail == SWT.TRAVERSE_ESCAPE) {
					e.doit = false;
					changeCommited = true;
					hidePopup();
				}
				else if (e.detail == SWT.TRAVERSE_RETURN) {
					if ((validationStyle & VALIDATION_ON_RETURN) != 0) { 
						Object selection = SelectionHelper
								.getSelectedObject(treeViewer.getSelection());
						// Return with no selectable tree selection leaves the popup open.
						if (canBeSelected(selection)) {
							commitSelectionChange(selection);
						}
					}
				}
			}
		});
		// Create the TreeViewer
		treeViewer = new TreeViewer(popupShell, treeStyle);
		tree = treeViewer.getTree();
		
		// attach event listeners to the tree widget
		tree.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseDown(MouseEvent e) {
				// Single click commits the item under the pointer, not the tree's selection. A
				// click on empty space or on an element rejected by canBeSelected does nothing.
				if ((TreeViewerComboEx.this.validationStyle & TreeViewerComboEx.VALIDATION_ON_SINGLE_CLICK) != 0) {
					TreeItem item = tree.getItem(new Point(e.x, e.y));
					if (item != null && canBeSelected(item.getData())) {
					 	commitSelectionChange(item.getData());
					}
				}						
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				if ((TreeViewerComboEx.this.validationStyle & TreeViewerComboEx.VALIDATION_ON_DOUBLE_CLICK) != 0) {
					TreeItem item = tree.getItem(new Point(e.x, e.y));
					if (item != null && canBeSelected(item.getData())) {
						commitSelectionChange(item.getData());
					}
				}
			}
		});				
	}

	@Override
	public CustomComboComposite getControl() {
		return customComboComposite;
	}

	@Override
	public Object getInput() {
		return treeViewer.getInput();
	}

	@Override
	public void setInput(Object input) {
		treeViewer.setInput(input);
	}

	@Override
	public void refresh() {
		treeViewer.refresh();
	}

	@Override
	public ISelection getSelection() {
		if (selectedElement != null){
			return new StructuredSelection(selectedElement);
		}
		
		return StructuredSelection.EMPTY;
	}

	@Override
	public void setSelection(ISelection selection, boolean reveal) {
		// The element is stored before it is checked, so a rejected selection (including an empty
		// one) still replaces selectedElement before the exception is thrown.
		selectedElement = SelectionHelper.getSelectedObject(selection);
		if (canBeSelected(selectedElement) == false) {
			throw new IllegalArgumentException();
		}
		else {
			updateComboText(selectedElement);	
		}		
	}
	
	protected void showPopup() {
		// Reset on every request, even if the popup is already visible, so the next deactivate can
		// commit again.
		changeCommited = false;
		
		if (popupShell.getVisible())
			return;	
		// Mirror the committed element into the tree so the popup opens with it selected and
		// revealed.
		if (selectedElement != null){
			treeViewer.setSelection(new StructuredSelection(selectedElement), true);
		}
		else{
			treeViewer.setSelection(StructuredSelection.EMPTY);
		}
		
		
		Rectangle rect = getControl().getBounds();
		// Positions are in display coordinates, directly below the combo.
		Point point = getControl().getParent().toDisplay(rect.x, rect.y + rect.height);
		
		Point size = calculatePopupSize();
		// The width is never narrower than the combo. Example: combo 300, computed 120 gives 300.
		// A width set by setPopupSize may go over MAX_POPUP_WIDTH, but the height is always capped
		// at MAX_POPUP_HEIGHT.
		size.x = Math.max(rect.width, size.x);
		size.y = Math.min(MAX_POPUP_HEIGHT, size.y);
		
		popupShell.setBounds(new Rectangle(point.x, point.y, size.x, size.y));
		popupShell.open();			

	}
	
	
	protected void hidePopup() {
		popupShell.setVisible(false);
	}
	
	private void commitSelectionChange(Object selection) {
		selectedElement = selection;
		changeCommited = true;
		// Listeners are notified before the combo text is updated and before the popup is hidden.
		fireSelectionChanged(new SelectionChangedEvent(this, new StructuredSelection(selection)));
		updateComboText(selection);
		hidePopup();
	}
	
	/**
	 * Null is never selectable. Without a selection behaviour, every non-null element is.
	 */
	private boolean canBeSelected(Object element){
		if (element == null){
			return false;
		}
		
		if (selectionBehaviour != null){
			return selectionBehaviour.canSelect(new StructuredSelection(element));
		}
		
		return true;
	}
	
	private Point calculatePopupSize() {
		// A coordinate of -1 (SWT.DEFAULT) in popupSize means "compute it"; any other value is
		// used as given.
		Point result = new Point(popupSize.x, popupSize.y);
		Point calculatedSize = popupShell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		
		if (result.x == SWT.DEFAULT) {
			// use the calculated width, but at least the width of the combo...
			// ...and no more than MAX_POPUP_WIDTH 
			Rectangle rect = getControl().getBounds();
			calculatedSize.x = Math.max(calculatedSize.x, rect.width);
			calculatedSize.x = Math.min(calculatedSize.x, MAX_POPUP_WIDTH);
			result.x = calculatedSize.x;
		}
		if (result.y == SWT.DEFAULT) {
			// use the calculated height, but no more than MAX_POPUP_HEIGHT
			result.y = Math.min(calculatedSize.y, MAX_POPUP_HEIGHT);
		}
		return result;
	}
	
	private void updateComboText(Object selection) {
		if (selection == null) {
			customComboComposite.setText(emptySelectionText);
			customComboComposite.setImage(null);
		}
		else if (treeViewer.getLabelProvider() instanceof ILabelProvider) {
			ILabelProvider labelProvider = (ILabelProvider) treeViewer.getLabelProvider();
			customComboComposite.setText(labelProvider.getText(selection));
			customComboComposite.setImage(labelProvider.getImage(selection));
		}
		else if (treeViewer.getLabelProvider() instanceof ITableLabelProvider) {
			ITableLabelProvider labelProvider = (ITableLabelProvider) treeViewer.getLabelProvider();
			customComboComposite.setText(labelProvider.getColumnText(selection, 0));
			customComboComposite.setImage(labelProvider.getColumnImage(selection, 0));
		}
		else {
			customComboComposite.setText("");
			customComboComposite.setImage(null);
		}		
	}
	
	public CustomComboComposite getCustomComboComposite() {
		return customComboComposite;
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	public Tree getTree() {
		return tree;
	}
	
	public Point getPopupSize() {
		return popupSize;
	}
	
	/**
	 * Stored as given and read on every showPopup; use -1 per axis to size automatically.
	 */
	public void setPopupSize(Point popupSize) {
		this.popupSize = popupSize;
	}

	/**
	 * Returns the selection behaviour defining the elements which can be selected.
	 *
	 */
	public ISelectionBehaviour getSelectionBehaviour() {
		return selectionBehaviour;
	}

	/**
	 * Sets the selection behaviour defining which elements can be selected.
	 * 
	 * @param selectionBehaviour The selection behaviour for this combo. 
	 */
	public void setSelectionBehaviour(ISelectionBehaviour selectionBehaviour) {
		this.selectionBehaviour = selectionBehaviour;
	}
	
	/**
	 * Returns the text indicating the unselected state of the combo.
	 * 
	 * @return The text to be used if the combo is unselected.
	 */
	public String getEmptySelectionText() {
		return emptySelectionText;
	}

	/**
	 * Sets the text indicating the unselected state of the combo.
	 * The specified string is not allowed to be <code>null</code>.
	 * 
	 * @param emptySelectionText A string to be used for the unselected state.
	 * It may not be <code>null</code>. A valid value is the empty string "".
	 */
	public void setEmptySelectionText(String emptySelectionText) {
		if (emptySelectionText == null) {
			throw new IllegalArgumentException();
		}
		
		this.emptySelectionText = emptySelectionText;
	}

	
	public Object getSelectedElement() {
		return selectedElement;
	}

	/**
	 * Returns the current content provider for this combo.
	 * 
	 * @see #getLabelProvider
	 * @see #getSorter
	 */
	public IContentProvider getContentProvider() {
		return treeViewer.getContentProvider();
	}

	/**
	 * Returns the current label provider for this combo.
	 * 
	 * @see #getContentProvider
	 * @see #getSorter
	 */
	public IBaseLabelProvider getLabelProvider() {
		return treeViewer.getLabelProvider();
	}

	/**
	 * Returns the current sorter for this combo.
	 * 
	 * @see #getContentProvider
	 * @see #getLabelProvider
	 */
	public ViewerSorter getSorter() {
		return treeViewer.getSorter();
	}
	
	/**
	 * Sets the content provider for this combo.
	 * 
	 * @param contentProvider the content provider
	 * 
	 * @see #setInput
	 * @see #getContentProvider
	 */
	public void setContentProvider(IContentProvider contentProvider) {
		treeViewer.setContentProvider(contentProvider);
	}

	/**
	 * Sets the label provider for this combo.
	 * 
	 * @param labelProvider the label provider
	 * 
	 * @see #getLabelProvider
	 */
	public void setLabelProvider(IBaseLabelProvider labelProvider) {
		treeViewer.setLabelProvider(labelProvider);
	}

	/**
	 * Sets a sorter for determining the order of the elements in the combo.
	 * Passing <code>null</code> sets the viewer to not sort the items.
	 * 
	 * @param sorter the sorter to use to sort the combo items, or <code>null</code>
	 * to unset any sorter
	 */
	public void setSorter(ViewerSorter sorter) {
		treeViewer.setSorter(sorter);
	}

	public int getValidationStyle() {
		return validationStyle;
	}

	/**
	 * A value without VALIDATION_ON_DEACTIVATE makes focus loss only close the popup.
	 */
	public void setValidationStyle(int validationStyle) {
		this.validationStyle = validationStyle;
	}
}
