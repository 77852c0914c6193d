/*
 * Base for tree content providers that read from one treemap content provider given at
 * construction, which subclasses reach through getContentProvider. Disposal and input changes need
 * no handling here, so both callbacks are empty.
 */
package com.sap.ui.treemap.api.impl.internal.tree;

import com.sap.ui.treemap.api.ITreemapContentProvider;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public abstract class ZTreeContentProvider implements ITreeContentProvider {

	private ITreemapContentProvider contentProvider;

	protected ITreemapContentProvider getContentProvider() {
		return contentProvider;
	}

	public ZTreeContentProvider(ITreemapContentProvider contentProvider) {
		this.contentProvider = contentProvider;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
