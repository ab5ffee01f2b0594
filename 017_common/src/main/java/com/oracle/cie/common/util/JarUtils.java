package com.oracle.cie.common.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Helpers for the entries of an archive opened with JarHelper.
 */
public class JarUtils
{
    /** The first bytes of every zip, jar, war or ear archive. */
    private static final byte[] ZIP_MAGIC = {'P', 'K', 3, 4};

    public static boolean contains(JarHelper jarHelper, String entryName)
    {
        return jarHelper.getEntries().contains(entryName);
    }

    public static JarEntry getJarEntry(JarHelper jarHelper, String entryName)
    {
        return jarHelper.getJarEntry(entryName);
    }

    /**
     * @return true if the entry is itself an archive (its content starts like a zip file).
     */
    public static boolean isArchive(JarHelper jarHelper, String entryName) throws IOException
    {
        JarEntry entry = getJarEntry(jarHelper, entryName);
        // A missing entry or a directory counts as "not an archive" rather than as an error.
        if (entry == null || entry.isDirectory())
        {
            return false;
        }
        try (InputStream in = jarHelper.getInputStream(entryName))
        {
            return isArchive(in);
        }
    }

    public static boolean isArchive(File jarFile, String entryName) throws IOException
    {
        // The jar is opened for this one check and closed with its stream.
        try (JarFile jar = new JarFile(jarFile))
        {
            JarEntry entry = jar.getJarEntry(entryName);
            if (entry == null || entry.isDirectory())
            {
                return false;
            }
            try (InputStream in = jar.getInputStream(entry))
            {
                return isArchive(in);
            }
        }
    }

    private static boolean isArchive(InputStream in) throws IOException
    {
        // readNBytes returns fewer bytes for shorter content, so an entry under four bytes
        // compares unequal instead of failing.
        byte[] head = in.readNBytes(ZIP_MAGIC.length);
        return java.util.Arrays.equals(head, ZIP_MAGIC);
    }

    /**
     * Copies an entry into a new temporary file, which keeps the entry's file extension.
     *
     * @return the file, or null if the archive has no such entry
     */
    public static File extractIntoTempFile(JarHelper jarHelper, String entryName) throws IOException
    {
        if (getJarEntry(jarHelper, entryName) == null)
        {
            return null;
        }
        String name = new File(entryName).getName();
        int dot = name.lastIndexOf('.');
        // The suffix is taken from the last dot, e.g. "lib/a.jar" gives ".jar". dot > 0 gives a
        // name like ".profile" no suffix, and createTempFile then uses ".tmp". The caller owns and
        // deletes the file.
        File tmp = File.createTempFile("jarentry", dot > 0 ? name.substring(dot) : null);
        try (InputStream in = jarHelper.getInputStream(entryName); OutputStream out = new FileOutputStream(tmp))
        {
            in.transferTo(out);
        }
        return tmp;
    }

    /**
     * Compares two streams byte by byte; both are closed.
     *
     * @return true if their contents differ.
     */
    public static boolean hasDifferentBytes(InputStream in1, InputStream in2) throws IOException
    {
        // Buffered because the loop reads one byte at a time.
        try (InputStream a = new BufferedInputStream(in1); InputStream b = new BufferedInputStream(in2))
        {
            int c;
            do
            {
                // Both streams advance together. When one ends first, -1 meets a byte and they
                // differ, e.g. "ab" against "abc" at the third read.
                c = a.read();
                if (c != b.read())
                {
                    return true;
                }
            }
            while (c != -1);
            return false;
        }
    }
}
