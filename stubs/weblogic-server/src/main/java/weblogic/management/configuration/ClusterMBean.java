/* Stand-in for the application server's domain configuration, so that 009_service and 012_wli run here. */
package weblogic.management.configuration;

import java.util.LinkedHashSet;
import java.util.Set;

/** A cluster of servers. */
public interface ClusterMBean extends TargetMBean {

    ServerMBean[] getServers();

    /** @return the names of the cluster's servers */
    default Set<String> getServerNames() {
        Set<String> names = new LinkedHashSet<String>();
        for (ServerMBean server : getServers()) {
            names.add(server.getName());
        }
        return names;
    }

    /** @return the cluster's address (its members' host:port list); none unless the host says otherwise. */
    default String getClusterAddress() {
        return null;
    }

    /** @return the host of the cluster's front end (a load balancer), or null when it has none. */
    default String getFrontendHost() {
        return null;
    }

    /** @return the front end's HTTP port; 0 when unset. */
    default int getFrontendHTTPPort() {
        return 0;
    }

    /** @return the front end's HTTPS port; 0 when unset. */
    default int getFrontendHTTPSPort() {
        return 0;
    }
}
