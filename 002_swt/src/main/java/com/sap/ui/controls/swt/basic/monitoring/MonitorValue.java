package com.sap.ui.controls.swt.basic.monitoring;

import java.util.Date;

/**
 * An implementation of a monitor value.
 */
public class MonitorValue {

  /**
   * The date.
   */
  private Date     date   = null;

  /**
   * The double array of values.
   */
  private double[] values = null;

  /**
   * A constructor.
   * 
   * @param date The date.
   * @param values The values.
   */
  public MonitorValue(Date date, double[] values) {
    // Both date and values are required; later range and scan code reads the date without null
    // checks.
    if (date == null) {
      throw new IllegalArgumentException();
    }
    if (values == null) {
      throw new IllegalArgumentException();
    }
    this.date = date;
    // The array is stored as given, so changes made by the caller show through getValues.
    this.values = values;
  }

  /**
   * A constructor.
   * 
   * @param date The date.
   * @param value The value.
   */
  public MonitorValue(Date date, double value) {
    this(date, new double[] {value});
  }

  /**
   * A constructor.
   * 
   * @param values The values.
   */
  public MonitorValue(double[] values) {
    // Uses the current time as the timestamp.
    this(new Date(), values);
  }

  /**
   * A constructor.
   * 
   * @param value The value.
   */
  public MonitorValue(double value) {
    this(new Date(), new double[] {value});
  }

  /**
   * Returns the date.
   * 
   * @return The date.
   */
  public Date getDate() {
    return this.date;
  }

  /**
   * Sets the date.
   * 
   * @param date the date.
   */
  public void setDate(Date date) {
    this.date = date;
  }

  /**
   * Returns the values.
   * 
   * @return The values.
   */
  public double[] getValues() {
    return this.values;
  }

  /**
   * Returns the double value for the given measure index.
   * 
   * @param idx The measure index.
   * @return The double value.
   */
  public double getValue(int idx) {
    // The index follows the measure definition order of the owning input.
    return this.values[idx];
  }
}
