// Stand-in for the clusterware management APIs, so that 066_opatch runs here.
package oracle.cluster.common;

public class ManageableEntityException extends Exception {
    public ManageableEntityException(String message) {
        super(message);
    }
}
