// Stand-in for the data-migration tool's exit context, so that 070_soa runs here.
package oracle.rdmu.api.exits;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

/**
 * What the migration tool hands an exit: the id of the target connection and the open connections
 * by id.
 */
public class ExitContext {

    private final String targetConnectionId;
    private final Map<String, Connection> connections = new HashMap<>();

    public ExitContext(String targetConnectionId) {
        this.targetConnectionId = targetConnectionId;
    }

    public String getTargetConnectionId() {
        return targetConnectionId;
    }

    /** The tool registers each connection it opened under its id. */
    public void putConnection(String connectionId, Connection connection) {
        connections.put(connectionId, connection);
    }

    public Connection getConnection(String connectionId) {
        return connections.get(connectionId);
    }
}
