/*
 * Holds an application's logical name and its configuration properties. The constructor copies the
 * given map, so later changes by the caller do not reach this object, and getProperties hands out
 * a read-only view of that copy.
 */
package oracle.as.scheduler;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The scheduler configuration of an application: its logical name and configuration properties. */
public class ApplicationConfig implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_logicalApplicationName;
    private final Map<String, String> m_properties;

    public ApplicationConfig(String logicalApplicationName, Map<String, String> properties)
    {
        m_logicalApplicationName = logicalApplicationName;
        // A null properties map throws NullPointerException here.
        m_properties = new HashMap<String, String>(properties);
    }

    public String getLogicalApplicationName()
    {
        return m_logicalApplicationName;
    }

    public Map<String, String> getProperties()
    {
        return Collections.unmodifiableMap(m_properties);
    }
}
