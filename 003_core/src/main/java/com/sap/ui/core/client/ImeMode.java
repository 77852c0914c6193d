package com.sap.ui.core.client;

/**
 * Enumeration containing the possible IME modes controlling the state of the Input Method Editor for text fields.
 *
 */
public enum ImeMode {
  /**
   * The IME state is not changed.<br>
   * On IE the IME is turned off automatically when the input field loses focus.
   */
  Auto,

  /**
   * Enables full IME editing.<br>
   * This state can only be set by user interaction.
   */
  Active,

  /**
   * Pauses IME editing without closing the IME.
   */
  Inactive,

  /**
   * Turns the IME off.
   */
  Disabled

}
