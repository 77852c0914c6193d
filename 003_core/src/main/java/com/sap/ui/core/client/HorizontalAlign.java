package com.sap.ui.core.client;

/**
 * Enumeration containing the possible settings defining how the content of a container is placed horizontally. If the content is wider than the container the content behavior will NOT be modified. Not all the alignment options supported by all controls.
 * 
 */
public enum HorizontalAlign {

  /**
   * The content will be aligned on the beginning of the container's box with regards to the text direction.
   */
  Begin,

  /**
   * The content will be aligned on the end of the container's box with regards to the text direction.
   */
  End,

  /**
   * The content will be aligned on the "left" edge of the container's box.
   */
  Left,

  /**
   * The content will be aligned on the "right" edge of the container's box.
   */
  Right,

  /**
   * The content will be centered horizontally.
   */
  Center
}
