// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.common.dbutil.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

/** JDBC helpers. */
public final class JDBCUtil {
    private JDBCUtil() {
    }

    /** Closes a connection; null or an error on close is ignored. */
    public static void close(Connection connection) {
        if (connection == null) {
            return;
        }
        try {
            connection.close();
        } catch (SQLException e) {
            // closing only
        }
    }
}
