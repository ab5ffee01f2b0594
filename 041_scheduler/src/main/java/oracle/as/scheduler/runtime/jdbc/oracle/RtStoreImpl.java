package oracle.as.scheduler.runtime.jdbc.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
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
import oracle.as.scheduler.runtime.jdbc.RtsSqlStmtHelper;
import oracle.as.scheduler.runtime.jdbc.RtsSqlStmtHelperRSE;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/** Scheduler Runtime Store implementation
 */
class RtStoreImpl
extends oracle.as.scheduler.runtime.jdbc.RtStoreImpl
{

  /*---------------------------------------------------------------------------
                             S T A T I C 
  ---------------------------------------------------------------------------*/

  /** Trace class name */
  private static final String TRC_CLASS_NAME =
                                RtStoreImpl.class
                                .getName();

  /** Spawned exec error manual recovery flag int value */
  private static final int SPAWNED_RECOVER_FLAG_INT =
    oracle.as.scheduler.runtime.jdbc.RtsUtil
    .requestFlagToInt(RequestFlag.SpawnedExecErrorManualRecovery);

  /**
   * Flag and state values are built into the SQL text once, when the class loads, leaving only the
   * instance and group as binds.
   */
  private static final String QUERY_KILLABLE_SPAWNED =
    new StringBuilder()
    .append("SELECT requestId")
    .append(" FROM request_history")
    .append(" WHERE executingInstance = ?")
    .append(" AND groupname = ?")
    .append(" AND (")
    .append("(state = ").append(State.ERROR_MANUAL_RECOVERY.value())
    .append(" AND bitand(flags, ").append(Integer.toString(SPAWNED_RECOVER_FLAG_INT)).append(") != 0)")
    .append(" OR ")
    .append("(processphase = ").append(ProcessPhase.ExecuteFinalize.value())
    .append(" AND type = '").append(JobType.ExecutionType.PROCESS_TYPE.toString()).append("')")
    .append(")")
    .toString();


  /** TimedOut flag int value */
  private static final int TIMED_OUT_FLAG_INT =
    oracle.as.scheduler.runtime.jdbc.RtsUtil
    .requestFlagToInt(RequestFlag.TimedOut);


  /** Gather requests that have timed out, has a timeout, and does not
   *  have the timed out flag set.
   */
  private static final String QUERY_TIMEDOUT_REQUESTS =
    new StringBuilder()
    .append("SELECT requestId")
    .append(" FROM request_history")
    .append(" WHERE groupname = ?")
    .append(" AND state IN (")
    .append(State.RUNNING.value())
    .append(",")
    .append(State.CANCELLING.value())
    .append(")")
    .append(" AND processPhase = ").append(ProcessPhase.ExecuteAsyncWait.value())
    .append(" AND bitand(flags, ").append(Integer.toString(TIMED_OUT_FLAG_INT))
      .append(") = 0")
    .append(" AND (requesttimeout > 0)")
    .append(" AND ((? - executionstart) > (requesttimeout*60*1000))")
    .toString();

  /** Compute the MAX and AVERAGE ready-wait time
   */
  private static final String SELECT_REQHIST_WA_MAX_READY_WAIT =
                                "SELECT MAX(readywaittime), AVG(readywaittime)"
                                + " FROM"
                                + " (SELECT"
                                + " CASE WHEN processStart IS NULL AND readytime IS NOT NULL"
                                + " THEN ROUND((CAST(currtime as date) - CAST(readytime as date)) * 1440)"
                                + " WHEN processStart IS NOT NULL AND readytime IS NOT NULL"
                                + " THEN 0"
                                + " END readywaittime"
                                + " FROM request_history, (SELECT SYS_EXTRACT_UTC(SYSTIMESTAMP) currtime from dual)"
                                + " WHERE (state = 2) AND (groupname = ?) AND (processgroup = ?)"
                                + "  AND (deleted <> 'Y')";


  /** CURRENT_TIME select. */
  private static final String CURRENT_TIME =
                                new StringBuilder()
                                .append("SELECT sys_extract_utc(systimestamp)")
                                .append(" FROM dual")
                                .toString();

  /**
   * Ids come from the database sequence, so they are unique across instances that share the
   * schema.
   */
  private static final String GEN_REQUEST_ID = "SELECT id_seq.nextval FROM dual";

  /*---------------------------------------------------------------------------
                              C O N S T R U C T O R 
  ---------------------------------------------------------------------------*/

  RtStoreImpl(final DBInfo dbInfo, final EssMessages essMessages, 
              final ContainerInfo containerInfo,
              final int currentProcessingVersion)
  {
    super(dbInfo, essMessages, containerInfo, currentProcessingVersion);
  }


  /*---------------------------------------------------------------------------
                            P R O T E C T E D 
  ---------------------------------------------------------------------------*/

  /** Select request id from oracle sequence number generator.
   *  @return Select request id from oracle sequence number generator.
   *
   */
  @Override
  protected String stmt_GenerateRequestId()
  {
    return GEN_REQUEST_ID;
  }


  /** Select killable spawned requests, those in error-manual recovery
   *  and had been flagged for recovery, or process type requests
   *  in the ExecuteFinalize phase.
   *   @return Select killable spawned requests statement.
   */
  @Override
  protected String stmt_QueryKillableSpawned()
  {
    return QUERY_KILLABLE_SPAWNED;
  }


  /** Select request id requests that have timed out 
   *  @return Select request id of requests that have timed out
   *   and do not yet have the timed out flag set.
   */
  @Override
  protected String stmt_QueryTimedoutRequests()
  {
    return QUERY_TIMEDOUT_REQUESTS;
  }


  /** Returns WA ready wait time info SQL statement Info
   *  @return WA ready wait time info SQL statement Info
   */
  @Override
  protected SqlStmtInfo sqlInfo_WAReadyWaitTimeInfo(final String waWhereClause)
  {
    final SqlStmtInfo            sqlInfo = new SqlStmtInfo();
    final StringBuilder          sbStmt  = sqlInfo.getSqlBuffer();
    final SqlBindList            bindList = sqlInfo.getSqlBindList();

    sbStmt.append(SELECT_REQHIST_WA_MAX_READY_WAIT);
    // Binds follow the placeholder order: isolation group, then process group.
    bindList.addString(getIsolationGroup());
    bindList.addString(getProcessGroup());

    if (null != waWhereClause)
    {
      // The leading space in the constant's last clause keeps "AND" separated; waWhereClause is
      // inserted as raw SQL and may not carry binds of its own.
      sbStmt.append("AND (")
            .append(waWhereClause)
            .append(")");
    }

    // This closes the inline view opened in SELECT_REQHIST_WA_MAX_READY_WAIT.
    sbStmt.append(")");

    return sqlInfo;

  }


  /*---------------------------------------------------------------------------
                           R U N   T I M E   S T O R E
  ---------------------------------------------------------------------------*/

  /** Get the current time. The DB's current system time in
   *  UTC (GMT) is returned, in milliseconds.
   * 
   *  @param [handle,in] RuntimeServiceHandle
   *  @return The DB's current system time
   *  @exception RuntimeServiceException
   */
  @Override
  public long getCurrentTime(final RuntimeServiceHandle handle)
  throws RuntimeServiceException
  {
    final String methodName = "getCurrentTime";
    final boolean  logEnterExit = isTraceable(Level.FINER);

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "getCurrentTime");
    }
    /*
     *  Query the DB's current time.
     */
    final String strStmt = CURRENT_TIME;

    final RtsSqlStmtHelper<Long> stmtHelper = 
      new RtsSqlStmtHelperRSE<Long>(strStmt, methodName)
    {
      /** Process the query result
       */
      @Override
      protected void processQueryResult(final ResultSet rset) throws SQLException
      {
        /*
         *  Get the current time from the database, with
         *  millisecond accuracy. No calling side adjustment
         *  is performed.
         */
        long currentTime = 0;

        if (rset.next())
        {
          // Reading through the reference calendar keeps the UTC value from the database from
          // being shifted into the JVM's default time zone.
          final Timestamp ts = rset.getTimestamp(1, RtStoreImpl.this.sqlReferenceCalendar());
          currentTime = ts.getTime();
        }

        setResult(currentTime);
      }

      /** Get exception message on failure
       */
      @Override
      protected String getExceptionMessage(final SQLException sqle)
      {
        return RtStoreImpl.this.essMessages().exmRtsUnableGetDBTime();
      }

    };

    sqlExecutor().executePreparedStatementRSE(handle, stmtHelper);

    /*
     *  The result.
     */
    final long currentTime = stmtHelper.getResult();

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "getCurrentTime");
    }

    return currentTime;

  }
  
}
