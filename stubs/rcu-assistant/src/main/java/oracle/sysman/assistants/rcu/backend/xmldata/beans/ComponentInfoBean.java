// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.ArrayList;
import java.util.List;

/** A component of the repository: its schema owner and password, and errors its actions may all ignore. */
public class ComponentInfoBean {
    private final String m_id;
    private String m_schemaUser;
    private String m_schemaPassword;
    private final List<String> m_ignorableErrors = new ArrayList<>();

    public ComponentInfoBean(String id) {
        m_id = id;
    }

    public String getId() { return m_id; }
    public String getSchemaUser() { return m_schemaUser; }
    public void setSchemaUser(String user) { m_schemaUser = user; }
    public String getSchemaPassword() { return m_schemaPassword; }
    public void setSchemaPassword(String password) { m_schemaPassword = password; }

    public void addIgnorableError(String code) {
        m_ignorableErrors.add(code);
    }

    public List<String> getIgnorableErrors() {
        return m_ignorableErrors;
    }
}
