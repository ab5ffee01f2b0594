// Stand-in for the metadata repository, so that 041_scheduler and 003_oracle run here.
package oracle.mds.persistence.stores.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.mds.exception.MDSException;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.MetadataRepository;

/** The partitions of a database repository (see DBTables for the tables and URLs). */
public class DBMetadataRepository implements MetadataRepository {
    private final String m_user;
    private final String m_password;
    private final String m_jdbcUrl;

    public DBMetadataRepository(String user, String password, String jdbcUrl) {
        m_user = user;
        m_password = password;
        m_jdbcUrl = jdbcUrl;
    }

    @Override
    public List<String> getAllPartitionNames() throws MDSException {
        // Each connection here creates the MDS_PARTITIONS and MDS_DOCUMENTS tables when they are
        // absent. The real repository does not create its tables: it works on a schema that must
        // already exist.
        try (Connection c = DBTables.connect(m_user, m_password, m_jdbcUrl);
             PreparedStatement ps = c.prepareStatement("SELECT PARTITION_NAME FROM MDS_PARTITIONS ORDER BY PARTITION_NAME");
             ResultSet rs = ps.executeQuery()) {
            List<String> names = new ArrayList<>();
            while (rs.next()) {
                names.add(rs.getString(1));
            }
            return names;
        } catch (SQLException e) {
            throw new MDSIOException("Cannot list the partitions of " + m_jdbcUrl, e);
        }
    }

    @Override
    public void deletePartition(String partitionName) throws MDSException {
        try (Connection c = DBTables.connect(m_user, m_password, m_jdbcUrl)) {
            try (PreparedStatement ps = c.prepareStatement("DELETE FROM MDS_DOCUMENTS WHERE PARTITION_NAME = ?")) {
                ps.setString(1, partitionName);
                ps.executeUpdate();
            }
            try (PreparedStatement ps = c.prepareStatement("DELETE FROM MDS_PARTITIONS WHERE PARTITION_NAME = ?")) {
                ps.setString(1, partitionName);
                ps.executeUpdate();
            }
        } catch (SQLException e) {
            throw new MDSIOException("Cannot delete partition " + partitionName + " of " + m_jdbcUrl, e);
        }
    }
}
