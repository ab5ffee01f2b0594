package oracle.stellent.ridc.common.log;

import oracle.stellent.ridc.common.log.adf.AdfTimerImpl;
import oracle.stellent.ridc.common.log.jdk.JDKProvider;
import oracle.stellent.ridc.common.log.log4j.Log4jProvider;
import oracle.stellent.ridc.common.log.simple.SimpleLogProvider;
import oracle.stellent.ridc.common.log.simple.SimpleTimerProvider;

/**
 * Gives the library's logs and timers. The log back end is named by the system property
 * "ridc.log.provider": "jdk" (java.util.logging, the default), "log4j", "simple" (standard
 * output) or the class name of an ILogProvider. Timers use the framework's performance timer
 * when its class is on the class path, and measure themselves otherwise.
 */
public final class LogFactory {
    public static final String PROVIDER_PROPERTY = "ridc.log.provider";

    private static ILogProvider s_provider = null;
    private static TimerProvider s_timerProvider = null;

    private LogFactory() {
    }

    public static ILog getLog(Class<?> clazz) {
        return getLog(clazz.getName());
    }

    public static ILog getLog(String name) {
        return getLogProvider().getLog(name);
    }

    /**
     * The property is read only on first use, so a later change to it has no effect unless
     * setLogProvider(null) clears the provider.
     */
    public static synchronized ILogProvider getLogProvider() {
        if (s_provider == null) {
            s_provider = createLogProvider(System.getProperty(PROVIDER_PROPERTY, "jdk"));
        }
        return s_provider;
    }

    /**
     * Replaces the back end for logs got after this call.
     */
    public static synchronized void setLogProvider(ILogProvider provider) {
        // Logs obtained before this call keep their old back end. Passing null makes the next
        // getLogProvider read the property again.
        s_provider = provider;
    }

    static ILogProvider createLogProvider(String name) {
        if ("jdk".equals(name)) {
            return new JDKProvider();
        } else if ("log4j".equals(name)) {
            return new Log4jProvider();
        } else if ("simple".equals(name)) {
            return new SimpleLogProvider();
        }
        // Any other name is loaded as a class with a no-argument constructor. Any failure becomes
        // an IllegalArgumentException with the cause attached.
        try {
            return (ILogProvider) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception exp) {
            throw new IllegalArgumentException("Unknown log provider " + name, exp);
        }
    }

    public static Timer createTimer(String tname, String name, String desc) {
        // The timer provider is chosen once and kept.
        synchronized (LogFactory.class) {
            if (s_timerProvider == null) {
                s_timerProvider = isClassPresent("oracle.adf.share.perf.Timer")
                        ? AdfTimerImpl::new
                        : new SimpleTimerProvider();
            }
        }
        return s_timerProvider.createTimer(tname, name, desc);
    }

    private static boolean isClassPresent(String className) {
        try {
            return Class.forName(className) != null;
        } catch (Throwable t) {
            return false;
        }
    }
}
