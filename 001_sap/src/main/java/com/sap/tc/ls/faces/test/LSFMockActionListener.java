/*
 * Counts action events: each processAction call runs the inherited process(), which adds one to
 * the fire counter, so a test can read getCount() to see how often the action fired.
 */
package com.sap.tc.ls.faces.test;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

final class LSFMockActionListener extends LSFMockFacesEventListener implements ActionListener {

  private static final long serialVersionUID = 1L;

  /**
   * {@inheritDoc}
   * @see javax.faces.event.ActionListener#processAction(javax.faces.event.ActionEvent)
   */
  public void processAction(final ActionEvent pEvent) throws AbortProcessingException {
    this.process();
  }

}
