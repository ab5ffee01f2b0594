/*
 * Checks MdsCommonRepository, which carries out the repository side of a framework sandbox. It
 * branches the repository into a repository sandbox, changes it there, refreshes it, publishes it
 * into the mainline and then destroys it. setUp starts from a mainline with an empty
 * connections.xml on disk and a framework context that holds the repository instance. sandbox()
 * builds a fixed framework sandbox whose branch id is USB_ plus its id, the same name that
 * branchOf and sessionIn use. The tests read the mainline file directly from disk to show what
 * publish and destroy did or did not write.
 */
package oracle.adf.share.sandbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Iterator;

import oracle.adf.share.ADFContext;
import oracle.adf.share.mds.ADFSessionOptions;
import oracle.adf.share.mds.ADFSessionOptionsFactoryImpl;
import oracle.adf.share.mds.MDSUtil;
import oracle.mds.change.MOChange;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.stores.file.FileMetadataStore;
import oracle.mds.sandbox.SandboxNotFoundException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The repository side of a sandbox: the repository is branched into a sandbox, changed there,
 * refreshed from the mainline, published into it, and the sandbox is destroyed.
 */
class MdsCommonRepositoryTest {
  /**
   * This is the repository name of the connections document. It is also its path under the
   * temporary directory, which mainline() reads.
   */
  private static final String DOC = "/META-INF/connections.xml";

  @TempDir
  Path store;

  private MDSInstance instance;
  private FileMetadataStore files;

  @BeforeEach
  void setUp() throws Exception {
    Files.createDirectories(store.resolve("META-INF"));
    // The mainline starts as an empty References root, so any reference name found in it later
    // came from a publish.
    Files.writeString(store.resolve("META-INF/connections.xml"), "<References xmlns=\"http://xmlns.oracle.com/adf/jndi\"/>");
    files = new FileMetadataStore(store.toString(), null);
    // The store is kept in files, so the second test can write to the mainline directly.
    instance = MDSInstance.getOrCreateInstance("sandboxes-" + store.getFileName(), new MDSConfig(null, new PConfig(files), null));
    ADFContext.initADFContext(null, null, null, null);
    ADFContext.getCurrent().setMDSInstanceAsObject(instance);
  }

  /** The framework's record of a sandbox, as the sandbox tables would give it. */
  private static Sandbox sandbox(final String id) {
    // Every state query gives a fixed answer: an active, publishable, branched sandbox with no
    // conflict and no refresh needed. Only the id changes between tests. Branch id, name and
    // listeners are the parts the repository code is expected to use.
    return new Sandbox() {
      public boolean isArchive() { return false; }
      public boolean hasConflict() { return false; }
      public boolean isPrivate() { return false; }
      public boolean isPublishable() { return true; }
      public boolean isRefreshRequired() { return false; }
      public boolean isFeatureEnabled(String featureId) { return false; }
      public boolean isRefreshNeeded() { return false; }
      public boolean isRepositoryBranched(String reposId) { return true; }
      public Date getRepositoryBranchDate(String reposId) { return null; }
      // The branch id must match the USB_ prefix used by branchOf and sessionIn, or they would
      // look for a different repository sandbox.
      public String getRepositoryBranchId(String reposId) { return "USB_" + id; }
      public Date getRepositoryRefreshDate(String reposId) { return null; }
      public MetadataRepositoryBaseline getRepositoryBaseline(String reposId) { return null; }
      public SandboxState getRepositoryState(String reposId) { return SandboxState.ACTIVE; }
      public String getId() { return id; }
      public String getName() { return "sandbox " + id; }
      public String getDescription() { return "test sandbox"; }
      public SandboxState getState() { return SandboxState.ACTIVE; }
      public Date getCreationDate() { return null; }
      public String getCreatedBy() { return null; }
      public Date getUpdateDate() { return null; }
      public String getUpdatedBy() { return null; }
      public Date getRefreshDate() { return null; }
      public String getRefreshedBy() { return null; }
      public oracle.adf.share.sandbox.logging.SandboxLog getOperationLog() { return null; }
      public Date getPublishDate() { return null; }
      public String getPublishedBy() { return null; }
      public SandboxConstraints getConstraints() { return SandboxConstraints.SITE_WORKSPACE; }
      /** Progress goes to the listeners only (the sandbox tables would keep it too). */
      @Override
      public void fireRepositoryChanged(oracle.adf.share.sandbox.event.RepositoryEvent e) {
        // Progress events are passed to each listener in the list kept by the Sandbox base class.
        for (oracle.adf.share.sandbox.event.SandboxListener l : getListeners()) {
          l.repositoryChanged(e);
        }
      }
    };
  }

