// Stand-in for the clusterware management APIs, so that 066_opatch runs here.
package oracle.ops.mgmt.database;

public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
