package oracle.as.scheduler.runtime.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.logging.TraceFeature;
import oracle.as.scheduler.util.Utils;

/**
 * The RtsTraceLock class implements debugging logic for locks.
 * 
 */
class RtsTraceLock extends RtsImplBase
{
//----------------------------------------------------------------------------

  private static final String TRC_CLASS_NAME = RtsTraceLock.class.getName();

//----------------------------------------------------------------------------

  /**
   * The statement used to lock the request_history table.
   * @see #traceLockRequestHistory(RuntimeServiceHandle, long, String, String)
   */
  private static final String LOCK_REQUEST_HISTORY =
    "SELECT 1 FROM request_history WHERE requestID=? FOR UPDATE";

//----------------------------------------------------------------------------
     
  /**
   * The statement used to get the list of database locked objects.
   */
  private static final String SELECT_DB_LOCKED_OBJECTS =
      "select r.object_id, " +
      "r.session_id, " +
      "r.oracle_username, " +
      "r.os_user_name, " +
      "r.process, " +
      "r.locked_mode, " +
      "(select object_name from sys.dba_objects where object_id=r.object_id) " +
      "from sys.v_$locked_object r";
  
  /**
   * The statement used to get the list of database locks.
   */
  private static final String SELECT_DB_LOCKS =
      "select r.sid, r.type, r.id1, r.id2, r.lmode, r.request, r.ctime, r.block, " +
      "(select object_name from sys.dba_objects where object_id=r.id1) " +
      "from sys.v_$lock r " +
      "where (TYPE='TM' OR TYPE='TX' OR TYPE='RW') AND " +
      "(LMODE=6 OR REQUEST=6)";
  
  /**
   * The statement used to get the details for a row.
   */
  private static final String SELECT_DB_ROWID =
      "select sid, do.object_name, row_wait_obj#, row_wait_file#, row_wait_block#, row_wait_row#, " +
      "dbms_rowid.rowid_create( 1, ROW_WAIT_OBJ#, ROW_WAIT_FILE#,  ROW_WAIT_BLOCK#, ROW_WAIT_ROW# ) " +
      "from sys.v_$session s, sys.dba_objects do where s.ROW_WAIT_OBJ# = do.OBJECT_ID";
  
  /**
   * This query ends with an open IN clause; callers must append a parenthesised list of session
   * ids before running it.
   */
  private static final String SELECT_DB_ROWID_NEW =
      "select sid, do.object_name, " +
      "dbms_rowid.rowid_create( 1, ROW_WAIT_OBJ#, ROW_WAIT_FILE#,  ROW_WAIT_BLOCK#, ROW_WAIT_ROW# ) " +
      "from sys.v_$session s, sys.dba_objects do " +
      "where s.ROW_WAIT_OBJ# = do.OBJECT_ID AND sid IN ";
  
  //----------------------------------------------------------------------------

  private EssTracer    m_lckTracer = null;
  private EssTracer    m_dbLckTracer = null;
  
  private DBLockInfo   m_dbLckInfo      = null;

  private final int     m_lockWaitTime   = 0;
  private final String  m_lockWaitString = " WAIT 0";
  
//----------------------------------------------------------------------------

  RtsTraceLock(RtsHelper rtsHelper)
  {
    super(rtsHelper);
    
    m_lckTracer = EssTracer.getTracer(TraceFeature.LOCKING_FEATURE);
    m_lckTracer.useIsLoggableCache(true);
    
    m_dbLckTracer = EssTracer.getTracer(TraceFeature.DB_LOCK_INFO_FEATURE);
    m_dbLckTracer.useIsLoggableCache(true);
    m_dbLckInfo     = new DBLockInfo();
    
    // Construction also works when database lock tracing is off; the tracer checks its level at
    // each call.
    if (m_dbLckTracer.isLoggable(Level.FINE))
    {
    }
  }

//----------------------------------------------------------------------------

  EssTracer getLockTracer()
  {
    return m_lckTracer;
  }
  
  EssTracer getDbLockTracer()
  {
    return m_dbLckTracer;
  }
  
//----------------------------------------------------------------------------

  /**
   * Lock the "request_history" row for the specified request id.
   * The lock is only taken when database lock tracing is enabled at FINE;
   * otherwise the method returns after tracing the request.
   * 
   * @param   handle            the database specific RuntimeServiceHandle
   *                            object.
   * @param   requestId         the Request Id.
   * @param   callingClass      the fully qualified class name of the calling 
   *                            class for tracing.
   * @param   callingMethod     the short method name of the calling method 
   *                            for tracing.
   *                            
   * @throws  RequestNotFoundException  if no matching request is found.
   * @throws  RuntimeServiceException  if the operation fails for some other
   *                                   reason.
   */
  @Override
  public void traceLockRequestHistory(
      RuntimeServiceHandle  handle,
      long                  requestId,
      String                callingClass,
      String                callingMethod)
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String  methodName    = "traceLockRequestHistory";
    String        callingName   = getCallingName(callingClass, callingMethod);
    PreparedStatement pstmt       = null;
    boolean           bLocked    = false;
    
