// Stand-in for the application framework domain configuration, so that 041_scheduler runs here.
package oracle.adf.share.deploy.connection.property;

import java.util.LinkedHashMap;
import java.util.Map;

/** A named connection that holds string properties. */
public class AdfPropertySetType {
    private final String m_name;
    private final String m_className;
    private final Map<String, String> m_stringProps = new LinkedHashMap<>();

    public AdfPropertySetType(String name, String className) {
        m_name = name;
        m_className = className;
    }

    public String getName() {
        return m_name;
    }

    public String getClassName() {
        return m_className;
    }

    /** The properties, to read and change. */
    public Map<String, String> getStringProps() {
        return m_stringProps;
    }
}
