package com.sap.ui.controls.swt.composites.viewers;

import org.eclipse.core.text.StringMatcher;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Helper for structured viewers.
 */
public class ViewerHelper {

	/**
	 * Computes search results by using the search text.
	 * 
	 * @param viewer the structured viewer.
	 * @param element the input element whose elements are searched.
	 * @param columns the column indexes of the table label provider to search in (first column if null).
	 * @param matcher the string matcher.
	 * @param scope the search scope.
	 * @return The search results list.
	 */
	public static List<Object> computeSearchResults(StructuredViewer viewer, Object element, int[] columns, StringMatcher matcher,
			ISearchScope scope) {

		// The providers are read before the null check so an empty list is returned even when no
		// matcher is set; a null viewer still fails here.
		IContentProvider cp = viewer.getContentProvider();
		IBaseLabelProvider lp = viewer.getLabelProvider();
		List<Object> result = new ArrayList<Object>();

		if (matcher == null) {
			return result;
		}

		/* ITree */
		if (cp instanceof ITreeContentProvider) {
			ITreeContentProvider itcp = (ITreeContentProvider) cp;

			/* ITableLabelProvider: NAME or specific column */			
			if (lp instanceof ITableLabelProvider) {
				ITableLabelProvider itlp = (ITableLabelProvider) lp;

				// Root elements are searched only when they pass the viewer filters.
				for (Object current : getFilteredElements(viewer, null, itcp.getElements(element))) {
					populateSearchResults(viewer, itcp, itlp, current, matcher, scope, columns, result);
				}

				return result;
			}

			/* ILabelProvider */
			if (lp instanceof ILabelProvider) {
				ILabelProvider ilp = (ILabelProvider) lp;

				// Root elements are filtered here, and children are filtered inside the
				// recursive call.
				for (Object current : getFilteredElements(viewer, null, itcp.getElements(element))) {
					populateSearchResults(viewer, itcp, ilp, current, matcher, scope, result);
				}

				return result;
			}
		}

		/* IStructuredContent */
		else if (cp instanceof IStructuredContentProvider) {
			IStructuredContentProvider iscp = (IStructuredContentProvider) cp;

			/* ITableLabelProvider: NAME or specific column */
			if (lp instanceof ITableLabelProvider) {
				ITableLabelProvider itlp = (ITableLabelProvider) lp;

				for (Object current : getFilteredElements(viewer, null, iscp.getElements(element))) {
					if (scope == null || scope.isSearched(current)) {

						/* Specific Column */
						if (columns != null) {
							// An element is added at most once: the loop stops at the first
							// matching column.
							for (int ci = 0; ci < columns.length; ci++) {
								if (matcher.match(itlp.getColumnText(current, columns[ci]))) {
									result.add(current);
									break;
								}
							}
						}

						/* NAME */
						else {
							// With no columns given, only column 0 is searched.
							if (matcher.match(itlp.getColumnText(current, 0))) {
								result.add(current);
							}
						}
					}
				}

				return result;
			}

			/* ILabelProvider */
			if (lp instanceof ILabelProvider) {
				ILabelProvider ilp = (ILabelProvider) lp;

				for (Object current : getFilteredElements(viewer, null, iscp.getElements(element))) {
					if (scope == null || scope.isSearched(current)) {
						if (matcher.match(ilp.getText(current))) {
							result.add(current);
						}
					}
				}

				return result;
			}
		}

		/* No further search path */
		return result;
	}

	/**
	 * Populates the search result (Tree).
	 * 
	 * @param viewer the structured viewer.
	 * @param itcp the ITreeContentProvider.
	 * @param ilp the ILabelProvider.
	 * @param current the current element.
	 * @param matcher the matcher.
	 * @param scope the search scope.
	 * @param result the results list.
	 */
	private static void populateSearchResults(StructuredViewer viewer, ITreeContentProvider itcp, ILabelProvider ilp, Object current,
			StringMatcher matcher, ISearchScope scope, List<Object> result) {

		// Scope only decides whether this element can match; children are still visited when the
		// parent is out of scope.
		if (scope == null || scope.isSearched(current)) {
			if (matcher.match(ilp.getText(current))) {
				result.add(current);
			}
		}

		if (itcp.hasChildren(current)) {
			// Children pass through the viewer filters with this element as parent, so hidden
			// subtrees are skipped entirely.
			for (Object child : getFilteredElements(viewer, current, itcp.getChildren(current))) {
				populateSearchResults(viewer, itcp, ilp, child, matcher, scope, result);
			}
		}
	}

	/**
	 * Populates the search result (Tree with specific columns).
	 * 
	 * @param viewer the structured viewer.
	 * @param itcp the ITreeContentProvider.
	 * @param itlp the ITableLabelProvider.
	 * @param current the current element.
	 * @param matcher the matcher.
	 * @param scope the search scope.
	 * @param columns the column index array.
	 * @param result the results list.
	 */
	private static void populateSearchResults(StructuredViewer viewer, ITreeContentProvider itcp, ITableLabelProvider itlp, Object current,
			StringMatcher matcher, ISearchScope scope, int[] columns, List<Object> result) {

		// Same rules as the list case: first matching column wins, column 0 when columns is null,
		// and children are walked regardless of scope.
		if (scope == null || scope.isSearched(current)) {

			/* Specific Column */
			if (columns != null) {
				for (int ci = 0; ci < columns.length; ci++) {
					if (matcher.match(itlp.getColumnText(current, columns[ci]))) {
						result.add(current);
						break;
					}
				}
			}

			/* NAME */
			else {
				if (matcher.match(itlp.getColumnText(current, 0))) {
					result.add(current);
				}
			}
		}

		if (itcp.hasChildren(current)) {
			for (Object child : getFilteredElements(viewer, current, itcp.getChildren(current))) {
				populateSearchResults(viewer, itcp, itlp, child, matcher, scope, columns, result);
			}
		}
	}

	/**
	 * Filters the given objects (children).
	 * 
	 * @param viewer the structured viewer.
	 * @param parentElement the parent element of the children.
	 * @param children the children objects.
	 * @return The filtered result.
	 */
	private static Object[] getFilteredElements(StructuredViewer viewer, Object parentElement, Object[] children) {

		ViewerFilter[] filters = viewer.getFilters();

		/* Is a filtering required ? */
		if (children.length > 0 && filters != null && filters.length > 0) {
			List<Object> list = new ArrayList<Object>();

			for (Object current : children) {
				boolean filterResult = true;

				for (int fi = 0; fi < filters.length; fi++) {
					if (!filters[fi].select(viewer, parentElement, current)) {
						filterResult = false;
						break;
					}

				}

				if (filterResult) {
					list.add(current);
				}
			}

			return list.toArray();
		}

		return children;
	}
}
