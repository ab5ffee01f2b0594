package oracle.stellent.ridc.protocol.impl;

import oracle.stellent.ridc.IdcClientConfig;
import oracle.stellent.ridc.protocol.Connection;
import oracle.stellent.ridc.protocol.ConnectionManager;
import oracle.stellent.ridc.protocol.ConnectionPool;
import oracle.stellent.ridc.protocol.ProtocolException;

/**
 * This pool implementation does not do any pooling, but instead creates a new connection for
 * each request.
 * @param <TConnection> The connection type.
 */
public class SimpleConnectionPool<TConnection extends Connection> implements ConnectionPool<TConnection>
{
	// Client config
	private IdcClientConfig m_clientConfig = null;

	// Connection manager
	private ConnectionManager<TConnection, IdcClientConfig> m_connectionManager = null;


	/**
	 * The constructor
	 */
	public SimpleConnectionPool()
	{
	}

	/**
	 * Only stores its arguments; no connections are created until acquire.
	 */
	public void initialize(IdcClientConfig clientConfig,
	        ConnectionManager<TConnection, IdcClientConfig> connectionManager)
	        throws ProtocolException
	{
		m_clientConfig = clientConfig;
		m_connectionManager = connectionManager;
	}

	/**
	 * Each call builds and initializes a new connection; nothing is reused between calls.
	 */
	public TConnection acquireConnection() throws ProtocolException
	{
		// create a connection object
		TConnection connection = m_connectionManager.createConnection(m_clientConfig);

		// init the connection
        m_connectionManager.initializeConnection(connection);

        // return the connection
        return connection;
	}

	/**
	 * Cleanup exceptions propagate to the caller, unlike the blocking queue pool, which only logs
	 * them.
	 */
	public void releaseConnection(TConnection connection)
	{
		// cleanup the connection
        m_connectionManager.cleanupConnection(connection);
	}
}
