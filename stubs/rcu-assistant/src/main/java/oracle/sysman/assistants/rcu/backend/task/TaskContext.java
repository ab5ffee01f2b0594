// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.rcu.backend.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What the actions of a run share: the SQL engines by name (for example "JDBC"). */
public class TaskContext {
    private final Map<String, Object> m_engines = new ConcurrentHashMap<>();

    public boolean containsSQLEngine(String name) {
        return m_engines.containsKey(name);
    }

    public Object getSQLEngine(String name) {
        return m_engines.get(name);
    }

    public void addSQLEngine(String name, Object engine) {
        m_engines.put(name, engine);
    }

    public void clearSQLEngines() {
        m_engines.clear();
    }
}
