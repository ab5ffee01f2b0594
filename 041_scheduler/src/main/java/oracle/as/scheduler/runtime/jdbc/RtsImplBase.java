package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Locale;
import java.util.logging.Level;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreAccessException;
import oracle.as.scheduler.RuntimeStoreAccessRecoverableException;
import oracle.as.scheduler.RuntimeStoreRollbackException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssStoreAccessException;
import oracle.as.scheduler.core.EssStoreAccessRecoverableException;
import oracle.as.scheduler.core.EssStoreRollbackException;
import oracle.as.scheduler.core.TimeManager;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.RtUtil;
import oracle.as.scheduler.runtime.RuntimeServiceHandleImpl;
import oracle.as.scheduler.runtime.jdbc.sql.SqlReferenceCalendar;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

import org.w3c.dom.Document;

/**
 * Base Runtime Service implementation class.
 * Implements common maintenance helper methods and encapsulates
 * state common to runtime service facade implementations.
 */
public abstract class RtsImplBase
{

  /**
   * Leaves m_rtsHelper null. useRtsHelper must be called before any accessor that goes through
   * rtsHelper(), since those dereference it directly.
   */
  protected RtsImplBase()
  {
    initCommon();
  }

  protected RtsImplBase(RtsHelper rtsHelper)
  {
    // Field initializers run before this body, so the "= null" initializer on m_rtsHelper cannot
    // overwrite the helper assigned here.
    m_rtsHelper = rtsHelper;
    initCommon();
  }


  /**
   * The util and statement helper are fetched once per instance from the factory singleton. A
   * facade keeps these even if the factory later hands out others.
   */
  private void initCommon()
  {
    // Cache commonly used utility objects
    m_rtsUtil = JdbcStoreFactory.getInstance().getRtsUtil();
    m_statementHelper = m_rtsUtil.getRtsStatementHelper();
  }

  /**
   * Set (optional) RtsHelper bean to enable privileged access.
   * @param rtsHelper A non-null, injected RtsHelper instance
   */
  public void useRtsHelper(RtsHelper rtsHelper)
  {
    m_rtsHelper = rtsHelper;
  }

  /**
   * Set (optional) subordinated tracer object for tracing.
   * If set, this tracer will be used instead of the tracer
   * from RtsHelper
   * @param tracer The tracer
   */
  public void useTracer(EssTracer tracer)
  {
    m_tracer = tracer;
  }

  /***
  * Set a sql-executor for this facade instance
  * @param sqlExecutor
  */
  public void useSqlExecutor(RtsSqlExecutor sqlExecutor)
  {
    m_sqlExecutor = sqlExecutor;
  }

 /**
  * Return the RtsHelper for this facade instance
  * @return RtsHelper
  */
  public RtsHelper rtsHelper()
  {
    return m_rtsHelper;
  }

  /**
  * Return the EssMessages for this facade instance
  * @return EssMessages
  */
  public EssMessages essMessages()
  {
    return rtsHelper().essMessages();
  }

  /**
  * Return an appropriate EssTracer for this facade instance
  * @return EssTracer
  */
  public EssTracer tracer()
  {
    // A tracer set through useTracer takes precedence. Without one, the helper must already be set
    // or this dereferences null.
    return null != m_tracer ? m_tracer : rtsHelper().tracer();
  }

  /**
  * Determine whether provided logging level is enabled for this facade instance
  * @return boolean true if traceable, false if not
  */
  public boolean isTraceable(Level level)
  {
    // Covers only a null tracer. The level check is skipped so callers can guard trace output
    // without their own null test.
    if (null == tracer()) return false;
    return tracer().isLoggable(level);
  }

  /**
  * Return the utility class instance used by this facade instance
  * @return RtsUtil
  */
  public RtsUtil rtsUtil()
  {
    return m_rtsUtil;
  }

  /**
  * Return the statement helper for this facade instance
  * @return RtsStatementHelper
  */
  public RtsStatementHelper statementHelper()
  {
    return m_statementHelper;
  }

  /**
  * Return the request 'accessor' for this facade instance
  * @return RtsRequest
  */
  public RtsRequest rtsRequest()
  {
    // Created on first use from whatever helper is set at that moment. A later useRtsHelper call
    // does not replace an accessor already built.
    if (null == m_rtsRequest)
    {
      m_rtsRequest = JdbcStoreFactory.getInstance().getRtsRequest(rtsHelper());
    }
    return m_rtsRequest;
  }

