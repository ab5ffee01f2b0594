/*
 * Drives the SDK end to end against a home built in a JUnit temporary directory, with a central
 * inventory and a pointer file naming it. Tests run in @Order sequence on one static target, each
 * seeing what the previous left: 1001 applied in setup, 1002 applied in step 3 and rolled back in
 * step 4. Run alone or reordered, a test sees different state.
 */
package oracle.opatch.opatchsdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import oracle.opatch.OneOffEntry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SDK on a home made here: one target per JVM (the SDK allows no second one), so the steps
 * run in order on the same home.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OPatchTargetTest {
    @TempDir
    static Path dir;
    static File home;
    static String invPtr;
    static OPatchTarget target;

    /**
     * Creates missing parent directories first, so callers may name nested paths such as
     * lib/libx.txt.
     */
    static void write(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    /** A patch location: patch.properties and its payload under files/. */
    static File patch(String id, String version, String... files) throws IOException {
        File loc = dir.resolve("patches").resolve(id).toFile();
        // Example: id 1002, version 12.2, files lib/libx.txt and bin/tool.sh give
        // copy=lib/libx.txt,bin/tool.sh plus one version line per file.
        StringBuilder p = new StringBuilder("id=" + id + "\ntype=snowball\ncopy=" + String.join(",", files) + "\n");
        for (String f : files) {
            p.append("version.").append(f).append('=').append(version).append('\n');
            // The payload names its file and patch, so later reads tell which patch wrote the
            // home's copy.
            write(new File(loc, "files/" + f), f + " from patch " + id);
        }
        write(new File(loc, "patch.properties"), p.toString());
        return loc;
    }

    @BeforeAll
    static void makeHome() throws Exception {
        // The home must exist before getInstance, which rejects a non-directory home and a pointer
        // that is not a file.
        home = dir.resolve("home").toFile();
        new File(home, "inventory/oneoffs").mkdirs();
        write(new File(home, "lib/libx.txt"), "base");
        File central = dir.resolve("oraInventory").toFile();
        central.mkdirs();
        invPtr = dir.resolve("oraInst.loc").toString();
        write(new File(invPtr), "inventory_loc=" + central.getPath().replace('\\', '/') + "\n");
        target = new OPatchTarget(OPatchContext.getInstance(home.getPath(), invPtr));
        // one patch is installed before the tests look at the home
        target.NApply(new OPatchPatch[] {OPatchPatch.getPatch(patch("1001", "12.1", "lib/libx.txt").getPath())});
    }

    @Test
    @Order(1)
    void queriesInstalledPatchesFileVersionsAndChecksums() throws Exception {
        OPatchPatch[] onLib = target.getInstalledPatches("lib/libx.txt");
        assertEquals(1, onLib.length);
        assertEquals("1001", onLib[0].getPatchId());
        assertTrue(target.isPatchApplied(onLib[0]));
        // Filtering the same file by 1002, not installed yet, finds nothing.
        assertEquals(0, target.getInstalledPatches("lib/libx.txt", "1002").length);

        HashMap<String, String> versions = new HashMap<String, String>();
        // Keys name the files to look up; values are filled in place, and a file no patch copied
        // keeps its empty value.
        versions.put("lib/libx.txt", "");
        versions.put("lib/other.txt", "");
        target.getFileVersions(versions);
        assertEquals("12.1", versions.get("lib/libx.txt"));
        assertEquals("", versions.get("lib/other.txt"));

        // Both flag values and the static path form agree; a missing file yields
        // UNDEFINED_CHECKSUM instead of throwing.
        String onDisk = target.getChecksum("lib/libx.txt", false);
        assertEquals(onDisk, target.getChecksum("lib/libx.txt", true));
        assertEquals(onDisk, OPatchTarget.getChecksum(new File(home, "lib/libx.txt").getPath()));
        assertEquals(OPatchTarget.UNDEFINED_CHECKSUM, target.getChecksum("lib/none.txt", false));
    }

    @Test
    @Order(2)
    void comparesFileVersionsAndRejectsBadOnes() throws Exception {
        // 12.1 sorts before 12.3, equal strings give 0, and a three-part version is rejected.
        assertTrue(OPatchTarget.compareFileVersions("12.1", "12.3") < 0);
        assertEquals(0, OPatchTarget.compareFileVersions("12.10", "12.10"));
        OPatchException e = assertThrows(OPatchException.class, () -> OPatchTarget.compareFileVersions("1.2.3", "1.2"));
        assertEquals("Invalid version 1.2.3", e.getMessage());
    }

    @Test
    @Order(3)
    void napplyReportAndNapplyPatchTheHome() throws Exception {
        // 1002 replaces lib/libx.txt and adds bin/tool.sh, which the home does not yet have.
        OPatchPatch p = OPatchPatch.getPatch(patch("1002", "12.2", "lib/libx.txt", "bin/tool.sh").getPath());
        // Re-reads 1001's patch location, giving the report a patch identical to the installed
        // one.
        OPatchPatch again = OPatchPatch.getPatch(new File(dir.toFile(), "patches/1001").getPath());
        IAnalysisReport report = target.NApplyReport(new OPatchPatch[] {p, again}, new OPatchNApplyOptions());
        // Only 1002 survives analysis; 1001 is listed among the failed patches under the
        // identical-patch check.
        assertEquals(1, report.getNApplyPatches().size());
        assertEquals("1002", report.getNApplyPatches().get(0).getPatchId());
        OPatchAnalysisReport r = (OPatchAnalysisReport) report;
        assertTrue(r.getFailedPatches().get(again).containsKey(OPatchPatchPrereq.CHECK_FOR_IDENTICAL_PATCHES_IN_ORACLE_HOME));
        // Building the report leaves the home untouched: the file still holds 1001's content.
        assertEquals("lib/libx.txt from patch 1001", read(new File(home, "lib/libx.txt")));

        target.NApply(report);
        assertEquals("lib/libx.txt from patch 1002", read(new File(home, "lib/libx.txt")));
        assertTrue(new File(home, "bin/tool.sh").isFile());
        HashMap<String, String> versions = new HashMap<String, String>();
        versions.put("lib/libx.txt", "");
        target.getFileVersions(versions);
        assertEquals("12.2", versions.get("lib/libx.txt"));
        assertEquals("1002", target.getInstalledPatches("lib/libx.txt")[0].getPatchId());
    }

    @Test
    @Order(4)
    void nrollbackPutsTheFilesBack() throws Exception {
        // Looked up from the inventory, so the object carries this home rather than a patch
        // location.
        OPatchPatch installed = target.getContext().getInstalledActivePatch("1002");
        IAnalysisReport report = target.NRollbackReport(new OPatchPatch[] {installed});
        assertEquals(1, report.getNRollbackPatches().size());
        target.NRollback(report);
        // Rollback brings back 1001's content and deletes bin/tool.sh, which 1002 added.
        assertEquals("lib/libx.txt from patch 1001", read(new File(home, "lib/libx.txt")));
        assertFalse(new File(home, "bin/tool.sh").exists());
        assertFalse(target.isPatchApplied(installed));
    }

    @Test
    @Order(5)
    void aPatchThatIsNotInstalledGetsTheSdkError() {
        // An id absent from the inventory throws rather than returning null; the message quotes
        // the id.
        OPatchException e = assertThrows(OPatchException.class, () -> target.getContext().getInstalledActivePatch("4711"));
        assertTrue(e.getMessage().contains("\"4711\" is not installed"));
    }

    @Test
    @Order(6)
    void napplyOfAnInstalledPatchFails() throws Exception {
        // After step 4 only 1001 is installed, so applying it directly, without a report, throws.
        OPatchPatch again = OPatchPatch.getPatch(new File(dir.toFile(), "patches/1001").getPath());
        OPatchException e = assertThrows(OPatchException.class, () -> target.NApply(new OPatchPatch[] {again}));
        assertTrue(e.getMessage().contains("already installed"));
    }

    @Test
    @Order(7)
    void homeCollectionHelperListsTheInventory() throws Exception {
        HomeCollectionHelper.loadInventory(home.getPath(), invPtr);
        OneOffEntry[] all = HomeCollectionHelper.getInstalledPatches();
        assertEquals(1, all.length);
        assertEquals("1001", all[0].getPatchID());
        assertEquals("1001", HomeCollectionHelper.getInstalledActivePatches()[0].getPatchID());
    }

    @Test
    @Order(8)
    void applyPrereqsGiveStatusPerCheckAndPerPatch() throws Throwable {
        // 1003 touches a new file, lib/liby.txt, so it overlaps nothing installed.
        OPatchPatch fresh = OPatchPatch.getPatch(patch("1003", "12.3", "lib/liby.txt").getPath());
        OPatchPatch again = OPatchPatch.getPatch(new File(dir.toFile(), "patches/1001").getPath());
        OPatchNApplyOptions options = new OPatchNApplyOptions();
        options.setContinueOnPrereqFailure(true);
        OPatchAnalysisReport r = (OPatchAnalysisReport) target.NApplyReportForAllPrereqs(new OPatchPatch[] {fresh, again}, options);
        // Results are kept per check and per patch: space passes, while the identical-patch check
        // fails because of 1001 alone.
        assertEquals(OPatchTarget.PASSED, r.getPrereqResults().get(OPatchPatchPrereq.CHECK_SYSTEM_SPACE).getStatusCode());
        assertEquals(OPatchTarget.FAILED,
                r.getPrereqResults().get(OPatchPatchPrereq.CHECK_FOR_IDENTICAL_PATCHES_IN_ORACLE_HOME).getStatusCode());
        assertTrue(r.getFailedPatches().containsKey(again));
        assertFalse(r.getFailedPatches().containsKey(fresh));
    }
}
