package oracle.deploy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * An output stream that logs each line written to it, at the given level, on a logger; used to
 * catch System.out and System.err.
 */
public class LoggingOutputStream extends ByteArrayOutputStream {

    private final String lineSeparator = System.getProperty("line.separator");
    private final Logger logger;
    private final Level level;

    public LoggingOutputStream(Logger logger, Level level) {
        this.logger = logger;
        this.level = level;
    }

    public void flush() throws IOException {
        String record;
        // Reading and resetting share the lock that ByteArrayOutputStream's writes take, so no
        // write falls between them. A buffer holding nothing or just a line separator logs
        // nothing.
        synchronized (this) {
            super.flush();
            record = this.toString();
            super.reset();
            if (record.length() == 0 || record.equals(lineSeparator)) {
                return;
            }
        }
        // This is logged outside the lock. The explicit empty source keeps the logger from
        // inferring a caller.
        logger.logp(level, "", "", record);
    }
}
