package oracle.as.scheduler.request.internal;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Level;

import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.core.TimeManager;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.request.ContentFactory;
import oracle.as.scheduler.request.RequestLogger;
import oracle.as.scheduler.runtime.ContentManager;
import oracle.as.scheduler.runtime.RtContentInfo;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;

/**
 * Implementation of the RequestLogger interface
 */
public class RequestLoggerImpl
  implements RequestLogger
{
  // Attributes
  // ----------
  private static final String TRC_CLASS_NAME = RequestLoggerImpl.class.getName();
  private static final String NEWLINE = "\n";
  private static final String LOG_RECORD_PREFIX = "####";
  private RuntimeServiceContext  m_rsContext = null;
  private long                   m_requestId = -1;
  private Level                  m_logLevel  = ContentFactory.DEFAULT_LOG_LEVEL;
  private RtContentInfo          m_contentInfo = null;
  private EssMessages            m_essMessages = null;
  private EssTracer              m_tracer = null;
  
  
  //*******
  // Constructor
  //*******
  public RequestLoggerImpl (RuntimeServiceContext rsContext, long requestId, 
                            Level logLevel)
  {
    m_rsContext = rsContext;
    m_requestId = requestId;
    m_logLevel  = logLevel;
    
    // set our other references
    m_contentInfo = ContentHelper.getRequestLogContentInfo(m_requestId);
    m_essMessages = EssMessages.getInstance();
    m_tracer = EssTracer.getTracer(TRC_CLASS_NAME);
  }

  
  //*********
  // RequestLogger functions
  //*********
  
  @Override
  public void fine(String msg)
  {
    log(Level.FINE, msg);
  }

  @Override
  public void finer(String msg)
  {
    log(Level.FINER, msg);
  }

  @Override
  public void finest(String msg)
  {
    log(Level.FINEST, msg);
  }

  @Override
  public void log(final Level level, final String msg)
  {
    final String methodName = "log";
    
    // If specified level is less than the current logging level, we do nothing
    if (level.intValue() < m_logLevel.intValue() || null == msg)
      return;

    // The append runs in its own recoverable transaction keyed by the request id, so each log call
    // commits separately from any work the caller has open.
    RecoverableTxnHelper<Void> txnHelper = 
      new RecoverableTxnHelper<Void> (getRuntimeServiceContext(),
                                      m_essMessages,
                                      m_tracer,
                                      methodName,
                                      TRC_CLASS_NAME)
    {

      @Override
      protected Void executeTxnBody(RuntimeServiceHandle rsh, 
                                    RuntimeStore runtimeStore)
        throws RuntimeServiceException, NotFoundException, ValidationException
      {
        logInternal(runtimeStore, rsh, level, msg);
        return null;
      }
    };

    // Logging must never fail the job, so every Throwable is reported as a warning and swallowed
    // here.
    try
    {
      // Execute the worker method within a transaction.
      txnHelper.doTxn(m_requestId);
    }
    catch(Throwable e)
    {
      String errMsg = m_essMessages.exmRtcsAccessErr(m_requestId, 
                                                     m_contentInfo.getContentName(), e);
      m_essMessages.log(Level.WARNING, errMsg);
      if (null != m_tracer)
        m_tracer.log(Level.FINE, errMsg, e);
    }
  }

  /**
   * This overload runs inside the caller's existing store and handle, and it rethrows failures as
   * RuntimeServiceException so the caller's transaction can react.
   */
  public void log(RuntimeStore runtimeStore, RuntimeServiceHandle rsh, 
                  Level level, String msg)
      throws RuntimeServiceException
  {
    try
    {
      logInternal(runtimeStore, rsh, level, msg);
    }
    catch(Throwable e)
    {
      // Turn log of exception to FINE.  We want to be as silent as possible
      // here.  The exception to the caller is straightforward.
      String errMsg = EssMessages.getInstance().exmRtcsAccessErr(m_requestId, 
                                                m_contentInfo.getContentName(), e);
      if (null != m_tracer)
        m_tracer.log(Level.FINE, errMsg, e);
      
      throw new RuntimeServiceException(errMsg, e);
    }
  }
  
  
  /**
   * Each record becomes one line: prefix, bracketed timestamp, bracketed level name, then the
   * message.
   */
  private void logInternal(RuntimeStore runtimeStore, RuntimeServiceHandle rsh,
                           Level level, String msg)
      throws RuntimeServiceException, NotFoundException, ValidationException
  {
   // If specified level is less than the current logging level, we do nothing
    if (level.intValue() < m_logLevel.intValue())
      return;
    
    String formattedMsg = formatMessage(level, msg);
    
    ContentManager contentMgr = runtimeStore.getContentManager();
    contentMgr.appendTextContent(rsh, m_contentInfo, formattedMsg);
  }

  // Formatting constants for the log record timestamp.
  //
  static final String LOG_TIMESTAMP_FORMAT  = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
  /**
   * The "HH" pattern gives hours 0 to 23, so midnight prints as 00.
   */
  static final SimpleDateFormat s_dateFormat =
    new SimpleDateFormat(LOG_TIMESTAMP_FORMAT);

  // SimpleDateFormat objects are not thread safe, so each thread uses its
  // own copy of the date format.
  private static ThreadLocal<SimpleDateFormat> t_dateFormat = new ThreadLocal<SimpleDateFormat>()
  {
    @Override
    public synchronized SimpleDateFormat initialValue()
    {
      // Each thread clones the shared prototype, so s_dateFormat itself is never used for
      // formatting and never sees concurrent access.
      return (SimpleDateFormat) s_dateFormat.clone();
    }
  };

 /**
  * Format the timestamp
  * @return the time stamp in a string format.
  */
  private String getCurrentTime()
  {
    Calendar      cal = null;

    try
    {
        // The calendar from TimeManager is only used for its millisecond value; if it cannot be
        // obtained, the JVM default calendar supplies the current time instead.
        cal    = TimeManager.calendarInstance();
    }
    catch(Exception ex)
    {
        // default timezone
        cal    = Calendar.getInstance();
    }

    long          millis = cal.getTimeInMillis();
    SimpleDateFormat sdf = t_dateFormat.get();

    // Target format is "YYYY-MM-DDTHH:MM:SS.FFF-HH:MM"; a colon is inserted
    // into the zone offset produced by SimpleDateFormat.
    String        tempStr = sdf.format(new Timestamp(millis));
    // The pattern yields a zone offset like "-0800" at index 23, so the first 26 characters end
    // after the hour digits and a colon is spliced before the two minute digits, giving
    // "2024-01-05T13:04:09.123-08:00"; this relies on a fixed 28-character output.
    return tempStr.substring(0, 26) + ":" + tempStr.substring(26,28);    
  }

  
  private String formatMessage (Level level, String msg)
  {
    StringBuilder sb = new StringBuilder(200);
    sb.append(LOG_RECORD_PREFIX);
    sb.append("[").append(getCurrentTime()).append("] ");
    sb.append("[").append(level.getName()).append("] ");
    sb.append(msg);
    sb.append(NEWLINE);
    
    return sb.toString();
  }

  
  /**
   * @return the RuntimeServiceContext 
   */
  private RuntimeServiceContext  getRuntimeServiceContext ()
  {
    // We should never get here
    if (null == m_rsContext)
      throw new IllegalStateException ("Internal Error: RuntimeServiceContext was not supplied");

    return m_rsContext;
  }

}
