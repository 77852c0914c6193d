/*
 * A canvas control that shows a time window from minValue to maxValue in epoch milliseconds, draws
 * the selected measure of a MonitorInput as a filled curve, and lets the user pick a sub-range
 * with two slider handles or by dragging the shaded area between them. Mouse-down decides which
 * part is dragged, mouse-move turns the pointer x into a time value in proportion to the window
 * and clamps it, and mouse-up ends the drag. Every rectangle is recomputed from the current values
 * on each paint, so a state change only needs redraw(). Only mouse and keyboard input notify
 * DateRangeListeners; the public setters just redraw.
 */
package com.sap.ui.controls.swt.basic.monitoring;

import com.sap.ui.controls.swt.basic.monitoring.timeunits.TimeUnit;
import com.sap.ui.controls.swt.basic.monitoring.timeunits.TimeUnits;
import com.sap.ui.controls.swt.common.AbstractCanvas;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

public class GraphicalMonitorDateSelector extends AbstractCanvas {
    /**
     * When null, or when it holds no values, no graph, grid lines or legend are painted.
     */
    private MonitorInput monitorInput = null;
    private int selectedMeasureIndex = 0;
    /**
     * Once constructed these four hold epoch milliseconds; mouse handling and the range-checking
     * setters keep minValue <= beginValue <= endValue <= maxValue.
     */
    private long minValue = 0;
    private long maxValue = 100;
    private long beginValue = 25;
    private long endValue = 75;

    private List<DateRangeListener> dateRangeListeners = new ArrayList<DateRangeListener>();
    /**
     * Clicked flags mark the part being dragged; onMouseMove's hover branches leave at most one of
     * the Over flags true.
     */
    private boolean isSliderBeginClicked = false;
    private boolean isSliderBeginOver = false;

    private boolean isSliderEndClicked = false;
    private boolean isSliderEndOver = false;

    private boolean isRangeClicked = false;
    private boolean isRangeOver = false;

    /**
     * Time value under the pointer when a range drag started; the drag shifts both ends by the
     * distance the pointer has moved from it.
     */
    private long rangeClickedValue = -1;

    /**
     * Selection at the start of a range drag, so each move is computed from that origin rather
     * than added step by step.
     */
    private long beginValueBackup = -1;
    private long endValueBackup = -1;
    /**
     * 0 is the begin slider, 1 the end slider, 2 the whole range, -1 nothing clicked yet; it
     * decides what the arrow keys move.
     */
    private int sliderFocusIndex = -1;

    private Image imageArrowLeft = null;
    private Image imageArrowRight = null;

    /**
     * The begin handle extends this many pixels right of the begin position and the end handle the
     * same to the left of the end position, so both stay inside the range.
     */
    private static final int CURSOR_WIDTH = 6;

    /**
     * The arrow images are native resources loaded from resources beside this class and released
     * in onDispose.
     */
    public GraphicalMonitorDateSelector(Composite parent, int style) {
        super(parent, style | SWT.DOUBLE_BUFFERED);
        this.imageArrowLeft = new Image(Display.getCurrent(),
                GraphicalMonitorDateSelector.class.getResourceAsStream("ArrowLeft.png"));
        this.imageArrowRight = new Image(Display.getCurrent(),
                GraphicalMonitorDateSelector.class.getResourceAsStream("ArrowRight.png"));
        setBackground(Colors.White);
        Date now = new Date();
        // The initial window is 24 hours (86,400,000 ms) either side of now, and the selection
        // covers all of it.
        minValue = now.getTime() - 24 * 60 * 60 * 1000;
        maxValue = now.getTime() + 24 * 60 * 60 * 1000;
        beginValue = minValue;
        endValue = maxValue;
    }

