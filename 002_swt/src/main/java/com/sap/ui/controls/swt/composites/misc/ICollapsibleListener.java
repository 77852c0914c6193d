package com.sap.ui.controls.swt.composites.misc;

/**
 * Listener interface to get notified about collapse state changes of a certain control
 * 
 */
public interface ICollapsibleListener {

  /**
   * Collapse state has change.
   * 
   * @param source object where the change occured (usually inside the composite
   * @param isCollapsed true if control is collapsed, otherwise it is extended.
   */
  void collapseStateChanged(Object source, boolean isCollapsed);
}
