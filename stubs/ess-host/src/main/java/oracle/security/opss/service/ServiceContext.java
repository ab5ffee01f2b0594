// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.opss.service;

/** The tenant a security call runs for: its id and name. */
public class ServiceContext {
    private final String m_id;
    private final String m_name;

    public ServiceContext(String id, String name) {
        m_id = id;
        m_name = name;
    }

    public String getId() {
        return m_id;
    }

    public String getName() {
        return m_name;
    }
}
