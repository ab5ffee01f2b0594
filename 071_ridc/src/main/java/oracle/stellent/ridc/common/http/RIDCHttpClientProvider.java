package oracle.stellent.ridc.common.http;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;

/**
 * An HTTP engine, found through META-INF/services under the name of its
 * RIDCHttpConstants.HttpLibrary constant.
 */
public interface RIDCHttpClientProvider {
    /**
     * Must equal the name of the HttpLibrary constant by which this engine is chosen.
     */
    String getName();

    /**
     * @param loginClient true for a client made only to log in (the form login's own client)
     */
    RIDCHttpClient createHttpClient(IdcHttpClientConfig config, boolean loginClient) throws IdcClientException;
}
