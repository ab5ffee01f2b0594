// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.principals;

import java.io.Serializable;
import java.security.Principal;

/** A role a subject holds: its name and unique id (GUID). */
public class JpsRole implements Principal, Serializable {
    private static final long serialVersionUID = 1L;

    private final String m_name;
    private final String m_guid;

    public JpsRole(String name, String guid) {
        m_name = name;
        m_guid = guid;
    }

    @Override
    public String getName() {
        return m_name;
    }

    public String getGuid() {
        return m_guid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JpsRole && ((JpsRole) o).m_name.equals(m_name);
    }

    @Override
    public int hashCode() {
        return m_name.hashCode();
    }

    @Override
    public String toString() {
        return m_name;
    }
}
