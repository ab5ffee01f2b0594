package oracle.as.scheduler.runtime.jdbc.oracle;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Level;

import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SQLJobDetail;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.SQLJobDetailImpl;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.RtsImplBase;
import oracle.as.scheduler.util.Utils;

/**
 * SQL Job Detail information implementation.
 */
class SQLJobDetailHelper
  extends RtsImplBase
{
  SQLJobDetailHelper(RtsHelper parent) {
    super(parent);

    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    // The tracer is told to cache its isLoggable answers, because this class checks the level
    // before almost every trace call.
    tracer.useIsLoggableCache(true);
    useTracer(tracer);
  }

  /**
   * Collect Scheduler Job run information for the specified request id.
   * The query looks at the following tables:
   * <BR>- dba_scheduler_jobs and dba_scheduler_running_jobs for submitted jobs
   * <BR>- dba_scheduler_job_run_details for completed jobs
   *
   * @param handle
   * @param requestId
   * @return SQLJobDetail the info, or null if the request cannot be found
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  SQLJobDetail getSQLJobDetail(
    RuntimeServiceHandle handle,
    long                 requestId
    ) throws
        RequestNotFoundException,
        RuntimeServiceException
  {
    final String methodName = "getSQLJobDetail";
    // The FINEST check is computed once, so the entering and exiting trace calls stay consistent
    // even if the level changes mid-call.
    final boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));

    // Step 1: Get the corresponding DB Scheduler job name

    SQLJobDetail sqlDetail = null;

    // A null job name skips both view lookups, and the method returns null for this request.
    DBSchedulerJobName dbJobName = getDBSchedulerJobName(handle, requestId);
    if (null != dbJobName)
    {
      // Step 2: Get SQLJobDetail information from Oracle Scheduler views

      sqlDetail = getSubmittedJobDetail(handle, requestId, dbJobName);

      // The submitted-job views are checked first. A null result means the job is no longer in
      // dba_scheduler_jobs, so its run history is searched next.
      if (null == sqlDetail)
      {
        // Check whether Scheduler Job is complete
        if (tracer().isLoggable(Level.INFO))
          tracer().logp(Level.INFO, TRC_CLASS_NAME, methodName,
                        "Scheduler job does not exist, {0}. Checking details for completed jobs.",
                        dbJobName.getFullName());
        // This can still return null, and the caller receives null rather than an exception.
        sqlDetail = getCompletedJobDetail(handle, requestId, dbJobName);
        if (null == sqlDetail)
        {
          // Failed to find information in the DB Scheduler views
          if (tracer().isLoggable(Level.WARNING))
            tracer().logp(Level.WARNING, TRC_CLASS_NAME, methodName,
                          "No information found in Oracle Scheduler views; request={0}, Scheduler job={1}",
                          Utils.reqIdStr(requestId), dbJobName.getFullName());
        }
      }
    }

    // Building the trace string formats every field, so it is done only when INFO logging is on.
    if ((null != sqlDetail) && tracer().isLoggable(Level.INFO))
    {
      tracer().logp(Level.INFO, TRC_CLASS_NAME, methodName,
                    "Information for request: {0}\n{1}", Utils.reqIdStr(requestId), toTraceString(sqlDetail));
    }

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
    return sqlDetail;
  }

  /**
   * Get the Oracle Scheduler job name info.
   *
   * @param handle
   * @param requestId
   * @return DBSchedulerJobName the info, or null if the DB Scheduler info cannot be found
   * @throws RuntimeServiceException
   */
  private DBSchedulerJobName getDBSchedulerJobName( RuntimeServiceHandle handle, long requestId )
    throws RuntimeServiceException
  {
    final String methodName = "getDBSchedulerJobName";
    final boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));

    DBSchedulerJobName dbJobName = null;

    Connection          conn = RtsUtil.getConnection(handle);
    CallableStatement   stmt = null;
    try
    {
      // Get the DB Scheduler job name
      stmt = conn.prepareCall(JOBRA_RETRIEVE_SCHEDULER_JOBNAME);

      // The parameter order here must match the named arguments in
      // JOBRA_RETRIEVE_SCHEDULER_JOBNAME.
      stmt.setLong(1, requestId);
      stmt.registerOutParameter(2, Types.VARCHAR);    // full_name
      stmt.registerOutParameter(3, Types.VARCHAR);    // job_owner
      stmt.registerOutParameter(4, Types.VARCHAR);    // job_name

      stmt.execute();

      // If no row exists corresponding to the request id, the call will succeed but
      // the SQL parameter returned as null
      String fullName = stmt.getString(2);
      // A null full_name is the procedure's signal that no job is mapped to the request. In that
      // case owner and name are not read, and the method returns null instead of throwing.
      if (null != fullName)
        dbJobName = new DBSchedulerJobName(fullName, stmt.getString(3), stmt.getString(4));
    }
    catch (SQLException sqle)
    {
      // Debug info
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, requestId);
      String exm = essMessages().exmRtsAccessRequestErr(requestId);
      // This throws, so dbJobName is never returned after an SQL error. The finally block still
      // closes the call.
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(stmt);
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      if (null == dbJobName)
      {
        sbtr.append(", fullName=").append("null");
      }
      else
      {
        sbtr.append(", fullName=").append(dbJobName.getFullName());
        sbtr.append(", jobOwner=").append(dbJobName.getJobOwner());
        sbtr.append(", jobName=").append(dbJobName.getJobName());
      }

      String dbJobNameTr = sbtr.toString();
      tracer().exiting(TRC_CLASS_NAME, methodName, dbJobNameTr);
    }

    return dbJobName;
  }

  /**
   * Get the SQLJobDetail information for the specified Scheduler job.
   * Use this method when the Scheduler job is submitted and not yet complete.
   *
   * @param handle
   * @param requestId
   * @param dbJobName
   * @return SQLJobDetail the info, or null if the Scheduler job cannot be found
   * @throws RuntimeServiceException
   */
  private SQLJobDetail getSubmittedJobDetail(
    RuntimeServiceHandle handle,
    long                 requestId,
    DBSchedulerJobName   dbJobName
    ) throws RuntimeServiceException
  {
    final String methodName = "getSubmittedJobDetail";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId), dbJobName.getFullName());

    SQLJobDetail sqlDetail = null;

    boolean foundJob = false;

    Connection          conn = RtsUtil.getConnection(handle);
    PreparedStatement   pstmt = null;
    ResultSet           rset = null;
    try
    {
      // Fields for creating SQLJobDetail
      String jobName;
      String jobOwner;
      String jobCreator;
      String jobState;
      String jobEnabled;
      String jobClass;

      String uenvInstanceName = null;
      String uenvServerHost = null;
      jobName = null;
      jobOwner = null;
      jobCreator = null;
      jobState = null;
      jobEnabled = null;
      jobClass = null;

      String runElapsedTime = null;
      Long runRunningInstance = null;
      Long runSessionID = null;
      Long runSlaveProcessID = null;
      String runSlaveOSProcessID = null;
      String runCpuUsed = null;
      String runResConsGroup = null;
      Long jobRunInstanceID = null;
      String jobRunInstanceName = null;
      Long jobRunSessionID = null;

      // Query SQLJobDetail by Scheduler job name

      pstmt = conn.prepareStatement(SELECT_SQLJOB_SUBMITTED_JOB);
      // Bind and execute the job name
      int paramIdx = 0;
      // Only the job name is bound. The owner returned by the procedure is not used to filter the
      // views.
      pstmt.setString(++paramIdx, dbJobName.getJobName());
      rset = pstmt.executeQuery();

      // Only the first row is read. The WHERE clause filters on job_name alone, so if several
      // owners have a job with that name, which owner's row comes first is not fixed.
      if (rset.next())
      {
        foundJob = true;

        // Fetch Scheduler data
        jobName = rset.getString(1);
        jobOwner = rset.getString(2);
        jobCreator = rset.getString(3);
        jobState = rset.getString(4);
        jobEnabled = rset.getString(5);
        jobClass = rset.getString(6);

        // Fetch running job data
        // Note that ELAPSED_TIME is used to flag if this column is not null
        runElapsedTime = rset.getString(7);
        if (null != runElapsedTime)
        {
          // Reading these columns is gated on ELAPSED_TIME being non-null, because the LEFT OUTER
          // JOIN leaves every running-job column null when the job is not running. JDBC getLong
          // returns 0 for SQL NULL, so reading them unguarded would report 0 instead of null.
          runRunningInstance = rset.getLong(8);
          runSessionID = rset.getLong(9);
          runSlaveProcessID = rset.getLong(10);
          runSlaveOSProcessID = rset.getString(11);
          runCpuUsed = rset.getString(12);
          runResConsGroup = rset.getString(13);
        }
      }

      // The cursor and statement are closed before the follow-up queries run on the same
      // connection, so only one statement is open at a time. The references are then nulled so
      // that the finally block does not close them a second time.
      sqlCloseLogError(rset, pstmt);
      rset = null;
      pstmt = null;

      if (foundJob)
      {
        // To get the job run instance name, map from the instance ID
        // that was previously returned
        jobRunInstanceID = runRunningInstance;
        jobRunInstanceName = fetchInstanceName(handle, jobRunInstanceID);

        jobRunSessionID = runSessionID;

        // Get user oracle environment
        String[] userenvArray = fetchUserenvInfo(handle);
        // The array always has two elements. Either may be null when the USERENV query returns no
        // row.
        uenvInstanceName = userenvArray[0];
        uenvServerHost = userenvArray[1];

        if (tracer().isLoggable(Level.FINEST))
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Creating detail info: request={0}, jobName={1}, jobOwner={2}",
                        Utils.reqIdStr(requestId), jobName, jobOwner);

        sqlDetail =
              SQLJobDetailImpl.createSubmittedJobDetail(
                                    requestId,
                                    uenvInstanceName,
                                    uenvServerHost,
                                    jobName,
                                    jobOwner,
                                    jobState,
                                    jobEnabled,
                                    jobClass,
                                    jobCreator,
                                    runSessionID,
                                    runSlaveProcessID,
                                    runSlaveOSProcessID,
                                    runRunningInstance,
                                    runElapsedTime,
                                    runCpuUsed,
                                    runResConsGroup,
                                    jobRunInstanceID,
                                    jobRunInstanceName,
                                    jobRunSessionID);

      }
    }
    catch (SQLException sqle)
    {
      // Debug info
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, requestId);
      String exm = essMessages().exmRtjiSQLJobDetailErr(requestId, dbJobName.getFullName());
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, foundJob);
    return sqlDetail;
  }

  /**
   * Get the SQLJobDetail information for the specified Scheduler job.
   * Use this method when the Scheduler job has already completed execution.
   *
   * @param handle
   * @param requestId
   * @param dbJobName
   * @return SQLJobDetail the info, or null if the Scheduler job cannot be found
   * @throws RuntimeServiceException
   */
  private SQLJobDetail getCompletedJobDetail(
    RuntimeServiceHandle handle,
    long                 requestId,
    DBSchedulerJobName   dbJobName
    ) throws RuntimeServiceException
  {
    final String methodName = "getCompletedJobDetail";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId), dbJobName.getFullName());

    SQLJobDetail sqlDetail = null;

    boolean foundJob = false;

    Connection          conn = RtsUtil.getConnection(handle);
    PreparedStatement   pstmt = null;
    ResultSet           rset = null;
    try
    {
      // Fields for creating SQLJobDetail
      String jobName;
      String jobOwner;

      String uenvInstanceName = null;
      String uenvServerHost = null;
      jobName = null;
      jobOwner = null;

      String rundetStatus = null;
      Integer rundetError = null;
      Timestamp rundetReqStartDate = null;
      Timestamp rundetActualStartDate = null;
      String rundetRunDuration = null;
      Long rundetInstanceID = null;
      String rundetSessionID = null;
      String rundetSlavePID = null;
      String rundetCpuUsed = null;
      String rundetAdditionalInfo = null;
      Long jobRunInstanceID = null;
      String jobRunInstanceName = null;
      Long jobRunSessionID = null;

      // Query SQLJobDetail by Scheduler job name

      pstmt = conn.prepareStatement(SELECT_SQLJOB_JOB_RUN_DETAILS);
      // Bind and execute the job name
      int paramIdx = 0;
      pstmt.setString(++paramIdx, dbJobName.getJobName());

      rset = pstmt.executeQuery();
      // Only the first row is read. The query orders by log_date descending, so this is the most
      // recent run of the job; older runs of the same name are ignored.
      if (rset.next())
      {
        foundJob = true;

        // Fetch Scheduler data

        jobName = rset.getString(1);
        jobOwner = rset.getString(2);

        rundetStatus = rset.getString(3);
        // getInt returns 0 when error# is SQL NULL, so a row with no recorded error reports 0
        // rather than null here.
        rundetError = rset.getInt(4);
        // A reference calendar is passed so that the database DATE and TIMESTAMP values are
        // interpreted in a fixed zone rather than the JVM default.
        rundetReqStartDate = rset.getTimestamp(5, sqlReferenceCalendar());
        rundetActualStartDate = rset.getTimestamp(6, sqlReferenceCalendar());
        rundetRunDuration = rset.getString(7);
        // getLong returns 0 for a null instance_id. fetchInstanceName then runs its query with ID
        // 0 instead of being skipped, and it returns null if no gv$instance row matches.
        rundetInstanceID = rset.getLong(8);
        rundetSessionID = rset.getString(9);
        rundetSlavePID = rset.getString(10);
        rundetCpuUsed = rset.getString(11);
        rundetAdditionalInfo = rset.getString(12);
      }

      // The statement and cursor are closed before the follow-up queries and then nulled, for the
      // same reasons as in getSubmittedJobDetail.
      sqlCloseLogError(rset, pstmt);
      rset = null;
      pstmt = null;

      if (foundJob)
      {
        // To get the job run instance name, map from the instance ID that was previously
        // returned from DBA_SCHEDULER_JOB_RUN_DETAILS
        jobRunInstanceID = rundetInstanceID;
        jobRunInstanceName = fetchInstanceName(handle, jobRunInstanceID);

        // To get the Scheduler session ID, we must parse the string returned by
        // SESSION_ID of the DBA_SCHEDULER_JOB_RUN_DETAILS view
        rundetSessionID = trimTrailingNull(rundetSessionID);
        // This yields null when the SESSION_ID is null or its first part is not a number. A parse
        // failure is only traced; it does not abort the lookup.
        jobRunSessionID = extractJobRunDetailSessionID(rundetSessionID);

        // Get user oracle environment
        String[] userenvArray = fetchUserenvInfo(handle);
        uenvInstanceName = userenvArray[0];
        uenvServerHost = userenvArray[1];

        if (tracer().isLoggable(Level.FINEST))
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Creating detail info: request={0}, jobName={1}, jobOwner={2}",
                        Utils.reqIdStr(requestId), jobName, jobOwner);

        // The timestamps were read with sqlReferenceCalendar, so they are converted to Calendars
        // on that same basis.
        Calendar reqDate = RtsUtil.timestampToCalendar(rundetReqStartDate);
        Calendar actualDate = RtsUtil.timestampToCalendar(rundetActualStartDate);

        sqlDetail =
              SQLJobDetailImpl.createCompletedJobDetail(
                                    requestId,
                                    uenvInstanceName,
                                    uenvServerHost,
                                    jobName,
                                    jobOwner,

                                    rundetStatus,
                                    rundetError,
                                    reqDate,
                                    actualDate,
                                    rundetRunDuration,
                                    rundetInstanceID,
                                    rundetSessionID,

                                    rundetSlavePID,
                                    rundetCpuUsed,
                                    rundetAdditionalInfo,
                                    jobRunInstanceID,
                                    jobRunInstanceName,
                                    jobRunSessionID);

      }
    }
    catch (SQLException sqle)
    {
      // Debug info
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, requestId);
      String exm = essMessages().exmRtjiSQLJobDetailErr(requestId, dbJobName.getFullName());
      throwRuntimeService(sqle, exm, handle);
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, foundJob);
    return sqlDetail;
  }

  /**
   * Fetch the RAC instance name based on the instance ID.
   *
   * @param handle
   * @param instanceID
   * @return String instance name
   * @throws SQLException
   */
  private String fetchInstanceName(RuntimeServiceHandle handle, Long instanceID) throws SQLException
  {
    String instanceName = null;

    // A null ID skips the query and gives a null name. SQLExceptions propagate to the caller,
    // which wraps them.
    if (null != instanceID)
    {
      Connection          conn = RtsUtil.getConnection(handle);
      PreparedStatement   pstmt = null;
      ResultSet           rset = null;
      try
      {
        pstmt = conn.prepareStatement(SELECT_INSTANCE_NAME);
        int paramIdx = 0;
        pstmt.setLong(++paramIdx, instanceID);

        rset = pstmt.executeQuery();
        // If no instance matches the ID, the name stays null.
        if (rset.next())
          instanceName = rset.getString(1);
      }
      finally
      {
        sqlCloseLogError(rset, pstmt);
      }
    }

    return instanceName;
  }

  /**
   * Get instance and server information from the database USERENV.
   *
   * @param handle
   * @return String[] Array of information.  Index:
   * <BR>0  instance name
   * <BR>1  server host name
   * @throws SQLException
   */
  private String[] fetchUserenvInfo(RuntimeServiceHandle handle) throws SQLException
  {
    String uenvInstanceName = null;
    String uenvServerHost = null;

    Connection conn = RtsUtil.getConnection(handle);
    PreparedStatement   pstmt = null;
    ResultSet           rset = null;
    try
    {
      pstmt = conn.prepareStatement(SELECT_SQLJOB_USERENV);
      rset = pstmt.executeQuery();
      // If sys_context yields no row, both values stay null.
      if (rset.next())
      {
        uenvInstanceName = rset.getString(1);
        uenvServerHost = rset.getString(2);
      }
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }

    return new String[]{uenvInstanceName, uenvServerHost};
  }

  /**
   * Extract the Scheduler session ID from the session identifier stored in
   * the Scheduler views.
   * @param strSessionID
   * @return Long session ID
   */
  private Long extractJobRunDetailSessionID(String strSessionID)
  {
    Long sessionID = null;

    // The identifier is a comma-separated list; the first part is the session ID
    if (null != strSessionID)
    {
      // split always returns at least one element for a non-null string, so parts[0] exists even
      // without a comma. For example, "123,45" yields 123. An empty string gives [""], which fails
      // parsing and leaves the result null.
      String parts[] = strSessionID.split(",");
      int numParts = parts.length;
      if (numParts > 0)
      {
        try
        {
          // Leading or trailing spaces in the first part make valueOf throw, and the result stays
          // null.
          sessionID = Long.valueOf(parts[0]);
        }
        catch (NumberFormatException e)
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, "extractJobRunDetailSessionID",
                        "Parse failed for string [{0}] : {1}", strSessionID, e.toString());
        }
      }
    }

    return sessionID;
  }

  /**
   * Trim a trailing null character.
   *
   * @param str
   * @return trimmed string
   */
  private String trimTrailingNull(String str)
  {
    String trimmed = str;

    if (null != str)
    {
      int len = str.length();
      // Only a single final U+0000 character is removed. Any NUL characters earlier in the string
      // are kept.
      if ((len > 0) && (str.charAt(len-1) == 0))
        trimmed = str.substring(0, len-1);
    }
    return trimmed;
  }

  /**
   * Generate tracing format for the SQLJobDetail object.
   *
   * @param detail
   * @return String trace format, or null if detail is null
   */
  static String toTraceString(SQLJobDetail detail)
  {
    if (null == detail)
      return null;

    // A StringBuffer is used here because the builder is local, so its synchronization is not
    // needed; 2000 is only an initial capacity.
    StringBuffer sb = new StringBuffer(2000);

    String timestamp_format = "dd-MMM-yy hh.mm.ss.SSS a Z";
    // A new SimpleDateFormat is created on each call because instances are not thread-safe and
    // this method is static. The pattern prints a two-digit year, a 12-hour clock with an AM/PM
    // marker, and the zone offset.
    SimpleDateFormat sdf = new SimpleDateFormat(timestamp_format);

    String runDetailReqStartDate = null;
    Calendar cal = detail.getRunDetailReqStartDate();
    // Each date field is formatted only when it is present. It appears as "null" for submitted
    // jobs, which carry no run-detail dates.
    if (null != cal)
      runDetailReqStartDate = sdf.format(RtsUtil.calendarToTimestamp(cal));

    String runDetailActualStartDate = null;
    cal = detail.getRunDetailActualStartDate();
    if (null != cal)
      runDetailActualStartDate = sdf.format(RtsUtil.calendarToTimestamp(cal));

    sb.append("SQLJobDetail: ");
    sb.append("\n requestId: ").append(detail.getRequestId());
    sb.append("\n uenvInstanceName: ").append(detail.getUEnvInstanceName());
    sb.append("\n uenvServerHost: ").append(detail.getUEnvServerHost());
    sb.append("\n jobName: ").append(detail.getSchedJobName());
    sb.append("\n jobOwner: ").append(detail.getSchedJobOwner());
    sb.append("\n jobCreator: ").append(detail.getSchedJobCreator());
    sb.append("\n jobState: ").append(detail.getSchedJobState());
    sb.append("\n jobEnabled: ").append(detail.getSchedJobEnabled());
    sb.append("\n jobClass: ").append(detail.getSchedJobClass());
    sb.append("\n jobRunInstanceID: ").append(detail.getJobRunInstanceID());
    sb.append("\n jobRunInstanceName: ").append(detail.getJobRunInstanceName());
    sb.append("\n jobRunSessionID: ").append(detail.getJobRunSessionID());
    sb.append("\n runningSessionID: ").append(detail.getRunningJobSessionID());
    sb.append("\n runningSlaveProcessID: ").append(detail.getRunningJobSlaveProcessID());
    sb.append("\n runningSlaveOSProcessID: ").append(detail.getRunningJobSlaveOSProcessID());
    sb.append("\n runningDBInstance: ").append(detail.getRunningJobDBInstance());
    sb.append("\n runningElapsedTime: ").append(detail.getRunningJobElapsedTime());
    sb.append("\n runningCpuUsed: ").append(detail.getRunningJobCpuUsed());
    sb.append("\n runningResourceConsumerGroup: ").append(detail.getRunningJobResourceConsumerGroup());
    sb.append("\n runDetailStatus: ").append(detail.getRunDetailStatus());
    sb.append("\n runDetailError: ").append(detail.getRunDetailError());
    sb.append("\n runDetailReqStartDate: ").append(runDetailReqStartDate);
    sb.append("\n runDetailActualStartDate: ").append(runDetailActualStartDate);
    sb.append("\n runDetailRunDuration: ").append(detail.getRunDetailRunDuration());
    sb.append("\n runDetailInstanceID: ").append(detail.getRunDetailInstanceID());
    sb.append("\n runDetailSessionID: ").append(detail.getRunDetailSessionID());
    sb.append("\n runDetailSlavePID: ").append(detail.getRunDetailSlavePID());
    sb.append("\n runDetailCpuUsed: ").append(detail.getRunDetailCpuUsed());
    sb.append("\n runDetailAdditionalInfo: ").append(detail.getRunDetailAdditionalInfo());

    return sb.toString();
  }

  //
  // Inner classes
  //

  /**
   * Encapsulates an internal Oracle Scheduler job name.
   */
  private class DBSchedulerJobName
  {
    DBSchedulerJobName(String fullName, String jobOwner, String jobName)
    {
      m_fullName = fullName;
      m_jobOwner = jobOwner;
      m_jobName = jobName;
    }

    String getFullName()  {   return m_fullName; }
    String getJobOwner()  {   return m_jobOwner; }
    String getJobName() {   return m_jobName; }

    private String  m_fullName;
    private String  m_jobOwner;
    private String  m_jobName;
  }

  //
  // Constants
  //

  private final static String TRC_CLASS_NAME = SQLJobDetailHelper.class.getName();
  private final static String TRC_LOGGER_NAME = SQLJobDetailHelper.class.getName();

  private final static String SELECT_SQLJOB_SUBMITTED_JOB =
          "SELECT job_name, owner, j.job_creator, j.state, j.enabled, j.job_class, "+
          "rj.elapsed_time, rj.running_instance, rj.session_id, rj.slave_process_id, "+
          "rj.slave_os_process_id, rj.cpu_used, rj.resource_consumer_group " +
          "FROM dba_scheduler_jobs j "+
          "LEFT OUTER JOIN dba_scheduler_running_jobs rj USING (job_name, owner) "+
          "WHERE job_name = ?";

  // Note that the selection is sorted by log date desc, so the most recent run comes first.
  private final static String SELECT_SQLJOB_JOB_RUN_DETAILS =
          "SELECT rd.job_name, rd.owner, rd.status, rd.error#, rd.req_start_date, rd.actual_start_date, "+
          "rd.run_duration, rd.instance_id, rd.session_id, rd.slave_pid, rd.cpu_used, rd.additional_info "+
          "FROM dba_scheduler_job_run_details rd "+
          "WHERE rd.job_name = ? "+
          "ORDER BY rd.log_date desc";

  // Get instance and server information for the database environment USERENV
  private final static String SELECT_SQLJOB_USERENV =
          "SELECT sys_context('userenv','instance_name'), sys_context('userenv','server_host') FROM dual";

  // Fetch an instance name given the instance ID
  private final static String SELECT_INSTANCE_NAME =
          "SELECT instance_name FROM gv$instance WHERE inst_id = ?";

  // This procedure can be used to get the Oracle Scheduler job name
  // associated with a request.
  // Input: request_id (long)
  // Output: full_name, job_owner, job_name
  private final static String JOBRA_RETRIEVE_SCHEDULER_JOBNAME =
        "begin ess_jobra.retrieve_scheduler_jobname(request_id=>?, full_name=>?, job_owner=>?, job_name=>?);end;";

}
