package com.oracle.cie.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtils
{
    /**
     * @return the canonical form of the file, or its absolute form where the canonical path can't
     *         be resolved.
     */
    public static File getFile(File file)
    {
        try
        {
            return file.getCanonicalFile();
        }
        catch (IOException e)
        {
            // Absolute form only: ".." and links are left unresolved.
            return file.getAbsoluteFile();
        }
    }

    /**
     * @return true if both files exist and hold the same bytes.
     */
    public static boolean areFilesEqual(File file1, File file2) throws IOException
    {
        // Missing files and directories give false, even when both paths are equally missing.
        if (file1 == null || file2 == null || !file1.isFile() || !file2.isFile())
        {
            return false;
        }
        // Different sizes settle it without reading either file.
        if (file1.length() != file2.length())
        {
            return false;
        }
        // hasDifferentBytes closes both streams.
        return !JarUtils.hasDifferentBytes(new FileInputStream(file1), new FileInputStream(file2));
    }
}
