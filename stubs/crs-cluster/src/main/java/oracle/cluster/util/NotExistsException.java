// Stand-in for the clusterware management APIs, so that 066_opatch runs here.
package oracle.cluster.util;

public class NotExistsException extends Exception {
    public NotExistsException(String message) {
        super(message);
    }
}
