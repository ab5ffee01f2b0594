package oracle.stellent.ridc.config;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.i18n.locale.LocaleMessage;

/**
 * Base exception type for problems dealing with configuration data.
 */
public class ConfigurationException extends IdcClientException
{
  /**
   * Create an exception without a message
   */
  public ConfigurationException()
  {
    // Nothing
  }

  /**
   * Create an exception with a message from the {@code RIDCMessage} resource
   * @param message
   */
  public ConfigurationException(LocaleMessage message)
  {
    super(message);
  }

  /**
   * Create an exception with a message from the {@code RIDCMessage} resource and a cause
   * @param message
   * @param cause
   */
  public ConfigurationException(LocaleMessage message, Throwable cause)
  {
    // Used when creating a client from a configured URL fails. The original exception stays as the
    // cause.
    super(message, cause);
  }

  /**
   * Create an exception wrapping another exception
   * @param cause
   */
  public ConfigurationException(Throwable cause)
  {
    // Used to wrap an IOException while writing configuration, keeping it as the cause.
    super(cause);
  }
}
