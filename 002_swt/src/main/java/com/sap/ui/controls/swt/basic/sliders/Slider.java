package com.sap.ui.controls.swt.basic.sliders;

import com.sap.ui.controls.swt.common.AbstractCanvas;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.ImageHelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

/**
 * A slider widget, that allows the user to
 * select a value by dragging a marker along
 * a given range. The orientation of the
 * slider can be horizontal or vertical.
 * A slider can have a simple tooltip
 * text, showing the actual value of the slider.<br>
 * This control can register to the following listeners:<br>
 * <ul>
 * <li>{@link org.eclipse.swt.events.SelectionListener}, for completed
 * changes in the slider position</li>
 * <li>{@link com.sap.ui.controls.swt.basic.sliders.SliderListener}, for
 * completed changes as well as <i>intermediate</i> changes in the position
 * of the slider (such as those produced during the dragging of the slider's marker)</li>
 * </ul>
 *
 */
public class Slider extends AbstractCanvas {
    /**
     * True if the slider appears as vertical, false otherwise.
     */
    private boolean isVertical = false;
    /**
     * True if the slider's tooltip is visible, false otherwise.
     */
    private boolean isTooltipVisible = false;
    /**
     * The minimum value for the slider.
     */
    private int minValue = 0;
    /**
     * The maximum value for the slider.
     */
    private int maxValue = 100;
    /**
     * The current value of the slider.
     */
    private int currentValue = 50;
    /**
     * The interval used for drawing markers along the bar.
     */
    private int markerInterval = 0;
    /**
     * The length used for drawing markers along the bar, measured in pixels.
     */
    private int markerLength = DEFAULT_MARKER_LENGTH;
    /**
     * The provider for the tooltip of this slider.
     */
    private ISliderTooltipProvider tooltipProvider = null;
    /**
     * True if the slider's <i>focus rectangle</i> is visible when the control has focus.
     */
    private boolean focusVisible = true;
    /**
     * A list of <code>SelectionListener</code>s.
     */
    private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
    /**
     * A list of <code>SliderListener</code>s.
     */
    private List<SliderListener> sliderListeners = new ArrayList<SliderListener>();
    /**
     * True if the click was registered on the slider, false otherwise.
     */
    private boolean isSliderClicked = false;
    /**
     * True if the mouse is over the slider, false otherwise.
     */
    private boolean isSliderOver = false;
    /**
     * Image used for the normal (enabled; not hovered over or clicked) state.
     */
    private Image sliderImageNormal = null;
    /**
     * Image used for the hovered over state.
     */
    private Image sliderImageOver = null;
    /**
     * Image used for the pushed (mouse down on) state.
     */
    private Image sliderImagePushed = null;
    /**
     * Image used for the disabled state.
     */
    private Image sliderImageDisabled = null;
    /**
     * The height used for drawing the "bar", measured in pixels.
     */
    private static final int BAR_HEIGHT = 2;
    /**
     * The default length used for drawing the markers along the bar, measured in pixels.
     */
    private static final int DEFAULT_MARKER_LENGTH = 4;

    /**
     * Creates a new slider instance.
     * 
     * @param parent
     *      the parent of this <code>Slider</code> instance. Cannot be null.
     * @param style
     *      the style of this <code>Slider</code> instance. {@link org.eclipse.swt.SWT#VERTICAL}
     *      makes the slider vertical, otherwise it is horizontal
     * @see org.eclipse.swt.widgets.Canvas#Canvas(Composite, int)
     */
    public Slider(Composite parent, int style) {
        // Orientation bits are stripped because this class draws both orientations itself;
        // DOUBLE_BUFFERED avoids flicker on the frequent redraws made while dragging.
        super(parent, ((style & ~SWT.VERTICAL) & ~SWT.HORIZONTAL) | SWT.DOUBLE_BUFFERED);

        // Orientation is read only here to pick the image set. setVertical changes the flag but
        // keeps the images loaded for the orientation given at construction.
        isVertical = (style & SWT.VERTICAL) == SWT.VERTICAL;

        // Load the required images
        sliderImageNormal =
            new Image(
                Display.getCurrent(),
                ButtonSlider.class.getResourceAsStream(isVertical ? "VerticalSliderNormal.png" : "HorizontalSliderNormal.png"));
        // The images are loaded through ButtonSlider's class, so the PNG files must sit in that
        // class's package. All three stream images and the derived disabled image belong to this
        // control and are released in onDispose.
        sliderImageOver =
            new Image(
                Display.getCurrent(),
                ButtonSlider.class.getResourceAsStream(isVertical ? "VerticalSliderOver.png" : "HorizontalSliderOver.png"));
        sliderImagePushed =
            new Image(
                Display.getCurrent(),
                ButtonSlider.class.getResourceAsStream(isVertical ? "VerticalSliderPushed.png" : "HorizontalSliderPushed.png"));
        // The disabled look is derived from the normal image instead of being loaded, so all four
        // images share the normal image's size. The layout code measures only sliderImageNormal
        // and depends on that.
        sliderImageDisabled = ImageHelper.createImage(sliderImageNormal, ImageHelper.ImageFilter.DISABLED);
    }

