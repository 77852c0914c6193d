package com.sap.ui.core.client;

/**
 * Enumeration containing the possible settings for overflow handling.
 * <p>
 * Allows the configuration of the scrolling behavior with regards to the content which is bigger than the available container size.
 *
 */
public enum Scrolling {
  
  /**
   * No scrolling, the content is clipped.
   */
  None,

  /**
   * Scrolling occurs automatically if needed and a scrollbar is shown, if the content no longer fits into the visible area (default).
   */
  Auto,

  /**
   * Scrolling occurs always and a scrollbar is shown.
   */
  Scroll,

  /**
   * The content is hidden and the container does not allow scrolling (no scrollbars).
   */
  Hidden

}
