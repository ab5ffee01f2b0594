// Stand-in for the application server, so that 041_scheduler runs here.
package weblogic.management.mbeanservers.domainruntime;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/** The domain runtime service of the admin server. */
public interface DomainRuntimeServiceMBean {
    String OBJECT_NAME = "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean";

    DomainMBean getDomainConfiguration();

    ServerRuntimeMBean[] getServerRuntimes();
}
