/* Stand-in for the application server's runtime MBeans, so that 012_wli runs here. */
package weblogic.management.runtime;

/** The running server. */
public interface ServerRuntimeMBean {

    /** @return whether a change waits for a restart of this server */
    boolean isRestartRequired();
}
