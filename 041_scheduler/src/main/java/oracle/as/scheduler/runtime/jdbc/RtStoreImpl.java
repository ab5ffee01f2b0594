package oracle.as.scheduler.runtime.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLRecoverableException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.management.openmbean.TabularData;
import javax.sql.DataSource;
import javax.transaction.Transaction;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.ErrorType;
import oracle.as.scheduler.FailedExecutionResult;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestSummary;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreAccessRecoverableException;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.State;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.adapter.EssActivationSpec;
import oracle.as.scheduler.audit.EssAuditor;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.core.TransactionHelper;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.logging.TraceFeature;
import oracle.as.scheduler.management.AppRegistrationInfo;
import oracle.as.scheduler.management.SpawnedJobDetail;
import oracle.as.scheduler.management.StateTiming;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.common.app.RegisteredApplicationInfo;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.ApplicationGroupInfo;
import oracle.as.scheduler.runtime.CreateRequestInfo;
import oracle.as.scheduler.runtime.JobsetRequest;
import oracle.as.scheduler.runtime.QueryRequestsResult;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.runtime.RtStore;
import oracle.as.scheduler.runtime.RtWAReadyInfo;
import oracle.as.scheduler.runtime.ScheduleState;
import oracle.as.scheduler.runtime.SimpleRequestFilter;
import oracle.as.scheduler.runtime.UpdateRequest;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.MetadataXmlizerFactory;
import oracle.as.scheduler.xml.XMLUtil;

import org.w3c.dom.Document;

public abstract class RtStoreImpl extends RtsImplBase implements RtStore
{
  private static final String TRC_CLASS_NAME = RtStoreImpl.class.getName();
  private static final String TRC_LOGGER_NAME = RtStoreImpl.class.getName();
  
  private static final String ALIAS_RH = "rh";  // alias for request_history
  
  static final String UPDATE_REQUEST_HISTORY_SET = "UPDATE request_history SET ";
  static final String FROM_REQUEST_HISTORY_WHERE = " FROM request_history WHERE ";
  private static final String FROM_REQUEST_HISTORY_WHERE_REQUESTID_EQUAL = FROM_REQUEST_HISTORY_WHERE + "requestid = ?";
  static final String WHERE_REQUESTID_EQUAL = " WHERE requestid = ?";
  
  private static final String SELECT_REQHIST_COUNT_WHERE = "SELECT count(*)"+FROM_REQUEST_HISTORY_WHERE;
  
  /**
   * The numeric state codes are compared directly in SQL, so they must match the stored values of
   * the State enumeration.
   */
  protected static final String STATE_READY  = "(state = 2) ";
  private static final String STATE_BLOCKED  = "(state = 5) ";
  
  private static final String SIMPLEFILTER_SELECT_REQUESTID_FROM_REQHIST =
      "SELECT "
      +SqlUtil.buildAliasedSelectList(ALIAS_RH, TableInfo.RequestHistoryField.RequestId.dbField())
      +" FROM request_history "+ALIAS_RH;
  
  private static final String SIMPLEFILTER_SELECT_COUNT_FROM_REQHIST =
      "SELECT count(*) FROM request_history "+ALIAS_RH;
  
  protected static final String AND_EXCLUDE_DELETED_REQHIST = " AND (deleted <> 'Y')";
  
  static final String AND_PROCESSGROUP_EQUALS = " AND (processgroup = ?)";        // bind Param 1: Process group
                                                                                  //
  private static final String SELECT_REQUEST_PARENT_CHAIN =                       // bind Param 1: Request ID
      "SELECT requestid, parentRequestID, absParentId, instanceParentId, requesttype"
      + FROM_REQUEST_HISTORY_WHERE_REQUESTID_EQUAL;
  
  /**
   * Pending means the request is in state 1, 2 or 5 and is not deleted. The listed request types
   * are left out.
   */
  private static final String SELECT_JOBDEF_PENDING =                             // bind Param 1: Job definition
        "SELECT requestid, requesttype, state, groupname, processgroup"           // bind Param 2: isolation group
      + FROM_REQUEST_HISTORY_WHERE
      + "definition = ?"
      + " AND groupname = ?"
      + " AND state in (1,2,5)"
      + " AND requesttype not in (2,6,9,10)"
      + AND_EXCLUDE_DELETED_REQHIST;                                              
      
  private static final String JOBSET_REQUEST_SELECT_LIST =
      " requestid, definition, stepid, state, errorType, parentrequestid, requesttype"
       +", processPhase, selectstate"
      ;

  /**
   * Children are returned in request id order, which is also the order their output lists are
   * joined.
   */
  private static final String SELECT_CHILD_REQUESTS_FOR_JOBSET =                  // bind Param 1: Jobset ID (parent request ID)
      "SELECT "
      + JOBSET_REQUEST_SELECT_LIST
      + FROM_REQUEST_HISTORY_WHERE
      + "parentRequestID=? "                                                      // Only want children
      + AND_EXCLUDE_DELETED_REQHIST                                               // Only want non-deleted
      + " ORDER BY REQUESTID"
      ;
      
  private static final String SELECT_PARALLEL_OUTPUT_LIST =                      // bind Param 1: Parent request ID (jobset ID)
      "SELECT requestId, outputList"
      + FROM_REQUEST_HISTORY_WHERE
      + "parentRequestID=? "
      + AND_EXCLUDE_DELETED_REQHIST
      + " ORDER BY requestID"
      ;
  
  private static final String SELECT_JOBSET_REQUEST_INFO =                        // bind Param 1: Request ID
      "SELECT "
      + JOBSET_REQUEST_SELECT_LIST
      + FROM_REQUEST_HISTORY_WHERE_REQUESTID_EQUAL
      ;
  
  private static final String SELECT_REQUEST_DEFINITION =                         // bind Param 1: RequestID
      "SELECT definition"
      + FROM_REQUEST_HISTORY_WHERE_REQUESTID_EQUAL
      ;
  
  private static final String GET_ADHOC_SCHEDULE =                                // bind Param 1: RequestID
      "SELECT adhocschedule"
      + FROM_REQUEST_HISTORY_WHERE_REQUESTID_EQUAL
      ;
    
  private static final String UPDATE_SCHEDULE_INFO =                              // Updated fields: schedule info 
      "UPDATE request_history"
      + " SET schedule = ?,"                                                      // Param 1: ScheduleID
          + " adhocschedule = ?,"                                                 // Param 2: AdhocSchedule doc
          + " scheduleState = ?"                                                  // Param 3: Scheduler State string 
      + WHERE_REQUESTID_EQUAL                                                     // Param 4: Request ID
      ;
  
  private static final String SELECT_PAUSED_STATE =                               // bind Param 1: RequestID
      "SELECT pausedState"                                                        
      + FROM_REQUEST_HISTORY_WHERE_REQUESTID_EQUAL                                
      ;  
  
  private static final String DELETE_REQUEST_CP =                                 // bind Param 1: Request ID
      "DELETE FROM request_cp WHERE requestid = ?"
      ;
  
  private static final String QUERY_BY_PHASE_EXECTYPE =                           // bind Param 1: ProcessPhase
        "SELECT requestId FROM request_history rh WHERE rh.processPhase = ? "     
      + "  AND rh.type = ? "                                                      // bind Param 2: ExecType
      + "  AND rh.executingInstance = ? "                                         // bind Param 3: Instance ID
      + "  AND rh.groupname = ?"                                                  // bind Param 4: Isolation group
      ;   
  
  private static final String SELECT_REQHIST_WA_READY_COUNT =                     // bind Param 1: Isolation group
      SELECT_REQHIST_COUNT_WHERE                                                  // bind Param 2: Process group
      + STATE_READY
      + "AND (groupname = ?) AND (processgroup = ?) "
      + AND_EXCLUDE_DELETED_REQHIST
      ;
  
  private static final String SELECT_REQHIST_BLOCKED_COUNT =                      // bind Param 1: Isolation group
      SELECT_REQHIST_COUNT_WHERE
      + STATE_BLOCKED
      + "AND (groupname = ?) "
      + AND_EXCLUDE_DELETED_REQHIST
      ;
  
  //------------------------------------------------------------------------------------
  //                      M a n a g e d    O r   S t o r e d    F i e l d s
  //------------------------------------------------------------------------------------  
  private RtsAppRegistration m_rtsAppRegistrationHelper = null;
  private RtsRequestMetadata m_rtsRequestMetadataHelper = null;
  
  
  //------------------------------------------------------------------------------------
  //                      C o n s t r u c t o r s   i n i t i a l i z e r s 
  //------------------------------------------------------------------------------------
                  
  /**
   * Creates a runtime store accessed via JDBC.
   * 
   * @param dbInfo Information describing the database
   * @param messages Error messages
   * @param containerInfo Container information
   * @param currentProcessingVersion Processing version of the store
   */
  protected RtStoreImpl(DBInfo dbInfo, EssMessages messages, ContainerInfo containerInfo, int currentProcessingVersion)
  {

    // Set the tracing logger and use loglevel cache as the master cache
    //
    EssTracer tracer = EssTracer.getTracer (TRC_LOGGER_NAME);
    // Loggable checks are cached. Code that checks a level before tracing stays cheap when tracing
    // is off.
    tracer.useIsLoggableCache(true);              // Use logLevel cache
    super.useTracer (tracer);

    
    RtsHelper rtsHelper = new RtsHelper(messages, tracer, dbInfo, containerInfo);  
    rtsHelper.setProcessingVersion (currentProcessingVersion);  
    super.useRtsHelper (rtsHelper);

    // This must run after the helper is installed, because it reads rtsHelper() to build the
    // executor and the other helpers.
    initCommon();
  }
  
  protected void initCommon ()
  {
    // Setup Resource Manager specific details
    // 
    RtsHelper rtsHelper = rtsHelper();
    //
    // Setup specific tracer
    //
    initTracerRM (rtsHelper);
    
    // Create api helper objects
    //
    RtsSqlExecutor executor = new RtsSqlExecutor(rtsHelper(), tracer(), TRC_CLASS_NAME);  
    super.useSqlExecutor (executor);    
    
    // These helpers are created once per store and reused by every call, unlike the other helpers,
    // which are fetched from the factory on each call.
    m_rtsAppRegistrationHelper  = JdbcStoreFactory.getInstance().getRtsAppRegistration (rtsHelper);
    m_rtsRequestMetadataHelper  = JdbcStoreFactory.getInstance().getRtsRequestMetadata (rtsHelper);
    
    // Init the trace lock for this resource manager
    //
    initRtsTraceLock ();
  }
  
  protected void initTracerRM (RtsHelper rtsHelper)
  {
    //  set specific resource manager(RM) tracer
    //
    EssTracer tracerRM = EssTracer.getTracer(TraceFeature.RT_METADATA_FEATURE);
    tracerRM.useIsLoggableCache(true);            // Use logLevel cache    
    rtsHelper.setTracerRM(tracerRM);    
  }
  
  private void initRtsTraceLock()
  {
    RtsHelper rtsHelper = rtsHelper();    
    RtsTraceLock rtsTraceLock = new RtsTraceLock(rtsHelper); 
    rtsHelper.setRtsTraceLock(rtsTraceLock);
    
  }
  
  private RtsAppRegistration rtsAppRegistration ()
  {
    return m_rtsAppRegistrationHelper;
  }  
  private RtsRequestMetadata rtsRequestMetadata()
  {
    return m_rtsRequestMetadataHelper;
  }
 
  //------------------------------------------------------------------------------------
  //            O p e n    /     C l o s e    O p e r a t i o n s    
  //------------------------------------------------------------------------------------   
  
  /**
   * Open a {@link RuntimeServiceHandle} using the default locale.
   * <p>
   * The RuntimeServiceHandle should be closed using
   * {@link #close(RuntimeServiceHandle)}.
   * <p>
   * {@inheritDoc}
   *
   */
  @Override
  public RuntimeServiceHandle open() 
    throws RuntimeServiceException
  {
    return open(null);
  }
  
  /**
   * Open a {@link RuntimeServiceHandle} for the given locale, using the EJB
   * container context.
   * <p>
   * The RuntimeServiceHandle should be closed using
   * {@link #close(RuntimeServiceHandle)}.
   * <p>
   * {@inheritDoc}
   *
   */
  @Override
  public RuntimeServiceHandle open(Locale locale) 
    throws RuntimeServiceException
  {
    String methodName = "open";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, "open");
    
