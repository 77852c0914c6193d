package com.sap.ui.controls.swt.jface;

import org.eclipse.core.text.StringMatcher;
import com.sap.ui.controls.swt.composites.viewers.ISearchScope;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Filters table rows by matching the label text against the current StringMatcher. With no matcher
 * set, every row is shown.
 */
public class PatternTableViewerFilter extends ViewerFilter {

	// the associated tableviewer.
	private TableViewer tableViewer = null;
	
	// label provider ref of the tableviewer.
	private IBaseLabelProvider labelProvider = null;
	
	// a search scope that is used to filter the pattern in the available label provider informations.
	private ISearchScope searchScope = null;
	
	// searches the defined columns, null to search all colums.
	private int[] searchColumnIndexes = null;

	// pattern matcher.
	private StringMatcher matcher = null;

	/**
	 * Constructor
	 * @param tableViewer
	 */
	public PatternTableViewerFilter(TableViewer tableViewer) {
		if (tableViewer == null)
			throw new IllegalArgumentException();
		this.tableViewer = tableViewer;
		// The label provider is read once here, so a provider set on the viewer later is not seen
		// by this filter.
		this.labelProvider = tableViewer.getLabelProvider();
	}

	/**
	 * checks whether the element has match the search pattern.
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// no matcher, always select (no filter set).
		if (matcher == null)
			return true;
		// if a search scope was defined and the element is not in the scope, do not allow a match.
		if (searchScope != null && !searchScope.isSearched(element))
			return false;
		// selected if the match returned the element.
		if (labelProvider instanceof ITableLabelProvider) {
			ITableLabelProvider tableLabelProvider = (ITableLabelProvider)labelProvider;
			if (searchColumnIndexes == null) {
				// search all colums
				for (int i = 0; i<Math.max(tableViewer.getTable().getColumnCount(),1);i++) {
					if (matcher.match(tableLabelProvider.getColumnText(element, i))) {
						return true;
					}
				}
				return false;
			} else {
				// only search specific columns.
				for (int i = 0; i<searchColumnIndexes.length;i++) {
					// Each index is passed through to the label provider unchanged. An empty array
					// never matches, so every row is hidden.
					if (matcher.match(tableLabelProvider.getColumnText(element, searchColumnIndexes[i]))) {
						return true;
					}
				}
				return false;
			}
		} else if (labelProvider instanceof ILabelProvider) {
			// match the label.
			return matcher.match(((ILabelProvider)labelProvider).getText(element));
		}
		// select all others (no way to search the item). 
		return true;
	}

	/**
	 * returns the associated tableviewer.
	 * @return
	 */
	public TableViewer getTableViewer() {
		return tableViewer;
	}
	
	/**
	 * Returns the current string matcher to be used for filtering the elements.
	 * @return StringMatcher
	 */
	public StringMatcher getMatcher() {
		return matcher;
	}

	/**
	 * Sets the current string matcher to be used for filtering the elements. The caller has to
	 * update the filters of the tableviewer after changing the matcher.
	 * @param matcher
	 */
	public void setMatcher(StringMatcher matcher) {
		this.matcher = matcher;
	}

	/**
	 * Returns the columndindexes which should be searched. If null, all columns will be searched.
	 * @return Integer Array
	 */
	public int[] getSearchColumnIndexes() {
		return searchColumnIndexes;
	}

	/**
	 * Sets the columnindexes to be searched. If null, all columns will be searched.
	 * @param searchColumnIndexes
	 */
	public void setSearchColumnIndexes(int[] searchColumnIndexes) {
		this.searchColumnIndexes = searchColumnIndexes;
	}
	
	/**
	 * Returns the used scope to be searched.
	 * @return ISearchScope
	 */
	public ISearchScope getSearchScope() {
		return searchScope;
	}

	/**
	 * sets the search scope to be used. If a searchscope was set, the pattern will not applied for
	 * the elements that are not visible in this scope.
	 * @param searchScope
	 */
	public void setSearchScope(ISearchScope searchScope) {
		this.searchScope = searchScope;
	}

}
