package com.sap.ui.controls.swt.basic.monitoring;

/**
 * An interface to be implemented by classes for formatting monitor data values.
 */
public interface MonitorValueFormatter {

  /**
   * Returns a string representation of the given double value.
   * 
   * @param value The double value.
   * @param compactFormat The compact format flag.
   * @return A string representation of the given double value.
   */
  String formatValue(double value, boolean compactFormat);
}
