// Stand-in for the application server's management service, so that 012_wli runs here (the management service hands it out).
package weblogic.management.provider;

import javax.management.ObjectName;

import weblogic.management.runtime.DomainRuntimeMBean;

/** The admin server's access to the domain's MBeans. */
public interface DomainAccess {

    /** Registers a product's MBean in the domain's MBean server. */
    void registerCustomBean(ObjectName name, Object bean);

    void unregisterCustomBean(ObjectName name);

    DomainRuntimeMBean getDomainRuntime();
}
