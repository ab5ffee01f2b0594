package oracle.cloud.storage.spi;

import com.sun.jersey.api.client.Client;

import oracle.cloud.storage.CloudStorageConfig;

/**
 * Gives a REST client the identity that the storage service asks for, named by
 * {@link CloudStorageConfig#setAuthProvider(String)}; it needs a public no-argument constructor.
 */
public interface CloudStorageAuthenticationProvider {

    /**
     * The config carries the user name, password and service URL set on it.
     */
    void authenticate(Client client, CloudStorageConfig config);
}
