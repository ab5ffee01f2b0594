package oracle.stellent.ridc.protocol.http.httpurlconnection.impl;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.http.RIDCHttpClientProvider;
import oracle.stellent.ridc.common.http.utils.RIDCHttpConstants;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;

/**
 * The "httpurlconnection" HTTP engine. Every client keeps all response cookies, so a client made
 * only to log in needs nothing different.
 */
public class HttpURLConnectionClientProvider implements RIDCHttpClientProvider {
    @Override
    public String getName() {
        return RIDCHttpConstants.HttpLibrary.httpurlconnection.name();
    }

    @Override
    public RIDCHttpClient createHttpClient(IdcHttpClientConfig config, boolean loginClient) throws IdcClientException {
        // loginClient is ignored. Each call returns a new client with its own cookie store, so no
        // cookies pass between clients.
        return new HttpURLConnectionClient(config);
    }
}
