// Stand-in for the platform security's context (the services of one jpsContext), so that 003_oracle runs here.
package oracle.security.jps;

import java.util.Map;

public class JpsContext {
    private final Map<Class<?>, Object> services;

    JpsContext(Map<Class<?>, Object> services) {
        this.services = services;
    }

    /** The context's service of that type, or null where the context has none. */
    public <T> T getServiceInstance(Class<T> type) {
        return type.cast(services.get(type));
    }
}
