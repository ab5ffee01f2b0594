package oracle.stellent.ridc.protocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.IdcClientConfig;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;
import oracle.stellent.ridc.protocol.impl.BlockingQueueConnectionPool;
import oracle.stellent.ridc.protocol.impl.SimpleConnectionPool;

/**
 * Manages the various connection pool models available to the system.  If a particular connection pool
 * isn't in the model, it can be registered with this object so that a chosen ID will create an instance of
 * that connection pool.
 */
@Concealed
public class ConnectionPoolManager {
  
  /**
   * Constructs a Connection Pool Manager that has a 'pool' handler and a  'simple' handler.
   * Use {@link #registerConnectionPool(String, Class)} or {@link #createConnectionPool(String, IdcClientConfig, ConnectionManager)} to create instances of
   * a connection pool
   */
  public ConnectionPoolManager() {
    // Two pools are built in under the IDs "pool" and "simple"; registering either ID again
    // replaces it.
    m_connectionPools.put("pool", BlockingQueueConnectionPool.class);
    m_connectionPools.put("simple", SimpleConnectionPool.class);
  }
  
  /**
   * Registers a connection pool with a particular connection pool class. Overwrites whatever
   * connection pool was available with that ID before
   * 
   * @param id The ID string to associate with this connection pool
   * @param connectionPool The class that backs this connection pool.
   */
  public void registerConnectionPool(String id, Class<? extends ConnectionPool> connectionPool) {
    m_connectionPools.put(id, connectionPool);
  }
  
  /**
   * Returns whether a connection pool is registered with the manager under the given id
   * 
   * @param id The ID to search for
   * @return True, if a connection pool is under that ID, False otherwise
   */
  public boolean isConnectionPoolRegistered(String id) {
    return m_connectionPools.containsKey(id);
  }
  
  /**
   * Creates a connection pool for a particular connection manager with the given configuration
   * 
   * @param id The id of the connection pool to create
   * @param config The configuration to use when initializing the connection pool
   * @param manager The connection manager for the connection pool
   * 
   * @return The new connection pool, or null if no pool is registered under the id
   * 
   * @throws ProtocolException 
   */
  public <TCon extends Connection> ConnectionPool<TCon> createConnectionPool(String id, IdcClientConfig config, ConnectionManager<TCon, IdcClientConfig> manager) throws ProtocolException {
    // An unknown ID yields null rather than an exception, so callers must check the result.
    Class<? extends ConnectionPool> modelClass = m_connectionPools.get(id);
    ConnectionPool<TCon> threadModel = null;
    if(modelClass != null) {
      try {
        // Pool classes need a public no-argument constructor; any failure in creation or
        // initialize is wrapped in a ProtocolException naming the class.
        threadModel = modelClass.newInstance();
        threadModel.initialize(config, manager);
      } catch (Exception exp) {
        throw new ProtocolException(RIDCMessages.protocol_unable_to_initialize_threading_model(modelClass.getName()), exp);
      }
    } 
    return threadModel;
  }
  /**
   * A concurrent map lets pools be registered while others are being created on different threads.
   */
  private Map<String, Class<? extends ConnectionPool>> m_connectionPools = new ConcurrentHashMap<String, Class<? extends ConnectionPool>>();
}
