/*
 * Plots the measures of a MonitorInput as line or area charts over a movable date window on a
 * double-buffered SWT canvas, with a values axis on the right and a time axis along the bottom.
 * The paint listener derives the graph and axis rectangles from the client area and offsets, then
 * paints in layers: time and value grid lines, each visible measure's fill, line, markers and
 * reference lines, a hover balloon, and finally the axes over the graph edges. Each measure's
 * outline path and screen-space data points are cached by measure index and rebuilt lazily in
 * paintMeasureValues. Resizing, disposal and the setters for input, date range, offsets and axis
 * visibility call disposePaths so the next paint rebuilds them. Mouse handlers select a measure by
 * clicking near a data point, or pan the date window by dragging empty space, and notify the
 * registered listeners.
 */
package com.sap.ui.controls.swt.basic.monitoring;

import com.sap.ui.controls.swt.basic.monitoring.timeunits.TimeUnit;
import com.sap.ui.controls.swt.basic.monitoring.timeunits.TimeUnits;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.common.RgbHelper;
import com.sap.ui.controls.swt.enums.GradientDirection;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;
import com.sap.ui.controls.swt.painters.BalloonElementPainter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Pattern;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Canvas that owns all plotting state; the nested listeners registered in the constructor read and
 * write the same fields that the paint methods use.
 */
public class GraphicalMonitorRenderer extends Canvas
{
    /**
     * Source of measures, values and date bounds; while null, only the axis lines are painted and
     * mouse presses are ignored.
     */
    private MonitorInput monitorInput = null;
    /**
     * Visible date window; both stay null until an input is assigned, then setMonitorInput sets
     * them to the input's full range, and setDateRange or dragging moves them.
     */
    private Date startDate = null;
    private Date endDate = null;
    /**
     * Measure whose axis definition scales the values axis and grid lines and whose line is drawn
     * in selectedMeasureLineColor; a negative value suppresses axis labels and grid lines.
     */
    private int selectedMeasureIndex = 0;
    private RGB selectedMeasureLineColor = new RGB(0x00, 0x00, 0x00);

    private boolean visibleValuesAxis = true;
    /**
     * Pixel width reserved at the right edge for the values axis while it is visible; it also
     * limits the width of each axis label.
     */
    private int valuesAxisWidth = 50;
    private boolean visibleValuesAxisGridLines = true;
    /**
     * Margins in pixels between the client area's left and top edges and the graph rectangle.
     */
    private int leftGraphOffset = 10;
    private int topGraphOffset = 10;

    private boolean visibleTimeAxis = true;
    private boolean visibleTimeAxisGridLines = true;
    /**
     * Pixel height reserved at the bottom for the time axis while it is visible.
     */
    private int timeAxisHeight = 20;
    /**
     * Tick granularity for the time axis and its grid lines, recomputed on every paint; null until
     * the first paint.
     */
    private TimeUnit timeUnit = null;

    /**
     * Controls the hover balloon and marker; the companion flag adds horizontal and vertical
     * cursor lines through the hovered point.
     */
    private boolean visibleSelectionCursor = true;
    private boolean visibleSelectionCursorLines = true;

    private List<DateRangeListener> dateRangeListeners = new ArrayList<DateRangeListener>();
    private List<GraphicalMonitorSelectionListener>
            selectionListeners = new ArrayList<GraphicalMonitorSelectionListener>();

    /**
     * Cached outline of each measure, indexed by measure index and sized by setMonitorInput; a
     * null entry makes paintMeasureValues rebuild it on the next paint.
     */
    private Path[] paths = null;
    /**
     * Screen positions of each measure's points from its last path build, reused for markers and
     * hit testing; disposePaths leaves these lists in place and they are only replaced when the
     * path is rebuilt.
     */
    private List<DataPoint>[] dataPointsLists = null;

    private boolean mouseOver = false;
    /**
     * Last pointer position seen outside a drag; used to find the hovered data point during paint.
     */
    private Point mouseLocation = new Point(0, 0);

    private boolean isDragging = false;
    /**
     * Pointer position at the start of a drag; every move offsets from here, not from the previous
     * move.
     */
    private Point dragLocation = new Point(0, 0);
    /**
     * Copies of the window taken at the start of a drag, so each move shifts the original window
     * instead of accumulating rounding from earlier moves.
     */
    private Date dragStartDate = null;
    private Date dragEndDate = null;

    /**
     * Draws the hover tooltip; its text, color and anchor are reset before every use in
     * paintHoveredValue.
     */
    private BalloonElementPainter balloonElementPainter = null;

