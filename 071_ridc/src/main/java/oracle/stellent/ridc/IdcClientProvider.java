package oracle.stellent.ridc;

import oracle.javatools.annotations.Concealed;

/**
 * Creates clients for the URL schemes it names. Providers are found by IdcClientManager through
 * META-INF/services/oracle.stellent.ridc.IdcClientProvider.
 */
@Concealed
public interface IdcClientProvider
{
  /**
   * Lowercase schemes without "://", such as "http", matched against the lowercased URL scheme.
   */
  String[] getProtocols();

  IdcClient createClient(IdcClientManager clientManager, String connectionUrl) throws IdcClientException;
}
