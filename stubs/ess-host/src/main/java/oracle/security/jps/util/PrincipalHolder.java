// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.util;

/** A user or role: its name, unique name and GUID (here all the name). */
public class PrincipalHolder {
    private final String m_name;

    public PrincipalHolder(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public String getUniqueName() {
        return m_name;
    }

    public String getGUID() {
        return m_name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PrincipalHolder && ((PrincipalHolder) o).m_name.equals(m_name);
    }

    @Override
    public int hashCode() {
        return m_name.hashCode();
    }
}
