/*
 * Defines a filter item whose preferred size is its text width by a fixed height of 30, ignoring
 * both size hints, and which can be copied under another item.
 */
package com.sap.ui.controls.swt.basic.qp.filters;

import com.sap.ui.controls.swt.basic.qp.AbstractFilter;
import com.sap.ui.controls.swt.basic.qp.AbstractItem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class SimpleFilter extends AbstractFilter
{

    public SimpleFilter(Composite parent, int style)
    {
        super(parent, style);
    }

    @Override
    public Point computeSize(int hHint, int vHint, boolean changed)
    {
        return new Point(getTextWidth(), 30);
    }

    @Override
    public AbstractItem copyTo(AbstractItem newParent)
    {
        // The copy is created with SWT.NONE rather than this filter's style, and it shares the
        // same image and data objects instead of duplicating them.
        SimpleFilter newFilter = new SimpleFilter(newParent, SWT.NONE);
        newFilter.setText(getText());
        newFilter.setImage(getImage());
        newFilter.setData(getData());
        return newFilter;
    }
}
