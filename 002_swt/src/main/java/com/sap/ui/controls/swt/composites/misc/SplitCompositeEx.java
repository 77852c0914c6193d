package com.sap.ui.controls.swt.composites.misc;

import com.sap.ui.controls.swt.basic.buttons.ImageButton;
import com.sap.ui.controls.swt.basic.splitters.Splitter;
import com.sap.ui.controls.swt.basic.splitters.SplitterListener;
import com.sap.ui.controls.swt.common.AbstractComposite;
import com.sap.ui.controls.swt.enums.Alignment;
import com.sap.ui.controls.swt.images.Icons;
import com.sap.ui.controls.swt.internal.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;

/**
 * <b>SplitCompositeEx</b> splits the screen into a top and a bottom view separated by a splitter.<br>
 * The splitter can be aligned <b>NEAR</b>, <b>CENTER</b> or <b>FAR</b>, either with the buttons on the splitter
 * or by dragging it.<br>
 * <br>
 * Separate controls into view must be set, using method {@link #setControls(Control, Control)}.<br>
 * <code>topControl</code> and <code>bottomControl</code> are defined as not required arguments and
 * they can be<code>null</code>.<br>
 * Dragging the splitter close to a border snaps it to that border.
 * 
 */
public class SplitCompositeEx extends AbstractComposite {
    /**
     * Current placement: NEAR shows only the bottom control, FAR only the top control, CENTER
     * splits by splitterRatio.
     */
    private Alignment splitterState = Alignment.CENTER;
    /**
     * Share of the client height given to the top control in CENTER state, in percent.
     */
    private int splitterRatio = 50;

    private boolean isAnimationEnabled = true;
    private int animationSteps = SplitCompositeEx.DEFAULT_ANIMATION_STEPS;

    private int splittersWidth = SplitCompositeEx.DEFAULT_SPLITTER_WIDTH;
    private int snapToBorderWidth = SplitCompositeEx.DEFAULT_SNAP_TO_BORDER_WIDTH;

    /**
     * Notified in registration order; duplicates are kept, so a listener added twice is called
     * twice.
     */
    private List<SelectionListener> splitListeners = new ArrayList<SelectionListener>();

    private Splitter splitter = null;

    private ImageButton buttonUp = null;
    private ImageButton buttonMiddle = null;
    private ImageButton buttonDown = null;

    private Control topControl = null;
    private Control bottomControl = null;

    private static final int DEFAULT_SPLITTER_WIDTH = 6;
    private static final int DEFAULT_ANIMATION_STEPS = 10;
    private static final int DEFAULT_SNAP_TO_BORDER_WIDTH = 40;

    /**
     * Width and height of each splitter button; three of them side by side span 150 pixels.
     */
    private static final Point buttonSize = new Point(50, 13);

