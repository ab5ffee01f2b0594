// Stand-in for the metadata repository's description (the namespaces it holds and its connection), so that 003_oracle runs here.
package oracle.mds.config.util;

public class MDSRepositoryInfo {
    private final String[] namespaces;
    private final MDSConnectionInfo connection;

    public MDSRepositoryInfo(String[] namespaces, MDSConnectionInfo connection) {
        this.namespaces = namespaces.clone();
        this.connection = connection;
    }

    public String[] getNamespaces() {
        return namespaces.clone();
    }

    public MDSConnectionInfo getConnection() {
        return connection;
    }
}
