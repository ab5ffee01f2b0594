/*
 * Checks JarHelper's merge and extract paths on archives built in a temporary directory. Two small
 * jars made with JarDiffTest's helpers are merged and the result is extracted, and a
 * gzip-compressed tar written with the compression library is extracted as well. Each test reads
 * the extracted files back and compares their text.
 */
package com.oracle.cie.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JarHelperTest
{
    /** Merging keeps the base's entries, adds the other's, takes the other's on a clash, and the result extracts. */
    @Test
    void mergeAndExtract(@TempDir File dir) throws Exception
    {
        File base = JarDiffTest.write(new File(dir, "base.jar"), JarDiffTest.jar("a.txt", "A", "shared.txt", "base"));
        File other = JarDiffTest.write(new File(dir, "other.jar"), JarDiffTest.jar("b.txt", "B", "shared.txt", "other"));
        // The out directory does not exist beforehand, so the test also expects the merge to
        // create it.
        File merged = new File(dir, "out/merged.jar");

        JarHelper helper = new JarHelper(base, JarHelper.MERGE);
        helper.merge(other, merged);
        helper.close();

        JarHelper result = new JarHelper(merged);
        result.extract(new File(dir, "x"));
        result.close();
        assertEquals("A", Files.readString(new File(dir, "x/a.txt").toPath()));
        assertEquals("B", Files.readString(new File(dir, "x/b.txt").toPath()));
        assertEquals("other", Files.readString(new File(dir, "x/shared.txt").toPath()));
    }

    /** A compressed tar is read through the compression library loaded by name. */
    @Test
    void extractTarGz(@TempDir File dir) throws Exception
    {
        File tgz = new File(dir, "files.tar.gz");
        // Try-with-resources closes the tar stream, which finishes the archive and writes the gzip
        // trailer before JarHelper reads the file.
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(new GZIPOutputStream(new FileOutputStream(tgz))))
        {
            TarArchiveEntry entry = new TarArchiveEntry("docs/readme.txt");
            // The entry size must be set before writing: 5 is the length of "hello", and the tar
            // stream throws if the bytes written don't match it.
            entry.setSize(5);
            out.putArchiveEntry(entry);
            out.write("hello".getBytes());
            out.closeArchiveEntry();
        }
        JarHelper helper = new JarHelper(tgz);
        helper.extract(new File(dir, "x"));
        helper.close();
        assertEquals("hello", Files.readString(new File(dir, "x/docs/readme.txt").toPath()));
    }
}
