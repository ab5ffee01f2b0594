// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The services a plug-in context offers, by their interface. */
public class ServiceRegistry {
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<Class<?>, Object>();

    public void registerService(Class<?> type, Object service) {
        if (service == null) {
            services.remove(type);
        } else {
            services.put(type, service);
        }
    }

    public Object getService(Class<?> type) {
        return services.get(type);
    }
}
