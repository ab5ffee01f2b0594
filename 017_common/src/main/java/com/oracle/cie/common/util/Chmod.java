/*
 * Turns an octal mode string into POSIX permissions and applies them to one path or to a whole
 * directory tree. A bad mode or a file-system failure is logged at FINER and returned as false,
 * never thrown.
 */
package com.oracle.cie.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Set;
import java.util.logging.Logger;
import java.util.stream.Stream;

/**
 * Sets the permission bits of a file, or of a directory tree, from an octal mode such as "0750".
 */
public class Chmod
{
    private static final Logger _logger = Logger.getLogger(Chmod.class.getName());

    /**
     * Index i is bit i of the mode, lowest first. For example, 0750 is 488, binary 111101000,
     * which sets bits 8, 7, 6, 5 and 3: owner rwx and group r-x.
     */
    private static final PosixFilePermission[] BITS =
    { PosixFilePermission.OTHERS_EXECUTE, PosixFilePermission.OTHERS_WRITE, PosixFilePermission.OTHERS_READ,
      PosixFilePermission.GROUP_EXECUTE, PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_READ,
      PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_READ };

    /**
     * @return true when the mode was set on the path (and, when recursive, on everything below it)
     */
    public static boolean chmod(String path, String mode, boolean recursive)
    {
        Set<PosixFilePermission> perms;
        try
        {
            // A leading zero parses; a digit 8 or 9 throws and gives false. Bits above the ninth,
            // as in 4755, are dropped by toPermissions.
            perms = toPermissions(Integer.parseInt(mode, 8));
        }
        catch (NumberFormatException nfe)
        {
            _logger.finer("Invalid mode " + mode);
            return false;
        }
        Path p = new File(path).toPath();
        try
        {
            if (recursive && Files.isDirectory(p))
            {
                // Files.walk yields the directory itself first, then everything below it, and the
                // try closes the stream. A failure part way leaves the entries already changed as
                // they are.
                try (Stream<Path> tree = Files.walk(p))
                {
                    for (Path each : (Iterable<Path>) tree::iterator)
                    {
                        Files.setPosixFilePermissions(each, perms);
                    }
                }
            }
            else
            {
                Files.setPosixFilePermissions(p, perms);
            }
            return true;
        }
        catch (IOException | UnsupportedOperationException e)
        {
            // The UnsupportedOperationException comes from file systems without POSIX file
            // attributes.
            _logger.finer("chmod " + mode + " " + path + " failed: " + e);
            return false;
        }
    }

    private static Set<PosixFilePermission> toPermissions(int mode)
    {
        Set<PosixFilePermission> perms = EnumSet.noneOf(PosixFilePermission.class);
        for (int i = 0; i < BITS.length; i++)
        {
            if ((mode & (1 << i)) != 0)
            {
                perms.add(BITS[i]);
            }
        }
        return perms;
    }
}
