package oracle.as.scheduler.runtime.jdbc;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.logging.Level;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RequestSummary;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Issues queries to generate summaries of recently completed requests
 * based upon the request_history table
 *
 */
public abstract class RtsQueryJobCompletedRequests extends RtsMBeanQuery
{
  private static final String TRC_CLASS_NAME
    = RtsQueryJobCompletedRequests.class.getName();
  private static final String TRC_LOGGER_NAME
    = RtsQueryJobCompletedRequests.class.getName();

  /**
   * The SELECT expects the A and B subqueries joined on definition, giving one row per definition
   * and state. Each elapsed aggregate is scaled by 1000, so an aggregate of 2.5 is read as 2500.
   */
  protected static final String SUMMARY_QUERY_SELECT =
    "SELECT B.definition, B.defn_count, A.state, A.state_count, " +
    "B.total_elapsed * 1000, B.avg_elapsed * 1000, " +
    "B.min_elapsed * 1000, B.max_elapsed * 1000";

  /**
   * Builds subquery A, which has one row per definition and state with the number of matching
   * requests. The bind parameters from the where clause are copied in the same order as their
   * placeholders.
   */
  protected SqlStmtInfo buildSelect_A(SqlStmtInfo whereClause)
  {
    StringBuilder sb = new StringBuilder(200);
    SqlBindList bindList = new SqlBindList();
    
    sb.append("(SELECT");
    sb.append(" definition, state, count(*) as state_count");
    sb.append(" FROM request_history");
    sb.append(" WHERE ");
    sb.append(whereClause.getSqlString());
    sqlAddBindParam(bindList, whereClause.getSqlBindList());
    sb.append(" GROUP BY definition, state");
    sb.append(") A");

    return(new SqlStmtInfo(sb, bindList));
  }

  /**
   * Builds subquery B, which has one row per definition with the request count and the sum,
   * average, minimum and maximum of the elapsed process time. It must receive the same where
   * clause as A so that both count the same requests.
   */
  protected SqlStmtInfo buildSelect_B(SqlStmtInfo whereClause)
  {
    StringBuilder sb = new StringBuilder(200);
    SqlBindList bindList = new SqlBindList();
    
    sb.append("(SELECT");
    sb.append(" definition, count(*) as defn_count,");
    sb.append(" sum(");
    appendElapsedProcessTime(sb);
    sb.append(") total_elapsed,");
    sb.append(" avg(");
    appendElapsedProcessTime(sb);
    sb.append(") avg_elapsed,");
    sb.append(" min(");
    appendElapsedProcessTime(sb);
    sb.append(") min_elapsed,");
    sb.append(" max(");
    appendElapsedProcessTime(sb);
    sb.append(") max_elapsed");
    sb.append(" FROM request_history");
    sb.append(" WHERE ");
    sb.append(whereClause.getSqlString());
    sqlAddBindParam(bindList, whereClause.getSqlBindList());
    sb.append(" GROUP BY definition");
    sb.append(") B");
    
    return(new SqlStmtInfo(sb, bindList));
  }

  /*
   * Indices for the query results resultset - note that these
   * must match the column order used in the select clause.
   */
  protected static int RSIDX_DEFINITION = 1;
  /**
   * These must stay in step with SUMMARY_QUERY_SELECT. Moving a column there without updating
   * these indices makes getLong and getInt read the wrong values.
   */
  protected static int RSIDX_DEFINITION_COUNT = 2;
  protected static int RSIDX_STATE = 3;
  protected static int RSIDX_STATE_COUNT = 4;
  protected static int RSIDX_TOTAL_ELAPSED = 5;
  protected static int RSIDX_AVG_ELAPSED = 6;
  protected static int RSIDX_MIN_ELAPSED = 7;
  protected static int RSIDX_MAX_ELAPSED = 8;

  /*
   * Parameters for the query - these are set up in performQuery
   * via the setParameters method.
   */
  String m_application = null;
  String m_processor = null;
  Calendar m_start = null;
  Calendar m_end = null;
  long m_elapsed = 0;

  /**
   * A helper class to track the data found for an individual definition
   */
  private static class Data
  {
    String definition = null;
    long totalElapsed = 0;
    long avgElapsed = 0;
    long minElapsed = 0;
    long maxElapsed = 0;
    int countSucceeded = 0;
    int countWarning = 0;
    int countError = 0;
    int countCancelled = 0;

