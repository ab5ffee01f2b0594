package oracle.as.scheduler.runtime;

import java.util.List;

import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SQLJobDetail;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsSqlJobManager;
import oracle.as.scheduler.util.ics.ICSUtil;

public class SqlJobManager extends RtBase
{
  /**
   * Enumeration of hints for the caller.
   */
  public static enum SqlJobHint
  {
    SqlJobSupported,
  }

  public static enum SqlJobNotifyAction
  {
    Unknown,
    NotificationPublished,
    RequestNotFound,
    IncompatibleProcessPhase,
    DbError,
    DbJobWaiting,
    DbJobRunning,
    DbJobOtherState,
    DbJobDetailNotFound,
    DbJobDetailNotSuitable,
    DbJobDetailUnhandledStatus,
  }


  /**
   * Pairs a request id with the action taken when notifying completion of its SQL job.
   */
  public static class SqlJobNotifyResult
  {
    public SqlJobNotifyResult(long requestId, SqlJobNotifyAction notifyAction)
    {
      m_requestId = requestId;
      m_notifyAction = notifyAction;
    }

    public long getRequestId()
    {
      return m_requestId;
    }

    public SqlJobNotifyAction getNotifyAction()
    {
      return m_notifyAction;
    }

    public String toTraceString()
    {
      StringBuilder sb = new StringBuilder(200);
      appendTraceString(sb);
      return sb.toString();
    }

    public void appendTraceString(StringBuilder sb)
    {
      sb.append("SqlJobNotifyResult[");
      sb.append("requestId=").append(Long.toString(m_requestId));
      sb.append("; notifyAction=").append(m_notifyAction);
      sb.append("]");
    }

    private long m_requestId;
    private SqlJobNotifyAction m_notifyAction;
  }


  /**
   * Sets a tracer named after this class before creating the store manager.
   */
  public SqlJobManager(RuntimeStoreInfo rsi)
  {
    super(rsi);
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    super.useTracer(tracer);

    // The store-specific manager is obtained once here; every public method below delegates to it.
    m_rtsSqlJobMgr = JdbcStoreFactory.getInstance().
     getRtsSqlJobManager(rsi.getEssMessages(),
                         rsi.getContainerInfo());
  }


  /**
   * Return true if the store supports the specified hint.
   * @param hint
   * @return true if the store supports the specified hint; otherwise false.
   */
  public boolean hasHint(SqlJobHint hint)
  {
    boolean retval = false;

    // For the SqlJobSupported hint the ICS check runs first, so the store is not consulted in that
    // environment.
    if (SqlJobHint.SqlJobSupported == hint)
    {
      // SqlJobSupported is always reported false in ICS mode.
      if (!ICSUtil.isSoaICSEnvironment())
      {
        // Outside ICS the answer comes from the store manager.
        retval = m_rtsSqlJobMgr.hasHint(hint);
      }
    }
    else
      retval = m_rtsSqlJobMgr.hasHint(hint);

    return retval;
  }


  /**
   * Get a set of pending notification (completed) requests for the
   * selected process group.
   *
   * @param processGroup  
   *   Request's process group.
   * @param minRequestId  
   *   Lower limit on returned requests to return.
   * @param batchSize 
   *   Maximum total number of requests to return in the returned list.
   * @return
   *   The list of matching request ids.
   */
  public List<Long> getPendingNotificationRequests(RuntimeServiceHandle rsh,
                                                   String processGroup, 
                                                   long minRequestId, 
                                                   int batchSize)
    throws EssCoreException
  {
    // The store applies the process group, minRequestId lower bound and batchSize cap.
    return m_rtsSqlJobMgr.getPendingNotificationRequests(rsh, processGroup, 
                                                         minRequestId, 
                                                         batchSize);
  }

  /**
   * Notify that execution of a request is complete.
   *
   * @param requestId  RequestId for which execution is complete.
   * @return the outcome of the notification.
   */
  public SqlJobNotifyResult notifyExecutionComplete(RuntimeServiceHandle rsh,
                                                    long requestId) 
    throws EssCoreException
  {
    return m_rtsSqlJobMgr.notifyExecutionComplete(rsh, requestId);
  }


  /**
   * Get the database job detail for the SQL job.
   * @param id  The id of the request whose SQLJobDetail is to be obtained.
   * @return A SQLJobDetail object.
   */
  public SQLJobDetail getSQLJobDetail(RuntimeServiceHandle rsh,
                                      long id)
    throws RequestNotFoundException,
           RuntimeServiceException
    

  {
    return m_rtsSqlJobMgr.getSQLJobDetail(rsh, id);
  }

  private static final String TRC_CLASS_NAME =
    SqlJobManager.class.getName();
  private static final String TRC_LOGGER_NAME =
    SqlJobManager.class.getName();

  private RtsSqlJobManager m_rtsSqlJobMgr = null;
}
