/* Stand-in for the application server's runtime management access, so that 009_service runs here. */
package weblogic.management.provider;

import weblogic.management.configuration.DomainMBean;

/** What the running server knows about itself and its domain. */
public interface RuntimeAccess {

    DomainMBean getDomain();

    String getServerName();

    boolean isAdminServer();
}
