package com.sap.ui.core.client;

/**
 * Enumeration containing the possible setting for horizontal alignment of text.
 * <p>
 * Allows to configure the horizontal alignment of text within the available text container. This property has no effects if the text is smaller than its container or it is not explicitly specified. <b>Note:</b>"Begin"/"End" synchronizes with the "directionality" attribute after rendering. Right Alignment for LTR and left alignment for RTL text directionality.
 *
 */
public enum TextAlign {
  
  /**
   * Text is aligned on the beginning of the container with regards to the text direction.
   */
  Begin,

  /**
   * Text is aligned on the end of the container with regards to the text direction.
   */
  End,

  /**
   * Text is aligned on the "left" edge of the containers box.
   */
  Left,

  /**
   * Text is aligned on the "right" edge of the containers box.
   */
  Right,

  /**
   * Text is centered.
   */
  Center
}
