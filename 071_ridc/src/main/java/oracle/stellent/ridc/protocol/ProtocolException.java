package oracle.stellent.ridc.protocol;

import java.io.IOException;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.i18n.locale.LocaleMessage;

/**
 * Root exception is used to signal the client application when occurs a Protocol fail during the client/server connection.
 */
@Exported
public class ProtocolException extends IdcClientException
{
  public ProtocolException() {}

  public ProtocolException(LocaleMessage locMessage)
  {
    super(locMessage);
  }

  public ProtocolException(LocaleMessage locMessage, Throwable cause)
  {
    super(locMessage, cause);
  }

  public ProtocolException(Throwable cause)
  {
    super(cause);
  }
  
  /**
   * True only when the direct cause is an IOException; a wrapped one further down the chain does
   * not count.
   */
  public boolean isIOException() {
    return getCause() instanceof IOException;
  }
}
