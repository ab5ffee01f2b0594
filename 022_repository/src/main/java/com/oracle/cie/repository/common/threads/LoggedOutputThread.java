package com.oracle.cie.repository.common.threads;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Output processing thread.  This thread reads from an input stream, logs the output via the specified logger,
 * and then returns back.  This thread is used to process an InputStream after a Process is started.
 */
public class LoggedOutputThread extends Thread {
    
    private InputStream _is;
    private Logger _log;
    private Level _level;
    
    /**
     * Logs each line at INFO through this class's own logger.
     */
    public LoggedOutputThread(InputStream is, String name) {
        this(is, name, null);
    }

    public LoggedOutputThread(InputStream is, String name, Level level) {
        this(is, name, null, level);
    }

    /**
     * A null logger or level falls back to this class's logger and INFO.
     */
    public LoggedOutputThread(InputStream is, String name, Logger log, Level level) {
        super(name);
        _is = is;
        _log = log != null ? log : Logger.getLogger(LoggedOutputThread.class.getName());
        _level = level != null ? level : Level.INFO;
    }
    
    /**
     * Runs the loop of writing output and then returning.
     */
    @Override
    public void run() {
        // Reads until end of stream, so the thread ends when the process closes its output; the
        // stream is not closed here.
        try {
            BufferedReader br = new BufferedReader( new InputStreamReader(_is));
            String input;
            while ((input=br.readLine())!=null) {
                _log.log(_level, input);
            }
        } catch (IOException e) {
            // A read failure stops the loop and is logged at SEVERE instead of being thrown out of
            // the thread.
            _log.log(Level.SEVERE, e.getMessage(), e);
        }
    }
}
