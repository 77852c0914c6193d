package com.sap.ui.core.client;

/**
 * Indicates the color of the displayed value.
 */
public enum BarColor {
  
  /**
   * Neutral gray single-value bar.
   */
  NEUTRAL,

  /**
   * Green single-value bar.
   */
  POSITIVE,

  /**
   * Orange single-value bar.
   */
  CRITICAL,

  /**
   * Red single-value bar.
   */
  NEGATIVE
  
}