    // Last run data
    long lastRunRequestId = 0;
    String lastRunApplication = null;
    String lastRunDeployedApplication = null;
    Calendar lastRunTime = null;
  };
  
  private Data m_data = null;
  private String m_currentDefinition = null;
  
  
  /**
   * Protected constructor; this sets the tracer and
   * the SQL executor
   */
  protected RtsQueryJobCompletedRequests(RtsHelper rtsHelper)
  {
    super(rtsHelper, TRC_CLASS_NAME);

    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    useTracer(tracer);

    useSqlExecutor(new RtsSqlExecutor(rtsHelper, tracer, TRC_CLASS_NAME));
  }

  /**
   * Perform the query for job completed requests
   * @param rsh
   * @param application
   * @param processor
   * @param start
   * @param end
   * @param elapsed
   * @param maxCount
   * @return the summaries found
   * @throws RuntimeServiceException
   */
  RequestSummary[] performQuery(RuntimeServiceHandle rsh,
                         String application,
                         String processor,
                         Calendar start,
                         Calendar end,
                         long   elapsed,
                         int    maxCount)
    throws RuntimeServiceException
  {
    final String methodName = "performQuery";
    // The tracing level is checked once, so the entry and exit traces are either both logged or
    // both skipped.
    boolean logEnterExit = isTraceable(Level.FINER);

    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName,
                     application, processor);

