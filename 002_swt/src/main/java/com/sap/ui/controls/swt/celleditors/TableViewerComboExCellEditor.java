package com.sap.ui.controls.swt.celleditors;

import com.sap.ui.controls.swt.basic.combos.TableViewerComboEx;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;

/**
 * a celleditor for TableViewerComboEx
 *
 * @see TableViewerComboEx
 *
 */
public class TableViewerComboExCellEditor extends CellEditor {

	//data
	private TableViewerComboEx tableViewerComboEx;

	public TableViewerComboExCellEditor(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * creates a TableViewerComboEx and sets all the needed settings
	 */
	protected Control createControl(Composite parent) {
		// SWT.FULL_SELECTION is passed as the inner table style so a whole row is selected.
		tableViewerComboEx = new TableViewerComboEx(parent, getStyle(), SWT.FULL_SELECTION);

		// a selection change applies the value to the cell
		tableViewerComboEx.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
			    // A selection commits the value and closes the editor at once.
			    applyEditorValueAndDeactivate();
			}
		});

		tableViewerComboEx.getControl().addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e) {
			    TableViewerComboExCellEditor.this.focusLost();
			}
		});

		return tableViewerComboEx.getControl();
	}

	/**
	 * gets the selected value from the combo
	 */
	protected Object doGetValue() {
		return tableViewerComboEx.getSelectedElement();
	}

	/**
	 * sets the value of the table cell
	 */
	protected void doSetValue(Object value) {
		// The value is wrapped in a structured selection as given; null gives an empty selection.
		tableViewerComboEx.setSelection(value == null ? StructuredSelection.EMPTY : new StructuredSelection(value));
	}

	/**
	 * sets the cursor to the comboBox
	 */
	protected void doSetFocus() {
		tableViewerComboEx.getControl().setFocus();
	}

	/**
	 * adjusts the layout
	 */
	public LayoutData getLayoutData() {
		LayoutData layoutData = super.getLayoutData();
		if (tableViewerComboEx == null || tableViewerComboEx.getControl().isDisposed())
			layoutData.minimumWidth = 60;
		else {
			GC gc = new GC(tableViewerComboEx.getControl());
			// Room for about ten average characters plus 10 pixels.
			layoutData.minimumWidth = (gc.getFontMetrics().getAverageCharWidth() * 10) + 10;
			gc.dispose();
		}
		return layoutData;
	}

	/**
	 * applies the editor value, marks the editor as dirty and deactivates it
	 */
	protected void applyEditorValueAndDeactivate()
	{
		Object newValue = doGetValue();
		markDirty();
		// Validity is set before fireApplyEditorValue so listeners see whether the new value
		// passed isCorrect.
		boolean isValid = isCorrect(newValue);
		setValueValid(isValid);

	    fireApplyEditorValue();
	    deactivate();
	}

	/**
	 * returns the TableViewerComboEx used to show this
	 */
	public TableViewerComboEx getTableViewerCombo(){
		return tableViewerComboEx;
	}

	/**
	 * returns the table viewer within this comnbo
	 * @see #getTableViewerCombo()
	 * @return
	 */
	public TableViewer getTableViewer(){
		// These return inner parts of the combo; they throw before createControl has run.
		return tableViewerComboEx.getTableViewer();
	}

	/**
	 * returns the table within the TableViewerComboEx
	 * @see #getTableViewerCombo()
	 * @return
	 */
	public Table getTable(){
		return tableViewerComboEx.getTable();
	}



}
