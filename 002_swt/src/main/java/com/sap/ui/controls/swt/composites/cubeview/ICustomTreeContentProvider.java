package com.sap.ui.controls.swt.composites.cubeview;

/**
 * Feeds CustomTreeViewer. Arrays must not be null, because callers loop over them directly.
 */
public interface ICustomTreeContentProvider {	
	/**
	 * 	Method that returns the elements of the tree. This method is called when the user calls the {@link CustomTreeViewer#setInput(Object)}.
	 * 
	 *  @param inputElement The model passed in the {@link CustomTreeViewer#setInput(Object)} method.
	 *  @return The elements to be displayed in the tree.
	 */
	public Object[] getElements(Object inputElement);
	
	/**
	 * 	Returns whether a tree element has any children or not.
	 * 
	 * 	@param element The item for which this method is called.
	 * 	@return True if the tree element has at least one child and False otherwise.
	 */
	public boolean hasChildren(Object element);
	
	/**
	 * 	Returns the child elements for a given parent element.
	 * 
	 * 	@param parentElement The parent for which this method is called.
	 * 	@return An array containing the child elements or an empty array.
	 */
	public Object[] getChildren(Object parentElement);
	
	/**
	 * 	Returns the sibling elements for a given parent element.
	 * 	@param element The elements for which this method is called.
	 *  @param columnIndex The column index of the element.
	 * 	@return An array contaning the sibling elements or an empty array.
	 */
	public Object[] getSiblings(Object element, int columnIndex);
}
