package com.sap.ui.controls.swt.basic.popups;

import org.eclipse.jface.viewers.ILabelProvider;

/**
 * An ISelectionLabelProvider is an extension of the JFace ILabelProvider 
 * concept which allows to configure items of a list or a combo to be 
 * displayed in a certain way and to define if they can be selected or not.
 */
public interface ISelectionLabelProvider extends ILabelProvider {

	/**
	 * Returns a boolean value indicating if an object can be selected or not.
	 * @param element the element to query
	 * @return <code>true</code> if the object can be selected, 
	 * <code>false</code> otherwise.
	 */
	public boolean canBeSelected(Object element);
}
