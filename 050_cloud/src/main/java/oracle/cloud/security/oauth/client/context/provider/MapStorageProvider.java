/*
 * Keeps contexts in an in-memory HashMap keyed by each context's lookup key. Storing under an
 * existing key replaces the earlier context, and retrieving an unknown key returns null.
 */
package oracle.cloud.security.oauth.client.context.provider;

import java.util.HashMap;
import java.util.Map;

import oracle.cloud.security.oauth.client.context.AuthContext;

public class MapStorageProvider implements StorageProvider {

    private Map<String, AuthContext> authMap;
    
    public MapStorageProvider() {
        authMap = new HashMap<>();
    }

    @Override
    public void store(AuthContext context) throws Exception {
        String lookupKey = context.getLookupKey();
        authMap.put(lookupKey, context);
    }

    @Override
    public AuthContext retrieve(String key) throws Exception {
        return authMap.get(key);
    }
}
