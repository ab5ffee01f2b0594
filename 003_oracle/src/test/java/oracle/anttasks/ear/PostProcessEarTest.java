/*
 * Copies a view from the test resources, adds one built project archive and a one-entry EAR, runs
 * postProcessEar through Ant and inspects the EAR it writes. Both sides are checked. An archive
 * that exists on disk is copied into lib/. One that the workspace refers to but that was never
 * built is left out, and the task still completes.
 */
package oracle.anttasks.ear;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import oracle.antcore.AntRunner;

import org.apache.tools.ant.util.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PostProcessEar adds the archives the workspace's projects build, and their libraries, to lib/ of an EAR. */
class PostProcessEarTest {

    @TempDir
    Path dir;

    @Test
    void builtArchivesOfTheWorkspaceGoIntoLib() throws Exception {
        File view = dir.resolve("view").toFile();
        // The view is copied into the temporary folder so the archive created below stays out of
        // the test resources.
        copy(new File(getClass().getResource("/oracle/anttasks/loop/view").toURI()), view);
        File ws = new File(view, "fusionapps/fin/components/ws");
        // The archive is placed under Common/deploy of the copied workspace. The assertion expects
        // it in lib/ under the same file name, jar_Common.jar.
        File jar = new File(ws, "Common/deploy/jar_Common.jar");
        jar.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new ZipEntry("shop/Cart.class"));
            out.closeEntry();
        }
        File src = dir.resolve("Shop.ear").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(src))) {
            out.putNextEntry(new ZipEntry("META-INF/application.xml"));
            out.write("<application/>".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='t'><taskdef resource='oracle/antlib.xml'/><target name='t'>"
            + "<postProcessEar src='" + src + "' dest='" + dir.resolve("ShopFull.ear") + "' jws='" + new File(ws, "app.jws")
            + "'/></target></project>");

        AntRunner.run(build.toFile(), "t", Map.of());

        try (ZipFile ear = new ZipFile(dir.resolve("ShopFull.ear").toFile())) {
            // The source EAR's own entries must survive alongside the added ones.
            assertNotNull(ear.getEntry("META-INF/application.xml"));
            assertNotNull(ear.getEntry("lib/jar_Common.jar"));
            assertNull(ear.getEntry("lib/ShopWar.war"));   // referenced but never built
        }
    }

    /**
     * Copies recursively: each directory is created before its children, and each file goes
     * through Ant's FileUtils.
     */
    private static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            for (String name : from.list()) {
                copy(new File(from, name), new File(to, name));
            }
        } else {
            FileUtils.getFileUtils().copyFile(from, to);
        }
    }
}
