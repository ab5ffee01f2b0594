/*
 * Plugs the socket-port connection and protocol into the generic client. The connection manager
 * creates, connects and closes an IntradocConnection, and each service request gets a new
 * IntradocProtocol bound to this client and to that request.
 */
package oracle.stellent.ridc.protocol.intradoc;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.protocol.ConnectionManager;
import oracle.stellent.ridc.protocol.ProtocolException;
import oracle.stellent.ridc.protocol.ServiceRequest;

/**
 * Client of the server's socket port. Each request opens a connection, sends the request header
 * and the binder, and reads the answer binder until the server closes the connection.
 */
@Exported
public class IntradocClient
    extends IdcClient<IntradocClientConfig, IntradocProtocol, IntradocConnection>
{
    public IntradocClient(IdcClientManager clientManager, IntradocClientConfig config) throws IdcClientException
    {
        super(clientManager, config);
    }

    @Override
    protected ConnectionManager<IntradocConnection, IntradocClientConfig> createConnectionManager()
    {
        return new ConnectionManager<IntradocConnection, IntradocClientConfig>()
        {
            // Only builds the object; no socket is opened until initializeConnection runs.
            public IntradocConnection createConnection(IntradocClientConfig clientConfig)
            {
                return new IntradocConnection(clientConfig);
            }

            public void initializeConnection(IntradocConnection connection) throws ProtocolException
            {
                connection.connect();
            }

            public void cleanupConnection(IntradocConnection connection)
            {
                try
                {
                    // A failed close is swallowed, since the connection is being discarded and
                    // close clears its socket either way.
                    connection.close();
                }
                catch (ProtocolException ignore)
                {
                    // nothing more to close
                }
            }
        };
    }

    @Override
    protected IntradocProtocol createProtocol(ServiceRequest<IntradocConnection> serviceRequest)
    {
        // A new protocol per request, since it holds the request whose connection it writes to and
        // reads from.
        return new IntradocProtocol(this, serviceRequest);
    }
}
