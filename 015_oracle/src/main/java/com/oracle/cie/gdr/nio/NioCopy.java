package com.oracle.cie.gdr.nio;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * File copies between paths of any file systems.
 */
public class NioCopy
{
    /**
     * Copies the file over the target, making the target's directory first.
     */
    public static void copyFile(Path src, Path dest) throws IOException
    {
        // A bare file name has no parent. In that case no directory is made and the copy lands
        // relative to the working directory.
        if (dest.getParent() != null)
        {
            Files.createDirectories(dest.getParent());
        }
        // The copy overwrites an existing target and carries over the source's attributes, such as
        // its last-modified time.
        Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
    }
}
