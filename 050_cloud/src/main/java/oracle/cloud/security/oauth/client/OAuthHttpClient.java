/*
 * Sends one token request over HTTP with the Jersey client and returns the raw response for the
 * caller to parse. invoke builds a new Client on each call, with connections from
 * NetworkUtil.createConnectionWithSunHandler. It applies the request's query parameters and
 * headers, then sends POST with a body or GET without one.
 */
package oracle.cloud.security.oauth.client;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.client.urlconnection.HttpURLConnectionFactory;
import com.sun.jersey.client.urlconnection.URLConnectionClientHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.ws.rs.core.MultivaluedMap;

import oracle.cloud.adapter.api.util.NetworkUtil;

public class OAuthHttpClient {

    public ClientResponse invoke(final String resourceUri, TokenRequest tokenRequest) throws Exception {
        Client client = new Client(new URLConnectionClientHandler(
                // Will use the Sun Impl of the connection factory
                new HttpURLConnectionFactory() {                    
                    public HttpURLConnection getHttpURLConnection(URL url) throws IOException {
                       return 
                                (HttpURLConnection)NetworkUtil.createConnectionWithSunHandler(url);
                     }
                }
        ));

        WebResource resource = client.resource(resourceUri);

        // The query parameters go on the URL for every method, even when they are also sent as the
        // POST body.
        resource = resource.queryParams(tokenRequest.getHttpQueryParams());
        final com.sun.jersey.api.client.WebResource.Builder rb = resource.getRequestBuilder();

        for (final String key : tokenRequest.getHeaders().keySet()) {
            rb.header(key, tokenRequest.getHeaders().get(key));
        }
        final Object requestEntity = getRequestEntity(tokenRequest);
        ClientResponse response = null;
        switch (tokenRequest.getMethod()) {
            case POST:
                response = rb.post(ClientResponse.class, requestEntity);
                break;
            case GET:
                response = rb.get(ClientResponse.class);
                break;
            default:

                break;
        }
        // For PUT, DELETE or any other method no call is made and null is returned.
        return response;
    }

    private Object getRequestEntity(final TokenRequest tokenRequest) throws Exception {
        final MultivaluedMap<String, String> httpQueryParams = tokenRequest.getHttpQueryParams();
        // When the query parameters include client_id, the same parameter map also becomes the
        // POST body; otherwise the request's own data is sent.
        if (httpQueryParams != null && httpQueryParams.containsKey("client_id")) {
            return tokenRequest.getHttpQueryParams();
        }
        return tokenRequest.getData();
    }
}
