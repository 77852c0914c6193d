package com.sap.ui.treemap.api.impl.internal;

import com.sap.ui.treemap.api.impl.internal.canvas.ZConnectionCanvas;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ZCanvasPane extends Composite {

    private ZConnectionCanvas connectionCanvas;
    private ZArrowPane arrowPaneBelow;
    private ZArrowPane arrowPaneAbove;

    /**
     * @param parent
     *            The parent that is the CanvasComposite to hold the Canvas.
     * @param formToolkit
     *            The FormToolkit to paint on
     * @param sharedData
     *            the shared data
     * @param heightForArrowPaneAbove
     *            the height of the arrow pane above connection pane
     * @param heightForArrowPaneBelow
     *            the height of the arrow pane below connection pane
     */
    public ZCanvasPane(final Composite parent, final FormToolkit formToolkit, final ZSharedData sharedData, final int heightForArrowPaneAbove,
            final int heightForArrowPaneBelow) {
        super(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.horizontalSpacing = 0;
        layout.verticalSpacing = 0;
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        setLayout(layout);

        GridData aboveData = new GridData();
        aboveData.horizontalAlignment = SWT.FILL;
        aboveData.heightHint = heightForArrowPaneAbove;
        aboveData.grabExcessHorizontalSpace = true;

        GridData belowData = new GridData();
        belowData.horizontalAlignment = SWT.FILL;
        belowData.heightHint = heightForArrowPaneBelow;
        belowData.grabExcessHorizontalSpace = true;

        // Creation order sets the vertical order in the grid layout: arrow above, canvas, arrow
        // below.
        this.arrowPaneAbove = new ZArrowPane(this, 0);
        this.connectionCanvas = new ZConnectionCanvas(formToolkit, this, sharedData);
        this.arrowPaneBelow = new ZArrowPane(this, 1);

        arrowPaneAbove.setLayoutData(aboveData);
        arrowPaneBelow.setLayoutData(belowData);

        // The connection canvas takes all spare space; the arrow panes keep their fixed height
        // hints.
        GridData gridData = new GridData();
        gridData.horizontalAlignment = SWT.FILL;
        gridData.grabExcessVerticalSpace = true;
        gridData.grabExcessHorizontalSpace = true;
        gridData.verticalAlignment = SWT.FILL;

        connectionCanvas.setLayoutData(gridData);
    }

    /**
     * @return the canvas to draw on
     */
    public ZConnectionCanvas getConnectionCanvas() {
        return this.connectionCanvas;
    }

    /**
     * Sets the connectionCanvas
     * 
     * @param canvas
     *            the connectionCanvas
     */
    public void setConnectionCanvas(final ZConnectionCanvas canvas) {
        this.connectionCanvas = canvas;
    }

    /**
     * Sets the arrowPaneAbove
     * 
     * @param arrowPane
     *            the arrowPaneAbove
     */
    public void setArrowPaneAbove(final ZArrowPane arrowPane) {
        this.arrowPaneAbove = arrowPane;
    }

    /**
     * Sets the arrowPaneBelow
     * 
     * @param arrowPane
     *            the arrowPaneBelow
     */
    public void setArrowPaneBelow(final ZArrowPane arrowPane) {
        this.arrowPaneBelow = arrowPane;
    }

    /**
     * Gets the arrowPaneAbove
     * 
     * @return the arrowPaneAbove
     */
    public ZArrowPane getArrowPaneAbove() {
        return this.arrowPaneAbove;
    }

    /**
     * Gets the arrowPaneBelow
     * 
     * @return the arrowPaneBelow
     */
    public ZArrowPane getArrowPaneBelow() {
        return this.arrowPaneBelow;
    }

    @Override
    public void dispose() {

        // Disposes the children, then the pane itself.
        this.connectionCanvas.dispose();
        this.arrowPaneAbove.dispose();
        this.arrowPaneBelow.dispose();
        super.dispose();
    }

}
