/*
 * Reads and writes wait_queue rows, one per waiting request and keyed by request_id, and maps them
 * to WaitQueueElement. Fixed statements are defined here. Subclasses supply the remaining
 * statement texts, whose placeholder and column order must match the binds and column positions
 * used in insert, queryElements and getRunnableRequests. Each method fills a SqlStmtInfo and
 * passes it to one of three private runners: queryIds for id lists, queryElements for full rows
 * and update for row counts. Timestamps are written and read against the same reference calendar.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.WaitQueueElement;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * The wait queue (table wait_queue): requests waiting for their execution time. The database
 * specific subclasses supply the statement texts; this class binds them and reads the rows,
 * whose columns follow the subclasses' select list.
 */
public abstract class RtsWaitQueue extends RtsImplBase
{
  private static final String TRC_CLASS_NAME = RtsWaitQueue.class.getName();

  /**
   * FOR UPDATE keeps the row locked until the transaction behind the handle commits or rolls back;
   * a row is returned only if the id exists.
   */
  private static final String LOCK_ELEMENT =
      "select request_id from wait_queue where request_id = ? for update";
  private static final String DELETE_ELEMENT = "delete from wait_queue where request_id = ?";
  private static final String UPDATE_HOLD = "update wait_queue set on_hold = ? where request_id = ?";
  private static final String UPDATE_PRIORITY = "update wait_queue set priority = ? where request_id = ?";
  private static final String UPDATE_EXECUTION_TIME =
      "update wait_queue set execution_time = ?, expiration_time = ? where request_id = ?";
  private static final String SELECT_FOR_ISOLATION_GROUP =
      "select request_id from wait_queue where groupname = ?";

  /**
   * Bound as the last parameter of the runnable-requests query.
   */
  private final int m_currentProcessingVersion;

  protected RtsWaitQueue(DBInfo dbInfo, EssMessages messages, ContainerInfo containerInfo,
                         int currentProcessingVersion)
  {
    // The superclass gets null, and the helper is installed after the tracer it is built with
    // exists.
    super(null);
    EssTracer tracer = EssTracer.getTracer(TRC_CLASS_NAME);
    useTracer(tracer);
    useRtsHelper(new RtsHelper(messages, tracer, dbInfo, containerInfo));
    m_currentProcessingVersion = currentProcessingVersion;
  }

  protected abstract String colName_deferred();
  protected abstract String stmt_InsertElement();
  protected abstract String stmt_FetchElement();
  protected abstract String stmt_FetchElementToProcess();
  protected abstract String stmt_FetchElementForSubRequest();
  protected abstract String stmt_GetRunnableRequest();
  protected abstract String stmt_GetDeferredRecurRequest();
  protected abstract String stmt_UpdateDeferred();
  protected abstract SqlStmtInfo sqlInfo_GetDispatchApplications(String processGroup,
                                                                 String isolationGroup)
      throws EssCoreException;

