package com.oracle.cie.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * I/O helpers.
 */
public class IOUtil
{
    /**
     * Makes a backup of a file in its own directory, under a new unique name ending in ".bak".
     *
     * @param file the file to back up
     * @param move true to move the file to the backup, false to copy it
     * @return the backup file
     */
    public static File backupFile(File file, boolean move) throws IOException
    {
        File parent = file.getAbsoluteFile().getParentFile();
        File backup = File.createTempFile(file.getName() + ".", ".bak", parent);
        if (move)
        {
            Files.move(file.toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        else
        {
            Files.copy(file.toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING,
                       StandardCopyOption.COPY_ATTRIBUTES);
        }
        return backup;
    }
}
