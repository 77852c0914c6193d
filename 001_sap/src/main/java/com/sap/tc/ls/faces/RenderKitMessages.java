/*
 * Names two message audiences, developer and end user; toString returns each constant's text key.
 */
package com.sap.tc.ls.faces;

public enum RenderKitMessages {
  Developer("text.renderkit.developermessages"),
  EndUser("text.renderkit.usermessages");

  private final String key;

  RenderKitMessages(final String key) {
    this.key = key;
  }
  
  @Override
  public String toString() {
    return key;
  }
}
