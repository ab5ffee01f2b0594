package com.oracle.cie.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * Runs an external command with its standard streams connected to the caller's streams.
 */
public class RuntimeExec
{
    /**
     * @param cmd the command and its arguments
     * @param env variables added to this process's environment, or null
     * @param dir the working directory, or null for the current one
     * @param in copied to the command's standard input, or null for none
     * @param out receives the command's standard output, or null to drop it
     * @param err receives the command's standard error, or null to drop it
     * @param wait true to wait until the command and its output are done
     * @return the command's exit code, or 0 when not waiting
     */
    public static int exec(List<String> cmd, Map<String, String> env, File dir, InputStream in,
                           OutputStream out, OutputStream err, boolean wait) throws IOException
    {
        ProcessBuilder builder = new ProcessBuilder(cmd);
        if (env != null)
        {
            builder.environment().putAll(env);
        }
        builder.directory(dir);
        final Process process = builder.start();
        // Output and error are drained on their own threads before any input is written, so a
        // command that fills its output pipe cannot block while its input is still being fed.
        Thread outPump = pump(process.getInputStream(), out, false);
        Thread errPump = pump(process.getErrorStream(), err, false);
        if (in != null)
        {
            // The input pump closes the command's standard input when in ends, so the command sees
            // end of input; in itself is not closed.
            pump(in, process.getOutputStream(), true);
        }
        else
        {
            // With no input, standard input is closed at once, so a command that reads it gets end
            // of file instead of waiting forever.
            process.getOutputStream().close();
        }
        if (!wait)
        {
            return 0;
        }
        try
        {
            int exitCode = process.waitFor();
            // waitFor returns when the process exits, but output may still sit in the pipes;
            // joining the pumps makes sure out and err have all of it.
            outPump.join();
            errPump.join();
            return exitCode;
        }
        catch (InterruptedException e)
        {
            // Keeps the interrupt visible to callers after it is turned into an IOException.
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while waiting for " + cmd, e);
        }
    }

    private static Thread pump(final InputStream from, final OutputStream to, final boolean closeTo)
    {
        Thread t = new Thread("RuntimeExec pump")
        {
            public void run()
            {
                try
                {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = from.read(buf)) != -1)
                    {
                        if (to != null)
                        {
                            to.write(buf, 0, n);
                            to.flush();
                        }
                    }
                    if (closeTo)
                    {
                        to.close();
                    }
                }
                catch (IOException e)
                {
                    // the process ended or the stream was closed
                }
            }
        };
        // Daemon threads, so pumps still running after a call that does not wait cannot keep the
        // JVM alive.
        t.setDaemon(true);
        t.start();
        return t;
    }
}