    public GraphicalMonitorRenderer(Composite parent, int style)
    {
        // DOUBLE_BUFFERED is added to the caller's style so the frequent redraws triggered by
        // mouse movement do not flicker.
        super(parent, style | SWT.DOUBLE_BUFFERED);

        balloonElementPainter = new BalloonElementPainter(this, 5, 5, 10);

        setBackground(Colors.White);


        // Paint order matters: grid lines go first so fills and lines cover them, then the
        // measures, then the left margin is blanked and the axes are drawn last so anything the
        // measures drew past the graph edges is covered.
        addPaintListener(new PaintListener()
        {
           public void paintControl(PaintEvent event)
           {
               GC gc = event.gc;

               Rectangle clientArea = getClientArea();

               paintBackground(gc, clientArea);

               Rectangle graphRectangle = getGraphRectangle();

               // The time unit is re-detected on each paint from the current graph width and
               // window, so resizing or panning can change tick spacing.
               timeUnit = TimeUnits.detectTimeUnit(graphRectangle.width, 30, startDate, endDate);

               if (visibleTimeAxisGridLines)
               {
                   paintTimeGridLines(gc, graphRectangle, timeUnit);
               }

               if (monitorInput != null)
               {
                   // Horizontal grid lines follow the selected measure's axis scale only; nothing
                   // is drawn when no measure is selected.
                   if ((visibleValuesAxisGridLines) && (selectedMeasureIndex >= 0))
                   {
                       paintValuesGridLines(gc, graphRectangle, selectedMeasureIndex);
                   }

                   if (monitorInput.getValuesCount() > 0)
                   {
                       // Measures are painted in index order, so later measures draw over earlier
                       // ones.
                       for (int measureIndex = 0; measureIndex < monitorInput.getMeasuresCount(); measureIndex++)
                       {
                           MeasureDefinition measureDefinition = monitorInput.getMeasureDefinition(measureIndex);
                           MeasureValuesInfo measureValuesInfo = monitorInput.getMeasureValuesInfo(measureIndex);

                           // Hidden measures get no path built, and getNearestDataPoint also skips
                           // them, so they cannot be hovered or clicked.
                           if (measureDefinition.isVisible())
                           {
                               paintMeasureValues(gc, graphRectangle, measureIndex);
                               // Markers must come after paintMeasureValues, which fills the
                               // dataPointsLists entry they read.
                               if (measureDefinition.isVisibleDataPoints())
                               {
                                   paintMeasureDataPoints(gc, graphRectangle, measureIndex);
                               }

                               // All three reference lines are scaled against the measure's
                               // maximum rather than the axis range, so the maximum line always
                               // sits at the top edge of the graph.
                               if (measureDefinition.isVisibleMinValue())
                               {
                                   paintValueLine(gc, graphRectangle, measureValuesInfo.getMin(),
                                       measureValuesInfo.getMax(), measureDefinition.getLineColor(), SWT.LINE_DOT);
                               }

                               if (measureDefinition.isVisibleMaxValue())
                               {
                                   paintValueLine(gc, graphRectangle, measureValuesInfo.getMax(),
                                       measureValuesInfo.getMax(), measureDefinition.getLineColor(), SWT.LINE_DOT);
                               }

                               if (measureDefinition.isVisibleAverageValue())
                               {
                                   paintValueLine(gc, graphRectangle, measureValuesInfo.getAverage(),
                                       measureValuesInfo.getMax(), measureDefinition.getLineColor(), SWT.LINE_DOT);
                               }

                               // paintValueLine leaves the dotted style set on the GC, so it is
                               // restored here before the next measure.
                               gc.setLineStyle(SWT.LINE_SOLID);
                           }
                       }

                       // The hover balloon is suppressed while dragging, so it does not follow the
                       // moving curve.
                       if (visibleSelectionCursor && (!isDragging) && mouseOver)
                       {
                           // Hit testing uses the cached point lists from the path builds just
                           // above, so it matches what is on screen.
                           DataPoint dataPoint = getNearestDataPoint(mouseLocation);
                           if (dataPoint != null)
                           {
                               paintHoveredValue(gc, graphRectangle, dataPoint);
                           }
                       }
                   }
               }

               // Blanks the left margin strip with the background, hiding fill or line segments
               // that extend left of the graph rectangle.
               if (leftGraphOffset > 0)
               {
                   gc.setBackground(GraphicalMonitorRenderer.this.getBackground());
                   gc.fillRectangle(clientArea.x, clientArea.y, leftGraphOffset, clientArea.height);
               }

               if (visibleValuesAxis)
               {
                   Rectangle valuesAxisRectangle = getValuesAxisRectangle();
                   paintValuesAxis(gc, valuesAxisRectangle);
               }

               if (visibleTimeAxis)
               {
                   Rectangle timeAxisRectangle = getTimeAxisRectangle();
                   paintTimeAxis(gc, timeAxisRectangle, timeUnit);
               }
           }
        });

        addMouseMoveListener(new MouseMoveListener()
        {
            public void mouseMove(MouseEvent event)
            {
                // Drag branch: panning requires an input and a window; otherwise the move only
                // updates the hover position.
                if ((isDragging) && (monitorInput != null) && (endDate != null) && (startDate != null))
                {
                    // Converts drag distance to milliseconds: the per-pixel duration is
                    // integer-divided by the client width, then multiplied by pixels moved; e.g. a
                    // 60000 ms window over 600 px gives 100 ms per pixel, so a 30 px drag gives
                    // 3000 ms.
                    long timeSpan = endDate.getTime() - startDate.getTime();
                    long timeOffset = (timeSpan / getClientArea().width) * (event.x - dragLocation.x);

                    // The offset is subtracted, so dragging right moves the window to earlier
                    // dates and the curve follows the pointer.
                    long newStartDate = dragStartDate.getTime() - timeOffset;
                    long newEndDate = dragEndDate.getTime() - timeOffset;

                    // A shifted window that fits inside the input's bounds is applied as is;
                    // otherwise it is pinned to the bound it crossed with its span unchanged, so
                    // panning never goes past the data.
                    if ((newStartDate >= monitorInput.getMinDate().getTime())
                            && (newEndDate <= monitorInput.getMaxDate().getTime()))
                    {
                        setDateRange(new Date(newStartDate), new Date(newEndDate));
                    }
                    else if (newStartDate < monitorInput.getMinDate().getTime())
                    {
                        setDateRange(monitorInput.getMinDate(), new Date(monitorInput.getMinDate().getTime()
                            + timeSpan));
                    }
                    else if (newEndDate > monitorInput.getMaxDate().getTime())
                    {
                        setDateRange(new Date(monitorInput.getMaxDate().getTime() - timeSpan),
                            monitorInput.getMaxDate());
                    }

                    // Listeners are notified on every drag move, even when the window was already
                    // pinned and did not change.
                    for (Iterator iterator = dateRangeListeners.iterator(); iterator.hasNext();)
                    {
                        DateRangeListener listener = (DateRangeListener) iterator.next();
                        listener.dateRangeChanged(GraphicalMonitorRenderer.this, startDate, endDate);
                    }
                }
                else
                {
                    // Outside a drag only horizontal movement triggers a repaint, but the stored
                    // location still takes the new y for the next hit test.
                    boolean repaint = event.x != mouseLocation.x;
                    mouseLocation.x = event.x;
                    mouseLocation.y = event.y;

                    if (repaint)
                    {
                        redraw();
                    }
                }
            }
        });

        addMouseTrackListener(new MouseTrackAdapter()
        {
            public void mouseEnter(MouseEvent event)
            {
                // No redraw here; the next mouse move repaints with the balloon.
                mouseOver = true;
            }

            public void mouseExit(MouseEvent event)
            {
                // Redraws so the hover balloon and cursor lines disappear when the pointer leaves.
                mouseOver = false;
                redraw();
            }
        });

        addMouseListener(new MouseAdapter()
        {
            public void mouseDown(MouseEvent event)
            {
                if ((monitorInput != null) && (endDate != null) && (startDate != null))
                {
                    // A press within 4 px of a visible data point selects that point's measure; a
                    // press anywhere else starts a drag.
                    DataPoint dataPoint = getNearestDataPoint(new Point(event.x, event.y));
                    if (dataPoint != null)
                    {
                        // setSelectedMeasureIndex only redraws on a change, but selection
                        // listeners are notified on every such click.
                        setSelectedMeasureIndex(dataPoint.getMeasureIndex());
                        fireSelectionListeners(dataPoint.getMeasureIndex());
                    }
                    else
                    {
                        isDragging = true;
                        dragLocation = new Point(event.x, event.y);
                        // Copies are stored so later setDateRange calls cannot alter the drag's
                        // reference window through shared Date objects.
                        dragStartDate = new Date(startDate.getTime());
                        dragEndDate   = new Date(endDate.getTime());
                    }
                }
            }

            public void mouseUp(MouseEvent event)
            {
                // Any release ends the drag, wherever the press started.
                isDragging = false;
            }
        });

        addControlListener(new ControlAdapter()
        {
           public void controlResized(ControlEvent event)
           {
               // Cached paths are in pixel coordinates of the old graph rectangle, so a resize
               // discards them.
               disposePaths();
           }
        });

        addDisposeListener(new DisposeListener()
        {
           public void widgetDisposed(DisposeEvent event)
           {
               // Paths hold native resources, so they are freed with the widget.
               disposePaths();
           }
        });
   }

