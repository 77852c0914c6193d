package com.sap.ui.controls.swt.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Class offering utility methods to processing of {@link ISelection}
 *
 */
public class SelectionHelper {

	/**
	 * Retrieves the one selected element of the given selection, of the given type.
	 * 
	 * @param <T> The type of the expected object.
	 * @param selection The selection to retrieve the element from.
	 * @param clss The class of the expected object.
	 * @return The element, if it was the only one selected, and if it is the expected type. Returns
	 * null in any other case.
	 */
	public static <T> T getSelectedObject(ISelection selection, Class<T> clss){
		// Non-structured selections, and null, fail the instanceof test and yield null.
		if (selection instanceof IStructuredSelection){
			IStructuredSelection structuredSelection = (IStructuredSelection)selection;
			// More than one selected element counts as no result even if the first matches.
			if (structuredSelection.size()==1){
				Object firstSelectedElement = structuredSelection.getFirstElement();
				if (clss.isInstance(firstSelectedElement)){
					return clss.cast(firstSelectedElement);
				}
			}
		}
		return null;
	}

	/**
	 * Retrieves the one selected element of the given selection.
	 * 
	 * @param selection The selection to retrieve the element from.
	 * @return The element, if it was the only one selected. Returns
	 * null in any other case.
	 */
	public static Object getSelectedObject(ISelection selection){
		if (selection instanceof IStructuredSelection){
			IStructuredSelection structuredSelection = (IStructuredSelection)selection;
			if (structuredSelection.size()==1){
				return structuredSelection.getFirstElement();
			}
		}
		return null;
	}

	/**
	 * Retrieves a list of the selected elements of the given selection, that are of the given type.
	 * 
	 * @param <T> The type of the expected object.
	 * @param selection The selection to retrieve the elements from.
	 * @param clss the class of the expected object.
	 * @return The the elements, if they are the expected type. If a selected element is a list itself, the method
	 * searches the list for matching elements. Returns an empty list in any other case.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> getSelectedObjects(ISelection selection, Class<T> clss){
		List<T> elements = new ArrayList<T>();
		if (selection instanceof IStructuredSelection){
			for (Object element : ((IStructuredSelection)selection).toArray()){
                // A List element is flattened one level only; its matching items are added in
                // order in place of the list itself.
                if (element instanceof List<?>) {
                    for (Object oneElement : (List<Object>) element) {
                        if (clss.isInstance(oneElement)) {
                            elements.add(clss.cast(oneElement));
                        }
                    }
                } else if (clss.isInstance(element)) {
					elements.add(clss.cast(element));
				}
			}
		}
		return elements;
	}
	
	/**
	 * Retrieves a list of the selected elements of the given selection. If one selected element
	 * is not of expected type, the method returns an empty list.
	 * 
	 * @param selection The selection to retrieve the elements from.
	 * @param clazz the class of the expected object.
	 * @return The the elements, if they are all instances of clazz. Returns
	 * an empty list in any other case.
	 */
	public static <T> List<T> getConsistentSelectedObjects(ISelection selection, Class<T> clazz){
		// Non-empty is checked first, so a null selection throws here. retVal is created lazily,
		// but because the selection is non-empty at least one element passes through, so a
		// non-null list is returned.
		if (!selection.isEmpty() && selection instanceof IStructuredSelection){
			IStructuredSelection structuredSelection = (IStructuredSelection)selection;
			List<T> retVal = null;
			for (Object element : structuredSelection.toArray()){
				// One mismatching element discards everything collected so far.
				if (!clazz.isInstance(element)) {
					return Collections.emptyList();
				}
				if (retVal == null){
					retVal = new ArrayList<T>(structuredSelection.size());
				}
				retVal.add(clazz.cast(element));
			}
			return retVal;
		}else{
			return Collections.emptyList();
		}
	}
	
	/**
	 * Checks if an selection is homogeneous (all elements are of same type)
	 * @param selection
	 * @return true if selection contains only elements of same type.
	 */
	public static boolean isSelectionHomogeneous(ISelection selection){
		// A null selection throws here; an empty one counts as not homogeneous.
		if (selection.isEmpty()){
			return false;
		}
		Class<?> baseClass = null;
		if (selection instanceof IStructuredSelection){
			for (Object element : (IStructuredSelection)selection){
				if (baseClass == null){
					baseClass = element.getClass();
					continue;
				}
				// Compares exact runtime classes: subclasses of the first element's class count as
				// different.
				if (element.getClass() != baseClass){
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if an selection is homogeneous.
	 * @param selection
	 * @return true if selection contains only elements instance of the given class.
	 */
	public static <T> boolean isSelectionHomogeneous(ISelection selection, Class<?> clazz){
		if (selection.isEmpty()){
			return false;
		}
		if (selection instanceof IStructuredSelection){
			for (Object element : ((IStructuredSelection)selection).toArray()){
				// Unlike the one-argument overload, subclass instances of clazz count as matching.
				if (!clazz.isInstance(element)){
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
}