    /**
     * Creates new SplitCompositeEx
     * 
     * @param parent
     *            needs a parent
     * @param style
     *            basic flags
     */
    public SplitCompositeEx(Composite parent, int style) {
        super(parent, style);

        setBackgroundMode(SWT.INHERIT_FORCE);

        // The splitter must exist before the buttons so they can be moved above it in z-order.
        splitter = new Splitter(this, false);
        splitter.addSplitterListener(new SplitterListener() {

            // deltaY is used as the splitter's new distance from the top of the client area.
            public void splitterMoved(Object source, int deltaX, int deltaY) {

                // Example with height 400, splittersWidth 6 and snapToBorderWidth 40: below 40
                // snaps NEAR, above 354 snaps FAR, 200 gives ratio 50.
                Rectangle rect = getClientArea();

                // snap to the top or bottom border when the splitter is dragged close to it
                if (deltaY < snapToBorderWidth) {
                    setSplitterState(Alignment.NEAR);
                }
                else if (deltaY > rect.height - splittersWidth - snapToBorderWidth) {
                    setSplitterState(Alignment.FAR);
                }
                else {
                    // Integer division truncates, so 199 of 400 yields ratio 49.
                    splitterRatio = ((100 * deltaY) / rect.height);
                    setSplitterState(Alignment.CENTER);
                }

                // Listeners are notified after the state and layout have been updated, so getters
                // already return the new values.
                fireSplitListeners();

            }

        });

        buttonUp = new ImageButton(this, SWT.NONE);
        buttonUp.setImage(Icons.getCollapseButtonUp());
        buttonUp.setToolTipText(Messages.getString("SPLIT_COMPOSITE_TTIP_MAXIMIZES_LOWER_PART"));
        buttonUp.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                setSplitterState(Alignment.NEAR);
                fireSplitListeners();
            }

        });

        buttonMiddle = new ImageButton(this, SWT.NONE);
        buttonMiddle.setImage(Icons.getCollapseButtonMiddle());
        buttonMiddle.setToolTipText(Messages.getString("SPLIT_COMPOSITE_TTIP_SPLITS_THE_SCREEN"));
        buttonMiddle.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                setSplitterState(Alignment.CENTER);
                fireSplitListeners();
            }
        });

        buttonDown = new ImageButton(this, SWT.NONE);
        buttonDown.setImage(Icons.getCollapseButtonDown());
        buttonDown.setToolTipText(Messages.getString("SPLIT_COMPOSITE_TTIP_MAXIMIZES_UPPER_PART"));
        buttonDown.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                setSplitterState(Alignment.FAR);
                fireSplitListeners();
            }

        });

        // The buttons overlap the splitter and must be drawn on top of it.
        buttonUp.moveAbove(splitter);
        buttonMiddle.moveAbove(splitter);
        buttonDown.moveAbove(splitter);

        setLayout(new SplitContainerLayout());
        // This must run last because it enables and disables the buttons created above.
        setSplitterState(Alignment.CENTER);

    }

    /**
     * notifies all registered {@link SelectionListener}
     * 
     */
    protected void fireSplitListeners() {
        Event event = new Event();
        event.widget = this;
        SelectionEvent selectionEvent = new SelectionEvent(event);

        // Iterates over a copy so listeners may add or remove split listeners while being
        // notified.
        SelectionListener[] listenerArray = splitListeners.toArray(new SelectionListener[splitListeners.size()]);
        for (SelectionListener listener : listenerArray) {
            listener.widgetSelected(selectionEvent);
        }
    }

    /**
     * Returns snap-to-border width in pixels
     * 
     * @return snap width
     */
    public int getSnapToBorderWidth() {
        return snapToBorderWidth;
    }

    /**
     * Returns splitters width
     * 
     * @return splitters width.
     */
    public int getSplittersWidth() {
        return splittersWidth;
    }

    /**
     * Returns <code>true</code> if animation is enabled<br>
     * Animation is enabled by default
     * 
     * @return <code>true</code> or <code>false</code>
     */
    public boolean isAnimationEnabled() {
        return isAnimationEnabled;
    }

    /**
     * Returns the number of steps needed for animation<br>
     * 
     * @return the number of steps
     */
    public int getAnimationSteps() {
        return animationSteps;
    }

    /**
     * Returns <code>true</code> if gradient between controls must be visible<br>
     * 
     * @return <code>true</code> or <code>false</code>
     */
    public boolean isGradientVisible() {
        return splitter.isGradientVisible();
    }

    /**
     * Returns splitter state defined as {@link Alignment}
     * 
     * @return one of {@link Alignment} values.
     */
    public Alignment getSplitterState() {
        return splitterState;
    }

    /**
     * Returns the splitter ratio between first and second control.
     * 
     * @return ratio in percent.
     */
    public int getSplitterRatio() {
        return splitterRatio;
    }

    /**
     * Sets snap-to-border width.
     * 
     * @param snapToBorderWidth
     *            new value in pixels
     */
    public void setSnapToBorderWidth(int snapToBorderWidth) {
        this.snapToBorderWidth = snapToBorderWidth;
    }

    /**
     * Sets the splitters width in pixels
     * 
     * @param splittersWidth
     *            new value in pixels
     */
    public void setSplittersWidth(int splittersWidth) {
        // A new width takes effect at once; CENTER layout subtracts it from the bottom control's
        // height.
        this.splittersWidth = splittersWidth;
        layout();
    }

    /**
     * Sets whether splitter moving is animated or not.
     * 
     * @param isAnimationEnabled
     *            <code>true</code> or <code>false</code>
     */
    public void setAnimationEnabled(boolean isAnimationEnabled) {
        this.isAnimationEnabled = isAnimationEnabled;
    }

    /**
     * Sets the number of steps when animating.
     * 
     * @param animationSteps
     *            number of steps
     */
    public void setAnimationSteps(int animationSteps) {
        this.animationSteps = animationSteps;
    }

    /**
     * Sets whether the gradient should be visible.
     * 
     * @param isGradientVisible
     *            <code>true</code> or <code>false</code>
     */
    public void setGradientVisible(boolean isGradientVisible) {
        splitter.setGradientVisible(isGradientVisible);
    }

    /**
     * Sets splitter state as one of the declared in {@link Alignment}
     * 
     * @param splitterState
     */
    public void setSplitterState(Alignment splitterState) {
        // The button for the current state is disabled and the other two are enabled, so a click
        // always changes the state.
        this.splitterState = splitterState;
        // Switching on a null state throws NullPointerException, after the field has already been
        // assigned.
        switch (splitterState) {
        case CENTER:
            buttonUp.setEnabled(true);
            buttonMiddle.setEnabled(false);
            buttonDown.setEnabled(true);
            break;

        case FAR:
            buttonUp.setEnabled(true);
            buttonMiddle.setEnabled(true);
            buttonDown.setEnabled(false);
            break;

        case NEAR:
            buttonUp.setEnabled(false);
            buttonMiddle.setEnabled(true);
            buttonDown.setEnabled(true);
            break;

        default:
            break;
        }

        // Relayout also runs when the state is unchanged, so a drag within CENTER still moves the
        // controls.
        layout();
    }

    /**
     * Sets the splitter ratio between them.
     * 
     * @param splitterRatio
     *            a value between 0 and 100 (bounds included)
     * @throws IllegalArgumentException
     *             if <code>splitterRatio</code> points out of the range [0,100]
     */
    public void setSplitterRatio(int splitterRatio) {
        // The drag handler sets the ratio field directly and does not pass through this check.
        if (splitterRatio < 0 || splitterRatio > 100) {
            throw new IllegalArgumentException("splitterRatio must be between 0 and 100");
        }
        this.splitterRatio = splitterRatio;
        layout();
    }

    /**
     * Sets the controls.
     * 
     * @param topControl
     *            top control. may be <code>null</code>
     * @param bottomControl
     *            bottom control. may be <code>null</code>
     */
    public void setControls(Control topControl, Control bottomControl) {
        this.topControl = topControl;
        this.bottomControl = bottomControl;

        if (topControl != null) {
            // Moving the controls to the bottom of the z-order keeps the splitter buttons drawn
            // above them.
            topControl.moveBelow(null);
        }

        if (bottomControl != null) {
            bottomControl.moveBelow(null);
        }

        // the tab list must not contain null entries
        List<Control> tabList = new ArrayList<Control>();
        for (Control control : new Control[] { topControl, buttonUp, buttonMiddle, buttonDown, bottomControl }) {
            if (control != null) {
                tabList.add(control);
            }
        }
        setTabList(tabList.toArray(new Control[tabList.size()]));

        layout();
    }

    /**
     * Adds a SelectionListener.
     * 
     * @param listener
     *            the listener
     */
    public void addSplitListener(SelectionListener listener) {
        splitListeners.add(listener);
    }

    /**
     * Removes the given SelectionListener.
     * 
     * @param listener
     */
    public void removeSplitListener(SelectionListener listener) {
        splitListeners.remove(listener);
    }

    protected class SplitContainerLayout extends Layout {

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.widgets.Layout#computeSize(org.eclipse.swt.widgets.Composite, int, int, boolean)
         */
        @Override
        protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
            Point size = new Point(0, 0);
            if (wHint != SWT.DEFAULT) {
                size.x = wHint;
            }
            if (hHint != SWT.DEFAULT) {
                size.y = hHint;
            }
            return size;
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.widgets.Layout#layout(org.eclipse.swt.widgets.Composite, boolean)
         */
        @Override
        protected void layout(Composite composite, boolean flushCache) {
            // Either control may be null; the splitter and buttons are positioned all the same.
            Rectangle clientRect = getClientArea();

            // The buttons are raised on every layout because setControls or other callers may have
            // changed sibling order.
            buttonUp.moveAbove(null);
            buttonMiddle.moveAbove(null);
            buttonDown.moveAbove(null);

            // Layout the top-, bottom- controls and splitter
            switch (splitterState) {
            case CENTER:
                // Example: height 400 and ratio 50 give a top control of 200 and, with
                // splittersWidth 6, a bottom control of 194.
                int nearControlHeight = (splitterRatio * clientRect.height) / 100;
                int farControlHeight = clientRect.height - nearControlHeight - splittersWidth;

                if (topControl != null) topControl.setVisible(true);
                if (bottomControl != null) bottomControl.setVisible(true);
                if (topControl != null) topControl.setBounds(clientRect.x, clientRect.y, clientRect.width, nearControlHeight);
                splitter.setBounds(clientRect.x, clientRect.y + nearControlHeight, clientRect.width, splittersWidth);

                // With client width 400 the buttons start at x 125, 175 and 225, three adjacent
                // 50-pixel buttons centered on the splitter.
                buttonUp.setBounds(clientRect.x + (clientRect.width / 2) - buttonSize.x - (buttonSize.x / 2), clientRect.y
                        + nearControlHeight - 3, buttonSize.x, buttonSize.y);

                buttonMiddle.setBounds(clientRect.x + (clientRect.width / 2) - (buttonSize.x / 2), clientRect.y + nearControlHeight
                        - 3, buttonSize.x, buttonSize.y);

                buttonDown.setBounds(clientRect.x + (clientRect.width / 2) + (buttonSize.x / 2), clientRect.y + nearControlHeight
                        - 3, buttonSize.x, buttonSize.y);

                if (bottomControl != null) bottomControl.setBounds(clientRect.x, clientRect.y + nearControlHeight + splittersWidth,
                        clientRect.width, farControlHeight);
                break;

            case NEAR:
                // Only the bottom control stays visible; it fills everything below the splitter at
                // the top edge.
                if (topControl != null) topControl.setVisible(false);
                if (bottomControl != null) bottomControl.setVisible(true);
                splitter.setBounds(clientRect.x, clientRect.y, clientRect.width, splittersWidth);

                buttonUp.setBounds(clientRect.x + (clientRect.width / 2) - buttonSize.x - (buttonSize.x / 2), clientRect.y,
                        buttonSize.x, buttonSize.y);
                buttonMiddle.setBounds(clientRect.x + (clientRect.width / 2) - (buttonSize.x / 2), clientRect.y, buttonSize.x,
                        buttonSize.y);
                buttonDown.setBounds(clientRect.x + (clientRect.width / 2) + (buttonSize.x / 2), clientRect.y, buttonSize.x,
                        buttonSize.y);

                if (bottomControl != null) bottomControl.setBounds(clientRect.x, clientRect.y + splittersWidth, clientRect.width,
                        clientRect.height - splittersWidth);
                break;

            case FAR:
                // Only the top control stays visible; it fills everything above the splitter at
                // the bottom edge.
                if (topControl != null) topControl.setVisible(true);
                if (bottomControl != null) bottomControl.setVisible(false);
                splitter.setBounds(clientRect.x, clientRect.y + clientRect.height - splittersWidth, clientRect.width,
                        splittersWidth);

                buttonUp.setBounds(clientRect.x + (clientRect.width / 2) - buttonSize.x - (buttonSize.x / 2), clientRect.y
                        + clientRect.height - splittersWidth - 6, buttonSize.x, buttonSize.y);

                buttonMiddle.setBounds(clientRect.x + (clientRect.width / 2) - (buttonSize.x / 2), clientRect.y + clientRect.height
                        - splittersWidth - 6, buttonSize.x, buttonSize.y);

                buttonDown.setBounds(clientRect.x + (clientRect.width / 2) + (buttonSize.x / 2), clientRect.y + clientRect.height
                        - splittersWidth - 6, buttonSize.x, buttonSize.y);
                if (topControl != null) topControl.setBounds(clientRect.x, clientRect.y, clientRect.width,
                        clientRect.height - splittersWidth);
                break;

            default:
                break;
            }
        }

    }
}
