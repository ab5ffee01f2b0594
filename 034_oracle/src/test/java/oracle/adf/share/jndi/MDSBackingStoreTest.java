/*
 * Checks a JNDI context whose bindings are kept in META-INF/connections.xml in a file-based
 * metadata repository. setUp writes that file with one reference, opens a repository instance on
 * the temporary directory, and puts a session on it into a fresh framework context. context()
 * builds a new ContextImpl that reads the file through MDSBackingStore. The tests look up, bind,
 * unbind and rename names, then read the file from disk or from a new context, which shows that
 * each change was written through. Another test checks that a context over an in-memory DOM keeps
 * the same Document after a bind.
 */
package oracle.adf.share.jndi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.share.ADFContext;
import oracle.adf.share.mds.MDSTransManager;
import oracle.adf.share.mds.MDSUtil;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/** Connections kept in connections.xml in the repository, looked up and bound through JNDI. */
class MDSBackingStoreTest {
  /** Makes a connection's URL from its reference. */
  public static class UrlFactory implements ObjectFactory {
    /**
     * JNDI calls this for references that name this class as their factory. The result joins the
     * bound name and the content of the url address, such as "connection crm -> " followed by the
     * URL, so a test can tell which reference was resolved.
     */
    public Object getObjectInstance(Object obj, Name name, Context ctx, Hashtable<?, ?> env) {
      return "connection " + name + " -> " + ((Reference) obj).get("url").getContent();
    }
  }

  @TempDir
  Path store;

  @BeforeEach
  void setUp() throws Exception {
    Files.createDirectories(store.resolve("META-INF"));
    // The single reference names UrlFactory as its factory and keeps its URL as a string address
    // of type url. That address is what UrlFactory reads back.
    Files.writeString(store.resolve("META-INF/connections.xml"),
        "<References xmlns=\"http://xmlns.oracle.com/adf/jndi\">"
        + "<Reference name=\"crm\" className=\"java.lang.String\" factoryClassName=\"" + UrlFactory.class.getName() + "\">"
        + "<RefAddresses><StringRefAddr addrType=\"url\"><Contents>http://crm.example/api</Contents></StringRefAddr></RefAddresses>"
        + "</Reference></References>");
    // Naming the instance after the temporary directory gives each test run its own instance name.
    MDSInstance inst = MDSInstance.getOrCreateInstance("jndi-" + store.getFileName(),
        new MDSConfig(null, new PConfig(new FileMetadataStore(store.toString(), null)), null));
    ADFContext.initADFContext(null, null, null, null);
    ADFContext.getCurrent().setMDSSessionAsObject(inst.createSession(MDSUtil.createSessionOptions(), null));
  }

  @AfterEach
  void tearDown() {
    // Resets the repository transaction state shared by these tests, along with the framework
    // context below, so that the next test starts clean.
    MDSTransManager.reset();
    ADFContext.resetADFContext(null);
  }

  /**
   * Each call builds a new context from the file. A lookup through it therefore shows what was
   * stored, not what an earlier context still holds.
   */
  private static ContextImpl context() throws Exception {
    Hashtable<String, Object> env = new Hashtable<>();
    env.put(ContextImpl.BACKING_STORE, MDSBackingStore.class.getName());
    env.put(ContextImpl.BACKING_STORE_URL, "/META-INF/connections.xml");
    return new ContextImpl(env);
  }

  @Test
  void looksUpAndStoresConnections() throws Exception {
    ContextImpl ctx = context();
    assertEquals("connection crm -> http://crm.example/api", ctx.lookup("crm"));

    // This reference names UrlFactory as its factory and has no factory location, like the
    // reference written in setUp.
    Reference erp = new Reference("java.lang.String", UrlFactory.class.getName(), null);
    erp.add(new StringRefAddr("url", "http://erp.example"));
    ctx.bind("erp", erp);
    // The file is read straight from disk after bind, which shows that the new reference and its
    // URL were written out at once.
    String xml = Files.readString(store.resolve("META-INF/connections.xml"));
    assertTrue(xml.contains("name=\"erp\"") && xml.contains("http://erp.example"), xml);

    // A fresh context finds erp, so the stored form can be read back and resolved through
    // UrlFactory.
    assertEquals("connection erp -> http://erp.example", context().lookup("erp"));

    ctx.unbind("crm");
    xml = Files.readString(store.resolve("META-INF/connections.xml"));
    assertTrue(!xml.contains("name=\"crm\"") && xml.contains("name=\"erp\""), xml);
    // After unbind, a fresh context no longer finds crm, which shows the removal was written out
    // too.
    assertThrows(NameNotFoundException.class, () -> context().lookup("crm"));
  }

  @Test
  void renamedConnectionIsStoredUnderItsNewName() throws Exception {
    // The rename is made on one context and checked on others: in the file on disk and through a
    // fresh context, which resolves the old URL under the new name.
    context().rename("crm", "sales");
    String xml = Files.readString(store.resolve("META-INF/connections.xml"));
    assertTrue(xml.contains("name=\"sales\"") && !xml.contains("name=\"crm\""), xml);
    assertEquals("connection sales -> http://crm.example/api", context().lookup("sales"));
  }

  @Test
  void bindKeepsTheDocumentOfAnInMemoryContext() throws Exception {
    // A document holding only an empty References root element serves as the in-memory store.
    Document refs = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    refs.appendChild(refs.createElement("References"));
    Context ctx = AdfInitialContext.createDOMBasedConnectionsContext("conns.xml", refs, false, null);
    ctx.bind("erp", new Reference("java.lang.String"));
    // Looking up the empty name returns the context itself, and assertSame expects its store to
    // still hold the very document passed in, not a copy.
    assertSame(refs, ((ContextImpl) ctx.lookup("")).getBackingStore().readDocument(null));
  }

  @Test
  void unknownAndDuplicateNamesAreRefused() throws Exception {
    ContextImpl ctx = context();
    assertThrows(NameNotFoundException.class, () -> ctx.lookup("billing"));
    // Binding a name that already exists is refused rather than replacing the stored reference.
    assertThrows(NameAlreadyBoundException.class, () -> ctx.bind("crm", new Reference("java.lang.String")));
  }
}
