// Stand-in for the metadata repository, so that 041_scheduler and 003_oracle run here.
package oracle.mds.persistence.stores.db;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.MetadataStore;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The repository's database store: the documents of one partition in the MDS_DOCUMENTS table of
 * a database reached by plain JDBC (see DBTables). A store named only by a JNDI data source can
 * be configured, but any read or write reports that it cannot be reached.
 */
public class DBMetadataStore extends MetadataStore {
    private final String m_where;
    private final String m_user;
    private final String m_password;
    private final String m_jdbcUrl;
    private final String m_partition;

    /**
     * Here the JNDI name is kept only for messages and no data source is looked up. The real store
     * reaches its database through that data source.
     */
    public DBMetadataStore(String jndiDataSource, String partition) {
        m_where = jndiDataSource + " (" + partition + ")";
        m_user = null;
        m_password = null;
        m_jdbcUrl = null;
        m_partition = partition;
    }

    /** @throws MDSIOException when no JDBC URL is named */
    public DBMetadataStore(String user, String password, String jdbcUrl, String partition) throws MDSIOException {
        if (jdbcUrl == null) {
            throw new MDSIOException("A database metadata store needs a JDBC URL");
        }
        m_where = jdbcUrl + " (" + partition + ")";
        m_user = user;
        m_password = password;
        m_jdbcUrl = jdbcUrl;
        m_partition = partition;
    }

    private MDSIOException unavailable() {
        return new MDSIOException("The database metadata store " + m_where + " is not available");
    }

    /** A connection to the store's database; the partition is registered when new. */
    private Connection connect() throws MDSIOException {
        if (m_jdbcUrl == null) {
            throw unavailable();
        }
        try {
            Connection c = DBTables.connect(m_user, m_password, m_jdbcUrl);
            boolean known;
            try (PreparedStatement ps = c.prepareStatement("SELECT 1 FROM MDS_PARTITIONS WHERE PARTITION_NAME = ?")) {
                ps.setString(1, m_partition);
                try (ResultSet rs = ps.executeQuery()) {
                    known = rs.next();
                }
            }
            if (!known) {
                try (PreparedStatement ps = c.prepareStatement("INSERT INTO MDS_PARTITIONS (PARTITION_NAME) VALUES (?)")) {
                    ps.setString(1, m_partition);
                    ps.executeUpdate();
                }
            }
            return c;
        } catch (SQLException e) {
            throw new MDSIOException("Cannot reach the database metadata store " + m_where, e);
        }
    }

    @Override
    public Document read(String absoluteName) throws MDSIOException {
        try (Connection c = connect();
             PreparedStatement ps = c.prepareStatement(
                 "SELECT CONTENT FROM MDS_DOCUMENTS WHERE PARTITION_NAME = ? AND DOC_NAME = ?")) {
            ps.setString(1, m_partition);
            ps.setString(2, absoluteName);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setNamespaceAware(true);
                return dbf.newDocumentBuilder().parse(new InputSource(new StringReader(rs.getString(1))));
            }
        } catch (MDSIOException e) {
            throw e;
        } catch (Exception e) {
            throw new MDSIOException("Cannot read " + absoluteName + " from " + m_where, e);
        }
    }

    @Override
    public long getVersion(String absoluteName) throws MDSIOException {
        try (Connection c = connect();
             PreparedStatement ps = c.prepareStatement(
                 "SELECT VERSION FROM MDS_DOCUMENTS WHERE PARTITION_NAME = ? AND DOC_NAME = ?")) {
            ps.setString(1, m_partition);
            ps.setString(2, absoluteName);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getLong(1) : -1;
            }
        } catch (SQLException e) {
            throw new MDSIOException("Cannot read " + absoluteName + " from " + m_where, e);
        }
    }

    @Override
    public void write(String absoluteName, Document document) throws MDSIOException {
        String text;
        try {
            StringWriter out = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
            text = out.toString();
        } catch (Exception e) {
            throw new MDSIOException("Cannot write " + absoluteName, e);
        }
        long version = getVersion(absoluteName);
        try (Connection c = connect()) {
            String sql = version < 0
                ? "INSERT INTO MDS_DOCUMENTS (CONTENT, VERSION, PARTITION_NAME, DOC_NAME) VALUES (?, ?, ?, ?)"
                : "UPDATE MDS_DOCUMENTS SET CONTENT = ?, VERSION = ? WHERE PARTITION_NAME = ? AND DOC_NAME = ?";
            try (PreparedStatement ps = c.prepareStatement(sql)) {
                ps.setString(1, text);
                ps.setLong(2, version + 1);
                ps.setString(3, m_partition);
                ps.setString(4, absoluteName);
                ps.executeUpdate();
            }
        } catch (SQLException e) {
            throw new MDSIOException("Cannot write " + absoluteName + " to " + m_where, e);
        }
    }

    @Override
    public void delete(String absoluteName) throws MDSIOException {
        try (Connection c = connect();
             PreparedStatement ps = c.prepareStatement(
                 "DELETE FROM MDS_DOCUMENTS WHERE PARTITION_NAME = ? AND DOC_NAME = ?")) {
            ps.setString(1, m_partition);
            ps.setString(2, absoluteName);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new MDSIOException("Cannot delete " + absoluteName + " from " + m_where, e);
        }
    }

    @Override
    public List<String> list() throws MDSIOException {
        try (Connection c = connect();
             PreparedStatement ps = c.prepareStatement(
                 "SELECT DOC_NAME FROM MDS_DOCUMENTS WHERE PARTITION_NAME = ? ORDER BY DOC_NAME")) {
            ps.setString(1, m_partition);
            try (ResultSet rs = ps.executeQuery()) {
                List<String> names = new ArrayList<>();
                while (rs.next()) {
                    names.add(rs.getString(1));
                }
                return names;
            }
        } catch (SQLException e) {
            throw new MDSIOException("Cannot list " + m_where, e);
        }
    }

    public String getPartitionName() {
        return m_partition;
    }
}
