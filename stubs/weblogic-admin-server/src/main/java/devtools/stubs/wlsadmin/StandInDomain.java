// Stand-in for the application server's domain configuration, so that 012_wli runs here.
package devtools.stubs.wlsadmin;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ConfigurationPropertyMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;

/**
 * A domain's configuration: servers, clusters, deployed applications and custom properties. The
 * properties count as changes of the edit lock until it activates or undoes them.
 */
public final class StandInDomain implements DomainMBean {

    private final Map<String, TargetMBean> targets = new LinkedHashMap<String, TargetMBean>();
    private final Map<String, AppDeploymentMBean> apps = new LinkedHashMap<String, AppDeploymentMBean>();
    private Map<String, String> activeProperties = new LinkedHashMap<String, String>();
    private final Map<String, String> properties = new LinkedHashMap<String, String>();
    private boolean productionMode;

    /**
     * Servers, clusters and applications added here take effect at once and never count as
     * unactivated changes, unlike the server's domain, where configuration edits go through the
     * edit lock and wait for activation.
     */
    public synchronized ServerMBean addServer(final String name) {
        ServerMBean s = new ServerMBean() {
            public String getName() {
                return name;
            }
        };
        targets.put(name, s);
        return s;
    }

    public synchronized ClusterMBean addCluster(final String name, final ServerMBean... servers) {
        ClusterMBean c = new ClusterMBean() {
            public String getName() {
                return name;
            }

            public ServerMBean[] getServers() {
                return servers.clone();
            }

            public Set<String> getServerNames() {
                Set<String> names = new LinkedHashSet<String>();
                for (ServerMBean s : servers) {
                    names.add(s.getName());
                }
                return names;
            }
        };
        targets.put(name, c);
        return c;
    }

    /** Deploys an application on the given targets. */
    public synchronized void addAppDeployment(String name, final TargetMBean... on) {
        apps.put(name, new AppDeploymentMBean() {
            public TargetMBean[] getTargets() {
                return on.clone();
            }
        });
    }

    public synchronized void setProductionModeEnabled(boolean productionMode) {
        this.productionMode = productionMode;
    }

    public synchronized AppDeploymentMBean lookupAppDeployment(String name) {
        return apps.get(name);
    }

    public synchronized boolean isProductionModeEnabled() {
        return productionMode;
    }

    public synchronized TargetMBean lookupTarget(String name) {
        return targets.get(name);
    }

    public synchronized ConfigurationPropertyMBean[] getConfigurationProperties() {
        ConfigurationPropertyMBean[] result = new ConfigurationPropertyMBean[properties.size()];
        int i = 0;
        for (String name : properties.keySet()) {
            result[i++] = new Property(name);
        }
        return result;
    }

    public synchronized ConfigurationPropertyMBean createConfigurationProperty(String name) {
        if (properties.containsKey(name)) {
            throw new IllegalArgumentException("The property " + name + " exists already");
        }
        properties.put(name, null);
        return new Property(name);
    }

    /** @return the value of an activated property, or null */
    public synchronized String getActivePropertyValue(String name) {
        return activeProperties.get(name);
    }

    synchronized boolean hasUnactivatedChanges() {
        return !properties.equals(activeProperties);
    }

    synchronized void activateChanges() {
        activeProperties = new LinkedHashMap<String, String>(properties);
    }

    synchronized void undoChanges() {
        properties.clear();
        properties.putAll(activeProperties);
    }

    private final class Property implements ConfigurationPropertyMBean {
        private final String name;

        Property(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            synchronized (StandInDomain.this) {
                return properties.get(name);
            }
        }

        public void setValue(String value) {
            synchronized (StandInDomain.this) {
                properties.put(name, value);
            }
        }
    }
}
