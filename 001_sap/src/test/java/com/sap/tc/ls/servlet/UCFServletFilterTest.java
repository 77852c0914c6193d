/*
 * UCFServletFilter is run over a response whose writer is a recording StringWriter, with a chain
 * that probes the wrapped response. The chain checks that getOutputStream throws
 * UnsupportedOperationException and then mixes empty flushes with one real write. Flushes with
 * nothing written, even after printing "", must not reach the underlying writer; two flushes reach
 * it in all, and the first carries "<p>".
 */
package com.sap.tc.ls.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.tc.ls.faces.test.LSFTestContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.junit.Test;

public class UCFServletFilterTest {

  @Test
  public void wrappedResponseFlushesOnlyAfterContentAndHasNoStream() throws Exception {
    final List<String> flushed = new ArrayList<String>();
    // Records the whole body at each flush that reaches this writer.
    final StringWriter body = new StringWriter() {
      @Override
      public void flush() {
        flushed.add(toString());
      }
    };
    new LSFTestContext(null, body, null, "text/html", "UTF-8");
    final ExternalContext external = FacesContext.getCurrentInstance().getExternalContext();
    new UCFServletFilter().doFilter((ServletRequest) external.getRequest(), (ServletResponse) external.getResponse(), new FilterChain() {
      public void doFilter(final ServletRequest request, final ServletResponse response) throws IOException {
        try {
          response.getOutputStream();
          fail();
        } catch (final UnsupportedOperationException e) {
          // only the writer carries content
        }
        // Flushes before any content, including one after printing "", must not reach body.
        response.flushBuffer();
        final PrintWriter writer = response.getWriter();
        writer.flush();
        writer.print("");
        writer.flush();
        writer.print("<p>");
        writer.flush();
        response.flushBuffer();
      }
    });
    assertEquals(2, flushed.size());
    assertEquals("<p>", flushed.get(0));
  }
}
