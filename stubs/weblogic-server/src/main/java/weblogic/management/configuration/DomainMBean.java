/* Stand-in for the application server's domain configuration, so that 009_service and 012_wli run here. */
package weblogic.management.configuration;

/** The domain's configuration. */
public interface DomainMBean {

    /** @return the application deployed under this name, or null. */
    AppDeploymentMBean lookupAppDeployment(String name);

    boolean isProductionModeEnabled();

    /** @return the domain's name; none unless the host says otherwise. */
    default String getName() {
        return null;
    }

    /** @return the domain's cluster of this name, or null. */
    default ClusterMBean lookupCluster(String name) {
        for (ClusterMBean cluster : getClusters()) {
            if (cluster.getName().equals(name)) {
                return cluster;
            }
        }
        return null;
    }

    /** @return the domain's clusters; none unless the host says otherwise. */
    default ClusterMBean[] getClusters() {
        return new ClusterMBean[0];
    }

    /** @return the server, cluster or virtual target of this name, or null; none unless the host says otherwise. */
    default TargetMBean lookupTarget(String name) {
        return null;
    }

    /** @return the domain's custom properties; none unless the host says otherwise. */
    default ConfigurationPropertyMBean[] getConfigurationProperties() {
        return new ConfigurationPropertyMBean[0];
    }

    /** Adds a custom property; only a host that keeps them can. */
    default ConfigurationPropertyMBean createConfigurationProperty(String name) {
        throw new UnsupportedOperationException("This domain keeps no configuration properties");
    }
}