    // The parameters must be stored before the query runs, because sqlInfo_BaseWhereConditions
    // reads them from these fields.
    setParameters(application, processor, start, end, elapsed, maxCount);
    performQuery(rsh);
    RequestSummary[] retArray = getRequestSummaryArray();

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName,
                    retArray.length + " elements");
    }

    return(retArray);
  }

  /**
   * Sets query parameters
   * @param application
   * @param processor
   * @param start
   * @param end
   * @param elapsed
   * @param maxCount
   */
  private void setParameters(String application,
                           String processor,
                           Calendar start,
                           Calendar end,
                           long elapsed,
                           int maxCount)
  {
    m_application = application;
    m_processor = processor;
    m_start = start;
    m_end = end;
    m_elapsed = elapsed;
    setMaxCount(maxCount);
  }

  /**
   * Override point called at the start of processing to
   * allow derived classes to initialize
   */
  protected void preProcessResultSet() throws RuntimeServiceException
  {
    resetData();
    m_currentDefinition = null;
  }

  /**
   * Process the current row from the query result set
   *
   * This method is responsible for analyzing the data found in the
   * query rows for each definition and summarizing this data for the
   * MBean calling code to return.
   *
   * Note that this method DOES NOT move to the first row - this is
   * left up to the subclass implementation to make it simpler for
   * derived classes to perform validation of the query result set
   */
  protected boolean processRow(java.sql.ResultSet resultSet)
    throws RuntimeServiceException, SQLException
  {
    final String methodName = "processRow";
    boolean logEnterExit = false;
    boolean done = false;
    
    String currentDefn = m_currentDefinition;
    // processRow relies on the rows for one definition arriving next to each other; a definition
    // that reappears after another one would produce a second summary.
    String thisDefn = resultSet.getString(RSIDX_DEFINITION);

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("currentDefn=").append(currentDefn);
      sbtr.append(", rowDefn=").append(thisDefn);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    if (null == currentDefn)
    {
      // First row found
      startNewDefinition(resultSet);
    }
    else if (currentDefn.compareTo(thisDefn) == 0)
    {
      sameDefinition(resultSet);
    }
    else
    {
      // Summarize the current data and start a new definition.
      createSummaryElement();
      resetData();
      // Once the limit is reached the new row is not started, and returning false stops iteration;
      // the empty Data left by resetData makes the final createSummaryElement call add nothing.
      done = reachedMaxCount();
      if (!done)
      {
        startNewDefinition(resultSet);
      }
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("return=").append(done);
      sbtr.append(", rowDefn=").append(thisDefn);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    return(!done);
  }

  /**
   * Override point called at the end of processing to allow
   * derived classes to clean up any cross-row data
   */
  protected void postProcessResultSet() throws RuntimeServiceException
  {
    // The last definition never meets a following row with a different name, so its summary is
    // only produced here. When no rows were read at all, m_data has no definition and nothing is
    // added.
    createSummaryElement();
  }

  /**
   * Reset the data from one definition to the next
   */
  protected void resetData() throws RuntimeServiceException
  {
    // A fresh Data object is used rather than clearing fields, so no counts or last-run values
    // carry over into the next definition.
    m_data = new Data();
  }

  /**
   * Perform processing at the start of a new definition in
   * the query results.
   *
   * @param resultSet
   * @throws RuntimeServiceException
   * @throws SQLException
   */
  protected void startNewDefinition(java.sql.ResultSet resultSet)
     throws RuntimeServiceException, SQLException
  {
    resetData();
    m_data.definition = resultSet.getString(RSIDX_DEFINITION);
    m_data.totalElapsed = resultSet.getLong(RSIDX_TOTAL_ELAPSED);
    m_data.avgElapsed = resultSet.getLong(RSIDX_AVG_ELAPSED);
    m_data.minElapsed = resultSet.getLong(RSIDX_MIN_ELAPSED);
    m_data.maxElapsed = resultSet.getLong(RSIDX_MAX_ELAPSED);

    // A null result leaves the last-run fields at their defaults, 0 for the id and null for the
    // rest.
    LastRunData lastRun = extractLastRunData(resultSet, m_data.definition);
    if (null != lastRun)
    {
      m_data.lastRunRequestId = lastRun.requestId;
      m_data.lastRunApplication = lastRun.application;
      m_data.lastRunDeployedApplication = lastRun.deployedApplication;
      m_data.lastRunTime = lastRun.processEndTime;
    }

    extractStateCount(resultSet);

    // This is set last, so the next row is compared against the definition that has just been
    // read.
    m_currentDefinition = m_data.definition;
  }

  /**
   * Performs processing when the row is for the active definition
   * @param resultSet
   * @throws RuntimeServiceException
   * @throws SQLException
   */
  private void sameDefinition(java.sql.ResultSet resultSet)
    throws RuntimeServiceException, SQLException
  {
    extractStateCount(resultSet);
  }

  /**
   * Override point for subclasses to provide the appropriate
   * logic to extract data on the last run of a definition.
   * Note that the query result set is assumed to be positioned
   * on the row containing the data to extract.
   *
   * @param resultSet
   * @param definition
   * @throws RuntimeServiceException
   * @throws SQLException
   */
  abstract protected LastRunData extractLastRunData(java.sql.ResultSet resultSet,
                                                    String definition)
      throws RuntimeServiceException, SQLException;

  /**
   * Extracts from the query result set the count of the number
   * of jobs for a given state
   * @param resultSet
   * @throws RuntimeServiceException
   * @throws SQLException
   */
  protected void extractStateCount(java.sql.ResultSet resultSet)
    throws RuntimeServiceException, SQLException
  {
    // Only the four completed states are counted; any other state leaves the counts unchanged. A
    // state that does not occur for a definition keeps its count of 0.
    State state = State.getState(resultSet.getInt(RSIDX_STATE));
    int stateCount = resultSet.getInt(RSIDX_STATE_COUNT);

    switch(state)
    {
      case SUCCEEDED:
        m_data.countSucceeded = stateCount;
        break;

      case WARNING:
        m_data.countWarning = stateCount;
        break;

      case ERROR:
        m_data.countError = stateCount;
        break;

      case CANCELLED:
        m_data.countCancelled = stateCount;
        break;

      default:
         break;
    }    
  }

  /**
   * Creates and stores the RequestSummary element for the
   * current data, and adds the element to the list of summaries
   * that will be returned from the query.
   */
  protected void createSummaryElement()
  {
    final String methodName = "createSummaryElement";

    if (isTraceable(Level.FINEST))
    {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, "createSummaryElement",
                 "m_data.definition={0}, reachedMaxCount={1}",
                 m_data.definition, (reachedMaxCount()));
    }

    // A null definition means no definition is pending, either because no row was read or because
    // the data was reset after the limit was reached.
    if ((null != m_data.definition) &&
        (!reachedMaxCount()))
    {
      MetadataObjectId defnId = new MetadataObjectIdImpl(m_data.definition);

      RequestSummary summary = new RequestSummary(defnId,
          m_data.lastRunApplication,
          m_data.lastRunDeployedApplication,
          m_data.countSucceeded,
          m_data.countWarning,
          m_data.countError,
          m_data.countCancelled,
          m_data.minElapsed,
          m_data.maxElapsed,
          m_data.avgElapsed,
          m_data.totalElapsed,
          m_data.lastRunTime,
          m_data.lastRunRequestId);

      addSummary(summary);
    }
  }

  /**
   * Returns a SqlStmtInfo object containing the where clause for
   * queries for completed requests
   */
  protected SqlStmtInfo sqlInfo_BaseWhereConditions() throws RuntimeServiceException
  {
    /*
     * Define variables that will be needed
     */
    SqlBindList bindList = new SqlBindList();
    StringBuilder sb = new StringBuilder(500);

    /*
     * Isolation group - must be specified
     */
    sb.append("(groupname = ?)");
    // Every bind is appended in the same order as its placeholder. Any new condition must add its
    // text and its bind together to keep the positions aligned.
    sqlAddBindParam(bindList, getIsolationGroup(),
                    SqlBindParameter.SetMethod.String);

    /*
     * Process group - must be specified
     */
    sb.append(" AND ");
    sb.append("(processgroup = ?)");
    sqlAddBindParam(bindList, getProcessGroup(),
                    SqlBindParameter.SetMethod.String);

    /*
     * Only care about completed requests in this query
     */
    sb.append(" AND ");
    // These state codes match the four states counted in extractStateCount; rows with any other
    // state would be fetched but not counted.
    sb.append("state IN (9,10,11,12)");
    
    /*
     * Only add the application to the where clause if it's specified
     */
    if (null != m_application)
    {
      sb.append(" AND ");
      sb.append("application = ?");
      sqlAddBindParam(bindList, m_application,
                      SqlBindParameter.SetMethod.String);
    }

    /*
     * Processor is optional and qualifies which types of requests are returned -
     * If specified, limit to RequestTypes containing processor and matching
     * processor name.  If unspecified, limit to the default set of
     * RequestTypes
     */
    if (null != m_processor)
    {
      sb.append(" AND ");
      // When a processor is given, requesttype 5 is included only for rows whose type is not
      // 'JOB_SET'.
      sb.append("( requesttype IN (1,3,11,8) OR (requesttype=5 and type != 'JOB_SET') )");
      sb.append(" AND ");
      sb.append("processor = ?");
      sqlAddBindParam(bindList, m_processor,
                      SqlBindParameter.SetMethod.String);
    }
    else
    {
      sb.append(" AND ");
      sb.append("( requesttype IN (1,3,4,7,11,12) )");
    }

    /*
     * Starttime is optional; if present, all before excluded
     */
    if (null != m_start)
    {
      Timestamp ts = RtsUtil.calendarToTimestamp(m_start);

      sb.append(" AND ");
      // Both bounds are strict, so a request that ends exactly at the start time or the end time
      // is excluded.
      sb.append("processEnd > ?");
      sqlAddBindParam(bindList, ts, SqlBindParameter.SetMethod.Timestamp);
    }

    /*
     * End is optional; if present, all later requests are excluded
     */
    if (null != m_end)
    {
      Timestamp ts = RtsUtil.calendarToTimestamp(m_end);

      sb.append(" AND ");
      sb.append("processEnd < ?");
      sqlAddBindParam(bindList, ts, SqlBindParameter.SetMethod.Timestamp);
    }

    /*
     * Elapsedtime is optional; if present, limit to requests
     * with elapsed time (in secs) greater than value
     */
    if (m_elapsed > 0)
    {
      sb.append(" AND ");
      appendElapsedProcessTime(sb);
      sb.append(" > ?");
      sqlAddBindParam(bindList, m_elapsed, SqlBindParameter.SetMethod.Long);
    }

    /*
     * A request must not be deleted
     */
    sb.append(" AND ");
    sb.append("(deleted <> 'Y')");

    return(new SqlStmtInfo(sb.toString(), bindList));
  }
  
  public static class LastRunData
  {
    public long requestId;
    public String definition;
    public String application;
    public String deployedApplication;
    public Calendar processEndTime;
    
    public LastRunData(long requestId,
                    String definition,
                    String application,
                    String deployedApplication,
                    Calendar processEndTime)
    {
      this.requestId = requestId;
      this.definition = definition;
      this.application = application;
      this.deployedApplication = deployedApplication;
      this.processEndTime = processEndTime;
    }
  }
  
}
