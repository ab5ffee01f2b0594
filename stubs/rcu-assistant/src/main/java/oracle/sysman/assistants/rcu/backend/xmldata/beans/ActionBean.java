// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * One action of a component's action list: its type ("JDBC", "SQLPlus"...), its command and
 * command type ("SCRIPT" for a script file, "INLINE" for a statement), its parameters (each with a
 * type such as "BindVar" or "CmdLine"), the errors that it may ignore, and whether it connects as
 * the schema owner or resets the session.
 */
public class ActionBean {
    private String m_type = "JDBC";
    private String m_command;
    private String m_commandType = "INLINE";
    private final List<String[]> m_parameters = new ArrayList<>();
    private final List<String> m_ignorableErrors = new ArrayList<>();
    private boolean m_connectAsOwner;
    private boolean m_resetSession;

    public String getType() { return m_type; }
    public void setType(String type) { m_type = type; }
    public String getCommand() { return m_command; }
    public void setCommand(String command) { m_command = command; }
    public String getCommandType() { return m_commandType; }
    public void setCommandType(String commandType) { m_commandType = commandType; }
    public boolean getConnectAsOwner() { return m_connectAsOwner; }
    public void setConnectAsOwner(boolean b) { m_connectAsOwner = b; }
    public boolean getResetSession() { return m_resetSession; }
    public void setResetSession(boolean b) { m_resetSession = b; }

    public void addParameter(String type, String value) {
        m_parameters.add(new String[] {type, value});
    }

    /** The parameters in order, each {type, value}. */
    public List<String[]> getParameters() {
        return m_parameters;
    }

    public void addIgnorableError(String code) {
        m_ignorableErrors.add(code);
    }

    public List<String> getIgnorableErrors() {
        return m_ignorableErrors;
    }
}
