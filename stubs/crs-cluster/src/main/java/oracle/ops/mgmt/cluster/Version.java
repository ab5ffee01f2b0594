// Stand-in for the clusterware management APIs, so that 066_opatch runs here.
package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.database.ConfigurationException;

/** A clusterware version (dotted numbers); the no-argument one is this software's version. */
public class Version {
    private final String version;

    public Version() {
        this("12.1.0.0.0");
    }

    private Version(String version) {
        this.version = version;
    }

    public static Version getVersion(String s) throws ConfigurationException {
        if (s == null || !s.matches("\\d+(\\.\\d+)*")) throw new ConfigurationException("Invalid version " + s);
        return new Version(s);
    }

    public String toString() {
        return version;
    }
}
