// Stand-in for the application server, so that 012_wli, 025_difftool and 041_scheduler run here.
package weblogic.management.mbeanservers.runtime;

import weblogic.management.runtime.ServerRuntimeMBean;

/** The runtime service of a server. */
public interface RuntimeServiceMBean {
    String OBJECT_NAME = "com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean";

    ServerRuntimeMBean getServerRuntime();
}