    StringBuilder sqlStmt = new StringBuilder(200);
    sqlStmt.append(LOCK_REQUEST_HISTORY);
    
    if (m_dbLckTracer.isLoggable(Level.FINE))
    {
    }
    
    if (m_lckTracer.isLoggable(Level.FINE))
    {
      m_lckTracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
        "{0}: Request Lock RequestH: reqId={1}", 
        callingName, Utils.reqIdStr(requestId));
    }
        
    // Without FINE database-lock tracing, no row lock is taken at all; the method only writes the
    // request trace entry above.
    if (!m_dbLckTracer.isLoggable(Level.FINE))
    {
      return;
    }
    
    /*
     * The statement is always closed in the 'finally' block.
     */
    Connection   conn   = RtsUtil.getConnection(handle);
    try
    {
      // The lock acquired by FOR UPDATE belongs to the connection's current transaction; closing
      // the statement in finally does not release it.
      pstmt   = conn.prepareStatement(sqlStmt.toString());
      int   paramIdx  = 0;
      // The index is pre-incremented, so the single request id bind lands at JDBC index 1.
      pstmt.setLong(++paramIdx, requestId);
      ResultSet   rset  = pstmt.executeQuery();
      
      // An empty result means no request_history row exists for this id; this is reported as
      // RequestNotFoundException rather than as a lock failure.
      if (!rset.next())
      {
        /*
         * The row is not found in the 'request_history' table.
         */
        String  exm = 
          essMessages().exmRtsLockRequestNotFound(requestId);
        RequestNotFoundException  ex = 
          new RequestNotFoundException(exm, requestId);
        
        if (m_lckTracer.isLoggable(Level.FINER))
        {
          m_lckTracer.throwing(TRC_CLASS_NAME, methodName, ex);
        }
        
        throw ex;
      }
      
      rset.close();
      // The flag is set only after the row was found and locked, so the "Got Lock" trace below is
      // never written after a failure.
      bLocked   = true;
    }
    catch (SQLException sqle)
    {
      /* Failed to lock the request_history row. */
      if (m_lckTracer.isLoggable(Level.FINE))
      {
        m_lckTracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
          "{0}: Failed to lock row for requestId {1}", 
          callingName, Utils.reqIdStr(requestId));
      }
      // Database lock details are dumped only for lock-wait timeouts and deadlocks, since only
      // those failures point at contention worth inspecting.
      if (rtsUtil().isLockWaitTimeExpired(sqle) || rtsUtil().isDeadlock(sqle))
      {
        if (m_dbLckTracer.isLoggable(Level.FINE))
        {
          m_dbLckInfo.traceSQLException(Level.FINE, methodName, sqle);
        }
        // Lock details are dumped even when the per-exception trace above is disabled at FINE.
        m_dbLckInfo.traceLockInfo(handle);
      }
      
      String  exm = 
        essMessages().exmRtsLockRequestErr(requestId);
      // Every SQL failure, including a timeout or deadlock, reaches the caller as a
      // RuntimeServiceException that wraps the original exception.
      throw new RuntimeServiceException(exm, sqle);
    }
    finally
    {
      sqlCloseLogError(pstmt);
    }
    
    if (m_lckTracer.isLoggable(Level.FINE) && bLocked)
    {
      m_lckTracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
        "{0}: Got Lock RequestH: reqId={1}", 
        callingName, Utils.reqIdStr(requestId));
    }
  }
  
//----------------------------------------------------------------------------
  /**
   * Returns the last part of the calling class, method name.  This is for
   * tracing only.
   * 
   * @param callingClass   the fully qualified name of the calling class.
   * @param callingMethod  the short name of the calling method.
   * @return  the calling name.
   */
  static String getCallingName(String callingClass, String callingMethod)
  {
    String  callingName = null;
    // A null class name yields just the method name. For example, "a.b.Foo" and "run" become
    // "Foo.run", and a class name with no dot is used whole.
    if (null == callingClass)
    {
      callingName = callingMethod;
    }
    else
    {
      StringBuilder sb = new StringBuilder(100);
      int   lastDot = callingClass.lastIndexOf('.');
      if (lastDot < 0)
        sb.append(callingClass);
      else
        sb.append(callingClass.substring(lastDot + 1));
      sb.append('.').append(callingMethod);
      callingName = sb.toString();
    }
        
    return callingName;
  }
  
}