    /**
     * Performs user-defined actions when the mouse is pressed down on this control.
     * 
     * @param event
     *      the event which occurred
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onMouseDown(Event)
     */
    @Override
    protected void onMouseDown(Event event) {
        // The marker is tested before the bar because the marker lies on top of the bar. A press
        // on the marker only starts a drag and fires nothing, which leaves the value unchanged.
        if (this.getSliderRectangle().contains(event.x, event.y)) {
            isSliderClicked = true;
        } else if (this.getBarRectangle().contains(event.x, event.y)) {
            Rectangle clientArea = this.getClientArea();

            if (isVertical) {
                // The value is scaled over the whole client height, not the bar rectangle that the
                // marker is drawn on, so a click near the ends lands slightly off the drawn
                // position. The result is not clamped, but the bar test above keeps event.y inside
                // the area. For example, range 0..100, height 150 and y=75 give 0 + 100*75/150 =
                // 50.
                currentValue = minValue + ((maxValue - minValue) * event.y) / clientArea.height;
            } else {
                // Horizontally the value is scaled over the bar rectangle, as in onMouseMove, so a
                // click lands where the marker is drawn.
                Rectangle barRectangle = this.getBarRectangle();
                currentValue = minValue + ((maxValue - minValue) * (event.x - barRectangle.x)) / Math.max(1, barRectangle.width);
            }

            // A click on the bar jumps the value and reports it as complete. It also sets
            // isSliderClicked, so onMouseUp fires the same value a second time.
            this.fireListeners(currentValue, true);

            isSliderClicked = true;
        }

        this.redraw();
    }

    /**
     * Performs user-defined actions when the mouse is released on this control.
     * 
     * @param event
     *      the event which occurred
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onMouseUp(Event)
     */
    @Override
    protected void onMouseUp(Event event) {
        // Completion is reported only for a press that started on the marker or the bar. Once
        // onMouseExit clears the flag, no completion event is sent.
        if (isSliderClicked) {
            isSliderClicked = false;

            this.fireListeners(currentValue, true);
        }

        this.redraw();

        // The drag tooltip is cleared on every release, whether or not a drag took place.
        this.setToolTipText(null);
    }

    /**
     * Performs user-defined actions when the mouse is moved over this control.
     * 
     * @param event
     *      the event which occurred
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onMouseMove(Event)
     */
    @Override
    protected void onMouseMove(Event event) {
        Rectangle clientArea = this.getClientArea();

        if (isSliderClicked) {
            // The slider has been selected and is now moving

            int value;

            if (isVertical) {
                // The vertical drag mapping must match the one in onMouseDown, otherwise the marker
                // would jump on the first move after a bar click. Values outside the range are possible
                // here because the pointer can leave the bar while the button is held, and they
                // are clamped below.
                value = minValue + ((maxValue - minValue) * event.y) / clientArea.height;
            } else {
                Rectangle barRectangle = this.getBarRectangle();
                value = minValue + ((maxValue - minValue) * (event.x - barRectangle.x)) / Math.max(1, barRectangle.width);
            }

            // Update the value of the slider
            if (value > maxValue) {
                // The tooltip is hidden while the pointer is past either end. It is shown only for
                // in-range positions and only when isTooltipVisible is set.
                this.setToolTipText(null);
                value = maxValue;
            } else if (value < minValue) {
                this.setToolTipText(null);
                value = minValue;
            } else if (isTooltipVisible) {
                this.setToolTipText(this.computeToolTipText(value));
            }

            // Listeners are called only when the integer value actually changes, so moving within
            // a pixel range that maps to the same value fires nothing. Drag updates are
            // intermediate, so SelectionListeners are not called.
            if (value != currentValue) {
                currentValue = value;

                this.fireListeners(currentValue, false);
            }

            this.redraw();
        } else if (this.getSliderRectangle().contains(event.x, event.y)) {
            // The slider is hovered and a redraw is required if the hover state has changed
            if (!isSliderOver) {
                // Redrawing happens only on a hover-state change, which avoids repainting on every
                // mouse move over the marker.
                isSliderOver = true;
                this.redraw();
            }
        } else {
            // The slider is no longer hovered over, so redraw
            if (isSliderOver) {
                isSliderOver = false;
                this.redraw();
            }
        }
    }

