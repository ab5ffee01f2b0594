// Stand-in for the data-migration tool's exit library, so that 070_soa runs here.
package oracle.rdmu.api.exits;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.rdmu.api.exception.RDMUAPIException;

/**
 * Database calls for exits. A database without per-constraint disabling (the embedded one) gets a
 * disabled constraint dropped, with the statement that re-creates it kept until it is enabled;
 * enabling re-creates it, checking the rows as the database does.
 */
public class RDMUExitLib {

    private final ExitContext context;
    private final RDMUExitLibFactory factory;

    RDMUExitLib(ExitContext context, RDMUExitLibFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    /**
     * Disables a primary, unique or foreign key. With cascade, the foreign keys that reference it
     * are disabled first; without, such keys make the call fail.
     */
    public void dbDisableConstraint(String connectionId, String table, String constraint, boolean cascade)
            throws RDMUAPIException {
        Connection connection = connection(connectionId);
        try {
            DatabaseMetaData md = connection.getMetaData();
            String ddl = primaryKeyDdl(md, table, constraint);
            if (ddl != null) {
                Map<String, String[]> dependents = foreignKeys(md.getExportedKeys(null, null, table));
                if (!dependents.isEmpty() && !cascade) {
                    throw new RDMUAPIException("Cannot disable constraint " + constraint + " on " + table
                            + ": foreign keys " + dependents.keySet() + " depend on it");
                }
                for (Map.Entry<String, String[]> fk : dependents.entrySet()) {
                    disable(connection, connectionId, fk.getValue()[0], fk.getKey(), fk.getValue()[1]);
                }
            } else {
                String[] fk = foreignKeys(md.getImportedKeys(null, null, table)).get(constraint.toUpperCase());
                if (fk == null) {
                    throw new RDMUAPIException("No constraint " + constraint + " on table " + table);
                }
                ddl = fk[1];
            }
            disable(connection, connectionId, table, constraint, ddl);
        } catch (SQLException e) {
            throw new RDMUAPIException("Disabling constraint " + constraint + " on " + table + " failed: " + e.getMessage(), e);
        }
    }

    /** Enables a constraint disabled before; one that is already enabled is left as it is. */
    public void dbEnableConstraint(String connectionId, String table, String constraint) throws RDMUAPIException {
        Connection connection = connection(connectionId);
        String key = key(connectionId, table, constraint);
        try {
            String ddl = factory.disabled.get(key);
            if (ddl == null) {
                DatabaseMetaData md = connection.getMetaData();
                if (primaryKeyDdl(md, table, constraint) == null
                        && !foreignKeys(md.getImportedKeys(null, null, table)).containsKey(constraint.toUpperCase())) {
                    throw new RDMUAPIException("No constraint " + constraint + " on table " + table);
                }
                return;
            }
            try (Statement st = connection.createStatement()) {
                st.execute(ddl);
            }
            factory.disabled.remove(key);
        } catch (SQLException e) {
            throw new RDMUAPIException("Enabling constraint " + constraint + " on " + table + " failed: " + e.getMessage(), e);
        }
    }

    private Connection connection(String connectionId) throws RDMUAPIException {
        Connection connection = context.getConnection(connectionId);
        if (connection == null) {
            throw new RDMUAPIException("Unknown connection " + connectionId);
        }
        return connection;
    }

    private void disable(Connection connection, String connectionId, String table, String constraint, String ddl)
            throws SQLException {
        try (Statement st = connection.createStatement()) {
            st.execute("ALTER TABLE " + quote(table) + " DROP CONSTRAINT " + quote(constraint));
        }
        factory.disabled.put(key(connectionId, table, constraint), ddl);
    }

    private static String key(String connectionId, String table, String constraint) {
        return connectionId + "/" + table.toUpperCase() + "/" + constraint.toUpperCase();
    }

    /** The statement that re-creates the table's primary key of that name, or null if it has none such. */
    private static String primaryKeyDdl(DatabaseMetaData md, String table, String constraint) throws SQLException {
        TreeMap<Integer, String> columns = new TreeMap<>();
        String name = null;
        try (ResultSet rs = md.getPrimaryKeys(null, null, table)) {
            while (rs.next()) {
                if (constraint.equalsIgnoreCase(rs.getString("PK_NAME"))) {
                    name = rs.getString("PK_NAME");
                    columns.put(rs.getInt("KEY_SEQ"), quote(rs.getString("COLUMN_NAME")));
                }
            }
        }
        if (name == null) {
            return null;
        }
        return "ALTER TABLE " + quote(table) + " ADD CONSTRAINT " + quote(name)
                + " PRIMARY KEY (" + String.join(", ", columns.values()) + ")";
    }

    /** Foreign keys by name: {child table, statement that re-creates the key}. */
    private static Map<String, String[]> foreignKeys(ResultSet rs) throws SQLException {
        Map<String, TreeMap<Integer, String[]>> keys = new LinkedHashMap<>();
        Map<String, String[]> tables = new LinkedHashMap<>();
        try (rs) {
            while (rs.next()) {
                String name = rs.getString("FK_NAME").toUpperCase();
                tables.put(name, new String[] {rs.getString("FKTABLE_NAME"), rs.getString("PKTABLE_NAME")});
                keys.computeIfAbsent(name, k -> new TreeMap<>()).put(rs.getInt("KEY_SEQ"),
                        new String[] {quote(rs.getString("FKCOLUMN_NAME")), quote(rs.getString("PKCOLUMN_NAME"))});
            }
        }
        Map<String, String[]> result = new LinkedHashMap<>();
        for (Map.Entry<String, TreeMap<Integer, String[]>> key : keys.entrySet()) {
            List<String> fkColumns = new ArrayList<>();
            List<String> pkColumns = new ArrayList<>();
            for (String[] pair : key.getValue().values()) {
                fkColumns.add(pair[0]);
                pkColumns.add(pair[1]);
            }
            String[] t = tables.get(key.getKey());
            result.put(key.getKey(), new String[] {t[0], "ALTER TABLE " + quote(t[0]) + " ADD CONSTRAINT " + quote(key.getKey())
                    + " FOREIGN KEY (" + String.join(", ", fkColumns) + ") REFERENCES " + quote(t[1])
                    + " (" + String.join(", ", pkColumns) + ")"});
        }
        return result;
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
