package com.sap.ui.treemap.api;

/**
 * The interface for editing operations
 */
public interface IEditingController {
	/**
	 * Update the model with changes from the editing procedure.
	 * @param element
	 *            : the modified element.
	 * @param text
	 *            : the new text to be set.
	 */
	public void updateModel(Object element, String text);

	/**
	 * Gives the text according to which a source or target cell will be entered as a text field.
	 * @param element
	 *            : the element.
	 * @return the text that will be displayed as initial text.
	 */
	public String setTextInEditField(Object element);
}