    /**
     * Performs user-defined actions when the mouse exits this control.
     * 
     * @param event
     *      the event which occurred
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onMouseExit(Event)
     */
    @Override
    protected void onMouseExit(Event event) {
        // Leaving the control ends a drag without any completion event. The last value sent
        // through sliderMoving stays current.
        isSliderClicked = false;
        isSliderOver = false;

        this.redraw();
    }

    /**
     * Draws the slider.
     * 
     * @param event
     *      the event which occurred
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onPaint(Event)
     */
    @Override
    protected void onPaint(Event event) {
        // Prepare the graphics context
        GC gc = event.gc;
        // The bar is drawn first, then the markers, then the marker image, so the image covers the
        // bar and any tick beneath it.
        Rectangle barRectangle = this.getBarRectangle();

        // Draw the slider's bar first
        this.drawBar(gc, barRectangle);

        // Then markers, if they are defined
        if (markerInterval > 0) {
            // With a zero or negative interval the tick loop would never advance, so drawing only
            // happens for a positive interval.
            this.drawMarkers(gc, barRectangle);
        }

        // Draw the slider itself
        this.drawSlider(gc, this.getSliderRectangle());
    }

    /**
     * Performs user-defined actions when this control gains the focus.
     * 
     * @param event
     *      the event which occurred
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onFocusIn(Event)
     */
    @Override
    protected void onFocusIn(Event event) {
        this.redraw();
    }

    /**
     * Performs user-defined actions when the focus is lost by this control.
     * 
     * @param event
     *      the event which occurred
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onFocusOut(Event)
     */
    @Override
    protected void onFocusOut(Event event) {
        this.redraw();
    }

    /**
     * Makes the control  be able to receive traversal events.
     * 
     * @param event
     *      the event which occurred
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onTraverse(Event)
     */
    @Override
    protected void onTraverse(Event event) {
        // Reset the state
        event.doit = false;

        // Update the slider or change focus, depending on the detail provided
        switch (event.detail) {
            // Tab traversal is the only detail allowed to move focus. Everything else is consumed,
            // so arrow keys adjust the value instead of moving focus.
            case SWT.TRAVERSE_TAB_NEXT:
                event.doit = true;
                break;

            case SWT.TRAVERSE_TAB_PREVIOUS:
                event.doit = true;
                break;

            // The value steps by exactly 1 regardless of range size. Each keyboard step counts as
            // a completed change, so SelectionListeners fire every time.
            case SWT.TRAVERSE_ARROW_PREVIOUS:
                if (currentValue > minValue) {
                    currentValue--;
                    this.redraw();

                    this.fireListeners(currentValue, true);
                }
                break;

            // The value is bounded by maxValue; at the maximum the key does nothing and fires no
            // event.
            case SWT.TRAVERSE_ARROW_NEXT:
                if (currentValue < maxValue) {
                    currentValue++;
                    this.redraw();

                    this.fireListeners(currentValue, true);
                }
                break;
        }

        // Finally, redraw the control
        this.redraw();
    }

    /**
     * Disposes the images used by this slider.
     * 
     * @see com.sap.ui.controls.swt.common.AbstractCanvas#onDispose()
     */
    @Override
    protected void onDispose() {
        // Only the slider images require disposal
        sliderImageNormal.dispose();
        // The disposal order does not matter because the disabled image is an independent copy
        // created by ImageHelper. After this the fields are null, so painting or sizing after
        // disposal would throw.
        sliderImageOver.dispose();
        sliderImagePushed.dispose();
        sliderImageDisabled.dispose();

        sliderImageNormal = null;
        sliderImageOver = null;
        sliderImagePushed = null;
        sliderImageDisabled = null;

        // Finally, call the superclass disposal method
        super.onDispose();
    }

