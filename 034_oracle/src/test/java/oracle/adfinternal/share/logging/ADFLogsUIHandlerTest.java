/*
 * Checks that ADFLogsUIHandler turns log records at or above its level into messages of the
 * current faces context. Page is a minimal FacesContext that makes itself the current instance
 * when constructed and keeps only the messages added to it. Every other accessor of Page returns
 * null or does nothing. The test logs through a java.util.logging logger and also publishes one
 * record straight to the handler. It then checks the message count, their order, the severity
 * mapping and the summary text. Each test's page is released afterwards, so the current instance
 * does not outlive it.
 */
package oracle.adfinternal.share.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseStream;
import javax.faces.context.ResponseWriter;
import javax.faces.render.RenderKit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Log records at or above the handler's level become messages of the current page. */
class ADFLogsUIHandlerTest {
  /** The page's faces context: it only keeps the messages added to it. */
  static class Page extends FacesContext {
    /**
     * Messages are kept in the order they were added, and both getMessages overloads ignore the
     * clientId.
     */
    final List<FacesMessage> messages = new ArrayList<>();

    Page() {
      // setCurrentInstance is FacesContext's protected static setter. Calling it here makes
      // FacesContext.getCurrentInstance, on this thread, return this page.
      setCurrentInstance(this);
    }

    public void addMessage(String clientId, FacesMessage message) { messages.add(message); }
    public Iterator<FacesMessage> getMessages() { return messages.iterator(); }
    public Iterator<FacesMessage> getMessages(String clientId) { return messages.iterator(); }
    /**
     * release puts the current instance back to null.
     */
    public void release() { setCurrentInstance(null); }
    public Application getApplication() { return null; }
    public Iterator<String> getClientIdsWithMessages() { return null; }
    public ExternalContext getExternalContext() { return null; }
    public FacesMessage.Severity getMaximumSeverity() { return null; }
    public RenderKit getRenderKit() { return null; }
    public boolean getRenderResponse() { return false; }
    public boolean getResponseComplete() { return false; }
    public ResponseStream getResponseStream() { return null; }
    public void setResponseStream(ResponseStream s) { }
    public ResponseWriter getResponseWriter() { return null; }
    public void setResponseWriter(ResponseWriter w) { }
    public UIViewRoot getViewRoot() { return null; }
    public void setViewRoot(UIViewRoot r) { }
    public void renderResponse() { }
    public void responseComplete() { }
  }

  /**
   * JUnit builds a new test instance per test by default, so each test gets a fresh page installed
   * as current.
   */
  private final Page page = new Page();

  @AfterEach
  void release() {
    page.release();
  }

  @Test
  void recordsBecomePageMessages() {
    ADFLogsUIHandler handler = new ADFLogsUIHandler();
    handler.setFormatter(new ADFUIFormatter());
    handler.setLevel(Level.WARNING);
    Logger logger = Logger.getLogger("oracle.adf.test.ui");
    // This keeps the records away from the parent loggers' handlers, so only this handler sees
    // them.
    logger.setUseParentHandlers(false);
    logger.addHandler(handler);
    try {
      logger.severe("Order 42 could not be saved");
      // The logger passes INFO, but the handler's WARNING level filters it, so it adds no message;
      // the count of two checks this.
      logger.info("below the handler's level");
      LogRecord warn = new LogRecord(Level.WARNING, "Stock is low");
      // Publishing straight to the handler bypasses the logger; WARNING equals the handler's
      // level, so this record counts as the second message.
      handler.publish(warn);
    } finally {
      // Removing the handler in finally keeps it off this shared named logger for later tests,
      // even if logging throws.
      logger.removeHandler(handler);
    }
    assertEquals(2, page.messages.size());
    FacesMessage first = page.messages.get(0);
    // SEVERE maps to SEVERITY_ERROR, and WARNING below maps to SEVERITY_WARN.
    assertSame(FacesMessage.SEVERITY_ERROR, first.getSeverity());
    // With ADFUIFormatter, the summary here equals the raw message text.
    assertEquals("Order 42 could not be saved", first.getSummary());
    assertSame(FacesMessage.SEVERITY_WARN, page.messages.get(1).getSeverity());
  }
}
