/*
 * A JFace viewer that looks like a combo and shows its choices in a TableViewer on a hidden popup
 * Shell. The constructor creates that shell and table once, and each opening only reselects the
 * committed element, sizes the shell and shows it. A value is committed on Return, single click,
 * double click or deactivation, as chosen by the validationStyle bit flags. Each commit sets
 * selectedElement, fires the composite's and the viewer's listeners, redraws the combo and hides
 * the popup. canBeSelected gates every commit and setSelection through the optional
 * ISelectionBehaviour. changeCommited links a commit or Escape to the Deactivate event that
 * follows it.
 */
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
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * TableViewer based combo.
 */
public class TableViewerComboEx extends Viewer {
	private CustomComboComposite customComboComposite = null;
	private Shell popupShell = null;
	private TableViewer tableViewer = null;
	private Table table = null;
	/**
	 * Default 1|4 = 5: Return and single click commit; deactivation only closes the popup.
	 */
	private int validationStyle = VALIDATION_ON_RETURN | VALIDATION_ON_SINGLE_CLICK;
	private Object selectedElement = null;
	private ISelectionBehaviour selectionBehaviour = null;
	private Point popupSize = new Point(-1, -1);
	/**
	 * Shown when nothing is selected; replaced only by non-null text.
	 */
	private String emptySelectionText = ""; //$NON-NLS-1$
	/**
	 * Reset each time the popup is shown. After a commit or Escape, the later Deactivate must only
	 * hide the popup instead of committing a value.
	 */
	private boolean changeCommited = false; //used to prevent hiding popup twice when there is no 'click event'
		
	/**
	 * The width cap applies only to an automatically computed width; the height cap applies in
	 * showPopup even to an explicit height.
	 */
	private static final int MAX_POPUP_WIDTH = 500;
	private static final int MAX_POPUP_HEIGHT = 250;
	
	//used for setting validation style. Those values may also be combined using OR
	public static final int VALIDATION_ON_RETURN = 1;
	/**
	 * Bit flags combined with OR, e.g. VALIDATION_ON_DEACTIVATE | VALIDATION_ON_DOUBLE_CLICK = 10
	 * commits on focus loss and double click but not on Return.
	 */
	public static final int VALIDATION_ON_DEACTIVATE = 2;
	public static final int VALIDATION_ON_SINGLE_CLICK = 4;
	public static final int VALIDATION_ON_DOUBLE_CLICK = 8;
	
	/**
	 * Uses a single-selection table, so SelectionHelper's one object is the whole selection.
	 */
	public TableViewerComboEx(Composite parent, int combostyle) {
		this(parent, combostyle, SWT.SINGLE);
	}	
	
