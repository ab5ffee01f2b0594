// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.service.credstore;

/** A user name and password kept in the credential store. */
public class PasswordCredential {
    private final String m_name;
    private final char[] m_password;

    public PasswordCredential(String name, char[] password) {
        m_name = name;
        m_password = password.clone();
    }

    public String getName() {
        return m_name;
    }

    public char[] getPassword() {
        return m_password.clone();
    }
}
