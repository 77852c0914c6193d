package com.sap.ui.controls.swt.jface;

import java.util.Collection;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider whose input is the list of elements itself: a collection, such as a List, or
 * an Object array. Any other input gives no elements. The elements have no children, so the list
 * can also be shown by a tree viewer, as a flat tree.
 */
public class ListContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof Collection) {
			// The new array follows the collection's iteration order.
			return ((Collection<?>) inputElement).toArray();
		}
		if (inputElement instanceof Object[]) {
			// The caller's array is handed to the viewer as it is, not copied.
			return (Object[]) inputElement;
		}
		return new Object[0];
	}

	public Object[] getChildren(Object parentElement) {
		return new Object[0];
	}

	public Object getParent(Object element) {
		// Null makes every element a root of the flat tree.
		return null;
	}

	public boolean hasChildren(Object element) {
		return false;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
