package oracle.cloud.storage.spi;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientRequest;

import oracle.cloud.storage.CloudStorageConfig;

/**
 * Renews an identity that the service no longer accepts, and updates the refused request so that
 * it can be sent again.
 */
public interface CloudStorageReAuthenticationProvider {

    /**
     * TokenAuthFilter calls this after a 401, then resends the request unless its body is a
     * stream.
     */
    void reauthenticate(Client client, CloudStorageConfig config, ClientRequest request);
}
