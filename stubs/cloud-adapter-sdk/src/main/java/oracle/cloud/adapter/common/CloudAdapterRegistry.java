// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.cloud.adapter.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The adapters registered in this process, by id. */
public final class CloudAdapterRegistry {
    private static final Map<String, CloudAdapterInfo> ADAPTERS = new ConcurrentHashMap<String, CloudAdapterInfo>();

    private CloudAdapterRegistry() {
    }

    public static void registerAdapter(String adapterId, CloudAdapterInfo info) {
        ADAPTERS.put(adapterId, info);
    }

    public static void unregisterAdapter(String adapterId) {
        ADAPTERS.remove(adapterId);
    }

    public static boolean isRegistered(String adapterId) {
        return adapterId != null && ADAPTERS.containsKey(adapterId);
    }

    /** @return the class loader of a deployed adapter; null for one on the class path or not registered. */
    public static ClassLoader getAdapterClassLoader(String adapterId) {
        CloudAdapterInfo info = adapterId == null ? null : ADAPTERS.get(adapterId);
        return info != null ? info.getClassLoader() : null;
    }
}
