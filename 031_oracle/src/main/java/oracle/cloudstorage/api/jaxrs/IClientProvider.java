package oracle.cloudstorage.api.jaxrs;

import javax.ws.rs.client.Client;

/**
 * Supplies the JAX-RS client the requests go through.
 */
public interface IClientProvider {
    /**
     * JaxrsAuth calls this for each authentication request it builds.
     */
    Client getClient();
}
