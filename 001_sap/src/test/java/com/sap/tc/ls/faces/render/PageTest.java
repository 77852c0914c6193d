/*
 * Checks page rendering and request handling. The first test expects head scripts in a fixed
 * order, followed by the theme stylesheet, and a body wrapped in a page div that holds the form
 * and a system control. The second test expects safe transport encoding to be off for a lower-case
 * utf-8 response. The third expects multi-valued parameters and cookies to reach the library's
 * ExternalContext after a faces context is built for a new request.
 */
package com.sap.tc.ls.faces.render;

import static com.sap.tc.ls.faces.test.Pages.add;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.tc.ls.faces.context.ExternalContext;
import com.sap.tc.ls.faces.test.LSFTestContext;
import com.sap.ui.faces.component.html.HtmlForm;
import com.sap.ui.faces.component.html.HtmlInputText;

import javax.faces.FactoryFinder;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.context.FacesContextFactory;
import javax.faces.context.ResponseWriter;
import javax.faces.lifecycle.Lifecycle;
import javax.faces.lifecycle.LifecycleFactory;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.junit.Test;

public class PageTest {

  @Test
  public void writerPutsScriptsAndThemeIntoHeadAndWrapsBody() throws Exception {
    final LSFTestContext page = new LSFTestContext();
    final FacesContext context = FacesContext.getCurrentInstance();
    add(add(context.getViewRoot(), new HtmlForm(), "f"), new HtmlInputText(), "in");
    // Only a form and an input were added, yet encodeAll is expected to produce the whole page,
    // head included.
    context.getViewRoot().encodeAll(context);
    final String html = page.getContent();

    final int head = html.indexOf("<head>");
    final int headEnd = html.indexOf("</head>");
    // last starts at the index of head, so the first script must come after it.
    int last = head;
    // Each marker must appear after the one before and before the end of head, so the loop checks
    // presence and order together; for example, INIT_BASE_LIBRARY must follow BASE_LIBRARY.
    for (final String script : new String[] { "DOMAIN_RELAX", "INIT_DOMAIN_RELAX", "BASE_LIBRARY", "INIT_BASE_LIBRARY", "CLASSES" }) {
      final int at = html.indexOf("data-Type=\"" + script + "\"");
      // A missing marker gives indexOf -1, which fails last < at.
      assertTrue(script, last < at && at < headEnd);
      last = at;
    }
    final int css = html.indexOf("rel=\"stylesheet\" href=\"/themes/sap_std/css/ls.css\"");
    // The stylesheet must come after the last script and still be inside head.
    assertTrue(last < css && css < headEnd);

    assertTrue(html.contains("<body tabindex=\"-1\" ti=\"-1\" lang=\"en\" class=\"urBdyStd\">"));
    final int pageDiv = html.indexOf("<div id=\"UCF_P\" ct=\"PAGE\"");
    final int form = html.indexOf("<form id=\"f\"");
    final int system = html.indexOf("data-ls-kind=\"LSFSystem\"");
    final int end = html.indexOf("id=\"UCF_P-asso\"/></div>");
    // The chain of indexes requires the page div, form, system control and closing marker to
    // appear in that order, all before the end of body.
    assertTrue(headEnd < pageDiv && pageDiv < form && form < system && system < end && end < html.indexOf("</body>"));
  }

  @Test
  public void safeTransportEncodingIsOffForAnyUtf8Response() throws Exception {
    final UIViewRoot root = new UIViewRoot();
    root.setViewId("/page");
    // The render kit id is set on the new root, so getRenderKit can resolve a kit for it.
    root.setRenderKitId("HTML_BASIC");
    // a root of its own, so the response's encoding is set before the writer is made, as a page does
    final LSFTestContext page = new LSFTestContext(null, null, root, "text/html", "utf-8", false);
    final FacesContext context = FacesContext.getCurrentInstance();
    final ServletResponse response = (ServletResponse) context.getExternalContext().getResponse();
    // The encoding is spelled in lower case; the expected flag shows that this spelling also turns
    // the flag off.
    response.setCharacterEncoding("utf-8");
    final ResponseWriter writer = context.getRenderKit().createResponseWriter(response.getWriter(), "text/html", "utf-8");
    context.setResponseWriter(writer);
    add(add(root, new HtmlForm(), "f"), new HtmlInputText(), "in");
    // The document start, the end and the html, head and body tags are written by hand around
    // encodeAll, so the root renders only its own content inside the body.
    writer.startDocument();
    writer.write("<html><head></head><body>");
    root.encodeAll(context);
    writer.write("</body></html>");
    writer.endDocument();
    // Closing the writer pushes its output to the response before getContent reads it.
    writer.close();

    final String html = page.getContent();
    assertTrue(html, html.contains("data-UseSafeTransportEncoding=\"false\""));
  }

  @Test
  public void requestValuesReachThePageAsSubmitted() throws Exception {
    new LSFTestContext();
    final javax.faces.context.ExternalContext external = FacesContext.getCurrentInstance().getExternalContext();
    // The wrapper adds one cookie and passes every other call to the original request.
    final HttpServletRequest withCookie = new HttpServletRequestWrapper((HttpServletRequest) external.getRequest()) {
      @Override
      public Cookie[] getCookies() {
        return new Cookie[] { new Cookie("theme", "blue") };
      }
    };
    // the request with the cookie gets a faces context of its own, as each request does
    external.getRequestMap().remove(ExternalContext.class.getName());
    // The old context is released before the factory makes the new one current.
    FacesContext.getCurrentInstance().release();
    final Lifecycle lifecycle = ((LifecycleFactory) FactoryFinder.getFactory(FactoryFinder.LIFECYCLE_FACTORY)).getLifecycle(LifecycleFactory.DEFAULT_LIFECYCLE);
    ((FacesContextFactory) FactoryFinder.getFactory(FactoryFinder.FACES_CONTEXT_FACTORY)).getFacesContext(external.getContext(), withCookie, external.getResponse(), lifecycle);
    // Two values for one parameter name.
    LSFTestContext.putRequestParameterValue("sap-clientdebug", "other:3", "sap:3");
    final ExternalContext request = ExternalContext.getInstance();
    // Both values are expected back, in the order they were put.
    assertArrayEquals(new String[] { "other:3", "sap:3" }, request.getRequestParameters(String.class, "sap-clientdebug", true));
    // The cookie value is expected to be readable by name, like a request parameter.
    assertEquals("blue", request.getRequestParameter(String.class, "theme"));
  }
}
