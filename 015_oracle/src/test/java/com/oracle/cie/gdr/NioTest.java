/*
 * Exercises the NIO helpers. One test covers NioBridge file operations on string paths. Others
 * cover NioClassLoaderService: finding module jars by prefix, choosing the newest version, caching
 * class loaders by name, locating a class, and extracting a jar nested in another jar. Each test
 * builds its files under a JUnit temporary directory. The last test sets a JVM-wide extraction
 * property and clears it in a finally block.
 */
package com.oracle.cie.gdr;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.cie.gdr.nio.NioBridge;
import com.oracle.cie.gdr.nio.NioClassLoaderService;

import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NioTest
{
    /** File operations of the bridge on string paths. */
    @Test
    void bridgeFileOperations(@TempDir File dir) throws Exception
    {
        NioBridge bridge = new NioBridge();
        // resolve works on string paths. mkdirs must create both a and b and report true.
        String sub = bridge.resolve(dir.getPath(), "a/b");
        assertTrue(bridge.mkdirs(sub));
        String file = bridge.resolve(sub, "f.txt");
        try (OutputStream os = bridge.getOutputStream(file))
        {
            os.write("hello".getBytes());
        }
        assertTrue(bridge.isFile(file));
        // list returns bare entry names, not full paths.
        assertArrayEquals(new String[] {"f.txt"}, bridge.list(sub));

        // The copy folder is never created here, so copyFile must produce the target's parent
        // itself.
        String copy = bridge.resolve(dir.getPath(), "copy/f.txt");
        bridge.copyFile(file, copy);
        assertEquals("hello", Files.readString(Path.of(copy)));
        assertEquals("f.txt", bridge.getFileName(copy));

        assertTrue(bridge.delete(file));
        assertFalse(bridge.exists(file));
    }

    /** Module jars of a directory are found by prefix, the newest version picked, and loaded. */
    @Test
    void moduleJarsAndClassLoaders(@TempDir Path dir) throws Exception
    {
        // Two versions of the same module plus one jar with another prefix. Each jar stores its
        // own file name in marker.txt, so the jar a loader reads from can be identified.
        for (String name : new String[] {"com.example.tool_1.2.0.jar", "com.example.tool_1.10.0.jar", "other_1.0.jar"})
        {
            try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(dir.resolve(name))))
            {
                jar.putNextEntry(new ZipEntry("marker.txt"));
                jar.write(name.getBytes());
            }
        }
        NioClassLoaderService service = NioClassLoaderService.getInstance();
        List<URL> modules = service.getModuleJars(dir, "com.example.tool");
        // other_1.0.jar does not match the com.example.tool prefix, which leaves 2 jars.
        assertEquals(2, modules.size());
        URL latest = service.getLatestJar(modules);
        // Version 1.10.0 must win over 1.2.0. That rules out plain string comparison, under which
        // 1.2.0 sorts after 1.10.0.
        assertTrue(latest.getPath().endsWith("com.example.tool_1.10.0.jar"), latest.toString());

        ClassLoader loader = service.getClassLoader("tools", new URL[] {latest});
        // The same name returns the cached loader. After clearCachedClassLoader, the next call
        // must build a new one.
        assertSame(loader, service.getClassLoader("tools", new URL[] {latest}));
        // Reading marker.txt through the loader shows it really loads from the 1.10.0 jar.
        assertEquals("com.example.tool_1.10.0.jar", new String(loader.getResourceAsStream("marker.txt").readAllBytes()));
        service.clearCachedClassLoader("tools");
        assertNotSame(loader, service.getClassLoader("tools", new URL[] {latest}));

        Path located = service.locateClass(NioTest.class);
        assertTrue(Files.exists(located), located.toString());
        // The located path may be the test-classes folder or the class file itself; both forms
        // pass.
        assertTrue(Arrays.asList("test-classes", "NioTest.class").contains(located.getFileName().toString()), located.toString());
    }

    /** A module jar inside another jar, named as getModuleJars names it, is extracted under the temp folder. */
    @Test
    void nestedModuleJarIsExtracted(@TempDir Path dir) throws Exception
    {
        Path outer = dir.resolve("installer.jar");
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(outer)))
        {
            jar.putNextEntry(new ZipEntry("mod.jar"));
            jar.write("module".getBytes());
        }
        // The extraction folder is read from this property. It is cleared in finally so later
        // tests see no leftover value.
        System.setProperty("SelfExtractionTask.temp.directory", dir.resolve("tmp").toString());
        try
        {
            // A jar URL for the mod.jar entry inside installer.jar, with the double slash after
            // the '!' separator.
            URL nested = new URL("jar:" + outer.toUri().toURL() + "!//mod.jar");
            URL[] urls = ((URLClassLoader) NioClassLoaderService.getInstance().getClassLoader("nested", new URL[] {nested})).getURLs();
            // The loader's first URL must be the extracted file tmp/mod.jar rather than the jar:
            // URL, which shows the entry is copied out before loading.
            assertEquals(dir.resolve("tmp/mod.jar").toUri().toURL(), urls[0]);
        }
        finally
        {
            System.clearProperty("SelfExtractionTask.temp.directory");
        }
    }
}
