package com.sap.ui.core.client;

/**
 * Enumeration defines the state of the value of control.
 */
public enum ValueState {
  /**
   * Value state Error.
   */
  Error,

  /**
   * Value state Warning.
   */
  Warning,

  /**
   * Value state Success.
   */
  Success,

  /**
   * Value state None.
   */
  None
}