  /**
   * Adds 19 binds in the order the subclass INSERT expects, including the current time from
   * getCurrentTimeAsTimestampRSE alongside the element's own times. Any change here must follow
   * the subclass statement's placeholder order.
   */
  public void insert(RuntimeServiceHandle rsh, WaitQueueElement e) throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(stmt_InsertElement());
    SqlBindList b = sqlInfo.getSqlBindList();
    b.addLong(e.getRequestId());
    b.addString(e.getDefinition());
    b.addString(e.getStepId());
    b.addLong(e.getParentId());
    // Each Calendar goes through addCalendar, so it is bound against the shared reference
    // calendar.
    addCalendar(b, e.getExecutionTime());
    b.addInteger(e.getPriority());
    addCalendar(b, e.getExpirationTime());
    // Booleans are stored as Y/N strings, and queryElements reads them back in the same form.
    b.addString(RtsUtil.booleanToYN(e.onHold()));
    b.addString(RtsUtil.booleanToYN(e.isDeferred()));
    addCalendar(b, e.getRequestEndTime());
    b.addString(e.getApplication());
    b.addLong(e.getAbsoluteParentId());
    b.addInteger(e.getRequestType().value());
    b.addInteger(e.getWaitType().value());
    b.addString(e.getIsolationGroup());
    b.addString(e.getProcessGroup());
    b.addTimestamp(getCurrentTimeAsTimestampRSE(), sqlReferenceCalendar());
    b.addInteger(e.getStoreVersion());
    b.addInteger(e.getMinVersion());
    update(rsh, sqlInfo);
  }

  /** Locks the element's row; false when there is no such element. */
  public boolean lockElement(RuntimeServiceHandle rsh, long requestId) throws RuntimeServiceException
  {
    // Returns true when the row exists and is now locked.
    return !queryIds(rsh, idStmt(LOCK_ELEMENT, requestId)).isEmpty();
  }

  public boolean exists(RuntimeServiceHandle rsh, long requestId) throws RuntimeServiceException
  {
    // Reads and maps the full row just to test whether it exists.
    return null != fetchElement(rsh, requestId);
  }

  public boolean delete(RuntimeServiceHandle rsh, long requestId) throws RuntimeServiceException
  {
    // Returns true when at least one row was removed.
    return 0 < update(rsh, idStmt(DELETE_ELEMENT, requestId));
  }

  public WaitQueueElement fetchElement(RuntimeServiceHandle rsh, long requestId)
      throws RuntimeServiceException
  {
    List<WaitQueueElement> list = queryElements(rsh, idStmt(stmt_FetchElement(), requestId));
    return list.isEmpty() ? null : list.get(0);
  }

  /** Locks and returns the element unless it is on hold (then null). */
  public WaitQueueElement lockElementToProcess(RuntimeServiceHandle rsh, long requestId)
      throws RuntimeServiceException
  {
    // The row is locked before it is read, so the second read sees the locked row. If no row
    // exists, null is returned without running the second query.
    if (!lockElement(rsh, requestId))
      return null;
    // The subclass statement may return no row even after a successful lock, which also yields
    // null.
    List<WaitQueueElement> list = queryElements(rsh, idStmt(stmt_FetchElementToProcess(), requestId));
    return list.isEmpty() ? null : list.get(0);
  }

  public List<WaitQueueElement> fetchElementForSubRequests(RuntimeServiceHandle rsh, long parentId)
      throws RuntimeServiceException
  {
    // Returns every row that the subclass statement matches for this parent id.
    return queryElements(rsh, idStmt(stmt_FetchElementForSubRequest(), parentId));
  }

  public List<Long> getRunnableRequests(RuntimeServiceHandle rsh, String application,
                                        String processGroup)
      throws RuntimeServiceException
  {
    // Binds in placeholder order: application, isolation group, process group, current time,
    // processing version.
    SqlStmtInfo sqlInfo = new SqlStmtInfo(stmt_GetRunnableRequest());
    SqlBindList b = sqlInfo.getSqlBindList();
    b.addString(application);
    // The isolation group comes from this instance, not from the caller.
    b.addString(getIsolationGroup());
    b.addString(processGroup);
    b.addTimestamp(getCurrentTimeAsTimestampRSE(), sqlReferenceCalendar());
    b.addInteger(m_currentProcessingVersion);
    return queryIds(rsh, sqlInfo);
  }

  public List<Long> getRequestsForIsolationGroup(RuntimeServiceHandle rsh, String isolationGroup)
      throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_FOR_ISOLATION_GROUP);
    sqlInfo.getSqlBindList().addString(isolationGroup);
    return queryIds(rsh, sqlInfo);
  }

  public Long getDeferredRecurRequest(RuntimeServiceHandle rsh, long parentRequestId)
      throws RuntimeServiceException
  {
    // Returns the first id in result order, or null when there is none.
    List<Long> ids = queryIds(rsh, idStmt(stmt_GetDeferredRecurRequest(), parentRequestId));
    return ids.isEmpty() ? null : ids.get(0);
  }

  public boolean setHold(RuntimeServiceHandle rsh, long requestId, boolean hold)
      throws RuntimeServiceException
  {
    return setColumn(rsh, UPDATE_HOLD, RtsUtil.booleanToYN(hold), requestId);
  }

  public boolean setDeferred(RuntimeServiceHandle rsh, long requestId, boolean deferred)
      throws RuntimeServiceException
  {
    // The statement text comes from the subclass; the Y/N value and the id are bound in that
    // order.
    return setColumn(rsh, stmt_UpdateDeferred(), RtsUtil.booleanToYN(deferred), requestId);
  }

  public boolean setPriority(RuntimeServiceHandle rsh, long requestId, int priority)
      throws RuntimeServiceException
  {
    // The priority is bound before the id to match the placeholder order.
    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_PRIORITY);
    sqlInfo.getSqlBindList().addInteger(priority);
    sqlInfo.getSqlBindList().addLong(requestId);
    return 0 < update(rsh, sqlInfo);
  }

  public boolean changeExecutionTime(RuntimeServiceHandle rsh, long requestId,
                                     Calendar executionTime, Calendar expiration)
      throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_EXECUTION_TIME);
    // Execution and expiration times are replaced together; both are bound through the reference
    // calendar before the id.
    addCalendar(sqlInfo.getSqlBindList(), executionTime);
    addCalendar(sqlInfo.getSqlBindList(), expiration);
    sqlInfo.getSqlBindList().addLong(requestId);
    return 0 < update(rsh, sqlInfo);
  }

  /** The applications of this isolation group with work due in the given process group. */
  public List<String> getDispatchApplications(RuntimeServiceHandle rsh, String processGroup)
      throws EssCoreException
  {
    // The subclass builds both the text and its binds from the process group and this instance's
    // isolation group.
    SqlStmtInfo sqlInfo = sqlInfo_GetDispatchApplications(processGroup, getIsolationGroup());
    List<String> list = new ArrayList<String>();
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
      rset = pstmt.executeQuery();
      while (rset.next())
        list.add(rset.getString(1));
    }
    catch (SQLException sqle)
    {
      // Failures here surface as EssCoreException, while the other queries raise
      // RuntimeServiceException.
      throwEssCore(sqle, sqle.getMessage(), rsh);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }
    return list;
  }

  /**
   * For statements of the form "set column = ? where request_id = ?": the value is bound first,
   * then the id. Returns true when a row changed.
   */
  private boolean setColumn(RuntimeServiceHandle rsh, String sql, String value, long requestId)
      throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(sql);
    sqlInfo.getSqlBindList().addString(value);
    sqlInfo.getSqlBindList().addLong(requestId);
    return 0 < update(rsh, sqlInfo);
  }

  private void addCalendar(SqlBindList b, Calendar cal)
  {
    // Every timestamp written uses the same reference calendar that queryElements reads with.
    b.addTimestamp(RtsUtil.calendarToTimestamp(cal), sqlReferenceCalendar());
  }

  /**
   * Builds a statement whose only placeholder is a single id.
   */
  private static SqlStmtInfo idStmt(String sql, long id)
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(sql);
    sqlInfo.getSqlBindList().addLong(id);
    return sqlInfo;
  }

  /**
   * Collects column 1 of each row as a long; the result set and statement are closed in finally.
   */
  private List<Long> queryIds(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo)
      throws RuntimeServiceException
  {
    List<Long> ids = new ArrayList<Long>();
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
      rset = pstmt.executeQuery();
      while (rset.next())
        ids.add(rset.getLong(1));
    }
    catch (SQLException sqle)
    {
      throwRuntimeService(sqle, sqle.getMessage(), rsh);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }
    return ids;
  }

  // Columns in the order of the subclasses' select list.
  private List<WaitQueueElement> queryElements(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo)
      throws RuntimeServiceException
  {
    List<WaitQueueElement> list = new ArrayList<WaitQueueElement>();
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        // Timestamps are read against the reference calendar, matching how insert and
        // changeExecutionTime write them.
        Calendar ref = sqlReferenceCalendar();
        // getInt returns 0 for SQL NULL, so wasNull decides: a NULL store version becomes a null
        // Integer, while a stored 3 stays 3.
        int storeVersion = rset.getInt(17);
        Integer store = rset.wasNull() ? null : storeVersion;
        int minVersion = rset.getInt(18);
        Integer min = rset.wasNull() ? null : minVersion;
        // Columns map by position into the constructor: wait type from column 10 and request type
        // from column 4. The Y/N columns 8 and 9 are converted with false passed as the default.
        list.add(new WaitQueueElement(
            WaitQueueElement.WaitType.valueOf(rset.getInt(10)),
            rset.getLong(1), rset.getString(5), rset.getString(6),
            rset.getLong(2), rset.getLong(3), RequestType.getType(rset.getInt(4)),
            RtsUtil.timestampToCalendar(rset.getTimestamp(14, ref)),
            RtsUtil.timestampToCalendar(rset.getTimestamp(16, ref)),
            rset.getInt(7),
            RtsUtil.timestampToCalendar(rset.getTimestamp(15, ref)),
            RtsUtil.YNtoboolean(rset.getString(8), false),
            RtsUtil.YNtoboolean(rset.getString(9), false),
            rset.getString(11), rset.getString(12), rset.getString(13), store, min));
      }
    }
    catch (SQLException sqle)
    {
      throwRuntimeService(sqle, sqle.getMessage(), rsh);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }
    return list;
  }

  private int update(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo) throws RuntimeServiceException
  {
    try
    {
      // Returns the number of rows affected. Unlike the metadata runner, it does not mark the
      // handle rollback-only before rethrowing.
      return statementHelper().executeUpdate(rsh, sqlInfo, tracer(), TRC_CLASS_NAME, "update", false);
    }
    catch (SQLException sqle)
    {
      throwRuntimeService(sqle, sqle.getMessage(), rsh);
      // Java needs a value on this path because throwRuntimeService is an ordinary method call.
      return 0;
    }
  }
}
