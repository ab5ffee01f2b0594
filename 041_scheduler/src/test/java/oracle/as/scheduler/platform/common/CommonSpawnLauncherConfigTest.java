/*
 * Copies the spawnAgent class file into a temporary folder whose name has a space. It makes the
 * context class loader see only that folder, then expects getJavaAgentJarPath to return the
 * folder's canonical path: for example, "ess classes" and not its URL form "ess%20classes".
 */
package oracle.as.scheduler.platform.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.as.scheduler.rp.spawned.agent.spawnAgent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The class path that the Java spawn agent is started with. */
class CommonSpawnLauncherConfigTest
{
    @TempDir
    Path m_dir;

    @Test
    void theAgentIsFoundInAFolderWhoseNameHasASpace() throws Exception
    {
        Path classes = m_dir.resolve("ess classes");
        String resource = spawnAgent.class.getName().replace('.', '/') + ".class";
        Files.createDirectories(classes.resolve(resource).getParent());
        try (InputStream in = spawnAgent.class.getClassLoader().getResourceAsStream(resource))
        {
            Files.copy(in, classes.resolve(resource));
        }
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        // With a null parent, the loader sees only the bootstrap classes and this folder, so the
        // agent cannot come from the test's own class path.
        thread.setContextClassLoader(new URLClassLoader(new URL[] { classes.toUri().toURL() }, null));
        try
        {
            assertEquals(classes.toFile().getCanonicalPath(), new CommonSpawnLauncherConfig().getJavaAgentJarPath());
        }
        finally
        {
            // Restores the original loader even when the assertion fails.
            thread.setContextClassLoader(loader);
        }
    }
}