  /**
  * Return the (optional) SqlExecutor for this facade instance
  * @return SqlExecutor or null
  */
  public RtsSqlExecutor sqlExecutor()
  {
    return m_sqlExecutor;
  }

  /**
  * Return the traceLock method management object for this facade instance
  * @return RtsTraceLock
  */
  public RtsTraceLock getRtsTraceLock()
  {
    return rtsHelper().getRtsTraceLock();
  }

  /**
  * Return the ContainerInfo instance for this facade instance.
  * @return ContainerInfo
  */
  public ContainerInfo  getContainerInfo()
  {
    return rtsHelper().getContainerInfo();
  }

  /**
  * Return the scheduler isolation-group for this facade instance.
  * @return String
  */
  public String getIsolationGroup()
  {
    return rtsHelper().getIsolationGroup();
  }

  /**
  * Return the scheduler process-group for this facade instance.
  * @return String
  */
  public String getProcessGroup()
  {
    return rtsHelper().getProcessGroup();
  }

  /**
  * Return the Scheduler-service instance id for this facade instance
  * @return String
  */
  public String getInstanceId()
  {
    return rtsHelper().getInstanceId();
  }

  /**
  * Return the server name for the Scheduler-service
  * which created this facade instance
  * @return String
  */
  public String getServerName()
  {
    return rtsHelper().getServerName();
  }

  /**
  * Return a utility class instance which provides single-source access to
  * temporal values used for persistent storage
  * @return SqlReferenceCalendar
  */
  public SqlReferenceCalendar getSqlReferenceCalendar()
  {
    // Static lookup: every facade instance shares the same reference calendar source.
    return RtsUtil.getSqlReferenceCalendar();
  }
  public Calendar sqlReferenceCalendar()
  {
    return getSqlReferenceCalendar().getCalendar();
  }

