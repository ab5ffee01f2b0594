package oracle.cloud.storage.internal;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

import oracle.cloud.storage.CloudStorageConfig;
import oracle.cloud.storage.spi.CloudStorageAuthenticationProvider;

/**
 * The default authentication: every request carries the user name and password of the
 * configuration as HTTP basic credentials.
 */
public class BasicAuthenticationProvider implements CloudStorageAuthenticationProvider {

    @Override
    public void authenticate(final Client client, final CloudStorageConfig config) {
        // Added as a client filter, so every request through this client carries the credentials.
        // The password array is turned into a String for the filter.
        client.addFilter(new HTTPBasicAuthFilter(config.getUsername(), new String(config.getPassword())));
    }
}
