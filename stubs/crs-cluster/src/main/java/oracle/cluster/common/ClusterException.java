// Stand-in for the clusterware management APIs, so that 066_opatch runs here.
package oracle.cluster.common;

public class ClusterException extends Exception {
    public ClusterException(String message) {
        super(message);
    }
}
