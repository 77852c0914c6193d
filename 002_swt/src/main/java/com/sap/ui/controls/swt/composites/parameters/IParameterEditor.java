package com.sap.ui.controls.swt.composites.parameters;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Editor for one parameter value. A value may be set before createControl, and it is held until
 * the control exists.
 */
public interface IParameterEditor {

	/**
	 * Creates the SWT control (widget) used to edit the parameter type.
	 * @param parent the SWT parent composite
	 * @param style the SWT style
	 */
	public void createControl(Composite parent, int style);
	
	/**
	 * Gets the SWT control (widget) used to edit the parameter type.
	 * @return the newly created swt widget
	 */
	public Control getControl();
	
	/**
	 * Returns the control's current state while the control exists, and the stored value
	 * otherwise.
	 */
	public Object getValue();
	
	public void setValue(Object value);

	/**
	 * Destroys the SWT control (widget) used to edit the parameter type
	 * and releases all the resources used by the editor.
	 */
	public void dispose();
}
