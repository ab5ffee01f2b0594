/*
 * Checked exception of the client library, with constructors for plain or locale message text and
 * an optional cause.
 */
package oracle.stellent.ridc;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.i18n.locale.LocaleMessage;

/**
 * Base exception of the client library: protocol, service and configuration errors extend it.
 */
@Exported
public class IdcClientException extends Exception
{
  public IdcClientException()
  {
  }

  public IdcClientException(String message)
  {
    super(message);
  }

  public IdcClientException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * The message text is the LocaleMessage's toString().
   */
  public IdcClientException(LocaleMessage message)
  {
    super(message.toString());
  }

  public IdcClientException(LocaleMessage message, Throwable cause)
  {
    super(message.toString(), cause);
  }

  /**
   * With only a cause, the message becomes the cause's toString(), as Exception does.
   */
  public IdcClientException(Throwable cause)
  {
    super(cause);
  }
}
