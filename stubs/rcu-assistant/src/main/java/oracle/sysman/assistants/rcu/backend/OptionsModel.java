// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.rcu.backend;

/** The run's options: create or drop, run or only generate the script, and the connection. */
public class OptionsModel {
    private final ConnectionModel m_connection = new ConnectionModel();
    private boolean m_drop;
    private boolean m_generateScript;

    public ConnectionModel getConnectionModel() { return m_connection; }
    public boolean getDropSelected() { return m_drop; }
    public void setDropSelected(boolean b) { m_drop = b; }
    public boolean getGenerateScriptSelected() { return m_generateScript; }
    public void setGenerateScriptSelected(boolean b) { m_generateScript = b; }
}
