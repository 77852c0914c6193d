package com.sap.ui.controls.swt.jface;

import org.eclipse.core.text.StringMatcher;
import com.sap.ui.controls.swt.composites.viewers.ISearchScope;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Tree variant of the pattern filter. A node is kept if it matches itself or if any descendant
 * matches, so the path to a match stays visible.
 */
public class PatternTreeViewerFilter extends ViewerFilter {

	private TreeViewer treeViewer = null;

	private ITreeContentProvider treeContentProvider = null;
	
	private IBaseLabelProvider labelProvider = null;
	
	// a search scope that is used to filter the pattern in the available label provider informations.
	private ISearchScope searchScope = null;
	
	// searches the defined columns, null to search all colums.
	private int[] searchColumnIndexes = null;

	private StringMatcher matcher = null;

	public PatternTreeViewerFilter(TreeViewer treeViewer) {
		if (treeViewer == null)
			throw new IllegalArgumentException();
		this.treeViewer = treeViewer;
		// The constructor needs the viewer's content provider to be an ITreeContentProvider
		// already set, or this cast throws.
		this.treeContentProvider = (ITreeContentProvider)treeViewer.getContentProvider();
		this.labelProvider = treeViewer.getLabelProvider();
	}

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (matcher == null)
			return true;

		// an element is selected if any of its children matches.
		Object[] children = treeContentProvider.getChildren(element);
		for (Object child : children) {
			if (select(viewer, element, child))
				return true;
		}

		// if a search scope was defined and the element is not in the scope, do not allow a match.
		if (searchScope != null && !searchScope.isSearched(element))
			return false;
		
		// selected if the match returned the element.
		if (labelProvider instanceof ITableLabelProvider) {
			ITableLabelProvider tableLabelProvider = (ITableLabelProvider)labelProvider;
			if (searchColumnIndexes == null) {
				// search all colums
				for (int i = 0; i<Math.max(treeViewer.getTree().getColumnCount(),1);i++) {
					if (matcher.match(tableLabelProvider.getColumnText(element, i)))
						return true;
				}
				return false;
			} else {
				// only search specific columns.
				for (int i = 0; i<searchColumnIndexes.length;i++) {
					if (matcher.match(tableLabelProvider.getColumnText(element, searchColumnIndexes[i])))
						return true;
				}
				return false;
			}
		} else if (labelProvider instanceof ILabelProvider) {
			return matcher.match(((ILabelProvider)labelProvider).getText(element));
		}
		return true;
	}

	/**
	 * Returns the tree viewer reference.
	 * @return
	 */
	public TreeViewer getTreeViewer() {
		return treeViewer;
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
     * update the filters of the treeviewer after changing the matcher.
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
