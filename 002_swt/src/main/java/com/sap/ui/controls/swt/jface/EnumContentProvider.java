package com.sap.ui.controls.swt.jface;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider whose input is an enum class; the elements are its constants in declaration
 * order. Any other input gives no elements.
 */
public class EnumContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		// The isEnum check comes first because getEnumConstants returns null for a class that is
		// not an enum, and callers always get an array.
		if (inputElement instanceof Class && ((Class<?>) inputElement).isEnum()) {
			return ((Class<?>) inputElement).getEnumConstants();
		}
		return new Object[0];
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
