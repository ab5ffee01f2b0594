// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.common.dbutil.jdbc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** How many statements of each script have run. */
public class Checkpoint {
    private final Map<String, Integer> m_done = new ConcurrentHashMap<>();

    public int getStatementsDone(String script) {
        return m_done.getOrDefault(script, 0);
    }

    public void setStatementsDone(String script, int count) {
        m_done.put(script, count);
    }
}
