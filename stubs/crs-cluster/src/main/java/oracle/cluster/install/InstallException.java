// Stand-in for the clusterware management APIs, so that 066_opatch runs here.
package oracle.cluster.install;

public class InstallException extends Exception {
    public InstallException(String message) {
        super(message);
    }
}
