// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.standalone.jws;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Reads a child process's output stream to its end so that the process cannot block; lines are logged when asked. */
public class InputStreamCleaner implements Runnable {
    private static final Logger LOGGER = Logger.getLogger(InputStreamCleaner.class.getName());

    private final InputStream m_in;
    private final boolean m_log;

    public InputStreamCleaner(InputStream in, boolean log) {
        m_in = in;
        m_log = log;
    }

    public void run() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(m_in))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (m_log) {
                    LOGGER.fine(line);
                }
            }
        } catch (IOException e) {
            LOGGER.log(Level.FINE, "stream closed", e);
        }
    }
}
