package com.sap.ui.faces.convert;

import javax.faces.application.Application;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * The appropriate {@link Converter} instance <i>might</i> be requested from the {@link Application} instance with that the action or value expression of a
 * {@link UICommand} component has been evaluated. Than the {@link #getAsString(FacesContext, UIComponent, Object)} method is called with the presented object
 * instance and the {@link #getAsObject(FacesContext, UIComponent, String)} method is called with the action or value expression too. Both methods <b>may</b> be
 * called by different {@link Converter} instances.
 * 
 */
public final class IdentifierConverter implements Converter {

  /**
   * Shared stateless instance, so one converter can encode and another decode the same value with
   * identical results.
   */
  private static final IdentifierConverter IDCONVERTER = new IdentifierConverter();

  public static final Converter getInstance() {
    return IDCONVERTER;
  }

  /**
   * The ':' test appears twice; both match the same character, so the duplicate has no effect.
   */
  private final boolean isIdentifierPart(char ch) {
    return Character.isDigit(ch) || Character.isLetter(ch) || ch == '_' || ch == '-' || ch == ':' || ch == ':';
  }

  public Object getAsObject(FacesContext context, UIComponent component, String value) {
    // Restore view might throw exception if view is not existing or escape sequence are wrong
    final FacesContext facesContext = context != null ? context : FacesContext.getCurrentInstance();
    final Application application = facesContext.getApplication();
    final ViewHandler viewHandler = application.getViewHandler();
    // A null value becomes the text "null", which is then restored as a view id.
    final String encoded = String.valueOf(value);

    final int length = encoded.length();
    final StringBuilder sb = new StringBuilder(length);
    for (int i = 0; i < length; i++) {
      final char ch = encoded.charAt(i);
      // Decodes "_<decimal>_" back into one char, e.g. "_47_" becomes '/', the inverse of
      // getAsString.
      if (ch == '_') {
        final StringBuilder digits = new StringBuilder(length);
        // Collects digits up to the closing '_'; a missing closing '_' takes the rest of the
        // string as the number.
        for (i++; i < length; i++) {
          final char digitCh = encoded.charAt(i);
          if (digitCh == '_') {
            break;
          }
          digits.append(digitCh);
        }
        // Throws NumberFormatException when the digits are empty or not a number, e.g. "__".
        final int number = Integer.valueOf(digits.toString());
        // Values above 65535 are truncated to the low 16 bits by the char cast.
        final char decoded = (char) number;
        sb.append(decoded);
      } else {
        sb.append(ch);
      }
    }
    final String viewId = sb.toString();
    final UIViewRoot viewRoot = viewHandler.restoreView(facesContext, viewId);
    return viewRoot;
  }

  public String getAsString(FacesContext context, UIComponent component, Object value) {
    final UIViewRoot view;
    if (component instanceof UIViewRoot) {
      view = (UIViewRoot) component;
    } else if (value instanceof UIViewRoot) {
      view = (UIViewRoot) value;
    } else {
      view = null;
    }
    // Prefers the view id of a UIViewRoot; any other non-null value falls back to its String form.
    final String viewId = view != null ? view.getViewId() : value != null ? String.valueOf(value) : null;
    if (viewId == null) {
      return null;
    }
    final int length = viewId.length();
    final StringBuilder sb = new StringBuilder(length);
    for (int i = 0; i < length; i++) {
      final char ch = viewId.charAt(i);
      // Every '_', every char outside the identifier set and a leading char that is not a letter
      // or digit are escaped, so a decoded '_' can only come from an escape. Example: "/a.x" gives
      // "_47_a_46_x".
      if (ch == '_' || !isIdentifierPart(ch) || (i == 0 && !(Character.isDigit(ch) || Character.isLetter(ch)))) {
        sb.append('_');
        final int numericValue = (int) ch;
        sb.append(numericValue);
        sb.append('_');
      } else {
        sb.append(ch);
      }
    }
    return sb.toString();
  }

}
