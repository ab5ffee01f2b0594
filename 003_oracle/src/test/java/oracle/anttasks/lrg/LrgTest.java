/*
 * Runs the lrg task twice in one target, first defining two lrgs and then reading all known lrgs
 * into the property lrgs. A guid set from outside picks the map file the task uses. Afterwards the
 * test checks the property text, deletes that map file from the per-user folder under /tmp, and
 * checks that the folder is readable by its owner only.
 */
package oracle.anttasks.lrg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Map;

import oracle.antcore.AntRunner;

import org.apache.tools.ant.Project;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The lrg task gathers the lrgs that build files define, and gives them back as a property. */
class LrgTest {

    @TempDir
    Path dir;

    @Test
    void definedLrgsAreKeptInAFolderOfTheUserAlone() throws Exception {
        Path build = Files.createDirectories(dir.resolve("fin")).resolve("build.xml");
        Files.writeString(build, "<project default='t'><taskdef resource='oracle/antlib.xml'/><target name='t'>"
            + "<lrg.lrg define='fin_lrg fin_audit'/><lrg.lrg propertyName='lrgs'/></target></project>");
        // Building the guid from the process id gives each test JVM its own map file.
        String guid = "test" + ProcessHandle.current().pid();

        Project project = AntRunner.run(build.toFile(), "t", Map.of("lrg.guid", guid));

        // The list also holds fin_wctest_lrg, which the build never defines. Every name, the last
        // one included, is followed by a single space.
        assertEquals("fin_lrg fin_wctest_lrg fin_audit ", project.getProperty("lrgs"));
        Path tmpDir = Path.of("/tmp", ".lrgtmp_" + System.getProperty("user.name"));
        // deleteIfExists returns true only when the file was present, so this one call both proves
        // the file was written and cleans it up.
        assertTrue(Files.deleteIfExists(tmpDir.resolve("lrg_" + guid + ".map")), tmpDir.toString());
        // Reading POSIX permissions needs a POSIX file system.
        assertEquals("rwx------", PosixFilePermissions.toString(Files.getPosixFilePermissions(tmpDir)));
    }
}
