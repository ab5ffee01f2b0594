/* Stand-in for the framework's performance timer, so that 071_ridc runs here. */
package oracle.adf.share.perf;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Measures one span of work and reports it to the logger named after the timer, at the timer's level.
 */
public final class Timer {
    private final Level m_level;
    private final String m_name;
    private final String m_context;
    private final String m_desc;
    private long m_start = -1L;

    private Timer(Level level, String name, String context, String desc) {
        m_level = level;
        m_name = name;
        m_context = context;
        m_desc = desc;
    }

    public static Timer createTimer(Level level, String name, String context, String desc) {
        return new Timer(level, name, context, desc);
    }

    public void start() {
        m_start = System.nanoTime();
    }

    public void stop() {
        if (m_start < 0L) {
            return;
        }
        long elapsed = System.nanoTime() - m_start;
        m_start = -1L;
        Logger logger = Logger.getLogger(m_name.replace('/', '.'));
        if (logger.isLoggable(m_level)) {
            logger.log(m_level, String.format("%s [%s] %s: %.3f ms", m_name, m_context, m_desc, elapsed / 1e6));
        }
    }

    public void cleanup() {
        m_start = -1L;
    }
}
