package com.sap.ui.controls.swt.basic.qp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * Layout manager of {@link FilterContainer}s
 */
public class FilterContainerLayout extends Layout {
    public int leftMargin;
    public int rightMargin;
    public int topMargin;
    public int bottomMargin;
    public int verticalMargin;

    public FilterContainerLayout() {
        leftMargin = 5;
        rightMargin = 5;
        topMargin = 5;
        bottomMargin = 5;
        verticalMargin = 5;
    }

    @Override
    protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
        // Visible children are stacked with one verticalMargin between them. The gap added after
        // the last child is removed again at line 366.
        Point size = new Point(0,0);
        Control children[] = getControls(composite);
        for (int i = 0; i < children.length; i++) {
            if (children[i].getVisible()){
                Point pt = children[i].computeSize(SWT.DEFAULT, SWT.DEFAULT);
                size.x = Math.max (size.x, pt.x);
                size.y += pt.y + verticalMargin;
            }
        }
        size.x += leftMargin + rightMargin;
        size.y += topMargin + bottomMargin - verticalMargin;
        // A hint, when given, replaces the computed size outright.
        if (wHint != SWT.DEFAULT) {
            size.x = wHint;
        }
        if (hHint != SWT.DEFAULT) {
            size.y = hHint;
        }
        return size;
    }

    @Override
    protected void layout(Composite composite, boolean flushCache) {
        // Invisible children are skipped here, as in computeSize.
        Rectangle clientArea = composite.getClientArea();
        int y = topMargin;
        Control children[] = getControls(composite);
        for (int i=0; i<children.length; i++) {
            if (!children[i].getVisible()) {
                continue;
            }
            Point size = children[i].computeSize(SWT.DEFAULT, SWT.DEFAULT);
            children[i].setBounds(clientArea.x + leftMargin, clientArea.y + y, size.x, size.y);
            y += size.y + verticalMargin;
        }
    }

    /**
     * Subclasses override this to set the order of the children.
     */
    protected Control[] getControls(Composite composite) {
        return composite.getChildren();
    }

    /**
     * Returns the index that the bounds would have if a control were added to the layout at a given mouse coordinate
     * @param composite {@link Composite} that contains the layout
     * @param y y coordinate of the mouse relative to the composite
     * @return index that the bounds would have if a control were added to the layout
     */
    public int getInsertionIndex(Composite composite, int y) {
        Rectangle area = composite.getClientArea();
        int lastBottom = 0, lastHeight = 0, bottom = 0;

        Control children[] = getControls(composite);
        for (int i=0; i<children.length; i++) {
            if (!children[i].getVisible()) {
                continue;
            }
            int height = children[i].computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
            if(lastBottom == 0) {
                bottom = area.y + topMargin + height;
            } else {
                bottom = lastBottom + verticalMargin + height;
            }
            // Returns i when y lies between the midpoint of the previous child and the midpoint of
            // this child. With no children, the result is 0.
            if (y >= lastBottom - lastHeight / 2 && y <= bottom - height / 2) {
                return i;
            }
            lastHeight = height;
            lastBottom = bottom;
        }
        return children.length;
    }

    /**
     * Returns the rectangle where the insert mark should be displayed
     * @param composite {@link Composite} that contains the layout
     * @param index insertion index
     * @return rectangle where the insert mark should be displayed
     */
    public Rectangle getInsertionRectangle(Composite composite, int index) {
        Rectangle area = composite.getClientArea();
        int y = area.y + topMargin;
        Control children[] = getControls(composite);
        for (int i=0; i<children.length; i++) {
            if (!children[i].getVisible()) {
                continue;
            }
            Point size = children[i].computeSize(SWT.DEFAULT, SWT.DEFAULT);
            if(i == index) {
                // The mark fills the gap above child index and is as wide as that child.
                return new Rectangle(area.x, y - verticalMargin, size.x, verticalMargin);
            }
            y += size.y + verticalMargin;
        }
        // An index at or past the end puts the mark below the last child, spanning the full width.
        return new Rectangle(area.x, y - verticalMargin, area.width, verticalMargin);
    }
}
