/* Stand-in for the application server's runtime management access, so that 009_service and 012_wli run here. */
package weblogic.management.provider;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/** What the running server knows about itself and its domain. */
public interface RuntimeAccess {

    DomainMBean getDomain();

    String getServerName();

    boolean isAdminServer();

    /** @return the name of the domain's admin server; this server's own name unless the host says otherwise. */
    default String getAdminServerName() {
        return getServerName();
    }

    /** @return this server's runtime; none unless the host says otherwise. */
    default ServerRuntimeMBean getServerRuntime() {
        return null;
    }
}
