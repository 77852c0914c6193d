/*
 * A JFace viewer that looks like a combo and shows its choices in a table popup, building a new
 * TableViewerPopup each time the drop-down arrow is pressed. showPopup copies the stored columns,
 * header flag, providers, sorter, input and current value into that popup. While it is open,
 * selection changes only update the combo's text and image. After open returns, the popup's value
 * is committed through setSelectedValue, which fires viewer selection events. The combo's content
 * and label providers are disposed when they are replaced or when the combo is disposed.
 */
package com.sap.ui.controls.swt.basic.combos;

import com.sap.ui.controls.swt.basic.popups.TableViewerPopup;
import com.sap.ui.controls.swt.internal.ContentProviderProxy;
import com.sap.ui.controls.swt.internal.LabelProviderProxy;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * A combo viewer that shows its elements in a {@link TableViewerPopup}.
 * It can use content and label providers and a sorter.
 */
public class TableViewerCombo extends Viewer {
	/**
	 * Both caps apply only to a popup dimension left at -1; a width set explicitly through
	 * setPopupSize is never capped.
	 */
	protected static final int MAX_POPUP_WIDTH = 500;
	protected static final int MAX_POPUP_HEIGHT = 250;
		
	protected CustomComboComposite customComboComposite;		
	
	protected String[] columnNames;
	protected boolean isHeaderVisible = false;
	protected IStructuredContentProvider contentProvider;
	protected IBaseLabelProvider labelProvider;
	protected ViewerSorter viewerSorter;
	protected Object input;
	/**
	 * Holds the committed value; getSelection and the combo text are derived from it, never from
	 * the popup's table.
	 */
	protected Object selectedValue;//cache this value
	/**
	 * A -1 in either coordinate means that dimension is computed from the popup's preferred size
	 * in calculatePopupSize.
	 */
	protected Point popupSize = new Point(-1, -1);
	protected List<ISelectionChangedListener> selectionListeners = new ArrayList<ISelectionChangedListener>();
		
	
	/**
	 * The composite is the only widget this viewer owns; the popup is created on demand by the
	 * drop-down listener.
	 */
	public TableViewerCombo(Composite parent, int style) {
		//create combo composite
		customComboComposite = new CustomComboComposite(parent, style);
		
		//add listener
		customComboComposite.addDropDownListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showPopup();
			}			
		});
		
		customComboComposite.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				handleDispose(e);
			}			
		});		
	}
	
	//-------------- Inherited from Viewer ---------------------------------
	public ISelection getSelection() {
		// Builds a fresh selection from the cached value on each call, so callers cannot change
		// the stored state through the result.
		if(selectedValue != null)
			return new StructuredSelection(selectedValue);
		else
			return StructuredSelection.EMPTY;
	}

	@Override
	public Control getControl() {
		return customComboComposite;
	}

	/**
	 * Nothing is cached here to refresh: each showPopup reads the current fields, and the combo
	 * text changes only through setSelectedValue and the popup listener.
	 */
	@Override
	public void refresh() {
	}

	public void setSelection(ISelection selection, boolean reveal) {
		// Selections that are not structured are ignored and leave the current value untouched; an
		// empty one clears it to null.
		if(selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection)selection;
			setSelectedValue(structuredSelection.isEmpty() ? null : structuredSelection.getFirstElement());
		}
	}
	
	//----------------------------------------------------------------------
	protected void showPopup() {
		// A new popup per opening, so provider, sorter, input or column changes made between
		// openings take effect on the next one.
		TableViewerPopup popup = new TableViewerPopup(getControl().getShell());
		
		//set popup's columns		
		if(columnNames != null)
			popup.setColumnNames(columnNames);
		else
			//if columns' names not predefined - set one empty column by default 
			popup.setColumnNames(new String[] {""});
		
		popup.setHeaderVisible(isHeaderVisible);
		
		//popup content provider (use aux. instance)
		if(contentProvider != null)
			popup.setContentProvider(ContentProviderProxy.create(contentProvider));

		//popup label provider (use aux. instance)
		if(labelProvider != null)
			popup.setLabelProvider(LabelProviderProxy.create(labelProvider));
		
		//popup sorter
		if(viewerSorter != null)
			popup.setSorter(viewerSorter);
		
		//popup input
		if(input != null)
			popup.setInput(input);
		
		//popup selection
		popup.setSelectedValue(selectedValue);
		
		//update combo when selection changed in popup
		popup.getTableViewer().addSelectionChangedListener(new ISelectionChangedListener() {
			// Only the displayed text and image change here, not selectedValue, so moving through
			// rows previews a value without firing selection events.
			public void selectionChanged(SelectionChangedEvent event) {
				//update combo based on popup selection
				if(!event.getSelection().isEmpty()) {
					IStructuredSelection selection = (IStructuredSelection)event.getSelection();
					updateUIValue(selection.getFirstElement());
				}
			}			
		});
		
		//calculate popup's size
		Rectangle bounds = getControl().getBounds();		
		Point displayLocation = getControl().getParent().toDisplay(bounds.x, bounds.y + bounds.height);		
		Point popupSize = calculatePopupSize(popup.getShell());
		// Captured before opening because the popup's listener changes the displayed text, which
		// this value is used to restore.
		Object prevSelectedValue = getSelectedValue();
		
		popup.open(displayLocation.x, displayLocation.y, popupSize.x, popupSize.y);
				
		//update combo with popup value which is actually selected or with previous value 
		//if user choosed nothing
		Object selectedValue = popup.getSelectedValue(); 
		// With no pick, setSelectedValue(prev) fires nothing but redraws the previous value,
		// undoing any preview; a different pick (compared by identity) is committed and fires.
		if(selectedValue == null)
			setSelectedValue(prevSelectedValue);
		else if(getSelectedValue() != selectedValue)
			setSelectedValue(selectedValue);
		
	}
		
	protected Point calculatePopupSize(Shell popupShell) {
		// Works on a copy so the adjustments below never change the configured popupSize.
		Point calcPopupSize = new Point(popupSize.x, popupSize.y);
		Point popupShellSize = popupShell.computeSize(-1, -1);
				
		//remove height of scroller from popup's height
		popupShellSize.y -= 17;
		
		// Example: popupSize (-1,-1), shell preferred size (620,300), combo width 200: height
		// becomes 283, width max(620,200)=620 capped to 500, height min(283,250)=250, result
		// (500,250).
		if(calcPopupSize.x == -1) {
			Rectangle comboBounds = getControl().getBounds();
			//adjust the width
			popupShellSize.x = Math.max(popupShellSize.x, comboBounds.width);
			
			//do NOT set popup width bigger then MAX_POPUP_WIDTH
			popupShellSize.x = Math.min(popupShellSize.x, MAX_POPUP_WIDTH);
			calcPopupSize.x = popupShellSize.x;
		}
		
		//width cannot be less than the combo's width
		if(customComboComposite.getSize().x > calcPopupSize.x) {
			calcPopupSize.x = customComboComposite.getSize().x;
		}
		
		if(calcPopupSize.y == -1) {
			//do NOT set popup height bigger then MAX_POPUP_HEIGHT
			calcPopupSize.y = Math.min(popupShellSize.y, MAX_POPUP_HEIGHT);
		}
		
		return calcPopupSize;
	}	
	
	protected void updateUIValue(Object value) {
		if(value == null) {
			customComboComposite.setText("");
			customComboComposite.setImage(null);
		}			
		else if(labelProvider instanceof ILabelProvider) {
			ILabelProvider labelProviderLocal = (ILabelProvider)labelProvider;
			customComboComposite.setText(labelProviderLocal.getText(value));
			customComboComposite.setImage(labelProviderLocal.getImage(value));
		}
		else if(labelProvider instanceof ITableLabelProvider) {
			ITableLabelProvider labelProviderLocal = (ITableLabelProvider)labelProvider;
			customComboComposite.setText(labelProviderLocal.getColumnText(value, 0));
			customComboComposite.setImage(labelProviderLocal.getColumnImage(value, 0));
		}
		else {
			customComboComposite.setText("");
			customComboComposite.setImage(null);
		}
			
	}
			

	/*======================================================================
	 * 
	 * Custom methods UNIQUE for this TableViewer only
	 * 
	 *======================================================================*/
	public CustomComboComposite   getComboComposite() {
		return customComboComposite;
	}

	public IStructuredContentProvider getContentProvider() {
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

	public ViewerSorter getSorter() {
		return viewerSorter;
	}

	public boolean getHeaderVisible() {
		return isHeaderVisible;
	}
	
	public String[] getColumnNames() {
		return columnNames;
	}

	public Point getPopupSize() {
		return popupSize;
	}
	
	public void setContentProvider(IStructuredContentProvider contentProvider) {
		IStructuredContentProvider oldProvider = this.contentProvider;
		this.contentProvider = contentProvider;
		
		// The previous provider is disposed only after the new one is stored.
		if(oldProvider != null)
			oldProvider.dispose();
	}

	public void setLabelProvider(IBaseLabelProvider labelProvider) {
		IBaseLabelProvider oldProvider = this.labelProvider;
		this.labelProvider = labelProvider;
		if(oldProvider == labelProvider)
			return;
	}

	public void setInput(Object input) {
		this.input = input;
	}

	public void setSelectedValue(Object selectedValue) {
		// Identity comparison: an equal but distinct object still fires, while the same object
		// does not; the UI is redrawn in both cases.
		if(this.selectedValue != selectedValue) {
			this.selectedValue = selectedValue;
			fireSelectionChanged(new SelectionChangedEvent(this, getSelection()));
		}
		
		updateUIValue(selectedValue);
	}

	public void setSorter(ViewerSorter sorter) {
		this.viewerSorter = sorter;
	}
	
	public void setHeaderVisible(boolean isHeaderVisible) {
		this.isHeaderVisible = isHeaderVisible;
	}

	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}
	
	public void setPopupSize(Point size) {
		popupSize = size;
	}
	
	/**
	 * Disposes the providers held by this combo and drops the input reference.
	 */
	protected void handleDispose(DisposeEvent e) {
		//do minimum cleaning and exit
		if(contentProvider != null) {
			contentProvider.dispose();
			contentProvider = null;
		}
		if(labelProvider != null) {
			labelProvider.dispose();
			labelProvider = null;
		}
		
		input = null;
	}

}
