// Stand-in for the adapter framework's credential store, so that 050_cloud runs here.
package oracle.tip.adapter.fw.security;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.tip.adapter.api.CredentialStoreFrameworkWrapper;

/**
 * The process's credential store, in memory: every wrapper sees the same maps.
 */
public class CredentialStoreFrameworkWrapperImpl implements CredentialStoreFrameworkWrapper {

    /**
     * Every wrapper in the process shares this one static map, and it lives only in memory, so
     * stored credentials are lost when the JVM exits. The framework's real credential store keeps
     * them in its configured backing store instead.
     */
    private static final Map<String, Map<String, Object>> STORE = new ConcurrentHashMap<String, Map<String, Object>>();

    public CredentialStoreFrameworkWrapperImpl() {
    }

    private static Map<String, Object> map(String map, boolean create) throws Exception {
        if (map == null) {
            throw new Exception("No credential map named");
        }
        Map<String, Object> keys = create ? STORE.computeIfAbsent(map, m -> new ConcurrentHashMap<String, Object>()) : STORE.get(map);
        if (keys == null) {
            throw new Exception("No credential map " + map);
        }
        return keys;
    }

    @Override
    public void createCSFMap(String map) throws Exception {
        map(map, true);
    }

    @Override
    public Map<String, String> getCSFCredentials(String map, String key) throws Exception {
        Object credential = map(map, false).get(key);
        if (!(credential instanceof Map)) {
            throw new Exception("No credential " + key + " in map " + map);
        }
        @SuppressWarnings("unchecked")
        Map<String, String> values = (Map<String, String>) credential;
        return new HashMap<String, String>(values);
    }

    @Override
    public Map<String, String> getCSFCredentials(String map, String key, boolean create, boolean usernamePassword) throws Exception {
        if (create) {
            map(map, true);
        }
        return getCSFCredentials(map, key);
    }

    @Override
    public void storeCSFCredentials(String map, String key, Map<String, String> credentials, boolean usernamePassword) throws Exception {
        map(map, true).put(key, new HashMap<String, String>(credentials));
    }

    @Override
    public void removeKey(String map, String key) throws Exception {
        if (map(map, false).remove(key) == null) {
            throw new Exception("No credential " + key + " in map " + map);
        }
    }

    @Override
    public void storeGenericCredential(String map, String key, byte[] credential) throws Exception {
        map(map, true).put(key, credential.clone());
    }

    @Override
    public byte[] getGenericCredential(String map, String key) throws Exception {
        Object credential = map(map, false).get(key);
        if (!(credential instanceof byte[])) {
            throw new Exception("No credential " + key + " in map " + map);
        }
        return ((byte[]) credential).clone();
    }
}
