/*
 * Builds a throwaway ess.jar whose manifest carries release, build and schema values, puts it on a
 * class loader set as the thread's context loader, runs the version printer with stdout captured,
 * and checks the printed banner for those values. The context loader and System.out are
 * process-wide, so both are restored in a finally block.
 */
package oracle.ess;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The version banner, read from the manifest of a jar named ess.jar. */
class PrintVersionTest
{
    @TempDir
    Path m_dir;

    @Test
    void printsTheVersionOfTheManifest() throws Exception
    {
        Manifest manifest = new Manifest();
        Attributes main = manifest.getMainAttributes();
        main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        main.putValue("Manifest-Name", "oracle.ess.version.properties");
        main.putValue("oracle-ess-ReleaseVersion", "12.2.1.4.0");
        main.putValue("oracle-ess-Build", "b42");
        main.putValue("oracle-ess-BuildTime", "2026-12-12");
        main.putValue("oracle-ess-SchemaVersion", "12.2.1.0.0");
        Path jar = m_dir.resolve("ess.jar");
        // The empty try body is enough: closing the streams writes a jar that holds only the
        // manifest.
        try (OutputStream out = Files.newOutputStream(jar); JarOutputStream j = new JarOutputStream(out, manifest))
        {
        }

        ClassLoader before = Thread.currentThread().getContextClassLoader();
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The new loader delegates to the previous context loader, so classes still resolve while
        // the jar adds its manifest.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, before))
        {
            Thread.currentThread().setContextClassLoader(loader);
            System.setOut(new PrintStream(printed, true));
            PrintVersion.main(new String[0]);
        }
        finally
        {
            System.setOut(stdout);
            Thread.currentThread().setContextClassLoader(before);
        }
        String banner = printed.toString();
        assertTrue(banner.contains("Release Version: 12.2.1.4.0"), banner);
        // The padding after each label is part of the expected text, so a change to the banner's
        // column alignment fails these checks.
        assertTrue(banner.contains("Build:           b42"), banner);
        assertTrue(banner.contains("Schema Version:  12.2.1.0.0"), banner);
    }
}
