// Stand-in for the cluster manager's lookup error, so that 029_part runs here.
package oracle.ops.mgmt.cluster;

/** A cluster node could not be looked up. */
public class ClusterInfoException extends Exception {
    public ClusterInfoException(String message) {
        super(message);
    }
}
