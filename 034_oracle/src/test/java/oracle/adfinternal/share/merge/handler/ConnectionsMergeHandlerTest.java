/*
 * Tests the connections merge handler on three file-backed metadata sessions, for branch point,
 * mainline and sandbox tip, each holding its own connections document. One update-against-update
 * conflict on that document is wrapped in a merge context. The handler is then run through its
 * factory, or for the unreadable case the diff-merge manager singleton is called directly. Each
 * test first initializes the ADF context, then checks the context's conflict lists and the
 * references read back from the tip's mutable document.
 */
package oracle.adfinternal.share.merge.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

import javax.naming.Reference;
import javax.xml.namespace.QName;

import oracle.adf.share.ADFContext;
import oracle.adf.share.jndi.DocumentHelper;
import oracle.adf.share.mds.MDSUtil;
import oracle.mds.change.ChangeType;
import oracle.mds.change.MOPartChange;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.mopart.CustomizationLayer;
import oracle.mds.mopart.MOPart;
import oracle.mds.persistence.stores.file.FileMetadataStore;
import oracle.mds.sandbox.SandboxConflict;
import oracle.mds.sandbox.merge.MOPartConflict;
import oracle.mds.sandbox.merge.MergeContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Merges the connections.xml a sandbox changed with the one the mainline changed since the branch. */
class ConnectionsMergeHandlerTest {
  /**
   * Path of the document under test inside every store; session writes the file at the same
   * relative place under each root, so one MOReference names it in all three sessions.
   */
  private static final String DOC = "/META-INF/connections.xml";

  @TempDir
  Path dir;

  /**
   * Each call gets its own root under the JUnit temp directory. The instance name joins the
   * session name with that directory's name, so the three sessions of a test use separate stores
   * and names from different temp directories do not collide.
   */
  private MDSSession session(String name, String... references) throws Exception {
    Path root = dir.resolve(name);
    Files.createDirectories(root.resolve("META-INF"));
    // References are concatenated in argument order inside one References root; with no arguments
    // the root is empty.
    Files.writeString(root.resolve("META-INF/connections.xml"),
        "<References xmlns=\"http://xmlns.oracle.com/adf/jndi\">" + String.join("", references) + "</References>");
    MDSInstance inst = MDSInstance.getOrCreateInstance("merge-" + name + "-" + dir.getFileName(),
        new MDSConfig(null, new PConfig(new FileMetadataStore(root.toString(), null)), null));
    return inst.createSession(MDSUtil.createSessionOptions(), null);
  }

  /**
   * Builds a reference with one string address of type url; name and url are pasted into the
   * markup unescaped, so they must not contain XML special characters.
   */
  private static String ref(String name, String url) {
    return "<Reference name=\"" + name + "\" className=\"java.lang.String\"><RefAddresses>"
        + "<StringRefAddr addrType=\"url\"><Contents>" + url + "</Contents></StringRefAddr></RefAddresses></Reference>";
  }

  /** The document's References element updated in the mainline part and in the sandbox part. */
  private static SandboxConflict updateConflict(MOReference moRef, MOPart mlPart, MOPart sbPart) {
    // The mainline change goes first and the sandbox change second, both UPDATE, keyed by the
    // References element in the document helper's namespace.
    return new SandboxConflict(moRef, new QName(DocumentHelper.NAMESPACE, "References"),
        Collections.singletonList(new MOPartConflict(new MOPartChange(mlPart, ChangeType.UPDATE),
                                                     new MOPartChange(sbPart, ChangeType.UPDATE))));
  }

