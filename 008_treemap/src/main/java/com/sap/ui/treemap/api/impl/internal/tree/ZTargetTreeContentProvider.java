/*
 * Exposes the target side of the shared treemap content provider to a JFace tree viewer by
 * forwarding child, parent and has-children queries to its target methods.
 */
package com.sap.ui.treemap.api.impl.internal.tree;

import com.sap.ui.treemap.api.ITreemapContentProvider;

public class ZTargetTreeContentProvider extends ZTreeContentProvider {

	public ZTargetTreeContentProvider(ITreemapContentProvider contentProvider) {
		super(contentProvider);
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		return getContentProvider().getTargetChildren(parentElement);
	}

	@Override
	public Object getParent(Object element) {
		return getContentProvider().getTargetParent(element);
	}

	@Override
	public boolean hasChildren(Object element) {
		return getContentProvider().hasTargetChildren(element);
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// The input acts as a hidden root, so the top-level rows are its target children.
		return getChildren(inputElement);
	}

}
