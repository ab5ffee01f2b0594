// Stand-in for the application server, so that 012_wli, 025_difftool and 041_scheduler run here.
package weblogic.management.mbeanservers.domainruntime;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/** The domain runtime service of the admin server. */
public interface DomainRuntimeServiceMBean {
    String OBJECT_NAME = "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean";

    DomainMBean getDomainConfiguration();

    ServerRuntimeMBean[] getServerRuntimes();
}
