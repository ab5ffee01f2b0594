/*
 * Logs one service call under a short id taken from the clock when the object is created. The
 * constructor logs the service name and the user at DEBUG. logResponseBinder writes out the whole
 * response binder at TRACE. logExceptionResponse logs the error message at DEBUG. "[>>]" marks the
 * outgoing line and "[<<]" the incoming ones.
 */
package oracle.stellent.ridc.common.util;

import java.io.IOException;
import java.io.StringWriter;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.LogFactory;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.impl.DataFactoryImpl;
import oracle.stellent.ridc.model.serialize.HdaBinderSerializer;

/**
 * The log of one service call. Its id marks each line of the call, so the lines of concurrent
 * calls can be told apart.
 */
@Concealed
public class ServiceLog
{
  private static final ILog s_log = LogFactory.getLog(ServiceLog.class);

  /**
   * Set before the constructor body runs, so the constructor's log line already carries the id.
   */
  private final String m_logId = toId(System.nanoTime());

  public ServiceLog(IdcContext context, DataBinder binder)
  {
    if (s_log.isLogEnabled(ILog.Level.DEBUG))
    {
      // A null context or null credentials logs the user as "null".
      String user = (context == null || context.getCredentials() == null) ? null : context.getCredentials().getLogId();
      s_log.log(String.format("[>>]%s service %s for %s", m_logId, binder.getLocal("IdcService"), user), ILog.Level.DEBUG);
    }
  }

  /**
   * An id in 8 hex digits taken from a time in nanoseconds.
   */
  public static String toId(long nanoTime)
  {
    // Keeps the low 32 bits, so 0x123456789 gives "23456789". Two times that differ by exactly
    // 2^32 ns (about 4.3 s) give the same id.
    return String.format("%08x", nanoTime & 0xffffffffL);
  }

  public String getLogId()
  {
    return m_logId;
  }

  public void logResponseBinder(DataBinder binder)
  {
    if (s_log.isLogEnabled(ILog.Level.TRACE))
    {
      StringWriter writer = new StringWriter();
      try
      {
        // A serializer failure is ignored, and whatever text was written before it is still
        // logged.
        new HdaBinderSerializer("UTF-8", new DataFactoryImpl()).serializeBinder(writer, binder);
      }
      catch (IOException ignore)
      {
      }
      s_log.log(String.format("[<<]%s response binder:\n%s", m_logId, writer), ILog.Level.TRACE);
    }
  }

  public void logExceptionResponse(String message)
  {
    s_log.log(String.format("[<<]%s error: %s", m_logId, message), ILog.Level.DEBUG);
  }
}