  /**
   * Looks up the repository sandbox by the branch name over the root namespace. After destroy, the
   * lookup throws SandboxNotFoundException.
   */
  private oracle.mds.sandbox.Sandbox branchOf(Sandbox sandbox) throws Exception {
    return oracle.mds.sandbox.Sandbox.getSandbox(instance, "USB_" + sandbox.getId(), Namespace.create("/"));
  }

  @Test
  void branchIsChangedRefreshedPublishedAndDestroyed() throws Exception {
    MdsCommonRepository repository = new MdsCommonRepository();
    Sandbox sandbox = sandbox("s1");
    // branch is expected to return the branch name, USB_ plus the id, here USB_s1.
    assertEquals("USB_s1", repository.branch(sandbox, (String) null));

    addReference(sessionIn(sandbox), "crm");
    // The change was flushed in the sandbox only, so the mainline file does not have it yet.
    assertFalse(mainline().contains("crm"));
    // refresh brings the sandbox up to date with the mainline before publish.
    repository.refresh(sandbox, null);
    UndoableChanges published = repository.publish(sandbox);

    Iterator<ObjectDiffs> changes = published.iterator();
    // Exactly one changed object is published: the connections document.
    assertEquals(DOC, changes.next().getObjectName());
    assertFalse(changes.hasNext());
    // After publish, the repository sandbox has no changes left to apply.
    assertFalse(branchOf(sandbox).getChangesToApply().hasNext());
    assertTrue(mainline().contains("crm"));

    addReference(sessionIn(sandbox), "erp");
    // Destroying the sandbox drops the change to erp that was never published, and it removes the
    // repository sandbox itself.
    repository.destroy(sandbox);
    assertFalse(mainline().contains("erp"));
    assertThrows(SandboxNotFoundException.class, () -> branchOf(sandbox));
  }

  @Test
  void publishOverAMainlineChangeIsRefused() throws Exception {
    MdsCommonRepository repository = new MdsCommonRepository();
    Sandbox sandbox = sandbox("s2");
    repository.branch(sandbox, (String) null);
    addReference(sessionIn(sandbox), "crm");
    // Writing the document back to the store, even with the same content, is the mainline change
    // that the publish below is expected to refuse.
    files.write(DOC, files.read(DOC));

    assertThrows(SandboxException.class, () -> repository.publish(sandbox));
    // After the refused publish, the sandbox still holds its one change.
    assertEquals(1, countChanges(branchOf(sandbox)));
  }

  /** A session on the repository sandbox of a framework sandbox, as a request in that sandbox opens it. */
  private MDSSession sessionIn(Sandbox sandbox) {
    // Starts from fresh session options, so the sandbox name set next is the only option that
    // differs.
    ADFContext.getCurrent().setCurrentADFSessionOptions(new ADFSessionOptions());
    ADFSessionOptionsFactoryImpl.setSandboxNameInSession("USB_" + sandbox.getId());
    // The factory turns the sandbox name into a version context, so this session reads and writes
    // inside the repository sandbox.
    return instance.createSession(new ADFSessionOptionsFactoryImpl().createSessionOptions(MDSUtil.createSessionOptions()), null);
  }

  /** Adds a connection to connections.xml through the session, and flushes it. */
  private static void addReference(MDSSession session, String name) throws Exception {
    // Gets a changeable copy of the connections document through the session, so the change
    // belongs to whatever sandbox the session is in.
    Document doc = session.getMutableMO(MOReference.create(DOC)).getDocument();
    Element ref = doc.createElementNS("http://xmlns.oracle.com/adf/jndi", "Reference");
    ref.setAttribute("name", name);
    doc.getDocumentElement().appendChild(ref);
    // Flushing writes the change into the session's store. For a sandbox session, the mainline
    // file stays as it was.
    session.flushChanges();
  }

  private String mainline() throws Exception {
    return Files.readString(store.resolve("META-INF/connections.xml"));
  }

  private static int countChanges(oracle.mds.sandbox.Sandbox branch) throws Exception {
    int n = 0;
    // The loop advances the iterator in its update part, so each pass counts one change without
    // reading it.
    for (Iterator<MOChange> it = branch.getChangesToApply(); it.hasNext(); it.next()) {
      n++;
    }
    return n;
  }
}
