package com.sap.ui.controls.swt.common;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * This interface defines what methods are needed to create an IPart. 
 * 
 *
 */
public interface IPart {
	
	/**
	 * Creates the control and sets the parent.
	 * @param parent
	 */
	void createControl (Composite parent);

	/**
	 * Get the control of this part.
	 * 
	 * @return the control
	 */
	Control getControl ();

	/**
	 * Disposes the IPart.
	 * 
	 */
	void dispose();

	/**
	 * Sets the focus to the part.
	 * 
	 */
	void setFocus();
}