  @Test
  void mainlineAdditionIsMergedIntoTheSandboxAndTheConflictResolved() throws Exception {
    ADFContext.initADFContext(null, null, null, null);
    // The branch point holds crm only; mainline adds hr and the sandbox adds erp, so a three-way
    // merge has to keep crm and take both additions.
    MDSSession branchPoint = session("bp", ref("crm", "http://crm/v1"));
    MDSSession mainline = session("ml", ref("crm", "http://crm/v1"), ref("hr", "http://hr/v1"));
    MDSSession tip = session("sb", ref("crm", "http://crm/v1"), ref("erp", "http://erp/v1"));

    MOReference moRef = MOReference.create(DOC);
    // The sandbox part is held in a variable because the resolved list is compared against this
    // object; the mainline part is a second layer built with the same arguments.
    MOPart sbPart = new CustomizationLayer(moRef, null, "site", "global");
    SandboxConflict conflict = updateConflict(moRef, new CustomizationLayer(moRef, null, "site", "global"), sbPart);
    MergeContext context = new MergeContext(mainline, branchPoint, tip, Collections.singletonList(conflict));

    new ConnectionsMergeHandlerFactory().createMergeHandler().merge(context);

    assertTrue(context.getConflicts().isEmpty());
    assertEquals(Collections.singletonList(sbPart), context.getResolvedConflicts());
    // Reading the tip after the merge shows whether the mainline's addition reached the sandbox
    // copy. The sorted keys must be crm, erp and hr, and hr must carry the mainline url.
    Map<String, Reference> merged = DocumentHelper.readReferences(tip.getMutableMO(moRef, null, null).getDocument());
    assertEquals("[crm, erp, hr]", new java.util.TreeSet<>(merged.keySet()).toString());
    assertEquals("http://hr/v1", merged.get("hr").get("url").getContent());
  }

  @Test
  void aBasePartWithConnectionsIsMergedNotTakenAsAStub() throws Exception {
    ADFContext.initADFContext(null, null, null, null);
    MDSSession branchPoint = session("bp", ref("crm", "http://crm/v1"));
    MDSSession mainline = session("ml", ref("crm", "http://crm/v1"), ref("hr", "http://hr/v1"));
    MDSSession tip = session("sb", ref("crm", "http://crm/v1"), ref("erp", "http://erp/v1"));

    MOReference moRef = MOReference.create(DOC);
    // One BASE part serves as both sides, and its references must be merged into the tip just as a
    // customization layer's are.
    MOPart base = new MOPart(moRef, MOPart.MOPartType.BASE, null);
    SandboxConflict conflict = updateConflict(moRef, base, base);
    MergeContext context = new MergeContext(mainline, branchPoint, tip, Collections.singletonList(conflict));

    new ConnectionsMergeHandlerFactory().createMergeHandler().merge(context);

    Map<String, Reference> merged = DocumentHelper.readReferences(tip.getMutableMO(moRef, null, null).getDocument());
    assertEquals("[crm, erp, hr]", new java.util.TreeSet<>(merged.keySet()).toString());
  }

  @Test
  void aMainlineDocumentThatCannotBeReadLeavesTheConflictUnresolved() throws Exception {
    ADFContext.initADFContext(null, null, null, null);
    MDSSession branchPoint = session("bp", ref("crm", "http://crm/v1"));
    MDSSession mainline = session("ml", ref("crm", "http://crm/v1"));
    MDSSession tip = session("sb", ref("crm", "http://crm/v1"), ref("erp", "http://erp/v1"));
    // Overwrites the mainline file with an unclosed tag after its session was built, so the
    // mainline document cannot be parsed when the merge reads it.
    Files.writeString(dir.resolve("ml/META-INF/connections.xml"), "<References");

    MOReference moRef = MOReference.create(DOC);
    SandboxConflict conflict = updateConflict(moRef, new CustomizationLayer(moRef, null, "site", "global"),
                                              new CustomizationLayer(moRef, null, "site", "global"));
    MergeContext context = new MergeContext(mainline, branchPoint, tip, Collections.singletonList(conflict));

    // Calls the manager for this single conflict instead of going through the handler; the test
    // expects no exception to escape and nothing to be resolved.
    ConnectionsDiffMergeManager.getSingleton().mergeDocumentForRefresh(context, conflict);

    assertTrue(context.getResolvedConflicts().isEmpty());
  }
}
