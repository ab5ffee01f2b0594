// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.common.task;

/** A task of the assistant: the actions run for one component, logging to one file. */
public class Task {
    private final String m_componentId;
    private final String m_logFileName;

    public Task(String componentId, String logFileName) {
        m_componentId = componentId;
        m_logFileName = logFileName;
    }

    public String getComponentId() {
        return m_componentId;
    }

    public String getLogFileName() {
        return m_logFileName;
    }
}
