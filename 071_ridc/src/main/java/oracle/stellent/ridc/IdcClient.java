package oracle.stellent.ridc;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.LogFactory;
import oracle.stellent.ridc.common.util.ServiceLog;
import oracle.stellent.ridc.filter.IIdcFilter;
import oracle.stellent.ridc.filter.IdcFilterType;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataFactory;
import oracle.stellent.ridc.model.impl.DataFactoryImpl;
import oracle.stellent.ridc.protocol.Connection;
import oracle.stellent.ridc.protocol.ConnectionManager;
import oracle.stellent.ridc.protocol.ConnectionPool;
import oracle.stellent.ridc.protocol.Protocol;
import oracle.stellent.ridc.protocol.ServiceRequest;
import oracle.stellent.ridc.protocol.ServiceResponse;

/**
 * A client of one content server. sendRequest runs the filters, takes a connection from the pool
 * named in the config, lets the protocol write the binder and read the answer, and hands the
 * connection back when the response is closed (reading it as a binder closes it).
 *
 * @param <TConfig> the client config type
 * @param <TProtocol> the protocol that carries a request
 * @param <TConnection> the connection type the pool holds
 */
@Exported
public abstract class IdcClient<TConfig extends IdcClientConfig, TProtocol extends Protocol, TConnection extends Connection>
{
  private static ILog s_log = LogFactory.getLog(IdcClient.class);

  private final IdcClientManager m_clientManager;
  private final TConfig m_config;
  private final DataFactory m_dataFactory = new DataFactoryImpl();
  /**
   * Null until initialize runs; it is written and read only under this object's lock.
   */
  private ConnectionPool<TConnection> m_connectionPool;

  public IdcClient(IdcClientManager clientManager, TConfig config) throws IdcClientException
  {
    m_clientManager = clientManager;
    m_config = config;
  }

  /**
   * Sets up the connection pool from the config. sendRequest calls it when it has not run yet;
   * call it again after changing the pool settings.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public synchronized void initialize() throws IdcClientException
  {
    ConnectionManager manager = createConnectionManager();
    m_connectionPool = m_clientManager.getConnectionPoolManager().createConnectionPool(m_config.getConnectionPool(), m_config, manager);
    // A null pool means the configured id is unknown, so the client warns and falls back to the
    // "simple" pool.
    if (m_connectionPool == null)
    {
      s_log.log(RIDCMessages.connection_pool_threading_model_invalid(m_config.getConnectionPool()), ILog.Level.WARN);
      m_connectionPool = m_clientManager.getConnectionPoolManager().createConnectionPool("simple", m_config, manager);
    }
  }

  public TConfig getConfig()
  {
    return m_config;
  }

  public IdcClientManager getClientManager()
  {
    return m_clientManager;
  }

  public DataFactory getDataFactory()
  {
    return m_dataFactory;
  }

  public DataBinder createBinder()
  {
    return m_dataFactory.createBinder();
  }

  public ServiceResponse sendRequest(IdcContext context, DataBinder binder) throws IdcClientException
  {
    return sendRequest(context, binder, null);
  }

  public ServiceResponse sendRequest(IdcContext context, DataBinder binder, IdcRequestConfig requestConfig)
      throws IdcClientException
  {
    ConnectionPool<TConnection> pool;
    // The pool is read under the lock so a concurrent initialize cannot race it. The local copy
    // keeps acquire and release on the same pool even if initialize replaces it meanwhile.
    synchronized (this)
    {
      if (m_connectionPool == null)
        initialize();
      pool = m_connectionPool;
    }
    // Filters run before a connection is taken, so a filter that throws holds none.
    runFilters(IdcFilterType.beforeServiceRequest, this, context, binder);
    final TConnection connection = pool.acquireConnection();
    ServiceRequest<TConnection> request =
        new ServiceRequest<TConnection>(context, binder, requestConfig, connection, new ServiceLog(context, binder));
    try
    {
      TProtocol protocol = createProtocol(request);
      protocol.writeRequest();
      ServiceResponse response = protocol.readResponse();
      // The connection stays out of the pool until the caller closes the response. A response that
      // is never closed never gives it back.
      response.setCloseMethod(() -> pool.releaseConnection(connection));
      return response;
    }
    catch (IdcClientException | RuntimeException exp)
    {
      // No response exists to close, so the connection goes back here before the rethrow.
      pool.releaseConnection(connection);
      throw exp;
    }
  }

  /**
   * Runs the beforeLogout filters and drops the context's session: its cookies and the
   * Authorization header a login put there. A null context is ignored.
   */
  public void logout(IdcContext context) throws IdcClientException
  {
    if (context == null)
      return;
    // Filters still see the session, since it is cleared only after they run. Headers other than
    // Authorization are kept.
    runFilters(IdcFilterType.beforeLogout, this, context);
    context.setCookies(new java.util.HashMap<String, RIDCCookie>());
    context.clearHeader("Authorization");
  }

  private void runFilters(IdcFilterType type, Object... objects) throws IdcClientException
  {
    // The manager's list is copy-on-write, so filters added or removed meanwhile do not affect
    // this pass.
    for (IIdcFilter filter : m_clientManager.getFilters())
      filter.doFilter(type, objects);
  }

  protected abstract ConnectionManager<TConnection, TConfig> createConnectionManager();

  protected abstract TProtocol createProtocol(ServiceRequest<TConnection> serviceRequest);
}
