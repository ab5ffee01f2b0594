// Stand-in for the upgrade assistant's schema readiness checks, so that 064_mft and 065_soa run here.
package oracle.ias.update.plugin;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.ias.update.exception.UpgradeException;

/**
 * Checks a plug-in's schema through the database's catalog (JDBC metadata of the schema user's own
 * schema). A failed check is written to the readiness report and thrown.
 */
public class SchemaReadinessQueries {

    public enum SchemaTests {
        TEST_DATABASE_VERSION,
        TEST_REQUIRED_TABLES,
        TEST_REQUIRED_PROCEDURES,
        TEST_REQUIRED_VIEWS,
        TEST_ENOUGH_TABLESPACE,
        TEST_ONLINE_TABLESPACE,
        TEST_USER_TABLESPACE_QUOTA
    }

    private final UpgradePlugin plugin;

    SchemaReadinessQueries(UpgradePlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs one check on the schema of the component. The names are the objects that must exist;
     * the version and tablespace checks take a single placeholder name.
     */
    public void runTest(SchemaTests test, String componentId, String[] names) throws UpgradeException {
        ReadinessMessageWriter writer = plugin.getMessageWriter();
        String description = test + " on schema " + plugin.getSchemaName(componentId);
        writer.writeStartMessage(test.name(), description);
        List<String> missing = new ArrayList<>();
        try (Connection connection = plugin.getSchemaConnection(componentId)) {
            DatabaseMetaData md = connection.getMetaData();
            String schema = connection.getSchema();
            switch (test) {
            case TEST_REQUIRED_TABLES:
                missing = missing(names, objects(md.getTables(null, schema, "%", new String[] {"TABLE"}), "TABLE_NAME"));
                break;
            case TEST_REQUIRED_VIEWS:
                missing = missing(names, objects(md.getTables(null, schema, "%", new String[] {"VIEW"}), "TABLE_NAME"));
                break;
            case TEST_REQUIRED_PROCEDURES:
                Set<String> routines = objects(md.getProcedures(null, schema, "%"), "PROCEDURE_NAME");
                routines.addAll(objects(md.getFunctions(null, schema, "%"), "FUNCTION_NAME"));
                missing = missing(names, routines);
                break;
            case TEST_DATABASE_VERSION:
                writer.writeInfoMessage("Database " + md.getDatabaseProductName() + " " + md.getDatabaseProductVersion());
                break;
            default:
                // the embedded database has no tablespaces; only the login is checked
                writer.writeInfoMessage("No tablespaces to check on " + md.getDatabaseProductName());
                break;
            }
        } catch (SQLException e) {
            writer.writeCompletionMessage(test.name(), description, UpgradePlugin.TestResult.FAIL);
            throw new UpgradeException(test + " failed on schema " + plugin.getSchemaName(componentId) + ": " + e.getMessage(), e);
        }
        if (!missing.isEmpty()) {
            String message = test + " failed on schema " + plugin.getSchemaName(componentId) + ": missing " + missing;
            writer.writeExceptionMessage(message);
            writer.writeCompletionMessage(test.name(), description, UpgradePlugin.TestResult.FAIL);
            throw new UpgradeException(message);
        }
        writer.writeCompletionMessage(test.name(), description, UpgradePlugin.TestResult.PASS);
    }

    private static Set<String> objects(ResultSet rs, String column) throws SQLException {
        Set<String> names = new HashSet<>();
        try (rs) {
            while (rs.next()) {
                names.add(rs.getString(column).toUpperCase());
            }
        }
        return names;
    }

    private static List<String> missing(String[] names, Set<String> present) {
        List<String> missing = new ArrayList<>();
        for (String name : names) {
            if (!present.contains(name.toUpperCase())) {
                missing.add(name);
            }
        }
        return missing;
    }
}
