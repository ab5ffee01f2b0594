package com.oracle.cie.common.util.logging;

import java.util.logging.ConsoleHandler;

/**
 * A console handler that writes to System.out instead of System.err.
 */
public class SystemOutConsoleHandler extends ConsoleHandler
{
    public SystemOutConsoleHandler()
    {
        setOutputStream(System.out);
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
