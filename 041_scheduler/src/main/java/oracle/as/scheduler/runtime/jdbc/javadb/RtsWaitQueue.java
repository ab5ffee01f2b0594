/*
 * Supplies the JavaDB SQL text that the inherited wait-queue logic runs against the wait_queue
 * table. Each stmt_ method hands back a fixed string that is built once when the class loads. The
 * three fetch queries share one select list, so their rows have the same column order. Only the
 * dispatch-applications query is built per call, because its bind values include the current time.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import java.sql.Timestamp;
import java.util.Calendar;

import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

class RtsWaitQueue extends oracle.as.scheduler.runtime.jdbc.RtsWaitQueue 
{
  @SuppressWarnings("unused")
  private static final String TRC_CLASS_NAME = RtsWaitQueue.class.getName();

  /** Processing stmt strings **/
  private static final  String COLNAME_DEFERRED = "is_deferred";

  /**
   * Eighteen columns, reused by every fetch query below. Code that reads a result row by position
   * depends on this order, so a column added here changes all three fetches at once.
   */
  private static final String WQELEM_SELECT_LIST =
    "request_id, parent_request_id, absParentId, requesttype, " +
    "definition_name, stepid, priority, on_hold, " +
    COLNAME_DEFERRED +", "+
    "waittype, application, groupname, processgroup, "+
    "execution_time, expiration_time, rqst_end_time, store_version, min_version";

  /**
   * Nineteen columns are listed, and buildParamIndicators is given 19 to match. Bind values must
   * follow this column order, and adding a column means raising that count too.
   */
  private static final String INSERT_ELEMENT =
    ("insert into wait_queue (request_id, definition_name, " +
      "stepid, parent_request_id, "+
      "execution_time, priority, "+
      "expiration_time, on_hold, "+
      COLNAME_DEFERRED +", "+
      "rqst_end_time, "+
      "application, absParentId, " +
      "requesttype, waittype, groupname, processgroup, partition_time, "+
      "store_version, min_version) values " +
      SqlUtil.buildParamIndicators(19,true));

  private static final String FETCH_ELEMENT =
    "select " + WQELEM_SELECT_LIST +
      " from wait_queue where request_id = ?";

  /**
   * Same as FETCH_ELEMENT, but a row with on_hold set gives no result, so a held request is not
   * picked up for processing.
   */
  private static final String FETCH_ELEMENT_TO_PROCESS =
    "select " + WQELEM_SELECT_LIST +
      " from wait_queue where request_id = ? and on_hold = " + RtsUtil.FALSE_SQLFRAG;

  private static final String FETCH_ELEMENT_FOR_SUBREQUEST =
    "select "+ WQELEM_SELECT_LIST +
      " from wait_queue where parent_request_id = ? and requesttype = 8";

  /**
   * Takes five binds in this order: application, groupname, processgroup, a cutoff time for
   * execution_time, and a version. A row whose min_version is NULL matches any version. Rows come
   * highest priority first, and among equal priorities the earliest execution_time comes first.
   */
  private static final String GET_RUNNABLE_REQUEST =
    ("select request_id" +
      " from wait_queue"  +
      " where application = ? and groupname = ? and processgroup = ?"+
      " and execution_time <= ?  and on_hold = "+RtsUtil.FALSE_SQLFRAG+
      " and "+COLNAME_DEFERRED+" = "+RtsUtil.FALSE_SQLFRAG+
      " and (min_version IS NULL OR min_version <= ?)"+
      " order by priority desc, execution_time asc");

  /**
   * Matches only rows flagged deferred under the given parent, limited to requesttype 3 or 7.
   */
  private static final String GET_DEFERRED_RECUR_REQUEST =
    "select request_id from wait_queue "+
      "where parent_request_id = ? " +
      "and "+COLNAME_DEFERRED+" = "+RtsUtil.TRUE_SQLFRAG+" "+
      "and requesttype in (3,7)";

  /**
   * The first bind is the new deferred flag and the second is the request_id.
   */
  private static final String UPDATE_DEFERRED =
    "update wait_queue set "+COLNAME_DEFERRED+" = ? " +
      "where request_id = ?";

  private static final String DISPATCH_APPLICATIONS_QUERY =
    "select distinct application from wait_queue"+
      " where groupname = ? and processgroup = ? and on_hold = "+
      RtsUtil.FALSE_SQLFRAG + " and execution_time <= ?";

  RtsWaitQueue(DBInfo dbInfo,EssMessages essMsgs,
    ContainerInfo containerInfo, int currentProcessingVersion)
  {
    super(dbInfo, essMsgs, containerInfo, currentProcessingVersion);
  }

  /**
   * Keeps the deferred column name in one constant, so the inherited code and the statements above
   * name the same column.
   */
  @Override
  protected String colName_deferred()
  {
    return RtsWaitQueue.COLNAME_DEFERRED;
  }

  @Override
  protected String stmt_InsertElement()
  {
    return RtsWaitQueue.INSERT_ELEMENT;
  }

  @Override
  protected String stmt_FetchElement()
  {
    return RtsWaitQueue.FETCH_ELEMENT;
  }

  @Override
  protected String stmt_FetchElementToProcess()
  {
    return RtsWaitQueue.FETCH_ELEMENT_TO_PROCESS;
  }

  @Override
  protected String stmt_FetchElementForSubRequest()
  {
    return RtsWaitQueue.FETCH_ELEMENT_FOR_SUBREQUEST;
  }

  @Override
  protected String stmt_GetRunnableRequest()
  {
    return RtsWaitQueue.GET_RUNNABLE_REQUEST;
  }

  @Override
  protected String stmt_GetDeferredRecurRequest()
  {
    return RtsWaitQueue.GET_DEFERRED_RECUR_REQUEST;
  }

  @Override
  protected String stmt_UpdateDeferred()
  {
    return RtsWaitQueue.UPDATE_DEFERRED;
  }

  @Override
  protected SqlStmtInfo sqlInfo_GetDispatchApplications(
    String processGroup, String isolationGroup) throws EssCoreException
  {
    // Builds the query and its binds together, so the placeholders and the values stay in matching
    // order.
    SqlStmtInfo       sqlInfo  = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(DISPATCH_APPLICATIONS_QUERY);

    // The current time is taken once and bound as the execution_time cutoff, so only applications
    // with rows already due are returned.
    Timestamp ts = getCurrentTimeAsTimestamp();
    Calendar  refCal = this.sqlReferenceCalendar();

    // The first placeholder is groupname, the second is processgroup and the third is the time.
    bindList.addString(isolationGroup);
    bindList.addString(processGroup);
    bindList.addTimestamp(ts, refCal);

    return sqlInfo;
  }

}
