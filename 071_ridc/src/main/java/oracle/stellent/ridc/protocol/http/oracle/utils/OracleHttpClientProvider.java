package oracle.stellent.ridc.protocol.http.oracle.utils;

import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.http.RIDCHttpClientProvider;
import oracle.stellent.ridc.common.http.utils.RIDCHttpConstants;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;
import oracle.stellent.ridc.protocol.http.oracle.obj.OracleHttpClient;

/**
 * The "oracle" HTTP engine. Every client keeps all response cookies, so a client made only to log
 * in needs nothing different.
 */
public class OracleHttpClientProvider implements RIDCHttpClientProvider {
    @Override
    public String getName() {
        return RIDCHttpConstants.HttpLibrary.oracle.name();
    }

    /**
     * loginClient is ignored because every client already keeps response cookies, so a login
     * client is built like any other.
     */
    @Override
    public RIDCHttpClient createHttpClient(IdcHttpClientConfig config, boolean loginClient) {
        return new OracleHttpClient(config);
    }
}