   /**
    * Empty hook called first in every paint, before grid lines; subclasses override it to draw a
    * custom background.
    */
   protected void paintBackground(GC gc, Rectangle clientArea)
   {
   }

   /**
    * Clears the axis strip with one extra row so its bottom edge is covered, draws the vertical
    * axis line, then major ticks, labels and minor ticks for the selected measure. Each bound
    * comes from the axis definition or, when set to auto, from the measure's observed min or max.
    */
   protected void paintValuesAxis(GC gc, Rectangle valuesAxisRectangle)
   {
       gc.setBackground(GraphicalMonitorRenderer.this.getBackground());
       gc.fillRectangle(new Rectangle(
           valuesAxisRectangle.x, valuesAxisRectangle.y, valuesAxisRectangle.width, valuesAxisRectangle.height + 1));

       gc.setForeground(Colors.Black);
       gc.drawLine(valuesAxisRectangle.x, valuesAxisRectangle.y, valuesAxisRectangle.x,
           valuesAxisRectangle.y + valuesAxisRectangle.height - 1);

       // The axis line stays visible even without an input or selection, but no scale is drawn.
       if ((monitorInput == null) || (selectedMeasureIndex < 0))
       {
           return;
       }

       MeasureDefinition measureDefinition = monitorInput.getMeasureDefinition(selectedMeasureIndex);
       AxisDefinition axisDefinition = measureDefinition.getAxisDefinition();
       MeasureValuesInfo measureValuesInfo = monitorInput.getMeasureValuesInfo(selectedMeasureIndex);

       double min = axisDefinition.isMinValueAuto() ? measureValuesInfo.getMin() : axisDefinition.getMinValue();
       double max = axisDefinition.isMaxValueAuto() ? measureValuesInfo.getMax() : axisDefinition.getMaxValue();
       // E.g. min 0, max 100 and an auto major unit with count 5 give majorUnit 20; on a 200 px
       // axis each major step is then 40 px.
       double span = max - min;
       double majorUnit = axisDefinition.isMajorUnitAuto()
                        ? span / axisDefinition.getMajorUnitsAutoCount() : axisDefinition.getMajorUnitValue();
       double majorUnitHeight = valuesAxisRectangle.height * (majorUnit / span);

       // Capped at 100 steps, so a very small fixed major unit cannot produce an unbounded number
       // of ticks and labels.
       int majorUnits = Math.min((int) (span / majorUnit), 100);

       if (axisDefinition.isMajorUnitTicksVisible())
       {
           for (int i = 0; i <= majorUnits; i++)
           {
               // Positions are measured upward from the bottom edge, so i = 0 marks the axis
               // minimum at the bottom.
               int y = valuesAxisRectangle.y + valuesAxisRectangle.height - (int) (i * majorUnitHeight);
               gc.drawLine(valuesAxisRectangle.x, y, valuesAxisRectangle.x + 4, y);
           }
       }

       if (axisDefinition.isMajorUnitTextVisible())
       {
           for (int i = 0; i <= majorUnits; i++)
           {
               int y = valuesAxisRectangle.y + valuesAxisRectangle.height - (int) (i * majorUnitHeight);

               // Each label gets a 40 px tall box centered on its tick and starting 6 px right of
               // the axis line, so vertically centered text lines up with the tick.
               Rectangle textRectangle = new Rectangle(
                   valuesAxisRectangle.x + 6, y - 20, valuesAxisWidth - 7, 40);

               GraphicsHelper.drawText(gc,
                   measureDefinition.getValueFormatter().formatValue(min + (i * majorUnit), true), textRectangle,
                   HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
           }
       }

       if (axisDefinition.isMinorUnitTicksVisible())
       {
           // An auto minor unit divides the span into 50 steps; minor ticks are shorter than major
           // ticks (2 px instead of 4 px) and use the same 100-step cap.
           double minorUnit = axisDefinition.isMinorUnitAuto()
                            ? span / 50 : axisDefinition.getMinorUnitValue();
           double minorUnitHeight = valuesAxisRectangle.height * (minorUnit / span);

           int minorUnits = Math.min((int) (span / minorUnit), 100);

           for (int i = 0; i <= minorUnits; i++)
           {
               int y = valuesAxisRectangle.y + valuesAxisRectangle.height - (int) (i * minorUnitHeight);
               gc.drawLine(valuesAxisRectangle.x, y, valuesAxisRectangle.x + 2, y);
           }
       }
   }

   /**
    * Draws horizontal grid lines across the full graph width at each major unit of the given
    * measure, using the same range and step rules as paintValuesAxis so lines meet the axis ticks.
    */
   protected void paintValuesGridLines(GC gc, Rectangle graphRectangle, int measureIndex)
   {
       if ((monitorInput == null) || (monitorInput.getValuesCount() == 0) || (measureIndex < 0))
       {
           return;
       }

       MeasureDefinition measureDefinition = monitorInput.getMeasureDefinition(measureIndex);
       AxisDefinition axisDefinition = measureDefinition.getAxisDefinition();
       MeasureValuesInfo measureValuesInfo = monitorInput.getMeasureValuesInfo(measureIndex);

       double min = axisDefinition.isMinValueAuto() ? measureValuesInfo.getMin() : axisDefinition.getMinValue();
       double max = axisDefinition.isMaxValueAuto() ? measureValuesInfo.getMax() : axisDefinition.getMaxValue();
       double span = max - min;
       double majorUnit = axisDefinition.isMajorUnitAuto()
                        ? span / axisDefinition.getMajorUnitsAutoCount() : axisDefinition.getMajorUnitValue();
       double majorUnitHeight = graphRectangle.height * (majorUnit / span);

       int majorUnits = (int) (span / majorUnit);

       // The grid color is the background darkened by 0.3 and drawn at alpha 45 of 255 for faint
       // lines; it is created per call and disposed at the end.
       Color lineColor = new Color(GraphicalMonitorRenderer.this.getDisplay(),
           RgbHelper.darkenColor(GraphicalMonitorRenderer.this.getBackground().getRGB(), 0.3));

       gc.setForeground(lineColor);
       gc.setAlpha(45);

       for (int i = 0; i <= majorUnits; i++)
       {
           int y = graphRectangle.y + graphRectangle.height - (int) (i * majorUnitHeight);
           gc.drawLine(graphRectangle.x, y, graphRectangle.x + graphRectangle.width - 1, y);
       }

       // Alpha is reset so later drawing on this GC is opaque.
       gc.setAlpha(255);

       lineColor.dispose();
   }

   /**
    * Draws the horizontal axis line, then a 3 px tick and a centered label for each date the time
    * unit yields inside the window.
    */
   protected void paintTimeAxis(GC gc, Rectangle timeAxisRectangle, TimeUnit timeUnit)
   {
       gc.setForeground(Colors.Black);
       gc.drawLine(timeAxisRectangle.x, timeAxisRectangle.y,
           timeAxisRectangle.x + timeAxisRectangle.width - 1, timeAxisRectangle.y);

       if (monitorInput == null || (startDate == null) || (endDate == null))
       {
           return;
       }

       List<Date> dates = timeUnit.getRelevantDates(startDate, endDate);

       long minDateMs = startDate.getTime();
       long maxDateMs = endDate.getTime();
       // Held as a double so the date's position is a fraction of the window; e.g. a 10000 ms
       // window, a date 2500 ms after the start and a 400 px strip give an offset of 100 px.
       double scale = (maxDateMs - minDateMs);

       for (Date date : dates)
       {
           int offset = (int) (((date.getTime() - minDateMs) / scale) * timeAxisRectangle.width);

           gc.drawLine(timeAxisRectangle.x + offset, timeAxisRectangle.y, timeAxisRectangle.x + offset,
               timeAxisRectangle.y + 3);
           String dateString = timeUnit.formatDate(date);
           // The label is centered on its tick by shifting it left by half its measured width.
           Point size = gc.textExtent(dateString, SWT.DRAW_TRANSPARENT);
           gc.drawText(dateString,
               timeAxisRectangle.x + offset - (int) (size.x / 2.0), timeAxisRectangle.y + 3, true);
       }
   }

   /**
    * Draws faint vertical lines at the time unit's dates, positioned exactly as the time axis
    * ticks so they line up.
    */
   protected void paintTimeGridLines(GC gc, Rectangle graphRectangle, TimeUnit timeUnit)
   {
       if (monitorInput == null || (startDate == null) || (endDate == null))
       {
           return;
       }

       Color lineColor = new Color(GraphicalMonitorRenderer.this.getDisplay(),
           RgbHelper.darkenColor(GraphicalMonitorRenderer.this.getBackground().getRGB(), 0.3));

       gc.setForeground(lineColor);
       gc.setAlpha(45);

       List<Date> dates = timeUnit.getRelevantDates(startDate, endDate);

       long minDateMs = startDate.getTime();
       long maxDateMs = endDate.getTime();
       double scale = (maxDateMs - minDateMs);

       for (Date date : dates)
       {
           int offset = (int) (((date.getTime() - minDateMs) / scale) * graphRectangle.width);
           gc.drawLine(graphRectangle.x + offset, graphRectangle.y, graphRectangle.x + offset,
               graphRectangle.y + graphRectangle.height - 1);
       }

       gc.setAlpha(255);

       lineColor.dispose();
   }

   /**
    * Builds the measure's path from cached or freshly fetched screen points, fills the area under
    * it according to the fill style, then strokes it.
    */
   protected void paintMeasureValues(GC gc, Rectangle graphRectangle, int measureIndex)
   {
       if ((monitorInput == null) || (monitorInput.getValuesCount() == 0) || (measureIndex < 0)
               || (startDate == null) || (endDate == null))
       {
           return;
       }

       MeasureDefinition measureDefinition = monitorInput.getMeasureDefinition(measureIndex);

       Color fillColor = new Color(GraphicalMonitorRenderer.this.getDisplay(),
           measureDefinition.getFillColor());
       Color fillGradientColor = new Color(GraphicalMonitorRenderer.this.getDisplay(),
           measureDefinition.getFillGradientColor());

       // The paths array is allocated by setMonitorInput with one slot per measure, so
       // measureIndex must be below the measure count the input had when it was set.
       Path path = paths[measureIndex];

       if (path == null)
       {
           // The input turns its values into screen coordinates for this rectangle and window, so
           // the cache is valid only while both stay unchanged.
           List<DataPoint> dataPoints = monitorInput.getDataPoints(
               graphRectangle, startDate, endDate, measureIndex);

           path = new Path(getDisplay());
           Path selectionPath = new Path(getDisplay());

           for (int i = 0; i < dataPoints.size(); i++)
           {
               DataPoint dataPoint = dataPoints.get(i);

               if (i == 0)
               {
                   path.moveTo(dataPoint.getX(), dataPoint.getY());
                   selectionPath.moveTo(dataPoint.getX(), dataPoint.getY() - 3);
               }
               else
               {
                   path.lineTo(dataPoint.getX(), dataPoint.getY());
                   selectionPath.lineTo(dataPoint.getX(), dataPoint.getY() - 4);
               }
           }

           // For filled styles the outline is extended 2 px past the last point, down to the graph
           // bottom and back to the first point's x, so clipping to it covers exactly the area
           // under the curve.
           if (!measureDefinition.getFillStyle().equals(FillStyle.NONE) && (dataPoints.size() > 0))
           {
               path.lineTo(dataPoints.get(dataPoints.size() - 1).getX() + 2,
                   dataPoints.get(dataPoints.size() - 1).getY());

               path.lineTo(dataPoints.get(dataPoints.size() - 1).getX() + 2,
                   graphRectangle.y + graphRectangle.height);

               path.lineTo(dataPoints.get(0).getX(), graphRectangle.y + graphRectangle.height);
           }

           for (int i = dataPoints.size() - 1; i >= 0; i--)
           {
               DataPoint dataPoint = dataPoints.get(i);
               selectionPath.lineTo(dataPoint.getX(), dataPoint.getY() + 4);
           }

           selectionPath.dispose();

           // The path and its points are cached together; markers and hit testing rely on the
           // point list stored here.
           paths[measureIndex] = path;
           dataPointsLists[measureIndex] = dataPoints;
       }

       if (!measureDefinition.getFillStyle().equals(FillStyle.NONE))
       {
           switch (measureDefinition.getFillStyle())
           {
               case SOLID:
               {
                   gc.setBackground(fillColor);
                   gc.setAlpha(measureDefinition.getFillOpacity());
                   // Filling clips to the path and fills the whole graph rectangle; clipping and
                   // alpha are reset afterwards so later drawing is unaffected.
                   gc.setClipping(path);
                   gc.fillRectangle(graphRectangle);

                   gc.setClipping((Path)null);
                   gc.setAlpha(255);

               } break;

               case GRADIENT:
               {
                   gc.setBackground(fillColor);
                   gc.setForeground(fillGradientColor);
                   gc.setAlpha(measureDefinition.getFillOpacity());
                   gc.setClipping(path);

                   float[] bounds = new float[4];
                   // getBounds fills x, y, width, height, so the gradient runs from the path's top
                   // (bounds[1]) over its height (bounds[3]) and the full graph width.
                   path.getBounds(bounds);

                   gc.fillGradientRectangle(graphRectangle.x, (int) bounds[1], graphRectangle.width,
                       (int) bounds[3],
                       measureDefinition.getFillGradientDirection().equals(GradientDirection.VERTICAL));

                   gc.setClipping((Path)null);
                   gc.setAlpha(255);

               } break;

               // The pattern style fills only when an image is set; without one the area stays
               // unfilled. The pattern is disposed right after use.
               case PATTERN:
                   if (measureDefinition.getFillPatternImage() != null)
                   {
                       gc.setBackground(fillColor);
                       gc.setClipping(path);
                       Pattern pattern = new Pattern(getDisplay(), measureDefinition.getFillPatternImage());
                       gc.setBackgroundPattern(pattern);
                       gc.fillRectangle(graphRectangle);
                       gc.setClipping((Path)null);
                       gc.setBackgroundPattern(null);
                       pattern.dispose();
                   }
           }
       }

       fillColor.dispose();
       fillGradientColor.dispose();

       // The selected measure is drawn in selectedMeasureLineColor and stroked even when its line
       // style is NONE, so the selection stays visible.
       boolean isSelected = (measureIndex == selectedMeasureIndex);

       Color lineColor = new Color(GraphicalMonitorRenderer.this.getDisplay(),
           isSelected ? selectedMeasureLineColor : measureDefinition.getLineColor());

       gc.setForeground(lineColor);
       gc.setLineStyle(GraphicalMonitorHelper.getSWTLineStyle(measureDefinition.getLineStyle()));
       gc.setLineWidth(measureDefinition.getLineWidth());
       gc.setAntialias(SWT.ON);

       if (isSelected || !measureDefinition.getLineStyle().equals(LineStyle.NONE))
       {
           gc.drawPath(path);
       }

       // Line style, width and antialiasing are reset so the reference lines and axes that follow
       // use defaults.
       gc.setLineStyle(SWT.LINE_SOLID);
       gc.setLineWidth(1);
       gc.setAntialias(SWT.OFF);

       lineColor.dispose();
   }

   /**
    * Draws a marker at each cached point of the measure; it depends on paintMeasureValues having
    * filled dataPointsLists and returns quietly if it has not.
    */
   protected void paintMeasureDataPoints(GC gc, Rectangle graphRectangle, int measureIndex)
   {
       if ((monitorInput == null) || (monitorInput.getValuesCount() == 0) || (measureIndex < 0)
               || (dataPointsLists[measureIndex] == null))
       {
           return;
       }

       MeasureDefinition measureDefinition = monitorInput.getMeasureDefinition(measureIndex);

       Color lineColor = new Color(GraphicalMonitorRenderer.this.getDisplay(),
           measureIndex == selectedMeasureIndex ? selectedMeasureLineColor : measureDefinition.getLineColor());
       Color fillColor = new Color(GraphicalMonitorRenderer.this.getDisplay(),
           measureDefinition.getFillColor());

       gc.setAntialias(SWT.ON);
       gc.setBackground(fillColor);
       gc.setForeground(lineColor);

       // Closed shapes are filled with the fill color and outlined with the line color; open
       // shapes use only the line color, and a shape without a case here draws nothing.
       switch (measureDefinition.getDataPointShape())
       {
           case DOT:
               for (DataPoint dataPoint : dataPointsLists[measureIndex])
               {
                   gc.drawPoint(dataPoint.getX(), dataPoint.getY());
               }
               
               break;

           case CROSS1:
               for (DataPoint dataPoint : dataPointsLists[measureIndex])
               {
                   gc.drawLine(dataPoint.getX() - 3, dataPoint.getY(), dataPoint.getX() + 3, dataPoint.getY());
                   gc.drawLine(dataPoint.getX(), dataPoint.getY() - 3, dataPoint.getX(), dataPoint.getY() + 3);
               }

               break;

           case CROSS2:
               for (DataPoint dataPoint : dataPointsLists[measureIndex])
               {
                   gc.drawLine(
                       dataPoint.getX() - 3, dataPoint.getY() - 3, dataPoint.getX() + 3, dataPoint.getY() + 3);
                   gc.drawLine(
                       dataPoint.getX() - 3, dataPoint.getY() + 3, dataPoint.getX() + 3, dataPoint.getY() - 3);
               }

               break;

           case STAR:
               for (DataPoint dataPoint : dataPointsLists[measureIndex])
               {
                   gc.drawLine(
                       dataPoint.getX() - 3, dataPoint.getY() - 3, dataPoint.getX() + 3, dataPoint.getY() + 3);
                   gc.drawLine(
                       dataPoint.getX() - 3, dataPoint.getY() + 3, dataPoint.getX() + 3, dataPoint.getY() - 3);
                   gc.drawLine(
                       dataPoint.getX() - 4, dataPoint.getY(), dataPoint.getX() + 4, dataPoint.getY());
                   gc.drawLine(
                       dataPoint.getX(), dataPoint.getY() - 4, dataPoint.getX(), dataPoint.getY() + 4);
               }

               break;

           case CIRCLE:
               for (DataPoint dataPoint : dataPointsLists[measureIndex])
               {
                   gc.fillOval(dataPoint.getX() - 3, dataPoint.getY() - 3, 6, 6);
                   gc.drawOval(dataPoint.getX() - 3, dataPoint.getY() - 3, 6, 6);
               }

               break;

           case SQUARE:
               for (DataPoint dataPoint : dataPointsLists[measureIndex])
               {
                   gc.fillRectangle(dataPoint.getX() - 3, dataPoint.getY() - 3, 6, 6);
                   gc.drawRectangle(dataPoint.getX() - 3, dataPoint.getY() - 3, 6, 6);
               }

               break;

           case TRIANGLE:
               for (DataPoint dataPoint : dataPointsLists[measureIndex])
               {
                   int[] polygon = new int[] {dataPoint.getX(), dataPoint.getY() - 4,
                       dataPoint.getX() + 4, dataPoint.getY() + 4, dataPoint.getX() - 4, dataPoint.getY() + 4};

                   gc.fillPolygon(polygon);
                   gc.drawPolygon(polygon);
               }

               break;
       }

       gc.setAntialias(SWT.OFF);

       lineColor.dispose();
       fillColor.dispose();
   }

   protected void paintValueLine(GC gc, Rectangle graphRectangle,
           double value, double maxValue, RGB lineColor, int lineStyle)
   {
       value = (value * graphRectangle.height) / maxValue;

       Color color = new Color(getDisplay(), lineColor);
       gc.setForeground(color);
       gc.setLineStyle(lineStyle);

       gc.drawLine(graphRectangle.x, graphRectangle.y + graphRectangle.height - (int) value,
           graphRectangle.x + graphRectangle.width - 1,
           graphRectangle.y + graphRectangle.height - (int) value);

       gc.setLineStyle(lineStyle);

       color.dispose();
   }

   /**
    * Draws the hover feedback for one point: optional cursor lines, a marker filled with the
    * measure's line color and outlined in black, and a balloon showing the measure name, formatted
    * value and date.
    */
   protected void paintHoveredValue(GC gc, Rectangle graphRectangle, DataPoint dataPoint)
   {
       if (monitorInput == null)
       {
           return;
       }

       MeasureDefinition measureDefinition = monitorInput.getMeasureDefinition(dataPoint.getMeasureIndex());

       String tooltipText = measureDefinition.getName() + "\n";
       tooltipText += measureDefinition.getValueFormatter().formatValue(dataPoint.getValue(), false);
       tooltipText += "\n" + monitorInput.getDateFormatter().formatDate(dataPoint.getDate());

       Color lineColor = new Color(getDisplay(), measureDefinition.getLineColor());

       if (visibleSelectionCursorLines)
       {
           gc.setForeground(lineColor);

           // The horizontal line spans the whole graph width; the vertical one runs only from the
           // point down to the bottom edge.
           gc.drawLine(graphRectangle.x, dataPoint.getY(),
               graphRectangle.x + graphRectangle.width - 1, dataPoint.getY());

           gc.drawLine(dataPoint.getX(), dataPoint.getY(),
               dataPoint.getX(), graphRectangle.y + graphRectangle.height - 1);
       }

       gc.setBackground(lineColor);
       gc.setForeground(Colors.Black);

       switch (measureDefinition.getDataPointShape())
       {
           case DOT:
               gc.drawPoint(dataPoint.getX(), dataPoint.getY());
               break;

           case CROSS1:
               gc.drawLine(dataPoint.getX() - 3, dataPoint.getY(),
                   dataPoint.getX() + 3, dataPoint.getY());
               gc.drawLine(dataPoint.getX(), dataPoint.getY() - 3,
                   dataPoint.getX(), dataPoint.getY() + 3);
               break;

           case CROSS2:
               gc.drawLine(dataPoint.getX() - 3, dataPoint.getY() - 3,
                   dataPoint.getX() + 3, dataPoint.getY() + 3);
               gc.drawLine(dataPoint.getX() - 3, dataPoint.getY() + 3,
                   dataPoint.getX() + 3, dataPoint.getY() - 3);
               break;

           case STAR:
               gc.drawLine(dataPoint.getX() - 3, dataPoint.getY() - 3,
                   dataPoint.getX() + 3, dataPoint.getY() + 3);
               gc.drawLine(dataPoint.getX() - 3, dataPoint.getY() + 3,
                   dataPoint.getX() + 3, dataPoint.getY() - 3);
               gc.drawLine(dataPoint.getX() - 4, dataPoint.getY(),
                   dataPoint.getX() + 4, dataPoint.getY());
               gc.drawLine(dataPoint.getX(), dataPoint.getY() - 4,
                   dataPoint.getX(), dataPoint.getY() + 4);
               break;

           case CIRCLE:
               gc.fillOval(dataPoint.getX() - 2, dataPoint.getY() - 2, 6, 6);
               gc.drawOval(dataPoint.getX() - 3, dataPoint.getY() - 3, 6, 6);
               break;

           case SQUARE:
               gc.fillRectangle(dataPoint.getX() - 3, dataPoint.getY() - 3, 6, 6);
               gc.drawRectangle(dataPoint.getX() - 3, dataPoint.getY() - 3, 6, 6);
               break;

           case TRIANGLE:
               int[] polygon = new int[] {dataPoint.getX(), dataPoint.getY() - 4,
                   dataPoint.getX() + 4, dataPoint.getY() + 4, dataPoint.getX() - 4, dataPoint.getY() + 4};

               gc.fillPolygon(polygon);
               gc.drawPolygon(polygon);
               break;
       }

       if ((tooltipText != null) && (tooltipText.length() > 0))
       {
            // The balloon color is the measure's fill color darkened by 0.4.
            RGB tooltipColor = RgbHelper.darkenColor(measureDefinition.getFillColor(), 0.4);

            balloonElementPainter.setMasterColor(tooltipColor);
            balloonElementPainter.setText(tooltipText);
            Point tooltipPreferredSize = balloonElementPainter.getPreferredSize();

            // The balloon goes above the point with its arrow at the bottom when it fits with 3 px
            // to spare below the canvas top; e.g. a point at y 40 and a 50 px balloon give 40 - 50
            // - 3 < 0, so it is placed below at y 44.
            if (dataPoint.getY() - tooltipPreferredSize.y - 3 > 0)
            {
                balloonElementPainter.setAnchorLocation(BalloonElementPainter.AnchorLocation.BOTTOM_MIDDLE);

                balloonElementPainter.paint(gc,
                    new Rectangle(dataPoint.getX() - (tooltipPreferredSize.x / 2),
                        dataPoint.getY() - tooltipPreferredSize.y - 3,
                        tooltipPreferredSize.x, tooltipPreferredSize.y));
            }
            else
            {
                balloonElementPainter.setAnchorLocation(BalloonElementPainter.AnchorLocation.TOP_MIDDLE);

                balloonElementPainter.paint(gc,
                   new Rectangle(dataPoint.getX() - (tooltipPreferredSize.x / 2),
                       dataPoint.getY() + 4,
                       tooltipPreferredSize.x, tooltipPreferredSize.y));
            }
       }

       lineColor.dispose();
   }

   /**
    * Returns the first cached point lying within 4 px on both axes (a 9 by 9 box), scanning
    * visible measures in index order, so overlapping measures favor the lower index; returns null
    * when none match or nothing is cached.
    */
   protected DataPoint getNearestDataPoint(Point point)
   {
       if (monitorInput != null)
       {
           for (int measureIndex = 0; measureIndex < monitorInput.getMeasuresCount(); measureIndex++)
           {
               MeasureDefinition measureDefinition = monitorInput.getMeasureDefinition(measureIndex);

               if (measureDefinition.isVisible() && (dataPointsLists[measureIndex] != null))
               {
                   for (DataPoint dataPoint : dataPointsLists[measureIndex])
                   {
                       if ((Math.abs(point.x - dataPoint.getX()) < 5)
                               && (Math.abs(point.y - dataPoint.getY()) < 5))
                       {
                           return dataPoint;
                       }
                   }
               }
           }
       }

       return null;
   }

   /**
    * Called by the mouse-down handler after a click selects a measure by hitting one of its
    * points.
    */
   protected void fireSelectionListeners(int measureIndex)
   {
       for (GraphicalMonitorSelectionListener listener : selectionListeners)
       {
           listener.measureSelected(measureIndex);
       }
   }

   /**
    * Frees the native path of each measure and clears its slot so the next paint rebuilds it; does
    * nothing before any input is set.
    */
   protected void disposePaths()
   {
       if (paths != null)
       {
           for (int i = 0; i < paths.length; i++)
           {
               if (paths[i] != null)
               {
                   paths[i].dispose();
                   paths[i] = null;
               }
           }
       }
   }

   /**
    * Right-hand strip from the top offset down to the time axis, or down to the bottom edge when
    * the time axis is hidden.
    */
   public Rectangle getValuesAxisRectangle()
   {
       Rectangle clientArea = getClientArea();

       int timeAxisHeight = visibleTimeAxis ? this.timeAxisHeight : 0;

       return new Rectangle(clientArea.x + clientArea.width - valuesAxisWidth,
           clientArea.y + topGraphOffset,
           valuesAxisWidth, clientArea.height - timeAxisHeight - topGraphOffset);
   }

   /**
    * Bottom strip whose x and width match the graph rectangle, so time ticks line up with the time
    * grid lines.
    */
   public Rectangle getTimeAxisRectangle()
   {
       Rectangle clientArea = getClientArea();

       int valuesAxisWidth = visibleValuesAxis ? this.valuesAxisWidth : 0;
       return new Rectangle(clientArea.x + leftGraphOffset,
           clientArea.y + clientArea.height - timeAxisHeight,
           clientArea.width - valuesAxisWidth - leftGraphOffset, timeAxisHeight);
   }

   /**
    * E.g. a 600 by 400 client area with default offsets and both axes visible gives x 10, y 10,
    * width 540 and height 370.
    */
   public Rectangle getGraphRectangle()
   {
       Rectangle clientArea = getClientArea();

       return new Rectangle(clientArea.x + leftGraphOffset, clientArea.y + topGraphOffset,
           clientArea.width
               - leftGraphOffset
               - (visibleValuesAxis ? valuesAxisWidth : 0),
           clientArea.height
               - topGraphOffset
               - (visibleTimeAxis ? timeAxisHeight : 0));
   }

   public int getLeftGraphOffset()
   {
       return leftGraphOffset;
   }

   public int getTopGraphOffset()
   {
       return topGraphOffset;
   }

   public boolean isVisibleValuesAxis()
   {
       return visibleValuesAxis;
   }

   public int getValuesAxisWidth()
   {
       return valuesAxisWidth;
   }

   public boolean isVisibleValuesAxisGridLines()
   {
       return visibleValuesAxisGridLines;
   }

   public boolean isVisibleTimeAxis()
   {
       return visibleTimeAxis;
   }

   public int getTimeAxisHeight()
   {
       return timeAxisHeight;
   }

   /**
    * Null until the first paint has detected a time unit.
    */
   public TimeUnit getCurrentTimeUnit()
   {
       return timeUnit;
   }

   public boolean isVisibleTimeAxisGridLines()
   {
       return visibleTimeAxisGridLines;
   }

   public boolean isVisibleSelectionCursor()
   {
       return visibleSelectionCursor;
   }

   public boolean isVisibleSelectionCursorLines()
   {
       return visibleSelectionCursorLines;
   }

   public MonitorInput getMonitorInput()
   {
       return monitorInput;
   }

   public Date getStartDate()
   {
       return startDate;
   }

   public Date getEndDate()
   {
       return endDate;
   }

   public int getSelectedMeasureIndex()
   {
       return selectedMeasureIndex;
   }

   public RGB getSelectedMeasureLineColor()
   {
       return selectedMeasureLineColor;
   }

   /**
    * Axis visibility changes the graph rectangle, so cached paths are discarded before redrawing.
    */
   public void setVisibleValuesAxis(boolean visibleAxes)
   {
       this.visibleValuesAxis = visibleAxes;
       disposePaths();
       redraw();
   }

   public void setVisibleValuesAxisGridLines(boolean visibleValuesAxisGridLines)
   {
       this.visibleValuesAxisGridLines = visibleValuesAxisGridLines;
       redraw();
   }

   public void setValuesAxisWidth(int valuesAxisWidth)
   {
       this.valuesAxisWidth = valuesAxisWidth;
       redraw();
   }

   public void setLeftGraphOffset(int graphOffsetLeft)
   {
       this.leftGraphOffset = graphOffsetLeft;
       disposePaths();
       redraw();
   }

   public void setTopGraphOffset(int graphOffsetTop)
   {
       this.topGraphOffset = graphOffsetTop;
       disposePaths();
       redraw();
   }

   public void setVisibleTimeAxis(boolean visibleDateAxis)
   {
       this.visibleTimeAxis = visibleDateAxis;
       disposePaths();
       redraw();
   }

   public void setVisibleTimeAxisGridLines(boolean visibleTimeAxisGridLines)
   {
       this.visibleTimeAxisGridLines = visibleTimeAxisGridLines;
       redraw();
   }

   public void setTimeAxisHeight(int timeAxisHeight)
   {
       this.timeAxisHeight = timeAxisHeight;
       redraw();
   }

   public void setVisibleSelectionCursor(boolean visibleSelectionCursor)
   {
       this.visibleSelectionCursor = visibleSelectionCursor;
       redraw();
   }

   public void setVisibleSelectionCursorLines(boolean visibleSelectionCursorLines)
   {
       this.visibleSelectionCursorLines = visibleSelectionCursorLines;
       redraw();
   }

   /**
    * Resets the window to the input's full date range, selects measure 0 and allocates new
    * per-measure caches; passing null keeps the old dates and caches but painting then skips all
    * measures.
    */
   public void setMonitorInput(MonitorInput monitorInput)
   {
       this.monitorInput = monitorInput;

       disposePaths();

       if (monitorInput != null)
       {
           startDate = monitorInput.getMinDate();
           endDate = monitorInput.getMaxDate();
           selectedMeasureIndex = 0;

           // A raw ArrayList array is used because Java cannot create arrays of a generic type
           // directly.
           dataPointsLists = new ArrayList[monitorInput.getMeasuresCount()];
           paths = new Path[monitorInput.getMeasuresCount()];
       }

       redraw();
   }

   /**
    * Rejects null bounds and only discards paths and redraws when a bound actually changes; it
    * neither clamps to the input's bounds nor notifies date-range listeners.
    */
   public void setDateRange(Date startDate, Date endDate)
   {
       if ((startDate == null) || (endDate == null))
       {
           throw new IllegalArgumentException();
       }

       if (!startDate.equals(this.startDate) || !endDate.equals(this.endDate))
       {
           disposePaths();
           this.startDate = startDate;
           this.endDate = endDate;
           redraw();
       }
   }

   /**
    * Redraws only on a change and notifies no listeners; the click handler fires those itself.
    */
   public void setSelectedMeasureIndex(int selectedMeasureIndex)
   {
       if (this.selectedMeasureIndex != selectedMeasureIndex)
       {
           this.selectedMeasureIndex = selectedMeasureIndex;
           redraw();
       }
   }

   public void setSelectedMeasureLineColor(RGB selectedMeasureLineColor)
   {
       this.selectedMeasureLineColor = selectedMeasureLineColor;
       redraw();
   }

   /**
    * Discards the cached paths so the next paint rebuilds them from the input; it does not trigger
    * a redraw itself.
    */
   public void invalidateCache()
   {
       disposePaths();
   }

   /**
    * Duplicates are allowed, so a listener added twice is notified twice per drag move.
    */
   public void addDateRangeListener(DateRangeListener dateRangeListener)
   {
       dateRangeListeners.add(dateRangeListener);
   }

   public void removeDateRangeListener(DateRangeListener dateRangeListener)
   {
       dateRangeListeners.remove(dateRangeListener);
   }

   /**
    * Duplicates are ignored, so each selection listener is notified once per click.
    */
   public void addSelectionListener(GraphicalMonitorSelectionListener selectionListener)
   {
       if (!selectionListeners.contains(selectionListener))
       {
           selectionListeners.add(selectionListener);
       }
   }

   public void removeSelectionListener(GraphicalMonitorSelectionListener selectionListener)
   {
       if (selectionListeners.contains(selectionListener))
       {
           selectionListeners.remove(selectionListener);
       }
   }
}
