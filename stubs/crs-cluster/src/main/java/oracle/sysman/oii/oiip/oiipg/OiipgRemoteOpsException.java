// Stand-in for the clusterware management APIs, so that 066_opatch runs here.
package oracle.sysman.oii.oiip.oiipg;

public class OiipgRemoteOpsException extends Exception {
    public OiipgRemoteOpsException(String message) {
        super(message);
    }
}
