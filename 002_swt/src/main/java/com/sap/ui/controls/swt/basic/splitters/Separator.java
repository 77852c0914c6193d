/*
 * A bar with no mouse handling paints a beveled divider. When vertical it shows a white-to-color
 * gradient between dark edges; when horizontal, a white inner frame around a flat fill. Its
 * thickness is reported as the preferred size on the cross axis.
 */
package com.sap.ui.controls.swt.basic.splitters;

import com.sap.ui.controls.swt.common.AbstractCanvas;
import com.sap.ui.controls.swt.common.Colors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public class Separator extends AbstractCanvas {

    private boolean isVertical = true;
    /**
     * Thickness in pixels across the bar, read by computeSize.
     */
    protected int width = DEFAULT_WIDTH;

    private final static int DEFAULT_WIDTH = 6;

    /**
     * Constructor that override specific visual properties
     * 
     * @param parent associated widget
     * @param isVertical is the separator vertical or horizontal
     */
    public Separator(Composite parent, boolean isVertical)
    {
        // With NO_BACKGROUND, SWT does not clear the area before painting, so onPaint has to cover
        // the whole client area itself.
        super(parent, SWT.DOUBLE_BUFFERED | SWT.NO_BACKGROUND);
        this.isVertical = isVertical;
    }
    
    /* (non-Javadoc)
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onPaint(org.eclipse.swt.widgets.Event)
     */
    @Override
    protected void onPaint(Event e) {
        GC gc = e.gc;
        Rectangle clientArea = getClientArea();
        if (isVertical) {

            // Dark lines on the left and right columns frame the gradient.
            gc.setForeground(scheme.primaryArea4Color);
            gc.drawLine(clientArea.x, clientArea.y, clientArea.x, clientArea.y + clientArea.height - 1);
            gc.drawLine(clientArea.x + clientArea.width - 1, clientArea.y, clientArea.x + clientArea.width - 1, clientArea.y + clientArea.height - 1);
            gc.setForeground(Colors.White);
            gc.setBackground(scheme.primaryArea2Color);
            // The false flag gives a left-to-right gradient from white to primaryArea2Color
            // between the two edge lines.
            gc.fillGradientRectangle(clientArea.x + 1, clientArea.y, clientArea.width - 2, clientArea.y + clientArea.height, false);

        } else {

            // Dark lines on the top and bottom rows.
            gc.setForeground(scheme.primaryArea4Color);
            gc.drawLine(clientArea.x, clientArea.y, clientArea.x + clientArea.width - 1, clientArea.y);
            gc.drawLine(clientArea.x, clientArea.y + clientArea.height - 1, clientArea.x + clientArea.width - 1, clientArea.y + clientArea.height - 1);
            
            // A white frame one pixel inside the top, left and right edges gives the raised look.
            gc.setForeground(Colors.White);
            gc.drawLine(clientArea.x + 1, clientArea.y + 1, clientArea.x + clientArea.width - 2, clientArea.y + 1);
            gc.drawLine(clientArea.x + 1, clientArea.y + 1, clientArea.x + 1, clientArea.y + clientArea.height - 2);
            gc.drawLine(clientArea.x + clientArea.width - 2, clientArea.y + 1, clientArea.x + clientArea.width - 2,  clientArea.y + clientArea.height - 2);
            
            gc.setForeground(Colors.White);
            gc.setBackground(scheme.primaryArea2Color);
            // The flat fill starts two pixels in from the top and both sides, inside the white
            // frame.
            gc.fillRectangle(clientArea.x + 2, clientArea.y + 2, clientArea.width - 4, clientArea.height - 2);

        }
    }
   
    
    /* (non-Javadoc)
     * @see org.eclipse.swt.widgets.Composite#computeSize(int, int, boolean)
     */
    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {

        // Only the cross axis is fixed: a vertical separator of width 6 with no hints yields (6,
        // 0), and any hint overrides its axis.
        Point p = new Point(0, 0);
        if (isVertical)
            p.x = width;
        else
            p.y = width;
        if (wHint != SWT.DEFAULT)
            p.x = wHint;
        if (hHint != SWT.DEFAULT)
            p.y = hHint;
        
        return p;
    }
    
    public boolean isVertical() {
        return isVertical;
    }

    public int getWidth() {
        return width;
    }

    // setters

    public void setVertical(boolean isVertical) {
        // Only repaints; the new orientation reaches the preferred size the next time the parent
        // calls computeSize.
        this.isVertical = isVertical;
        redraw();
    }

    public void setWidth(int width) {
        this.width = width;
        // The parent lays out again so the new thickness is applied.
        this.getParent().layout();
    }
}
