package oracle.stellent.ridc.protocol.http.httpurlconnection.impl;

import java.net.URI;

import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.utils.BasicAuth;
import oracle.stellent.ridc.common.http.utils.collection.MultivaluedHashMap;
import oracle.stellent.ridc.common.http.utils.collection.MultivaluedMap;

/**
 * Represents the transmission vector details for a given HTTP request.
 */
final class Request {
    URI uri;
    final String method;
    boolean followRedirects = false;
    MultivaluedMap<String, String> headers = new MultivaluedHashMap<String, String>();

    Request(URI uri, String method) {
        this.uri = uri;
        this.method = method;
    }

    /**
     * Sets the Authorization header from the basic credentials, or removes
     * it when no credentials are given.
     *
     * @param creds the credentials to be used for remote resource
     *              authentication.
     */
    void authorization(Credentials.BasicCredentials creds) {
        if (creds != null) {
            headers.putSingle("Authorization", BasicAuth.authorization(creds));
        } else {
            removeAuthorization("Basic");
        }
    }

    void authorization(Credentials.BearerTokenCredentials creds) {
        if (creds != null) {
            headers.putSingle("Authorization", "Bearer " + String.valueOf(creds.getToken()));
        } else {
            removeAuthorization("Bearer");
        }
    }

    /**
     * The type argument is ignored; any Authorization header is removed.
     */
    void removeAuthorization(String type) {
        this.headers.remove("Authorization");
    }

    boolean hasAuthorization() {
        return headers.containsKey("Authorization");
    }

    /**
     * Adds the proxy headers when a proxy authorization value is given.
     */
    void proxyAuthorization(String auth) {
        if (auth == null) {
            return;
        }
        // Set only when a proxy authorization value is given; a null value leaves the headers
        // unchanged.
        headers.putSingle("Proxy-Connection", "Keep-Alive");
        headers.putSingle("Proxy-Authorization", auth);
    }
}
