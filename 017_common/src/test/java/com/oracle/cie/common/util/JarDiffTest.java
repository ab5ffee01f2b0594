/*
 * Builds small jar archives in memory, writes them into a JUnit temporary directory and checks
 * which entry names JarDiff reports between a root archive and a patched one. The jar helper turns
 * name/content pairs into archive bytes. A nested archive is made by decoding those bytes as
 * ISO-8859-1 text, so it passes back through jar unchanged as entry content. The reported
 * collection is copied into a list and compared in order, so the tests expect the names sorted.
 */
package com.oracle.cie.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JarDiffTest
{
    /** Writes an archive of name/content pairs. */
    static byte[] jar(String... nameAndContent) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (JarOutputStream out = new JarOutputStream(bytes))
        {
            // Steps by two because the arguments alternate name and content; an odd count reads
            // past the end at the last name and throws.
            for (int i = 0; i < nameAndContent.length; i += 2)
            {
                out.putNextEntry(new JarEntry(nameAndContent[i]));
                // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, which lets a nested
                // archive held in a String come back as its exact bytes.
                out.write(nameAndContent[i + 1].getBytes("ISO-8859-1"));
            }
        }
        return bytes.toByteArray();
    }

    static File write(File file, byte[] bytes) throws IOException
    {
        try (OutputStream out = new FileOutputStream(file))
        {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Changed, added and removed entries are listed; a changed nested archive counts as changed;
     * a changed class pulls in its inner classes and its .java source, an unchanged entry is left out.
     */
    @Test
    void diffListsChangedEntries(@TempDir File dir) throws Exception
    {
        // The two nested archives differ only in their entry's content, so their bytes differ and
        // lib/inner.jar counts as changed.
        String lib1 = new String(jar("conf.txt", "v1"), "ISO-8859-1");
        String lib2 = new String(jar("conf.txt", "v2"), "ISO-8859-1");
        File root = write(new File(dir, "old.jar"), jar("p/A.class", "a1", "p/A$1.class", "i", "p/A.java", "src",
            "same.txt", "x", "gone.txt", "g", "lib/inner.jar", lib1));
        File patched = write(new File(dir, "new.jar"), jar("p/A.class", "a2", "p/A$1.class", "i", "p/A.java", "src",
            "same.txt", "x", "added.txt", "n", "lib/inner.jar", lib2));

        // The map is keyed by the compared file, and the patched file's value holds the reported
        // names.
        Map<File, Collection<String>> diff = new JarDiff(root).diff(patched);

        // p/A$1.class and p/A.java are byte-identical in both archives and appear only because
        // p/A.class changed; same.txt is unchanged and left out.
        assertEquals(List.of("added.txt", "gone.txt", "lib/inner.jar", "p/A$1.class", "p/A.class", "p/A.java"),
            List.copyOf(diff.get(patched)));
    }

    /** A diff whose only change is a removed entry leaves a later diff's changed nested archive reported as changed. */
    @Test
    void aChangedNestedArchiveAfterADiffOfOnlyRemovals(@TempDir File dir) throws Exception
    {
        String lib1 = new String(jar("conf.txt", "v1"), "ISO-8859-1");
        String lib2 = new String(jar("conf.txt", "v2"), "ISO-8859-1");
        File root = write(new File(dir, "old.jar"), jar("gone.txt", "g", "lib/inner.jar", lib1));
        File removed = write(new File(dir, "removed.jar"), jar("lib/inner.jar", lib1));
        File patched = write(new File(dir, "new.jar"), jar("gone.txt", "g", "lib/inner.jar", lib2));

        // Each comparison uses a fresh JarDiff. Here only gone.txt is reported, since
        // lib/inner.jar is byte-identical to the root's.
        assertEquals(List.of("gone.txt"), List.copyOf(new JarDiff(root).diff(removed).get(removed)));
        assertEquals(List.of("lib/inner.jar"), List.copyOf(new JarDiff(root).diff(patched).get(patched)));
    }
}
