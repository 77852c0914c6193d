/*
 * Receives clicks from a MoveUpDownButtonsComposite; up tells which button.
 */
package com.sap.ui.controls.swt.composites.misc;

public interface MoveUpDownButtonsListener {
	public void buttonPressed(Object source, boolean up);
}
