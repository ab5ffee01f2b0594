package com.oracle.cie.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Runs a command line (split on white space), waits for it and keeps its output and error lines.
 */
public class Execute
{
    private static final Logger _logger = Logger.getLogger(Execute.class.getName());

    private List<String> _output;
    private List<String> _error;
    private int _exitCode = -1;

    /**
     * @param cmd the command line
     * @param env the whole environment as NAME=value entries, or null for this process's one
     * @return the exit code, or -1 when the command could not be run
     */
    public int exec(String cmd, String[] env)
    {
        _output = new ArrayList<String>();
        _error = new ArrayList<String>();
        _exitCode = -1;
        try
        {
            // Splitting on runs of white space also splits quoted arguments that hold spaces. The
            // trim avoids an empty first word, so " ls  -l" runs ["ls", "-l"].
            final Process p = Runtime.getRuntime().exec(cmd.trim().split("\\s+"), env);
            // Closing the child's input lets a command that reads input see end of stream instead
            // of waiting for it.
            p.getOutputStream().close();
            // Standard error is drained on its own thread while this thread reads standard output,
            // so the child cannot block on a full pipe of either stream.
            Thread errReader = new Thread(() -> readLines(p.getErrorStream(), _error));
            errReader.start();
            readLines(p.getInputStream(), _output);
            _exitCode = p.waitFor();
            // Joined after waitFor, so the error list is complete before the exit code is
            // returned.
            errReader.join();
        }
        catch (IOException e)
        {
            _logger.finer("Cannot run " + cmd + ": " + e);
            _error.add(e.getMessage());
        }
        catch (InterruptedException e)
        {
            // Keeps the interrupt flag for the caller. The result stays -1 unless waitFor had
            // already returned.
            Thread.currentThread().interrupt();
        }
        return _exitCode;
    }

    public List<String> getOutputList()
    {
        return _output;
    }

    public List<String> getErrorList()
    {
        return _error;
    }

    private static void readLines(InputStream in, List<String> lines)
    {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in)))
        {
            String line;
            while ((line = r.readLine()) != null)
            {
                synchronized (lines)
                {
                    lines.add(line);
                }
            }
        }
        catch (IOException e)
        {
            // stream closed
        }
    }
}
