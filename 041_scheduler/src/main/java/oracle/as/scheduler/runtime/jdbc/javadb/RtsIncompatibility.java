/*
 * Specializes request-incompatibility storage for JavaDB, where one query cannot both sort and
 * lock rows. Locked fetches are therefore split into steps: rows are read and then sorted in Java
 * by FetchRequestIncompComparator, or they are fetched unlocked and then locked one request or one
 * incompatibility lock at a time. Fetching a request's incompatibilities first reads the isolation
 * group and enterprise id from request_history. It then builds a filtered SELECT on
 * request_incompatibility with an optional locking clause, and passes both the result set and the
 * history to the parent's extraction. Locking the requests blocked by an incompatibility is
 * refused outright.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreLockException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.IncompatibilityLock;
import oracle.as.scheduler.runtime.IncompatibilityLockKey;
import oracle.as.scheduler.runtime.IncompatibilityLockTrait;
import oracle.as.scheduler.runtime.IncompatibilityManager;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestIncompatibility;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.RtsSqlStmtHelperRSE;
import oracle.as.scheduler.runtime.jdbc.TableInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.util.Utils;

class RtsIncompatibility extends oracle.as.scheduler.runtime.jdbc.RtsIncompatibility
{
  private static final String   TRC_CLASS_NAME = RtsIncompatibility.class.getName();

  /**
   * Fixed prefix ending in ' WHERE '; sqlInfo_FetchRequestIncomp always appends at least the
   * request_id condition, so the clause is never left empty.
   */
  private static final String SELECT_REQUEST_INCOMPAT_WHERE =
            new StringBuilder()
            .append("SELECT ")
            .append(SqlUtil.buildSelectList(REQUEST_INCOMPAT_FIELDS))
            .append(" FROM request_incompatibility")
            .append(" WHERE ").toString();

  /**
   * Ends at the requestid column name; fetchHistIncompInfo completes it with either ' = ?' or an
   * IN list.
   */
  private static final String FETCH_REQHIST_INCOMP_INFO_WHERE_REQID =
              "SELECT "
              + SqlUtil.buildSelectList(
                  TableInfo.RequestHistoryField.RequestId.dbField(),
                  TableInfo.RequestHistoryField.IsolationGroup.dbField(),
                  TableInfo.RequestHistoryField.EnterpriseId.dbField())
              + " FROM request_history WHERE requestid";

  /**
   * Request items to fill from the three selected history columns; this set must stay aligned with
   * the select list above.
   */
  private static final EnumSet<Request.RequestItem> REQITEMS_HistIncompInfo = EnumSet
                  .of(Request.RequestItem.REQUEST_ID, Request.RequestItem.ISOLATION_GROUP,
                      Request.RequestItem.ENTERPRISE_ID);

  RtsIncompatibility(DBInfo dbInfo, EssMessages messages, ContainerInfo containerInfo)
  {
    super(dbInfo, messages, containerInfo);
  }

  @Override
  public boolean hasStoreHint(IncompatibilityManager.IncompatibilityStoreHint hint)
  {
    boolean ret = false;

    // Only LockTimeoutWillRollbackTxn is reported as held; every other hint answers false.
    switch (hint)
    {
    case LockTimeoutWillRollbackTxn:  ret = true; break;
    default:                          break;
    }
    return ret;
  }

  /**
   * Not supported for JavaDB, since ORDER BY cannot be used with FOR UPDATE.
   *
   * @throws RuntimeServiceException always.
   */
  @Override
  public List<Long> lockRequestsBlockedByIncompatibility(RuntimeServiceHandle rsh,
                                                         IncompatibilityLockKey lockKey,
                                                         IncompatibilityLockTrait lockTrait,
                                                         int waitTimeout)
            throws RuntimeStoreLockException, RuntimeServiceException
  {
    throw new RuntimeServiceException("Operation not supported by JavaDB. ORDER BY cannot be used with FOR UPDATE.");
  }



  @Override
  protected List<RequestIncompatibility> fetchRequestIncompList(
                            String                                methodName,
                            RuntimeServiceHandle                  rsh,
                            SqlUtil.SqlLockAction                 lockAction,
                            int                                   waitTimeout,
                            long                                  requestId,
                            Collection<Long>                      requestIdColl,
                            RequestIncompatibility.RequestIncompatStatus   status,
                            Collection<RequestIncompatibility.RequestIncompatStatus>   statusColl)
           throws RuntimeStoreLockException, RuntimeServiceException
  {
    // The entry trace is written only at FINER, and a null collection is logged with size 0.
    boolean logEnterExit = isTraceable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", sizeReqIdColl="); sbtr.append((null == requestIdColl)?0 : requestIdColl.size());
      sbtr.append(", status=").append(status);
      sbtr.append(", sizeStatusColl="); sbtr.append((null == statusColl)?0 : statusColl.size());
      sbtr.append(", lockAction=").append(lockAction);
      sbtr.append(", waitTmo=").append(waitTimeout);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // A null lock action counts the same as NoLock; this flag only decides which message text
    // getExceptionMessage returns.
    final boolean locking = (null != lockAction && SqlUtil.SqlLockAction.NoLock != lockAction);

    // Request history info needed to extract the request incompatibilities
    List<Request> requests = fetchHistIncompInfo(rsh, requestId, requestIdColl);
    // The statement is built after the history lookup; status binds come before request-id binds,
    // matching their order in the SQL text.
    SqlStmtInfo sqlInfo = sqlInfo_FetchRequestIncomp(lockAction, waitTimeout, requestId, requestIdColl, status, statusColl);

    RtsSqlStmtHelperRSE<List<RequestIncompatibility>> stmtHelper = new RtsSqlStmtHelperRSE<List<RequestIncompatibility>>(sqlInfo,
                        methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset)
                throws SQLException, RuntimeServiceException
      {
        // Rows become objects together with the history requests fetched before the query ran; the
        // list is kept as the helper's result.
        setResult(extractRequestIncompList(rset, requests));
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        if (locking)
        {
          // The message names the request only when requestId is positive; a lookup by collection
          // gets the generic text.
          return (requestId > 0 ? essMessages().exmRtjiLockReqIncompatForReq(requestId) : essMessages().exmRtjiLockReqIncompat());
        }
        return (requestId > 0 ? essMessages().exmRtjiGetReqIncompatForReq(requestId) : essMessages().exmRtjiGetReqIncompat());
      }
      @Override
      protected void onSQLException(SQLException sqle)
            throws RuntimeStoreLockException, RuntimeServiceException
      {
        // Map lock conflicts to a lock exception
        if (rtsUtil().isResourceBusyOrDeadlockNoRollback(sqle))
        {
          String exm = getExceptionMessage(sqle);
          // The lock exception carries the same locking or fetching message chosen above, with the
          // SQLException as its cause.
          throw new RuntimeStoreLockException(exm, sqle);
        }
        // Map default to RSE.
        else
        {
          throwRuntimeService(sqle);
        }
      }
    };

    // Runs the prepared statement; processQueryResult stores the list, which is read back below
    // with getResult.
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    List<RequestIncompatibility> list = stmtHelper.getResult();
    // The SQL has no ORDER BY, so sorting happens here; a null or empty result is returned
    // unchanged.
    if (null != list && list.size() > 0)
    {
      FetchRequestIncompComparator    comparator = null;
      // Request id is a sort key only when more than one id was queried; with a single id, rows
      // sort by incompatibility id and then value. Example: ids {7, 3} put every row of request 3
      // before any row of request 7.
      if (null != requestIdColl && requestIdColl.size() > 1)
        comparator = new FetchRequestIncompComparator(/*sortRequestId*/true, /*sortIncompId*/true, /*sortIncompValue*/true);
      else
        comparator = new FetchRequestIncompComparator(/*sortRequestId*/false, /*sortIncompId*/true, /*sortIncompValue*/true);
      Collections.sort(list, comparator);
    }

    return list;
  }



  private SqlStmtInfo sqlInfo_FetchRequestIncomp(
      SqlUtil.SqlLockAction                          lockAction,
      int                                            waitTimeout,
      long                                           requestId,
      Collection<Long>                               requestIdColl,
      RequestIncompatibility.RequestIncompatStatus   status,
      Collection<RequestIncompatibility.RequestIncompatStatus> statusColl)
      throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();

    // will append select-list, from and where clauses
    StringBuilder sbSql = sqlInfo.getSqlBuffer();
    SqlBindList   bindList = sqlInfo.getSqlBindList();

    // cntCond counts the conditions written so far; each condition after the first is preceded by
    // ' AND '.
    int cntCond = 0;

    sbSql.append(SELECT_REQUEST_INCOMPAT_WHERE);

    String colName="status";
    // A single status wins over statusColl; when both are null, or the collection is empty, no
    // status filter is written.
    if (status != null)
    {
      ++cntCond;
      if (cntCond > 1)
        sbSql.append(" AND ");

      int rtsStatus;
      sbSql.append(colName);
      sbSql.append(" = ?");
      // The status enum is converted to its stored integer code before binding.
      rtsStatus = ess2rtsRequestIncompatStatus(status);
      bindList.addInteger(rtsStatus);
    }
    else if (null != statusColl && statusColl.size() > 0)
    {
      int rtsStatus;
      int numStatus = statusColl.size();

      ++cntCond;
      if (cntCond > 1)
        sbSql.append(" AND ");

      // Example: two statuses give '(status = ? OR status = ?)'; the parentheses keep the OR apart
      // from the later ' AND request_id' condition.
      if (numStatus == 1)
      {
        sbSql.append(colName);
        sbSql.append(" = ?");
      }
      else if (numStatus == 2)
      {
        sbSql.append("(");
        sbSql.append(colName);
        sbSql.append(" = ?"); sbSql.append(" OR ");
        sbSql.append(colName);
        sbSql.append(" = ?");
        sbSql.append(")");
      }
      else if (numStatus > 2)
      {
        // More than two statuses: the marker list for numStatus values is written after the column
        // name by SqlUtil.append_INorEqual_Indicators.
        sbSql.append(colName);
        SqlUtil.append_INorEqual_Indicators(sbSql, numStatus, /*appendAnd*/true);
      }

      // One integer bind per status, in the collection's iteration order, which must match the
      // order of the markers written above.
      for (RequestIncompatibility.RequestIncompatStatus myStatus : statusColl)
      {
        rtsStatus = ess2rtsRequestIncompatStatus(myStatus);
        bindList.addInteger(rtsStatus);
      }
    }

    // The request-id condition is always added, so the WHERE clause never ends empty.
    ++cntCond;
    if (cntCond > 1)
      sbSql.append(" AND ");

    colName="request_id";
    sbSql.append(colName);
    // A null collection means the single requestId is used; a non-null collection is used instead,
    // and requestId is not bound.
    if (null == requestIdColl)
    {
      sbSql.append(" = ?");
      bindList.addLong(requestId);
    }
    else
    {
      SqlUtil.append_INorEqual_Indicators(sbSql, requestIdColl.size(), /*appendAnd*/true);
      for (Long id : requestIdColl)
      {
        bindList.addLong(id);
      }
    }

    // The locking clause for lockAction and waitTimeout goes last, after all conditions; no ORDER
    // BY comes before it.
    rtsUtil().appendForUpdateClause(sbSql, null, lockAction, waitTimeout);

    return sqlInfo;
  } // End: sqlInfo_FetchRequestIncomp


  @Override
  protected List<Long> fetchRequestsBlockedByIncomp(
                          String                       methodName,
                          RuntimeServiceHandle         rsh,
                          IncompatibilityLockKey       lockKey,
                          IncompatibilityLockTrait     lockTrait,
                          SqlUtil.SqlLockAction        lockAction,
                          int                          waitTimeout)
                 throws RuntimeStoreLockException, RuntimeServiceException
  {
    List<Long> idList = null;

    // With a real lock action the work is split in two: the parent query runs with NoLock and zero
    // wait, then the returned ids are locked through rtsRequest().lockRequests with the caller's
    // action and timeout.
    if (lockAction != null && lockAction != SqlUtil.SqlLockAction.NoLock)
    {
      // fetch the blocked request ids without locking, then lock those requests
      idList = super.fetchRequestsBlockedByIncomp(methodName, rsh, lockKey, lockTrait,
                                                  SqlUtil.SqlLockAction.NoLock, 0);
      rtsRequest().lockRequests(rsh, idList, lockAction, waitTimeout, /*isGlobal*/false);
    }
    else
    {
      // no locking requested
      idList = super.fetchRequestsBlockedByIncomp(methodName, rsh, lockKey, lockTrait,
                                                  lockAction, waitTimeout);
    }

    return idList;
  }


  /**
   * Fetches the IncompatibilityLocks acquired by this request and, if a lock
   * action is given, locks each of them individually.
   *
   * @param rsh the RuntimeServiceHandle.
   * @param requestId the request id.
   * @param lockAction the locking intent.
   * @param waitTimeout wait timeout interval in seconds.
   * @param sorted ignored; the list is always fetched sorted.
   * @return list of acquired incompatibility locks.
   * @throws RuntimeStoreLockException
   *             if a lock cannot be acquired.
   * @throws RuntimeServiceException
   *             if an unexpected error occurs communicating with the Runtime
   *             Service.
   */
  @Override
  protected List<IncompatibilityLock> fetchAcquiredIncompatibilityLocks(
          RuntimeServiceHandle          rsh,
          long                          requestId,
          SqlUtil.SqlLockAction         lockAction,
          int                           waitTimeout,
          boolean                       sorted)
          throws RuntimeStoreLockException, RuntimeServiceException
  {
    String methodName = "fetchAcquiredIncompatibilityLocks";

    boolean logEnterExit = isTraceable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", lockAction=").append(lockAction);
      sbtr.append(", waitTmo=").append(waitTimeout);
      tracer().entering(TRC_CLASS_NAME, "fetchAcquiredIncompatibilityLocks", sbtr.toString());
    }

    // The parent is asked for the sorted list without any locking; locking, if wanted, is done
    // afterwards lock by lock.
    List<IncompatibilityLock> list = super.fetchAcquiredIncompatibilityLocks(rsh, requestId,
                                                                             /*lockAction, waitTimeout*/null, 0,
                                                                             /*sorted*/true);

    // cannot lock incompat locks that don't exist.
    int numSortedItems = (null == list) ? 0 : list.size();
    // Locks are taken only when the list has entries and the action is neither null nor NoLock;
    // otherwise the unlocked list is returned as it is.
    if (numSortedItems > 0 && null != lockAction && SqlUtil.SqlLockAction.NoLock != lockAction)
    {
      List<IncompatibilityLock> lockedList =
                                lockIncompatibilityLocks("fetchAcquiredIncompatibilityLocks", rsh,
                                                         list, lockAction, waitTimeout);
      // The unlocked list is emptied and replaced by the locks returned from locking, which keep
      // the same sorted order.
      list.clear();
      list = lockedList;
    }

    // The exit trace reports both the number of locks returned and the number fetched before
    // locking.
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("numLockedItems="); sbtr.append((null == list) ? 0 : list.size());
      sbtr.append("numSortedItems=").append(numSortedItems);
      sbtr.append(", reqId=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    return list;
  } // End: fetchAcquiredIncompatibilityLocks()


  /**
   * Locks each incompatibility lock of the given list, in list order.
   *
   * @param methodName
   * @param rsh
   * @param ilList
   * @param lockAction
   * @param waitTimeout
   * @return list of locked incompatibility locks, or null if ilList is null or empty.
   * @throws RuntimeStoreLockException
   * @throws RuntimeServiceException
   */
  private List<IncompatibilityLock> lockIncompatibilityLocks(
                                            String                            methodName,
                                            RuntimeServiceHandle              rsh,
                                            List<IncompatibilityLock>         ilList,
                                            SqlUtil.SqlLockAction             lockAction,
                                            int                               waitTimeout)
              throws RuntimeStoreLockException, RuntimeServiceException
  {
    List<IncompatibilityLock> lockedList = null;
    if (null != ilList && ilList.size() > 0)
    {
      // The result keeps the input order and size: each entry is the lock that
      // lockIncompatibilityLock returned for that key, and an exception on any key stops the loop.
      lockedList = new ArrayList<IncompatibilityLock>(ilList.size());
      for (IncompatibilityLock sil : ilList)
      {
        IncompatibilityLock lil= lockIncompatibilityLock(methodName, rsh, sil.getIncompatibilityLockKey(),
                                                         lockAction, waitTimeout);
        lockedList.add(lil);
      }
    }
    return lockedList;
  } // lockIncompatibilityLocks() for list

  /**
   * Fetches the values needed for doing a request incompatibility lookup
   * (request id, isolation group and enterprise id) from the request history.
   *
   * @param rsh the RuntimeServiceHandle.
   * @param requestId the request id; used if greater than zero.
   * @param requestIds collection of request ids, used otherwise.
   * @return list of requests holding the fetched values.
   * @throws RuntimeServiceException
   *             if an unexpected error occurs communicating with the repository
   *             store.
   */
  private List<Request> fetchHistIncompInfo(
                              RuntimeServiceHandle rsh,
                              long                 requestId,
                              Collection<Long>     requestIds)
          throws RuntimeServiceException
  {
    final String methodName = "fetchHistIncompInfo";

    SqlStmtInfo sqlInfo = new SqlStmtInfo();

    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    sbStmt.append(FETCH_REQHIST_INCOMP_INFO_WHERE_REQID);

    // A positive requestId takes priority and the collection is not read; otherwise requestIds
    // supplies the ids.
    if (requestId > 0)
    {
      sbStmt.append(" = ?");
      bindList.addLong(requestId);
    } else
    {
      // Example: one id gives 'requestid = ?'; three ids give 'requestid IN ' followed by three
      // markers from SqlUtil.appendParamIndicators.
      if (requestIds.size() == 1)
      {
        sbStmt.append(" = ?");
      } else
      {
        sbStmt.append(" IN ");
        SqlUtil.appendParamIndicators(sbStmt, requestIds.size(), true);
      }

      for (Long id : requestIds)
      {
        bindList.addLong(id);
      }
    }

    // Reads the history rows through the request store, filling only the three items in
    // REQITEMS_HistIncompInfo.
    List<Request> list = rtsRequest().fetchHistoryRequests(rsh, sqlInfo, REQITEMS_HistIncompInfo);

    // The FINEST trace shows details for a single request, only a count for several, and a
    // not-found note for none.
    if (isTraceable(Level.FINEST))
    {
      StringBuilder sbtr = new StringBuilder(100);

      if (null == list || list.size() == 0)
        sbtr.append("Request not found");
      else if (list.size() == 1)
      {
        Request req = list.get(0);
        sbtr.append("reqId=").append(req.getRequestId());
        sbtr.append(", isolationGrp=").append(req.getIsolationGroup());
        sbtr.append(", enterpriseId=").append(req.getEnterpriseId());
      } else
      {
        sbtr.append("numRequests=").append(list.size());
      }

      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return list;
  }

  /**
   * Comparator used to sort request incompatibilities fetched by
   * fetchRequestIncompList(), in ascending order of the enabled criteria:
   * request id, incompatibility id, incompatibility value.
   */
  private static class FetchRequestIncompComparator implements
                                                   Comparator<RequestIncompatibility>
  { // asc sort request-id, incompId, incompValue; two GLOBAL incompats compare equal on value.
    /**
     * Flags set at construction choose which keys take part; a disabled key is skipped.
     */
    private boolean   m_sortRequestId = false;
    private boolean   m_sortIncompId = false;
    private boolean   m_sortIncompValue = false;

    FetchRequestIncompComparator(boolean sortRequestId, boolean sortIncompId, boolean sortIncompValue)
    { m_sortRequestId = sortRequestId; m_sortIncompId = sortIncompId; m_sortIncompValue = sortIncompValue;}

    @Override
    public int compare(RequestIncompatibility o1, RequestIncompatibility o2)
    { int result = 0;
      // Keys are compared in a fixed order (request id, incompatibility id, value), and the first
      // nonzero result decides, using natural Long and String order.
      if (m_sortRequestId)
      {
        Long v1 = o1.getRequestId();
        result = v1.compareTo(Long.valueOf(o2.getRequestId()));
        if (result != 0)
          return result;
      }
      if (m_sortIncompId)
      {
        String v1 = o1.getIncompId();
        result =v1.compareTo(o2.getIncompId());
        if (result != 0)
          return result;
      }
      if (m_sortIncompValue)
      {
        Incompatibility.IncompatibilityType incompType1 = o1.getIncompType();
        // Example: two GLOBAL entries give 0 here even when their value strings differ, while one
        // GLOBAL and one non-GLOBAL entry are ordered by their value strings.
        if (Incompatibility.IncompatibilityType.GLOBAL == incompType1 && incompType1 == o2.getIncompType())
          result = 0;
        else
        {
          String v1 = o1.getIncompValue();
          result = v1.compareTo(o2.getIncompValue());
        }
        if (result != 0)
          return result;
      }
      return result;
    }
  } // FetchRequestIncompComparator

}
