package com.sap.ui.treemap.api.impl.internal.helper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Collects elements from a selection that are instances of the given class.
 */
public class SelectionHelper {
	/**
	 * Creates a list of all selected objects from an {@link ISelection} based on
	 * the given object class.
	 */
	public static <T> List<T> getSelectedObjects(ISelection selection,
			Class<T> cls) {
		List<T> result = new ArrayList<T>();
		// A null or non-structured selection gives an empty list.
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection structured = (IStructuredSelection) selection;
			for (Object obj : structured.toArray()) {
				// List elements are flattened one level; a list within a list is skipped unless it
				// matches the class itself.
				if (obj instanceof List) {
					for (Object object : (List<?>) obj) {
						if (cls.isInstance(object)) {
							result.add(cls.cast(object));
						}
					}
				} else if (cls.isInstance(obj)) {
					result.add(cls.cast(obj));
				}
			}
		}
		return result;
	}
}
