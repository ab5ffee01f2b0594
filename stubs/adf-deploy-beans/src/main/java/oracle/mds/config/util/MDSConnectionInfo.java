// Stand-in for the metadata repository's connection description, so that 003_oracle runs here.
package oracle.mds.config.util;

public class MDSConnectionInfo {
    private final String repository;
    private final String type;
    private final String partition;
    private final String jndiDataSource;
    private final String path;

    /** type "DB" (repository, partition and data source) or "File" (path). */
    public MDSConnectionInfo(String repository, String type, String partition, String jndiDataSource, String path) {
        this.repository = repository;
        this.type = type;
        this.partition = partition;
        this.jndiDataSource = jndiDataSource;
        this.path = path;
    }

    public String getRepository() {
        return repository;
    }

    public String getType() {
        return type;
    }

    public String getPartition() {
        return partition;
    }

    public String getJndiDataSource() {
        return jndiDataSource;
    }

    public String getPath() {
        return path;
    }
}
