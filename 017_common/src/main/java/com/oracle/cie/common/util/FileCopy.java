/*
 * Copies one file onto a target, replacing it, after creating the target's missing parent
 * directories.
 */
package com.oracle.cie.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies one file, replacing the target.
 */
public class FileCopy
{
    public static void copy(File from, File to) throws IOException
    {
        // The absolute form gives a bare name such as "out.txt" the working directory as its
        // parent.
        File parent = to.getAbsoluteFile().getParentFile();
        if (parent != null)
        {
            Files.createDirectories(parent.toPath());
        }
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
