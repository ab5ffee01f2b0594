package com.oracle.cie.common.util.logging;

import java.io.OutputStream;
import java.util.logging.ConsoleHandler;

/**
 * A console handler that writes to System.out instead of System.err.
 */
public class SystemOutConsoleHandler extends ConsoleHandler
{
    public SystemOutConsoleHandler()
    {
        // The ConsoleHandler constructor already passed System.err, which the override skipped.
        // System.out is therefore the first stream this handler gets.
        setOutputStream(System.out);
    }

    /**
     * Skips the System.err that the ConsoleHandler constructor hands in: replacing it would close
     * System.err.
     */
    @Override
    protected synchronized void setOutputStream(OutputStream out)
    {
        if (out != System.err)
            super.setOutputStream(out);
    }

    /**
     * Flushes instead of closing, so System.out stays open.
     */
    @Override
    public void close()
    {
        flush();
    }
}
