package oracle.stellent.ridc.config;

import java.io.InputStream;
import java.io.OutputStream;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.IdcClientConfig;
import oracle.stellent.ridc.IdcClientManager;

/**
 * Reads a client manager with its clients from a stream, and writes one to a stream.
 */
@Exported
public interface ConfigurationSerializer<TConfig extends IdcClientConfig>
{
  /**
   * Both directions report failures as ConfigurationException.
   */
  IdcClientManager readConfiguration(InputStream stream) throws ConfigurationException;

  void serializeConfiguration(OutputStream stream, IdcClientManager clientManager) throws ConfigurationException;
}
