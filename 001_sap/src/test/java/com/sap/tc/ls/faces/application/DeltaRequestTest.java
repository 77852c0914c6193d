/*
 * Checks the request lifecycle and rendering helpers against a live test context. One test expects
 * a delta request to re-render only the components it names. Another expects popup views to be
 * tracked by view id and each view root to keep its own render-response flag. The last expects a
 * script queued with a phase number to come back as a script call for that phase. Each test starts
 * with createView, which makes a fresh context current, because the helpers read the current faces
 * context.
 */
package com.sap.tc.ls.faces.application;

import static com.sap.tc.ls.faces.test.Pages.add;
import static com.sap.tc.ls.faces.test.Pages.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.controls.ILSScriptCall;
import com.sap.tc.ls.api.enumerations.LSScriptCallPhase;
import com.sap.tc.ls.faces.lifecycle.UCFLifecycle;
import com.sap.tc.ls.faces.test.LSFTestContext;
import com.sap.tc.ls.ucf.event.UCFEvent;
import com.sap.ui.faces.component.html.HtmlForm;
import com.sap.ui.faces.component.html.HtmlInputText;
import com.sap.ui.faces.component.html.HtmlOutputText;
import com.sap.ui.faces.render.AJAXUtils;
import com.sap.ui.faces.render.PopupWindowUtils;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.faces.event.ValueChangeListener;
import javax.servlet.ServletResponse;

import org.junit.Test;

public class DeltaRequestTest {

  /**
   * Makes a new test context the current faces context, then asks its view handler for a root with
   * the given id; callers read FacesContext.getCurrentInstance afterwards, so this call must come
   * first.
   */
  private static UIViewRoot createView(final String viewId) throws Exception {
    new LSFTestContext(true);
    final FacesContext context = FacesContext.getCurrentInstance();
    return context.getApplication().getViewHandler().createView(context, viewId);
  }

  @Test
  public void deltaRequestRendersOnlyTheChangedComponents() throws Exception {
    final UIViewRoot view = createView("/page.jsp");
    assertTrue(view instanceof UCFViewRoot);
    final HtmlForm form = add(view, new HtmlForm(), "f");
    final HtmlInputText input = add(form, new HtmlInputText(), "in");
    add(form, new HtmlOutputText(), "out").setValue("old");
    add(form, new HtmlOutputText(), "other").setValue("unchanged");
    // The listener copies the submitted value into f:out during the lifecycle, so "new" appears in
    // the output only if the event ran before rendering.
    input.addValueChangeListener(new ValueChangeListener() {
      public void processValueChange(final ValueChangeEvent event) {
        ((HtmlOutputText) view.findComponent("f:out")).setValue(event.getNewValue());
      }
    });

    final StringWriter out = new StringWriter();
    // A second context wraps the same view and writes into out, so the rendered update can be read
    // back as a string.
    final LSFTestContext page = new LSFTestContext(null, out, view, "text/html", "UTF-8");
    final FacesContext context = FacesContext.getCurrentInstance();
    // The form id and a view state parameter make the request a postback of form f.
    LSFTestContext.putRequestParameterValue("f", "f");
    LSFTestContext.putRequestParameterValue("javax.faces.ViewState", "state");
    // The event names f:in as source with the value "new"; "response" set to "delta" and the delta
    // id f:out ask for a partial response covering f:out only.
    event("InputField.Change", "f:in", "Value", "new", "action", "submit", "response", "delta", "fw.sap-delta-id", "f:out");
    final ServletResponse response = (ServletResponse) context.getExternalContext().getResponse();
    // The writer is set before the lifecycle runs, so rendering goes to the response's writer,
    // which feeds out.
    context.setResponseWriter(context.getRenderKit().createResponseWriter(response.getWriter(), "text/html", "UTF-8"));
    // Runs every phase from RESTORE_VIEW on; the request parameters are the only source of events.
    page.testLifecycle(form, null, PhaseId.RESTORE_VIEW, PhaseId.ANY_PHASE, (UCFEvent[]) null);
    // Flushed so buffered output reaches out before it is read.
    context.getResponseWriter().flush();

    final String update = out.toString();
    assertEquals("text/xml", response.getContentType());
    assertTrue(update, update.startsWith("<div data-ls-kind=\"LSPageUpdate\">"));
    assertTrue(update.contains("data-ControlId=\"f:out\"><div id=\"f:out\" data-ls-kind=\"LSHTMLTextView\""));
    assertTrue(update.contains(">new</div>"));
    assertTrue(update.contains("data-ControlId=\"javax.faces.ViewState\""));
    // The quote after f:in matches only an attribute whose value is exactly f:in.
    assertFalse(update.contains("f:other") || update.contains("f:in\"") || update.contains("<body"));
  }

  @Test
  public void popupViewsOpenCloseAndKeepTheirOwnResponseFlags() throws Exception {
    final UIViewRoot popup = createView("/popup.jsp");
    final FacesContext context = FacesContext.getCurrentInstance();
    final UIViewRoot main = context.getViewRoot();
    assertTrue(PopupWindowUtils.add(popup));
    // Adding the same view id again returns false, so popups are kept without duplicates.
    assertFalse(PopupWindowUtils.add("/popup.jsp"));
    assertEquals(Collections.singletonList("/popup.jsp"), UCFLifecycle.getViewList());

    context.renderResponse();
    assertTrue(context.getRenderResponse());
    context.setViewRoot(popup);
    // The flag set on the main view does not show on the popup root, so the flag is held per view
    // root.
    assertFalse(context.getRenderResponse());
    context.setViewRoot(main);

    assertTrue(PopupWindowUtils.remove(popup));
    assertEquals(0, PopupWindowUtils.size());
    assertEquals(Arrays.asList(), UCFLifecycle.getViewList());
  }

  @Test
  public void aScriptAddedWithAPhaseNumberRunsInThatPhase() throws Exception {
    createView("/page.jsp");
    // The phase is passed as an ordinal; expecting BEFORE_UPDATE shows the number maps back to the
    // matching phase.
    assertTrue(AJAXUtils.add(AJAXUtils.ScriptPhase.beforeUpdate.ordinal(), "go()"));
    // With only the script queued, the update list holds exactly one section, the script call.
    final List<ILSControl<?, ?>> sections = AJAXUtils.getDeltaUpdateList(FacesContext.getCurrentInstance(), null);
    assertEquals(1, sections.size());
    final ILSScriptCall script = (ILSScriptCall) sections.get(0);
    assertEquals("go()", script.getParameter(ILSScriptCall.Parameter.Script));
    assertEquals(LSScriptCallPhase.BEFORE_UPDATE, script.getParameter(ILSScriptCall.Parameter.Phase));
  }
}
