package com.sap.ui.controls.swt.composites.panels;

/**
 * Panel Listener.
 */
public interface PanelListener {
  /** Notifies this listener that the left image has been clicked. */
  void leftImageClicked(Object panel);
  /** Notifies this listener that the right image has been clicked. */
  void rightImageClicked(Object panel);
  /** Notifies this listener that the header has been clicked. */
  void headerClicked(Object panel);
  /** Notifies this listener that the header has been double-clicked. */
  void headerDoubleClicked(Object panel);
  
  /**
   * No-op implementation, so a listener can override only the callbacks it needs.
   */
  static public class PanelAdapter implements PanelListener {
    public void leftImageClicked(Object panel) {}
    public void rightImageClicked(Object panel) {}
    public void headerClicked(Object panel) {}
    public void headerDoubleClicked(Object panel) {}
  }
}
