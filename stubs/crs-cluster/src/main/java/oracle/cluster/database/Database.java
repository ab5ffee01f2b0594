// Stand-in for the clusterware management APIs, so that 066_opatch runs here.
package oracle.cluster.database;

/** A database the cluster manages. */
public class Database {
    private final String name, oracleHome;
    private final boolean cluster;

    public Database(String name, String oracleHome, boolean cluster) {
        this.name = name;
        this.oracleHome = oracleHome;
        this.cluster = cluster;
    }

    public String getName() {
        return name;
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public boolean isClusterDatabase() {
        return cluster;
    }
}