    @Override
    protected void onMouseDown(Event event) {
        // Handles are tested before the range because they lie inside the range rectangle, so a
        // click on a handle moves only that end.
        if (getSliderBeginRectangle().contains(event.x, event.y)) {
            this.isSliderBeginClicked = true;
            sliderFocusIndex = 0;
        } else if (getSliderEndRectangle().contains(event.x, event.y)) {
            sliderFocusIndex = 1;
            this.isSliderEndClicked = true;
        } else if (getRangeRectangle().contains(event.x, event.y)) {
            this.isRangeClicked = true;
            sliderFocusIndex = 2;
            // Pixel x maps linearly to time: with min 0, max 1000 and width 200, x = 50 gives 0 +
            // 1000 * 50 / 200 = 250.
            rangeClickedValue = minValue + (maxValue - minValue) * event.x / getClientArea().width;
            beginValueBackup = beginValue;
            endValueBackup = endValue;
        }
        redraw();
    }

    @Override
    protected void onMouseUp(Event event) {
        // Listeners are notified once more when a drag ends, even if the last move changed
        // nothing.
        if (this.isSliderBeginClicked) {
            this.isSliderBeginClicked = false;
            fireListeners();
        } else if (this.isSliderEndClicked) {
            this.isSliderEndClicked = false;
            fireListeners();
        } else if (this.isRangeClicked) {
            this.isRangeClicked = false;
            fireListeners();
        }
        redraw();
        setToolTipText(null);
    }

    @Override
    protected void onMouseMove(Event event) {
        Rectangle clientArea = getClientArea();
        long value;
        // Dragging the begin handle clamps it to [minValue, endValue]: with min 0, max 1000, width
        // 200 and end 600, x = 150 gives 750, which snaps to 600.
        if (this.isSliderBeginClicked) {
            value = minValue + (maxValue - minValue) * event.x / clientArea.width;
            if (value > maxValue || value > endValue) {
                setToolTipText(null);
                value = endValue;
            } else if (value < minValue) {
                setToolTipText(null);
                value = minValue;
            }
            // Listeners fire only when the value really changes.
            if (value != beginValue) {
                beginValue = value;
                fireListeners();
            }
            redraw();
        } else if (this.isSliderEndClicked) {
            // The end handle is clamped the same way to [beginValue, maxValue].
            value = minValue + (maxValue - minValue) * event.x / clientArea.width;
            if (value > maxValue) {
                setToolTipText(null);
                value = maxValue;
            } else if ((value < minValue) || (value < beginValue)) {
                setToolTipText(null);
                value = beginValue;
            }
            if (value != endValue) {
                endValue = value;
                fireListeners();
            }
            redraw();
        } else if (this.isRangeClicked) {
            value = minValue + (maxValue - minValue) * event.x / clientArea.width;
            // The whole move is refused if either end would leave the window, so the selection
            // never changes width: backups 200..400 clicked at 300 and dragged to 500 give
            // 400..600, but with max 1000 a drag to 950 would put the end at 1050 and the values
            // stay as they were.
            if ((beginValueBackup + value - rangeClickedValue >= minValue)
                    && (endValueBackup + value - rangeClickedValue <= maxValue)) {
                beginValue = beginValueBackup + value - rangeClickedValue;
                endValue = endValueBackup + value - rangeClickedValue;
            }
            fireListeners();
            redraw();
        } else if (getSliderBeginRectangle().contains(event.x, event.y)) {
            if (!this.isSliderBeginOver) {
                this.isSliderBeginOver = true;
                this.isSliderEndOver = false;
                this.isRangeOver = false;
                redraw();
            }
        } else if (getSliderEndRectangle().contains(event.x, event.y)) {
            if (!this.isSliderEndOver) {
                this.isSliderBeginOver = false;
                this.isSliderEndOver = true;
                this.isRangeOver = false;
                redraw();
            }
        } else if (getRangeRectangle().contains(event.x, event.y)) {
            if (!this.isRangeOver) {
                this.isSliderBeginOver = false;
                this.isSliderEndOver = false;
                this.isRangeOver = true;
                redraw();
            }
        } else if ((this.isSliderBeginOver) || (this.isSliderEndOver) || (this.isRangeOver)) {
            this.isSliderBeginOver = false;
            this.isSliderEndOver = false;
            this.isRangeOver = false;
            redraw();
        }
    }

