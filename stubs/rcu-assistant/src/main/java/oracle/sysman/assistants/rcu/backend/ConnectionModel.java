// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.rcu.backend;

import java.util.Properties;

/** The database connection that the user entered. */
public class ConnectionModel {
    private String m_connectString;
    private String m_username;
    private char[] m_password = new char[0];
    private String m_role;
    private String m_databaseType = "ORACLE";
    private final Properties m_sslProperties = new Properties();

    public String getConnectString() { return m_connectString; }
    public void setConnectString(String s) { m_connectString = s; }

    /** The connect string for a database named after the user (MySQL keeps one database per schema): "/user" replaces the last path part. */
    public String getConnectString(String user) {
        int slash = m_connectString.lastIndexOf('/');
        return slash < 0 ? m_connectString : m_connectString.substring(0, slash + 1) + user;
    }

    public String getUsername() { return m_username; }
    public void setUsername(String s) { m_username = s; }
    public char[] getPassword() { return m_password; }
    public void setPassword(char[] p) { m_password = p; }
    public String getRole() { return m_role; }
    public void setRole(String r) { m_role = r; }
    public String getDatabaseType() { return m_databaseType; }
    public void setDatabaseType(String t) { m_databaseType = t; }
    public Properties getSSLProperties() { return m_sslProperties; }
}
