// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.common.dbutil;

import java.sql.SQLException;

/** Told of each SQL error, and whether it was ignored. */
public interface SQLErrorListener {
    void sqlErrorOccurred(String statement, SQLException error, boolean ignored);
}
