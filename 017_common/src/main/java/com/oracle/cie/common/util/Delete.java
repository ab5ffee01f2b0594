package com.oracle.cie.common.util;

import java.io.File;

/**
 * Deletes a file, or a directory with everything below it.
 */
public class Delete
{
    /**
     * @return true when the file or directory no longer exists
     */
    public static boolean delete(File f)
    {
        File[] children = f.isDirectory() && !java.nio.file.Files.isSymbolicLink(f.toPath()) ? f.listFiles() : null;
        if (children != null)
        {
            for (File child : children)
            {
                delete(child);
            }
        }
        return f.delete() || !f.exists();
    }
}
