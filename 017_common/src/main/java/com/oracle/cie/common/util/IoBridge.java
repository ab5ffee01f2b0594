package com.oracle.cie.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file operations of the string substitution, so that they can run on another file system
 * than the default one. Paths are strings of that file system.
 */
public interface IoBridge
{
    public String getParent(String path);

    public String getFileName(String path);

    /**
     * FileLister builds every matched path with this.
     */
    public String resolve(String parentDir, String fileName);

    /**
     * FileLister reports a path only when this returns true.
     */
    public boolean exists(String path);

    public boolean canWrite(String path);

    public boolean canRead(String path);

    /**
     * @return the names of the directory's children, or an empty array.
     */
    public String[] list(String path);

    public boolean isFile(String path);

    /**
     * FileLister lists a directory for a wild card only when this returns true.
     */
    public boolean isDirectory(String path);

    public InputStream getInputStream(String path) throws IOException;

    public OutputStream getOutputStream(String path) throws IOException;

    public boolean mkdirs(String dir);

    public String getCanonicalPath(String path) throws IOException;

    public void copyFile(String srcPath, String destPath) throws IOException;

    public boolean delete(String path);
}
