package com.sap.ui.core.client;

/**
 * Enumeration containing the possible text directions.
 */
public enum TextDirection {
  /**
   * Left to right.
   */
  LTR,

  /**
   * Right to left.
   */
  RTL,

  /**
   * Takes the text direction from the parent.
   */
  Inherit

}
