/*
 * Collects paths in a set and deletes them from a shutdown hook that is registered when the class
 * is first loaded. add throws once the hook has started.
 */
package com.oracle.cie.gdr.nio;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Deletes the paths it is given when the JVM exits, the last added first.
 */
public class NioDeleteOnExitHook
{
    /**
     * The set keeps insertion order without duplicates, so a path added twice keeps its first
     * position. The hook sets it to null, and add checks for that.
     */
    private static Set<Path> _paths = new LinkedHashSet<Path>();

    static
    {
        Runtime.getRuntime().addShutdownHook(new Thread()
        {
            @Override
            public void run()
            {
                runHooks();
            }
        });
    }

    public static synchronized void add(Path path)
    {
        if (_paths == null)
        {
            throw new IllegalStateException("Shutdown in progress");
        }
        _paths.add(path);
    }

    static void runHooks()
    {
        Path[] toDelete;
        // Taking the snapshot and clearing the set under the class lock keeps add from changing it
        // mid-copy, and any later add throws.
        synchronized (NioDeleteOnExitHook.class)
        {
            toDelete = _paths.toArray(new Path[0]);
            _paths = null;
        }
        // Working from the last added path backwards deletes files before the directories added
        // earlier that hold them. deleteIfExists fails on a directory that is not empty.
        for (int i = toDelete.length - 1; i >= 0; i--)
        {
            try
            {
                Files.deleteIfExists(toDelete[i]);
            }
            catch (IOException e)
            {
                // left behind
            }
        }
    }
}
