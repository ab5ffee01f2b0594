/*
 * Carries out each IoBridge operation with java.io.File on the default file system, most of them
 * as one call on a new File for the path.
 */
package com.oracle.cie.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The IoBridge of the default file system, with java.io.File.
 */
public class IoBridgeImpl implements IoBridge
{
    /**
     * A path with no parent part, such as "a.txt", gives null.
     */
    public String getParent(String path)
    {
        return new File(path).getParent();
    }

    public String getFileName(String path)
    {
        return new File(path).getName();
    }

    public String resolve(String parentDir, String fileName)
    {
        return new File(parentDir, fileName).getPath();
    }

    public boolean exists(String path)
    {
        return new File(path).exists();
    }

    public boolean canWrite(String path)
    {
        return new File(path).canWrite();
    }

    public boolean canRead(String path)
    {
        return new File(path).canRead();
    }

    public String[] list(String path)
    {
        // File.list gives null when the path is not a readable directory; that is mapped to the
        // empty array the interface promises.
        String[] names = new File(path).list();
        return names != null ? names : new String[0];
    }

    public boolean isFile(String path)
    {
        return new File(path).isFile();
    }

    public boolean isDirectory(String path)
    {
        return new File(path).isDirectory();
    }

    public InputStream getInputStream(String path) throws IOException
    {
        return new FileInputStream(path);
    }

    /**
     * Opening truncates an existing file, and it throws when the parent directory is missing.
     */
    public OutputStream getOutputStream(String path) throws IOException
    {
        return new FileOutputStream(path);
    }

    /**
     * The result is false when the directory already exists.
     */
    public boolean mkdirs(String dir)
    {
        return new File(dir).mkdirs();
    }

    public String getCanonicalPath(String path) throws IOException
    {
        return new File(path).getCanonicalPath();
    }

    public void copyFile(String srcPath, String destPath) throws IOException
    {
        File dest = new File(destPath);
        // The result of mkdirs is ignored; a parent that could not be made surfaces as an
        // IOException from Files.copy.
        if (dest.getParentFile() != null)
        {
            dest.getParentFile().mkdirs();
        }
        Files.copy(new File(srcPath).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * A non-empty directory is not deleted and gives false.
     */
    public boolean delete(String path)
    {
        return new File(path).delete();
    }
}
