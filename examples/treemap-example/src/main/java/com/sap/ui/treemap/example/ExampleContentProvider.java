/*
 * Serves a MappingModel's source and target trees to the treemap: for the model itself it answers
 * the top-level children of its sources or targets root, and below that each Node's children,
 * parent and mapped sources. Both sides share the same Node-based helpers, and anything that is
 * not a Node gets an empty array, false or null.
 */
package com.sap.ui.treemap.example;

import com.sap.ui.treemap.api.ITreemapContentProvider;

import org.eclipse.jface.viewers.Viewer;

/**
 * Hands the two trees of a {@link MappingModel} and its mappings to the treemap.
 */
public class ExampleContentProvider implements ITreemapContentProvider {

	/**
	 * One shared empty array is returned for non-Node input, so those calls allocate nothing.
	 */
	private static final Object[] NONE = new Object[0];

	@Override
	public Object[] getSourceChildren(Object parent) {
		return parent instanceof MappingModel ? ((MappingModel) parent).sources.children.toArray() : getChildren(parent);
	}

	@Override
	public Object[] getTargetChildren(Object parent) {
		return parent instanceof MappingModel ? ((MappingModel) parent).targets.children.toArray() : getChildren(parent);
	}

	private static Object[] getChildren(Object parent) {
		return parent instanceof Node ? ((Node) parent).children.toArray() : NONE;
	}

	@Override
	public boolean hasSourceChildren(Object node) {
		return hasChildren(node);
	}

	@Override
	public boolean hasTargetChildren(Object node) {
		return hasChildren(node);
	}

	@Override
	public boolean hasChildren(Object element) {
		return element instanceof Node && !((Node) element).children.isEmpty();
	}

	@Override
	public Object getSourceParent(Object node) {
		return getParent(node);
	}

	@Override
	public Object getTargetParent(Object node) {
		return getParent(node);
	}

	private static Object getParent(Object node) {
		// a top-level node answers its structure's root node, which no tree shows
		return node instanceof Node ? ((Node) node).parent : null;
	}

	@Override
	public Object[] getMappings(Object node) {
		// toArray hands out a new array, so callers cannot change the node's mapped list through
		// the result.
		return node instanceof Node ? ((Node) node).mappedSources.toArray() : NONE;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
