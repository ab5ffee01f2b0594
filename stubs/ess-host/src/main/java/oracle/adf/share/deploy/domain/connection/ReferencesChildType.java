// Stand-in for the application framework domain configuration, so that 041_scheduler runs here.
package oracle.adf.share.deploy.domain.connection;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.adf.share.deploy.connection.property.AdfPropertySetType;

/** The connections of the domain configuration, by name. */
public class ReferencesChildType {
    private final Map<String, AdfPropertySetType> m_connections = new LinkedHashMap<>();

    /** The connection of that name, or null. */
    public Object findConnection(String name) {
        return m_connections.get(name);
    }

    /** A new connection of that name and class, replacing any of the same name. */
    public Object createConnection(String name, String className) {
        AdfPropertySetType connection = new AdfPropertySetType(name, className);
        m_connections.put(name, connection);
        return connection;
    }

    public Collection<AdfPropertySetType> getConnections() {
        return m_connections.values();
    }
}
