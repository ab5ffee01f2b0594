package oracle.as.scheduler.runtime.jdbc.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreLockException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.IncompatibilityManager;
import oracle.as.scheduler.runtime.RequestIncompatibility;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.RtsSqlStmtHelperRSE;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.util.Utils;

/**
 * Oracle variant of the runtime-store incompatibility access, supplying Oracle SQL for fetching
 * and optionally row-locking request_incompatibility rows joined to request_history.
 */
class RtsIncompatibility extends oracle.as.scheduler.runtime.jdbc.RtsIncompatibility {
  private static final String TRC_CLASS_NAME = RtsIncompatibility.class.getName();

  /**
   * Statement prefix ending in " WHERE ", so every condition appended later must be joined with "
   * AND " after the first. Request columns come from ri, and enterprise_id and groupname come from
   * the joined rh row.
   */
  private static final String SELECT_REQUEST_INCOMPAT_WHERE = new StringBuilder()
      .append("SELECT ")
      .append(SqlUtil.buildAliasedSelectList("ri", REQUEST_INCOMPAT_FIELDS))
      .append(", ")
      .append(SqlUtil.buildAliasedSelectList("rh", "enterprise_id", "groupname"))
      .append(" FROM request_incompatibility ri, request_history rh")
      .append(" WHERE ")
      .toString();
  private static final String RI_REQUESTID = SqlUtil.alias("ri", "request_id");
  private static final String RI_STATUS = SqlUtil.alias("ri", "status");
  private static final String RH_REQUESTID = SqlUtil.alias("rh", "requestid");
  private static final String ORDER_BY_RI_INCOMPID_VALUE =
    " ORDER BY " + SqlUtil.alias("ri", "incompatibility_id") + ", " 
    + SqlUtil.alias("ri", "value");
  private static final String ORDER_BY_RI_REQUESTID_INCOMPID_VALUE =
    " ORDER BY " + SqlUtil.alias("ri", "request_id") + ", " 
    + SqlUtil.alias("ri", "incompatibility_id") + ", "
    + SqlUtil.alias("ri", "value");
  
  
  RtsIncompatibility(DBInfo dbInfo, EssMessages messages, 
                               ContainerInfo containerInfo)
  {
    super(dbInfo, messages, containerInfo);
  }
  
  /**
   * Every hint, including LockTimeoutWillRollbackTxn, reports false here. A lock timeout raised by
   * this store is therefore not treated as having rolled back the transaction.
   */
  @Override
  public boolean hasStoreHint(IncompatibilityManager.IncompatibilityStoreHint hint)
  {
    boolean ret = false;
    switch (hint)
    {
    case LockTimeoutWillRollbackTxn:
      ret = false;
      break;
    }
    return ret;
  }
  

  /**
   * Queries the request_incompatibility table, via the specified
   * RuntimeServiceHandle. Optionally locks the matching rows explicitly.
   * When no status value is passed in and no collection of status values
   * is passed in, then all incompatibilities of the requested requests
   * will be returned. Both a status value and a status collection should
   * be null or empty.
   * If a status value is specified, only that specific status will be
   * included.  If a collection of status values is present, then only
   * those specified status values will be included.
   *  
   * @param methodName Caller's method name (for tracing).
   * @param rsh RuntimeServiceHandle for DB access.
   * @param lockAction A SqlLockAction value to control lock behavior (may be null).
   * @param waitTimeout Lock wait timeout value.
   * @param requestId Request ID of interest (used when requestIdColl is null).
   * @param requestIdColl Collection of request IDs of interest (null means ignore).
   * @param status Request incompatibility status of interest (null means ignore).
   * @param statusColl Collection of status of interest (null or empty means ignore).
   * 
   * @return A List of incompatibility data.
   */
  @Override
  protected List<RequestIncompatibility> fetchRequestIncompList(
                                       String methodName, RuntimeServiceHandle rsh, 
                                       SqlUtil.SqlLockAction lockAction, int waitTimeout, 
                                       long requestId, 
                                       Collection<Long> requestIdColl, 
                                       RequestIncompatibility.RequestIncompatStatus status, 
                                       Collection<RequestIncompatibility.RequestIncompatStatus> statusColl)
    throws RuntimeStoreLockException, RuntimeServiceException
  {
    boolean logEnterExit = isTraceable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", sizeReqIdColl=");
      sbtr.append(null == requestIdColl ? 0 : requestIdColl.size());
      sbtr.append(", status=").append(status);
      sbtr.append(", sizeStatusColl=");
      sbtr.append(null == statusColl ? 0 : statusColl.size());
      sbtr.append(", lockAction=").append(lockAction);
      sbtr.append(", waitTmo=").append(waitTimeout);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // A null lockAction is treated the same as NoLock. This flag only selects the lock or get
    // wording of the error message.
    final boolean locking =
        (null != lockAction) &&
        (SqlUtil.SqlLockAction.NoLock != lockAction);

    SqlStmtInfo sqlInfo =
        sqlInfo_FetchRequestIncomp(lockAction, waitTimeout, requestId,
                                   requestIdColl, status, statusColl);

