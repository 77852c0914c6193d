package com.sap.ui.core.client;

/**
 * Enumeration containing the possible settings to define which font shall be used for the control.
 */
public enum Design {
  
  /**
   * The default font is used
   */
  Standard,

  /**
   * A monospace font shall be used
   */
  Monospace

}
