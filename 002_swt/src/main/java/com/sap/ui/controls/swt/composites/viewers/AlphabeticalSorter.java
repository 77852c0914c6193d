/*
 * Orders viewer elements by their displayed labels using the default-locale Collator. The
 * direction is set through setSortType, and the viewer calls compare for each pair of elements it
 * sorts.
 */
package com.sap.ui.controls.swt.composites.viewers;

import com.sap.ui.controls.swt.enums.SortType;

import java.text.Collator;

import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class AlphabeticalSorter extends ViewerSorter
{
    /**
     * With NONE, every pair compares equal, so no pair is reordered by its label.
     */
    private SortType sortType = SortType.NONE;

    @Override
    public int compare(@SuppressWarnings("unused") Viewer viewer, Object e1, Object e2)
    {
        if(sortType == SortType.NONE)
        {
            return 0;
        }
        // The viewer is cast to ContentViewer to reach its label provider. Labels come from column
        // 0 for an ITableLabelProvider and from getText for an ILabelProvider. For any other
        // provider they stay empty, so all such elements compare equal.
        IBaseLabelProvider labelProvider = ((ContentViewer) viewer).getLabelProvider();

        String firstLabel = "";
        String secondLabel = "";
        if(labelProvider instanceof ITableLabelProvider)
        {
            ITableLabelProvider tableLabelProvider = (ITableLabelProvider)labelProvider;
            firstLabel = tableLabelProvider.getColumnText(e1, 0);
            secondLabel = tableLabelProvider.getColumnText(e2, 0);
        }
        else if(labelProvider instanceof ILabelProvider)
        {
            ILabelProvider labelsProvider = (ILabelProvider)labelProvider;
            firstLabel = labelsProvider.getText(e1);
            secondLabel = labelsProvider.getText(e2);
        }
        int result = Collator.getInstance().compare(firstLabel, secondLabel);
        if(sortType == SortType.DESCENDING)
        {
            // Negating the collator result reverses the order. For example, a negative result for
            // "apple" against "banana" becomes positive under DESCENDING.
            result = -result;
        }
        return result;
    }

    public SortType getSortType() {
		return sortType;
	}

	public void setSortType(SortType sortType) {
		this.sortType = sortType;
	}

}