    RtsSqlStmtHelperRSE<List<RequestIncompatibility> > stmtHelper =
      new RtsSqlStmtHelperRSE<List<RequestIncompatibility> >(sqlInfo, methodName)
      {
        @Override
        protected void processQueryResult(ResultSet rset) throws SQLException,
                                                                 RuntimeServiceException
        {
          // The ResultSet is consumed inside the helper callback, before the statement is closed.
          // The list cannot be built after executePreparedStatementRSE returns.
          setResult(RtsIncompatibility.this.extractRequestIncompList(rset, null));
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          // Request IDs of zero or below select the generic message, which covers collection
          // fetches where requestId is not used.
          if (locking)
            return (requestId > 0) 
                      ? RtsIncompatibility.this.essMessages().exmRtjiLockReqIncompatForReq(requestId) 
                      : RtsIncompatibility.this.essMessages().exmRtjiLockReqIncompat();
          else 
            return (requestId > 0) 
                      ? RtsIncompatibility.this.essMessages().exmRtjiGetReqIncompatForReq(requestId) 
                      : RtsIncompatibility.this.essMessages().exmRtjiGetReqIncompat();
        }
        
        @Override
        protected void onSQLException(SQLException sqle) 
          throws RuntimeStoreLockException, RuntimeServiceException
        {
          // Only busy-resource or deadlock errors that did not roll back the transaction become
          // RuntimeStoreLockException, so callers can retry the lock. Every other SQL error is
          // raised as a RuntimeServiceException.
          if (rtsUtil().isResourceBusyOrDeadlockNoRollback(sqle)) 
          {
            String exm = getExceptionMessage(sqle);
            throw new RuntimeStoreLockException(exm, sqle);
          }
          else
            throwRuntimeService(sqle);
        }
      };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    // The result can be null if no result was set; the exit trace counts that as zero rows.
    List<RequestIncompatibility> list = stmtHelper.getResult();

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("numIncomp=");
      sbtr.append(null == list ? 0 : list.size());
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return list;
  }

  // Implementation notes:
  // The valid range of selected incompatibility records is as follows:
  //
  // 1) If no status value and no status collection is passed in, then
  //    all incompatibilities for the requested requests are included.
  // 2) If a specific status value is passed in, the status collection 
  //    must be empty or null, and only incompatibilities with the
  //    specific status value are included.
  // 3) If a status collection is passed in, the specific status value
  //    must be set to null, and only incompatibilities with status values
  //    that are included in the status collection are included.
  //
  // The where clause always joins to the request_history table.
  private SqlStmtInfo sqlInfo_FetchRequestIncomp(SqlUtil.SqlLockAction lockAction,
                                          int waitTimeout,
                                          long requestId,
                                          Collection<Long> requestIdColl,
                                          RequestIncompatibility.RequestIncompatStatus status,
                                          Collection<RequestIncompatibility.RequestIncompatStatus> statusColl)
    throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbSql = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    
    // Counts the conditions already written, so " AND " goes before every condition except the
    // first. For example, with a status given, the status test is 1, the join is 2 and the request
    // test is 3.
    int cntCond = 0;
    sbSql.append(SELECT_REQUEST_INCOMPAT_WHERE);
    
    // If a value was passed in, then prepare the individual column condition
    if (status != null)
    {
      // A single status takes precedence, and statusColl is ignored whenever status is non-null.
      if (++cntCond > 1)
        sbSql.append(" AND ");
      
      sbSql.append(RI_STATUS);
      sbSql.append(" = ?");
      int rtsStatus = ess2rtsRequestIncompatStatus(status);
      bindList.addInteger(rtsStatus);
    }
    else if (null != statusColl && statusColl.size() > 0)    // check status collection
    {
      int numStatus = statusColl.size();

      if (++cntCond > 1)
        sbSql.append(" AND ");
      
      // use "=" for a single value, "OR" for two values and "IN" for more
      if (numStatus == 1)
      {
        sbSql.append(RI_STATUS);
        sbSql.append(" = ?");
      }
      else if (numStatus == 2)
      {
        sbSql.append("(");
        sbSql.append(RI_STATUS);
        sbSql.append(" = ?");
        sbSql.append(" OR ");
        sbSql.append(RI_STATUS);
        sbSql.append(" = ?");
        sbSql.append(")");
      }
      else if (numStatus > 2)
      {
        sbSql.append(RI_STATUS);
        SqlUtil.append_INorEqual_Indicators(sbSql, numStatus, true);
      }

      // add a bind value for each status value in the collection
      for (RequestIncompatibility.RequestIncompatStatus myStatus : statusColl)
      {
        int rtsStatus = ess2rtsRequestIncompatStatus(myStatus);
        bindList.addInteger(rtsStatus);
      }
    }
    
    // The join to request_history is always present, so only requests that have a history row are
    // returned.
    if (++cntCond > 1)
      sbSql.append(" AND ");
    
    sbSql.append(RI_REQUESTID);
    sbSql.append(" = ");
    sbSql.append(RH_REQUESTID);

    if (++cntCond > 1)
      sbSql.append(" AND ");

    sbSql.append(RI_REQUESTID);
    
    // A null request ID collection indicates a single request specified by requestId.
    // Otherwise, use the request collection.  A single request in the request
    // collection will be the equality operator, plural will use the IN list.
    
    if (null == requestIdColl)
    {
      sbSql.append(" = ?");
      bindList.addLong(requestId);
    }
    else
    {
      SqlUtil.append_INorEqual_Indicators(sbSql, requestIdColl.size(), true);
      // add a bind value for each request id in the collection
      for (Long id : requestIdColl)
        bindList.addLong(id);
    }


    // order by IncompatibilityId and Value ASC
    // order by RequestId plus those for multiple-request collection
    if (null != requestIdColl && requestIdColl.size() > 1)
      sbSql.append(ORDER_BY_RI_REQUESTID_INCOMPID_VALUE);
    else
      sbSql.append(ORDER_BY_RI_INCOMPID_VALUE);

    // add "FOR UPDATE..."
    rtsUtil().appendForUpdateClause(sbSql, RI_STATUS, lockAction, waitTimeout);

    return sqlInfo;
  }  

  
}