    /**
     * Returns the preferred size of the slider. The hint for the
     * width/height is used instead, if one of them is specified
     * (that is, is not -1).
     * 
     * @param wHint
     *      the width hint (can be -1, if it is unspecified)
     * @param hHint
     *      the height hint (can be -1, if it is unspecified)
     * @param changed
     *      ignored
     * @see org.eclipse.swt.widgets.Composite#computeSize(int, int, boolean)
     */
    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        // A fresh Point is built by getPreferredSize on each call, so overwriting its fields here
        // cannot change any shared state.
        Point preferredSize = this.getPreferredSize();

        // Each hint replaces only its own axis. The other axis keeps the preferred size.
        if (wHint != SWT.DEFAULT) {
            preferredSize.x = wHint;
        }

        if (hHint != SWT.DEFAULT) {
            preferredSize.y = hHint;
        }

        return preferredSize;
    }

    /**
     * Updates the slider to match the enabled state of the control.
     * 
     * @param enabled
     *      true if the slider is enabled, false otherwise
     * @see org.eclipse.swt.widgets.Composite#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The redraw switches between the disabled image and the state images, because drawSlider
        // checks isEnabled.
        super.setEnabled(enabled);

        this.redraw();
    }

    /**
     * Returns the preferred size of the slider.
     * The preferred size is defined as 150px long and wide enough to properly display the slider image.
     * 
     * @return the preferred size
     */
    protected Point getPreferredSize() {
        Point preferredSize = new Point(0, 0);
        // The cross-axis size equals the marker image, so the marker is not clipped. The 150-pixel
        // main axis is fixed.
        Rectangle sliderRectangle = sliderImageNormal.getBounds();

        if (isVertical) {
            preferredSize.x = sliderRectangle.width;
            preferredSize.y = 150;
        } else {
            preferredSize.x = 150;
            preferredSize.y = sliderRectangle.height;
        }

        return preferredSize;
    }

    /**
     * Fires the listeners that are registered to this control.
     * The <code>SliderListener</code>s are always informed that the
     * slider is moving. Setting the second parameter to true also
     * informs them that the move is complete and fires all the
     * <code>SelectionListener</code>s.
     * 
     * @param newValue
     *      the new value of the slider
     * @param fireSelectionListeners
     *      true if the <code>SelectionListener</code>s must be fired, false otherwise
     */
    void fireListeners(int newValue, boolean fireSelectionListeners) {
        // Completion is a superset of movement. SliderListeners get sliderMoving followed by
        // sliderMoved, so a listener that only tracks sliderMoving still sees every value.
        if (fireSelectionListeners) {
            // Fire all the "slider" listeners
            for (SliderListener listener : sliderListeners) {
                listener.sliderMoving(this, newValue);
                listener.sliderMoved(this, newValue);
            }

            // Fire the listeners added from SWT
            Event selectionEvent = new Event();
            // The SelectionEvent carries only the widget. Listeners must read the value with
            // getValue(), which is already updated by every caller.
            selectionEvent.widget = this;

            SelectionEvent event = new SelectionEvent(selectionEvent);

            for (SelectionListener listener : selectionListeners) {
                listener.widgetSelected(event);
            }
        } else {
            // Fire all the listeners
            for (SliderListener listener : sliderListeners) {
                listener.sliderMoving(this, newValue);
            }
        }
    }

    /**
     * Draws the "bar" that the slider selector moves upon.
     * 
     * @param gc
     *      the graphics context
     * @param barRectangle
     *      the <code>Rectangle</code> describing the "bar" that
     *      the slider uses
     */
    protected void drawBar(GC gc, Rectangle barRectangle) {
        if (isVertical) {
            gc.setForeground(scheme.primaryArea3Color);
            // The bar is two one-pixel lines, dark then white, centred across the bar rectangle,
            // giving an etched look. The two drawPoint calls swap the colours at the ends to close
            // the bevel corners.
            gc.drawLine(barRectangle.x + (barRectangle.width - BAR_HEIGHT) / 2, barRectangle.y, barRectangle.x + (barRectangle.width - BAR_HEIGHT) / 2,
                barRectangle.y + barRectangle.height - 1);

            gc.setForeground(Colors.White);
            gc.drawLine(barRectangle.x + (barRectangle.width - BAR_HEIGHT) / 2 + 1, barRectangle.y,
                barRectangle.x + (barRectangle.width - BAR_HEIGHT) / 2 + 1, barRectangle.y + barRectangle.height - 1);

            gc.setForeground(scheme.primaryArea3Color);
            gc.drawPoint(barRectangle.x + (barRectangle.width - BAR_HEIGHT) / 2 + 1, barRectangle.y);
            gc.setForeground(Colors.White);
            gc.drawPoint(barRectangle.x + (barRectangle.width - BAR_HEIGHT) / 2, barRectangle.y + barRectangle.height - 1);
        } else {
            gc.setForeground(scheme.primaryArea3Color);
            // The horizontal case mirrors the vertical one. For a bar height of 20 the dark line
            // is at y+9 and the white line at y+10.
            gc.drawLine(barRectangle.x, barRectangle.y + (barRectangle.height - BAR_HEIGHT) / 2, barRectangle.x + barRectangle.width - 1,
                barRectangle.y + (barRectangle.height - BAR_HEIGHT) / 2);

            gc.setForeground(Colors.White);
            gc.drawLine(barRectangle.x, barRectangle.y + (barRectangle.height - BAR_HEIGHT) / 2 + 1, barRectangle.x + barRectangle.width - 1,
                barRectangle.y + (barRectangle.height - BAR_HEIGHT) / 2 + 1);

            gc.setForeground(scheme.primaryArea3Color);
            gc.drawPoint(barRectangle.x, barRectangle.y + (barRectangle.height - BAR_HEIGHT) / 2 + 1);
            gc.setForeground(Colors.White);
            gc.drawPoint(barRectangle.x + barRectangle.width - 1, barRectangle.y + (barRectangle.height - BAR_HEIGHT) / 2);
        }
    }

    /**
     * Draws the markers of this slider.
     * 
     * @param gc
     *      the graphic context where the markers are drawn in
     * @param barRectangle
     *      the <code>Rectangle</code> describing the "bar" that
     *      the slider uses
     */
    protected void drawMarkers(GC gc, Rectangle barRectangle) {
        if (isVertical) {
            // Ticks are centred on the dark bar line and extend markerLength pixels across it. The
            // default of 4 gives a 2-pixel overhang on each side of the bar's start.
            int markPoint1 = barRectangle.x + (barRectangle.width - BAR_HEIGHT) / 2 - markerLength / 2;
            int markPoint2 = markPoint1 + markerLength;

            // Ticks are drawn strictly between the ends, so no tick lands on minValue or maxValue.
            // When maxValue equals minValue the loop body never runs, so the division below never
            // divides by zero.
            for (int tick = minValue + markerInterval; tick < maxValue; tick += markerInterval) {
                int y = (int) Math.floor(barRectangle.y + barRectangle.height * ((double) (tick - minValue) / (double) (maxValue - minValue)));

                gc.setForeground(scheme.primaryArea3Color);
                gc.drawLine(markPoint1, y, markPoint2, y);
                gc.setForeground(Colors.White);
                gc.drawLine(markPoint1, y + 1, markPoint2, y + 1);
            }
        } else {
            int markPoint1 = barRectangle.y + (barRectangle.height - BAR_HEIGHT) / 2 - markerLength / 2;
            int markPoint2 = markPoint1 + markerLength;

            for (int tick = minValue + markerInterval; tick < maxValue; tick += markerInterval) {
                // Each tick position is the tick's fraction of the range along the bar. For
                // example, range 0..100, interval 25 and bar width 120 put ticks at x+30, x+60 and
                // x+90.
                int x = (int) Math.floor(barRectangle.x + barRectangle.width * ((double) (tick - minValue) / (double) (maxValue - minValue)));

                gc.setForeground(scheme.primaryArea3Color);
                gc.drawLine(x, markPoint1, x, markPoint2);
                gc.setForeground(Colors.White);
                gc.drawLine(x + 1, markPoint1, x + 1, markPoint2);
            }
        }
    }

    /**
     * Draws the selector marker of the slider.
     * 
     * @param gc
     *      the graphics context
     * @param sliderRectangle
     *      the <code>Rectangle</code> describing the selection marker of the slider
     */
    protected void drawSlider(GC gc, Rectangle sliderRectangle) {
        // Handle the control's state
        if (!isEnabled()) {
            // The control is disabled
            gc.drawImage(sliderImageDisabled, sliderRectangle.x, sliderRectangle.y);
        } else if (isSliderClicked) {
            // The slider is pushed; clicked (mouse is down)
            gc.drawImage(sliderImagePushed, sliderRectangle.x, sliderRectangle.y);
        } else if (isSliderOver) {
            // The mouse is over the slider
            gc.drawImage(sliderImageOver, sliderRectangle.x, sliderRectangle.y);
        } else {
            // Default state
            gc.drawImage(sliderImageNormal, sliderRectangle.x, sliderRectangle.y);
        }

        // Draw the control's "focus rectangle", if necessary
        // This will only occur if the control has the focus
        // and visibilty of this rectangle is allowed
        if (this.isFocusControl() && focusVisible) {
            gc.setLineWidth(1);
            gc.setLineStyle(SWT.LINE_DOT);
            gc.setForeground(Colors.Black);

            // Width and height are reduced by 1 because drawRectangle includes the far edge;
            // without this the dotted outline would extend one pixel past the image.
            gc.drawRectangle(sliderRectangle.x, sliderRectangle.y, sliderRectangle.width - 1, sliderRectangle.height - 1);
        }
    }

    /**
     * Computes the tooltip text for this slider.
     * This slider uses the text provider provided by
     * {@link Slider#getTooltipProvider()}. If it has not
     * been set, the text will be
     * computed as <code>String.valueOf(value)</code>, returning the
     * result of this expression.
     * Note: The tooltip text is only shown if the
     * slider <i>tooltip</i> has been made visible
     * by calling {@link Slider#setTooltipVisible(boolean)}
     * with its argument being true.
     * 
     * @param value
     *      the value of the slider that is used
     *      for the computation of its tooltip text
     * @return the computed tooltip text
     */
    protected String computeToolTipText(int value) {
        if (tooltipProvider != null) {
            // The provider is called for every in-range drag position, and its result is used
            // as-is.
            return tooltipProvider.getTooltipText(value);
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Returns the rectangle for the bar.
     * 
     * @return the <code>Rectangle</code> of the "bar" that
     *   this slider uses
     */
    protected Rectangle getBarRectangle() {
        Rectangle clientArea = this.getClientArea();
        Rectangle sliderRect = sliderImageNormal.getBounds();

        if (isVertical) {
            // The bar is inset by half the marker image at each end, so the marker centre can
            // reach both ends of the range while the image stays inside the client area.
            return new Rectangle(clientArea.x, clientArea.y + sliderRect.height / 2, clientArea.width, clientArea.height - sliderRect.height);
        } else {
            return new Rectangle(clientArea.x + sliderRect.width / 2, clientArea.y, clientArea.width - sliderRect.width, clientArea.height);
        }
    }

    /**
     * Returns the rectangle of the slider selector.
     * 
     * @return the <code>Rectangle</code> of the selection marker of this slider
     */
    protected Rectangle getSliderRectangle() {
        Rectangle barRectangle = this.getBarRectangle();
        Rectangle sliderRect = sliderImageNormal.getBounds();

        // This is the value's fraction of the range, from 0.0 to 1.0. When minValue equals
        // maxValue the numerator is also zero, so 0.0/0.0 gives NaN and the int cast turns the
        // position into 0.
        double fillScale = (double) (currentValue - minValue) / (double) (maxValue - minValue);

        int x, y, w, h;

        if (isVertical) {
            x = barRectangle.x + (barRectangle.width - sliderRect.width) / 2;
            // The marker image is centred on the value's point along the bar. For example, with
            // fillScale 0.5, bar y=8, height 134 and image height 16, y = 8 + 67 - 8 = 67.
            y = (int) (barRectangle.y + barRectangle.height * fillScale - sliderRect.height / 2);
            w = sliderRect.width;
            h = sliderRect.height;

            return new Rectangle(x, y, w, h);
        } else {
            x = (int) (barRectangle.x + barRectangle.width * fillScale - sliderRect.width / 2);
            y = barRectangle.y + (barRectangle.height - sliderRect.height) / 2;
            w = sliderRect.width;
            h = sliderRect.height;

            return new Rectangle(x, y, w, h);
        }
    }

    /**
     * Gets the value of the slider.
     * 
     * @return the value of the slider.
     */
    public int getValue() {
        return currentValue;
    }

    /**
     * Gets the maximum value of the slider's range.
     * 
     * @return the maximum value of the slider's range.
     */
    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Gets the minimum value of the slider's range.
     * 
     * @return the minimum value of the slider's range.
     */
    public int getMinValue() {
        return minValue;
    }

    /**
     * Gets whether the tooltip is shown.
     * 
     * @return true if the slider tooltip should be displayed, false otherwise
     */
    public boolean isTooltipVisible() {
        return isTooltipVisible;
    }

    /**
     * Gets the tooltip text provider.
     * 
     * @return an implementation of a <code>ISliderTooltipProvider</code>
     *   that is used for the tooltip text if any, otherwise returns null
     */
    public ISliderTooltipProvider getTooltipProvider() {
        return tooltipProvider;
    }

    /**
     * Gets the vertical position of the slider.
     * 
     * @return true if the slider appears as vertical, false otherwise
     */
    public boolean isVertical() {
        return isVertical;
    }

    /**
     * Gets the interval among markers. A marker interval greater than
     * zero specifies how many values would be between two consecutive
     * marks. A marker interval less than or equal to 0 indicates that
     * no markers should be drawn along the slider's <i>bar</i>.
     * 
     * @return an integer value, representing how many values occur between
     *   two consecutive marks
     */
    public int getMarkerInterval() {
        return markerInterval;
    }

    /**
     * Gets the length per-marker.
     * 
     * @return an integer value, representing how many pixels per-marker long
     */
    public int getMarkerLength() {
        return markerLength;
    }

    /**
     * Sets the slider's value, if possible.
     * The value is possible if it is between the
     * minimum and the maximum value of the Slider.
     * Calling:
     * <code>
     * slider.setValue(10);
     * </code>
     * with:
     * <code>
     * slider.setMinValue(30);
     * </code>
     * and:
     * <code>
     * slider.setMaxValue(40);
     * </code>
     * will result in an exception being thrown by
     * this method and property not being set.
     * 
     * @param value
     *   the new value the slider has. Must be between
	 *   the minimum and the maximum value specified
	 * @see Slider#setMinValue(int)
	 * @see Slider#setMaxValue(int)
     */
    public void setValue(int value) {
        // Both bounds are inclusive. No listeners are fired for programmatic changes.
        if (value >= minValue && value <= maxValue) {
            currentValue = value;

            this.redraw();
        } else {
            throw new IllegalArgumentException("currentValue must be between min and max values");
        }
    }

    /**
     * Sets the maximum value for the slider's range.
     * This value must not be lower than the minimum value
     * 
     * @param newMax
     *   the maximum value for the slider's range
     */
    public void setMaxValue(int newMax) {
        if (newMax < minValue) {
            throw new IllegalArgumentException("maxValue must be greater than minValue");
        } else {
            maxValue = newMax;

            // The value is clamped into the new range silently and without events. Equal min and
            // max is allowed.
            if (currentValue > maxValue) {
                currentValue = maxValue;
            }

            this.redraw();
        }
    }

    /**
     * Sets the minimum value for the slider's range.
     * This value must not be greater than the maximum value
     * 
     * @param newMin
     *   the minimum value for the slider's range
     */
    public void setMinValue(int newMin) {
        if (newMin > maxValue) {
            throw new IllegalArgumentException("minValue must be lower than maxValue");
        } else {
            minValue = newMin;

            if (currentValue < minValue) {
                currentValue = minValue;
            }

            this.redraw();
        }
    }

    /**
     * Sets the minimum and maximum value for the slider's range
     * at the same time. If the current value lies outside the
     * new range, it is reset to the minimum value.
	 * 
     * @param newMin
     *   the minimum value for the slider's range
	 * @param newMax
	 *   the maximum value for the slider's range
     */
    public void setRange(int newMin, int newMax) {
        if (newMax < newMin) {
            throw new IllegalArgumentException("maxValue must be greater than minValue");
        } else {
            minValue = newMin;
            maxValue = newMax;

            // Unlike the single-bound setters, setRange resets an out-of-range value to the
            // minimum instead of clamping it to the nearest bound. Setting both bounds at once
            // avoids the order problem where setMinValue or setMaxValue would reject an
            // intermediate state.
            if (currentValue < minValue || currentValue > maxValue) {
                currentValue = minValue;
            }

            this.redraw();
        }
    }

    /**
     * Sets whether the <i>focus rectangle</i> on this slider is
	 * enabled or not.
	 * This is enabled by default on creation of this slider object.
     * 
     * @param allow
     *   a boolean, representing whether
	 *   the <i>focus rectangle</i> is displayed when there is
	 *   focus on this control
     */
    public void setFocusVisible(boolean allow) {
        focusVisible = allow;

        this.redraw();
    }

    /**
     * Sets whether this slider should display the tooltip or not.<br/>
	 * This is disabled by default on creation of this slider object.
     * 
     * @param makeVisible
     *   a boolean, representing whether
	 *   the tooltip is displayed when the slider is clicked
	 *   and dragged along its axis
     */
    public void setTooltipVisible(boolean makeVisible) {
        isTooltipVisible = makeVisible;

        this.redraw();
    }

    /**
     * Sets whether this slider should appear vertical.<br/>
	 * This is set by default on creation of this slider object
	 * along with the style.
     * 
     * @param vertical
     *   a boolean, representing whether this slider should appear
	 *   vertical or horizontal
     */
    public void setVertical(boolean vertical) {
        // Only the flag and layout change here; the marker images keep the orientation chosen in
        // the constructor.
        isVertical = vertical;

        this.redraw();
    }

    /**
     * Sets the interval for drawing the markers on this slider.<br/>
	 * This is set by default to 0.
     * 
     * @param markerInterval
     *   the interval among markers. A marker interval greater than
	 *   zero specifies how many values would be between two consecutive
	 *   marks. A marker interval less than or equal to 0 indicates that
	 *   no markers should be drawn along the slider's <i>bar</i>.
     */
    public void setMarkerInterval(int markerInterval) {
        this.markerInterval = markerInterval;

        this.redraw();
    }

    /**
     * Sets the length per-marker. This specifies how many pixels
	 * long, vertically or horizontally, one marker can be.<br/>
	 * This is set by default to 4.
     * 
     * @param markerLength
     *   an integer value, representing how many pixels per-marker long
     */
    public void setMarkerLength(int markerLength) {
        this.markerLength = markerLength;

        this.redraw();
    }

    /**
     * Sets the tooltip text provider.
	 * This is set by default to <code>null</code>.
     * 
     * @param tooltipProvider
	 *   an implementation of a <code>ISliderTooltipProvider</code>
     */
    public void setTooltipProvider(ISliderTooltipProvider tooltipProvider) {
        this.tooltipProvider = tooltipProvider;
    }

    /**
     * Allows the usage of a <code>SelectionListener</code>.
     * <code>SelectionListener</code>s are fired when the
	 * slider's selection changes, but will not update
	 * when its selector is being dragged; please see
	 * {@link SliderListener} for such interaction.
     * 
     * @param selectionListener
	 *   the <code>SelectionListener</code> to add
     */
    public void addSelectionListener(SelectionListener selectionListener) {
        selectionListeners.add(selectionListener);
    }

    /**
     * Removes a <code>SelectionListener</code> from
	 * this slider.
     * 
     * @param selectionListener
	 *   the <code>SelectionListener</code> to remove
     */
    public void removeSelectionListener(SelectionListener selectionListener) {
        selectionListeners.remove(selectionListener);
    }

    /**
     * Allows the usage of a <code>SliderListener</code>.
     * <code>SliderListener</code>s are fired when the
	 * slider's selection changes <i>and</i> while its selector
	 * is being dragged.<br>
	 * This differs from <code>SelectionListener</code>, which
	 * is fired only when selection is changed.
     * 
     * @param sliderListener
	 *   the <code>SliderListener</code> to add
     */
    public void addSliderListener(SliderListener sliderListener) {
        sliderListeners.add(sliderListener);
    }

    /**
     * Removes a <code>SliderListener</code> from
	 * this slider.
     * 
     * @param sliderListener
	 *   the <code>SliderListener</code> to remove
     */
    public void removeSliderListener(SliderListener sliderListener) {
        sliderListeners.remove(sliderListener);
    }
}
