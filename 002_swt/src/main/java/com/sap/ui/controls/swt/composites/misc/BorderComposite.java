/*
 * Wraps a single child in a one-pixel frame whose four sides can be shown or hidden separately,
 * with an optional fill colour behind it. The overridden getClientArea shrinks the area by one
 * pixel per visible side. The private layout gives the first child exactly that area and reports
 * the preferred size as the child's plus those pixels. onPaint draws on the unshrunk area.
 * Visibility setters re-layout and redraw because they change the child's bounds; colour setters
 * only redraw.
 */
package com.sap.ui.controls.swt.composites.misc;

import com.sap.ui.controls.swt.common.AbstractComposite;
import com.sap.ui.controls.swt.common.ColorScheme;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;

public class BorderComposite extends AbstractComposite {
    private boolean isLeftBorderVisible = true;
    private boolean isRightBorderVisible = true;
    private boolean isTopBorderVisible = true;
    private boolean isBottomBorderVisible = true;

    /**
     * For backgroundColor, null means no background fill; for borderColor, null means the colour
     * scheme's default.
     */
    private RGB borderColor = null;
    private RGB backgroundColor = null;

    public BorderComposite(Composite parent, int style) {
        super(parent, style);
        this.setLayout(new BorderCompositeLayout());
    }

    public BorderComposite(Composite parent) {
        this(parent, SWT.NONE);
    }

    protected void onPaint(Event event) {
        // Uses the superclass area because the overridden getClientArea excludes the border pixels
        // that this method must paint over.
        Rectangle clientArea = super.getClientArea();
        GC gc = event.gc;
        if (backgroundColor != null) {
            Color currentBackground = gc.getBackground();
            // A Color is built from the RGB on each paint and disposed before returning, so no
            // native colour outlives the paint. The previous GC background is restored after the
            // fill.
            Color specificBackground = new Color(this.getDisplay(), backgroundColor);
            gc.setBackground(specificBackground);
            gc.fillRectangle(clientArea);
            gc.setBackground(currentBackground);
            specificBackground.dispose();
        }

        Color specificBorder = new Color(this.getDisplay(), (borderColor == null) ? ColorScheme.getCurrent().primaryArea4 : borderColor);
        gc.setForeground(specificBorder);
        // Draw Border Lines
        if (isLeftBorderVisible) {
            // Each line sits on the outermost pixel row or column of the full area, hence the -1
            // on the far edges. For example, a 100x50 area draws the right side at x = 99, from y
            // = 0 to 49.
            gc.drawLine(clientArea.x, clientArea.y, clientArea.x, clientArea.y + clientArea.height - 1);
        }
        if (isRightBorderVisible) {
            gc.drawLine(clientArea.x + clientArea.width - 1, clientArea.y, clientArea.x + clientArea.width - 1, clientArea.y + clientArea.height - 1);
        }
        if (isTopBorderVisible) {
            gc.drawLine(clientArea.x, clientArea.y, clientArea.x + clientArea.width - 1, clientArea.y);
        }
        if (isBottomBorderVisible) {
            gc.drawLine(clientArea.x, clientArea.y + clientArea.height - 1, clientArea.x + clientArea.width - 1, clientArea.y + clientArea.height - 1);
        }
        specificBorder.dispose();
    }

    public Rectangle getClientArea() {
        // Example: a superclass area of (0,0,100,50) with all sides visible becomes (1,1,98,48). A
        // hidden side returns its pixel to the child.
        Rectangle clientArea = super.getClientArea();
        if (isLeftBorderVisible) {
            clientArea.x += 1;
            clientArea.width -= 1;
        }
        if (isTopBorderVisible) {
            clientArea.y += 1;
            clientArea.height -= 1;
        }
        if (isRightBorderVisible) {
            clientArea.width -= 1;
        }
        if (isBottomBorderVisible) {
            clientArea.height -= 1;
        }
        return clientArea;
    }

    public RGB getBorderColor() {
        return borderColor;
    }

    public RGB getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isBottomBorderVisible() {
        return isBottomBorderVisible;
    }

    public boolean isLeftBorderVisible() {
        return isLeftBorderVisible;
    }

    public boolean isRightBorderVisible() {
        return isRightBorderVisible;
    }

    public boolean isTopBorderVisible() {
        return isTopBorderVisible;
    }

    public void setBorderColor(RGB borderColor) {
        this.borderColor = borderColor;
        this.redraw();
    }

    public void setBackgroundColor(RGB backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.redraw();
    }

    public void setBottomBorderVisible(boolean isBottomBorderVisible) {
        this.isBottomBorderVisible = isBottomBorderVisible;
        this.layout();
        this.redraw();
    }

    public void setLeftBorderVisible(boolean isLeftBorderVisible) {
        this.isLeftBorderVisible = isLeftBorderVisible;
        this.layout();
        this.redraw();
    }

    public void setRightBorderVisible(boolean isRightBorderVisible) {
        this.isRightBorderVisible = isRightBorderVisible;
        this.layout();
        this.redraw();
    }

    public void setTopBorderVisible(boolean isTopBorderVisible) {
        this.isTopBorderVisible = isTopBorderVisible;
        this.layout();
        this.redraw();
    }

    /**
     * Sets all four sides with one layout and one redraw, instead of one per side as the single
     * setters would.
     */
    public void setBordersVisible(boolean isLeftBorderVisible, boolean isTopBorderVisible, boolean isRightBorderVisible, boolean isBottomBorderVisible) {
        this.isLeftBorderVisible = isLeftBorderVisible;
        this.isTopBorderVisible = isTopBorderVisible;
        this.isRightBorderVisible = isRightBorderVisible;
        this.isBottomBorderVisible = isBottomBorderVisible;
        this.layout();
        this.redraw();
    }

    private class BorderCompositeLayout extends Layout {
        /**
         * Reads the children of the enclosing composite, not of the argument. Unless there is
         * exactly one child, it returns the hints unchanged, which may be SWT.DEFAULT. Otherwise
         * it adds one pixel per visible side to the child's preferred size, so a 100x20 child with
         * all sides visible becomes 102x22.
         */
        protected Point computeSize(Composite composite, int wHint, int hHint, boolean changed) {
            Control[] children = BorderComposite.this.getChildren();
            if (children.length != 1) {
                return new Point(wHint, hHint);
            }
            Point preferredSize = children[0].computeSize(wHint, hHint);
            if (isLeftBorderVisible) {
                preferredSize.x += 1;
            }
            if (isTopBorderVisible) {
                preferredSize.y += 1;
            }
            if (isRightBorderVisible) {
                preferredSize.x += 1;
            }
            if (isBottomBorderVisible) {
                preferredSize.y += 1;
            }
            return preferredSize;
        }

        protected void layout(Composite composite, boolean changed) {
            Control[] children = BorderComposite.this.getChildren();
            // With several children only the first is placed, and the others keep their bounds.
            if (children.length < 1) {
                return;
            }
            children[0].setBounds(getClientArea());
        }
    }
}
