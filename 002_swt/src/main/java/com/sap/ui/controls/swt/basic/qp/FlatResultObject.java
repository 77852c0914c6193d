/*
 * Paints a result item in flat style: a vertical gradient between scheme colours, a one-pixel
 * border, a line just above the bottom border, and corner pixels in the control's background so
 * the box looks slightly rounded. Selection switches the gradient, border and inner line to other
 * scheme colours. The footer height and the side border widths of 1 match the single-pixel frame
 * drawn in paintBackground.
 */
package com.sap.ui.controls.swt.basic.qp;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * Flat style {@link ResultObject}.
 */
public class FlatResultObject extends ResultObject {

    public FlatResultObject(Composite parent, int style) {
        super(parent, style);
        setHorizontalOffset(3);
        setVerticalOffset(2);
    }

    @Override
    protected void paintBackground(GC gc, Rectangle rect) {
        if(isSelected()) {
            gc.setForeground(getScheme().primaryArea0Color);
            gc.setBackground(getScheme().primaryArea5Color);
        } else {
            gc.setForeground(getScheme().primaryArea0Color);
            gc.setBackground(getScheme().primaryArea2Color);
        }
        // Vertical gradient, fading from primaryArea0Color at the top to the chosen background
        // colour at the bottom.
        gc.fillGradientRectangle(rect.x, rect.y, rect.width, rect.height, true);

        if(isSelected()) {
            gc.setForeground(getScheme().primaryArea4Color);
        } else {
            gc.setForeground(getScheme().primaryArea3Color);
        }
        gc.drawRectangle(rect.x, rect.y, rect.width - 1, rect.height - 1);

        if(isSelected()) {
            gc.setForeground(getScheme().primaryArea2Color);
        } else {
            gc.setForeground(getScheme().primaryArea0Color);
        }
        // Drawn one pixel above the bottom border, between the left and right border pixels.
        gc.drawLine(rect.x + 1, rect.y + rect.height - 2, rect.x + rect.width - 2, rect.y + rect.height - 2);

        // Curved corner effect
        gc.setForeground(getBackground());
        // Top-Left
        gc.drawPoint(rect.x, rect.y);
        // Bottom-Left
        gc.drawPoint(rect.x, rect.y + rect.height - 1);
        // Top-Right
        gc.drawPoint(rect.x + rect.width - 1, rect.y);
        // Bottom-Right
        gc.drawPoint(rect.x + rect.width - 1, rect.y + rect.height - 1);
    }

    @Override
    protected int getFooterHeight() {
        return 1;
    }

    @Override
    protected int getLeftBorderWidth() {
        return 1;
    }

    @Override
    protected int getRightBorderWidth() {
        return 1;
    }

}
