// Stand-in for the metadata repository, so that 041_scheduler and 003_oracle run here.
package oracle.mds.persistence.stores.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The repository's tables in a database reached by plain JDBC: MDS_PARTITIONS (one row a
 * partition) and MDS_DOCUMENTS (partition, document name, version, XML text). A thin-driver URL
 * whose part after "@" is itself a JDBC URL ("jdbc:oracle:thin:@jdbc:h2:...") connects to that URL.
 */
final class DBTables {
    private static final String THIN_PREFIX = "jdbc:oracle:thin:@";

    private DBTables() {
    }

    static Connection connect(String user, String password, String jdbcUrl) throws SQLException {
        String url = jdbcUrl;
        if (url.startsWith(THIN_PREFIX) && url.startsWith("jdbc:", THIN_PREFIX.length())) {
            url = url.substring(THIN_PREFIX.length());
        }
        Connection c = DriverManager.getConnection(url, user, password);
        try (Statement s = c.createStatement()) {
            s.execute("CREATE TABLE IF NOT EXISTS MDS_PARTITIONS (PARTITION_NAME VARCHAR(200) PRIMARY KEY)");
            s.execute("CREATE TABLE IF NOT EXISTS MDS_DOCUMENTS (PARTITION_NAME VARCHAR(200) NOT NULL,"
                + " DOC_NAME VARCHAR(1000) NOT NULL, VERSION BIGINT NOT NULL, CONTENT CLOB NOT NULL,"
                + " PRIMARY KEY (PARTITION_NAME, DOC_NAME))");
        }
        return c;
    }
}
