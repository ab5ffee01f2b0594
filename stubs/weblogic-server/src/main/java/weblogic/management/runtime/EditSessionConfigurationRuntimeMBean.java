// Stand-in for the application server's runtime MBeans, so that 012_wli runs here (the management service hands it out).
package weblogic.management.runtime;

/** A named edit session. */
public interface EditSessionConfigurationRuntimeMBean {

    String getName();

    /** @return the name under which the session's edit MBean server is bound */
    String getEditSessionServerJndi();
}
