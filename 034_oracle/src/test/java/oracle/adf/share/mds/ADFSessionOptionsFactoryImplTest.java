/*
 * Checks how ADFSessionOptionsFactoryImpl fills in repository session options. With no sandbox
 * name held for the session there is no version context. With the name of an existing sandbox, the
 * options read that sandbox. An unknown name is refused and cleared. The last test checks that
 * copying ADFSessionOptions at the check-only level changes no option. setUp creates a file
 * repository with a sandbox named draft and a framework context that carries the instance and
 * empty ADFSessionOptions.
 */
package oracle.adf.share.mds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;

import oracle.adf.share.ADFContext;
import oracle.adf.share.ADFShareException;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.core.IsolationLevel;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.SessionOptions;
import oracle.mds.internal.sandbox.SandboxVersionContext;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.stores.file.FileMetadataStore;
import oracle.mds.sandbox.Sandbox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The repository session of a request reads the sandbox the session options name. */
class ADFSessionOptionsFactoryImplTest {
  @TempDir
  Path store;

  @BeforeEach
  void setUp() throws Exception {
    MDSInstance inst = MDSInstance.getOrCreateInstance("sessopts-" + store.getFileName(),
        new MDSConfig(null, new PConfig(new FileMetadataStore(store.toString(), null)), null));
    // Creates the sandbox draft over the root namespace, which the first test then selects by
    // name.
    Sandbox.createSandboxWithMetadata(inst, Namespace.create("/"), "draft", "tester", null, null, null);
    ADFContext.initADFContext(null, null, null, null);
    ADFContext.getCurrent().setMDSInstanceAsObject(inst);
    ADFContext.getCurrent().setCurrentADFSessionOptions(new ADFSessionOptions());
  }

  @AfterEach
  void tearDown() {
    ADFContext.resetADFContext(null);
  }

  @Test
  void sessionOfASandboxReadsItsVersions() {
    ADFSessionOptionsFactoryImpl factory = new ADFSessionOptionsFactoryImpl();
    // Before any sandbox name is set, the factory is expected to leave the version context null.
    assertNull(factory.createSessionOptions(MDSUtil.createSessionOptions()).getVersionContext());

    ADFSessionOptionsFactoryImpl.setSandboxNameInSession("draft");
    SessionOptions options = factory.createSessionOptions(MDSUtil.createSessionOptions());

    // The version context is a sandbox version context, and its sandbox usage names draft.
    assertEquals("draft", ((SandboxVersionContext) options.getVersionContext()).getSandboxUsage().getSandboxName());
  }

  @Test
  void unknownSandboxIsRefusedAndForgotten() {
    ADFSessionOptionsFactoryImpl.setSandboxNameInSession("missing");

    // Naming a sandbox that the repository does not have makes createSessionOptions throw
    // ADFShareException.
    assertThrows(ADFShareException.class,
                 () -> new ADFSessionOptionsFactoryImpl().createSessionOptions(MDSUtil.createSessionOptions()));
    // The failure also clears the stored name, so a later call does not hit the same unknown
    // sandbox again.
    assertNull(ADFSessionOptionsFactoryImpl.getSandboxNameFromSession());
  }

  @Test
  void checkOnlyCopyChangesNoOption() {
    ADFSessionOptions from = new ADFSessionOptions();
    // CLEVEL_NO_CHECK is used here only to set up the two option objects with different isolation
    // levels.
    from.setIsolationLevel(IsolationLevel.SNAPSHOT, ADFSessionOptions.CLEVEL_NO_CHECK);
    ADFSessionOptions to = new ADFSessionOptions();
    to.setIsolationLevel(IsolationLevel.READ_COMMITTED, ADFSessionOptions.CLEVEL_NO_CHECK);

    // At CLEVEL_CHECK_ONLY, the target is expected to keep its own READ_COMMITTED rather than take
    // SNAPSHOT from the source.
    to.setValuesFrom(from, ADFSessionOptions.CLEVEL_CHECK_ONLY);

    assertEquals(IsolationLevel.READ_COMMITTED, to.getIsolationLevel());
  }
}
