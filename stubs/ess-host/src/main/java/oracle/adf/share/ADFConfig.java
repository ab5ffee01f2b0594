// Stand-in for the application framework context, so that 041_scheduler runs here.
package oracle.adf.share;

import java.util.HashMap;
import java.util.Map;

/** The application framework configuration: named configuration objects (maps). */
public class ADFConfig {
    private final Map<String, Map<?, ?>> m_objects = new HashMap<>();

    public String getId() {
        return "adf-config";
    }

    public Map<?, ?> getConfigObject(String name) {
        return m_objects.get(name);
    }

    public void setConfigObject(String name, Map<?, ?> value) {
        m_objects.put(name, value);
    }
}
