package com.sap.ui.controls.swt.basic.monitoring;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.eclipse.swt.graphics.Rectangle;

/**
 * An implementation of a monitor input containing one or more measures.
 */
public class MonitorInput {

  /**
   * The name of the input.
   */
  private String        name                = null;

  /**
   * The measure definitions.
   */
  private MeasureDefinition[] measureDefinitions        = null;

  /**
   * The measure values infos.
   */
  private MeasureValuesInfo[] measureValuesInfos        = null;

  /**
   * The values list.
   */
  private List<MonitorValue> values              = new ArrayList<MonitorValue>();

  /**
   * The min date.
   */
  private Date          minDate             = null;

  /**
   * The max date.
   */
  private Date          maxDate             = null;

  /**
   * The date formatter.
   */
  private DateFormatter dateFormatter       = new DefaultDateFormatter();

  /**
   * A constructor.
   * 
   * @param name The name of the input.
   * @param measureDefinitions The measure definitions.
   */
  public MonitorInput(String name, MeasureDefinition[] measureDefinitions) {
    if (name == null) {
      throw new IllegalArgumentException();
    }
    // At least one measure is required, since min and max value scans assume a non-empty info
    // array.
    if ((measureDefinitions == null) || (measureDefinitions.length == 0)) {
      throw new IllegalArgumentException();
    }
    // Null entries are rejected up front because later loops call methods on every definition
    // without checks.
    for (int i = 0; i < measureDefinitions.length; i++) {
      if (measureDefinitions[i] == null) {
        throw new IllegalArgumentException();
      }
    }
    this.name = name;
    this.measureDefinitions = measureDefinitions;
    // One values info per measure, kept index-aligned with the definitions array.
    this.measureValuesInfos = new MeasureValuesInfo[measureDefinitions.length];
    for (int i = 0; i < measureValuesInfos.length; i++) {
      measureValuesInfos[i] = new MeasureValuesInfo();
    }
  }

  /**
   * A constructor.
   * 
   * @param name The name of the input.
   * @param measureDefinition The measure definition.
   */
  public MonitorInput(String name, MeasureDefinition measureDefinition) {
    this(name, new MeasureDefinition[] {measureDefinition});
  }

  /**
   * Returns the name.
   * 
   * @return The name.
   */
  public String getName() {
    return this.name;
  }

  /**
   * Returns the measure definitions.
   * 
   * @return The measure definitions.
   */
  public MeasureDefinition[] getMeasureDefinitions() {
    return this.measureDefinitions;
  }