	public TableViewerComboEx(Composite parent, int combostyle, int tablestyle) {
		//combo composite that acts as combo
		customComboComposite = new CustomComboComposite(parent, combostyle) {
			@Override
			public Point computeSize(int wHint, int hHint, boolean changed) {
				Point size = super.computeSize(wHint, hHint, changed);
				int sizeX = table.computeSize(-1, -1).x + customComboComposite.getButtonArrow().computeSize(-1, -1).x;
				size.x = Math.max(size.x, sizeX);
				return size;
			}
		};

		customComboComposite.addDropDownListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showPopup();
			}			
		});
		
		// The popup shell is a child of the parent's shell, not of the combo, so it must be
		// disposed explicitly when the combo goes away.
		customComboComposite.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				//dispose the popup list
				popupShell.dispose();
				popupShell = null;
			}			
		});
		
		//popup list
		popupShell = new Shell(parent.getShell(), SWT.NONE);
		// Created once and kept hidden; showPopup and hidePopup only toggle visibility.
		popupShell.setVisible(false);
		popupShell.setLayout(new FillLayout());
		
		// Without the deactivate flag, losing focus just hides the popup and discards whatever row
		// was highlighted.
		popupShell.addListener(SWT.Deactivate, new Listener() {
			public void handleEvent(Event event) {
				if((validationStyle & VALIDATION_ON_DEACTIVATE) != 0) { //selection change is commited onDeactivate
					Object selected = SelectionHelper.getSelectedObject(tableViewer.getSelection());
					// Commits on deactivate only when no commit or Escape happened yet in this opening and
					// the table's selection is allowed; otherwise the popup just closes.
					if(!changeCommited && canBeSelected(selected))
						commitSelectionChange(selected);
					else
						hidePopup();
				}	
				else
					hidePopup();				
			}
		});
				
		popupShell.addListener(SWT.Traverse, new Listener() {
		    public void handleEvent(Event event) {
		        switch(event.detail) {
		        	// Setting doit false stops the default Escape traversal; marking
		        	// changeCommited makes the following Deactivate only hide the popup.
		        	case SWT.TRAVERSE_ESCAPE:
		        		//ESCAPE - hide popup list, do not update edited cell
		        		event.doit = false;
		        		changeCommited = true;
		        		hidePopup();
		        		break;
		        	// If the highlighted row is not allowed, or the Return flag is off, the popup
		        	// stays open.
		        	case SWT.TRAVERSE_RETURN: {
		        		if((validationStyle & VALIDATION_ON_RETURN) != 0) { //selection change is commited onReturn
		        			Object selected = SelectionHelper.getSelectedObject(tableViewer.getSelection());
		        			if(canBeSelected(selected))
		        				commitSelectionChange(selected);
		        		}
		        	}
		        	break;
		        }
		    }
		});
		
		tableViewer = new TableViewer(popupShell, tablestyle);
		
		table = tableViewer.getTable();
		table.addMouseListener(new MouseAdapter() {
			// Uses the item under the pointer rather than the viewer's selection; a click on empty
			// space finds no item and commits nothing.
			public void mouseDown(MouseEvent event) {
				if((validationStyle & VALIDATION_ON_SINGLE_CLICK) != 0) { //selection change is commited onSingleClick
					TableItem item = table.getItem(new Point(event.x, event.y));
					if(item != null && canBeSelected(item.getData()))
						commitSelectionChange(item.getData());
				}	
			}
			
			// When the single-click flag is also set, the first mouseDown has already committed
			// and hidden the popup.
			public void mouseDoubleClick(MouseEvent event) {
				if((validationStyle & VALIDATION_ON_DOUBLE_CLICK) != 0) { //selection change is commited onDoubleClick
					TableItem item = table.getItem(new Point(event.x, event.y));
					if(item != null && canBeSelected(item.getData()))
						commitSelectionChange(item.getData());			
				}	
			}
		});				
	}
	
	//-------------- Inherited from Viewer ---------------------------------
	@Override
	public CustomComboComposite getControl() {
		return customComboComposite;
	}
		
	public Object getInput() {
		// Input, refresh and providers live on the inner table viewer; changing them does not
		// redraw the combo text for the current element.
		return tableViewer.getInput();
	}
	
	public void setInput(Object input) {
		tableViewer.setInput(input);		
	}
	
	public void refresh() {
		tableViewer.refresh();
	}
	
	public ISelection getSelection() {
		if(selectedElement != null)
			return new StructuredSelection(selectedElement);
		else
			return StructuredSelection.EMPTY;
	}

	/**
	 * Sets the value without firing listeners. A non-empty selection whose first element
	 * canBeSelected rejects raises IllegalArgumentException.
	 */
	public void setSelection(ISelection selection, boolean reveal) {
		if(!selection.isEmpty()) { 
			selectedElement = SelectionHelper.getSelectedObject(selection);
			if(canBeSelected(selectedElement))
				updateComboText(selectedElement);
			else
				throw new IllegalArgumentException();
		}
		else {
			selectedElement = null;
			updateComboText(null);
		}
	}

	//----------------------------------------------------------------------
	protected void showPopup() {
		// Cleared on every opening so the first Deactivate of this opening may commit.
		changeCommited = false;
		
		// Returns early if the popup is already showing.
		if(popupShell.getVisible()) //shouldn't occur
			return;
					
		//before show set tableViewer's selection to selectedElement
		if(selectedElement != null)
			tableViewer.setSelection(new StructuredSelection(selectedElement), true);
		else
			tableViewer.setSelection(StructuredSelection.EMPTY);			
		
		//get combo coordinates and calc popup size
		Rectangle bounds = getControl().getBounds();		
		Point displayLocation = getControl().getParent().toDisplay(bounds.x, bounds.y + bounds.height);		
		// Example: setPopupSize(new Point(100,400)) with a combo 180 wide opens at 180×250, width
		// raised to the combo, height capped.
		Point popupSize = calculatePopupSize();
		popupSize.x = Math.max(bounds.width, popupSize.x);
		popupSize.y = Math.min(MAX_POPUP_HEIGHT, popupSize.y);
		popupShell.setBounds(new Rectangle(displayLocation.x, displayLocation.y, popupSize.x, popupSize.y));
		popupShell.open();
	}
	
	protected void hidePopup() {
		popupShell.setVisible(false);				
	}
	
	/* set selectedElement, notify listeners, update combo and hide popup */
	private void commitSelectionChange(Object selectedElement) {		
		// Fires even when the element equals the current one; listeners run before the combo text
		// changes and before the popup hides.
		this.selectedElement = selectedElement;
		changeCommited = true;
		customComboComposite.fireSelectionListeners(); //for SelectionListeners of the combo composite
		fireSelectionChanged(new SelectionChangedEvent(this, new StructuredSelection(selectedElement)));
		updateComboText(selectedElement);
		hidePopup();
	}
	
	/* return true if given object is not null and is allowed by the selection behaviour */
	private boolean canBeSelected(Object value) {
		// With no behaviour set, any non-null value is accepted.
		if(value == null) 
			return false;
		else if(selectionBehaviour != null) 
			return selectionBehaviour.canSelect(new StructuredSelection(value));
		else 
			return true;
	}
	
	private Point calculatePopupSize() {
		// A copy, so showPopup's adjustments leave the configured popupSize unchanged.
		Point calcPopupSize = new Point(popupSize.x, popupSize.y);
		Point popupShellSize = popupShell.computeSize(-1, -1);
		
		if(calcPopupSize.x == -1) {
			Rectangle comboBounds = getControl().getBounds();
			//adjust the width
			popupShellSize.x = Math.max(popupShellSize.x, comboBounds.width);
			
			//do NOT set popup width bigger then MAX_POPUP_WIDTH
			popupShellSize.x = Math.min(popupShellSize.x, MAX_POPUP_WIDTH);
			calcPopupSize.x = popupShellSize.x;
		}
		
		if(calcPopupSize.y == -1) {
			//do NOT set popup height bigger then MAX_POPUP_HEIGHT
			calcPopupSize.y = Math.min(popupShellSize.y, MAX_POPUP_HEIGHT);
		}
		
		return calcPopupSize;
	}	
	
	private void updateComboText(Object value) {
		// Only a null value uses emptySelectionText; a provider of neither type shows an empty
		// string.
		if(value == null) {			
			customComboComposite.setText(emptySelectionText);
			customComboComposite.setImage(null);
		}
		else if(tableViewer.getLabelProvider() instanceof ILabelProvider) {
			ILabelProvider labelProviderLocal = (ILabelProvider)tableViewer.getLabelProvider();
			customComboComposite.setText(labelProviderLocal.getText(value));
			customComboComposite.setImage(labelProviderLocal.getImage(value));
		}
		else if(tableViewer.getLabelProvider() instanceof ITableLabelProvider) {
			ITableLabelProvider labelProviderLocal = (ITableLabelProvider)tableViewer.getLabelProvider();
			customComboComposite.setText(labelProviderLocal.getColumnText(value, 0));
			customComboComposite.setImage(labelProviderLocal.getColumnImage(value, 0));
		}
		else {
			customComboComposite.setText(""); //$NON-NLS-1$
			customComboComposite.setImage(null);
		}			
	}
		

	//-------------- Getters and setters ---------------------------------
	public CustomComboComposite getCustomComboComposite() {
		return customComboComposite;
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}

	public Table getTable() {
		return table;
	}

	public Point getPopupSize() {
		return popupSize;
	}

	public void setPopupSize(Point popupSize) {
		this.popupSize = popupSize;
	}

	public ISelectionBehaviour getSelectionBehaviour() {
		return selectionBehaviour;
	}

	public void setSelectionBehaviour(ISelectionBehaviour selectionBehaviour) {
		this.selectionBehaviour = selectionBehaviour;
	}

	public String getEmptySelectionText() {
		return emptySelectionText;
	}

	public void setEmptySelectionText(String emptySelectionText) {
		// Rejecting null keeps updateComboText always passing a real string to setText.
		if(emptySelectionText == null)
			throw new IllegalArgumentException();
		
		this.emptySelectionText = emptySelectionText;
	}

	public Object getSelectedElement() {
		return selectedElement;
	}
	
	public IContentProvider getContentProvider() {
		return tableViewer.getContentProvider();
	}
	
	public IBaseLabelProvider getLabelProvider() {
		return tableViewer.getLabelProvider();
	}
	
	public void setContentProvider(IContentProvider provider) {		
		tableViewer.setContentProvider(provider);
	}
	
	public void setLabelProvider(IBaseLabelProvider provider) {		
		tableViewer.setLabelProvider(provider);
	}

	public int getValidationStyle() {
		return validationStyle;
	}

	/**
	 * Takes effect on the next event; no check is made that any flag is set.
	 */
	public void setValidationStyle(int style) {
		this.validationStyle = style;
	}
	
	
}
