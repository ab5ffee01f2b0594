package com.oracle.cie.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A thread that copies a stream (a child process's output) to a print stream until it ends.
 */
public class ThreadStreamReader extends Thread
{
    private final InputStream _in;
    private final PrintStream _out;

    /**
     * @param priority the thread's priority; values outside the thread range are left at the default
     */
    public ThreadStreamReader(InputStream in, PrintStream out, int priority)
    {
        _in = in;
        _out = out;
        // Daemon, so a reader blocked on a stream that never ends cannot keep the JVM from
        // exiting.
        setDaemon(true);
        // setPriority throws IllegalArgumentException outside this range, so such values are
        // ignored instead of failing the constructor.
        if (priority >= MIN_PRIORITY && priority <= MAX_PRIORITY)
        {
            setPriority(priority);
        }
    }

    @Override
    public void run()
    {
        byte[] buf = new byte[4096];
        int n;
        try
        {
            while ((n = _in.read(buf)) != -1)
            {
                // With no print stream the input is still read to its end, so the process is not
                // blocked on a full pipe.
                if (_out != null)
                {
                    ((OutputStream) _out).write(buf, 0, n);
                    _out.flush();
                }
            }
        }
        catch (IOException e)
        {
            // the stream was closed: the process ended
        }
    }
}
