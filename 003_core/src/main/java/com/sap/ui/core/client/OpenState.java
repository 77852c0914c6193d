package com.sap.ui.core.client;

/**
 * Enumeration containing defined possible states.
 */
public enum OpenState {
  /**
   * Fully open.
   */
  OPEN,

  /**
   * Fully closed.
   */
  CLOSED,

  /**
   * Changing from closed to open.
   */
  OPENING,

  /**
   * Changing from open to closed.
   */
  CLOSING
}
