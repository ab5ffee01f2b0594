package com.oracle.cie.gdr.nio;

import java.io.File;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Turns strings, URIs and files into paths of the file system they belong to.
 */
public class NioHelper
{
    private static final NioHelper INSTANCE = new NioHelper();

    public static NioHelper getInstance()
    {
        return INSTANCE;
    }

    /**
     * @return the path on the default file system that joins the parts
     */
    public Path getPath(String first, String... more)
    {
        // The parts are joined with the default separator, for example ("a", "b") gives a/b on
        // Unix.
        return FileSystems.getDefault().getPath(first, more);
    }

    /**
     * @return the path of a URI of any installed file system (file:, jar:...)
     */
    public Path getPath(URI uri)
    {
        // For a jar: URI, the zip file system must already be open; otherwise Paths.get throws
        // FileSystemNotFoundException.
        return Paths.get(uri);
    }

    public Path getPath(File file)
    {
        return file.toPath();
    }

    /**
     * @return the path as one of the default file system (the archive behind a path inside a
     *         zip file system), so that a file system can be opened over it
     */
    public Path getInternalPath(Path path)
    {
        // This is an identity check against the default file system. Such paths are returned
        // unchanged.
        if (path.getFileSystem() == FileSystems.getDefault())
        {
            return path;
        }
        // This relies on the zip file system's toString giving the archive's path on the default
        // file system.
        return Paths.get(path.getFileSystem().toString());
    }
}
