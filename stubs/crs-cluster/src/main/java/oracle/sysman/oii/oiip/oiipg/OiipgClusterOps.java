// Stand-in for the clusterware management APIs, so that 066_opatch runs here.
package oracle.sysman.oii.oiip.oiipg;

import oracle.cluster.common.ClusterRegistry;

/** File checks on the nodes. */
public class OiipgClusterOps {
    public static boolean fileExistsOnNode(String node, String path) throws OiipgRemoteOpsException {
        if (!ClusterRegistry.list("nodes").contains(node)) {
            throw new OiipgRemoteOpsException("Node " + node + " is not a node of the cluster.");
        }
        return ClusterRegistry.onNode(node, path).exists();
    }
}
