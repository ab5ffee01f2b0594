// Stand-in for the clusterware management APIs, so that 066_opatch runs here.
package oracle.cluster.deployment;

import java.util.HashMap;

import oracle.cluster.common.ClusterRegistry;
import oracle.cluster.install.InstallException;
import oracle.ops.mgmt.cluster.Version;

/** Clusterware facts from the cluster registry. */
public class ClusterwareInfo {
    public boolean isCRSConfigured(String home) throws InstallException {
        return ClusterRegistry.get("crs.home") != null;
    }

    public boolean isHAConfigured(String home) throws InstallException {
        return ClusterRegistry.get("siha.home") != null;
    }

    public String getCRSHome(Version v) throws InstallException {
        return required("crs.home");
    }

    public String getHAHome(String ouiLoc) throws InstallException {
        return required("siha.home");
    }

    public String getCRSReleaseVersionString(String gridHome) throws InstallException {
        return required("crs.version");
    }

    public String getSIHAReleaseVersionString(String gridHome) throws InstallException {
        return required("crs.version");
    }

    /** Each node of the cluster with its role. */
    public HashMap getClusterNodeActiveRoles(String gridHome) throws InstallException {
        HashMap<String, String> m = new HashMap<String, String>();
        for (String n : ClusterRegistry.list("nodes")) m.put(n, "hub");
        if (m.isEmpty()) throw new InstallException("The cluster registry lists no nodes.");
        return m;
    }

    public boolean isCRSRunning(String gridHome, Version v) throws InstallException {
        return Boolean.parseBoolean(ClusterRegistry.get("crs.running"));
    }

    public boolean isCRSRunning(String gridHome, String node, Version v) throws InstallException {
        String r = ClusterRegistry.get("node." + node + ".running");
        return r == null ? isCRSRunning(gridHome, v) : Boolean.parseBoolean(r);
    }

    public boolean isHARunning(String gridHome) throws InstallException {
        return Boolean.parseBoolean(ClusterRegistry.get("crs.running"));
    }

    public boolean isHARunning(String gridHome, String node) throws InstallException {
        return isCRSRunning(gridHome, node, null);
    }

    private static String required(String key) throws InstallException {
        String v = ClusterRegistry.get(key);
        if (v == null) throw new InstallException("The cluster registry has no " + key + ".");
        return v;
    }
}
