/*
 * Sets one ESS change type on a ChangeEventListener, has change claim files that match its
 * pattern, and checks what the derived-object callback receives. It first gets the claimed file,
 * then through touchAll every matching file under the base folder, and nothing after clear.
 * prepare runs after the type is configured and before the first change call.
 */
package oracle.patchcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.Project;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The change listener claims the changed files of its types and tells the patch build about them. */
class ChangeEventListenerTest {

    @TempDir
    Path dir;

    @Test
    void claimedFilesAreReportedByTypeAndTouchAllFindsEveryFileOfAType() throws Exception {
        Project project = new Project();
        // The base dir is the temporary folder, where touchAll finds the two files under jobs.
        project.setBaseDir(dir.toFile());
        ChangeEventListener listener = new ChangeEventListener();
        listener.setProject(project);
        ChangeEventListener.Change ess = listener.createChange();
        ess.setType("ESS");
        // A regular expression with escaped dots, so only names ending in .ess.xml match.
        ess.setPattern(".*\\.ess\\.xml");
        ess.setFamily("fin");
        ess.setProduct("gl");
        Files.createDirectories(dir.resolve("jobs"));
        Files.writeString(dir.resolve("jobs/Close.ess.xml"), "<job/>");
        Files.writeString(dir.resolve("jobs/Open.ess.xml"), "<job/>");

        listener.prepare();
        // The Java file does not match the pattern, so change returns false and the file is not
        // claimed.
        assertTrue(listener.change(new File("fin/jobs/Close.ess.xml")));
        assertFalse(listener.change(new File("fin/src/Ledger.java")));

        final List<String> seen = new ArrayList<String>();
        ChangeEventListener.DerivedObjectTypeCallback callback = new ChangeEventListener.DerivedObjectTypeCallback() {
            public void callback(String type, File file, String family, String product) {
                seen.add(type + ":" + file.getName() + ":" + family + ":" + product);
            }
        };
        listener.executeDerivedObjectTypeCallback(callback);
        // Only Close is reported, with the type, family and product set above. Open exists on disk
        // but was never passed to change.
        assertEquals(List.of("ESS:Close.ess.xml:fin:gl"), seen);

        seen.clear();
        listener.touchAll("ESS", callback);
        // touchAll reports every matching file under the base folder, here Close and then Open,
        // whether or not it was claimed.
        assertEquals(List.of("ESS:Close.ess.xml:fin:gl", "ESS:Open.ess.xml:fin:gl"), seen);

        // clear drops the claimed files, so the same callback is no longer called.
        listener.clear();
        seen.clear();
        listener.executeDerivedObjectTypeCallback(callback);
        assertTrue(seen.isEmpty());
    }
}
