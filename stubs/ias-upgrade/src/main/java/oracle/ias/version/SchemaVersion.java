// Stand-in for the schema version registry, so that 064_mft and 065_soa run here.
package oracle.ias.version;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads and updates the registry of installed schemas, the table SCHEMA_VERSION_REGISTRY
 * (MRC_NAME, COMP_ID, OWNER, VERSION, STATUS, UPGRADED) of the DBA connection. A component is found
 * by its id within the namespace (MRC_NAME) set with {@link #setMRCNamespace}.
 */
public class SchemaVersion {

    private final Connection connection;
    private String namespace;

    public SchemaVersion(Connection connection) {
        this.connection = connection;
    }

    /** The namespace of the schemas that the owner belongs to. */
    public String getMRCNamespaceForSchema(String owner) throws SQLException {
        return queryOne("SELECT MRC_NAME FROM SCHEMA_VERSION_REGISTRY WHERE UPPER(OWNER) = UPPER(?)", owner);
    }

    public void setMRCNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getVersionFromRegistry(String componentId) throws SQLException {
        return queryOne("SELECT VERSION FROM SCHEMA_VERSION_REGISTRY WHERE MRC_NAME = ? AND COMP_ID = ?", namespace, componentId);
    }

    public String getStatusFromRegistry(String componentId) throws SQLException {
        return queryOne("SELECT STATUS FROM SCHEMA_VERSION_REGISTRY WHERE MRC_NAME = ? AND COMP_ID = ?", namespace, componentId);
    }

    public void setComponentInvalid(String componentId) throws SQLException {
        update("UPDATE SCHEMA_VERSION_REGISTRY SET STATUS = ? WHERE MRC_NAME = ? AND COMP_ID = ?", "INVALID", namespace, componentId);
    }

    public void setComponentValid(String componentId) throws SQLException {
        update("UPDATE SCHEMA_VERSION_REGISTRY SET STATUS = ? WHERE MRC_NAME = ? AND COMP_ID = ?", "VALID", namespace, componentId);
    }

    public void setComponentUpgrading(String componentId, String owner) throws SQLException {
        update("UPDATE SCHEMA_VERSION_REGISTRY SET STATUS = ? WHERE MRC_NAME = ? AND COMP_ID = ? AND UPPER(OWNER) = UPPER(?)",
                "UPGRADING", namespace, componentId, owner);
    }

    public void setComponentUpgraded(String componentId, String version) throws SQLException {
        update("UPDATE SCHEMA_VERSION_REGISTRY SET VERSION = ?, STATUS = ?, UPGRADED = ? WHERE MRC_NAME = ? AND COMP_ID = ?",
                version, "UPGRADED", "Y", namespace, componentId);
    }

    private String queryOne(String sql, String... values) throws SQLException {
        try (PreparedStatement ps = prepare(sql, values); ResultSet rs = ps.executeQuery()) {
            if (!rs.next()) {
                throw new SQLException("No registry entry for " + String.join(", ", values));
            }
            return rs.getString(1);
        }
    }

    private void update(String sql, String... values) throws SQLException {
        try (PreparedStatement ps = prepare(sql, values)) {
            if (ps.executeUpdate() == 0) {
                throw new SQLException("No registry entry for " + String.join(", ", values));
            }
        }
    }

    private PreparedStatement prepare(String sql, String... values) throws SQLException {
        PreparedStatement ps = connection.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            ps.setString(i + 1, values[i]);
        }
        return ps;
    }
}
