package com.sap.ui.core.client;

/**
 * Enumeration containing the possible wrapping types of a control.
 *
 */
public enum Wrapping {

  /**
   * The Control will not wrap even though there is no space for the control. The control has the space needed to display the control.
   */
  None,

  /**
   * The Control wraps on word breaks. If there is no space availabe, the control wraps to a new line. The content of the control will still be on one line, but the control itself will have no fixed Height.
   */
  Soft,

  /**
   * The Control wraps if there is no space availabe. The content of the control will be wrapped on several lines, if the control does not have enough space to display the content in 1 line.
   */
  Hard,

  /**
   * The Control wraps if there is no space availabe. The content of the control will be wrapped on several lines, if the control does not have enough space to display the content in 1 line. Additionally the height of the control is fixed to 2x the height of a singleline control
   */
  Off

}
