/*
 * Creates and cleans up connections for the HTTP client. Each new connection gets its own HTTP
 * client, built from this manager's provider and the given client configuration. Cleanup calls the
 * connection's reset with release enabled, which frees the method's underlying connection and
 * clears the client's state. initializeConnection does nothing, so a connection is ready as soon
 * as it is created.
 */
package oracle.stellent.ridc.protocol.http;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.http.RIDCHttpClientProvider;
import oracle.stellent.ridc.common.http.utils.RIDCHttpClientUtils;
import oracle.stellent.ridc.protocol.ConnectionManager;
import oracle.stellent.ridc.protocol.ProtocolException;

/**
 * Connection manager for the RIDC Http Client
 */
@Concealed
public final class IdcHttpConnectionManager
    implements ConnectionManager<IdcHttpClientConnection, IdcHttpClientConfig>
{
    private final RIDCHttpClientProvider m_httpClientProvider;

    /**
     * The constructor is package-private, so only code in this package, such as the HTTP client's
     * factory method, can build a manager. The provider is fixed for the manager's lifetime.
     */
    IdcHttpConnectionManager(RIDCHttpClientProvider httpClientProvider)
    {
        this.m_httpClientProvider = httpClientProvider;
    }

    /**
     * Creates a new http connection.
     * @param clientConfig
     * @throws ProtocolException
     */
    public IdcHttpClientConnection createConnection(IdcHttpClientConfig clientConfig)
        throws ProtocolException
    {
        IdcHttpClientConnection connection = null;
        try {
            // A client-creation failure is rethrown as a ProtocolException, so callers of
            // createConnection handle a single exception type.
            RIDCHttpClient httpClient = RIDCHttpClientUtils.createHttpClient(m_httpClientProvider, clientConfig,false);
            connection = new IdcHttpClientConnection(httpClient);
        } catch (IdcClientException e) {
            throw new ProtocolException(e);
        }
        return connection;
    }

    /**
     * Initializes a connection
     * @param connection
     */
    public void initializeConnection(IdcHttpClientConnection connection)
    {
    }

    /**
     * Cleans up all connection resources
     * @param connection
     */
    public void cleanupConnection(IdcHttpClientConnection connection)
    {
        // Passing true also frees the method's connection. A connection whose method was never set
        // is still reset without error.
        connection.reset(true);
    }
}
