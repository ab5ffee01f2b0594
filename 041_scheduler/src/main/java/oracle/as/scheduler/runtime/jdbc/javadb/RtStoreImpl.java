/*
 * Supplies the Java DB specific parts of the base runtime store. These are request-id generation
 * from a sequence, the queries for killable spawned requests and timed-out requests, the
 * ready-wait statistics statement and reading the database clock. The base class calls the stmt_
 * and sqlInfo_ overrides to get SQL text. It binds the placeholders in the order the SQL lists
 * them.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Level;

import oracle.as.scheduler.JobType;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.RequestFlag;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.RtsSqlStmtHelperRSE;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

class RtStoreImpl extends oracle.as.scheduler.runtime.jdbc.RtStoreImpl
{
  private static final String TRC_CLASS_NAME = RtStoreImpl.class.getName();

  /**
   * The queries test a flag with mod(flags/F, 2). This isolates one bit of flags when F is a
   * single power-of-two value; for example, F=4 and flags=13 gives 13/4=3, and 3 mod 2 = 1.
   */
  private static final int SPAWNED_RECOVER_FLAG_INT =
    oracle.as.scheduler.runtime.jdbc.RtsUtil.requestFlagToInt(RequestFlag.SpawnedExecErrorManualRecovery);

  /**
   * Placeholders are executingInstance and then groupname. A row matches if it is in
   * manual-recovery error with the spawned flag set, or if it is a process-type request in the
   * ExecuteFinalize phase.
   */
  private static final String QUERY_KILLABLE_SPAWNED =
      "SELECT requestId FROM request_history WHERE executingInstance = ? AND groupname = ? AND ((state = " +
      State.ERROR_MANUAL_RECOVERY.value() + " AND mod(flags/" +
      SPAWNED_RECOVER_FLAG_INT + ",2) = 1)" +
      " OR " +
      "(processphase = " + ProcessPhase.ExecuteFinalize.value() +
      " AND type = '" + JobType.ExecutionType.PROCESS_TYPE.toString()+
      "')" +
      ")";

  private static final int TIMED_OUT_FLAG_INT =
      oracle.as.scheduler.runtime.jdbc.RtsUtil.requestFlagToInt(RequestFlag.TimedOut);

  /**
   * Placeholders are groupname and then the current time in milliseconds. requesttimeout is in
   * minutes; for example, 5 becomes 5*60*1000 = 300000 ms. A request matches once more than that
   * has passed since executionstart, provided its TimedOut bit is clear and its timeout is
   * positive.
   */
  private static final String QUERY_TIMEDOUT_REQUESTS =
      "SELECT requestId FROM request_history WHERE groupname = ?" +
      " AND state IN (" +
          State.RUNNING.value() + "," + State.CANCELLING.value() + ")" +
      " AND processPhase = " + ProcessPhase.ExecuteAsyncWait.value() +
      " AND (mod(flags/" + Integer.toString(TIMED_OUT_FLAG_INT) + ",2) = 0)" +
      " AND (requesttimeout > 0)" +
      " AND ((? - executionstart) > (requesttimeout*60*1000))";
  
  /**
   * The statement is assembled as BEGIN, then the TIMESTAMPDIFF expression, then MID, then an
   * optional predicate, then END. Rows that are ready but not yet started yield minutes waited,
   * and started rows yield 0. Rows with a null readytime yield NULL, which MAX and AVG ignore.
   */
  private static final String SELECT_REQHIST_WA_MAX_READY_WAIT_BEGIN =
      "SELECT " +
      "MAX(wmrw.readywaittime), AVG(wmrw.readywaittime) " +
      "FROM (SELECT " +
      "CASE WHEN processStart IS NULL AND readytime IS NOT NULL THEN ";

  private static final String SELECT_REQHIST_WA_MAX_READY_WAIT_MID =
      "WHEN processStart IS NOT NULL AND readytime IS NOT NULL " +
      "THEN 0 " +
      "END readywaittime " +
      "FROM request_history " +
      "WHERE (state = 2) " +
      "AND (groupname = ?) " +
      "AND (processgroup = ?)  " +
      "AND (deleted <> 'Y')";

  private static final String SELECT_REQHIST_WA_MAX_READY_WAIT_END =
      ") wmrw";

  /**
   * Java DB uses VALUES to evaluate an expression without a table.
   */
  private static final String CURRENT_TIME =
    "VALUES CURRENT_TIMESTAMP";

  private static final String GEN_REQUEST_ID =
     "values next value for id_seq";

  RtStoreImpl(DBInfo dbInfo, EssMessages essMessages,
              ContainerInfo containerInfo,
              int currentProcessingVersion)
  {
    super(dbInfo, essMessages, containerInfo, currentProcessingVersion);
  }

  @Override
  protected String stmt_GenerateRequestId()
  {
    return GEN_REQUEST_ID;
  }

  @Override
  protected String stmt_QueryKillableSpawned()
  {
    return QUERY_KILLABLE_SPAWNED;
  }

  @Override
  protected String stmt_QueryTimedoutRequests()
  {
    return QUERY_TIMEDOUT_REQUESTS;
  }

  @Override
  protected SqlStmtInfo sqlInfo_WAReadyWaitTimeInfo(String waWhereClause)
    throws RuntimeServiceException
  {
    StringBuilder sbStmt = new StringBuilder(500);
    SqlBindList bindList = new SqlBindList();
    SqlStmtInfo sqlInfo = new SqlStmtInfo(sbStmt, bindList);

    // get the current time so we can use it to calulate the time difference
    Timestamp ts = getCurrentTimeAsTimestampRSE();

    // convert the timestamp to a string suitable for inclusion into the where clause,
    // formatted in the SQL reference calendar
    Calendar refCal = sqlReferenceCalendar();
    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    format.setCalendar(refCal);
    String tsStr = format.format(ts);

    sbStmt.append(SELECT_REQHIST_WA_MAX_READY_WAIT_BEGIN);
    // ready wait time in minutes
    sbStmt.append("{fn TIMESTAMPDIFF(SQL_TSI_MINUTE, ");
    sbStmt.append("readytime, ");
    sbStmt.append("TIMESTAMP('").append(tsStr).append("'))} ");
    sbStmt.append(SELECT_REQHIST_WA_MAX_READY_WAIT_MID);
    // These binds fill the groupname and processgroup placeholders in MID, in that order.
    bindList.addString(getIsolationGroup());
    bindList.addString(getProcessGroup());

    // The caller's predicate is raw SQL appended inside the subquery, before END closes it. A null
    // value adds nothing.
    if (null != waWhereClause)
    {
      sbStmt.append("AND (");
      sbStmt.append(waWhereClause);
      sbStmt.append(")");
    }

    sbStmt.append(SELECT_REQHIST_WA_MAX_READY_WAIT_END);

    return sqlInfo;
  }

  @Override
  public long getCurrentTime(RuntimeServiceHandle rsHandle)
    throws RuntimeServiceException
  {
    final String methodName = "getCurrentTime";

    // TRACE ONLY.
    final boolean logEnterExit = isTraceable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName);

    String strStmt = CURRENT_TIME;

    // This local helper turns the single-row result into a long through setResult. Its error
    // message comes from the enclosing store.
    class ThisRtsSqlStmtHelper extends RtsSqlStmtHelperRSE<Long>
    {
      ThisRtsSqlStmtHelper(String strStmt, String methodName)
      {
        super(strStmt, methodName);
      }

      @Override
      protected void processQueryResult(ResultSet rset)
        throws SQLException
      {
        long currentTime = 0;
        // If the query returns no row, the result stays 0.
        if (rset.next())
        {
          // get the timestamp as a java Timestamp
          Timestamp ts = rset.getTimestamp(1);
          currentTime = ts.getTime();
        }
        setResult(currentTime);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtStoreImpl.this.essMessages().exmRtsUnableGetDBTime();
      }
    } // ThisRtsSqlStmtHelper

    // Query the database to get the current timestamp
    ThisRtsSqlStmtHelper stmtHelper =
        new ThisRtsSqlStmtHelper(strStmt, methodName);
    // Runs the query on the handle's connection, which invokes processQueryResult to fill the
    // helper's result.
    sqlExecutor().executePreparedStatementRSE(rsHandle, stmtHelper);

    // Retrieve timestamp from result
    long currentTime = stmtHelper.getResult();

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
    return currentTime;
  }
}
