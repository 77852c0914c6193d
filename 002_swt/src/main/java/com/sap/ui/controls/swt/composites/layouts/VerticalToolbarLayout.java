/*
 * Stacks a composite's visible children in one column at their preferred sizes, each centred
 * horizontally, with verticalMargin pixels between neighbours. layout calls computeSize to find
 * the column height when it must shift the column for CENTER or BOTTOM alignment. Hidden children
 * take no space in either method.
 */
package com.sap.ui.controls.swt.composites.layouts;

import com.sap.ui.controls.swt.enums.VerticalAlignment;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

public class VerticalToolbarLayout extends Layout {
    public int leftMargin = 5;
    public int rightMargin = 5;
    public int topMargin = 5;
    public int bottomMargin = 5;
    public int verticalMargin = 5;
    public VerticalAlignment verticalAlignment = VerticalAlignment.TOP;

    public VerticalToolbarLayout() {
        super();
    }

    public VerticalToolbarLayout(VerticalAlignment verticalAlignment) {
        super();
        this.verticalAlignment = verticalAlignment;
    }

    @Override
    protected Point computeSize(Composite composite, int wHint, int hHint, boolean changed) {
        // Width is the widest visible child plus the left and right margins. Height adds each
        // child plus one verticalMargin, and the final step swaps the trailing gap for
        // bottomMargin. Example with defaults and children 20x10 and 30x15: x = 30+10 = 40, y =
        // 15+20+5-5 = 35. With no visible children the result is 10 by 0. Hints other than
        // SWT.DEFAULT replace the computed values.
        Point size = new Point(0, 0);
        Control[] children = composite.getChildren();
        for (int i = 0; i < children.length; i++) {
            if (children[i].getVisible()) {
                Point childSize = children[i].computeSize(SWT.DEFAULT, SWT.DEFAULT);
                size.x = Math.max(size.x, childSize.x);
                size.y += (childSize.y + verticalMargin);
            }
        }
        size.x += leftMargin + rightMargin;
        size.y += bottomMargin - verticalMargin;
        if (wHint != SWT.DEFAULT) {
            size.x = wHint;
        }
        if (hHint != SWT.DEFAULT) {
            size.y = hHint;
        }
        return size;
    }

    @Override
    protected void layout(Composite composite, boolean changed) {
        Rectangle area = composite.getClientArea();
        int tempTop = topMargin;
        // TOP has no case, so the column starts at the client area's top. CENTER moves it down by
        // half the spare height and BOTTOM by all of it. The shift is negative when the content is
        // taller than the area.
        switch (this.verticalAlignment) {
        case BOTTOM:
            Point computedSize = computeSize(composite, SWT.DEFAULT, SWT.DEFAULT, changed);
            area.y += (area.height - computedSize.y);
            break;
        case CENTER:
            computedSize = computeSize(composite, SWT.DEFAULT, SWT.DEFAULT, changed);
            area.y += ((area.height - computedSize.y) / 2);
            break;
        }
        Control[] children = composite.getChildren();
        for (int i = 0; i < children.length; i++) {
            if (children[i].getVisible()) {
                Point childSize = children[i].computeSize(SWT.DEFAULT, SWT.DEFAULT);
                // Horizontal centring uses integer division, so an odd spare width leaves the
                // extra pixel on the right.
                children[i].setBounds(area.x + (area.width - childSize.x) / 2, area.y + tempTop,
                        childSize.x, childSize.y);
                tempTop += (childSize.y + verticalMargin);
            }
        }
    }
}
