package oracle.stellent.ridc.protocol.impl;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import oracle.stellent.ridc.IdcClientConfig;
import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.LogFactory;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;
import oracle.stellent.ridc.protocol.Connection;
import oracle.stellent.ridc.protocol.ConnectionManager;
import oracle.stellent.ridc.protocol.ConnectionPool;
import oracle.stellent.ridc.protocol.ProtocolException;

/**
 * This pool implementation is uses a blocking queue to hold connections. A call to
 * {@link ConnectionPool#acquireConnection()} will block for an amount of time defined by
 * {@link IdcClientConfig#getConnectionWaitTime()}
 * 
 * @param <TConnection> The connection type.
 */
public class BlockingQueueConnectionPool<TConnection extends Connection> implements
		ConnectionPool<TConnection>
{
	// ILog object
	private ILog m_log = LogFactory.getLog(this.getClass());

	// Client Config
	private IdcClientConfig m_clientConfig = null;

	// Queue
	private BlockingQueue<TConnection> m_connections = null;

	// Connection manager
	private ConnectionManager<TConnection, IdcClientConfig> m_connectionManager = null;

	/**
	 * The constructor
	 */
	public BlockingQueueConnectionPool()
	{
	}

	/**
	 * Eagerly creates getConnectionSize() connections, filling the queue to its fixed capacity; a
	 * failure from createConnection propagates and leaves the pool partly filled.
	 */
	public void initialize(IdcClientConfig clientConfig,
	        ConnectionManager<TConnection, IdcClientConfig> connectionManager)
	        throws ProtocolException
	{
		m_clientConfig = clientConfig;
		m_connectionManager = connectionManager;

		// initialize the connection holder
		m_connections = new ArrayBlockingQueue<TConnection>(clientConfig.getConnectionSize());

		// populate the connections
		for(int i=0; i<clientConfig.getConnectionSize(); i++)
		{
			m_connections.add(m_connectionManager.createConnection(clientConfig));
		}
	}

	public TConnection acquireConnection() throws ProtocolException
	{
		TConnection connection = null;
		try
        {
            // Waits up to the configured wait time in milliseconds; poll returns null on timeout
            // rather than throwing.
            connection = m_connections.poll(m_clientConfig.getConnectionWaitTime(), TimeUnit.MILLISECONDS);
            // The message reports whole seconds, so a 2500 ms wait is shown as 2.
            if(connection == null)
                throw new ProtocolException(RIDCMessages.protocol_unable_to_obtain_connection(m_clientConfig.getConnectionWaitTime()/1000));
            try
            {
                // Initialization happens on every acquire, after the connection leaves the queue,
                // not when it is created.
                m_connectionManager.initializeConnection(connection);
                return connection;
            }
            catch ( Exception exception )
            {
                // A connection that fails to initialize goes back to the pool, so the pool keeps
                // its full count.
                if ( connection != null )
                    releaseConnection( connection );
                throw new ProtocolException( RIDCMessages.protocol_unable_to_initialize_connection( exception.getMessage() ) );
            }
        }
        catch(InterruptedException exp)
        {
           throw new ProtocolException(RIDCMessages.protocol_unable_to_acquire_connection(), exp);
        }
	}

	/**
	 * Cleanup errors are only logged; the connection is put back in the queue whether or not
	 * cleanup succeeds.
	 */
	public void releaseConnection(TConnection connection)
	{
	    try
	    {
	        m_connectionManager.cleanupConnection(connection);
	    }
        catch(Exception exp)
        {
            //Just log cleanup error
            m_log.log(RIDCMessages.protocol_error_cleaning_up(exp.getMessage()), exp, ILog.Level.ERROR);
        }
        finally
        {
            // Clearing the interrupt flag first keeps put from throwing at once on an already
            // interrupted thread, which would lose the connection from the pool.
            try
            {
                // clear the thread's interruption status before returning the connection
                Thread.interrupted();
                // Blocks if the queue is full, which only happens when a connection is released
                // more than once or did not come from this pool.
                m_connections.put(connection);
            }
            catch (InterruptedException exp)
            {
                //Just log error since we have done the clean up
                m_log.log(RIDCMessages.protocol_error_returning_to_pool(exp.getMessage()), ILog.Level.ERROR);
            }
        }
	}
}
