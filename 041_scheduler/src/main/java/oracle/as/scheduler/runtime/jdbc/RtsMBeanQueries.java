/*
 * Builds and runs aggregate SQL queries over the REQUEST_HISTORY table and turns the rows into
 * RequestSummary arrays or request id arrays. It covers summaries per application, per work
 * assignment, per processor and per request, per-bucket snapshot counts, and the ids of the
 * longest-running requests. Most queries are limited to the isolation group and process group
 * returned by the base class. Every method follows the same sequence: it fills a SqlStmtInfo
 * buffer and a bind list in placeholder order, prepares the statement through statementHelper(),
 * reads the rows, and closes the result set and statement in a finally block. An SQLException is
 * traced together with the statement and passed to throwRuntimeService.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.RequestSummary;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.util.Utils;

/**
 * RtsMBean queries.
 */
public abstract class RtsMBeanQueries extends RtsImplBase
{
  //==========================================================================
  // Class Constants
  //==========================================================================

  // Logging (static)
  private static final String TRC_CLASS_NAME =
    RtsMBeanQueries.class.getName();
  /**
   * Both names hold the same class name. TRC_LOGGER_NAME selects the tracer in the constructor,
   * and TRC_CLASS_NAME is passed to the entering, exiting and traceSQLException calls.
   */
  private static final String TRC_LOGGER_NAME =
    RtsMBeanQueries.class.getName();


  //==========================================================================
  // Constructors
  //==========================================================================
  /**
   * Creates an <code>RtsMBeanQueries</code> instance.
   **/
  protected RtsMBeanQueries(RtsHelper rtsHelper)
  {
    // The base class is built first, as the language requires, so the tracer can be installed on a
    // fully constructed RtsImplBase.
    super(rtsHelper);

    // Every query method reads tracer() for its FINEST entry and exit tracing and for its logging
    // checks. The tracer must therefore be installed here, before any of those methods can run.
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    useTracer(tracer);
  }

  // Define constants for use in query statements
  protected static final String AND_EXCLUDE_DELETED_REQHIST 
                                     = " AND (deleted <> 'Y')";

  // Counts, per terminal state, of requests that finished within a time range
  private static final String QUERY_SNAPSHOT_PROCESSED =
     "SELECT COUNT(*) CNT, STATE FROM REQUEST_HISTORY "
   + "WHERE groupname = ? AND processgroup = ? "
   + "AND STATE IN (9, 10, 11, 12) AND PROCESSEND >= ? AND PROCESSEND < ?"
   + AND_EXCLUDE_DELETED_REQHIST
   + " GROUP BY STATE";

  // Count of requests scheduled within a time range
  private static final String QUERY_SNAPSHOT_SCHEDULED =
     "SELECT COUNT(*) CNT FROM REQUEST_HISTORY "
   + "WHERE groupname = ? AND processgroup = ? "
   + "AND SCHEDULED >= ? AND SCHEDULED < ?"
   + AND_EXCLUDE_DELETED_REQHIST;


  /************************************************************************
   * Queries for a summary of running, succeeded, warning, error, cancelled,
   * wait, ready, hold and blocked requests per application.
   *
   * Note: Queries APPLICATION, J2EE_APPLICATION and STATE columns in table
   * REQUEST_HISTORY. If no states are given, RUNNING and the terminal
   * states are used.
   */
  protected RequestSummary[] queryApplicationRequests(
                                            RuntimeServiceHandle handle,
                                            State[]              state,
                                            String               processor)
    throws RuntimeServiceException
  {
    // The result comes from joining two grouped subqueries. A gives the total per application and
    // j2ee_application pair, and B gives the count per pair and state. The loop below folds the
    // joined rows into one summary per pair.
    final String methodName = "queryApplicationRequests";

    // The FINEST check is evaluated once and stored, so the entering and exiting trace calls stay
    // paired even if the log level changes while the query runs.
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);

    if (logEnterExit) tracer().entering(TRC_CLASS_NAME, methodName, 
                                        processor);

    // BEGIN

    String isolationGroup = getIsolationGroup();
    // These two values become the first two bind values of each copy of the where clause. They
    // restrict both subqueries to the same isolation group and process group.
    String processGroup = getProcessGroup();

    // Create where clause and bind list

    StringBuilder whereClause = new StringBuilder(300);
    // whereBindList holds the bind values for one copy of the where clause. Because the clause
    // text is used twice in the statement, this list is added to the final bind list twice.
    SqlBindList   whereBindList = new SqlBindList();

    whereClause.append("WHERE groupname = ?");
    whereBindList.addString(isolationGroup);
    whereClause.append(" AND processgroup = ?");
    whereBindList.addString(processGroup);

    // The state values are written directly into the SQL text as integers and are not bound. The
    // only placeholders in the where clause are therefore groupname, processgroup and, optionally,
    // processor.
    whereClause.append(" AND state IN ");
    if(null != state && state.length > 0)
    {
      whereClause.append("(");
      // Each element's value() is followed by a comma, except the last, which closes the list. For
      // example, states with values 3 and 9 produce "(3,9) ". A null element in the array would
      // throw a NullPointerException when value() is called on it.
      for(int i=0; i<state.length; i++)
      {
        whereClause.append(state[i].value());
        if(i != (state.length-1))
          whereClause.append(",");
        else
          whereClause.append(") ");
      }
    }
    else // by default, values should include RUNNING and all terminal states
      whereClause.append("(3,9,10,11,12) ");

    // The processor argument decides both the set of request types and whether a third bind value
    // exists. Without a processor, the clause binds only the two group values.
    if (processor != null)
    {
      whereClause.append(" AND ");
      whereClause.append("( requesttype IN (1,3,11,8) "
                   + "OR (requesttype=5 and type != 'JOB_SET') )");
      whereClause.append(" AND processor = ? ");
      whereBindList.addString(processor);
    }
    else
    {
      whereClause.append(" AND ");
      whereClause.append("( requesttype IN (1,3,4,7,11,12) )");
    }
    // The deleted-row filter is appended last, so both copies of the clause exclude rows whose
    // deleted column is 'Y'.
    whereClause.append(AND_EXCLUDE_DELETED_REQHIST);

    // Create the sql stmt

    StringBuilder sbStmt = new StringBuilder(1000);
    SqlBindList   bindList = new SqlBindList();
    // SqlStmtInfo is built around sbStmt and bindList. The appends made to them below are what
    // prepareAndSetupStatement later prepares and binds.
    SqlStmtInfo   sqlInfo = new SqlStmtInfo(sbStmt, bindList);

