/* Stand-in for the application server's runtime MBeans, so that 012_wli and 041_scheduler run here. */
package weblogic.management.runtime;

/** The running server. */
public interface ServerRuntimeMBean {

    /** @return whether a change waits for a restart of this server */
    boolean isRestartRequired();

    /** @return the server's name; none unless the host says otherwise. */
    default String getName() {
        return null;
    }

    default boolean isAdminServer() {
        return false;
    }

    default boolean isAdminServerListenPortSecure() {
        return false;
    }

    /** @return the admin server's host; none unless the host says otherwise. */
    default String getAdminServerHost() {
        return null;
    }

    default int getAdminServerListenPort() {
        return 0;
    }

    /** @return the admin server's URL; none unless the host says otherwise. */
    default String getAdministrationURL() {
        return null;
    }

    /** @return the runtime of the server's cluster; none unless the host says otherwise. */
    default ClusterRuntimeMBean getClusterRuntime() {
        return null;
    }

    /** @return the runtime of the application of this name; none unless the host says otherwise. */
    default ApplicationRuntimeMBean lookupApplicationRuntime(String name) {
        return null;
    }
}
