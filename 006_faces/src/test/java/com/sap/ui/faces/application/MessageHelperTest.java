/*
 * Checks how MessageHelper looks up texts by bundle name and key with positional parameters, and
 * how it formats a raw pattern when no bundle is given. It also checks how it logs to
 * java.util.logging with a throwable. Finally it checks how the project stage read from a web
 * application's web.xml decides whether a logged developer message also becomes a FacesMessage.
 * Each test first creates an LSFTestContext, which the later FacesContext.getCurrentInstance and
 * ContextParameter calls rely on.
 */
package com.sap.ui.faces.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.tc.ls.faces.test.LSFTestContext;
import com.sap.ui.faces.component.ContextParameter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MessageHelperTest {

  @Rule
  public TemporaryFolder webApp = new TemporaryFolder();

  /**
   * Logs the id-start developer message at WARNING with parameter 1a and no throwable.
   */
  private static void log() {
    MessageHelper.log(Logger.getLogger(MessageHelperTest.class.getName()), Level.WARNING, "text.base.developermessages",
        MessageHelperTest.class, "ERROR_ID_START", null, "1a");
  }

  @Test
  public void messagesComeFromTheBundlesWithTheirParameters() throws Exception {
    new LSFTestContext();
    assertEquals("The component id 1a does not start with a letter or an underscore.",
        MessageHelper.getMessage("text.base.developermessages", MessageHelperTest.class, "ERROR_ID_START", "1a"));
    // Parameters the text does not use are ignored: f:in and v leave no trace in the required
    // message.
    assertEquals("A value is required.", MessageHelper.getMessage("text.base.usermessages", MessageHelperTest.class, "ERROR_REQUIRED_MESSAGE_ID", "f:in", "v"));
    assertEquals("No component with the control id x was found in view /v.",
        MessageHelper.getMessage("text.renderkit.developermessages", MessageHelperTest.class, "ERROR_COMPONENT_NOT_FOUND", "x", "/v"));
    // No single quote may survive formatting of the framework text.
    assertFalse(MessageHelper.getMessage("text.renderkit.usermessages", MessageHelperTest.class, "ERROR_FRAMEWORK").contains("'"));
    // An unknown key yields a text starting with ?? key and the key, not an exception.
    assertTrue(MessageHelper.getMessage("text.base.developermessages", MessageHelperTest.class, "NO_SUCH_KEY").startsWith("?? key NO_SUCH_KEY"));
  }

  @Test
  public void numberElementsFormatTheParameterValue() throws Exception {
    new LSFTestContext();
    // With a null bundle and class, the key itself is the pattern, so {0,number,integer} formats 3
    // as 3.
    assertEquals("3 items", MessageHelper.getMessage(null, null, "{0,number,integer} items", 3));
  }

  @Test
  public void aThrowableIsLoggedAtTheRequestedLevel() throws Exception {
    new LSFTestContext();
    final List<LogRecord> records = new ArrayList<LogRecord>();
    final Logger logger = Logger.getLogger(MessageHelperTest.class.getName() + ".throwable");
    // Parent handlers are off, so each record reaches only this list.
    logger.setUseParentHandlers(false);
    logger.addHandler(new Handler() {
      public void publish(final LogRecord record) {
        records.add(record);
      }

      public void flush() {
      }

      public void close() {
      }
    });
    final Exception e = new IllegalStateException("broken");
    // The pattern Lost {0} with x gives Lost x, and the exception is attached as the record's
    // thrown value.
    MessageHelper.log(logger, Level.WARNING, null, null, "Lost {0}", e, "x");
    assertEquals(1, records.size());
    assertEquals(Level.WARNING, records.get(0).getLevel());
    assertEquals("Lost x", records.get(0).getMessage());
    assertSame(e, records.get(0).getThrown());
  }

  @Test
  public void projectStageIsReadFromTheWebApplicationAndShowsLogsInDevelopment() throws Exception {
    new LSFTestContext();
    // Without a web.xml the stage is Production, and the logged message adds no Faces message.
    assertEquals(ContextParameter.ProjectStage.Production, ContextParameter.getParameter(ContextParameter.ProjectStage.class));
    log();
    assertFalse(FacesContext.getCurrentInstance().getMessages().hasNext());

    final File webXml = new File(webApp.newFolder("WEB-INF"), "web.xml");
    // A minimal web.xml that sets the ProjectStage context parameter to Development and declares
    // the FacesServlet.
    Files.write(webXml.toPath(), ("<web-app><context-param><param-name>com.sap.ui.faces.application.ProjectStage</param-name>"
        + "<param-value>Development</param-value></context-param><servlet><servlet-name>Faces</servlet-name>"
        + "<servlet-class>javax.faces.webapp.FacesServlet</servlet-class></servlet></web-app>").getBytes(StandardCharsets.UTF_8));
    new LSFTestContext(webApp.getRoot().getPath());
    assertEquals(ContextParameter.ProjectStage.Development, ContextParameter.getParameter(ContextParameter.ProjectStage.class));
    log();
    // In Development the logged text also appears as a Faces message, with error severity even
    // though it was logged at WARNING.
    final FacesMessage message = FacesContext.getCurrentInstance().getMessages().next();
    assertEquals(FacesMessage.SEVERITY_ERROR, message.getSeverity());
    assertEquals("The component id 1a does not start with a letter or an underscore.", message.getSummary());
  }
}