  /**
  * Return the current time, expressed as
  * milliseconds since January 1, 1970 (GMT).
  * @return the difference, measured in milliseconds, between
  *         the current time and midnight, January 1, 1970 UTC.
  */
  public long getCurrentTimeMillis() throws EssCoreException
  {
    return TimeManager.currentTimeMillis();
  }
  /**
   * Wraps the EssCoreException as the cause, so callers on the runtime-service API see only
   * RuntimeServiceException.
   */
  public long getCurrentTimeMillisRSE() throws RuntimeServiceException
  {
    try
    {
      return getCurrentTimeMillis();
    }
    catch (EssCoreException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
  * Return a timestamp containing the current time
  * @return Timestamp
  */
  public Timestamp getCurrentTimeAsTimestamp() throws EssCoreException
  {
    // Built from the same TimeManager clock as getCurrentTimeMillis, so both agree on "now".
    return new Timestamp(getCurrentTimeMillis());
  }
  /**
   * Same wrapping as getCurrentTimeMillisRSE.
   */
  public Timestamp getCurrentTimeAsTimestampRSE() throws RuntimeServiceException
  {
    try
    {
      return getCurrentTimeAsTimestamp();
    }
    catch (EssCoreException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
  * Return a calendar instance containing the current time
  * @return Calendar
  */
  public Calendar getCurrentTimeAsCalendar() throws EssCoreException
  {
    return TimeManager.calendarInstance();
  }
  /**
   * Same wrapping as getCurrentTimeMillisRSE.
   */
  public Calendar getCurrentTimeAsCalendarRSE() throws RuntimeServiceException
  {
    try
    {
      return getCurrentTimeAsCalendar();
    }
    catch (EssCoreException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
  * Execute defensive-programming version of sql result set close,
  * logging any error
  * @param rset result-set, may be null
  */
  public void sqlCloseLogError(ResultSet rset)
  {
    if (null != rset)
      RtsUtil.sqlCloseResultSet(rset, essMessages(), tracer());
  }

  /**
  * Execute defensive-programming version of sql statement close,
  * logging any error
  * @param stmt statement, may be null
  */
  public void sqlCloseLogError(Statement stmt)
  {
    if (null != stmt)
      RtsUtil.sqlCloseStatement(stmt, essMessages(), tracer());
  }

  /**
  * Execute combined, defensive-programming version of sql result set close & statement close
  * @param rset result-set
  * @param stmt statement
  */
  public void sqlCloseLogError(ResultSet rset, Statement stmt)
  {
    // The result set is closed before its statement. Unlike the single-argument overloads, no null
    // check is made here, so nulls go straight to RtsUtil.
    RtsUtil.sqlCloseResultSet(rset, essMessages(), tracer());
    RtsUtil.sqlCloseStatement(stmt, essMessages(), tracer());
  }

  /**
  * Trace SQLException using this facade instance's tracer
  * @param level logging level
  * @param sourceClass source class name
  * @param sourceMethod source method name
  * @param sqle the SQLException
  */
  public void traceSQLException(Level level,
                                String sourceClass,
                                String sourceMethod,
                                SQLException sqle )
  {
    RtsUtil.traceSQLException(tracer(), level, sourceClass, sourceMethod, sqle, null, true );
  }

  public void traceSQLException(Level level,
                                String sourceClass,
                                String sourceMethod,
                                SQLException sqle,
                                long requestId)
  {
    RtsUtil.traceSQLException(tracer(), level, sourceClass, sourceMethod, sqle, requestId);
  }


  public void traceSQLException(Level level,
                                String sourceClass,
                                String sourceMethod,
                                SQLException sqle,
                                SqlStmtInfo sqlInfo )
  {
    // sqlInfo is only dereferenced when the level is enabled. The failing statement text is logged
    // before the exception, so both appear together in the trace.
    if ( isTraceable(level) )
    {
       tracer().logp(level, sourceClass, sourceMethod,
                     "Failed Statement: " + sqlInfo.toTraceString());
    }
    RtsUtil.traceSQLException(tracer(), level, sourceClass, sourceMethod, sqle, null, true );
  }

  public void traceSQLException(Level level,
                                String sourceClass,
                                String sourceMethod,
                                SQLException sqle,
                                long requestId,
                                SqlStmtInfo sqlInfo )
  {
    // Same ordering as the overload without a request id: the statement text first, then the
    // exception tagged with requestId.
    if ( isTraceable(level) )
    {
       tracer().logp(level, sourceClass, sourceMethod,
                     "Failed Statement: " + sqlInfo.toTraceString());
    }
    RtsUtil.traceSQLException(tracer(), level, sourceClass, sourceMethod, sqle, requestId );
  }

  public void traceLockRequestHistory(RuntimeServiceHandle handle,
                                      long requestId,
                                      String callingClass,
                                      String callingMethod)
             throws RequestNotFoundException, RuntimeServiceException
  {
    // Always a no-op in this class, because isRtsTraceLockEnabled returns false unless a subclass
    // overrides it.
    if (isRtsTraceLockEnabled())
    {
      getRtsTraceLock().traceLockRequestHistory(
                          handle, requestId, callingClass, callingMethod);
    }
  }

  /**
  * Returns false to disable trace-lock diagnostics.
  * @return boolean, false to disable RtsTraceLock diagnostics
  */
  public boolean isRtsTraceLockEnabled()
  {
   // Disabled here; subclasses may override this method to enable diagnostics.
   return false;
  }

  public void setRollbackOnly(RuntimeServiceHandle handle)
  {
    RtUtil.setRollbackOnly(handle);
  }

  public void setHandleRollbackOnly(RuntimeServiceHandle handle)
  {
    RtUtil.setHandleRollbackOnly(handle);
  }

  public boolean isHandleRollbackOnly(RuntimeServiceHandle handle)
  {
    return RtUtil.isHandleRollbackOnly(handle);
  }

  public Locale getLocale(RuntimeServiceHandle handle)
  {
    return RtUtil.getLocale(handle);
  }

  /**
  * Provide DBInfo for this facade instance.
  * @return DBInfo
  */
  public DBInfo getDBInfo()
  {
    return rtsHelper().getDBInfo();
  }

  public DBInfo.DBType getDBType()
  {
    return getDBInfo().getDBType();
  }

  /**
   * Delegates mapping of the SQLException to one of the three declared core exception types; rsh
   * is passed along for that decision.
   */
  protected void throwEssCore( SQLException  sqle,
                               String        exMessage,
                               RuntimeServiceHandle rsh )
           throws EssStoreAccessRecoverableException,
                  EssStoreRollbackException,
                  EssStoreAccessException
  {
    rtsUtil().throwEssCore(sqle, exMessage, rsh);
  }

  /**
   * Runtime-service counterpart of throwEssCore, producing the RuntimeStore* exception family
   * instead.
   */
  public void throwRuntimeService( SQLException  sqle,
                                   String        exMessage,
                                   RuntimeServiceHandle rsh )
           throws RuntimeStoreAccessRecoverableException,
                  RuntimeStoreRollbackException,
                  RuntimeStoreAccessException
  {
    rtsUtil().throwRuntimeService(sqle, exMessage, rsh);
  }

  /**
   * Null-safe trace formatter for handles. The detailedInfo flag only matters for
   * RuntimeServiceHandleImpl; any other implementation falls back to toString().
   */
  public static String trcmHandle( RuntimeServiceHandle handle,
                                   boolean              detailedInfo )
  {
    String s;
    if (null == handle)
    {
      s = "handle[null]";
    }
    else if (handle instanceof RuntimeServiceHandleImpl)
    {
      RuntimeServiceHandleImpl himpl = (RuntimeServiceHandleImpl) handle;
      if (detailedInfo)
      {
        s = himpl.traceDetailedString();
      }
      else
      {
        s = himpl.traceString();
      }
    }
    else
    {
      s = handle.toString();
    }
    return s;
  }

  /**
    * Return localized BaseMetadata for an existing ApplicationInstance.
    *
    * @param handle A valid RuntimeService handle
    * @param metaId A valid metadata object id, or null
    * @param absParentId The absParentId associated with all shared references
    * @param logicalAppName The logical application name used for localization
    * @param locale The specific Locale which localizes the metadata
    * @return the localized BaseMetadata, or null if metaId is null or no metadata exists
    * @throws RuntimeServiceException If a retryable/access/etc error occurs.
    * @throws MetadataServiceException On errors retrieving metadata service objects
    * @throws NotFoundException If the metadata cannot be found
    */
   public BaseMetadata getLocalizedBaseMetadata( RuntimeServiceHandle handle,
                                                 MetadataObjectId     metaId,
                                                 long                 absParentId,
                                                 String               logicalAppName,
                                                 Locale               locale)
           throws RuntimeServiceException,
                  MetadataServiceException,
                  NotFoundException
   {
      // A null id short-circuits before any store access, so no metadata accessor is created.
      if (null == metaId)
        return null;

      // Unlike rtsRequest(), a new metadata accessor is requested from the factory on every call
      // and is not cached.
      RtsRequestMetadata rtsRequestMetadata = JdbcStoreFactory.getInstance().getRtsRequestMetadata(rtsHelper());

      Document metaDoc =
           rtsRequestMetadata.getRuntimeMetadata( handle,
                                                  absParentId,
                                                  metaId );
      BaseMetadata baseMeta = null;
      // A missing document yields null rather than NotFoundException at this level.
      if (metaDoc != null)
      {
         baseMeta = RtUtil.getBaseMetadataFromDocument( metaDoc,
                                                        metaId.getType());
         // Any return value is not used; the localized state is read from baseMeta itself. It must
         // therefore follow the type-based conversion above.
         RtUtil.localizeBaseMetadata( baseMeta,
                                      logicalAppName,
                                      locale);
      }
      return baseMeta;
   }

  //== Instance Variables ==

  // Override using 'useRtsHelper'
  private RtsHelper       m_rtsHelper       = null;

  /**
   * When non-null, this tracer replaces the helper's tracer for all tracing from this facade.
   */
  private EssTracer       m_tracer          = null;
  private RtsUtil         m_rtsUtil         = null;
  private RtsStatementHelper
                          m_statementHelper = null;

  // Optional sql executor for this facade instance
  private RtsSqlExecutor  m_sqlExecutor     = null;

  // Lazily created request accessor for this facade instance
  private RtsRequest      m_rtsRequest      = null;


  /** Code option flag for the lock trace tool; subclasses
      override the method isRtsTraceLockEnabled to use this feature.
  */
  private static final boolean s_rtsTraceLockEnabled = false;

}
