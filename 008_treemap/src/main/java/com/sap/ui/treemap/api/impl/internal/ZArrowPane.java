package com.sap.ui.treemap.api.impl.internal;

import com.sap.ui.treemap.api.impl.internal.helper.ZColorManager;
import com.sap.ui.treemap.api.impl.internal.helper.ZShareManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Canvas;

/**
 * canvas to display arrows above or below the visualization part of the panel
 */
public class ZArrowPane extends Canvas {

    /**
     * White colour owned by this pane and released in dispose.
     */
    private final Color bgColor = new Color(getDisplay(), 255, 255, 255);
    private boolean isArrowVisible;
    private boolean isArrowSelected;

    /**
     * Creates and initializes a arrow canvas to display arrows above or below the visualization part of the panel.
     * 
     * @param composite
     *            The parent that is the CanvasComposite to hold the Canvas.
     * @param position
     *            Position of the arrowCanvas (0 = above, 1 = below)
     */
    public ZArrowPane(final ZCanvasPane composite, final int position) {
        super(composite, SWT.NONE);

        final Canvas arrowPane = this;
        setBackground(ZShareManager.instance().getColorManager().getColor(ZColorManager.RGB_BACKGROUND_COLOR));
        isArrowVisible = false;
        isArrowSelected = false;

        addPaintListener(new PaintListener() {
            @Override
            public void paintControl(final PaintEvent e) {
                // Arrow is centred horizontally; a polygon 16 pixels wide and 8 high with a
                // 10-pixel stem.
                int arrowPositionX = arrowPane.getSize().x / 2;
                int canvasHeight = arrowPane.getSize().y;

                e.gc.setFillRule(SWT.FILL_WINDING);
                e.gc.setLineWidth(2);

                if (isArrowSelected) {
                    e.gc.setBackground(ZShareManager.instance().getColorManager().getColor(ZColorManager.getSelectionColor()));
                    e.gc.setForeground(ZShareManager.instance().getColorManager().getColor(ZColorManager.getSelectionColor()));
                } else {
                    e.gc.setBackground(ZShareManager.instance().getColorManager().getColor(ZColorManager.RGB_IN_OUT_MAPPING_LINE));
                    e.gc.setForeground(ZShareManager.instance().getColorManager().getColor(ZColorManager.RGB_IN_OUT_MAPPING_LINE));
                }

                if (isArrowVisible) {
                    // Position 0 draws an upward arrow at the bottom edge; any other value draws a
                    // downward arrow at the top edge.
                    if (position == 0) {
                        e.gc.fillPolygon(new int[] { arrowPositionX - 8, canvasHeight - 5, arrowPositionX,
                                canvasHeight - 13, arrowPositionX + 8, canvasHeight - 5 });
                        e.gc.drawLine(arrowPositionX, canvasHeight, arrowPositionX, canvasHeight - 10);
                    } else {
                        e.gc.fillPolygon(new int[] { arrowPositionX - 8, 5, arrowPositionX, 13,
                                arrowPositionX + 8, 5 });
                        e.gc.drawLine(arrowPositionX, 0, arrowPositionX, 10);
                    }
                }
            }
        });
    }

    /**
     * Sets the visibility of the arrow
     * 
     * @param isVisible
     *            determines the visibility of the arrow
     */
    public void setArrowVisible(final boolean isVisible) {
        isArrowVisible = isVisible;
        // Setters repaint at once so the arrow follows state changes.
        redraw();
    }

    /**
     * Sets the selection state of the arrow
     * 
     * @param isSelected
     *            determines the selection state of the arrow
     *
     */
    public void setArrowSelected(final boolean isSelected) {
        isArrowSelected = isSelected;
        redraw();
    }

    @Override
    public void dispose() {
        this.bgColor.dispose();
        super.dispose();
    }
}
