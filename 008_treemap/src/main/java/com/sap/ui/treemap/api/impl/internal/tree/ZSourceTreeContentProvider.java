/*
 * Exposes the source side of the shared treemap content provider to a JFace tree viewer by
 * forwarding child, parent and has-children queries to its source methods.
 */
package com.sap.ui.treemap.api.impl.internal.tree;

import com.sap.ui.treemap.api.ITreemapContentProvider;

public class ZSourceTreeContentProvider extends ZTreeContentProvider {

	public ZSourceTreeContentProvider(ITreemapContentProvider contentProvider) {
		super(contentProvider);
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		return getContentProvider().getSourceChildren(parentElement);
	}

	@Override
	public Object getParent(Object element) {
		return getContentProvider().getSourceParent(element);
	}

	@Override
	public boolean hasChildren(Object element) {
		return getContentProvider().hasSourceChildren(element);
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// The input acts as a hidden root, so the top-level rows are its source children.
		return getChildren(inputElement);
	}

}
