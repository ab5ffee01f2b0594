/*
 * Checks MDSTransManager, which groups flushes of the current repository session. Nested begin and
 * end calls write changes only when the outermost end is reached, and an error recorded before a
 * flush makes that flush fail without writing. setUp puts a session on a file repository into a
 * fresh framework context and registers a Recorder. Recorder writes each flush result it hears
 * into the heard list through a static sink, so a test can assert the exact order and number of
 * results. tearDown resets the manager and the context.
 */
package oracle.adf.share.mds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.share.ADFContext;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/** Repository transactions: nested begin/end flushes write once, at the outermost end. */
class MDSTransManagerTest {
  @TempDir
  Path store;
  private MDSSession session;
  /**
   * Records flush results for the current test. Recorder.sink points at this list from setUp on.
   */
  private final List<String> heard = new ArrayList<>();

  /** Records how flushes end. */
  public static class Recorder implements MDSTransResetListener {
    /**
     * Static, so the registered listener and the test share one list. setUp points it at each new
     * test's list before any flush.
     */
    static List<String> sink;

    public void postFlushException(MDSTransContext context) {
      // The message of the recorded exception goes into the entry, which lets the failure test
      // match the exact text.
      sink.add("failed: " + context.getException().getMessage());
    }

    public void postSuccessfulFlush(MDSTransContext context) {
      sink.add("flushed");
    }

    public Object getClientContext() {
      return null;
    }
  }

  @BeforeEach
  void setUp() throws Exception {
    MDSInstance inst = MDSInstance.getOrCreateInstance("trans-" + store.getFileName(),
        new MDSConfig(null, new PConfig(new FileMetadataStore(store.toString(), null)), null));
    ADFContext.initADFContext(null, null, null, null);
    session = inst.createSession(MDSUtil.createSessionOptions(), null);
    ADFContext.getCurrent().setMDSSessionAsObject(session);
    Recorder.sink = heard;
    MDSTransManager.addListener(new Recorder());
  }

  @AfterEach
  void tearDown() {
    MDSTransManager.reset();
    ADFContext.resetADFContext(null);
  }

  /**
   * Builds a one-element document, with a page element holding the given text, for the session to
   * store.
   */
  private static Document doc(String text) throws Exception {
    Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    d.appendChild(d.createElement("page")).setTextContent(text);
    return d;
  }

  @Test
  void nestedFlushWritesAtTheOutermostEnd() throws Exception {
    MDSTransManager.beginFlushCurrentMDSSess();
    // Two begins leave the nesting depth at two, so the first end below is not the outermost one.
    MDSTransManager.beginFlushCurrentMDSSess();
    session.createMetadataObject("/pages/home.xml", doc("hello"));
    MDSTransManager.endFlushCurrentMDSSess();
    // After the inner end, nothing is on disk yet, even though the session holds the new object.
    assertFalse(Files.exists(store.resolve("pages/home.xml")));
    // Between the inner and outer end, the session is reported as needing a refresh.
    assertTrue(MDSTransManager.isMDSRefreshNeeded(session));
    MDSTransManager.endFlushCurrentMDSSess();
    // The outer end writes the page to the file and leaves the session with no pending changes.
    assertTrue(Files.readString(store.resolve("pages/home.xml")).contains("hello"));
    assertFalse(session.hasChanges());
    // Exactly one flushed entry shows that nesting produced a single write and a single listener
    // call.
    assertEquals(List.of("flushed"), heard);
  }

  @Test
  void recordedErrorFailsTheFlushAndItsListenersHearIt() throws Exception {
    session.createMetadataObject("/pages/bad.xml", doc("x"));
    // Recording the error before flushChanges makes that flush throw the recorded exception
    // itself. Nothing is written, and the listeners hear the failure instead of a success.
    MDSTransManager.setException(new IllegalStateException("validation failed"));
    assertThrows(IllegalStateException.class, () -> MDSTransManager.flushChanges(session));
    assertFalse(Files.exists(store.resolve("pages/bad.xml")));
    assertEquals(List.of("failed: validation failed"), heard);
  }
}
