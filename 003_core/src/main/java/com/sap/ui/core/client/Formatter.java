package com.sap.ui.core.client;

/**
 * Interface for all formatters.
 * <p>
 * All you need to do is registering an implementation of a Formatter interface
 * and calling the Element.bindProperty method.
 * </p>
 *
 * @see Element
 * @see com.sap.ui.core.client.model.Model
 */
public interface Formatter {

  /**
   * Is called for each property binding right before being applied
   * to the UI5 Control instance. This is the place to format/localize
   * a value in a certain way.
   *
   * @param value
   *          The value to be formatted
   * @return the formatted value, optimally with regard to the target
   *         property type
   */
  Object format(Object value);
}
