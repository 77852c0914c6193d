package com.sap.tc.ls.faces.test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.component.UIComponent;

/**
 * Builds the component trees and submitted requests of the render kit's tests.
 */
public final class Pages {

  /**
   * Counts events across all tests in this JVM and is never reset here, so each event gets a fresh
   * prefix such as sap-ucf-event.0, then sap-ucf-event.1, and two events in one request never
   * share keys.
   */
  private static int events;

  private Pages() {
  }

  /** Adds the component with the given id to the parent's children and returns it. */
  public static <T extends UIComponent> T add(final UIComponent parent, final T component, final String id) {
    component.setId(id);
    parent.getChildren().add(component);
    return component;
  }

  /**
   * Puts an event of the engine stand-in into the current request: its kind (CONTROL.EVENT), the
   * control id and name/value pairs of its values.
   */
  public static void event(final String kind, final String id, final String... values) {
    final String prefix = "sap-ucf-event." + events++;
    LSFTestContext.putRequestParameterValue(prefix, kind);
    LSFTestContext.putRequestParameterValue(prefix + ".id", id);
    // The values alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException
    // on the last name.
    for (int i = 0; i < values.length; i += 2) {
      LSFTestContext.putRequestParameterValue(prefix + '.' + values[i], values[i + 1]);
    }
  }

  /** Returns the opening tag of the element with the given id in the page, or null. */
  public static String element(final String page, final String id) {
    // Pattern.quote makes regex characters in the id match literally; only the first matching tag
    // is returned.
    final Matcher m = Pattern.compile("<[^>]*\\bid=\"" + Pattern.quote(id) + "\"[^>]*>").matcher(page);
    return m.find() ? m.group() : null;
  }
}
