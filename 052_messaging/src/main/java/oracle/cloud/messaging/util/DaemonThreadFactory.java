package oracle.cloud.messaging.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Makes daemon threads, so that background pollers do not keep the JVM alive.
 */
public class DaemonThreadFactory implements ThreadFactory {
    private final ThreadFactory base = Executors.defaultThreadFactory();

    @Override
    public Thread newThread(Runnable r) {
        Thread t = base.newThread(r);
        // The daemon flag must be set before the thread starts, or Thread throws
        // IllegalThreadStateException.
        t.setDaemon(true);
        return t;
    }
}
