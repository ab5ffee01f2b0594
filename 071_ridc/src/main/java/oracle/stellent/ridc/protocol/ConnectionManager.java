package oracle.stellent.ridc.protocol;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.IdcClientConfig;

/**
 * Creates the connections a pool holds, prepares one before each use and cleans it up after.
 */
@Concealed
public interface ConnectionManager<TConnection extends Connection, TConfig extends IdcClientConfig>
{
  TConnection createConnection(TConfig clientConfig) throws ProtocolException;

  /**
   * Called before each use of a connection, not only after it is created.
   */
  void initializeConnection(TConnection connection) throws ProtocolException;

  /**
   * Declares no exception, so a failed cleanup cannot stop a connection from going back to the
   * pool.
   */
  void cleanupConnection(TConnection connection);
}
