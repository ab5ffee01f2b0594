package oracle.as.scheduler.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Static helpers only; the private constructor blocks instantiation.
 */
public class ExceptionUtil
{
  private ExceptionUtil() { }
  
  /**
   * Take in a {@code Throwable} object and return the stack trace as a string.
   * This is unbound in the sense that there is no limit on how many frames are
   * returned.
   *
   * @param t The object from which the stack trace is to be retrieved.
   * @return The stack trace as a string.
   */
  public static String throwableToString(Throwable t)
  {
    // The 500-character buffer is only an initial size and grows for long traces.
    StringWriter sw = new StringWriter(500);
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    return sw.toString();
  }
  
  /**
   * Generalize the given {@code Throwable} object for serialization and
   * deserialization. The {@code Throwable} retains it's message and stack
   * trace, however the type is changed to {@code Exception}, and each cause
   * in the chain is generalized the same way.
   * 
   * @param originalException The {@code Throwable} to be generalized.
   * @return The generalized {@code Exception}.
   */
  public static Exception generifyException(Throwable originalException)
  {
    Exception newException = new Exception(originalException.getMessage());
    newException.setStackTrace(originalException.getStackTrace());
    Throwable originalCause = originalException.getCause();
    if (null != originalCause)
    {
      Exception newCause = generifyException(originalCause);
      newException.initCause(newCause);
    }
    return newException;
  }
}
