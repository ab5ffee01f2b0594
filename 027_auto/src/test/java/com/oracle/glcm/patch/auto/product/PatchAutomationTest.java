/*
 * Exercises the product support and patch actions end to end on temporary directories. It covers
 * session validation, applying and rolling back a binary patch, restoring an original home,
 * staging a patch on a remote host rooted in a local folder, and out-of-place patching through a
 * cloned home. Each test starts from the same home and patch laid down in setUp, and asserts on
 * file contents rather than internal state.
 */
package com.oracle.glcm.patch.auto.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.cie.remote.RemoteConnectionHandler;
import com.oracle.glcm.patch.auto.OPatchAutoCommand;
import com.oracle.glcm.patch.auto.OPatchAutoException;
import com.oracle.glcm.patch.auto.OPatchAutoOptions;
import com.oracle.glcm.patch.auto.action.BinaryPatchAction;
import com.oracle.glcm.patch.auto.action.CloneHomePatchAction;
import com.oracle.glcm.patch.auto.action.PatchActionExecutorContainer;
import com.oracle.glcm.patch.auto.action.PatchActionResult;
import com.oracle.glcm.patch.auto.lifecycle.OfflinePhase;
import com.oracle.glcm.patch.auto.session.MutablePatchSession;
import com.oracle.glcm.patch.auto.session.MutablePatchTarget;
import com.oracle.glcm.patch.auto.topology.Home;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PatchAutomationTest {
  /**
   * JUnit gives each test a fresh directory, so homes and backups do not carry over between tests.
   */
  @TempDir
  Path dir;
  File home, patch;
  OPatchAutoOptions options;
  MutablePatchSession session;
  MutablePatchTarget target;

  /**
   * Creates the parent folders first, so callers can write nested paths in one step.
   */
  static void write(File f, String text) throws IOException {
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes("UTF-8"));
  }

  static String read(File f) throws IOException {
    return new String(Files.readAllBytes(f.toPath()), "UTF-8");
  }

  /**
   * The home holds lib/libx.txt with "base" and an empty inventory folder. Patch 2001 names that
   * file in patch.properties and carries the "patched" copy under files/, so every apply or
   * rollback shows up as a change in that one file.
   */
  @BeforeEach
  void setUp() throws Exception {
    home = dir.resolve("home").toFile();
    write(new File(home, "lib/libx.txt"), "base");
    new File(home, "inventory").mkdirs();
    patch = dir.resolve("patches/2001").toFile();
    write(new File(patch, "patch.properties"), "id=2001\ncopy=lib/libx.txt\n");
    write(new File(patch, "files/lib/libx.txt"), "patched");
    options = new OPatchAutoOptions();
    session = new MutablePatchSession(new ProductSupportManager(options,
        Collections.<ProductSupport>singletonList(new DefaultProductSupport())));
    target = new MutablePatchTarget(new Home(home.getPath(), null));
  }

  @Test
  void validatesTheSessionAndGivesThePatchActions() throws Exception {
    DefaultProductSupport dps = new DefaultProductSupport();
    options.getOption("patch.location").setValue(patch.getPath());
    dps.validatePatchSession(session);
    assertEquals(5, dps.getPatchActions(OPatchAutoCommand.apply, options).size());
    assertTrue(dps.getPatchActions(OPatchAutoCommand.apply, options).contains(BinaryPatchAction.class));

    // Choosing the push-image plan must make remote.image.location required once updateOptions
    // runs.
    options.getOption("patch.plan").setValue("push-image");
    dps.updateOptions(options);
    assertTrue(options.getOption("remote.image.location").isRequired());
    assertEquals("Patches all hosts at the same time.", dps.getPatchPlanDescription("parallel"));
  }

  @Test
  void aFolderWithoutAPatchFailsValidation() throws Exception {
    // The folder exists but is empty, so the expected error is about the patch content (70018)
    // rather than a missing path.
    File notAPatch = dir.resolve("empty").toFile();
    notAPatch.mkdirs();
    options.getOption("patch.location").setValue(notAPatch.getPath());
    OPatchAutoException e = assertThrows(OPatchAutoException.class,
        () -> new DefaultProductSupport().validatePatchSession(session));
    assertEquals("OPATCHAUTO-70018: The patch location " + notAPatch.getPath() + " holds no valid patch.", e.getMessage());
  }

  @Test
  void binaryPatchingAppliesAndRollsBack() throws Exception {
    BinaryPatchAction action = new BinaryPatchAction();
    action.setPatchSession(session);
    options.getOption("patch.location").setValue(patch.getPath());
    assertTrue(action.isActionRequired(target));
    PatchActionResult r = action.execute(target);
    assertTrue(r.isSuccess(), String.valueOf(r));
    assertEquals("patched", read(new File(home, "lib/libx.txt")));

    // Applying the same patch a second time is expected to fail with 70007.
    PatchActionResult again = action.execute(target);
    assertFalse(again.isSuccess());
    assertTrue(again.getError().getMessage().startsWith("OPATCHAUTO-70007: Binary patching failed."));

    // Rollback needs the patch id on the session and the rollback option. With both set, the file
    // goes back to "base".
    session.setPatchInfo(null, null, "2001");
    options.getOption("rollback").setValue("true");
    assertTrue(action.execute(target).isSuccess());
    assertEquals("base", read(new File(home, "lib/libx.txt")));
  }

  @Test
  void rollbackToTheOriginalHomeLeavesWhatALinkInTheHomePointsTo() throws Exception {
    File shared = dir.resolve("shared").toFile();
    write(new File(shared, "data.txt"), "keep");
    // Gives the home a link to a folder outside it. Rollback deletes the home but must leave the
    // linked folder's file in place.
    Files.createSymbolicLink(new File(home, "shared").toPath(), shared.toPath());
    File original = dir.resolve("original").toFile();
    write(new File(original, "lib/libx.txt"), "old");
    new DefaultProductSupport().rollbackToOriginalHome(home, original, null);
    assertEquals("old", read(new File(home, "lib/libx.txt")));
    assertEquals("keep", read(new File(shared, "data.txt")));
  }

  @Test
  void binaryPatchingPushesThePatchToARemoteHost() throws Exception {
    BinaryPatchAction action = new BinaryPatchAction();
    action.setPatchSession(session);
    options.getOption("patch.location").setValue(patch.getPath());
    File remoteRoot = dir.resolve("host2").toFile();
    // Targets are staged under /tmp/opatchauto, and the assertions below expect that path to land
    // under remoteRoot. That is why the copied patch is read back from host2/tmp/opatchauto/2001.
    PatchActionExecutorContainer container = new PatchActionExecutorContainer(Collections.singleton(target), "/tmp/opatchauto");
    try (RemoteConnectionHandler handler = new RemoteConnectionHandler("host2", remoteRoot)) {
      action.prepareRemoteActionExecutionHost(handler, container);
    }
    assertEquals("/tmp/opatchauto/2001", container.getPatchActionParameterValue("patch.location"));
    assertEquals("patched", read(new File(remoteRoot, "tmp/opatchauto/2001/files/lib/libx.txt")));
  }

  @Test
  void cloneHomePatchesAClonedHomeAndMovesItBackWithABackup() throws Exception {
    // out.of.place and backup.location make the clone action work on a copy and keep the old home
    // at the backup path.
    options.getOption("out.of.place").setValue("true");
    File backup = dir.resolve("backup").toFile();
    options.getOption("backup.location").setValue(backup.getPath());
    options.getOption("patch.location").setValue(patch.getPath());
    CloneHomePatchAction clone = new CloneHomePatchAction();
    BinaryPatchAction binary = new BinaryPatchAction();
    clone.setPatchSession(session);
    binary.setPatchSession(session);

    // Under the binary_patching goal, the clone action creates the clone and points the target's
    // home at it, so the binary patch changes only the clone.
    session.setCurrentGoal(OfflinePhase.Goal.binary_patching);
    assertTrue(clone.isActionRequired(target));
    PatchActionResult cloned = clone.execute(target);
    assertTrue(cloned.isSuccess(), String.valueOf(cloned));
    clone.postExecute(target, cloned);
    File cloneHome = new File(target.getHomeClone().getLocation());
    assertEquals(cloneHome.getPath(), target.getHome().getLocation());
    assertTrue(binary.execute(target).isSuccess());
    assertEquals("patched", read(new File(cloneHome, "lib/libx.txt")));
    assertEquals("base", read(new File(home, "lib/libx.txt")));

    // Under finalize_binary_patching, the same action moves the clone into the home path and the
    // old home to backup, and the clone folder is gone afterwards.
    session.setCurrentGoal(OfflinePhase.Goal.finalize_binary_patching);
    assertTrue(clone.isActionRequired(target));
    PatchActionResult moved = clone.execute(target);
    assertTrue(moved.isSuccess(), String.valueOf(moved));
    clone.postExecute(target, moved);
    assertEquals("patched", read(new File(home, "lib/libx.txt")));
    assertEquals("base", read(new File(backup, "lib/libx.txt")));
    assertFalse(cloneHome.exists());
  }
}
