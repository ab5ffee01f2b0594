/*
 * Adapts string file paths to java.nio for the IoBridge interface. Pure path arithmetic (equality,
 * parent, absolute path, file name, resolve) uses Paths.get, while each method that touches the
 * filesystem first turns the string into a Path through NioHelper.getInstance().getPath. Failures
 * surface in two ways: list, mkdirs and delete catch IOException and report an empty array or
 * false, while the stream, reader, writer, canonical-path and copy methods let it propagate.
 */
package com.oracle.cie.gdr.nio;

import com.oracle.cie.common.util.IoBridge;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class NioBridge implements IoBridge
{
    /**
     * Compares the parsed paths lexically without touching the disk, so a relative and an absolute
     * path to the same file differ, as do "a/b" and "a/./b".
     */
    public boolean isEqual(String path1, String path2)
    {
        Path p1 = Paths.get(path1);
        Path p2 = Paths.get(path2);
        return p1.equals(p2);
    }

    public String getParent(String path)
    {
        // Returns null when the path has no parent, such as a bare file name or a root.
        Path parent = Paths.get(path).getParent();
        return parent == null ? null : parent.toString();
    }

    public String getParent(String path, boolean absolute)
    {
        // The absolute flag is never read; the parent is always returned as an absolute path, or
        // null as in getParent(String).
        Path parent = Paths.get(path).getParent();
        return parent == null ? null : parent.toAbsolutePath().toString();
    }

    public String getAbsolutePath(String path)
    {
        return Paths.get(path).toAbsolutePath().toString();
    }

    public String getFileName(String path)
    {
        // The path needs a name element: a root such as "/" has none, so getFileName returns null
        // and toString throws NullPointerException.
        return Paths.get(path).getFileName().toString();
    }

    /**
     * Backslashes become forward slashes and leading slashes are stripped so fileName always lands
     * below parentDir, since an absolute argument to Path.resolve would replace parentDir. For
     * example "lib" and "\\ext\\a.jar" become "ext/a.jar" and then "lib/ext/a.jar" on a
     * forward-slash filesystem.
     */
    public String resolve(String parentDir, String fileName)
    {
        if (fileName != null)
        {
            fileName = fileName.replace('\\', '/');
            while (fileName.startsWith("/"))
                fileName = fileName.substring(1);
        }
        return Paths.get(parentDir).resolve(fileName).toString();
    }

    public boolean exists(String path)
    {
        return Files.exists(NioHelper.getInstance().getPath(path));
    }

    public boolean canWrite(String path)
    {
        return Files.isWritable(NioHelper.getInstance().getPath(path));
    }

    public boolean canRead(String path)
    {
        return Files.isReadable(NioHelper.getInstance().getPath(path));
    }

    public String[] list(String path)
    {
        return list(path, null);
    }

    /**
     * Returns bare entry names in directory-stream order, not sorted. A missing path, a
     * non-directory or any other IOException yields an empty array, which callers cannot tell
     * apart from an empty directory.
     */
    public String[] list(String path, FilenameFilter filter)
    {
        Path p = NioHelper.getInstance().getPath(path);
        // The filter is handed the listed directory, which is the parent of each entry.
        final Path parent = p;

        try (DirectoryStream<Path> stream = Files.newDirectoryStream(p))
        {
            List<String> paths = new ArrayList<>();

            for (Path child : stream)
            {
                // Mirrors File.list(FilenameFilter): the filter sees the directory as a File plus
                // the entry name.
                if (filter != null && !filter.accept(new File(parent.toString()), child.getFileName().toString()))
                    continue;
                paths.add(child.getFileName().toString());
            }

            return paths.toArray(new String[paths.size()]);
        }
        catch (IOException e)
        {
            return new String[0];
        }
    }

    public boolean isFile(String path)
    {
        return Files.isRegularFile(NioHelper.getInstance().getPath(path));
    }

    public boolean isDirectory(String path)
    {
        return Files.isDirectory(NioHelper.getInstance().getPath(path));
    }

    public InputStream getInputStream(String path) throws IOException
    {
        return Files.newInputStream(NioHelper.getInstance().getPath(path));
    }

    public OutputStream getOutputStream(String path) throws IOException{
        // With no open options the file is created if missing and truncated if present.
        return Files.newOutputStream(NioHelper.getInstance().getPath(path));
    }

    public BufferedReader getBufferedReader(String path) throws IOException
    {
        return Files.newBufferedReader(NioHelper.getInstance().getPath(path), Charset.defaultCharset());
    }

    /**
     * An unknown charset name fails in Charset.forName with an unchecked exception, not
     * IOException.
     */
    public BufferedReader getBufferedReader(String path, String charSet) throws IOException
    {
        return Files.newBufferedReader(NioHelper.getInstance().getPath(path), Charset.forName(charSet));
    }

    public BufferedWriter getBufferedWriter(String path) throws IOException
    {
        return Files.newBufferedWriter(NioHelper.getInstance().getPath(path), Charset.defaultCharset());
    }

    public BufferedWriter getBufferedWriter(String path, String charSet) throws IOException
    {
        return Files.newBufferedWriter(NioHelper.getInstance().getPath(path), Charset.forName(charSet));
    }

    /**
     * createDirectories also succeeds when the directory already exists; false comes from an
     * IOException such as a regular file occupying part of the path.
     */
    public boolean mkdirs(String dir)
    {
        try
        {
            Files.createDirectories(NioHelper.getInstance().getPath(dir));
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * toRealPath resolves symbolic links and throws IOException when the file does not exist.
     */
    public String getCanonicalPath(String path) throws IOException
    {
        return NioHelper.getInstance().getPath(path).toRealPath().toString();
    }

    public void copyFile(String srcPath, String destPath) throws IOException
    {
        NioCopy.copyFile(NioHelper.getInstance().getPath(srcPath), NioHelper.getInstance().getPath(destPath));
    }

    /**
     * Files.delete throws for a missing file or a non-empty directory, both reported as false.
     */
    public boolean delete(String path)
    {
        try
        {
            Files.delete(NioHelper.getInstance().getPath(path));
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

}
