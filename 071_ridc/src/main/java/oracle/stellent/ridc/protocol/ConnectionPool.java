package oracle.stellent.ridc.protocol;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.IdcClientConfig;

/**
 * Pools and reuses connections in order to efficiently execute them with various approaches.
 *
 * @param <TConnection>
 *          The type of connection that this pool hands out.
 */
@Concealed
public interface ConnectionPool<TConnection extends Connection> {

  /**
   * Initializes the connection pool with {@link IdcClientConfig}.
   *
   * @param config
   *          The {@link IdcClientConfig} used to describe whatever parameters needed for this connection pool to
   *          document the context in which the connection pool runs.
   * @param connectionManager
   *          The {@link ConnectionManager} used to help in the allocation of the connection
   * @throws ProtocolException
   */
  public void initialize(IdcClientConfig config, ConnectionManager<TConnection, IdcClientConfig> connectionManager)
      throws ProtocolException;

  /**
   * Acquires a connection.
   *
   * @return A {@link TConnection}
   * @throws ProtocolException
   */
  public TConnection acquireConnection() throws ProtocolException;

  /**
   * Releases this connection.
   *
   * @param connection
   *          The {@link TConnection} to release
   */
  public void releaseConnection(TConnection connection);
}
