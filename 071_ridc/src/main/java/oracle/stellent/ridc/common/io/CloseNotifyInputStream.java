package oracle.stellent.ridc.common.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.javatools.annotations.Concealed;

/**
 * A stream that calls its close method once, after the wrapped stream is closed.
 */
@Concealed
public class CloseNotifyInputStream extends FilterInputStream
{
  /**
   * Called when the stream is closed.
   */
  public interface CloseMethod
  {
    void close();
  }

  private CloseMethod m_closeMethod;

  public CloseNotifyInputStream(InputStream stream, CloseMethod closeMethod)
  {
    super(stream);
    m_closeMethod = closeMethod;
  }

  public InputStream getWrappedStream()
  {
    return in;
  }

  @Override
  public void close() throws IOException
  {
    try
    {
      // Closing a FilterInputStream whose wrapped stream is null would throw.
      if (in != null)
        super.close();
    }
    finally
    {
      // Cleared before the call, so the close method runs at most once, even if close is called
      // again or re-entered from the callback. It also runs when closing the wrapped stream
      // throws.
      CloseMethod closeMethod = m_closeMethod;
      m_closeMethod = null;
      if (closeMethod != null)
        closeMethod.close();
    }
  }
}
