/*
 * Counts value-change events the same way the action mock counts actions: each processValueChange
 * call runs the inherited process(), adding one to the count that getCount() returns.
 */
package com.sap.tc.ls.faces.test;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.ValueChangeEvent;
import javax.faces.event.ValueChangeListener;

final class LSFMockValueChangeListener extends LSFMockFacesEventListener implements
    ValueChangeListener {

  private static final long serialVersionUID = 1L;

  /**
   * {@inheritDoc}
   * @see javax.faces.event.ValueChangeListener#processValueChange(javax.faces.event.ValueChangeEvent)
   */
  public void processValueChange(final ValueChangeEvent pEvent) throws AbortProcessingException {
    this.process();
  }

}
