package oracle.cloud.storage.internal;

import java.io.InputStream;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.ClientFilter;

import oracle.cloud.storage.CloudStorageConfig;
import oracle.cloud.storage.spi.CloudStorageReAuthenticationProvider;

/**
 * Sends the token that the service issued with every request; when the service refuses it,
 * has the provider log in again and sends the request once more with the new token.
 */
public class TokenAuthFilter extends ClientFilter {

    /**
     * The header that carries the issued token on every request.
     */
    private static final String AUTH_HEADER = "X-Auth-Token";
    /**
     * A request carrying this header is a login request, and a refusal of it is returned without
     * renewal.
     */
    private static final String USER_HEADER = "X-Storage-User";

    private final String token;
    private final CloudStorageReAuthenticationProvider reAuthProvider;
    private final Client client;
    private final CloudStorageConfig config;

    public TokenAuthFilter(final String token, final CloudStorageReAuthenticationProvider reAuthProvider, final Client client,
            final CloudStorageConfig config) {
        this.token = token;
        this.reAuthProvider = reAuthProvider;
        this.client = client;
        this.config = config;
    }

    @Override
    public ClientResponse handle(final ClientRequest cr) throws ClientHandlerException {
        // A filter added by a later login runs ahead of this one and has set its newer token.
        if (!cr.getHeaders().containsKey(AUTH_HEADER)) {
            cr.getHeaders().add(AUTH_HEADER, token);
        }
        ClientResponse response = getNext().handle(cr);
        // The login request itself is not renewed, or a refused password would retry forever.
        if (response.getStatus() == ClientResponse.Status.UNAUTHORIZED.getStatusCode() && reAuthProvider != null
                && !cr.getHeaders().containsKey(USER_HEADER)) {
            // The refused response is closed before the request goes out again, so its connection
            // is released.
            response.close();
            // The provider puts its new token on cr. Otherwise the header added above would be
            // sent again unchanged.
            reAuthProvider.reauthenticate(client, config, cr);
            // A stream body was used up by the first send, so that request stays refused.
            if (!(cr.getEntity() instanceof InputStream)) {
                // The second answer is returned as it is, even when it is refused again, and there
                // is no further retry.
                response = getNext().handle(cr);
            }
        }
        return response;
    }
}
