package oracle.antcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The audit events that a build raises are merged into the report when the build finishes. */
class AuditViolationEventTest {

    @TempDir
    Path dir;

    /** A build file whose target runs the given tasks and then raises an audit event (a duplicate permission). */
    private Path buildFile(String tasksBefore) throws Exception {
        Path policy = dir.resolve("jazn-data.xml");
        String permission = "<permission><class>RegionPermission</class><name>fin.Page1</name><actions>view</actions></permission>";
        Files.writeString(policy, "<jazn-data><jazn-policy><grant><grantee><principals><principal><name>FIN_CLERK_DUTY</name>"
            + "</principal></principals></grantee><permissions>" + permission + permission
            + "</permissions></grant></jazn-policy></jazn-data>");
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='t'><taskdef resource='oracle/antlib.xml'/>"
            + "<target name='t'>" + tasksBefore + "<removeAllDupPermissions file='" + policy + "'/></target></project>");
        return build;
    }

    /**
     * Runs the build as the ant command does, in a class loader of its own, so that the event
     * queue's paths, which are kept for the JVM, start unset as in a new ant process.
     */
    private static void runAnt(Path build, File top) throws Exception {
        List<URL> urls = new ArrayList<URL>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(new File(entry).toURI().toURL());
        }
        ClassLoader caller = Thread.currentThread().getContextClassLoader();
        try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
            Thread.currentThread().setContextClassLoader(loader);
            loader.loadClass(AntRunner.class.getName()).getMethod("run", File.class, String.class, Map.class)
                .invoke(null, build.toFile(), "t", Map.of("buildtools.productRoot", top.getPath()));
        } finally {
            Thread.currentThread().setContextClassLoader(caller);
        }
    }

    @Test
    void aLockLeftByACrashedBuildEndsTheCollectionInsteadOfHangingTheBuild() throws Exception {
        Path build = buildFile("");
        File top = dir.resolve("top").toFile();
        File lock = new File(top, "eventQueue/lock");
        lock.getParentFile().mkdirs();
        lock.createNewFile();
        lock.setLastModified(System.currentTimeMillis() - 60 * 60 * 1000);

        assertTimeoutPreemptively(Duration.ofSeconds(30),
            () -> runAnt(build, top));

        // the event stays queued for a collection that gets the lock
        assertEquals(1, lock.getParentFile().list((folder, name) -> name.endsWith("_auditEvent.xml")).length);
    }

    @Test
    void anEventRaisedAfterTheCollectionTaskIsCollectedAtTheEndOfTheBuild() throws Exception {
        File top = dir.resolve("top").toFile();

        runAnt(buildFile("<eventCollection/>"), top);

        String events = Files.readString(new File(top, "build_metadata/auditEvents.xml").toPath());
        assertTrue(events.contains("duplicate permission: name=fin.Page1"), events);
    }
}