    sbStmt.append("SELECT A.application, A.app_cnt, ");
    sbStmt.append("B.state, B.state_cnt, B.j2ee_application FROM ");
    sbStmt.append("(SELECT application, count(*) app_cnt, j2ee_application ");
    sbStmt.append("FROM request_history ");
    // The bind values are added right after each copy of the clause text, so the bind order
    // matches the placeholder order. With a processor, the six binds are: group, processgroup,
    // processor, then group, processgroup, processor again.
    sbStmt.append(whereClause);
    bindList.add(whereBindList);
    sbStmt.append(" GROUP BY application, j2ee_application) A, ");
    sbStmt.append("(SELECT application, state, count(*) state_cnt, j2ee_application ");
    sbStmt.append("FROM request_history ");
    sbStmt.append(whereClause);
    bindList.add(whereBindList);
    sbStmt.append(" GROUP BY application, j2ee_application, state) B ");
    // The join produces one row per pair and state. Each row carries the pair's overall app_cnt
    // from A next to that state's state_cnt from B.
    sbStmt.append("WHERE A.application = B.application ");
    sbStmt.append("AND A.j2ee_application = B.j2ee_application ");
    // Rows come out sorted by app_cnt. The group-change logic relies on all rows of one group
    // being adjacent. Ties in app_cnt between groups are ordered by application and
    // j2ee_application, so rows of one group stay together.
    sbStmt.append("ORDER BY A.app_cnt desc, A.application, A.j2ee_application");

    // Execute the statement

    List<RequestSummary> summaryList = new ArrayList<RequestSummary>();
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      // The handle and sqlInfo are passed together, and the bind values are applied to the
      // prepared statement from sqlInfo's bind list.
      pstmt = statementHelper().prepareAndSetupStatement(
                                                         handle, sqlInfo);
      rset = pstmt.executeQuery();

      // currApp and currDeployedApp identify the group being accumulated. The nine counters hold
      // that group's per-state counts until the group changes.
      String currApp = null;
      String currDeployedApp = null;
      int appCount = 0;
      State st = null;
      int runningCnt = 0;
      int successCnt = 0;
      int warningCnt = 0;
      int errorCnt   = 0;
      int cancelledCnt = 0;
      int waitCnt = 0;
      int readyCnt = 0;
      int holdCnt = 0;
      int blockedCnt = 0;

      while (rset.next())
      {
        String app = rset.getString(1);
        String deployedApp = rset.getString(5);
        
        // A new group starts on the first row or whenever either the application or the
        // j2ee_application differs from the current one. This relies on the ORDER BY keeping all
        // rows of a group together.
        if (currApp == null || currApp.compareTo (app) != 0 ||
            currDeployedApp == null || currDeployedApp.compareTo(deployedApp) != 0)
        {
          // New group, so save the previous summary (if any)
          // N.B. Don't save the first call (currApp is null until first iteration)
          if (currApp != null && currDeployedApp != null)
          {
            // The previous group is emitted before its counters are reset. The summaries therefore
            // come out in query order, with the largest app_cnt first.
            RequestSummary summary = 
                      new RequestSummary(currApp, currDeployedApp, runningCnt, 
                                         successCnt, warningCnt, errorCnt, 
                                         cancelledCnt, waitCnt, readyCnt, holdCnt, blockedCnt);
            summaryList.add( summary );

            // reset state counters to prepare for the next application
            runningCnt = 0;
            successCnt = 0;
            warningCnt = 0;
            errorCnt   = 0;
            cancelledCnt = 0;
            waitCnt = 0;
            readyCnt = 0;
            holdCnt = 0;
            blockedCnt = 0;
          }
          // Save appName and appCount of current entry of next group (app)
          currApp = rset.getString(1);
          currDeployedApp = rset.getString(5);
          appCount = rset.getInt(2);
        }
        
        // Save state and stateCount for the current group
        st = State.getState(rset.getInt(3));
        // Each row carries one state's count for the group, so the count is assigned rather than
        // added. The grouped subquery yields at most one row per state for each group. A state
        // outside the listed cases leaves every counter unchanged.
        switch (st)
        {
          case RUNNING:
            runningCnt = rset.getInt(4);
            break;
          case SUCCEEDED:
            successCnt = rset.getInt(4);
            break;
          case WARNING:
            warningCnt = rset.getInt(4);
            break;
          case ERROR:
            errorCnt = rset.getInt(4);
            break;
          case CANCELLED:
            cancelledCnt = rset.getInt(4);
            break;
          case WAIT:
            waitCnt = rset.getInt(4);
            break;
          case READY:
            readyCnt = rset.getInt(4);
            break;
          case HOLD:
            holdCnt = rset.getInt(4);
            break;
          case BLOCKED:
            blockedCnt = rset.getInt(4);
            break;
        }
      }

