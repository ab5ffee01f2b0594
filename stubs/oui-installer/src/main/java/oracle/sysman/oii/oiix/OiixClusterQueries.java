// Stand-in for the installer's cluster queries, so that 029_part runs here.
package oracle.sysman.oii.oiix;

import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.ops.mgmt.cluster.ClusterInfoException;

/**
 * Cluster queries. Without a cluster manager, a node's host name is what the name resolver of this
 * machine gives for the node name (hosts file, then DNS); a node that does not resolve is an error.
 */
public final class OiixClusterQueries {
    private OiixClusterQueries() {
    }

    public static String[] getHostNames(String[] nodeNames) throws ClusterInfoException {
        String[] hostNames = new String[nodeNames.length];
        for (int i = 0; i < nodeNames.length; i++) {
            try {
                hostNames[i] = InetAddress.getByName(nodeNames[i]).getCanonicalHostName();
            } catch (UnknownHostException e) {
                throw new ClusterInfoException("Unknown cluster node " + nodeNames[i]);
            }
        }
        return hostNames;
    }
}
