package com.sap.ui.controls.swt.composites.viewers;

/**
 * An enumeration of search modes.
 *
 * 
 */
public enum SearchMode
{
    /**
     * FIND and FILTER are the two modes; no code here switches on them.
     */
    FIND,
    FILTER
}
