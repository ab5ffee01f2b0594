package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

/**
 * Oracle specific functionality related to access to the wait queue.
 *
 */
class RtsWaitQueue extends oracle.as.scheduler.runtime.jdbc.RtsWaitQueue
{
  /*======================================
   * STATIC FIELDS
   *======================================
  */

  private static final String TRC_CLASS_NAME =
    RtsWaitQueue.class.getName();

  /**
   * Returned by colName_deferred so shared code and GET_RUNNABLE_REQUEST refer to the same column.
   */
  private static final String COLNAME_DEFERRED = "deferred";

  // All elements of the object when retrieving the WaitQueueElement
  private static final String WQELEM_SELECT_LIST = "request_id, parent_request_id, absParentId, " //NOI18N
          + "requesttype, definition_name, stepid, "   //NOI18N
          + "priority, on_hold, deferred, "            //NOI18N
          + "waittype, application, groupname, "       //NOI18N
          + "processgroup, execution_time, "           //NOI18N
          + "expiration_time, rqst_end_time, "         //NOI18N
          + "store_version, min_version";              //NOI18N

  // Insert a WaitQueueElement
  private static final String INSERT_ELEMENT =
            "insert into wait_queue "                                 //NOI18N
          + "(request_id, definition_name, stepid, "                  //NOI18N
          + "parent_request_id, execution_time, "                     //NOI18N
          + "priority, expiration_time, "                             //NOI18N
          + "on_hold, deferred, rqst_end_time, "                      //NOI18N
          + "application, absParentId, requesttype, "                 //NOI18N
          + "waittype, groupname, processgroup, "                     //NOI18N
          + "partition_time, store_version, min_version) values "     //NOI18N
          + SqlUtil.buildParamIndicators(19, true);                   //NOI18N

  // Retrieve  a WaitQueueElement by request ID
  private static final String FETCH_ELEMENT =
      "select " + WQELEM_SELECT_LIST + " from wait_queue where request_id = ?";

  // Stmt to retrieve a wait queue element associated with a given request ID
  // for processing (i.e., not on hold)
  private static final String FETCH_ELEMENT_TO_PROCESS =
      "select " + WQELEM_SELECT_LIST + " from wait_queue where request_id = ? and on_hold = "
      + oracle.as.scheduler.runtime.jdbc.RtsUtil.FALSE_SQLFRAG;

  // Stmt to retrieve the single sub-request associated with a parent request
  private static final String FETCH_ELEMENT_FOR_SUBREQUEST =
      "select " + WQELEM_SELECT_LIST + " from wait_queue where parent_request_id = ? and requesttype = 8";

  // Get runnable requests (not on hold, not deferred) ordered by priority
  private static final String GET_RUNNABLE_REQUEST =
      "select request_id from wait_queue where application = ? and groupname = ? and processgroup = ? "   //NOI18N
          + "and execution_time <= ? " //NOI18N
          + " and on_hold = " + oracle.as.scheduler.runtime.jdbc.RtsUtil.FALSE_SQLFRAG                   //NOI18N
          + " and " + COLNAME_DEFERRED + " = " + oracle.as.scheduler.runtime.jdbc.RtsUtil.FALSE_SQLFRAG  //NOI18N
          + " and (min_version IS NULL OR min_version <= ?)" //NOI18N
          + " order by priority desc, execution_time asc";            //NOI18N

  // Get the deferred recurring requests of a parent request
  private static final String GET_DEFERRED_RECUR_REQUEST =
      "select request_id from wait_queue where parent_request_id = ? and deferred = "
      + oracle.as.scheduler.runtime.jdbc.RtsUtil.TRUE_SQLFRAG + " and requesttype in (3,7)";

  // Update the deferred column of a wait queue element.
  private static final String UPDATE_DEFERRED =
      "update wait_queue set deferred = ? where request_id = ?";

  // Get distinct applications
  private static final String DISPATCH_APPLICATIONS_QUERY =
      "select distinct application from wait_queue where "
      + "groupname = ? and processgroup = ? and on_hold = "
      + oracle.as.scheduler.runtime.jdbc.RtsUtil.FALSE_SQLFRAG
      + " and execution_time <= sys_extract_utc(current_timestamp)";


  /*======================================
   * CONSTRUCTORS
   *======================================
   */

  RtsWaitQueue( DBInfo dbInfo, EssMessages essMessages,
                ContainerInfo containerInfo, int currentProcessingVersion)
  {
    // Currently processing version is passed on; GET_RUNNABLE_REQUEST binds a version against
    // min_version, and null min_version always qualifies.
    super( dbInfo, essMessages, containerInfo,
           currentProcessingVersion );
  }


  /*======================================
   * INSTANCE METHODS
   *======================================
   */

  @Override
  protected String colName_deferred()
  {
    // Must stay consistent with the column name used in the SQL constants above.
    return COLNAME_DEFERRED;
  }

  @Override
  protected String stmt_InsertElement()
  {
    // The 19 placeholders follow the column order listed in the insert; binds must be supplied in
    // that order.
    return INSERT_ELEMENT;
  }

  @Override
  protected String stmt_FetchElement()
  {
    // FETCH_ELEMENT selects columns in WQELEM_SELECT_LIST order; row readers depend on that order.
    return FETCH_ELEMENT;
  }

  /**
   * Like FETCH_ELEMENT but returns nothing when the element is on hold.
   */
  @Override
  protected String stmt_FetchElementToProcess()
  { return FETCH_ELEMENT_TO_PROCESS; }

  /**
   * Matches requesttype 8 only; the query assumes a parent has at most one such sub-request.
   */
  @Override
  protected String stmt_FetchElementForSubRequest()
  {
    return FETCH_ELEMENT_FOR_SUBREQUEST;
  }

  /**
   * Binds are application, groupname, processgroup, execution time limit and version, in that
   * order. Higher priority comes first, and ties go to the earliest execution_time.
   */
  @Override
  protected String stmt_GetRunnableRequest()
  {
    return GET_RUNNABLE_REQUEST;
  }

  /**
   * Only deferred rows of request types 3 and 7 for the given parent are returned.
   */
  @Override
  protected String stmt_GetDeferredRecurRequest()
  {
    return GET_DEFERRED_RECUR_REQUEST;
  }

  /**
   * Binds are the new deferred value first, then request_id.
   */
  @Override
  protected String stmt_UpdateDeferred()
  {
    return UPDATE_DEFERRED;
  }

  //returns the query used to retrieve the distinct applications from the wait_queue
  //table for a specified isolation group and processor group.
  @Override
  protected SqlStmtInfo sqlInfo_GetDispatchApplications(String processGroup,
                                                        String isolationGroup)
  {
    // Create SqlStmtInfo object
    SqlStmtInfo  sqlInfo  = new SqlStmtInfo();

    // Get refs to some objects
    StringBuilder sbStmt  = sqlInfo.getSqlBuffer();
    // Binds are added in placeholder order: groupname receives isolationGroup, then processgroup
    // receives processGroup.
    SqlBindList  bindList = sqlInfo.getSqlBindList();

    // The due-time check uses the database's UTC clock, so no time bind is needed.
    sbStmt.append(DISPATCH_APPLICATIONS_QUERY);
    bindList.addString(isolationGroup);
    bindList.addString(processGroup);

    return sqlInfo;
  }
}
