/*
 * Checks the static icon functions against an LSFTestContext: collection and icon ids, tooltips
 * that follow the view locale, and icon URLs. URLs are built under the context root, or under the
 * theme path taken from the sap-cssurl request entry and mirrored for right-to-left locales. The
 * second test covers the right-to-left lookup.
 */
package com.sap.ui.icons.el;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.tc.ls.faces.test.LSFTestContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import javax.faces.context.FacesContext;

import org.junit.Test;

public class IconFunctionsTest {

  @Test
  public void iconFunctionsNameCollectionsIconsTooltipsAndUrls() throws Exception {
    // Creating the test context makes a FacesContext current; the icon functions read the locale
    // and request map from it.
    new LSFTestContext();
    final FacesContext context = FacesContext.getCurrentInstance();
    assertEquals(new HashSet<String>(Arrays.asList("general", "navigation")), new HashSet<String>(IconFunctions.getCollectionIds()));
    assertEquals(Arrays.asList("add", "delete", "edit", "save"), IconFunctions.getIconIds("general"));

    context.getViewRoot().setLocale(Locale.GERMAN);
    assertEquals("Hinzuf\u00fcgen", IconFunctions.getIconTooltip("general", "add"));
    context.getViewRoot().setLocale(Locale.ENGLISH);
    assertEquals("Add", IconFunctions.getIconTooltip("general", "add"));

    // without a theme style sheet, icons lie under the external context root
    assertEquals("/../com.sap.ui.web_icons/general/add.png", IconFunctions.getIconUrl("general", "add"));
    assertEquals("/../com.sap.ui.web_icons/general/add_disabled.png", IconFunctions.getDisabledIconUrl("general", "add"));

    // themed collections lie under the theme of the style sheet, mirrored for right-to-left
    context.getExternalContext().getRequestMap().put("sap-cssurl", "/sap/bc/themes/10/p9/sap_bluecrystal/base/css/flat_cu.css");
    assertEquals("/themes/10/p9/sap_bluecrystal/base/common/icons/back.png", IconFunctions.getIconUrl("navigation", "back"));
    context.getViewRoot().setLocale(new Locale("ar"));
    // For a right-to-left locale the mirrored icon is used, so "back" resolves to forward.png.
    assertEquals("/themes/10/p9/sap_bluecrystal/base/common/icons/forward.png", IconFunctions.getIconUrl("navigation", "back"));
  }

  @Test
  public void rightToLeftLanguagesComeFromTheMapping() {
    assertTrue(RTLDetection.isRTL(new Locale("he")));
    assertTrue(new RTLDetection(new Locale("ar")).isRTL());
    assertFalse(RTLDetection.isRTL(Locale.GERMAN));
    // Arabic with a country is expected not to be found while plain "ar" is, so the mapping is
    // matched against the whole locale.
    assertFalse(RTLDetection.isRTL(new Locale("ar", "EG")));
  }
}
