// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * A JDBC engine that counts the statements run of each script in a checkpoint; resuming from an
 * earlier checkpoint skips the statements that it counts as done.
 */
public class CheckpointJDBCEngine extends JDBCEngine {
    private final Checkpoint m_checkpoint;
    private final Checkpoint m_resumeFrom;

    public CheckpointJDBCEngine(String connectString, Checkpoint checkpoint) {
        this(connectString, checkpoint, null);
    }

    public CheckpointJDBCEngine(String connectString, Checkpoint checkpoint, Checkpoint resumeFrom) {
        super(connectString);
        m_checkpoint = checkpoint;
        m_resumeFrom = resumeFrom;
    }

    public CheckpointJDBCEngine(String driverClass, String connectString, Checkpoint checkpoint) {
        super(driverClass, connectString);
        m_checkpoint = checkpoint;
        m_resumeFrom = null;
    }

    protected void runScript(String scriptFile, List<String> statements, String[] bindValues)
        throws SQLException, IOException, InterruptedException {
        int skip = m_resumeFrom == null ? 0 : m_resumeFrom.getStatementsDone(scriptFile);
        for (int i = skip; i < statements.size(); i++) {
            run(statements.get(i), bindValues);
            if (m_checkpoint != null) {
                m_checkpoint.setStatementsDone(scriptFile, i + 1);
            }
        }
    }
}