    // Obtain the EJB container context
    //
    RuntimeServiceContext context = RuntimeServiceContextFactory.getInstance().getEJBContext();
    
    RuntimeServiceHandle handle = openCommon(context, locale);
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, "open", RtsUtil.trcmHandle(handle, true));
    
    return handle;
  }
  
  /**
   * @inheritDoc
   */
  @Override
  public RuntimeServiceHandle openInternal() 
    throws RuntimeServiceException
  {
    // Obtain the RA container context
    //    
    RuntimeServiceContext context = RuntimeServiceContextFactory.getInstance().getRAContext();
    return openInternal(context);
  }
  
  
  
  /**
   * @inheritDoc
   */
  @Override  
  public RuntimeServiceHandle openInternal(RuntimeServiceContext context) 
    throws RuntimeServiceException
  {
    String methodName = "openInternal";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("isRAContext=").append(context.isRAContext());
      tracer().entering(TRC_CLASS_NAME, "openInternal", sbtr.toString());
    }
    RuntimeServiceHandle handle = openCommon(context, context.getLocale());
    
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, RtsUtil.trcmHandle(handle, true));
    
    return handle;

  }  
  
  
  
  /**
   * Opens a JDBC connection from the data source chosen for the context and
   * wraps it in a handle.
   * 
   * @param context runtime service context
   * @param locale locale of the handle
   * @return the opened handle
   * @throws RuntimeServiceException
   */
  private RuntimeServiceHandle openCommon(RuntimeServiceContext context, Locale locale)
    throws RuntimeServiceException
  {
    String methodName = "openCommon";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append(" isRAContext=").append(context.isRAContext());
      tracer().entering(TRC_CLASS_NAME, "openCommon", sbtr.toString());
    }   
    
    HandleImpl    handle    = null;          // Handle to return
    Connection    conn      = null;          // JDBC Connection
    
    try
    {
      
      boolean transacted = TransactionHelper.isTransacted();
      
      String dataSourceName = null;
      dataSourceName = getDataSourceName(context, transacted) ;
      
      DataSource dataSource = JndiUtil.lookup(dataSourceName, DataSource.class);

      // open a connection
      //
      conn = dataSource.getConnection();
      // Auto-commit is turned off so that every statement on this handle joins one local
      // transaction, which close() later commits or rolls back.
      conn.setAutoCommit(false);
      
      handle = new HandleImpl(conn, transacted, context, getIsolationGroup(), rtsHelper(), locale);
      
      if (tracer().isLoggable(Level.FINER))
      {
        tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName,
            "Using jdbc connection: {0}; transacted={1}; handle={2}",
            conn, transacted, handle);
      }
      
      // The schema compatibility check runs on the new handle. If it fails, the connection is
      // closed and the error is wrapped like any other open failure.
      if (context.checkSchema())
        checkRuntimeStoreCompatibility (handle);   // Make sure we are compatible
    }
    catch (Exception e)
    {
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, e, 
            "open failed: {0}", 
            e.getMessage());
      }
      
      // The connection is closed before the handle is disposed. The handle is only non-null once a
      // connection exists, so it is disposed only inside this block.
      if (null != conn)
      {
        try{ conn.close(); }catch(Exception ex){}
        finally
        {
          if (null != handle)
            handle.dispose();
        }
      }
      
      String exm;
      // Transient JDBC failures get a separate message, so callers can report a resource problem
      // rather than a general open error.
      if (PlatformFactory.getPlatform().isTransientJdbcFailure(e))
        exm = essMessages().exmRtsOpenResourceErr(e);
      else
        exm = essMessages().exmRtsOpenErr(e);
      
      throw new RuntimeServiceException(exm, e);
    }
     
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, "openCommon", RtsUtil.trcmHandle(handle, true));
    
    return handle;
  }  
  /**
   * The internal data source takes priority over the transacted state. A transacted caller uses
   * the XA-capable scheduler data source, and everything else uses the plain one.
   */
  private String getDataSourceName(RuntimeServiceContext context, boolean transacted)
  {
    String dataSourceName = null;
    
    if (context.useInternalDS())
    {
      dataSourceName = "ess/jdbc/internalDS";      
    }
    else if (transacted)                
    {
      dataSourceName = "ess/jdbc/schedulerDS";
    }
    else
    {
      dataSourceName = "ess/jdbc/DS";
    }
    
    return dataSourceName;
  }
  
  /**
   * @inheritDoc
   */
  @Override
  public void close(RuntimeServiceHandle handle)
    throws RuntimeServiceException
  {
    close(handle, false);
  }
  
  /**
   * Explicitly close the specified RuntimeServiceHandle. The RuntimeServiceHandle object
   * is no longer valid after being closed.
   * <p>
   * If the RuntimeServiceHandle is transacted and there is an open JTA transaction then
   * the transaction is marked rollback only when aborting; otherwise it is left alone.
   * <p>
   * If the RuntimeServiceHandle is transacted and there is no open JTA transaction
   * then the local transaction is rolled back and a {@link RuntimeServiceException} is thrown.
   * <p>
   * If the RuntimeServiceHandle is not transacted and there is an open JTA transaction
   * then it is marked as rollback only and a {@link RuntimeServiceException} is thrown.
   * <p>
   * If the RuntimeServiceHandle is not transacted and there is no open JTA transaction
   * then the connection is committed, or rolled back when aborting.
   * <p>
   * In all cases the connection is closed.
   * <p>
   * {@inheritDoc}
   * 
   * @param handle the RuntimeServiceHandle to close
   * @param abortFlag True if the RuntimeServiceHandle should be closed without
   * committing updates to the Runtime Store.
   *
   */
  @Override
  public void close(RuntimeServiceHandle handle, boolean abortFlag) 
    throws RuntimeServiceException
  {
    String methodName = "close";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append(RtsUtil.trcmHandle(handle, true));
      sbtr.append(", abort=").append(abortFlag);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    if (null == handle)
    {
      String errMsg = essMessages().exmRtsNullHandleErr();
      throw new RuntimeServiceException(errMsg);
    }
    
    HandleImpl h = (HandleImpl)handle;
    // A handle already marked rollback-only is always treated as an abort, even when the caller
    // asked for a commit.
    boolean abort = abortFlag || h.isRollbackOnly();
    //---------------------------------------------------------------------
    // if handle transacted
    //   if container transacted
    //      if abort - setrollbackonly, connection will be closed later
    //      else do nothing
    //   else roll back locally, then throw "Handle is marked as transacted
    //                    but a container transaction is not present"
    // else (handle not transacted)
    //   if container transacted
    //      setrollbackonly, then throw "Container tx is present but handle
    //                      is marked as non-transacted"
    //   else (non transacted handle outside a container tx)
    //      if abort
    //         connection.rollback
    //      else
    //         connection.commit
    //         flush audit records
    //---------------------------------------------------------------------
    
    boolean isHandleTransacted = h.getTransacted();
    Transaction tx = null;
    boolean inUserTransaction = false;
    boolean throwConnCloseError = true;
    
    try 
    {
      // Get the transaction and transacted status
      //
      tx = TransactionHelper.getTransaction();
      inUserTransaction = TransactionHelper.isTransacted(tx);
    }
    catch (Throwable e) 
    {
      // log the error and force a rollback
      //
      essMessages().logp(Level.WARNING, TRC_CLASS_NAME, methodName, e);
      // If the transaction status cannot be read, inUserTransaction stays false. A non-transacted
      // handle then falls through to the local rollback branch instead of committing.
      abort = true;
    }
    
    try
    {
      // A transacted handle inside a JTA transaction never commits or rolls back here. It only
      // marks the transaction rollback-only when aborting, and the outcome is left to the
      // transaction manager.
      if(isHandleTransacted && inUserTransaction && abort)
      {
        try
        {
          tx.setRollbackOnly();
        }
        catch (Throwable t)
        {
          // This is cleared before throwing, so that a failure in closeConnection cannot hide the
          // setRollbackOnly failure.
          throwConnCloseError = false;
          String exm = "Error occurred marking the transaction to be rolled back.";
          throw new RuntimeServiceException(exm,t);
        }          
      }
      else if(isHandleTransacted && !inUserTransaction)
      {
        if (tracer().isLoggable(Level.FINE))
        { 
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, 
              "RuntimeServiceHandle marked as transacted but no transaction present. "
              + "Try to roll back the local transaction and close the connection.  "
              + "handle={0}",
          h);
        }
         
        throwConnCloseError = false;  
        try
        {
          h.getConnection().rollback();
        }
        catch (Exception e)
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,e, 
              "Rollback failed: {0}", RtsUtil.trcmHandle(handle, true));
          throw new RuntimeServiceException("Rollback failed",e);
        }
        throw new RuntimeServiceException("RuntimeServiceHandle marked as transacted, "
            + "but no transaction present.");
      }
      else if(!isHandleTransacted && inUserTransaction)
      {
        if (tracer().isLoggable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, 
              "Transaction present but RuntimeServiceHandle marked as non-transacted. "
              + "Marking transaction as rollback only and closing connection. "
              + "handle={0}",
           h);
        }
        //---------------------------------------------------------------------
        // should not trigger a close connection specific error cause 
        // the transaction is flagged to fail
        //---------------------------------------------------------------------
        throwConnCloseError = false;
        try
        {
          tx.setRollbackOnly();
        }
        catch (Throwable t)
        {
          String exm = "Error occurred marking the transaction to be rolled back.";
          throw new RuntimeServiceException(exm,t);
        }
        throw new RuntimeServiceException("Transaction present "
            + "but RuntimeServiceHandle marked as non-transacted");  
      }
      else if(isHandleTransacted && inUserTransaction && !abort)
      {
        if (tracer().isLoggable(Level.FINEST))
        {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
              "Transacted handle, no commit/rollback "
              + "handle={0}", h);
        } 
      }
      else if(!isHandleTransacted && !inUserTransaction)
      {
        if (tracer().isLoggable(Level.FINEST))
        {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
              "Non-transacted handle: transaction {0}; handle={1}", 
              abort ? "rollback" : "commit", h);
        }
        
        // Use connection to manage the transaction
        //
        try
        {
          if (abort)
          {
            h.getConnection().rollback();
          }
          else
          {
            h.getConnection().commit();
            EssAuditor.flush(h);
          }
          
        }
        catch (SQLRecoverableException sqle)
        {
          throwConnCloseError = false;
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
              sqle, "Commit/rollback failed: {0}", RtsUtil.trcmHandle(handle, true));
          String exm = "Commit/rollback failed.";
          throw new RuntimeStoreAccessRecoverableException(exm, sqle);
        }
        catch (Exception e)
        {
          throwConnCloseError = false;
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
              e, "Commit/rollback failed: {0}", RtsUtil.trcmHandle(handle, true));
          String exm = "Commit/rollback failed.";
          throw new RuntimeServiceException(exm, e);   
        }         
      } 
    }
    finally
    {
      // throwConnCloseError is false whenever an earlier failure has already been thrown. Because
      // of this, a failing close only logs and does not replace the first exception.
      closeConnection(h, throwConnCloseError);
      h.dispose();
      EssAuditor.clean(h);
    }
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
  }
  
  /**
   * If throwOnError is false, close failures are logged at SEVERE and swallowed. This is used when
   * another exception is already on its way out.
   */
  private void closeConnection(HandleImpl himpl, boolean throwOnError) 
    throws RuntimeServiceException
  {
    String methodName = "closeConnection";  
    try
    {
      Connection conn = himpl.getConnection();
      if (tracer().isLoggable(Level.FINER))
      {
        tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName,
            "closing jdbc connection: {0} ", conn.toString());
      }
      conn.close();
    }
    catch (SQLRecoverableException sqle)
    {
      tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
          sqle, "Failed closing jdbc connection : {0}", RtsUtil.trcmHandle(himpl, true));
      String exm = essMessages().exmDbCloseConnection();          
      if (throwOnError)
        throw new RuntimeStoreAccessRecoverableException(exm, sqle);
      else
        essMessages().log (Level.SEVERE, exm, sqle);
    }
    catch (SQLException sqle) 
    {  
      tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
          sqle, "Failed closing jdbc connection : {0}", RtsUtil.trcmHandle(himpl, true));
      String exm = essMessages().exmDbCloseConnection();          
      if (throwOnError)
        throwRuntimeService(sqle, exm, himpl);
      else
        essMessages().log(Level.SEVERE, exm, sqle);
    }
  }

  //------------------------------------------------------------------------------------
  //            R u n t i m e    S e r v i c e    S t o r e    
  //------------------------------------------------------------------------------------  
  
  /**
   * Returns the current time of the runtime store.
   * 
   * @inheritDoc
   */
  @Override
  public abstract long getCurrentTime(RuntimeServiceHandle handle) throws RuntimeServiceException;

  /**
   * Returns an {@link java.util.Enumeration} of request IDs for requests that meet
   * the filter criteria. Deleted requests are not included.
   * <p>
   * {@inheritDoc}
   * 
   */
  public Enumeration<Long> queryRequests(RuntimeServiceHandle handle, Filter filter, 
      RuntimeService.QueryField orderBy, boolean ascending)
      throws RuntimeServiceException, ValidationException
  {
    final boolean INCLUDE_DELETED = false;
    
    QueryRequestsResult result = 
      queryRequestsUsingFilter(handle, filter, orderBy, ascending, INCLUDE_DELETED);
    
    return result.getRequestIdEnumeration();
  }
  
  /**
   * Returns the results of a request query for the requests that meet the
   * filter criteria, without process group restriction.
   * @see #queryRequestsUsingFilter(RuntimeServiceHandle, Filter, oracle.as.scheduler.RuntimeService.QueryField, boolean, boolean, boolean)
   * {@inheritDoc}
   */
  @Override
  public QueryRequestsResult queryRequestsUsingFilter(RuntimeServiceHandle handle, 
      Filter filterTree, RuntimeService.QueryField orderBy, boolean ascending, 
      boolean includeDeleted) 
  throws RuntimeServiceException, ValidationException
  {
    boolean includeProcessGroup = false;
      
    return queryRequestsUsingFilter(handle, 
                                    filterTree, 
                                    orderBy, 
                                    ascending, 
                                    includeDeleted, 
                                    includeProcessGroup);
  
  }  
  
  /**
   * @inheritDoc
   */
  @Override
  public QueryRequestsResult queryRequestsUsingFilter(RuntimeServiceHandle handle, 
                                                      Filter filterTree, RuntimeService.QueryField orderBy, 
                                                      boolean ascending, boolean includeDeleted, 
                                                      boolean includeProcessGroup)
  throws RuntimeServiceException, ValidationException
  {
    final String methodName = "queryRequestsUsingFilter";
    
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("includeDeleted=").append(includeDeleted);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }   

    QueryRequestsResult requests = null;
    try  // scheduler argument errors are reported as validation errors
    {
      RuntimeQueryHelper helper = new RuntimeQueryHelper(rtsHelper());
      requests = helper.queryRequestsInternal(
        handle,
        filterTree, 
        orderBy, 
        ascending, 
        includeDeleted, 
        includeProcessGroup);
    }
    catch (oracle.as.scheduler.IllegalArgumentException ex) 
    {
      throw new ValidationException(ex.getMessage(), ex.getCause());
    }
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("count=").append(requests.getRequestCount());
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    } 

    return requests;
  }
  

  /**
   * Returns the request IDs which match the specified filter.
   * 
   * @param handle    - handle for the runtime store
   * @param filter    - filter used to select the requests
   *                      
   * @return List of request IDs. An empty list is returned if there are no matches
   *         
   * @throws RuntimeServiceException
   * 
   */
  @Override
  public List<Long> getRequestIdsUsingFilter(RuntimeServiceHandle handle, SimpleRequestFilter filter)
      throws RuntimeServiceException
  {
    final String methodName = "getRequestIdsUsingFilter";
    
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }      

    List<Long> idList = null;
    
    SimpleRequestFilterEvaluator evaluator = new SimpleRequestFilterEvaluator();
    evaluator.evaluate(filter, ALIAS_RH);
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    
    sbStmt.append(SIMPLEFILTER_SELECT_REQUESTID_FROM_REQHIST);
    // Extra FROM tables are added with a comma, which forms an implicit join. The evaluator must
    // then add the join conditions in its WHERE part.
    if (evaluator.hasFromClause())
    {
      sbStmt.append(", ");
      evaluator.addFromClauses(sbStmt, bindList);
    }
    // An empty filter would produce "WHERE" with nothing after it, so the evaluator must always
    // add at least one condition.
    sbStmt.append(" WHERE ");
    evaluator.addWhereConditions(sbStmt, bindList);
    
    if(tracer().isLoggable(Level.FINEST))
    {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
          "Filter: "+filter.toTraceString()+"\n"+sqlInfo.toTraceString());
    }
      
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      // create prepare and set sql stmt params
      //
      pstmt = statementHelper().prepareAndSetupStatement(handle, sqlInfo);
      // execute and process results 
      //
      rset = pstmt.executeQuery();
      
      idList  = new ArrayList<Long>(50);   

      RtsUtil.sqlAddValuesToList(rset, 1, idList);
    }
    catch (SQLException sqle) 
    {
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
      String exm = essMessages().exmRtsAccessRequestInfoErr();   
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }   
    
    if (logEnterExit)
    {
      // idList is null only if the query failed. throwRuntimeService is expected to throw in that
      // case, so a successful call never returns null.
      int numItems = (null == idList) ? 0 : idList.size();
      tracer().exiting(TRC_CLASS_NAME, methodName, numItems);
    }  

    return idList;

  }
  
  /**
   * Returns the count of the requests which match the specified filter.
   * 
   * @param handle    - handle for the runtime store
   * @param filter    - filter used to select the requests
   *                      
   * @return number of matching requests
   *         
   * @throws RuntimeServiceException
   * 
   */
  @Override
  public int getRequestCountUsingFilter(RuntimeServiceHandle handle, SimpleRequestFilter filter)
      throws RuntimeServiceException
  {
    final String methodName = "getRequestCountUsingFilter";
    
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }      

    int retCount = 0;
    
    SimpleRequestFilterEvaluator evaluator = new SimpleRequestFilterEvaluator();
    evaluator.evaluate(filter, ALIAS_RH);
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    
    sbStmt.append(SIMPLEFILTER_SELECT_COUNT_FROM_REQHIST);
    if (evaluator.hasFromClause())
    {
      sbStmt.append(", ");
      evaluator.addFromClauses(sbStmt, bindList);
    }
    sbStmt.append(" WHERE ");
    evaluator.addWhereConditions(sbStmt, bindList);
    
    
    
    if(tracer().isLoggable(Level.FINEST))
    {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
          "Filter: "+filter.toTraceString()+"\n"+sqlInfo.toTraceString());
    }
      
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      // create prepare and set sql stmt params
      //
      pstmt = statementHelper().prepareAndSetupStatement(handle, sqlInfo);
      // execute and process results 
      //
      rset = pstmt.executeQuery();
      
      if(rset.next())
      {
      retCount = rset.getInt(1);
      }

    }
    catch (SQLException sqle) 
    {
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
      String exm = essMessages().exmRtsAccessRequestInfoErr();   
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }   
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, retCount);
    }  

    return retCount;

  }
 
  /**
   * Returns a {@link java.util.List} of {@link java.lang.Long} request IDs representing the parent chain
   * of the provided request ID. The provided request ID must exist in the Runtime Store.
   * <p>
   * If the request exists then the list will contain at least one element representing
   * the provided individual request
   * <p>
   * The lowest level parent is the element 0 in the list.
   * <p>
   * {@inheritDoc}
   * 
   */
  @Override
  public List<Long> getParentChain(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    String methodName = "getParentChain";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }    
    
    List<Long> idList = new ArrayList<Long>();
    long reqId = 0;
    
    String strStmt = SELECT_REQUEST_PARENT_CHAIN;
    reqId = requestId;
    
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      pstmt  = statementHelper().prepareStatement(handle, strStmt);
      
      // The chain is followed one row at a time by re-binding the same prepared statement. It ends
      // when a request is its own absolute parent, so a parent link that never reaches such a row
      // keeps looping.
      boolean done = false;
      while (!done)
      {
        int paramIdx = 0;
        pstmt.setLong(++paramIdx, reqId);
        
        rset = pstmt.executeQuery();
        if (rset.next())
        {
          // we found the request
          
          idList.add(reqId);
          
          int i = 0;
          // Values that are read and ignored still advance the column index, so the later getLong
          // calls stay aligned with the select list.
          rset.getLong(++i);                      // requestid
          long parentId = rset.getLong(++i);      // parentRequestID
          long absParentId = rset.getLong(++i);   // absParentId
          rset.getLong(++i);                      // instanceParentId
          RequestType.getType(rset.getInt(++i));  // requesttype
          
          // the absolute parent ends the chain
          if(reqId == absParentId)
          {
            done = true;
          }
          else
          {
            reqId = parentId;
          }
          
          // The result set is closed before the next execute. Only the statement is left for the
          // finally block.
          rset.close();
          rset = null;
        }
        else
        {
          // we did not find a record for this request 
          //
          if (tracer().isLoggable(Level.FINE))
          {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                "Unable to determine parent chain for request {0}. "
                + "Failed to get request {1}.", 
                Utils.reqIdStr(requestId), Utils.reqIdStr(reqId));
          }
          String exm = essMessages().exmRtsRequestNotFound (reqId);               
          // The exception names the missing link in the chain, which may be an ancestor rather
          // than the request that was asked for.
          throw new RequestNotFoundException(exm, reqId);
        }
      }
    }
    catch (SQLException sqle) 
    {
      if(tracer().isLoggable(Level.FINEST))
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, strStmt);
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, reqId);
      String exm = essMessages().exmRtsAccessRequestErr(reqId);   
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt); 
    }   
    
    if (logEnterExit)
    {
      int numItems = (null == idList) ? 0 : idList.size();
      tracer().exiting(TRC_CLASS_NAME, methodName, numItems);
    }  
    return idList;
    

  }
  
  /**
   * Returns a {@link List} of {@link Request} objects which are immediate child requests of the specified 
   * parent.
   *
   * @param parentId Parent Request ID
   * <p>
   * {@inheritDoc}
   *
   */
  @Override
  public List<Request> getSubRequests(RuntimeServiceHandle handle, long parentId)
      throws RequestNotFoundException, RuntimeServiceException
  {
    return rtsRequest().getSubRequests(handle, parentId);
  }

         
  //------------------------------------------------------------------------------------
  //            P R O C E S S   M A N A G E R    F U N C T I O N S    
  //------------------------------------------------------------------------------------      
  /**
   * get statement for Timeout Request
   * 
   * Database dependent
   * 
   * <pre>
   * initial database specific parameters to be set:
   *     1  string - isolation group
   *     2  long   - current time millis
   *  
   * select list:
   *    1  long    - requestId
   * </pre>
   * 
   * @return select statement
   */
  protected abstract String stmt_QueryTimedoutRequests();

  /**
   * Return request IDs of the requests that have timed out.
   *
   * @param  rsh     handle for the runtime store
   *
   * @return List of long Long RequestIDs that have timed out.
   *         An empty list is returned if there are no matches
   *
   */
  @Override
  public List<Long> getTimedOutRequests(RuntimeServiceHandle rsh)
    throws RuntimeServiceException
  {
    String methodName = "getTimedOutRequests";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }  

    List<Long> timedOutIds = null;
    // The current time is passed in as a bind value, so all rows are compared against one point in
    // time.
    long currTimeMillis = getCurrentTimeMillisRSE ();

    SqlStmtInfo sqlInfo = new SqlStmtInfo(stmt_QueryTimedoutRequests()); 
    //
    // Database specific parameters
    SqlBindList bindList = sqlInfo.getSqlBindList();
    // The binding order must match the placeholder order of the database-specific statement:
    // isolation group first, then current time.
    bindList.addString(getIsolationGroup());
    bindList.addLong(currTimeMillis);
    
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
      rset = pstmt.executeQuery();
      timedOutIds = new ArrayList<Long>(100);
      RtsUtil.sqlAddValuesToList(rset, 1, timedOutIds);
    }
    catch (SQLException sqle) 
    {      
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
      String exm = essMessages().exmRtsAccessRequestInfoErr();   
      throwRuntimeService(sqle, exm, rsh);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }  
    
    if (logEnterExit)
    {

      int numItems = (null == timedOutIds) ? 0 : timedOutIds.size();
      tracer().exiting(TRC_CLASS_NAME, methodName, numItems);
    }
    return timedOutIds;
  }
  
  //------------------------------------------------------------------------------------
  //            F a i l e d    E x e c u t i o n    F u n c t i o n s    
  //------------------------------------------------------------------------------------  
  
  /**
   * Preserves the current failed execution attempt of a request.
   * 
   * @param rsh
   * @param requestId
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  @Override
  public void preserveFailedExecutionAttempt(RuntimeServiceHandle rsh, long requestId) 
      throws RequestNotFoundException, RuntimeServiceException
  {
    RtsFailedExecution helper = JdbcStoreFactory.getInstance().getRtsFailedExecution(rtsHelper());
    helper.preserveFailedExecutionAttempt(rsh, requestId);
  }  
  
  /**
   * Returns the final failed execution represented by the specified request.
   * Use {@link #getFailedExecutionHistory} to retrieve all previous failed execution.
   *
   * @param  handle handle for the runtime store
   * @param  requestId ID of request processing the final failed execution.
   * @param  minimal  passed on to the failed execution helper
   *
   * @return FailedExecutionResult object providing information about the final failed execution.
   *
   * @throws RequestNotFoundException Requested information is not available.
   * @throws RuntimeServiceException
   *
   */
  @Override
  public FailedExecutionResult getFinalFailedExecution(RuntimeServiceHandle handle,
                                                       long requestId,
                                                       boolean minimal) 
    throws RequestNotFoundException, RuntimeServiceException
  {
    RtsFailedExecution helper = JdbcStoreFactory.getInstance().getRtsFailedExecution(rtsHelper());
    return helper.getFinalFailedExecution(handle, requestId, minimal);
  }  // getFinalFailedExecution
  
  /**
   * Returns the last failed execution attempt for a Request.
   * <p>
   * {@inheritDoc}
   * 
   */
  @Override
  public FailedExecutionResult getLastFailedExecution(RuntimeServiceHandle handle, long requestId, boolean minimal) 
    throws RequestNotFoundException, RuntimeServiceException
  {
    RtsFailedExecution helper = JdbcStoreFactory.getInstance().getRtsFailedExecution(rtsHelper());
    return helper.getLastFailedExecution(handle, requestId, minimal);
  }  

  /**
   * @inheritDoc
   */
  @Override
  public List<FailedExecutionResult> getFailedExecutionHistory(RuntimeServiceHandle handle,
                                         long requestId,
                                         boolean minimal) 
    throws RuntimeServiceException
  {
    RtsFailedExecution helper = JdbcStoreFactory.getInstance().getRtsFailedExecution(rtsHelper());
    return helper.getFailedExecutionHistory(handle, requestId, minimal);
  }  // getFailedExecutionHistory  
  
  /**
   * @inheritDoc
   */  
  @Override
  public boolean isJobDefinitionPending(RuntimeServiceHandle handle,
                                        MetadataObjectId definition,
                                        String processGroup)
    throws RuntimeServiceException
  {
    String methodName = "isJobDefinitionPending";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("definition=").append(definition);
      sbtr.append(", processGroup=").append(processGroup);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    // --------------------    
    boolean isPending = false;  
    String isolationGroup = getIsolationGroup (); 

    //
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    //
    sbStmt.append (SELECT_JOBDEF_PENDING);
    // SQL values 
    bindList.addString (RtsUtil.metadataIdToString(definition));  // definition
    bindList.addString (isolationGroup);                         // isolation group
    // optional qualification
    if (null != processGroup)
    {
      sbStmt.append(AND_PROCESSGROUP_EQUALS);
      bindList.addString (processGroup);                       // process group
    }
    
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(handle,sqlInfo);
      
      rset = pstmt.executeQuery();
      // Only the first matching row is needed to answer. The extra columns are read only for
      // tracing.
      if (rset.next())
      {
        isPending = true;
        
        if (tracer().isLoggable(Level.FINEST))
        {
          long reqId = rset.getLong("requestId");
          RequestType reqType = RtsUtil.getFieldAsRequestType(rset, "requesttype");
          State state = RtsUtil.getFieldAsState(rset, "state");
          String isolGroup = rset.getString("groupname");
          String procGroup = rset.getString("processgroup");
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
              "Pending request found for definition: {0}; request={1}, reqType={2}, state={3}, isolateGrop={4}, processGroup={5}", 
              definition,Utils.reqIdStr(reqId),reqType,state,isolGroup,procGroup);
        }
      }
    }
    catch (SQLException sqle) 
    {
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
      String exm = essMessages().exmRtsAccessRequestInfoErr();   
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }   
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("isPending=").append(isPending);
      sbtr.append(", definition=").append(definition);
      sbtr.append(", processGroup=").append(processGroup);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    return isPending;
    
  } // isJobDefinitionPending
  
  /**
   * Generate request handle
   * <p>
   * Generates a unique request handle from a base guid of the handle's
   * guid generator, with '-' replaced by '_'.
   *
   * @param  handle handle for the runtime store
   *
   * @return  request handle
   *
   * @exception  RuntimeServiceException  - Runtime store error or other unexpected
   *                                           error occurred
   *
   */
  @Override
  public String generateRequestHandle (RuntimeServiceHandle handle) throws RuntimeServiceException
  {
    String methodName = "generateRequestHandle";
    boolean logEnterExit = isTraceable(Level.FINEST);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName);
    
    
    HandleImpl himpl = (HandleImpl)handle;
    
    String reqHandle = himpl.getInfo().getGuidGenerator().generateBaseGuid(handle);
    
    // replace '-' in request handle with '_'
    //
    String from = "-";
    String to = "_";	    
    // The '-' characters are replaced by '_' so that the handle uses one separator everywhere. For
    // example, "ab-cd" becomes "ab_cd".
    reqHandle = reqHandle.replace(from, to);
    
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, reqHandle);
    return reqHandle;
  }
  
  
  
  /**
   * Sets a user-defined request parameter.
   *
   * @param handle handle for the runtime store
   * @param requestId Id of the request to modify
   * @param name Name of the parameter
   * @param value Value of the parameter
   * @param checkReadOnly Indicates whether read only parameters are checked
   * @param allowAdd Indicates whether a new parameter may be added
   * @throws ValidationException               Invalid param name
   * @throws RuntimeServiceException           Runtime store error occurred.
   *
   */
  @Override
  public void setRequestParameter(RuntimeServiceHandle handle,
                                           long requestId,
                                           String name,
                                           Object value,
                                           boolean checkReadOnly,
                                           boolean allowAdd)
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    rtsRequest().setRequestParameter (handle, requestId, name, value, checkReadOnly, allowAdd);    
  }
  
  /**
   * Returns the information about a request parameter.
   *
   * @param  handle    handle for the runtime store
   * @param  requestId The Request Id of the parameter
   * @param  name      Name of the user defined parameter
   *
   * @return information about the parameter
   *
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   
   */
  @Override
  public ParameterInfo getRequestParameterInfo(RuntimeServiceHandle handle,
                                           long requestId,
                                           String name,
                                           boolean withReadOnly)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return rtsRequest().getRequestParameterInfo (handle, requestId, name, withReadOnly);    
  }
  
  /**
   * @inheritDoc
   */
  @Override
  public boolean checkRequestExists(RuntimeServiceHandle handle,
                                    long requestId,
                                    EnumSet<RequestAux.InfoAction>actions, 
                                    boolean failOnNotFound)
  throws RequestNotFoundException, RuntimeServiceException
  {
    // A null action set falls back to the default getRequestInfo actions. The same rule applies in
    // getRequestInfo and getRequestState.
    if (null == actions)
      actions = RtsRequest.DEFAULTACTIONSET_GetRequestInfo;
    
    return rtsRequest().checkRequestExists(handle, requestId, actions, failOnNotFound);    
  }    
  
  @Override
  public long createRequest(RuntimeServiceHandle handle, CreateRequestInfo createInfo)
    throws RuntimeServiceException, ValidationException
  {
    String methodName = "createRequest";
    boolean logEnterExit = isTraceable(Level.FINER);
    long requestId = createInfo.getRequestId();
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(" parentId=").append(Utils.reqIdStr(createInfo.getParentId()));
      sbtr.append(" absParentId=").append(Utils.reqIdStr(createInfo.getAbsoluteParentId()));
      sbtr.append(" reqType=").append(createInfo.getRequestType());
      sbtr.append(" execType=").append(createInfo.getExecType());
      sbtr.append(" isExisting=").append(createInfo.isExistingRequest());
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    if (isTraceable(Level.FINEST))
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
          createInfo.toTraceString());
    
    boolean rollback = true;     
      
    try
    {
      RtsAddRequest helper = JdbcStoreFactory.getInstance().getRtsAddRequest(rtsHelper());
      
      helper.createRequest(handle, createInfo);
      
      // succesfully added the request
      //
      rollback = false;
    }
    finally
    {
      // Any failure while adding, including an unchecked exception, marks the handle
      // rollback-only. Its next close then rolls back, so a partially written request is never
      // committed.
      if (rollback)
      {
        // We must rollback since we failed adding the request.  The handle is
        // marked rollback only since it can not be known whether the handle
        // will be used for operations outside the coming rollback.
        //
        setRollbackOnly(handle);
      }
    }
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(" reqType=").append(createInfo.getRequestType());
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    return requestId;
  }

  /**
   * Removes the data of a request from the runtime store.
   * 
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   * 
   */
  @Override
  public void removeRequestInfo(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    String methodName = "removeRequestInfo";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, 
        Utils.reqIdStr(requestId), RtsUtil.trcmHandle(handle, true));
    }
    
    RtsPhysicalDelete physDelete = 
        JdbcStoreFactory.getInstance().getRtsPhysicalDelete(rtsHelper());
    
    try
    {
      physDelete.removeRequestData(handle, requestId);
    
    }
    catch (EssCoreException e)
    {
      // Core exceptions from the physical delete are turned into RuntimeServiceException for
      // callers of the store.
      InternalUtils.throwRuntimeServiceException(e);
    }
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);

  }

  
  /** 
   * Returns the information of a request. If no actions are given the
   * default action set is used.
   * <p>
   * {@inheritDoc}
   * 
   */
  @Override
  public Request getRequestInfo(RuntimeServiceHandle handle, long requestId, 
      RequestAux.RequestInfo reqInfo, EnumSet<RequestAux.InfoAction>actions, 
      int waitTimeout)
    throws RequestNotFoundException, RuntimeServiceException
  {
    if (null == actions)
      actions = RtsRequest.DEFAULTACTIONSET_GetRequestInfo;

    return rtsRequest().getRequestInfo(handle, requestId, reqInfo, actions, waitTimeout);
   
  }  // getRequestInfo 
  
  @Override
  public State getRequestState(RuntimeServiceHandle handle, long requestId,
      EnumSet<RequestAux.InfoAction> actions, int waitTimeout)
      throws RequestNotFoundException, RuntimeServiceException
  {
    if(null==actions)
      actions = RtsRequest.DEFAULTACTIONSET_GetRequestInfo;
    return rtsRequest().getRequestState(handle, requestId, actions, waitTimeout);
  }

  /**
   * Gets the request properties for the given scope.
   * <p>
   * {@inheritDoc}
   */
  @Override
  public ParameterList getScopedProperties (RuntimeServiceHandle handle, long requestId, String scope)
    throws RuntimeServiceException
  {
    return rtsRequest().getScopedProperties (handle, requestId, scope);
  }
  
  /**
   * Gets the properties of the request with the given name, or all of them if the name is null.
   * 
   * @param handle - Handle for the runtime store
   * @param requestId - id of the request to get the properties from
   * @param name - name of the property, or null for all
   * 
   * @return ParameterList the properties of the request with the given name
   * @throws RuntimeServiceException
   * 
   */
  @Override
  public ParameterList getRequestPropertiesFilterWithName (RuntimeServiceHandle handle, long requestId, String name)
    throws RuntimeServiceException
  {
    return rtsRequest().getRequestPropertiesFilterWithName (handle, requestId, name);     
  }  
  
  /**
   * Updates a hierarchical request's information. The specific information that can be updated
   * is described by the UpdateRequest Object.
   *
   * @param handle handle for the runtime store
   * @param requestId The requestId of the request
   * @param request UpdateRequest  Object containing the information to be changed for the request.
   * @param actions	The actions to perform for the request.
   * 
   * @throws RequestNotFoundException Requested information is not available
   * @throws RuntimeServiceException
   */
  @Override
  public void setRequestInfo(RuntimeServiceHandle handle,
                             long requestId,
                             UpdateRequest request,
                             EnumSet<RequestAux.InfoAction>actions)
    throws RequestNotFoundException, RuntimeServiceException 
  {
    // Setting request info uses its own default action set, which differs from the one used for
    // reads.
    if (null == actions)
      actions = RtsRequest.DEFAULTACTIONSET_SetRequestInfo;
    
    rtsRequest().setRequestInfo (handle, requestId, request, actions);
  }
 
  @Override
  public Collection<JobsetRequest> getJobsetChildren(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    String methodName = "getJobsetChildren";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }
      
    // This fails with RequestNotFoundException for an unknown jobset. Without it, a missing parent
    // would look the same as an empty jobset.
    checkRequestExists (handle, requestId, null, true);
    //
    ArrayList<JobsetRequest> requests = new ArrayList<JobsetRequest>();
    //
    // Request
    long    reqId = 0;
    //
    // repetitive parent info
    long parentId = requestId;
    
    JobsetRequest jsr = null;
    State state = null;
    RequestType rtype = null;
    ErrorType errorType = null;
    String definition = null;
    String stepID = null;
    ProcessPhase processPhase = null;
    boolean selectState = false;
    
    // Parent info
    String parentDefn = null;

    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_CHILD_REQUESTS_FOR_JOBSET);
    // SQL values
    sqlInfo.getSqlBindList().addLong(requestId);                      // jobset ID

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(handle, sqlInfo);
      rset = pstmt.executeQuery();
      
      boolean firstChild = true;
      while(rset.next())     // for each child request 
      {
        reqId = rset.getLong("requestId");
        state = RtsUtil.getFieldAsState(rset, "state");
        rtype       = RtsUtil.getFieldAsRequestType(rset, "requesttype");
        errorType   = RtsUtil.getFieldAsErrorType(rset, "errorType");
        processPhase= RtsUtil.getFieldAsProcessPhase(rset, "processPhase");
        definition  = rset.getString("definition");
        stepID      = rset.getString("stepID");
        selectState = RtsUtil.YNtoboolean(rset.getString("selectState"),true);
        
        // The parent definition is looked up once, on the first child, and shared by all children.
        // A jobset with no children never runs this lookup.
        if(firstChild)
        {
          parentId = requestId;
          parentDefn = getRequestDefinitionName(handle, parentId);
          firstChild = false;
        }
        
        jsr = new JobsetRequest(
          reqId, definition, stepID, state, errorType, processPhase,
              parentId, parentDefn,
              rtype, selectState);
             
        requests.add(jsr);
      }
    }
    catch (SQLException sqle) 
    {      
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
            "Getting info for jobset child {0}, parent={1}", 
            Utils.reqIdStr(reqId), Utils.reqIdStr(parentId));
      }
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, requestId, sqlInfo);
      String exm = essMessages().exmRtsAccessRequestInfoErr();   
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }   
    
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
    return requests;
    
  }  // getJobsetChildren
  
  @Override
  public String getParallelOutputList(RuntimeServiceHandle rHandle, long parentRequestId)
  throws RuntimeServiceException
  {
    String methodName = "getParallelOutputList";
    String parentOutputList = null;

    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_PARALLEL_OUTPUT_LIST);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    //
    bindList.addLong(parentRequestId);         //requestID, parameter for "WHERE" clauses
    
    String outputList = null; 
    int numSteps = 0;
    // Request
    long reqId = 0;

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(rHandle, sqlInfo);
      rset = pstmt.executeQuery();

      while(rset.next())     // for each child request
      {
        reqId = rset.getLong("requestId");
        outputList = rset.getString("outputList");

        if (tracer().isLoggable(Level.FINEST))
        {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
              "parentReqId: {0}, stepReqId: {1}, outputList: {2}", 
              Utils.reqIdStr(parentRequestId), Utils.reqIdStr(reqId), 
              (outputList == null ? "NULL" : outputList));
        }

        // Children without an output list are skipped. For example, the lists "a", null and "b"
        // join to "a;b". If no child has a list, the result is null.
        if (outputList != null)
        {
          if (0 == numSteps)
            parentOutputList = outputList;
          else
            parentOutputList += ";" + outputList;
          ++numSteps;
        }
      }
    }
    catch (SQLException sqle)
    {
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
            "Retrieving parallel output list; parent={0}, reqId={1}, numSteps={2}", 
            Utils.reqIdStr(parentRequestId), Utils.reqIdStr(reqId), numSteps);
      }
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, parentRequestId, sqlInfo);
      String exm = essMessages().exmRtjiSQLParallelOutputListErr(parentRequestId);
      throwRuntimeService(sqle, exm, rHandle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }

    return parentOutputList;
  }  // getParallelOutputList

  
  @Override
  public void removeRequestCPInfo(RuntimeServiceHandle handle, long requestId)
    throws RuntimeServiceException
  {
    String methodName = "removeRequestCPInfo";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }
    String strStmt = DELETE_REQUEST_CP;
    //
    SqlStmtInfo sqlInfo = new SqlStmtInfo(strStmt);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    bindList.addLong(requestId);
    
    int updateCount = 0;
    try
    {
      updateCount = statementHelper().executeUpdate(handle, sqlInfo, tracer(), 
          TRC_CLASS_NAME, methodName, false);
    }
    catch (SQLException sqle) 
    {      
      String exm = essMessages().exmRtsUpdateRequestErr (requestId);   
      throwRuntimeService(sqle, exm, handle);
    }
    
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, updateCount);
  }
  /**
   * statement for generating a request id
   * 
   * Implemented in database specific implementations
   * <pre>
   * initial database specific parameters to be set:
   *     none
   *  
   * select list:
   *    1   long   - requestId
   * </pre>
   * 
   * @return select string
   */
  protected abstract String stmt_GenerateRequestId();

  /**
   * Generate a unique request identifier. This id is to be used by the caller to create the
   * request in the store using "createRequest".
   *
   * @param handle handle for the runtime store
   *
   * @return long unique request identifier
   *
   * @exception  RuntimeServiceException
   *
   */

  @Override
  public long generateRequestID(RuntimeServiceHandle handle) 
      throws RuntimeServiceException
  {
    String methodName = "generateRequestID";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }    

    // create the select id stmt 
    String strStmt = stmt_GenerateRequestId();
    
    RtsSqlStmtHelper<Long> stmtHelper = 
        new RtsSqlStmtHelperRSE<Long>(strStmt, methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset)
          throws SQLException
      {
        // A sequence-style statement always returns one row. If no row came back, getLong would
        // throw a SQLException.
        rset.next();  // Always, before you access any data
        long id = rset.getLong(1);
        setResult (id);
      }
   
      @Override
      protected String getExceptionMessage (SQLException sqle)
      {
        return essMessages().exmRtsGenerateRequestId();
      }
    };
    sqlExecutor().executePreparedStatementRSE(handle, stmtHelper);
    
    // get result after 'helper' executor    
    long id = stmtHelper.getResult().longValue();

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, Utils.reqIdStr(id));
    }     
    return id;
    
  }  // generateRequestID
  
  /**
   * Returns the jobset information of a request, including the definition
   * of its parent.
   * <p>
   * {@inheritDoc}
   * 
   */
  @Override
  public JobsetRequest getJobsetRequestInfo(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    String methodName = "getJobsetRequestInfo";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }    
    
    JobsetRequest parentInfo = null;

    //
    // Request
    long parentRequestId = requestId;
    long reqId = 0;

    // parent info
    String parentDefinition = null;
    // optional parent
    State state = null;
    RequestType rtype = null;
    ErrorType errorType = null;
    String definition = null;
    String stepID = null;   
    ProcessPhase processPhase = null;
    boolean selectState = false;
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_JOBSET_REQUEST_INFO);
    // SQL values
    sqlInfo.getSqlBindList().addLong(requestId);          // jobset request
    
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(handle, sqlInfo);
      rset = pstmt.executeQuery();
      
      if(!rset.next())
      {
        // we did not find a record for this request 
        //
        RequestNotFoundException ex;
        String exm = essMessages().exmRtsRequestNotFound (requestId);               
        ex = new RequestNotFoundException(exm, requestId);
        throw ex;
      }

      // The parent definition is looked up from the parent id in this row. If the parent id is
      // zero or less, the definition stays null.
      parentRequestId  = rset.getLong("parentRequestID");
      reqId  = rset.getLong("requestId");
      definition  = rset.getString("definition");
      stepID      = rset.getString("stepID");
      state       = RtsUtil.getFieldAsState(rset, "state");
      errorType   = RtsUtil.getFieldAsErrorType(rset, "errorType");
      rtype       = RtsUtil.getFieldAsRequestType(rset, "requesttype");
      processPhase = RtsUtil.getFieldAsProcessPhase(rset, "processPhase");
      selectState = RtsUtil.YNtoboolean(rset.getString("selectState"),true);
      //
      parentDefinition = getRequestDefinitionName(handle, parentRequestId);
      //
      parentInfo = new JobsetRequest(
          reqId, definition, stepID, state, errorType, processPhase,
          parentRequestId, parentDefinition,
          rtype, selectState);
    }
    catch (SQLException sqle) 
    {
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, requestId, sqlInfo);
      String exm = essMessages().exmRtsAccessRequestErr (requestId);   
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt); 
    }   
    
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
    
    return parentInfo;
    
  }
  
  
  /** 
   * Returns the definition name of a request, or null if the request ID is not positive.
   * 
   * @param handle
   * @param requestId
   * @return the definition name
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  private String getRequestDefinitionName(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    String methodName = "getRequestDefinitionName";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }
    
    String definition = null;    
    //----------------
    if (requestId > 0)
    {
      SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_REQUEST_DEFINITION);
      sqlInfo.getSqlBindList().addLong(requestId);
    
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
        pstmt = statementHelper().prepareAndSetupStatement(handle, sqlInfo);
        rset = pstmt.executeQuery();
        if(!rset.next())
        {
          // we did not find a record for this request
          //
          String exm = essMessages().exmRtsRequestNotFound (requestId);
          RequestNotFoundException ex;
          ex = new RequestNotFoundException(exm, requestId);
          if (tracer().isLoggable(Level.FINEST))
            tracer().throwing(TRC_CLASS_NAME, methodName, ex);
          throw ex;
        }
        definition  = rset.getString("definition");
      }
      catch (SQLException sqle) 
      {
        traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, requestId, sqlInfo);
        String exm = essMessages().exmRtsAccessRequestErr (requestId);   
        throwRuntimeService(sqle, exm, handle);
      }
      finally
      {
        sqlCloseLogError(rset, pstmt); 
      }   
    }  
    
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, definition);
    
    return definition;
    
  }
  
  
  /**
   * Returns the number of requests waiting to be processed for the execution/worker member(s).
   * 
   * @param handle - handle for the runtime store
   * @param waWhereClause   - A WHERE like work assignment filter clause to be used to further 
   *                          restrict the request set that the query will consider.  The clause
   *                          will be appended to the clause requiring the request to be 
   *                          ready for execution. If null is specified then no other
   *                          filter clause qualifications will be applied.
   *                          
   * @return Returns the number of ready requests
   * @throws RuntimeServiceException
   */
  @Override
  public int getWAReadyRequestCount(RuntimeServiceHandle handle, String waWhereClause)
    throws RuntimeServiceException
  {
    String methodName = "getWAReadyRequestCount";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, waWhereClause);

    // --------------------------------
    // Build dynamic SQL Stmt
    // --------------------------------
    StringBuilder sbStmt = new StringBuilder(500);
    
    // SQL Stmt bind variable values
    SqlBindList bindList = new SqlBindList();
    //
    sbStmt.append (SELECT_REQHIST_WA_READY_COUNT);
    
    // Bind var 1 & 2 -- execution groups
    bindList.addString(getIsolationGroup());     // Isolation Group
    bindList.addString(getProcessGroup());       // specific process group

    // The clause is added as raw SQL text inside parentheses, not as a bind value, so it must be a
    // complete, valid condition.
    if(null != waWhereClause)
    {
      // Optional work assignment qualification
      //
      sbStmt.append ("AND (");      
      sbStmt.append(waWhereClause);
      sbStmt.append(")");
    }    
      
    RtsSqlStmtHelper<Integer> stmtHelper = 
      new RtsSqlStmtHelperRSE<Integer>(
        sbStmt.toString(), bindList, methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset)
        throws SQLException
      {
        int readyCount = 0;
        // A count query always returns a row. The check only guards against an empty result, which
        // is read as zero.
        if (rset.next())
        {
          // Get the first column returned
          //
          readyCount = rset.getInt(1);
        }
        
        setResult (readyCount);
      }

      @Override
      protected String getExceptionMessage (SQLException sqle)
      {
        return essMessages().exmRtsAccessRequestInfoErr();
      }
    };

    sqlExecutor().executePreparedStatementRSE(handle, stmtHelper);
   
    // get result after 'helper' executor    
    int readyCount = stmtHelper.getResult().intValue();
    
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, readyCount);
        
    return readyCount;
  }
  
  
  /**
   * <pre>
   * Database dependent statement for ready request wait times.
   * select list:
   *    1   long  max wait
   *    2   long  avg wait
   *  
   * dynamic parameters controlled by parameter 'waWhereClause' :
   *  a WHERE like work assignment filter clause
   * </pre>
   * @return database dependent statement
   * @throws RuntimeServiceException
   */
  protected abstract SqlStmtInfo sqlInfo_WAReadyWaitTimeInfo(String waWhereClause) throws RuntimeServiceException;

  /**
   * Returns information about requests waiting to be processed for the execution/worker member(s).
   * <p>
   * {@inheritDoc}
   *
   */
  @Override
  public RtWAReadyInfo getWAReadyWaitTimeInfo (RuntimeServiceHandle handle
    , String waWhereClause)
    throws RuntimeServiceException
  {
    String methodName = "getWAReadyWaitTimeInfo";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    // create the wait time stmt    
    SqlStmtInfo sqlInfo = sqlInfo_WAReadyWaitTimeInfo(waWhereClause);

    RtsSqlStmtHelper<RtWAReadyInfo> stmtHelper = 
      new RtsSqlStmtHelperRSE<RtWAReadyInfo>(sqlInfo, methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset)
        throws SQLException
      {
        long maxReadyWait = 0;
        long avgReadyWait = 0;
        if (rset.next())
        {
          maxReadyWait = rset.getLong(1);
          avgReadyWait = rset.getLong(2);
        }
        
        // Only the wait times are filled in here. The other fields of the result are left as null
        // and zero.
        RtWAReadyInfo partialReadyInfo = new RtWAReadyInfo(null, 0, maxReadyWait,  
          avgReadyWait);
        
        setResult (partialReadyInfo);
      }

      @Override
      protected String getExceptionMessage (SQLException sqle)
      {
        return essMessages().exmRtsAccessRequestInfoErr();
      }
    };

    sqlExecutor().executePreparedStatementRSE(handle, stmtHelper);
       
    // get result after 'helper' executor    
    RtWAReadyInfo partialReadyInfo = stmtHelper.getResult();

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, partialReadyInfo.toString());

    return partialReadyInfo;
  }  
  
  /**
   * @inheritDoc
   */
  @Override
  public RequestSummary[] queryUserRequests(RuntimeServiceHandle handle, 
                                            String application,
                                            State[] state,
                                            String processor)
  throws RuntimeServiceException
  {
    String methodName = "queryUserRequests";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      int numStates = null == state ? 0 : state.length;
      StringBuilder sbtr = new StringBuilder(500);
      sbtr.append("application=").append(application);
      sbtr.append(", numStates=").append(numStates);
      sbtr.append(", processor=").append(processor);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }   
    
    RtsQueryUserRequests queryHelper = new RtsQueryUserRequests(rtsHelper());
    
    RequestSummary[] result = queryHelper.performQuery(handle, 
            application, state, processor);
    
    if (logEnterExit)
    {
      int numReturned = result == null ? 0 : result.length;
      tracer().exiting(TRC_CLASS_NAME, methodName, numReturned+" elements");
    } 
    
    return result;   
  }
  
  /**
   * @see RuntimeService#queryUserCompletedRequests
   */
  @Override 
  public RequestSummary[] queryUserCompletedRequests(RuntimeServiceHandle handle, 
                                String logicalApplicationName,
                                String processor,
                                Calendar start, Calendar end, 
                                long minTotalElapsed, int count)
  throws RuntimeServiceException
  {
    String methodName = "queryUserCompletedRequests";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(500);
      sbtr.append("application=").append(logicalApplicationName);
      sbtr.append(", processor=").append(processor);
      sbtr.append(", count=").append(count);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }   
    
    RtsQueryUserCompletedRequests queryHelper = JdbcStoreFactory.getInstance().getRtsQueryUserCompletedRequests(rtsHelper());
    
    RequestSummary[] result = queryHelper.performQuery(handle, 
            logicalApplicationName, processor,
                          start, end, minTotalElapsed, count);
    
    if (logEnterExit)
    {
      int numReturned = result == null ? 0 : result.length;
      tracer().exiting(TRC_CLASS_NAME, methodName, numReturned+" elements");
    } 
    
    return result;  
  }
  
  /**
   * Returns the completed requests detail as tabular data.
   * 
   * @see RuntimeService#queryCompletedRequestsDetail  
   */
  @Override
  public TabularData queryCompletedRequestsDetail(RuntimeServiceHandle handle, 
                                                  String application, String processor, 
                                                  int deltaStart, int deltaEnd, 
                                                  long elapsed, int maxCount, 
                                                  Map<String,String> filterParamNameValues,
                                                  List<String> returnParamNames)
  throws RuntimeServiceException
  {
    String methodName = "queryCompletedRequestsDetail";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, application, processor); 
    }   
    
    RtsQueryCompletedRequestsDetail queryHelper = JdbcStoreFactory.getInstance().getRtsQueryCompletedRequestsDetail(rtsHelper());
    
    TabularData resultData = queryHelper.performQuery(handle, application, 
                                processor, deltaStart, deltaEnd, elapsed, 
                                maxCount, filterParamNameValues, returnParamNames);
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, resultData.size()+" elements"); 
    } 
    
    return resultData; 
  }
  
  /**
   * Returns the long running requests detail as tabular data.
   * 
   * @see RuntimeService#queryLongRunningRequestsDetail  
   */
  @Override
  public TabularData queryLongRunningRequestsDetail(RuntimeServiceHandle handle, String application, 
                                                    String processor, int maxCount, 
                                                    Map<String,String> filterParamNameValues,
                                                    List<String> returnParamNames)
  throws RuntimeServiceException
  {
    String methodName = "queryLongRunningRequestsDetail";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, application, processor); 
    }   
    
    RtsQueryLongRunningRequestsDetail queryHelper = JdbcStoreFactory.getInstance().getRtsQueryLongRunningRequestsDetail(rtsHelper());
    
    TabularData resultData = queryHelper.performQuery(handle, application, 
                                processor, maxCount, filterParamNameValues, 
                                returnParamNames);
    
    if (logEnterExit)
    {
      int cnt = null == resultData ? 0 : resultData.size();
      tracer().exiting(TRC_CLASS_NAME, methodName, cnt+" elements"); 
    } 
    
    return resultData; 
  }
  
  /**
   * Returns the ready requests detail as tabular data.
   * 
   * @see RuntimeService#queryReadyRequestsDetail  
   */
  @Override
  public TabularData queryReadyRequestsDetail(RuntimeServiceHandle handle, String application, 
                                              Map<String,String> filterParamNameValues, 
                                              List<String> returnParamNames) 
  throws RuntimeServiceException
  {
    String methodName = "queryReadyRequestsDetail";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, application ); 
    }   
    
    RtsQueryReadyRequestsDetail queryHelper = new RtsQueryReadyRequestsDetail(rtsHelper());
    
    TabularData resultData = queryHelper.performQuery(handle, application, 
        filterParamNameValues , returnParamNames);
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, resultData.size()+" elements"); 
    } 
    
    return resultData; 

  }
  
  /**
   * @see RuntimeService#queryApplicationRequests
   */
  @Override 
  public RequestSummary[] queryApplicationRequests(RuntimeServiceHandle handle, 
                                                   State[] state, 
                                                   String processor)
  throws RuntimeServiceException        
  {
    RtsMBeanQueries helper = JdbcStoreFactory.getInstance().getRtsMBeanQueries(rtsHelper());
    return helper.queryApplicationRequests(handle, state, processor);
  }

  /**
   * @see RuntimeService#queryRequestSummary
   */
  @Override 
  public RequestSummary queryRequestSummary(RuntimeServiceHandle handle, 
                                              long requestId)
  throws RuntimeServiceException
  {
    RtsMBeanQueries helper = JdbcStoreFactory.getInstance().getRtsMBeanQueries(rtsHelper());
    return helper.queryRequestSummary(handle, requestId);
  }

  /**
   * @see RuntimeService#queryWorkAssignmentRequests
   */
  @Override 
  public RequestSummary[] queryWorkAssignmentRequests(RuntimeServiceHandle handle, 
                                                      String application,
                          String processor, Calendar start, int maxCount)
  throws RuntimeServiceException
  {
    RtsMBeanQueries helper = JdbcStoreFactory.getInstance().getRtsMBeanQueries(rtsHelper());
    return helper.queryWorkAssignmentRequests(handle, application, 
                    processor, start, maxCount);
  }

  /**
   * @see RuntimeService#queryRunningRequestsByProcessor
   */
  @Override 
  public RequestSummary[] queryRunningRequestsByProcessor(RuntimeServiceHandle handle, 
                                                          String application)
  throws RuntimeServiceException
  {
    RtsMBeanQueries helper = JdbcStoreFactory.getInstance().getRtsMBeanQueries(rtsHelper());
    return helper.queryRunningRequestsByProcessor(handle, application);
  }

  /**
   * @see RuntimeService#queryJobCompletedRequests
   */
  @Override 
  public RequestSummary[] queryJobCompletedRequests(RuntimeServiceHandle handle, 
                                                    String application, 
                                                    String processor, Calendar start, 
                                                    Calendar end, long elapsed, 
                                                    int maxCount)
  throws RuntimeServiceException
  { 
    RtsQueryJobCompletedRequests helper = JdbcStoreFactory.getInstance().getRtsQueryJobCompletedRequests(rtsHelper()); 
     
    RequestSummary[] returnArray = helper.performQuery(handle, application, 
                                                processor, start, end, elapsed, maxCount);     
    return returnArray;
  }
  
  /**
   * @see RuntimeService#getStateTimingByJobDefinition
   */
  @Override 
  public List<StateTiming> getStateTimingByJobDefinition(RuntimeServiceHandle handle,
                                Set<State> states, List<String> jobDefinitions,
                                String processor, boolean includeJobSet)
  throws RuntimeServiceException
  {
    RtsStateTiming helper = JdbcStoreFactory.getInstance().getRtsStateTiming(rtsHelper());

    List<StateTiming> returnVal = helper.getStateTimingByJobDefinition(handle, states,
                                  jobDefinitions, processor, includeJobSet);
    return returnVal;
  }
  
  /**
   * @see RuntimeService#querySnapshotMonthlyRequests(RuntimeServiceHandle, int, int)
   */
  @Override
  public RequestSummary[] querySnapshotMonthlyRequests(RuntimeServiceHandle rsh
      , int month
      , int year
      )
  throws RuntimeServiceException
  {
    RtsMBeanQueries helper = JdbcStoreFactory.getInstance().getRtsMBeanQueries(rtsHelper());
    return helper.querySnapshotMonthlyRequests(rsh, month, year);
  }
  /**
   * @see RuntimeService#querySnapshotWeeklyRequests(RuntimeServiceHandle, int, int, int)
   */
  @Override
  public RequestSummary[] querySnapshotWeeklyRequests( RuntimeServiceHandle rsh
    , int month
    , int year
    , int week
    )
  throws RuntimeServiceException
  {
    RtsMBeanQueries helper = JdbcStoreFactory.getInstance().getRtsMBeanQueries(rtsHelper());
    return helper.querySnapshotWeeklyRequests(rsh, month, year, week);
  }
  /**
   * @see RuntimeService#querySnapshotDailyRequests(RuntimeServiceHandle, int, int, int)
   */
  @Override
  public RequestSummary[] querySnapshotDailyRequests( RuntimeServiceHandle rsh
    , int month
    , int year
    , int day
    )
  throws RuntimeServiceException
  {
    RtsMBeanQueries helper = JdbcStoreFactory.getInstance().getRtsMBeanQueries(rtsHelper());
    return helper.querySnapshotDailyRequests(rsh, month, year, day);

  }
  
  /**
   * @see RuntimeService#queryLongRunningRequests(RuntimeServiceHandle, String, int)
   */
  @Override
  public Long[] queryLongRunningRequests( RuntimeServiceHandle rsh
        , String processor
        , int count
        )
  throws RuntimeServiceException
  {
    RtsMBeanQueries helper = JdbcStoreFactory.getInstance().getRtsMBeanQueries(rtsHelper());

    return helper.queryLongRunningRequests(rsh, processor, count);
  }
  
  /**
   * @inheritDoc
   */
  @Override
  public Document getAdhocSchedule(RuntimeServiceHandle rsh,
                                   long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    String methodName = "getAdhocSchedule";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    } 
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo(GET_ADHOC_SCHEDULE);
    // SQL values
    sqlInfo.getSqlBindList().addLong(requestId);                   // requestId
    
    byte[] adhocBytes=null;

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(rsh,sqlInfo);
      rset = pstmt.executeQuery();
      // we expect only one
      //
      if(!rset.next())
      {
        // we did not find a record for this request
        //
        String exm = essMessages().exmRtsRequestNotFound (requestId);
        RequestNotFoundException ex;
        ex = new RequestNotFoundException(exm, requestId);
        if (tracer().isLoggable(Level.FINEST))
          tracer().throwing(TRC_CLASS_NAME, methodName, ex);
        throw ex;
      }
      
      adhocBytes  = rset.getBytes("adhocschedule");
    }
    catch (SQLException sqle) 
    {
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, requestId, sqlInfo);
      String exm = essMessages().exmRtsAccessRequestErr (requestId);   
      throwRuntimeService(sqle, exm, rsh);
    }
    finally
    {
      // Only the statement is closed here. The result set is not passed in.
      sqlCloseLogError(pstmt); 
    }   
    
    Document scheduleDoc = null; 
    // A null column means there is no ad hoc schedule, so null is returned and no error is raised.
    if (null != adhocBytes)
    {
      try
      {
        scheduleDoc = RtsUtil.bytesToDocument(adhocBytes);
      }
      catch (RuntimeServiceException e)
      {
        if (tracer().isLoggable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, 
              "", e.getCause());
        }
        String exm = essMessages().exmRtsAccessRequestErr (requestId);
        // A parse failure is reported as an access error for this request and keeps the underlying
        // cause.
        throw new RuntimeServiceException(exm, e.getCause());
      }
    }
    
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
    return scheduleDoc;
  }  // getAdhocSchedule
  
  @Override
  public SpawnedJobDetail getSpawnedJobDetail(RuntimeServiceHandle handle, long spawnedRequestId)
      throws RequestNotFoundException, RuntimeServiceException
  {
    SpawnedJobDetailHelper helper = new SpawnedJobDetailHelper(rtsHelper());
    return helper.getSpawnedJobDetail(handle, spawnedRequestId);
  }

  /**
   * @inheritDoc
   */
  @Override
  public String getPausedState(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    String methodName = "getPausedState";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    } 
    
    String state = null;

    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_PAUSED_STATE);
    // SQL values
    sqlInfo.getSqlBindList().addLong(requestId);

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(handle, sqlInfo);
      rset = pstmt.executeQuery();
      if(!rset.next())
      {
        // we did not find a record for this request
        //
        String exm = essMessages().exmRtsRequestNotFound (requestId);
        throw new RequestNotFoundException(exm, requestId);
      }
      
      state  = rset.getString(1);
      
    }
    catch (SQLException sqle) 
    {      
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, requestId, sqlInfo);
      String exm = essMessages().exmRtsAccessRequestErr (requestId);   
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, state);
    
    return state;
  }  // getPausedState
  
  @Override
  public void setScheduleInfo(RuntimeServiceHandle handle,
                               long requestId,
                               MetadataObjectId scheduleId,
                               Schedule adhocSchedule,
                               ScheduleState schedState)
    throws RequestNotFoundException, RuntimeServiceException
  {
    String methodName = "setScheduleInfo";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(" scheduleId=").append(scheduleId);
      sbtr.append(" hasAdhoc=").append(null != adhocSchedule);
      
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }    
      
    String scheduleIdStr = RtsUtil.metadataIdToString(scheduleId);
    String adhocScheduleStr = convertScheduleToString(adhocSchedule);
    
    // A null schedule state is bound as null and clears the stored state.
    String schedStateStr = (schedState == null ? null : schedState.getSerializedString());
    
    if (null != adhocScheduleStr && isTraceable(Level.FINEST))
    {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
          "Adhoc Schedule:\n"+adhocScheduleStr);
    }
    //
    traceLockRequestHistory (handle, requestId, TRC_CLASS_NAME, methodName);
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_SCHEDULE_INFO);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    //
    bindList.addString(scheduleIdStr);                          // 1 Schedule Object ID
    // A null schedule is stored as a null column value, which clears any earlier ad hoc schedule.
    bindList.addBytes(RtsUtil.stringToBytes(adhocScheduleStr)); // 2 adhoc schedule Document
    bindList.addString(schedStateStr);                          // 3 Scheduler state string
    bindList.addLong(requestId);                                // 4 request ID

    int updateCount = 0;
    try
    {
      updateCount  = statementHelper().executeUpdate(handle, sqlInfo, tracer(), 
          TRC_CLASS_NAME, methodName, false);
    }
    catch (SQLException sqle) 
    {      
      String exm = essMessages().exmRtsUpdateRequestErr (requestId);   
      throwRuntimeService(sqle, exm, handle);
    }
    
    
    // Exactly one row must have been updated
    //
    if(updateCount != 1)
    {
      // we did not find a record for this request
      //
      String exm = essMessages().exmRtsRequestNotFound (requestId);
      throw new RequestNotFoundException(exm, requestId);
    }
    
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
  }
  
  @Override
  public void persistRuntimeMetadata(RuntimeServiceHandle handle,
                                     long requestId,
                                     MetadataObjectId metadataId,
                                     String application,
                                     Document metadataDoc,
                                     Calendar partitionTime)
  throws AlreadyExistsException, RuntimeServiceException
  {
    rtsRequestMetadata().persistRuntimeMetadata(handle, requestId, metadataId, 
        application, metadataDoc, partitionTime);
  }  
  
  @Override
  public Document getRuntimeMetadata(RuntimeServiceHandle rsh, long requestId,
                                     MetadataObjectId metadataId)
      throws NotFoundException, RuntimeServiceException
  {
    return rtsRequestMetadata().getRuntimeMetadata(rsh, requestId, metadataId);
  }

  @Override
  public boolean existsRuntimeMetadata(RuntimeServiceHandle rsh, long requestId, MetadataObjectId metadataId)
      throws RuntimeServiceException
  {
    return rtsRequestMetadata().existsRuntimeMetadata (rsh, requestId, metadataId);
  }

  @Override
  public void removeRuntimeMetadata(RuntimeServiceHandle handle, 
                                    long requestId)
    throws RuntimeServiceException
  {
    rtsRequestMetadata().removeRuntimeMetadata(handle, requestId);
  }
  
  @Override
  public void removeRuntimeMetadataObject(RuntimeServiceHandle handle,
                                          long requestId,
                                          MetadataObjectId metadataId)
  throws RuntimeServiceException
  {
    rtsRequestMetadata().removeRuntimeMetadataObject(handle, requestId, metadataId);
  }    
  
  @Override
  public void removeRuntimeMetadataObject(RuntimeServiceHandle handle,
                                          long requestId,
                                          List<MetadataObjectId> metadataIds)
  throws RuntimeServiceException
  {
    rtsRequestMetadata().removeRuntimeMetadataObject(handle, requestId, metadataIds);
  }  
  
  @Override
  public List<MetadataObjectId> getRuntimeMetadataIds(RuntimeServiceHandle handle,
      long requestId)
  throws RuntimeServiceException
  {
    return rtsRequestMetadata().getRuntimeMetadataIds(handle, requestId);
  }
  
  @Override
  public List<Map<String, Object>> getWSInfos(RuntimeServiceHandle handle, long requestId)
  throws RequestNotFoundException, RuntimeServiceException
  {
    RtsWsAsyncInfo helper = JdbcStoreFactory.getInstance().getRtsWsAsyncInfo(rtsHelper());
    return helper.getWSInfosForRequest(handle, requestId);
  }
  
  @Override
  public Map<String, Object> getWSInfoAndLock(RuntimeServiceHandle handle, String wsMessageId)
  throws RuntimeServiceException
  {
    RtsWsAsyncInfo helper = JdbcStoreFactory.getInstance().getRtsWsAsyncInfo(rtsHelper());
    return helper.getWSInfoForMessageId(handle, wsMessageId, true);
  }
  
  @Override
  public void setWSIdProcessed(RuntimeServiceHandle handle, String wsMessageId, boolean idProcessed)
    throws RuntimeServiceException
  {
    RtsWsAsyncInfo helper = JdbcStoreFactory.getInstance().getRtsWsAsyncInfo(rtsHelper());
    helper.setWSIdProcessed(handle, wsMessageId, idProcessed);
  }
  
  @Override
  public void setWSInfo(RuntimeServiceHandle handle, long requestId, Map<String, Object> parameters)
    throws RequestNotFoundException, RuntimeServiceException, AlreadyExistsException
  {
    // A null parameter map is a no-op. No row is written and nothing is checked.
    if (null != parameters)
    {
      RtsWsAsyncInfo helper = JdbcStoreFactory.getInstance().getRtsWsAsyncInfo(rtsHelper());
      helper.setWSInfo(handle, requestId, parameters);
    }
  }  
  
  @Override
  public Calendar getRequestPartitionTime(RuntimeServiceHandle handle, long requestId)
      throws RequestNotFoundException, RuntimeServiceException
  {
    return rtsRequest().getRequestPartitionTime(handle, requestId);
  }
  
  private Timestamp fetchRequestPartitionTimestamp(RuntimeServiceHandle rsh, long requestId)
      throws RequestNotFoundException, RuntimeServiceException
  {
    return rtsRequest().getRequestPartitionTimeAsTimestamp(rsh, requestId);
  }
  
  
  //=======================  V E R S I O N I N G   M A N A G E M E N T  ======================
  
  /**
   * Check if runtime store is compatible with this version of runtime service
   * 
   * @param handle RTS handle; never null
   * 
   * @throws RuntimeServiceException
   */
  private void checkRuntimeStoreCompatibility (RuntimeServiceHandle handle)
    throws RuntimeServiceException
  {
    String methodName = "checkRuntimeStoreCompatibility";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName);   
    
    RtsSchemaInfo helper = JdbcStoreFactory.getInstance().getRtsSchemaInfo(rtsHelper());
    helper.checkRuntimeStoreCompatibility(handle);
    
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
  }
  
  @Override
  public void logRuntimeStoreInfo(RuntimeServiceHandle handle)
  {
    String methodName = "logRuntimeStoreInfo";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName);

    RuntimeSchemaInfo info = null;
    
    try
    {
      RtsSchemaInfo helper = JdbcStoreFactory.getInstance().getRtsSchemaInfo(rtsHelper());
      info = helper.retrieveSchemaInfo(handle);
    }
    catch (RuntimeServiceException e)
    {
      // Any failure is logged as a warning and swallowed. Logging store information never makes
      // the caller fail.
      essMessages().log(Level.WARNING, e);
    }

    if (null != info)
    {
      essMessages().infoRuntimeStoreInfo (info.getVersion(), info.getStatus(), info.getSchemaName());
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }
  
  private String convertScheduleToString(Schedule schedule) 
      throws RuntimeServiceException 
  {
    String scheduleDocStr = null;

    if (schedule != null) 
    {
      try 
      {
        // Create the schedule Document
        //
        Document scheduleXML = MetadataXmlizerFactory.xmlize(schedule);

        // Save the document to a string
        //
        scheduleDocStr = XMLUtil.convertDocumentToString(scheduleXML);
      } 
      catch (Throwable t) 
      {
        String exm = essMessages().exmRtsScheduleConversionFailure();
        throw new RuntimeServiceException(exm, t);
      }
    }
    return scheduleDocStr;
  }

  // Applications register/de-register
  //
  @Override
  public RegisteredApplicationInfo getApplicationInfo( RuntimeServiceHandle rsh
                                                    , String deployedAppName
                                                    , ContainerInfo containerInfo
                                                    ) throws RuntimeServiceException
  {
    RegisteredApplicationInfo appInfo = rtsAppRegistration().getApplicationInfo (rsh, 
        deployedAppName, containerInfo);
    
    return appInfo;
  }

  @Override
  public List<RegisteredApplicationInfo> getApplicationInfos(RuntimeServiceHandle handle
                                                      , ContainerInfo containerInfo
                                                      ) 
  throws RuntimeServiceException
    {
    return rtsAppRegistration().getApplicationInfos(handle, containerInfo);
  }

  @Override
  public String getDeployedAppNameInProcessGroup( RuntimeServiceHandle rsh
                                                , String logicalAppName
                                                , String processGroup
                                                ) throws RuntimeServiceException
  {
     
    String deployedAppName = rtsAppRegistration().getDeployedAppNameInProcessGroup(rsh, 
        logicalAppName, processGroup);
    
    return deployedAppName;
  }

  @Override
  public List<ApplicationGroupInfo> getProcessGroupsForLogicalApp (RuntimeServiceHandle rsh, String logicalAppName)
  throws RuntimeServiceException
  {
    return rtsAppRegistration().getProcessGroupsForLogicalApp(rsh, logicalAppName);
  }
  

  @Override
  public List<AppRegistrationInfo> getAppRegistrationInfo(RuntimeServiceHandle handle)
    throws RuntimeServiceException
  {
    return rtsAppRegistration().getAppRegistrationInfo(handle);
  }
  
  @Override
  public void registerApplication( RuntimeServiceHandle rsh
                                 , EssActivationSpec essActivationSpec
                                 ) 
  throws RuntimeServiceException
  {
     rtsAppRegistration().registerApplication(rsh, essActivationSpec);
  }
  
  @Override
  public void deactivateRegisteredApps( RuntimeServiceHandle rsh
                                      , String instanceId
                                      ) 
  throws RuntimeServiceException
  {
     rtsAppRegistration().undeploy_modifyActiveFlagForServer(rsh, instanceId );
  }
  
  @Override
  public void removeRegisteredApps ( RuntimeServiceHandle rsh
                                   , String instanceId
                                   ) 
  throws RuntimeServiceException
  {
    rtsAppRegistration().undeploy_removeAppsForServer(rsh, instanceId );
  }                                                                                                                       
  
  @Override
  public void removeRegisteredAppsForGroup ( RuntimeServiceHandle rsh
                                           , String processGroup
                                           , String isolationGroup
                                           ) 
  throws RuntimeServiceException
  {
    rtsAppRegistration().undeploy_removeAppsForGroup(rsh, processGroup, isolationGroup );
  }                                                                                                                       
  
  @Override
  public boolean deactivateRegisteredApp( RuntimeServiceHandle rsh
                                        , EssActivationSpec essActivationSpec
                                        ) 
  throws RuntimeServiceException
  {
    return rtsAppRegistration().undeploy_modifyActiveFlag(rsh, essActivationSpec);
  }

  @Override
  public void undeployRegisteredApp ( RuntimeServiceHandle rsh
                                    , ContainerInfo containerInfo
                                    , String deployedAppName
                                    ) 
  throws RuntimeServiceException
  {
    rtsAppRegistration().undeploy_modifyDeployFlag(rsh, containerInfo, deployedAppName);
  }
 
  
  /**
   * Database dependent statement for killable spawned requests.
   * <pre>
   * parameters:
   *     1  string - instance ID
   *     2  string - isolation group
   * </pre>
   */
  protected abstract String stmt_QueryKillableSpawned();
  
  @Override
  public List<Long> queryKillableSpawnedRequests(RuntimeServiceHandle handle, String instanceId)
    throws RuntimeServiceException
  {
    String methodName = "queryKillableSpawnedRequests";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, instanceId); 
    
    List<Long> idList=null;

    SqlStmtInfo sqlInfo = new SqlStmtInfo(stmt_QueryKillableSpawned()); 
    //
    // Database specific parameters
    SqlBindList bindList = sqlInfo.getSqlBindList();
    // The bind order of instance id and then isolation group must match the placeholders of the
    // database-specific statement.
    bindList.addString(instanceId);
    bindList.addString(getIsolationGroup());
    
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    try
    { 
      pstmt = statementHelper().prepareAndSetupStatement(handle, sqlInfo);
      rset = pstmt.executeQuery();
      
      idList = new ArrayList<Long>();
      
      RtsUtil.sqlAddValuesToList(rset, 1, idList);
    }
    catch (SQLException sqle) 
    {      
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
      String exm = essMessages().exmRtsAccessRequestInfoErr();   
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }   

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
    
    return(idList);
  }   
  
  @Override
  public List<Long> queryByPhaseAndExecType(RuntimeServiceHandle rsh,
      ProcessPhase processPhase, JobType.ExecutionType execType, String instanceId)
    throws RuntimeServiceException 
  {
    String methodName = "queryByPhaseAndExecType";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, processPhase, execType, instanceId); 
    
    List<Long> idList=null;
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo(QUERY_BY_PHASE_EXECTYPE); 
    SqlBindList bindList = sqlInfo.getSqlBindList();
    // The phase is bound by its numeric value and the execution type by its enum name. Both must
    // match what is stored in the table.
    bindList.addInteger(processPhase.value());    // 1st
    bindList.addString(execType.toString());
    bindList.addString(instanceId);
    bindList.addString(getIsolationGroup());                // 4th
    
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    try
    { 
      pstmt = statementHelper().prepareAndSetupStatement(rsh,sqlInfo);
      rset = pstmt.executeQuery();
      
      idList = new ArrayList<Long>();
      
      RtsUtil.sqlAddValuesToList(rset, 1, idList);
    }
    catch (SQLException sqle) 
    {      
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
      String exm = essMessages().exmRtsAccessRequestInfoErr();   
      throwRuntimeService(sqle, exm, rsh);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }   

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
    
    return(idList);
  }
  

  @Override
  public int getNumBlockedRequests(RuntimeServiceHandle handle)
      throws RuntimeServiceException
  {
    String methodName = "getNumBlockedRequests";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }
    
    int numBlocked = 0;
    //
    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_REQHIST_BLOCKED_COUNT);
    //   1st bind parameter
    sqlInfo.getSqlBindList().addString(getIsolationGroup());    // Isolation group
    //
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(handle, sqlInfo);
      rset = pstmt.executeQuery();
      
      if(rset.next())
       {
        // Get the first column returned
        //
        numBlocked = rset.getInt(1);
      }
            
    } 
    catch (SQLException sqle) 
    {      
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
      String exm = essMessages().exmRtsAccessRequestInfoErr();   
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }   
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, numBlocked);
    }
    
    return(numBlocked);
  }
  
  @Override
  public Map<String, Integer> queryRequestCountsForEMAlert(RuntimeServiceHandle handle, String processorLike, int deltaStart,
                                                           int deltaEnd) throws ValidationException, RuntimeServiceException
  {
    String methodName = "queryRequestCountsForEMAlert";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    { 
      tracer().entering(TRC_CLASS_NAME, methodName, processorLike);
    }
    
    // Negative deltas are rejected before any query runs.
    if (deltaStart < 0 || deltaEnd < 0)
    {
      String msg = EssMessages.getInstance().exmNegativeDeltaStartDeltaEnd();
      throw new ValidationException(msg);
    }
    RtsQueryRequestCountsForEMAlert queryHelper = new RtsQueryRequestCountsForEMAlert(rtsHelper());

    Map<String, Integer> resultMap = queryHelper.executeQuery(handle, processorLike, deltaStart, deltaEnd);

    if (logEnterExit) 
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, resultMap.size() + " elements");
    }
    return resultMap;
  }

  @Override
  public Map<String, Long> queryLongRunningRequestsByJobDefn(RuntimeServiceHandle handle, String processor,
    List<String> jobdefinitions) throws RuntimeServiceException
  {
    String methodName = "queryLongRunningRequestsByJobDefn";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, processor);
    }
    
    RtsQueryLongRunningRequestsByJobDefn queryHelper = new RtsQueryLongRunningRequestsByJobDefn(rtsHelper());
    Map<String, Long> resultMap = queryHelper.performQuery(handle, processor, jobdefinitions);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, resultMap.size() + " elements");
    }

    return resultMap;
  }
  
  
  @Override
  public TabularData queryJobMonitoringRequestsForEMAlert(RuntimeServiceHandle handle, String application, String processor,
                                                          int maxCount, String state, boolean calcElapsedUsingLastUpdate, 
                                                          Map<String, String> filterParamNameValues, List<String> returnParamNames)
  throws RuntimeServiceException
  {
    String methodName = "queryJobMonitoringRequestsForEMAlert";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, application, processor); 
    }

    RtsQueryJobMonitoringRequestsForEMAlert queryHelper = 
      JdbcStoreFactory.getInstance().getRtsQueryJobMonitoringRequestsForEMAlert(rtsHelper());
    TabularData jobMonitoringList = 
      queryHelper.performQuery(handle, application, processor, maxCount, state, calcElapsedUsingLastUpdate, 
                                   filterParamNameValues, returnParamNames);
    if (logEnterExit)
    {
      int cnt = null == jobMonitoringList ? 0 : jobMonitoringList.size();
      tracer().exiting(TRC_CLASS_NAME, methodName, cnt + " elements");
    }
    return jobMonitoringList;
  }

  
  @Override
  public String getSchemaVersion(RuntimeServiceHandle handle) throws RuntimeServiceException
  {
    RtsSchemaInfo helper = JdbcStoreFactory.getInstance().getRtsSchemaInfo(rtsHelper());
    RuntimeSchemaInfo info = helper.retrieveSchemaInfo(handle);
    return info.getVersion();
  }

  @Override
  public Integer getReadyRequestsCount(RuntimeServiceHandle rsh)
      throws RuntimeServiceException
  {
    return rtsRequest().getReadyRequestsCount(rsh);
  }

  @Override
  public Integer getRequestRank(RuntimeServiceHandle rsh, Long reqId, State state)
          throws ValidationException, RequestNotFoundException, RuntimeServiceException
  {
    return rtsRequest().getRequestRank(rsh, reqId, state);
  }

  @Override
  public Map<String, RequestParameters> getJobStepParameters(RuntimeServiceHandle rsh, Long reqId)
      throws RequestNotFoundException, RuntimeServiceException
  {
    return rtsRequest().getJobStepParameters(rsh, reqId);
  }

  /**
   * Physically removes requests marked as deleted, using the given purge style.
   * 
   * @param purgeStyle purge style passed on to the physical delete helper
   * @throws RuntimeServiceException
   */
  @Override
  public void purgeDeletedRequests(int purgeStyle) throws RuntimeServiceException
  { 
    final String methodName = "purgeDeletedRequests";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, purgeStyle);

    RtsPhysicalDelete physDelete = JdbcStoreFactory.getInstance().getRtsPhysicalDelete(rtsHelper());    
    try
    {
      physDelete.purgeDeletedRequests(purgeStyle);
    }
    catch (EssCoreException e)
    {
      InternalUtils.throwRuntimeServiceException(e);
    }
    
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
  }  

}
