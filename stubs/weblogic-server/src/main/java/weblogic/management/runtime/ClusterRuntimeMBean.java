/* Stand-in for the application server's runtime MBeans, so that 041_scheduler runs here. */
package weblogic.management.runtime;

import weblogic.health.HealthState;

/** The runtime view of a cluster. */
public interface ClusterRuntimeMBean {
    String getName();

    int getAliveServerCount();

    HealthState getHealthState();
}
