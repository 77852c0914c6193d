/*
 * Shared constants for the decoder interfaces: a single space separates ids, and the request
 * parameter for delta updates is named here.
 */
package com.sap.ui.faces.render;

public interface IComponentDecoder {

  public static final String ID_SEPARATOR = " ";

  /**
   * @deprecated Use {@link #ID_SEPARATOR}.
   */
  @Deprecated
  public static final String ID_SEPERATOR = ID_SEPARATOR;

  public static final String PARAMETER_DELTA_UPDATE_ID = "sap-delta-id";

}
