// Stand-in for the clusterware management APIs, so that 066_opatch runs here.
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.io.IOException;

import oracle.cluster.common.ClusterRegistry;

/** Node facts of the cluster. */
public class Cluster {
    public static String getLocalNode() {
        return ClusterRegistry.get("local.node");
    }

    /** A path is shared when it lies under one of the registry's shared.paths. */
    public static boolean isSharedPath(String path, String[] nodes, String localNode) throws IOException {
        String p = new File(path).getCanonicalPath();
        for (String shared : ClusterRegistry.list("shared.paths")) {
            String s = new File(shared).getCanonicalPath();
            if (p.equals(s) || p.startsWith(s + File.separator)) return true;
        }
        return false;
    }
}
