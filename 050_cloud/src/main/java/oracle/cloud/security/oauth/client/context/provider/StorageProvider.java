/*
 * Defines how an AuthContext is saved and loaded back by key.
 */
package oracle.cloud.security.oauth.client.context.provider;

import oracle.cloud.security.oauth.client.context.AuthContext;

public interface StorageProvider {

    void store(AuthContext context) throws Exception;

    AuthContext retrieve(String key) throws Exception;
}
