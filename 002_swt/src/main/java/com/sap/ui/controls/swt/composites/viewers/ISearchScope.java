package com.sap.ui.controls.swt.composites.viewers;

/**
 * An interface representing a scope of search.
 *
 * 
 */
public interface ISearchScope
{
    /**
     * Return a <code>boolean</code> representing if the <code>element</code>
     * is to be searched.
     * @param element The element to check.
     * @return <code>True</code> if the element is to be searched.
     */
    boolean isSearched(Object element);
}
