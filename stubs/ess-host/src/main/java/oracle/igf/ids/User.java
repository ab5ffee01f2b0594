// Stand-in for the identity directory API, so that 041_scheduler runs here.
package oracle.igf.ids;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A user of the directory: its name, GUID and attributes. */
public class User {
    /** The attribute holding a user's unique id. */
    public static final String GUID_ATTRIBUTE = "orclguid";

    private final String m_name;
    private final Map<String, Attribute> m_attributes;

    public User(String name, Map<String, Attribute> attributes) {
        m_name = name;
        m_attributes = new LinkedHashMap<>(attributes);
    }

    public String getName() {
        return m_name;
    }

    /** @return the value of {@value #GUID_ATTRIBUTE}, or null */
    public String getGuid() {
        Attribute guid = m_attributes.get(GUID_ATTRIBUTE);
        return guid == null ? null : String.valueOf(guid.get(0));
    }

    /** @return the attribute, or null when the user has none of that name */
    public Attribute getAttribute(String name) {
        return m_attributes.get(name);
    }

    public Map<String, Attribute> getAllAttributes() {
        return Collections.unmodifiableMap(m_attributes);
    }
}
