/* Stand-in for the monitoring execution context, so that 071_ridc and 041_scheduler run here. */
package oracle.dms.context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Creates (and registers by name) context parameter descriptors. */
public class ContextParameterFactory {
    private final Map<String, ContextParameterDescriptor> m_descriptors = new ConcurrentHashMap<>();

    ContextParameterFactory() {
    }

    /**
     * @param name the value's name
     * @param resourceBundle bundle of the value's display texts (not used here)
     * @param resourcePrefix prefix of the display text keys (not used here)
     * @param maxLength longest value kept; a longer one is cut
     * @param minLength shortest value (not checked here)
     * @param loggable whether the value goes into log records (not used here)
     * @param scope how far the value goes
     * @param defaultValue not used here
     * @param maxCount not used here
     * @return the descriptor; the same one for a name already created
     */
    public ContextParameterDescriptor createDescriptor(String name, Class<?> resourceBundle, String resourcePrefix,
            int maxLength, int minLength, boolean loggable, ContextParameterDescriptor.Scope scope,
            String defaultValue, int maxCount) {
        return m_descriptors.computeIfAbsent(name, n -> new ContextParameterDescriptor(n, maxLength, scope));
    }
}