    @Override
    protected void onMouseExit(Event event) {
        // A drag that leaves the control ends here; its flags are cleared, so the later mouse-up
        // sends no final notification.
        this.isSliderBeginClicked = false;
        this.isSliderBeginOver = false;
        this.isSliderEndClicked = false;
        this.isSliderEndOver = false;
        this.isRangeClicked = false;
        this.isRangeOver = false;
        redraw();
    }

    @Override
    protected void onPaint(Event event) {
        GC gc = event.gc;
        Rectangle baseRectangle = getClientArea();
        // The graph area starts 3 pixels below the top edge.
        Rectangle contentRectangle = new Rectangle(baseRectangle.x, baseRectangle.y + 3, baseRectangle.width,
                baseRectangle.height - 3);

        Date beginDate = getBeginDate();
        Date endDate = getEndDate();
        TimeUnit timeUnit = TimeUnits.detectTimeUnit(baseRectangle.width, 40, beginDate, endDate);
        List<Date> dates = timeUnit.getRelevantDates(beginDate, endDate);

        // Drawing order sets stacking: curve, curve highlighted inside the selection, grid lines
        // and labels over them, and the two handles last on top.
        Path graphPath = createGraphPath(gc, contentRectangle, selectedMeasureIndex);

        if (graphPath != null) {
            drawPath(gc, contentRectangle, graphPath);
            drawSelectionPath(gc, getRangeRectangle(), graphPath);
            // The Path holds a native resource and is disposed once both draw calls have used it.
            graphPath.dispose();
        }
        drawTimeGridLines(gc, baseRectangle, dates);
        drawTimeLegend(gc, baseRectangle, dates, timeUnit);
        drawCursor(gc, getSliderBeginRectangle(), imageArrowLeft, isSliderBeginOver);
        drawCursor(gc, getSliderEndRectangle(), imageArrowRight, isSliderEndOver);
    }

    protected void onFocusIn(Event event) {
        redraw();
    }

    protected void onFocusOut(Event event) {
        redraw();
    }

    protected void onTraverse(Event event) {
        // Traversal is cancelled by default so arrow keys adjust the selection instead of moving
        // focus; only tab traversal passes through.
        event.doit = false;
        switch (event.detail) {
        case SWT.TRAVERSE_TAB_PREVIOUS:
            event.doit = true;
            break;
        case SWT.TRAVERSE_TAB_NEXT:
            event.doit = true;
            break;
        // arrow keys move the focused slider or the whole range by one step
        case SWT.TRAVERSE_ARROW_PREVIOUS:
            // One step is 1 unit, one millisecond when values come from the date setters; moving
            // the whole range left checks only its begin, moving it right only its end, so its
            // width is kept.
            if (this.sliderFocusIndex == 0) {
                if (this.beginValue > this.minValue) {
                    this.beginValue -= 1;
                    redraw();
                    fireListeners();
                }
            } else if (this.sliderFocusIndex == 1) {
                if (this.endValue > this.beginValue) {
                    this.endValue -= 1;
                    redraw();
                    fireListeners();
                }
            } else if (this.sliderFocusIndex == 2) {
                if (this.beginValue > this.minValue) {
                    this.beginValue -= 1;
                    this.endValue -= 1;
                    redraw();
                    fireListeners();
                }
            }
            break;
        case SWT.TRAVERSE_ARROW_NEXT:
            if (this.sliderFocusIndex == 0) {
                if (this.beginValue < this.endValue) {
                    this.beginValue += 1;
                    redraw();
                    fireListeners();
                }
            } else if (this.sliderFocusIndex == 1) {
                if (this.endValue < this.maxValue) {
                    this.endValue += 1;
                    redraw();
                    fireListeners();
                }
            } else if (this.sliderFocusIndex == 2) {
                if (this.endValue < this.maxValue) {
                    this.endValue += 1;
                    this.beginValue += 1;
                    redraw();
                    fireListeners();
                }
            }
            break;
        default:
            break;
        }
        redraw();
    }

    @Override
    protected void onResize(Event event) {
        redraw();
    }