      // When the loop exits, the last group is yet to be saved
      if (currApp != null && currDeployedApp != null)
      {
        // If the query returned no rows, currApp stays null, nothing is added, and the method
        // returns an empty array.
        RequestSummary summary = 
                  new RequestSummary(currApp, currDeployedApp, runningCnt, 
                                     successCnt, warningCnt, errorCnt, 
                                     cancelledCnt, waitCnt, readyCnt, holdCnt, blockedCnt);
        summaryList.add( summary );
      }
    }
    catch (final SQLException sqle)
    {
      // The failing statement and its binds are traced at FINE before the SQLException is turned
      // into a runtime service failure with a summary-data message.
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName,
                        sqle, sqlInfo);
      final String exm = essMessages().exmRtsRetrieveSummaryData(sqle);
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      // This runs whether the query succeeded or failed, releasing both the result set and the
      // prepared statement.
      sqlCloseLogError(rset, pstmt);
    }

    // Passing a zero-length array lets toArray allocate an array of the list's exact size.
    RequestSummary[] retArray = summaryList.toArray(new RequestSummary[]{});

    if (logEnterExit) tracer().exiting(TRC_CLASS_NAME, methodName, 
                                       retArray.length + " elements");

    return (retArray);
  }

  /////////////////////////////////////////////////////////////////////////////////////
  //
  // Get the summary information for a specified request and its child requests
  //
  /////////////////////////////////////////////////////////////////////////////////////
  protected RequestSummary queryRequestSummary( RuntimeServiceHandle handle,
                                                long requestId              )
    throws RuntimeServiceException
  {
    // The result comes from two queries: terminal outcomes and timings, then a running count. Each
    // query matches the request itself and every row whose PARENTREQUESTID is the given id.
    // Neither query filters by isolation group or process group.
    final String methodName = "queryRequestSummary";

    boolean logEnterExit = tracer().isLoggable(Level.FINEST);

    if (logEnterExit) tracer().entering(TRC_CLASS_NAME, methodName,
                                        Utils.reqIdStr(requestId));

    // These accumulators feed the single summary built at the end. Timing values are in
    // milliseconds, taken from Timestamp.getTime().
    long startTimeMillis   = 0;
    long endTimeMillis     = 0;
    long elapsedMillis     = 0;
    long minElapsedMillis  = 0;
    long maxElapsedMillis  = 0;
    long totElapsedMillis  = 0;
    long avgElapsedMillis  = 0;
    int countRunning      = 0;
    int countSucceeded    = 0;
    int countWarning      = 0;
    int countError        = 0;
    int countCancel       = 0;
    int countTerminal     = 0;
    int countElapsed      = 0;
    int rsStateValue      = (-1);
    // The no-argument SqlStmtInfo supplies its own buffer and bind list, which are filled through
    // the references obtained here.
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList   bindList = sqlInfo.getSqlBindList();
    java.sql.Timestamp ts;

    // 1) Get aggregate stats on requests in a terminal state
    //    - for multiple instances, total their outcomes and elapsed time
    sbStmt.append("SELECT STATE, PROCESSSTART, PROCESSEND FROM REQUEST_HISTORY "
                + "WHERE STATE IN (9, 10, 11, 12) AND (REQUESTID = ? OR PARENTREQUESTID = ?)");
    // The same id is bound twice, once for the REQUESTID placeholder and once for the
    // PARENTREQUESTID placeholder.
    bindList.addLong(requestId);
    bindList.addLong(requestId);

    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(
                                                         handle, sqlInfo);
      rset = pstmt.executeQuery();

      // Each terminal row, whether the request itself or a direct child, adds one to its outcome
      // count, and to the elapsed-time stats if it has a start time.
      while (rset.next())
      {
        // The state is read by column label. The later switch maps it to one of the four outcome
        // counters, and any other value leaves those counters unchanged.
        rsStateValue  = rset.getInt("state");

        switch (State.getState(rsStateValue))
        {
          case SUCCEEDED: countSucceeded += 1; break;
          case WARNING:   countWarning += 1;   break;
          case ERROR:     countError  += 1;    break;
          case CANCELLED: countCancel += 1;    break;
        }
        countTerminal += 1;                // count the number in a terminal state

        // determine the amount of time this terminal request has taken to finish
        ts = rset.getTimestamp("processstart", sqlReferenceCalendar());
        // A row without a start time (for example cancelled before it ran) has no elapsed time
        // and is left out of the elapsed-time stats.
        if (null == ts)
          continue;
        // Both timestamps are read through sqlReferenceCalendar(), the same calendar this class
        // passes when it binds timestamps.
        startTimeMillis = ts.getTime();
        countElapsed += 1;

        ts = rset.getTimestamp("processend", sqlReferenceCalendar());
        if (null != ts)
          endTimeMillis = ts.getTime();

        elapsedMillis = endTimeMillis-startTimeMillis;
        totElapsedMillis += elapsedMillis;

        // The first timed row seeds the minimum, since 0 would otherwise never be undercut by
        // non-negative durations.
        if (countElapsed == 1)
          minElapsedMillis = elapsedMillis;

        // take care of min, max
        if (elapsedMillis < minElapsedMillis)
          minElapsedMillis = elapsedMillis;
        // Worked example: durations of 4, 2 and 7 ms give min 4 after the seed, then 2, and max 4,
        // then 7.
        if (elapsedMillis > maxElapsedMillis)
          maxElapsedMillis = elapsedMillis;
      }

      // Integer division. For example, a total of 10 ms over 3 requests gives an average of 3.
      // With no timed terminal rows, min, max and avg all stay 0.
      if (countElapsed > 0)
        avgElapsedMillis = totElapsedMillis/countElapsed;
    }
    catch (final SQLException sqle)
    {
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName,
                        sqle, sqlInfo);
      final String exm = essMessages().exmRtsRetrieveSummaryData(sqle);
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }

    // 2) Get the count of currently running requests for the request and its children

    sqlInfo = new SqlStmtInfo();
    sbStmt = sqlInfo.getSqlBuffer();
    bindList = sqlInfo.getSqlBindList();

    sbStmt.append("SELECT COUNT(*) CNT FROM REQUEST_HISTORY "
                + "WHERE STATE = 3 AND (REQUESTID = ? OR PARENTREQUESTID = ?)");
    bindList.addLong(requestId);
    bindList.addLong(requestId);


    // The references are cleared so that, if preparing this statement fails, the finally block
    // does not receive the already closed objects from the first query.
    pstmt = null;
    rset  = null;

    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(
                                                         handle, sqlInfo);
      rset = pstmt.executeQuery();

      // COUNT(*) without GROUP BY returns one row, even when nothing matches, in which case it
      // holds 0. The label "cnt" matches the alias CNT because JDBC column labels are
      // case-insensitive.
      if ( rset.next() )
        countRunning = rset.getInt("cnt");
    }
    catch (final SQLException sqle)
    {
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName,
                        sqle, sqlInfo);
      final String exm = essMessages().exmRtsRetrieveSummaryData(sqle);
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }

    // Outcome counts and timing statistics come from the first query, and the running count comes
    // from the second. If no terminal row had a start time, the timing values stay 0.
    RequestSummary summary = new RequestSummary( requestId,
                                                 minElapsedMillis,
                                                 maxElapsedMillis,
                                                 avgElapsedMillis,
                                                 countRunning,
                                                 countSucceeded,
                                                 countWarning,
                                                 countError,
                                                 countCancel );

    if (logEnterExit) tracer().exiting(TRC_CLASS_NAME, methodName);

    return (summary);
  }

  /**************
   * Queries for a summary of running, succeeded, warning, error, and
   * cancelled requests per work assignment, together with elapsed time
   * and latency statistics.
   * Once <code>maxCount</code> summaries have been collected, no further
   * summaries are added.
   *
   * Note: Queries WORKASSIGNMENT and STATE columns in table
   * REQUEST_HISTORY, where STATE is RUNNING or a terminal state.
   **/
  protected RequestSummary[] queryWorkAssignmentRequests(
                                            RuntimeServiceHandle handle,
                                            String               application,
                                            String               processor,
                                            Calendar             start,
                                            int                  maxCount )
    throws RuntimeServiceException
  {
    // The result joins a per-work-assignment aggregate subquery A with a per-state count subquery
    // B. The loop folds the joined rows into one summary per work assignment and stops once
    // maxCount summaries have been emitted.
    final String methodName = "queryWorkAssignmentRequests";

    boolean logEnterExit = tracer().isLoggable(Level.FINEST);

    if (logEnterExit) tracer().entering(TRC_CLASS_NAME, methodName, 
                                        application, processor);

    // BEGIN

    String isolationGroup = getIsolationGroup();
    String processGroup = getProcessGroup();

    // Create where clause and bind list

    StringBuilder whereClause = new StringBuilder(300);
    SqlBindList   whereBindList = new SqlBindList();

    whereClause.append("WHERE groupname = ?");
    whereBindList.addString(isolationGroup);
    whereClause.append(" AND processgroup = ?");
    whereBindList.addString(processGroup);

    // Unlike queryApplicationRequests, the state list here is fixed and cannot be supplied by the
    // caller.
    whereClause.append(" AND state IN (3,9,10,11,12)");

    if (application != null)
    {
      whereClause.append(" AND application = ?");
      whereBindList.addString(application);
    }

    if (processor != null)
    {
      whereClause.append(" AND processor = ?");
      whereBindList.addString(processor);
    }

    // With a start time, a row is kept if it has not finished or if it finished after start. The
    // Calendar is converted to a Timestamp and bound with the reference calendar.
    if (start != null)
    {
      whereClause.append(" AND (processend IS NULL or processend > ?) ");
      whereBindList.addTimestamp(
                                 RtsUtil.calendarToTimestamp(start),
                                 sqlReferenceCalendar());
    }
    whereClause.append(AND_EXCLUDE_DELETED_REQHIST);


    // Create the sql stmt
    StringBuilder sbStmt = new StringBuilder(2000);
    SqlBindList   bindList = new SqlBindList();
    SqlStmtInfo   sqlInfo = new SqlStmtInfo(sbStmt, bindList);

    sbStmt.append("SELECT A.workassignment, A.wa_count, B.state, B.state_count, ");
    // The six aggregates are multiplied by 1000 in SQL and later read as longs from columns 5
    // through 10.
    sbStmt.append("A.min_elapsed * 1000, A.max_elapsed * 1000, A.avg_elapsed * 1000, ");
    sbStmt.append("A.min_latency * 1000, A.max_latency * 1000, A.avg_latency * 1000 FROM ");
    sbStmt.append("(SELECT workassignment, count(*) wa_count, ");
    // rtsUtil writes the same elapsed-time expression into the MIN, MAX and AVG calls. Each append
    // must fall between the opening parenthesis and the alias text around it.
    sbStmt.append("MIN("); rtsUtil().appendElapsedTimeClause(sbStmt); sbStmt.append(") min_elapsed, ");
    sbStmt.append("MAX("); rtsUtil().appendElapsedTimeClause(sbStmt); sbStmt.append(") max_elapsed, ");
    sbStmt.append("AVG("); rtsUtil().appendElapsedTimeClause(sbStmt); sbStmt.append(") avg_elapsed, ");
    sbStmt.append("MIN(");
    rtsUtil().appendReqLatencyClause(sbStmt);
    sbStmt.append(") min_latency, ");
    sbStmt.append("MAX("); 
    rtsUtil().appendReqLatencyClause(sbStmt);
    sbStmt.append(") max_latency, ");
    sbStmt.append("AVG("); 
    rtsUtil().appendReqLatencyClause(sbStmt);
    sbStmt.append(") avg_latency ");
    sbStmt.append("FROM request_history ");
    sbStmt.append(whereClause);
    // As in queryApplicationRequests, the where clause text appears twice, and whereBindList is
    // added after each copy so the binds line up with the placeholders.
    bindList.add(whereBindList);
    sbStmt.append(" GROUP BY workassignment) A, ");
    sbStmt.append("(SELECT workassignment, state, count(*) state_count ");
    sbStmt.append("FROM request_history ");
    sbStmt.append(whereClause);
    bindList.add(whereBindList);
    sbStmt.append(" GROUP BY workassignment, state) B ");
    sbStmt.append("WHERE A.workassignment = B.workassignment ");
    // Sorting by wa_count and then by workassignment keeps all rows of one work assignment
    // together, even when two groups have the same count. The change-of-group logic depends on
    // this.
    sbStmt.append("ORDER BY A.wa_count desc, A.workassignment");


    // Execute the statement

    List<RequestSummary> summaryList = new ArrayList<RequestSummary>();
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(
                                                         handle, sqlInfo);
      rset = pstmt.executeQuery();

      // count is the number of summaries emitted so far. done records that the loop stopped at the
      // limit, so the final flush after the loop is skipped.
      int   count = 0;
      String currWA = null;
      int    waCount = 0;
      boolean done = false;
      State st = null;
      int countRunning = 0;
      int countSucceeded = 0;
      int countWarning = 0;
      int countError = 0;
      int countCancelled = 0;
      long minElapsed = 0;
      long maxElapsed = 0;
      long avgElapsed = 0;
      long minLatency = 0;
      long maxLatency = 0;
      long avgLatency = 0;

      while (rset.next())
      {
        String wa = rset.getString(1);
        // For a later row of the current group, only the state count is updated. The aggregates
        // from A are the same on every row of a group and were already read from its first row.
        if (currWA != null && currWA.compareTo (wa) == 0)
        {
          // Save rest of info for this group
          st = State.getState(rset.getInt(3));
          switch (st)
          {
            case RUNNING:
              countRunning = rset.getInt(4);
              break;
            case SUCCEEDED:
              countSucceeded = rset.getInt(4);
              break;
            case WARNING:
              countWarning = rset.getInt(4);
              break;
            case ERROR:
              countError = rset.getInt(4);
              break;
            case CANCELLED:
              countCancelled = rset.getInt(4);
              break;
          }
        }
        else
        {
          // New group, so save the previous summary (if any)
          // N.B. Don't save the first call (currWA is null until first iteration)
          if (currWA != null)
          {
            // The latency values are passed before the elapsed values.
            // queryRunningRequestsByProcessor uses the same RequestSummary argument order.
            RequestSummary summary = new RequestSummary(
                                                        currWA, minLatency, 
                                                        maxLatency, avgLatency, 
                                                        minElapsed, 
                                                        maxElapsed, 
                                                        avgElapsed, 
                                                        countRunning, 
                                                        countSucceeded,
                                                        countWarning,
                                                        countError,
                                                        countCancelled );
            summaryList.add( summary );
          
            countRunning = 0;
            countSucceeded = 0;
            countWarning = 0;
            countError = 0;
            countCancelled = 0;

            // Done?  Don't continue processing after maxCount summaries
            count++;
            if (count == maxCount)
            {
              done = true;
              break;
            }

          }

          // Save workassignment and waCount for next group
          currWA = wa;
          waCount = rset.getInt (2);
          st = State.getState (rset.getInt (3));
          switch (st)
          {
            case RUNNING:
              countRunning = rset.getInt (4);
              break;
            case SUCCEEDED:
              countSucceeded = rset.getInt (4);
              break;
            case WARNING:
              countWarning = rset.getInt (4);
              break;
            case ERROR:
              countError = rset.getInt (4);
              break;
            case CANCELLED:
              countCancelled = rset.getInt (4);
              break;
          }

          // The aggregates are taken once per group, from its first row, because A repeats the
          // same values on every row of the group.
          minElapsed = rset.getLong (5);
          maxElapsed = rset.getLong (6);
          avgElapsed = rset.getLong (7);
          minLatency = rset.getLong (8);
          maxLatency = rset.getLong (9);
          avgLatency = rset.getLong (10);
        }
      }

      // When the loop exits, the last group is yet to be saved
      if (!done && currWA != null)
      {
        RequestSummary summary = new RequestSummary (
                                                     currWA, 
                                                     minLatency, 
                                                     maxLatency, 
                                                     avgLatency,
                                                     minElapsed, 
                                                     maxElapsed, 
                                                     avgElapsed, 
                                                     countRunning, 
                                                     countSucceeded, 
                                                     countWarning, 
                                                     countError, 
                                                     countCancelled);
        summaryList.add( summary );
      }
    }
    catch (final SQLException sqle)
    {
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName,
                        sqle, sqlInfo);
      final String exm = essMessages().exmRtsRetrieveSummaryData(sqle);
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }

    RequestSummary[] retArray = summaryList.toArray(new RequestSummary[]{});

    if (logEnterExit) tracer().exiting(TRC_CLASS_NAME, methodName, 
                                       retArray.length + " elements");

    return (retArray);
  }

  /**************
   * Queries, per processor, the number of running requests together with
   * elapsed time and latency statistics of its terminal requests.
   *
   * Note: Queries PROCESSOR and STATE columns in table REQUEST_HISTORY.
   **/
  protected RequestSummary[] queryRunningRequestsByProcessor(
                                            RuntimeServiceHandle handle,
                                            String               application)
    throws RuntimeServiceException
  {
    // Subquery A counts state 3 rows per processor, and B computes timing aggregates over rows
    // with states 9 through 12. Because the two are inner-joined, a processor appears only if it
    // has rows in both.
    final String methodName = "queryRunningRequestsByProcessor";

    boolean logEnterExit = tracer().isLoggable(Level.FINEST);

    if (logEnterExit) tracer().entering(TRC_CLASS_NAME, methodName, application);

    // BEGIN

    String isolationGroup = getIsolationGroup();
    String processGroup = getProcessGroup();

    // Create where clause and bind list

    StringBuilder whereClause = new StringBuilder(300);
    SqlBindList   whereBindList = new SqlBindList();

    whereClause.append("WHERE groupname = ?");
    whereBindList.addString(isolationGroup);
    whereClause.append(" AND processgroup = ?");
    whereBindList.addString(processGroup);

    // The request-type restriction is the same one queryApplicationRequests uses when a processor
    // is given. The NOT NULL test excludes rows with no processor from the per-processor grouping.
    whereClause.append(" AND ");
      whereClause.append("( requesttype IN (1,3,11,8) "
                   + "OR (requesttype=5 and type != 'JOB_SET') )");
    whereClause.append(" AND processor IS NOT NULL");
    if (application != null)
    {
      whereClause.append(" AND application = ?");
      whereBindList.addString(application);
    }
    whereClause.append(AND_EXCLUDE_DELETED_REQHIST);

    // Create the sql stmt

    StringBuilder sbStmt = new StringBuilder(2000);
    SqlBindList   bindList = new SqlBindList();
    SqlStmtInfo   sqlInfo = new SqlStmtInfo(sbStmt, bindList);

    sbStmt.append("SELECT A.processor, A.running_cnt, ");
    sbStmt.append("B.min_elapsed * 1000, B.max_elapsed * 1000, B.avg_elapsed * 1000, ");
    sbStmt.append("B.min_latency * 1000, B.max_latency * 1000, B.avg_latency * 1000 FROM ");
    sbStmt.append("(SELECT processor, count(*) running_cnt ");
    sbStmt.append("FROM request_history ");
    sbStmt.append(whereClause);
    bindList.add(whereBindList);
    // The state filter follows the shared where clause text, so each subquery adds its own state
    // condition after the same placeholders.
    sbStmt.append(" AND state = 3 GROUP BY processor) A, ");
    sbStmt.append("(SELECT processor, ");
    sbStmt.append("MIN("); 
    rtsUtil().appendElapsedTimeClause(sbStmt);
    sbStmt.append(") min_elapsed, ");
    sbStmt.append("MAX("); 
    rtsUtil().appendElapsedTimeClause(sbStmt);
    sbStmt.append(") max_elapsed, ");
    sbStmt.append("AVG(");
    rtsUtil().appendElapsedTimeClause(sbStmt);
    sbStmt.append(") avg_elapsed, ");
    sbStmt.append("MIN(");
    rtsUtil().appendReqLatencyClause(sbStmt);
    sbStmt.append(") min_latency, ");
    sbStmt.append("MAX(");
    rtsUtil().appendReqLatencyClause(sbStmt);
    sbStmt.append(") max_latency, ");
    sbStmt.append("AVG(");
    rtsUtil().appendReqLatencyClause(sbStmt);
    sbStmt.append(") avg_latency ");
    sbStmt.append("FROM request_history ");
    sbStmt.append(whereClause);
    bindList.add(whereBindList);
    sbStmt.append(" AND state IN (9, 10, 11, 12) GROUP BY processor) B ");
    sbStmt.append("WHERE A.processor = B.processor ");
    // Only running_cnt orders the result. Processors with equal counts come back in whatever order
    // the database returns them.
    sbStmt.append("ORDER BY A.running_cnt desc");

    // Execute the statement

    List<RequestSummary> summaryList = new ArrayList<RequestSummary>();
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(
                                                         handle, sqlInfo);
      rset = pstmt.executeQuery();

      RequestSummary summary = null;
      while (rset.next())
      {
        // Column 1 is the processor, columns 6 through 8 are latency min, max and avg, columns 3
        // through 5 are elapsed min, max and avg, and column 2 is the running count.
        summary =
          new RequestSummary (
                              rset.getString(1), 
                              rset.getLong(6),
                              rset.getLong(7), 
                              rset.getLong(8),
                              rset.getLong(3), 
                              rset.getLong(4),
                              rset.getLong(5), 
                              rset.getInt(2));
        summaryList.add( summary );
      }
    }
    catch (final SQLException sqle)
    {
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName,
                        sqle, sqlInfo);
      final String exm = essMessages().exmRtsRetrieveSummaryData(sqle);
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }

    RequestSummary[] retArray = summaryList.toArray(new RequestSummary[]{});

    if (logEnterExit) tracer().exiting(TRC_CLASS_NAME, methodName, 
                                       retArray.length + " elements");

    return (retArray);
  }

  /**********
   * Returns, for each day of the specified month and year, the number of
   * requests scheduled on that day and the number of requests that
   * finished on that day in each terminal state.
   *
   * The returned data array will be ordered sequentially by day.
   * If no summaries were collected, the return array will be null.
   */
  protected RequestSummary[] querySnapshotMonthlyRequests(
                                       RuntimeServiceHandle handle,
                                       int month,
                                       int year)
    throws RuntimeServiceException
  {
    // The method runs two statements per day of the month, so a 31-day month issues 62 queries.
    // Each day yields one summary.
    final String methodName = "querySnapshotMonthlyRequests";

    boolean logEnterExit = tracer().isLoggable(Level.FINEST);

    if (logEnterExit) tracer().entering(TRC_CLASS_NAME, methodName, 
                             Integer.toString(month), Integer.toString(year));

    // BEGIN

    String isolationGroup = getIsolationGroup();
    String processGroup = getProcessGroup();
    // set() overwrites each calendar's date fields. Keeping separate instances stops the month
    // probe, the bucket start and the bucket end from overwriting one another.
    Calendar initTime = getCurrentTimeAsCalendarRSE();
    Calendar startTime = getCurrentTimeAsCalendarRSE();
    Calendar endTime = getCurrentTimeAsCalendarRSE();
    Timestamp startTimestamp;
    Timestamp endTimestamp;
    RequestSummary summary = null;
    int countScheduled = 0;
    int countSucceeded = 0;
    int countWarning = 0;
    int countError = 0;
    int countCancel = 0;

    // The month argument is 1-based, while Calendar months are 0-based, hence month-1. initTime is
    // used only to find the month's length through getActualMaximum.
    initTime.set(year, month-1, 1, 0, 0, 0);

    int daysInMonth = initTime.getActualMaximum(Calendar.DAY_OF_MONTH);
    int rsStateValue = (-1);

    List<RequestSummary> summaryList = new ArrayList<RequestSummary>();
    
    for (int i=1; i<=daysInMonth; i++)
    {
      // The six-argument set() does not change MILLISECOND, which would otherwise keep the value
      // from the current time. It is zeroed so the bucket starts exactly at midnight.
      startTime.set(year, month-1, i, 0, 0, 0);
      startTime.set(Calendar.MILLISECOND, 0);
      // getTime() makes the calendar compute its time from the fields set so far, before the value
      // is converted to a Timestamp.
      startTime.getTime();

      // On the last day, i+1 goes past the month's end. A lenient calendar normalizes this to the
      // first of the next month; for example, day 31 of a 30-day month becomes day 1 of the next
      // month.
      endTime.set(year, month-1, i+1, 0, 0, 0);
      endTime.set(Calendar.MILLISECOND, 0);
      endTime.getTime();

      startTimestamp = RtsUtil.calendarToTimestamp(startTime);
      endTimestamp = RtsUtil.calendarToTimestamp(endTime);

      // 1) Get counts per terminal state of requests that finished
      //    within the time range
      countSucceeded = 0;
      countWarning = 0;
      countError = 0;
      countCancel = 0;
      countScheduled = 0;
      SqlStmtInfo sqlInfo = new SqlStmtInfo();
      StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      SqlBindList   bindList = sqlInfo.getSqlBindList();

      // The constant's placeholders are groupname, processgroup, period start and period end,
      // which is the order of the four binds below. PROCESSEND >= start and < end form a half-open
      // range, so a request ending exactly at midnight counts on the following day.
      sbStmt.append(QUERY_SNAPSHOT_PROCESSED);
      bindList.addString(isolationGroup);
      bindList.addString(processGroup);
      bindList.addTimestamp(startTimestamp, sqlReferenceCalendar());
      bindList.addTimestamp(endTimestamp, sqlReferenceCalendar());

      PreparedStatement pstmt = null;
      ResultSet rset = null;

      // Execute the statement
      try
      {
        pstmt = statementHelper().prepareAndSetupStatement(
                                                           handle, sqlInfo);
        rset = pstmt.executeQuery();

        // Each row holds one terminal state's count in column 1 (CNT). The counts are assigned
        // because the GROUP BY returns at most one row per state.
        while (rset.next())
        {
          rsStateValue  = rset.getInt("state");

          switch (State.getState(rsStateValue))
          {
            case SUCCEEDED: countSucceeded = rset.getInt(1);    break;
            case WARNING:   countWarning = rset.getInt(1);      break;
            case ERROR:     countError = rset.getInt(1);        break;
            case CANCELLED: countCancel = rset.getInt(1);       break;
          }
        }
      }
      catch (final SQLException sqle)
      {
        traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName,
                          sqle, sqlInfo);
        final String exm = essMessages().exmRtsRetrieveSummaryData(sqle);
        throwRuntimeService(sqle, exm, handle);
      }
      finally
      {
        sqlCloseLogError(rset, pstmt);
      }

      // 2) Get count of requests scheduled within the time range
      sqlInfo = new SqlStmtInfo();
      sbStmt = sqlInfo.getSqlBuffer();
      bindList = sqlInfo.getSqlBindList();

      sbStmt.append(QUERY_SNAPSHOT_SCHEDULED);
      bindList.addString(isolationGroup);
      bindList.addString(processGroup);
      bindList.addTimestamp(startTimestamp, sqlReferenceCalendar());
      bindList.addTimestamp(endTimestamp, sqlReferenceCalendar());

      // The references are cleared so a failure while preparing the scheduled query does not pass
      // the closed first pair to the finally block.
      pstmt = null;
      rset = null;

      // Execute the statement
      try
      {
        pstmt = statementHelper().prepareAndSetupStatement(
                                                           handle, sqlInfo);
        rset = pstmt.executeQuery();

        if (rset.next())
          countScheduled = rset.getInt(1);
      }
      catch (final SQLException sqle)
      {
        traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName,
                          sqle, sqlInfo);
        final String exm = essMessages().exmRtsRetrieveSummaryData(sqle);
        throwRuntimeService(sqle, exm, handle);
      }
      finally
      {
        sqlCloseLogError(rset, pstmt);
      }

      // Save summary to list

      summary = new RequestSummary( startTime,
                                    countScheduled,
                                    countSucceeded,
                                    countWarning,
                                    countError,
                                    countCancel );
      summaryList.add( summary );
    }

    RequestSummary[] retArray = null;
      
    if( !summaryList.isEmpty() )
    {
      retArray = summaryList.toArray(new RequestSummary[]{});
    }

    if (logEnterExit)
      {
        String sresult = (retArray == null) 
          ? "null" 
          : (retArray.length + " elements");
        tracer().exiting(TRC_CLASS_NAME, methodName, sresult);
      }

    return (retArray);
  }  

  /**********
   * Returns, for each of the seven days of the specified week (starting
   * on Sunday) of the given month and year, the number of requests
   * scheduled on that day and the number of requests that finished on
   * that day in each terminal state.
   *
   * The returned data array will be ordered sequentially by day.
   * If no summaries were collected, the return array will be null.
   */
  protected RequestSummary[] querySnapshotWeeklyRequests(
                                       RuntimeServiceHandle handle,
                                       int month,
                                       int year,
                                       int week)
    throws RuntimeServiceException
  {
    // The method works like the monthly snapshot but covers seven consecutive days from a Sunday,
    // issuing 14 queries. The week is chosen within the given month and year.
    final String methodName = "querySnapshotWeeklyRequests";

    boolean logEnterExit = tracer().isLoggable(Level.FINEST);

    if (logEnterExit) tracer().entering(TRC_CLASS_NAME, methodName,
                                        Integer.toString(month),
                                        Integer.toString(year),
                                        Integer.toString(week));

    // BEGIN

    String isolationGroup = getIsolationGroup();
    String processGroup = getProcessGroup();

    Calendar initTime = getCurrentTimeAsCalendarRSE();
    Calendar startTime = getCurrentTimeAsCalendarRSE();
    Calendar endTime = getCurrentTimeAsCalendarRSE();

    // WEEK_OF_MONTH and DAY_OF_WEEK are set after the date, so Calendar resolves the date from
    // them and produces the Sunday of that week, as the calendar numbers weeks. For week 1, that
    // Sunday can fall in the previous month.
    initTime.set(year, month-1, 1, 0, 0, 0);
    initTime.set(Calendar.MILLISECOND, 0);
    initTime.set(Calendar.WEEK_OF_MONTH, week);
    initTime.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
    initTime.getTime();

    // The loop uses the normalized day, month and year of that Sunday rather than the arguments.
    // This keeps the bucket dates correct when the Sunday lies in another month.
    int initDay = initTime.get(Calendar.DAY_OF_MONTH);
    int initMonth = initTime.get(Calendar.MONTH);
    int initYear = initTime.get(Calendar.YEAR);

    Timestamp startTimestamp;
    Timestamp endTimestamp;
    RequestSummary summary = null;
    int countScheduled = 0;
    int countSucceeded = 0;
    int countWarning = 0;
    int countError = 0;
    int countCancel = 0;
    int rsStateValue = (-1);

    List<RequestSummary> summaryList = new ArrayList<RequestSummary>();

    // There are seven iterations. Days past the month's end are normalized by the calendar. For
    // example, a Sunday on the 29th of a 30-day month gives i from 29 to 35, and days 31 to 35
    // become days 1 to 5 of the next month.
    for (int i=initDay; i<initDay+7; i++)
    {
      startTime.set(initYear, initMonth, i, 0, 0, 0);
      startTime.set(Calendar.MILLISECOND, 0);
      startTime.getTime();

      endTime.set(initYear, initMonth, i+1, 0, 0, 0);
      endTime.set(Calendar.MILLISECOND, 0);
      endTime.getTime();

      startTimestamp = RtsUtil.calendarToTimestamp(startTime);
      endTimestamp = RtsUtil.calendarToTimestamp(endTime);

      // 1) Get counts per terminal state of requests that finished
      //    within the time range
      countSucceeded = 0;
      countWarning = 0;
      countError = 0;
      countCancel = 0;
      countScheduled = 0;
      SqlStmtInfo sqlInfo = new SqlStmtInfo();
      StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      SqlBindList   bindList = sqlInfo.getSqlBindList();

      sbStmt.append(QUERY_SNAPSHOT_PROCESSED);
      bindList.addString(isolationGroup);
      bindList.addString(processGroup);
      bindList.addTimestamp(startTimestamp, sqlReferenceCalendar());
      bindList.addTimestamp(endTimestamp, sqlReferenceCalendar());

      PreparedStatement pstmt = null;
      ResultSet rset = null;

      // Execute the statement
      try
      {
        pstmt = statementHelper().prepareAndSetupStatement(
                                                           handle, sqlInfo);
        rset = pstmt.executeQuery();

        while (rset.next())
        {
          rsStateValue  = rset.getInt("state");

          switch (State.getState(rsStateValue))
          {
            case SUCCEEDED: countSucceeded = rset.getInt(1);    break;
            case WARNING:   countWarning = rset.getInt(1);      break;
            case ERROR:     countError = rset.getInt(1);        break;
            case CANCELLED: countCancel = rset.getInt(1);       break;
          }
        }
      }
      catch (final SQLException sqle)
      {
        traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName,
                          sqle, sqlInfo);
        final String exm = essMessages().exmRtsRetrieveSummaryData(sqle);
        throwRuntimeService(sqle, exm, handle);
      }
      finally
      {
        sqlCloseLogError(rset, pstmt);
      }

      // 2) Get count of requests scheduled within the time range
      sqlInfo = new SqlStmtInfo();
      sbStmt = sqlInfo.getSqlBuffer();
      bindList = sqlInfo.getSqlBindList();

      sbStmt.append(QUERY_SNAPSHOT_SCHEDULED);
      bindList.addString(isolationGroup);
      bindList.addString(processGroup);
      bindList.addTimestamp(startTimestamp, sqlReferenceCalendar());
      bindList.addTimestamp(endTimestamp, sqlReferenceCalendar());

      pstmt = null;
      rset = null;

      // Execute the statement
      try
      {
        pstmt = statementHelper().prepareAndSetupStatement(
                                                           handle, sqlInfo);
        rset = pstmt.executeQuery();

        if (rset.next())
          countScheduled = rset.getInt(1);
      }
      catch (final SQLException sqle)
      {
        traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName,
                          sqle, sqlInfo);
        final String exm = essMessages().exmRtsRetrieveSummaryData(sqle);
        throwRuntimeService(sqle, exm, handle);
      }
      finally
      {
        sqlCloseLogError(rset, pstmt);
      }

      // Save summary to list
      summary = new RequestSummary( startTime,
                                    countScheduled,
                                    countSucceeded,
                                    countWarning,
                                    countError,
                                    countCancel );
      summaryList.add( summary );
    }

    RequestSummary[] retArray = null;

    if( !summaryList.isEmpty() )
    {
      retArray = summaryList.toArray(new RequestSummary[]{});
    }
     
    if (logEnterExit) 
      {
        String sresult = (retArray == null) 
          ? "null" 
          : (retArray.length + " elements");
        tracer().exiting(TRC_CLASS_NAME, methodName, sresult);
      }

    return (retArray);
  }  

  /**********
   * Returns, for each hour of the specified day, month and year, the
   * number of requests scheduled in that hour and the number of requests
   * that finished in that hour in each terminal state.
   *
   * The returned data array will be ordered sequentially by hour.
   * If no summaries were collected, the return array will be null.
   */
  protected RequestSummary[] querySnapshotDailyRequests(
                                       RuntimeServiceHandle handle,
                                       int month,
                                       int year,
                                       int day)
    throws RuntimeServiceException
  {
    // One bucket per hour from 0 through 23 gives 24 summaries and 48 queries. Each summary pairs
    // the scheduled count with the counts of each terminal state finishing in that hour.
    final String methodName = "querySnapshotDailyRequests";

    boolean logEnterExit = tracer().isLoggable(Level.FINEST);

    if (logEnterExit) tracer().entering(TRC_CLASS_NAME, methodName, 
                             Integer.toString(month), Integer.toString(year), Integer.toString(day));

    // BEGIN

    String isolationGroup = getIsolationGroup();
    String processGroup = getProcessGroup();
    Calendar startTime = getCurrentTimeAsCalendarRSE();
    Calendar endTime = getCurrentTimeAsCalendarRSE();
    Timestamp startTimestamp;
    Timestamp endTimestamp;
    RequestSummary summary = null;
    int countScheduled = 0;
    int countSucceeded = 0;
    int countWarning = 0;
    int countError = 0;
    int countCancel = 0;
    int rsStateValue = (-1);

    List<RequestSummary> summaryList = new ArrayList<RequestSummary>();

    for (int i=0; i<=23; i++)
    {
      // The hour is set directly, and the seconds and milliseconds are zeroed, so each bucket
      // covers the range from i:00 up to, but not including, (i+1):00.
      startTime.set(year, month-1, day, i, 0, 0);
      startTime.set(Calendar.MILLISECOND, 0);
      startTime.getTime();

      // At i = 23, hour 24 is normalized by a lenient calendar to midnight of the following day,
      // closing the last bucket.
      endTime.set(year, month-1, day, i+1, 0, 0);
      endTime.set(Calendar.MILLISECOND, 0);
      endTime.getTime();

      startTimestamp = RtsUtil.calendarToTimestamp(startTime);
      endTimestamp = RtsUtil.calendarToTimestamp(endTime);

      // 1) Get counts per terminal state of requests that finished
      //    within the time range
      countSucceeded = 0;
      countWarning = 0;
      countError = 0;
      countCancel = 0;
      countScheduled = 0;
      SqlStmtInfo sqlInfo = new SqlStmtInfo();
      StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      SqlBindList   bindList = sqlInfo.getSqlBindList();

      // The same two constant queries as the monthly and weekly snapshots are reused, with the
      // hourly bounds bound as the last two values.
      sbStmt.append(QUERY_SNAPSHOT_PROCESSED);
      bindList.addString(isolationGroup);
      bindList.addString(processGroup);
      bindList.addTimestamp(startTimestamp, sqlReferenceCalendar());
      bindList.addTimestamp(endTimestamp,sqlReferenceCalendar());

      PreparedStatement pstmt = null;
      ResultSet rset = null;

      // Execute the statement
      try
      {
        pstmt = statementHelper().prepareAndSetupStatement(
                                                           handle, sqlInfo);
        rset = pstmt.executeQuery();

        while (rset.next())
        {
          rsStateValue  = rset.getInt("state");

          switch (State.getState(rsStateValue))
          {
            case SUCCEEDED: countSucceeded = rset.getInt(1);    break;
            case WARNING:   countWarning = rset.getInt(1);      break;
            case ERROR:     countError = rset.getInt(1);        break;
            case CANCELLED: countCancel = rset.getInt(1);       break;
          }
        }
      }
      catch (final SQLException sqle)
      {
        traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName,
                          sqle, sqlInfo);
        final String exm = essMessages().exmRtsRetrieveSummaryData(sqle);
        throwRuntimeService(sqle, exm, handle);
      }
      finally
      {
        sqlCloseLogError(rset, pstmt);
      }

      // 2) Get count of requests scheduled within the time range
      sqlInfo = new SqlStmtInfo();
      sbStmt = sqlInfo.getSqlBuffer();
      bindList = sqlInfo.getSqlBindList();

      sbStmt.append(QUERY_SNAPSHOT_SCHEDULED);
      bindList.addString(isolationGroup);
      bindList.addString(processGroup);
      bindList.addTimestamp(startTimestamp, sqlReferenceCalendar());
      bindList.addTimestamp(endTimestamp, sqlReferenceCalendar());
     
      pstmt = null;
      rset = null;

      // Execute the statement
      try
      {
        pstmt = statementHelper().prepareAndSetupStatement(
                                                           handle, sqlInfo);
        rset = pstmt.executeQuery();

        if (rset.next())
          countScheduled = rset.getInt(1);
      }
      catch (final SQLException sqle)
      {
        traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName,
                          sqle, sqlInfo);
        final String exm = essMessages().exmRtsRetrieveSummaryData(sqle);
        throwRuntimeService(sqle, exm, handle);
      }
      finally
      {
        sqlCloseLogError(rset, pstmt);
      }

      // Save summary to list

      summary = new RequestSummary( startTime,
                                    countScheduled,
                                    countSucceeded,
                                    countWarning,
                                    countError,
                                    countCancel );
      summaryList.add( summary );
    }

    RequestSummary[] retArray = null;

    if( !summaryList.isEmpty() )
    {
      retArray = summaryList.toArray(new RequestSummary[]{});
    }

    if (logEnterExit)
      {
        String sresult = (retArray == null) 
          ? "null" 
          : (retArray.length + " elements");
        tracer().exiting(TRC_CLASS_NAME, methodName, sresult);
      }

    return (retArray);
  }  

  /**********
   * Queries for the longest running requests
   **/
  protected Long[] queryLongRunningRequests(RuntimeServiceHandle handle,
                                            String               processor,
                                            int                   count)
    throws RuntimeServiceException
  {
    // The method returns the ids of requests with state 3 in the current isolation group and
    // process group, ordered by elapsed time with the largest first. The result is optionally
    // capped at count rows.
    final String methodName = "queryLongRunningRequests";

    boolean logEnterExit = tracer().isLoggable(Level.FINEST);

    if (logEnterExit) tracer().entering(TRC_CLASS_NAME, methodName, processor);

    // BEGIN

    String isolationGroup = getIsolationGroup();
    String processGroup = getProcessGroup();

    List<Long> idList = new ArrayList<Long>();

    // Create the sql stmt
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList   bindList = sqlInfo.getSqlBindList();

    sbStmt.append("SELECT REQUESTID,");

    // For rows still open, with a null PROCESSEND, the elapsed value is measured from the process
    // start to the current time. For the others, it is measured to PROCESSEND. rtsUtil appends
    // both expressions through sqlInfo.
    sbStmt.append(" CASE WHEN PROCESSEND IS NULL");
    sbStmt.append(" THEN ");
    rtsUtil().appendSecondsBetweenClauseRSE(sqlInfo, RtsUtil.TimestampField.CurrentTime,
                                                RtsUtil.TimestampField.ProcessStart);

    sbStmt.append(" ELSE ");
    rtsUtil().appendSecondsBetweenClauseRSE(sqlInfo, RtsUtil.TimestampField.ProcessEnd,
                                                RtsUtil.TimestampField.ProcessStart);
    sbStmt.append(" END ELAPSED");

    sbStmt.append(" FROM REQUEST_HISTORY");
    sbStmt.append(" WHERE");
    sbStmt.append(" STATE = 3 ");

    sbStmt.append(" AND GROUPNAME = ?");
    bindList.addString(isolationGroup);
    sbStmt.append(" AND PROCESSGROUP = ?");
    bindList.addString(processGroup);

    // As in queryApplicationRequests, giving a processor both narrows the request types and adds
    // the processor bind after the two group binds.
    if (processor != null)
    {
      sbStmt.append(" AND ");
      sbStmt.append("( requesttype IN (1,3,11,8) "
                   + "OR (requesttype=5 and type != 'JOB_SET') )");
      sbStmt.append(" AND PROCESSOR = ?");
      bindList.addString(processor);
    }
    else
    {
      sbStmt.append(" AND ");
      sbStmt.append("( requesttype IN (1,3,4,7,11,12) )");
    }

    // Order by elapsed time
    sbStmt.append(" ORDER BY ELAPSED DESC");

    // Modify the query if max rows were specified
    if (count > 0)
     rtsUtil().modifySqlStmtForMaxRows(sqlInfo, count);

    // Execute the statement
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    try
    {
      // The prepared statement already carries ORDER BY ELAPSED DESC and, when count > 0, the row
      // limit applied by modifySqlStmtForMaxRows. A count of zero or less returns every matching
      // running request.
      pstmt = statementHelper().prepareAndSetupStatement(
                                                         handle, sqlInfo);
      rset = pstmt.executeQuery();
      
      // Build up a set of statement values in the list - the index of the
      //  first column of values is '1'

      RtsUtil.sqlAddValuesToList(rset, 1, idList);
    }
    catch (final SQLException sqle)
    {
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName,
                        sqle, sqlInfo);
      final String exm = essMessages().exmRtsRetrieveSummaryData(sqle);
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }
    
    Long[] retArray = null;
    
    // Unlike the per-application and per-processor queries, this method returns null rather than
    // an empty array when no request matches.
    if( !idList.isEmpty() )
    {
      retArray = idList.toArray(new Long[]{});
    }
    
    if (logEnterExit){
      String sresult = (retArray == null) ? "null" : (retArray.length + " elements");
      tracer().exiting(TRC_CLASS_NAME, methodName, sresult);
    }

    return (retArray);
  }
}
