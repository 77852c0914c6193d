package com.sap.ui.core.client;

/**
 * Enumeration containing the possible settings defining how the content of a container is placed vertically. If the content taller than the container the content behavior will NOT be modified. Not all the alignment options supported by all controls.
 * 
 */
public enum VerticalAlign {
  /**
   * The content will be aligned on the bottom of the container's box.
   */
  Bottom,

  /**
   * The content will be centered vertically.
   */
  Middle,

  /**
   * The content will be aligned on the top of the container's box.
   */
  Top
}