    @Override
    protected void onDispose() {
        // Releases the images made in the constructor before the base class disposes.
        this.imageArrowLeft.dispose();
        this.imageArrowRight.dispose();
        this.imageArrowLeft = null;
        this.imageArrowRight = null;
        super.onDispose();
    }

    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        Point size = getPreferredSize();
        if (wHint != SWT.DEFAULT) {
            size.x = wHint;
        }
        if (hHint != SWT.DEFAULT) {
            size.y = hHint;
        }
        return size;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        redraw();
    }

    protected Point getPreferredSize() {
        return new Point(150, 50);
    }

    protected void fireListeners() {
        for (DateRangeListener listener : dateRangeListeners) {
            // Each listener gets fresh Date objects for the current selection begin and end.
            listener.dateRangeChanged(this, getSelectedBeginDate(), getSelectionEndDate());
        }
    }

    /**
     * Builds a polyline through the data points that MonitorInput maps into rect for the whole
     * window, then closes it down to the bottom edge under the last and first points so fillPath
     * fills the area under the curve. Returns null without input or values; a caller gets a new
     * Path it must dispose.
     */
    protected Path createGraphPath(GC gc, Rectangle rect, int measureIndex) {
        if ((monitorInput != null) && (monitorInput.getValuesCount() > 0)) {
            List<DataPoint> dataPoints = monitorInput.getDataPoints(rect, getBeginDate(), getEndDate(),
                    measureIndex);

            Path path = new Path(getDisplay());
            for (int i = 0; i < dataPoints.size(); i++) {
                DataPoint dataPoint = dataPoints.get(i);
                if (i == 0) {
                    path.moveTo(dataPoint.getX(), dataPoint.getY());
                } else {
                    path.lineTo(dataPoint.getX(), dataPoint.getY());
                }
            }
            if (dataPoints.size() > 0) {
                path.lineTo(dataPoints.get(dataPoints.size() - 1).getX(), rect.y + rect.height);
                path.lineTo(dataPoints.get(0).getX(), rect.y + rect.height);
            }
            return path;

        }
        return null;
    }

    protected void drawTimeGridLines(GC gc, Rectangle contentRectangle, List<Date> dates) {
        if ((monitorInput != null) && (monitorInput.getValuesCount() > 0)) {
            long beginTime = getBeginDate().getTime();
            long duration = getEndDate().getTime() - beginTime;
            gc.setForeground(Colors.White);
            for (Date date : dates) {
                // Date position scales the window width: begin 0, duration 1000, date 250 and
                // width 200 give x = 50; each line is drawn two pixels wide at x and x + 1.
                int i = (int) (((double) date.getTime() - beginTime) / duration * contentRectangle.width);
                gc.drawLine(contentRectangle.x + i, contentRectangle.y, contentRectangle.x + i, contentRectangle.y
                        + contentRectangle.height - 1);
                gc.drawLine(contentRectangle.x + i + 1, contentRectangle.y, contentRectangle.x + i + 1,
                        contentRectangle.y + contentRectangle.height - 1);
            }
        }
    }

    protected void drawTimeLegend(GC gc, Rectangle baseRectnagle, List<Date> dates, TimeUnit timeUnit) {
        if ((monitorInput != null) && (monitorInput.getValuesCount() > 0)) {
            long beginTime = getBeginDate().getTime();
            long duration = getEndDate().getTime() - beginTime;
            gc.setForeground(scheme.primaryArea5Color);
            for (Date date : dates) {
                // Labels use the same position as the grid lines, start 4 pixels right of them,
                // and sit on the bottom edge.
                int i = (int) (((double) date.getTime() - beginTime) / duration * baseRectnagle.width);

                String text = timeUnit.formatDate(date);
                Point textExtent = gc.textExtent(text);
                gc.drawText(text, baseRectnagle.x + i + 4, baseRectnagle.y + baseRectnagle.height - textExtent.y + 1, true);
            }
        }
    }

    /**
     * Fills the area under the curve, then strokes its outline.
     */
    protected void drawPath(GC gc, Rectangle contentRectangle, Path graphPath) {
        gc.setBackground(scheme.primaryArea2Color);
        gc.fillPath(graphPath);
        gc.setForeground(scheme.primaryArea3Color);
        gc.drawPath(graphPath);
    }

    /**
     * Repaints the same path clipped to the selection rectangle in selection colours, so only the
     * selected part of the curve is highlighted; the clip is reset afterwards so later drawing is
     * not clipped, and the two colours are made and disposed on each call.
     */
    protected void drawSelectionPath(GC gc, Rectangle rangeRectangle, Path graphPath) {
        gc.setClipping(rangeRectangle);
        Color lineColor = new Color(getDisplay(), new RGB(26, 84, 136));
        Color fillColor = new Color(getDisplay(), new RGB(207, 208, 226));

        gc.setAntialias(SWT.ON);
        gc.setBackground(fillColor);
        gc.fillPath(graphPath);
        gc.setForeground(lineColor);
        gc.drawPath(graphPath);
        gc.setAntialias(SWT.OFF);
        gc.setClipping((Rectangle) null);

        lineColor.dispose();
        fillColor.dispose();
    }

    /**
     * When enabled, overlays the range at alpha 100 of 255 with top and bottom border lines, then
     * restores full opacity; when disabled, fills it opaquely.
     */
    protected void drawRangeSelection(GC gc, Rectangle rangeRectangle) {
        if (isEnabled()) {
            gc.setAlpha(100);
            if (this.isRangeOver) {
                gc.setBackground(Colors.Blue);
                gc.setForeground(getScheme().secondaryArea2Color);
            } else {
                gc.setBackground(Colors.DarkBlue);
                gc.setForeground(getScheme().secondaryArea2Color);
            }
            gc.fillRectangle(rangeRectangle.x, rangeRectangle.y, rangeRectangle.width, rangeRectangle.height);

            gc.setForeground(getScheme().primaryArea5Color);
            gc.drawLine(rangeRectangle.x, rangeRectangle.y, rangeRectangle.x + rangeRectangle.width - 1,
                    rangeRectangle.y);
            gc.drawLine(rangeRectangle.x, rangeRectangle.y + rangeRectangle.height - 1, rangeRectangle.x
                    + rangeRectangle.width - 1, rangeRectangle.y + rangeRectangle.height - 1);

            gc.setAlpha(0xFF);
        } else {
            gc.setBackground(getScheme().primaryArea2Color);
            gc.fillRectangle(rangeRectangle);
        }
    }

    /**
     * Draws a handle: border lines at both edges, a white line inside the left one, a fill, then a
     * 26-pixel-high gradient block centred vertically whose colours change while hovered, and the
     * arrow image centred on top.
     */
    protected void drawCursor(GC gc, Rectangle rectangle, Image image, boolean mouseOver) {
        gc.setForeground(scheme.primaryArea4Color);
        gc.drawLine(rectangle.x, rectangle.y, rectangle.x, rectangle.y + rectangle.height - 1);
        gc.drawLine(rectangle.x + rectangle.width - 1, rectangle.y, rectangle.x + rectangle.width - 1, rectangle.y
                + rectangle.height - 1);

        gc.setForeground(Colors.White);
        gc.drawLine(rectangle.x + 1, rectangle.y, rectangle.x + 1, rectangle.y + rectangle.height - 1);

        gc.setBackground(scheme.primaryArea1Color);
        gc.fillRectangle(rectangle.x + 2, rectangle.y, rectangle.width - 3, rectangle.height);

        if (mouseOver) {
            gc.setForeground(scheme.primaryArea3Color);
            gc.setBackground(scheme.primaryArea1Color);
        } else {
            gc.setForeground(scheme.primaryArea2Color);
            gc.setBackground(scheme.primaryArea4Color);
        }

        Rectangle handleRectangle = new Rectangle(rectangle.x, rectangle.y + (rectangle.height - 26) / 2, rectangle.width,
                26);
        gc.fillGradientRectangle(handleRectangle.x, handleRectangle.y, handleRectangle.width, handleRectangle.height, false);
        gc.setForeground(scheme.primaryArea4Color);
        GraphicsHelper.drawInnerRect(gc, handleRectangle, 1);

        GraphicsHelper.drawImage(gc, image, rectangle, HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
    }

    /**
     * Converts begin and end to fractions of the window: min 0, max 1000, begin 250, end 750 and
     * width 200 give x = 50 and width 100.
     */
    protected Rectangle getRangeRectangle() {
        Rectangle clientArea = getClientArea();
        double begin = (double) (this.beginValue - this.minValue) / (this.maxValue - this.minValue);
        double end = (double) (this.endValue - this.minValue) / (this.maxValue - this.minValue);

        int x = (int) (clientArea.x + clientArea.width * begin);
        int width = (int) (clientArea.width * (end - begin));
        return new Rectangle(x, clientArea.y, width, clientArea.height);
    }

    protected Rectangle getSliderBeginRectangle() {
        Rectangle clientArea = getClientArea();
        double begin = (double) (this.beginValue - this.minValue) / (this.maxValue - this.minValue);
        int x = (int) (clientArea.x + clientArea.width * begin);
        return new Rectangle(x, clientArea.y, CURSOR_WIDTH, clientArea.height);
    }

    protected Rectangle getSliderEndRectangle() {
        Rectangle clientArea = getClientArea();
        double end = (double) (this.endValue - this.minValue) / (this.maxValue - this.minValue);
        // The end handle's right edge sits on the end position.
        int x = (int) (clientArea.x + clientArea.width * end - CURSOR_WIDTH);
        return new Rectangle(x, clientArea.y, CURSOR_WIDTH, clientArea.height);
    }

    /**
     * Maps a measure value to a y coordinate with the axis maximum at the top, taking auto bounds
     * from the measure's value info; min 0, max 100, value 25, rect y 0 and height 80 give 80 -
     * 0.25 * 80 = 60. Equal bounds give ratio 0, the bottom edge. Needs a monitorInput to be set.
     */
    public int getValueYOffset(Rectangle rectangle, double value, int measureIndex) {
        AxisDefinition axisDefinition = this.monitorInput.getMeasureDefinition(measureIndex).getAxisDefinition();
        double min = axisDefinition.isMinValueAuto() ? this.monitorInput.getMeasureValuesInfo(measureIndex).getMin()
                : axisDefinition.getMinValue();
        double max = axisDefinition.isMaxValueAuto() ? this.monitorInput.getMeasureValuesInfo(measureIndex).getMax()
                : axisDefinition.getMaxValue();
        double ratio = (max == min) ? 0 : (value - min) / (max - min);
        return (int) (rectangle.y + rectangle.height - ratio * rectangle.height);
    }

    public MonitorInput getMonitorInput() {
        return this.monitorInput;
    }

    /**
     * The four date getters build a new Date from the stored milliseconds on each call.
     */
    public Date getBeginDate() {
        return new Date(minValue);
    }

    public Date getEndDate() {
        return new Date(maxValue);
    }

    public Date getSelectedBeginDate() {
        return new Date(beginValue);
    }

    public Date getSelectionEndDate() {
        return new Date(endValue);
    }

    public long getSelectionBegin() {
        return this.beginValue;
    }

    public long getSelectionEnd() {
        return this.endValue;
    }

    public long getSelectionSize() {
        // Counts both ends: a selection from 10 to 19 has size 10.
        return this.endValue - this.beginValue + 1;
    }

    public long getMaxValue() {
        return this.maxValue;
    }

    public long getMinValue() {
        return this.minValue;
    }

    public int getSelectedMeasureIndex() {
        return this.selectedMeasureIndex;
    }

    public void setSelectionBegin(long value) {
        // Range check first, then order against the end; begin may equal end.
        if ((value < this.minValue) || (value > this.maxValue)) {
            throw new IllegalArgumentException("beginValue must be between minValue and maxValue");
        }
        if (value > this.endValue) {
            throw new IllegalArgumentException("beginValue must be lower than endValue");
        }
        this.beginValue = value;
        redraw();
    }

    public void setSelectionEnd(long value) {
        if ((value < this.minValue) || (value > this.maxValue)) {
            throw new IllegalArgumentException("endValue must be between minValue and maxValue");
        }
        if (value < this.beginValue) {
            throw new IllegalArgumentException("endValue must be greater than beginValue");
        }
        this.endValue = value;
        redraw();
    }

    /**
     * Equal min and max are allowed.
     */
    public void setMaxValue(long value) {
        if (value < this.minValue) {
            throw new IllegalArgumentException("maxValue must be greater than minValue");
        }
        this.maxValue = value;
        // Both beginValue and endValue are clamped to the new maximum.
        if (this.beginValue > value) {
            this.beginValue = value;
        }
        if (this.endValue > value) {
            this.endValue = value;
        }
        redraw();
    }

    /**
     * Raising the minimum pulls begin and end up to it.
     */
    public void setMinValue(long value) {
        if (value > this.maxValue) {
            throw new IllegalArgumentException("minValue must be lower than maxValue");
        }
        this.minValue = value;
        if (this.beginValue < value) {
            this.beginValue = value;
        }
        if (this.endValue < value) {
            this.endValue = value;
        }
        redraw();
    }

    public void setRange(long min, long max) {
        // Unlike setMinValue and setMaxValue, an out-of-window end is not clamped to the nearer
        // bound: in a new window 100..200, a begin of 50 or of 300 both become 100.
        if (max < min) {
            throw new IllegalArgumentException("maxValue must be greater than minValue");
        }
        this.minValue = min;
        this.maxValue = max;
        // A begin value outside the new window falls back to min, an end value outside it to max.
        if ((this.beginValue < min) || (this.beginValue > max)) {
            this.beginValue = min;
        }
        if ((this.endValue < min) || (this.endValue > max)) {
            this.endValue = max;
        }
        redraw();
    }

    /**
     * Checks both bounds and the order before setting either value, so a thrown exception leaves
     * the selection unchanged.
     */
    public void setSelectionRange(long begin, long end) {
        if (begin < this.minValue) {
            throw new IllegalArgumentException("beginValue must be greater than minValue");
        }
        if (end > this.maxValue) {
            throw new IllegalArgumentException("endValue must be lower than maxValue");
        }
        if (end < begin) {
            throw new IllegalArgumentException("beginValue must be lower than endValue");
        }
        this.beginValue = begin;
        this.endValue = end;
        redraw();
    }

    /**
     * Replaces the window only; the selection values are left as they are.
     */
    public void setDateRange(Date beginDate, Date endDate) {
        this.minValue = beginDate.getTime();
        this.maxValue = endDate.getTime();
        redraw();
    }

    public void setSelectionDateRange(Date selectionBeginDate, Date selectionEndDate) {
        // Each selection end is clamped into the current window.
        this.beginValue = Math.max(selectionBeginDate.getTime(), this.minValue);
        this.endValue = Math.min(selectionEndDate.getTime(), this.maxValue);
        redraw();
    }

    /**
     * Sets window and selection together, clamping the selection into the new window.
     */
    public void setDates(Date beginDate, Date selectionBeginDate, Date selectionEndDate, Date endDate) {
        this.minValue = beginDate.getTime();
        this.maxValue = endDate.getTime();
        this.beginValue = Math.max(selectionBeginDate.getTime(), this.minValue);
        this.endValue = Math.min(selectionEndDate.getTime(), this.maxValue);
        redraw();
    }

    public void setSelectedMeasureIndex(int selectedMeasureIndex) {
        // Repaints only when the index actually changes.
        if (this.selectedMeasureIndex != selectedMeasureIndex) {
            this.selectedMeasureIndex = selectedMeasureIndex;
            redraw();
        }
    }

    public void setMonitorInput(MonitorInput monitorInput) {
        this.monitorInput = monitorInput;
        // A new input always starts at its first measure.
        this.selectedMeasureIndex = 0;
        redraw();
    }

    public void addDateRangeListener(DateRangeListener dateRangeListener) {
        // Listeners are kept in a list, so one added twice is notified twice and each remove drops
        // one occurrence.
        this.dateRangeListeners.add(dateRangeListener);
    }

    public void removeDateRangeListener(DateRangeListener dateRangeListener) {
        this.dateRangeListeners.remove(dateRangeListener);
    }

}
