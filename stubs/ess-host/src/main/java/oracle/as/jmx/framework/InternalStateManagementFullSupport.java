// Stand-in for the JMX configuration framework, so that 041_scheduler runs here.
package oracle.as.jmx.framework;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicLong;

import javax.management.Notification;

import oracle.as.jmx.framework.services.EventBroadcaster;
import oracle.as.jmx.framework.services.JMXSupport;

/**
 * Runs the start and stop operations of a resource and sends the JSR-77 state notifications
 * (j2ee.state.starting, running, stopping, stopped, failed) around them, with texts from the
 * given bundle keys.
 */
public class InternalStateManagementFullSupport implements InternalStateManagementFull {
    private static final AtomicLong s_sequence = new AtomicLong();

    private final InternalStateManagementFull m_functionality;
    private final EventBroadcaster m_broadcaster;
    private final JMXSupport m_jmxSupport;
    private final Object m_source;
    private final String m_bundleName;
    private final String m_startingKey;
    private final String m_runningKey;
    private final String m_stoppingKey;
    private final String m_stoppedKey;
    private final String m_failedKey;

    public InternalStateManagementFullSupport(InternalStateManagementFull functionality, EventBroadcaster broadcaster,
                                              JMXSupport jmxSupport, Object source, String bundleName,
                                              String startingKey, String runningKey, String stoppingKey,
                                              String stoppedKey, String failedKey) {
        m_functionality = functionality;
        m_broadcaster = broadcaster;
        m_jmxSupport = jmxSupport;
        m_source = source;
        m_bundleName = bundleName;
        m_startingKey = startingKey;
        m_runningKey = runningKey;
        m_stoppingKey = stoppingKey;
        m_stoppedKey = stoppedKey;
        m_failedKey = failedKey;
    }

    @Override
    public void start() throws IllegalStateException {
        run(true, false);
    }

    @Override
    public void startRecursive() throws IllegalStateException {
        run(true, true);
    }

    @Override
    public void stop() throws IllegalStateException {
        run(false, false);
    }

    @Override
    public long getStartTime() {
        return m_functionality.getStartTime();
    }

    @Override
    public int getState() {
        return m_functionality.getState();
    }

    private void run(boolean start, boolean recursive) {
        notify(start ? "j2ee.state.starting" : "j2ee.state.stopping", start ? m_startingKey : m_stoppingKey);
        try {
            if (!start) {
                m_functionality.stop();
            } else if (recursive) {
                m_functionality.startRecursive();
            } else {
                m_functionality.start();
            }
        } catch (RuntimeException e) {
            notify("j2ee.state.failed", m_failedKey);
            throw e;
        }
        notify(start ? "j2ee.state.running" : "j2ee.state.stopped", start ? m_runningKey : m_stoppedKey);
    }

    private void notify(String type, String key) {
        if (m_broadcaster == null) {
            return;
        }
        m_broadcaster.sendNotification(new Notification(type, m_source, s_sequence.incrementAndGet(),
                                                        System.currentTimeMillis(), text(key)));
    }

    private String text(String key) {
        Locale locale = m_jmxSupport == null || m_jmxSupport.getLocale() == null
                        ? Locale.getDefault() : m_jmxSupport.getLocale();
        try {
            return ResourceBundle.getBundle(m_bundleName, locale).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
