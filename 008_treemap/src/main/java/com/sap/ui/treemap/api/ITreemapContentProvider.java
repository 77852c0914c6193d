package com.sap.ui.treemap.api;

import org.eclipse.jface.viewers.IContentProvider;

/**
 * The Treemap content provider
 */
public interface ITreemapContentProvider extends IContentProvider {

	/**
	 * Returns an array of target elements.
	 * @param parent
	 * @return an array of target elements, or an empty list if the targetparent does not have any children.
	 */
	public Object[] getTargetChildren(Object parent);

	/**
	 * Returns an array of source elements.
	 * @param parent
	 * @return an array of source elements, or an empty list if the source does not have any children.
	 */
	public Object[] getSourceChildren(Object parent);

	/**
	 * Checks if a source node has children or not
	 * @param node
	 *            Node Object to check if it has children
	 * @return true if source node has children, false otherwise
	 */
	public boolean hasSourceChildren(Object node);

	/**
	 * Checks if a target node has children or not
	 * @param node
	 *            Node Object to check if it has children
	 * @return true if target node has children, false otherwise
	 */
	public boolean hasTargetChildren(Object node);
	
	/**
	 * Checks if an element has children or not
	 * @param element
	 *            Element to check for children
	 * @return true if element has children, false otherwise
	 */
	public boolean hasChildren(Object element);
	
	/**
	 * Returns the source parent of a node
	 * @param node
	 *            Node to get the source parent for
	 * @return Source parent
	 */
	public Object getSourceParent(Object node);

	/**
	 * Returns the target parent of a node
	 * @param node
	 *            Node to get the target parent for
	 * @return Target parent
	 */
	public Object getTargetParent(Object node);

	/**
	 * Returns the mappings of a given node
	 * @param node
	 *            Node to get the mappings for
	 * @return Mapping array
	 */
	public Object[] getMappings(Object node);
}
