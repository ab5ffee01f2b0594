// Stand-in for the JMX configuration framework, so that 041_scheduler runs here.
package oracle.as.jmx.framework.services;

import java.util.Locale;

import javax.management.MBeanServer;

/** What the framework tells an MBean about the current call: the caller's locale and the server. */
public interface JMXSupport {
    Locale getLocale();

    MBeanServer getMBeanServer();
}
