/*
 * Shows parameters as a two-column table: a label in the first column and a type-specific editor
 * widget in the second. Each row's data is its parameter. When that parameter's editor yields a
 * control, a TableEditor and the IParameterEditor are kept in two maps keyed by the parameter.
 * Values flow into editors when a row is built or modelToUi runs, and flow back through uiToModel,
 * which getParameters runs first. Table selections and value changes are relayed to listeners
 * registered on the composite.
 */
package com.sap.ui.controls.swt.composites.parameters;

import com.sap.ui.controls.swt.internal.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ParametersComposite extends Composite {

	/**
	 * List order sets the order in which rows are built and in which uiToModel and modelToUi visit
	 * parameters.
	 */
	private List<AbstractParameter> parameters = new ArrayList<AbstractParameter>();

	private List<SelectionListener> selectionListeners           = new ArrayList<SelectionListener>();
	private List<IPropertyChangeListener> propertyChangeListeners = new ArrayList<IPropertyChangeListener>();

	/**
	 * Both maps get an entry for a parameter only when its editor produced a control, and
	 * disposeUIParameter removes both entries.
	 */
	private Map<AbstractParameter, TableEditor>  tableEditors     = new HashMap<AbstractParameter, TableEditor>();
	private Map<AbstractParameter, IParameterEditor> parameterEditors = new HashMap<AbstractParameter, IParameterEditor>();
	
	private Table       table = null;
	private TableColumn colName = null;
	private TableColumn colValue = null;

	/**
	 * Creates the composite.
	 * @param parent the parent composite
	 * @param style the SWT style
	 */
	public ParametersComposite(Composite parent, int style) {
		super(parent, style);
		initializeControls(this);
	}

	/**
	 * @see org.eclipse.swt.widgets.Control#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Passes the state to the table as well as to the composite itself.
		table.setEnabled(enabled);
	}

	protected void initializeControls(Composite parent) {

		table = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);

		colName = new TableColumn(table, SWT.NONE);
		colName.setText(Messages.getString("CONTROL_NAME"));
		colName.setResizable(false);

		colValue = new TableColumn(table, SWT.NONE);
		colValue.setText(Messages.getString("CONTROL_VALUE"));
		colValue.setResizable(false);

		// resizing the columns --> the client area is split between the two columns
		// user resizing is deactivated by setting resizable=false in the definition of the columns
		table.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				// Splits the client area in half, giving any odd pixel to the value column: a
				// width of 301 gives name 150 and value 151.
				Rectangle area = table.getClientArea();
				colName.setWidth(area.width / 2);
				colValue.setWidth(area.width - colName.getWidth());
			}
		});

		// selection listener for the table (fires all the second-level listeners) 
		table.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {		
				// Table selection is re-reported to this composite's own listeners.
				fireSelectionListeners();				
			}
		});

		// layout the table
		parent.setLayout(new FormLayout());
		// The table is attached to all four edges with zero offset, so it fills the composite.
		FormData formData = new FormData();
		formData.left    = new FormAttachment(0, 0);
		formData.right   = new FormAttachment(100, 0);
		formData.top     = new FormAttachment(0, 0);
		formData.bottom  = new FormAttachment(100, 0);
		table.setLayoutData(formData);
	}
	
	/**
	 * Visits only parameters that have an entry in parameterEditors; the parameters list itself is
	 * left unchanged.
	 */
	protected void disposeUIParameters() {
		// iterate over a copy, disposeUIParameter removes entries from the map
		for (AbstractParameter parameter : new ArrayList<AbstractParameter>(parameterEditors.keySet())) {
			disposeUIParameter(parameter);
		}
	}
	
	protected void disposeUIParameter(AbstractParameter parameter) {
		
		IParameterEditor editor = parameterEditors.get(parameter);
		if (editor != null) {
			editor.dispose();
			parameterEditors.remove(parameter);
		}

		TableEditor tableEditor = tableEditors.get(parameter);
		if (tableEditor != null) {
			tableEditor.dispose();
			tableEditors.remove(parameter);
		}
		
		// Rows are matched by identity with the parameter stored as item data when the row was
		// created.
		for (TableItem item : table.getItems()) {
			if (item.getData() == parameter) {
				item.dispose();
			}
		}

		// Removing a row shifts the rows below it, so each remaining editor is laid out again to
		// follow its row.
		for (TableEditor te : tableEditors.values()) {
			te.layout();
		}
	}

	protected void createUIParameters() {

		if (parameters == null) return;
		
		for (AbstractParameter parameter : parameters) {		
			createUIParameter(parameter);
		}		
	}

	protected void createUIParameter(AbstractParameter parameter) {

		TableItem item = new TableItem(table, SWT.NONE);
		item.setText(0, parameter.getLabel());
		item.setData(parameter);

		// The table is passed as parent because the editor control must be a child of the table
		// for TableEditor to place it.
		IParameterEditor parameterEditor = parameter.createParameterEditor(table);
		if (parameterEditor != null) { 
			// The value is set before the control exists; each editor stores it and applies it
			// while building its widget.
			parameterEditor.setValue(parameter.getValue());			
			parameterEditor.createControl(table, SWT.NONE);

			Control control = parameterEditor.getControl();
			// A parameter whose editor returns no control keeps its row but gets no map entries,
			// so uiToModel and modelToUi skip it.
			if (control != null) {
				control.setEnabled(parameter.isEnabled());
				// The control is laid over column 1 of this row and stretched to fill the cell in
				// both directions.
				TableEditor tableEditor = new TableEditor(table);
				tableEditor.grabHorizontal = true;
				tableEditor.grabVertical = true;
				tableEditor.setEditor(control, item, 1);
				tableEditors.put(parameter, tableEditor);
				parameterEditors.put(parameter, parameterEditor);
			}
		}
	}

	protected void uiToModel() {	
		for (AbstractParameter parameter : parameters) {
			IParameterEditor editor = parameterEditors.get(parameter);
			if (editor != null) {
				// The comparison uses the value read back from the parameter after setValue, so an
				// event fires only if the stored value changed by Objects.equals; an unchanged
				// Integer 5 fires nothing.
				Object oldValue = parameter.getValue();
				parameter.setValue(editor.getValue());
				if (!Objects.equals(oldValue, parameter.getValue())) {
					firePropertyChangeListeners(parameter, oldValue, parameter.getValue());
				}
			}
		}
	}

	protected void modelToUi() {	
		for (AbstractParameter parameter : parameters) {
			IParameterEditor editor = parameterEditors.get(parameter);
			if (editor != null) {
				editor.setValue(parameter.getValue());
			}
		}
	}
	
	protected void fireSelectionListeners() {
		Event event = new Event();
		// Listeners see the composite, not the inner table, as the event's widget.
		event.widget = this;
		SelectionEvent selectionEvent = new SelectionEvent(event);
		for (SelectionListener listener : selectionListeners) {
			listener.widgetSelected(selectionEvent);				
		}			
	}

	protected void firePropertyChangeListeners(AbstractParameter parameter, Object oldValue, Object newValue) {
		PropertyChangeEvent event = new PropertyChangeEvent(this, parameter.getName(), oldValue, newValue);
		for (IPropertyChangeListener listener : propertyChangeListeners) {
			listener.propertyChange(event);
		}						
	}

	public void addSelectionListener (SelectionListener listener) {
		// Each listener is kept at most once, judged by equals; removing one that is absent does
		// nothing.
		if (!selectionListeners.contains(listener)) {
			selectionListeners.add(listener);
		}
	}

	public void removeSelectionListener (SelectionListener listener) {
		if (selectionListeners.contains(listener)) {
			selectionListeners.remove(listener);
		}
	}
	
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		if (!propertyChangeListeners.contains(listener)) {
			propertyChangeListeners.add(listener);
		}
	}

	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		if (propertyChangeListeners.contains(listener)) {
			propertyChangeListeners.remove(listener);
		}
	}	
	
	// Parameter management ============================================================================================================================
	
	public AbstractParameter[] getParameters() {
		// get the current values from the UI ...
		uiToModel();
		// ... and return them back
		AbstractParameter[] result = new AbstractParameter[parameters.size()];
		// By this point uiToModel may already have fired property change events. The array is new,
		// so reordering it leaves the composite's list intact, but it holds the same parameter
		// objects.
		parameters.toArray(result);
		return result;
	}
	
	public int getParametersCount() {
		return parameters.size();
	}
	
	public AbstractParameter getParameter(int index) {
		return parameters.get(index);
	}
	
	public void addParameter(AbstractParameter newParameter) {	
		// Duplicates are found by List.contains, so by the parameter's equals; a duplicate throws
		// before any row is created.
		if (parameters.contains(newParameter)) {
			throw new IllegalArgumentException("The parameter has already been added to the list of parameters");
		}
		parameters.add(newParameter);
		createUIParameter(newParameter);
	}
	
	public void removeParameter(AbstractParameter parameter) {
		if (!parameters.contains(parameter)) {
			throw new IllegalArgumentException("The parameter you try to remove is not in the list of parameters");
		}
		// The list is updated first, and the row is still disposed even if no editor was
		// registered for it.
		parameters.remove(parameter);		
		disposeUIParameter(parameter);	
	}
		
	public AbstractParameter getSelectedParameter() {
		// Returns null when no row, or more than one row, is selected.
		if (table.getSelectionCount() == 1) {
			return (AbstractParameter) table.getSelection()[0].getData();
		} else {
			return null;
		}
	}
	
	public void setSelectedParameter(AbstractParameter parameter) {
		if (!parameters.contains(parameter)) {
			throw new IllegalArgumentException("Cannot select a parameter which has not been added to the list of parameters");
		}
		// Rows are matched by identity; each match replaces the selection, so the last matching
		// row wins.
		for (int i = 0; i<table.getItemCount(); i++) {
			if (table.getItem(i).getData() == parameter) {
				table.setSelection(i);	
			}
		}
	}
}
