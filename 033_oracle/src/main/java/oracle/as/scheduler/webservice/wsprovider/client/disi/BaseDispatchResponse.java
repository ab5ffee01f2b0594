package oracle.as.scheduler.webservice.wsprovider.client.disi;

import com.oracle.webservices.api.disi.DispatcherResponse;
import com.oracle.webservices.api.message.MessageContext;

import java.util.logging.Level;

import oracle.as.scheduler.localization.EssMessages;

/**
 * Provides the implementation which handles the response to a DIS request.
 * The response is sent back from the client's ClientRequestTransport
 * implementation.
 */
class BaseDispatchResponse implements DispatcherResponse
{
  /**
   * Set by whichever callback, response or fail, ran last; false until either runs.
   */
  private boolean isFault;
  /**
   * Stays null if neither callback has run, so callers reading it must not assume a context.
   */
  private MessageContext disiResponseContext;

  private EssMessages m_messages = null;

  
  BaseDispatchResponse()
  {
  }
 
  /**
   * Returns null until the transport has called response or fail.
   */
  public MessageContext getResponseContext()
  {
    return disiResponseContext;
  }

  public boolean isFault()
  {
    return isFault;
  }

  /*
   * Method called by the client's ClientRequestTransport implementation
   * to inform the response to dispatch request in normal case.
   */
  @Override
  public void response(MessageContext responseContext)
  {
    String msg = "\nDispatchResponse:response method invoked.";
    logMessage(Level.FINE, msg);
    disiResponseContext = responseContext;
    isFault = false;
  }


  /*
   * Method called by the client's ClientRequestTransport implementation
   * to inform the response to dispatch request in case of failure.
   */
  @Override
  public void fail(Throwable t, MessageContext responseContext)
  {
    // A null cause is allowed; only the fixed text is logged then.
    String msg = "\nDispatchResponse:fail method invoked.";
    if (t != null)
    {
      msg = msg + " Cause: " + t.getMessage();
    }
    logMessage(Level.FINE, msg);
    disiResponseContext = responseContext;
    isFault = true;
  }

  
  /**
   * The message bundle is looked up lazily on first log call.
   */
  private EssMessages essMessages()
  {
    if (m_messages == null)
      m_messages = EssMessages.getInstance();
    return m_messages;
  }

  private void logMessage(Level level, String message)
  {
    essMessages().log(level, message);
  }

  
}
