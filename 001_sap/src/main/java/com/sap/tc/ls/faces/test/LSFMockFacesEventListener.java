/*
 * Shared base for the mock Faces listeners: each subclass calls process() from its event callback,
 * which adds one to a per-instance counter that getCount() and toString() report.
 */
package com.sap.tc.ls.faces.test;

import java.io.Serializable;

import javax.faces.event.FacesListener;

class LSFMockFacesEventListener implements FacesListener, Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Starts at zero for each instance and is never reset; it is serialized along with the listener.
   */
  private int fireCount = 0;

  /**
   * Lets subclasses increment fireCount
   */
  protected void process() {
    fireCount++;
  }

  final public int getCount() {
    return fireCount;
  }

  @Override
  final public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append(this.getClass().getName());
    builder.append(" [fireCount=");
    builder.append(fireCount);
    builder.append(", getCount()=");
    builder.append(getCount());
    builder.append("]");
    return builder.toString();
  }

}
