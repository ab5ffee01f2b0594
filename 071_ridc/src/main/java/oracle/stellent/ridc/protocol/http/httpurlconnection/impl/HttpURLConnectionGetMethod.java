/*
 * A GET exchange that adds only redirect control to the shared method base: setFollowRedirects
 * sets the flag on the base's request, and the request log has no body part.
 */
package oracle.stellent.ridc.protocol.http.httpurlconnection.impl;

import java.util.Formatter;

import oracle.stellent.ridc.common.http.RIDCHttpGetMethod;

/**
 * An HTTP GET; it may follow redirects.
 */
public final class HttpURLConnectionGetMethod extends HttpURLConnectionMethod implements RIDCHttpGetMethod {
    protected HttpURLConnectionGetMethod(String uri, HttpURLConnectionClient client) {
        super(uri, "GET", client);
    }

    @Override
    public void setFollowRedirects(boolean followRedirects) {
        request.followRedirects = followRedirects;
    }

    @Override
    void logRequestBody(StringBuilder sb, Formatter f) {
        // a GET has no body
    }
}
