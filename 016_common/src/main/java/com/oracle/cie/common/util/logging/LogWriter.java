package com.oracle.cie.common.util.logging;

import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A Writer that logs each line written to it at the given level.
 */
public class LogWriter extends Writer
{
    private final Logger _log;
    private final Level _level;
    private final StringBuilder _line = new StringBuilder();

    public LogWriter(Logger log, Level level)
    {
        _log = log;
        _level = level;
    }

    @Override
    public synchronized void write(char[] cbuf, int off, int len)
    {
        // A '\n' ends a line. A '\r' is dropped, so "\r\n" endings give the same lines as "\n".
        for (int i = off; i < off + len; i++)
        {
            if (cbuf[i] == '\n')
            {
                flush();
            }
            else if (cbuf[i] != '\r')
            {
                _line.append(cbuf[i]);
            }
        }
    }

    @Override
    public synchronized void flush()
    {
        // Empty lines are never logged. Text without a final newline is logged only on flush or
        // close.
        if (_line.length() > 0)
        {
            _log.log(_level, _line.toString());
            _line.setLength(0);
        }
    }

    @Override
    public void close()
    {
        // This relies on flush for locking.
        flush();
    }
}