  /**
   * Returns the measure definition index for the given measure definition.
   * 
   * @param measureDefinition The measure definition.
   * @return The measure definition index for the given measure definition.
   */
  public int getMeasureDefinitionIndex(MeasureDefinition measureDefinition) {
    // Matches by identity, not equals, so an equal but distinct definition yields -1.
    for (int i = 0; i < measureDefinitions.length; i++) {
      if (measureDefinitions[i] == measureDefinition) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Returns the measure definition for the given measure definition index.
   * 
   * @param idx The measure definition index.
   * @return The measure definition for the index.
   */
  public MeasureDefinition getMeasureDefinition(int idx) {
    return this.measureDefinitions[idx];
  }

  /**
   * Returns the measures count.
   * 
   * @return The measure count.
   */
  public int getMeasuresCount() {
    return this.measureDefinitions.length;
  }

  /**
   * Returns the number of visible measures.
   * 
   * @return The number of visible measures.
   */
  public int getVisibleMeasuresCount() {
    int count = 0;
    for (MeasureDefinition measureDefinition : measureDefinitions) {
      if (measureDefinition.isVisible()) {
        count++;
      }
    }
    return count;
  }

  /**
   * Returns the measure values infos.
   * 
   * @return The measure values infos.
   */
  public MeasureValuesInfo[] getMeasureValuesInfos() {
    return this.measureValuesInfos;
  }

  /**
   * Returns the measure values infos for the given index.
   * 
   * @param idx The measure values infos index.
   * @return The measure values infos for the index.
   */
  public MeasureValuesInfo getMeasureValuesInfo(int idx) {
    return this.measureValuesInfos[idx];
  }

  /**
   * Returns the values.
   * 
   * @return The values.
   */
  public List<MonitorValue> getValues() {
    return this.values;
  }

  /**
   * Returns the values count.
   * 
   * @return The values count.
   */
  public int getValuesCount() {
    return this.values.size();
  }

  /**
   * Returns the value for the given index.
   * 
   * @param idx The index.
   * @return The value.
   */
  public MonitorValue getValue(int idx) {
    return this.values.get(idx);
  }

  /**
   * Returns the last value.
   * 
   * @return The last value.
   */
  public MonitorValue getLastValue() {
    return (values.size() > 0) ? values.get(values.size() - 1) : null;
  }

  /**
   * Returns the list of values in the given dates range.
   * 
   * @param startDate The start date.
   * @param endDate The end date.
   * @return The list of values in the given dates range.
   */
  public List<MonitorValue> getValues(Date startDate, Date endDate) {
    List<MonitorValue> values = new ArrayList<MonitorValue>();
    for (MonitorValue monitorValue : this.values) {
      // Both bounds are exclusive: a value dated exactly at startDate or endDate is left out.
      if ((monitorValue.getDate().compareTo(startDate) > 0) && (monitorValue.getDate().compareTo(endDate) < 0)) {
        values.add(monitorValue);
      }
    }
    return values;
  }

  /**
   * Returns the values count in the given dates range.
   * 
   * @param startDate The start date.
   * @param endDate The end date.
   * @return The values count in the given dates range.
   */
  public int getValuesCount(Date startDate, Date endDate) {
    int count = 0;
    for (MonitorValue monitorValue : this.values) {
      if ((monitorValue.getDate().compareTo(startDate) > 0) && (monitorValue.getDate().compareTo(endDate) < 0)) {
        count++;
      }
    }
    return count;
  }

  /**
   * Returns the interpolated values in the given dates range at the given number
   * of points.
   * 
   * @param startDate The start date.
   * @param endDate The end date.
   * @param measureDefinitionIndex The measure definition index.
   * @param points The number of points to interpolate.
   * @param maxInterpolationGapSteps The maximum interpolation gap steps.
   * @return The interpolated values.
   */
  public double[] getInterpolatedValues(Date startDate, Date endDate, int measureDefinitionIndex, int points, int maxInterpolationGapSteps) {
    // Each slot covers one step of (endDate - startDate) / points milliseconds; slots with no data
    // become NaN or repeat the previous slot.
    double[] result = new double[points];
    // Null bounds fall back to the first and last stored dates, which are themselves null when no
    // values exist.
    if (startDate == null) {
      startDate = minDate;
    }
    if (endDate == null) {
      endDate = maxDate;
    }
    // For example, a 60000 ms range over 100 points gives 600 ms per step.
    double millisPerStep = ((double) (endDate.getTime() - startDate.getTime())) / points;
    int index = 0;
    MonitorValue nextMonitorValue = null;
    // Skips values at or before startDate, leaving index at the first value strictly after it.
    for (index = 0; index < values.size(); index++) {
      nextMonitorValue = values.get(index);
      if (nextMonitorValue.getDate().compareTo(startDate) > 0) {
        break;
      }
    }
    for (int point = 0; point < points; point++) {
      // Each point ends at the upper edge of its step, so point 0 covers values before start plus
      // one step.
      long millis = startDate.getTime() + (long) ((point + 1) * millisPerStep);
      double value = 0;
      int count = 0;
      // Index keeps advancing across points, so each value is averaged into exactly one point;
      // this relies on values being sorted by date.
      for (; index < values.size(); index++) {
        nextMonitorValue = values.get(index);
        if (nextMonitorValue.getDate().getTime() >= millis) {
          break;
        }
        value += nextMonitorValue.getValue(measureDefinitionIndex);
        count++;
      }
      if (count != 0) {
        result[point] = value / count;
      }
      else if ((index < values.size() && (nextMonitorValue.getDate().getTime() - millis) < (maxInterpolationGapSteps * millisPerStep))) {
        result[point] = (point > 0) ? result[point - 1] : Double.NaN;
      }
      else {
        result[point] = Double.NaN;
      }
    }
    return result;
  }

  /**
   * Returns the data points to render in the given rectangle, dates range and
   * measure definition index.
   * 
   * @param rectangle The rectangle.
   * @param startDate The start date.
   * @param endDate The end date.
   * @param measureDefinitionIndex The measure definition index.
   * @return The data points to render.
   */
  protected List<DataPoint> getDataPoints(Rectangle rectangle, Date startDate, Date endDate, int measureDefinitionIndex) {
    List<DataPoint> data = new ArrayList<DataPoint>();
    // With fewer in-range values than pixel columns, each value is drawn as its own point.
    if (getValuesCount(startDate, endDate) < rectangle.width) {
      // fewer values than pixels, no interpolation
      boolean first = true;
      for (int monitorValueIndex = 0; monitorValueIndex < this.values.size(); monitorValueIndex++) {
        Date monitorValueDate = values.get(monitorValueIndex).getDate();
        if (monitorValueDate.compareTo(startDate) > 0 && monitorValueDate.compareTo(endDate) < 0) {
          if (first) {
            // Adds the last value before the range, so the line starts from outside the left edge
            // instead of at the first visible value.
            if (monitorValueIndex > 0) {
              data.add(getDataPoint(rectangle, startDate, endDate, values.get(monitorValueIndex - 1).getDate(), values.get(monitorValueIndex - 1)
                .getValue(measureDefinitionIndex), measureDefinitionIndex));
            }
            first = false;
          }
          data.add(getDataPoint(rectangle, startDate, endDate, monitorValueDate, values.get(monitorValueIndex).getValue(measureDefinitionIndex), measureDefinitionIndex));
        }
        else if (!first) {
          data.add(getDataPoint(rectangle, startDate, endDate, monitorValueDate, values.get(monitorValueIndex).getValue(measureDefinitionIndex), measureDefinitionIndex));
          break;
        }
      }
    }
    else {
      // query data resolution > control resolution, interpolation
      double millisPerPixel = ((double) (endDate.getTime() - startDate.getTime())) / rectangle.width;
      int index = 0;
      for (index = 0; index < values.size(); index++) {
        if (values.get(index).getDate().compareTo(startDate) > 0) {
          break;
        }
      }
      // Averages all values within each pixel column into one point placed at the column's middle;
      // empty columns produce no point.
      for (int pixel = 0; pixel < rectangle.width; pixel++) {
        long millis = startDate.getTime() + (long) ((pixel + 1) * millisPerPixel);
        double value = 0;
        int count = 0;
        for (; index < values.size(); index++) {
          MonitorValue nextMonitorValue = values.get(index);
          if (nextMonitorValue.getDate().getTime() >= millis) {
            break;
          }
          value += nextMonitorValue.getValue(measureDefinitionIndex);
          count++;
        }
        if (count != 0) {
          data.add(getDataPoint(rectangle, startDate, endDate, new Date((long) (millis - (millisPerPixel / 2))), value / count, measureDefinitionIndex));
        }
      }
    }
    return data;
  }

  /**
   * Returns the data point for the given rectangle, dates range, date and value.
   * 
   * @param rectangle the rectangle.
   * @param startDate The start date.
   * @param endDate The end date.
   * @param date The date.
   * @param value The value.
   * @param measureDefinitionIndex The measure definition index.
   * @return The data point.
   */
  protected DataPoint getDataPoint(Rectangle rectangle, Date startDate, Date endDate, Date date, double value, int measureDefinitionIndex) {
    // Maps the date linearly onto the width, e.g. the midpoint of the range lands at x + width /
    // 2.
    int x = (int) (rectangle.x + ((((double) date.getTime()) - startDate.getTime()) / (endDate.getTime() - startDate.getTime())) * rectangle.width);
    AxisDefinition measureAxisDefinition = measureDefinitions[measureDefinitionIndex].getAxisDefinition();
    // Auto axes use the observed min and max of the measure; otherwise the axis definition's fixed
    // bounds apply.
    double min = (measureAxisDefinition.isMinValueAuto()) ? measureValuesInfos[measureDefinitionIndex].getMin() : measureAxisDefinition.getMinValue();
    double max = (measureAxisDefinition.isMaxValueAuto()) ? measureValuesInfos[measureDefinitionIndex].getMax() : measureAxisDefinition.getMaxValue();
    // Screen y grows downwards, so value == min maps to the bottom edge and value == max to the
    // top.
    double ratio = (max == min) ? 0 : (value - min) / (max - min);
    int y = (int) (rectangle.y + rectangle.height - ratio * rectangle.height);
    return new DataPoint(measureDefinitionIndex, date, value, x, y);
  }

  /**
   * Returns the min date.
   * 
   * @return The min date.
   */
  public Date getMinDate() {
    return minDate;
  }

  /**
   * Returns the max date.
   * 
   * @return The max date.
   */
  public Date getMaxDate() {
    return maxDate;
  }

  /**
   * Sets the name.
   * 
   * @param name The name.
   */
  public void setName(String name) {
    if (name == null) {
      throw new IllegalArgumentException();
    }
    this.name = name;
  }

  /**
   * Sets the values.
   * 
   * @param values The values.
   */
  public void setValues(List<MonitorValue> values) {
    // Copies into the owned list, so later changes to the caller's list do not affect this input.
    this.values.clear();
    this.values.addAll(values);
    if (this.values.size() > 0) {
      // Sorted by date because range queries and interpolation scan forward and stop at the first
      // later value.
      Collections.sort(this.values, new Comparator<MonitorValue>() {

        public int compare(MonitorValue monitorDataItem1, MonitorValue monitorDataItem2) {
          return monitorDataItem1.getDate().compareTo(monitorDataItem2.getDate());
        }
      });
      minDate = this.values.get(0).getDate();
      maxDate = this.values.get(this.values.size() - 1).getDate();
      for (int measureDefinitionIndex = 0; measureDefinitionIndex < measureDefinitions.length; measureDefinitionIndex++) {
        MeasureValuesInfo info = measureValuesInfos[measureDefinitionIndex];
        info.setSum(0);
        // Starts min at the largest and max at the most negative double, so the first value
        // replaces both.
        info.setMin(Double.MAX_VALUE);
        info.setMax(-Double.MAX_VALUE);
        for (int valueIndex = 0; valueIndex < this.values.size(); valueIndex++) {
          double value = this.values.get(valueIndex).getValue(measureDefinitionIndex);
          if (value > info.getMax()) {
            info.setMax(value);
          }
          if (value < info.getMin()) {
            info.setMin(value);
          }
          info.setSum(info.getSum() + value);
          // Average is recomputed per value; only the value after the last step is the true mean.
          info.setAverage(info.getSum() / this.values.size());
        }
      }
    }
    else {
      minDate = null;
      maxDate = null;
      // Fresh info objects reset min, max, sum and average when the list is empty.
      measureValuesInfos = new MeasureValuesInfo[measureDefinitions.length];
      for (int i = 0; i < measureValuesInfos.length; i++) {
        measureValuesInfos[i] = new MeasureValuesInfo();
      }
    }
  }

  /**
   * Adds the given monitor value.
   * 
   * @param value The value.
   */
  public void addValue(MonitorValue value) {
    // Appended without sorting, so callers must add values in ascending date order to keep maxDate
    // and forward scans correct.
    this.values.add(value);
    if (values.size() == 1) {
      minDate = value.getDate();
    }
    maxDate = value.getDate();
    for (int measureDefinitionIndex = 0; measureDefinitionIndex < measureDefinitions.length; measureDefinitionIndex++) {
      MeasureValuesInfo info = measureValuesInfos[measureDefinitionIndex];
      double measureValue = value.getValue(measureDefinitionIndex);
      if (measureValue > info.getMax()) {
        info.setMax(measureValue);
      }
      if (measureValue < info.getMin()) {
        info.setMin(measureValue);
      }
      info.setSum(info.getSum() + measureValue);
      info.setAverage(info.getSum() / this.values.size());
    }
  }

  /**
   * Clears the values.
   */
  public void clearValues() {
    this.values.clear();
    minDate = null;
    maxDate = null;
    measureValuesInfos = new MeasureValuesInfo[measureDefinitions.length];
    for (int i = 0; i < measureValuesInfos.length; i++) {
      measureValuesInfos[i] = new MeasureValuesInfo();
    }
  }

  /**
   * Returns the min value.
   * 
   * @return The min value.
   */
  public double getMinValue() {
    // With no values the result depends on the initial state of the infos.
    double minValue = Double.MAX_VALUE;
    for (MeasureValuesInfo measureValuesInfo : measureValuesInfos) {
      if (measureValuesInfo.getMin() < minValue) {
        minValue = measureValuesInfo.getMin();
      }
    }
    return minValue;
  }

  /**
   * Returns the max value.
   * 
   * @return The max value.
   */
  public double getMaxValue() {
    double maxValue = -Double.MAX_VALUE;
    for (MeasureValuesInfo measureValuesInfo : measureValuesInfos) {
      if (measureValuesInfo.getMax() > maxValue) {
        maxValue = measureValuesInfo.getMax();
      }
    }
    return maxValue;
  }

  /**
   * Returns the date formatter.
   * 
   * @return The date formatter.
   */
  public DateFormatter getDateFormatter() {
    return dateFormatter;
  }

  /**
   * Sets the date formatter.
   * 
   * @param dateFormatter The date formatter.
   */
  public void setDateFormatter(DateFormatter dateFormatter) {
    if (dateFormatter == null) {
      throw new IllegalArgumentException();
    }
    this.dateFormatter = dateFormatter;
  }
}
