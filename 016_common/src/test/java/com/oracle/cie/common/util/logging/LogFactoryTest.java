package com.oracle.cie.common.util.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogFactoryTest
{
    /**
     * An old-format logging.xml in a class path folder and the new-format one shipped with the
     * library are merged; the arguments then override the level.
     */
    @Test
    void setupLoggingFromClassPathXml(@TempDir Path dir) throws Exception
    {
        File log = dir.resolve("logs/old.log").toFile();
        // The root is not logging-configuration, so this file is read in the old format.
        Files.writeString(dir.resolve("logging.xml"),
            "<log_config><default_level>INFO</default_level>"
            + "<root_logger><name>devtools.old</name>"
            + "<level_destination><level>WARNING</level><destination>" + log.getPath() + "</destination></level_destination>"
            + "</root_logger></log_config>");
        ClassLoader saved = Thread.currentThread().getContextClassLoader();
        // logging.xml is looked up through the context class loader, so this folder is put in
        // front. The loader is restored in finally.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {dir.toUri().toURL()}, saved));
        try
        {
            // The "fine" argument overrides the INFO default of the file, as the checks below
            // show.
            assertTrue(LogFactory.getFactory().setupLogging(null, "fine", "devtools.args"));
        }
        finally
        {
            Thread.currentThread().setContextClassLoader(saved);
        }
        assertEquals(Level.FINE, LogFactory.getFactory().getRootLevel());
        assertEquals(Level.FINE, Logger.getLogger("com.oracle.cie").getLevel());
        Logger.getLogger("devtools.old").warning("written to the file");
        // INFO is below the WARNING level of this destination, so this line must not reach the
        // file.
        Logger.getLogger("devtools.old").info("below the destination level");
        // Handlers are flushed before the file is read, since their output may be buffered.
        for (java.util.logging.Handler h : Logger.getLogger("devtools.old").getHandlers())
        {
            h.flush();
        }
        String text = Files.readString(log.toPath());
        assertTrue(text.contains("written to the file"), text);
        assertFalse(text.contains("below the destination level"), text);
        // a second setup is refused
        assertFalse(LogFactory.getFactory().setupLogging());
    }

    /** A stdout destination's handler leaves System.err open for the stderr destinations. */
    @Test
    void stdoutHandlerKeepsStderrOpen()
    {
        boolean[] closed = {false};
        PrintStream saved = System.err;
        // This stream records whether it is closed. Building the stdout handler must leave it
        // open.
        System.setErr(new PrintStream(new ByteArrayOutputStream()
        {
            @Override
            public void close()
            {
                closed[0] = true;
            }
        }));
        try
        {
            new SystemOutConsoleHandler();
        }
        finally
        {
            System.setErr(saved);
        }
        assertFalse(closed[0]);
    }

    /** The log file that an earlier run left in a log folder is used again. */
    @Test
    void logFileOfEarlierRunIsReused(@TempDir Path dir) throws Exception
    {
        Files.writeString(dir.resolve("cie.log"), "earlier run\n");
        // The folder path ends with a separator and already holds a cie.log.
        assertNotNull(Destination.createFileDestination(dir + File.separator, null));
    }
}
