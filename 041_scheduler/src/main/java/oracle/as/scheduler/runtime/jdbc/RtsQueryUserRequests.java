package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.logging.Level;

import oracle.as.scheduler.RequestSummary;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * RtsQueryUserRequests
 *
 * Submits the SQL, and iterates through the result set to
 * accumulate the results, which are returned by performQuery().
 *
 * SQL aggregates everything by username, and then by user/state.
 * There can be multiple state count rows per user.
 */
class RtsQueryUserRequests extends RtsMBeanQuery
{
  private static final
  String TRC_CLASS_NAME = RtsQueryUserRequests.class.getName();
  private static final
  String TRC_LOGGER_NAME = RtsQueryUserRequests.class.getName();

  /**
   * Outer query joins per-submitter totals (A) with per-submitter, per-state counts (B), so each
   * submitter appears once per state it has, each row repeating the submitter total.
   */
  private static final
  String OUTER_SELECT_FROM =
    "SELECT A.submitter, A.submitter_cnt, " +
      "B.state, B.state_cnt "  +
    "FROM ";
  private static final
  String OUTER_WHERE =
    " WHERE  A.submitter = B.submitter";
  /**
   * Ordering by total count then submitter keeps all rows for one submitter adjacent, which
   * processRow relies on to detect a change of user; the name tie-break keeps two users with equal
   * totals from interleaving.
   */
  private static final
  String OUTER_ORDER_BY =
    " ORDER BY A.submitter_cnt desc, A.submitter";

  private static final
  String A_SELECT_FROM_WHERE =
    "(SELECT submitter, count(*) submitter_cnt FROM request_history WHERE ";
  private static final
  String A_GROUP_BY =
    " GROUP BY submitter) A";

  private static final
  String B_SELECT_FROM_WHERE =
    "(select submitter, state, count(*) state_cnt FROM request_history WHERE ";
  private static final
  String B_GROUP_BY =
    " GROUP BY submitter, state) B";


  /**
   * 1-based JDBC column positions; they must follow the column order in OUTER_SELECT_FROM.
   */
  private static int RSIDX_SUBMITTER       = 1;
  private static int RSIDX_SUBMITTER_COUNT = 2;
  private static int RSIDX_STATE           = 3;
  private static int RSIDX_STATE_COUNT     = 4;

  /**
   * States counted when the caller passes null states.
   */
  private EnumSet<State> DEFAULT_States =
    EnumSet.of(State.RUNNING,
               State.CANCELLED,
               State.ERROR,
               State.WARNING,
               State.SUCCEEDED);

  private String m_application = null;
  private State[] m_states    = null;
  private String m_processor   = null;

  /**
   * Work area holding the running per-state totals for the submitter currently being accumulated.
   */
  private class Data
  {
    String username = null;
    int    countWait      = 0;
    int    countReady     = 0;
    int    countRunning   = 0;
    int    countBlocked   = 0;
    int    countHold      = 0;
    int    countCancelled = 0;
    int    countError     = 0;
    int    countWarning   = 0;
    int    countSucceeded = 0;
  }
  private Data m_data = null;

  /** The username of current row being processed.
   */
  private String m_currentUsername = null;


  /**
   * Constructor.
   */
  RtsQueryUserRequests(RtsHelper rtsHelper)
  {
    super(rtsHelper, TRC_CLASS_NAME);

    // Construct and configure for trace.
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    tracer.useIsLoggableCache(true);
    useTracer(tracer);
  }


  /**
   * Perform the query for the specified application, states and processor.
   *
   * @param rsHandle  used for access to the repository
   * @param application  name of the application, or null for any
   * @param states  states to include, or null for the default states
   * @param processor  name of the processor, or null for any
   */
  RequestSummary[] performQuery(RuntimeServiceHandle rsHandle,
                                String            application,
                                State[]             states,
                                String              processor)
    throws RuntimeServiceException
  {
   setParameters(application, states, processor);

    performQuery(rsHandle);

    return getRequestSummaryArray();
  }


  /**
   * Get the query parameters into the class variables for access by
   * various other methods of this class.
   */
  private void
  setParameters(String application, State[] states, String processor)
  {
    m_application = application;
    m_states     = states;
    m_processor   = processor;
    // Zero means no limit on the number of summaries returned.
    setMaxCount(0);              // No row limit imposed
  }


  @Override
  protected SqlStmtInfo buildQueryStatement()
    throws RuntimeServiceException
  {
    StringBuilder sb = new StringBuilder(1000);

    SqlBindList bindList = new SqlBindList();

    // -------------------------------------
    // Construct the conditions used for both queries.
    // Construct where conditions needed in the inner SQL, which is
    // used twice.
    SqlStmtInfo innerWhere  =
      buildInnerWhereConditions();

    // -------------------------------------
    // Append the first select statement (counts per user)
    sb.append(OUTER_SELECT_FROM);    // "SELECT ... FROM ";

    sb.append(A_SELECT_FROM_WHERE);  // "(select p1, p2, count(*) FROM ..."
    sb.append(innerWhere.getSqlString());
    sb.append(A_GROUP_BY);           // "group by p1, p2)"

    // Binds for subquery A; they must precede those for B because A's placeholders come first in
    // the SQL text.
    sqlAddBindParam(bindList, innerWhere.getSqlBindList());

    // -------------------------------------
    // Append the second select statement (user state)
    sb.append(", ");                        // Join the two sql statements

    sb.append(B_SELECT_FROM_WHERE); // "(select p1, p2, count(*) FROM ..."
    sb.append(innerWhere.getSqlString());
    sb.append(B_GROUP_BY);          // "group by p1, p2)"

    // Second copy of the same binds, matching B's placeholders.
    sqlAddBindParam(bindList, innerWhere.getSqlBindList());

    sb.append(OUTER_WHERE);         // " A.p1 = B.p1 ..."

    // -------------------------------------
    // Append the overall order by.
    sb.append(OUTER_ORDER_BY);

    // -------------------------------------
    // Return the complete SQL statement.
    return
      new SqlStmtInfo(sb, bindList);
  } // buildQueryStatement


  /**
   * Construct where conditions needed in the inner SQL, which is
   * used twice for the query operation.
   *
   * The result will look something like this:
   *
   *   (groupname = ?) AND
   *   (processgroup = ?) AND
   *   application = ? AND
   *   state <state condition> AND
   *   processor = ? AND
   *   (deleted <> 'Y')
   *
   * @return carries the SQL condition string and the matched bind values
   */
  private SqlStmtInfo
  buildInnerWhereConditions() throws RuntimeServiceException
  {
    SqlBindList bindList = new SqlBindList();
    StringBuilder sb = new StringBuilder(500);

    // Isolation group and process group are always bound, so the condition list always has at
    // least these two placeholders before any optional ones.
    sb.append("(groupname = ?)");  // Isolation
    sqlAddBindParam(bindList, getIsolationGroup(), SqlBindParameter.SetMethod.String);

    // Processing groups are like isolation, but applied to the executor
    sb.append(" AND ");
    sb.append("(processgroup = ?)");
    sqlAddBindParam(bindList, getProcessGroup(), SqlBindParameter.SetMethod.String);

    // application
    if( m_application != null )
    {
      sb.append(" AND ");
      sb.append( "application = ?" );
      sqlAddBindParam(bindList, m_application, SqlBindParameter.SetMethod.String );
    }


    // The returned set is not kept here; the call below computes it again for the state condition.
    getStateEnumSet( m_states, DEFAULT_States );

    // State
    sb.append(" AND ");
    sb.append("state ");
    // The state condition is written literally with no bind values added, so bindList holds only
    // the group, application and processor values.
    RtsUtil.sqlAppend_Condition_State(sb, true, getStateEnumSet( m_states, DEFAULT_States ));


    if( m_processor != null )
    {
      sb.append(" AND ");
      sb.append("processor = ?");
      sqlAddBindParam(bindList, m_processor, SqlBindParameter.SetMethod.String);
    }

    // Always require rows NOT marked deleted.
    sb.append(" AND ");
    // Literal rather than a bind, so it adds no placeholder.
    sb.append("(deleted <> 'Y')");

    return( new SqlStmtInfo(sb, bindList) );
  } // buildInnerWhereConditions



  //------------------------------------------------------------------------
  // Performing the query

  @Override // [from RtsMBeanQuery]
  protected void preProcessResultSet() throws RuntimeServiceException
  {
    // Start by discarding any previous work area.
    resetData();
    m_currentUsername = null;
  }


  /**
   *  Pick up the contents of one RequestElement to the summary object for
   *  the current user, and advance to the next request in the result set.
   *
   * The current resultSet row corresponds to the username in m_currentUsername.
   * If the currentUsername is null then this is the first time processRow has been
   * called for the result set. In this case, we must prime the process by
   * - setting work area to nulls
   * - setting the username extracted from the current result set row
   * - setting the current user's count to the count for the current row
   * - setting m_currentUsername to the current result set row's username.
   *
   * If the currUsername is non-null then this is at least the second time
   * processRow has been called for the result set. In this case
   * 1.1 the work area currUsername is compared with the new username
   * 2.1 If it is the same, then the new count is added to the current user's count
   * 2.2 if it is different, then the following things happen:
   *  - currUser is appended to the next entry in the summary array
   *  - counts for the current user are reset
   *  - the process tuple is saved to the work area for the next row's username
   *  - the new count is added to the new user's count.
   */
  @Override
  protected boolean processRow(ResultSet resultSet) throws RuntimeServiceException, SQLException
  {
    String methodName = "processRow";
    boolean logEnterExit = false;

    boolean done = false;

    // Null only before the first row of a result set, because each user's name is taken from a row
    // and preProcessResultSet clears the work area.
    String currentUsername = m_currentUsername;
    String thisUsername    = resultSet.getString(RSIDX_SUBMITTER);

    // If trivial to do trace on work area, then learn what is happening.
    if( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(200);   // Trace message buffer.
      sbtr.append("currentUser=").append(currentUsername);
      sbtr.append(", rowUser=").append(thisUsername);
      tracer().entering(TRC_CLASS_NAME, "processRow", sbtr.toString());
    }

    // The very first call, there is nothing in the work area, so handle apart.
    if( null == currentUsername )
    {
      startNewUsername( resultSet );
    }

    // Second and all subsequent calls, the work area is initialized, so examine
    // the change in username.
    else // if( null != currentUsername )
    {
      // Iteration condition #1: row has same user as work area
      if( currentUsername.compareTo(thisUsername) == 0 )
      {
        sameUsername( resultSet );
      }

      // Iteration condition #2: row has different user from the work area
      else
      {
        // Complete the current processing tuple with summary counts
        createSummaryElement();

        // The forced reset discards work area in preparation for
        // recording the work for the new username.
        resetData();

        // Test the maximum summary count.
        done = reachedMaxCount();   // True when no more to be added

        // If we have numElements already and need to continue iteration
        // (i.e., we have not reached max count) then construct the new element
        // and start iteration over again.
        if( !done )
        {
          startNewUsername( resultSet );
        }
      }
    }

    // If tracing log the two key final outcomes
    if( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(200);   // Trace message buffer.
      sbtr.append("return=").append(done);
      sbtr.append(", rowUser=").append(thisUsername);
      tracer().exiting(TRC_CLASS_NAME, "processRow", sbtr.toString());
    }

    return( !done );   // Return "true" when need to call me again, "false" when finished.
  } // processRow


  @Override // [from RtsMBeanQuery]
  protected void postProcessResultSet() throws RuntimeServiceException
  {
    // Emits the last user, whose change is never seen in processRow; with an empty result set the
    // username is null and nothing is added.
    createSummaryElement();
  }


  protected void resetData() throws RuntimeServiceException
  {
    // Allocate a new m_data to clear the old contents.
    m_data = new Data();  // Initialized with zeros and null
  }


  /**
   *  Record the current row's username.
   *  Record the counts from the current row.
   **/
  private void startNewUsername(ResultSet resultSet) throws RuntimeServiceException, SQLException
  {
    resetData();

    m_data.username = resultSet.getString(RSIDX_SUBMITTER);
    extractStateCount(resultSet);

    m_currentUsername = m_data.username;
  }


  /**
   * Accumulate counts for the same current username.
   **/
  private void sameUsername(ResultSet resultSet) throws RuntimeServiceException, SQLException
  {
    extractStateCount( resultSet );
  }


  /**
   * Add this state's count to the work area.
   **/
  private void extractStateCount(ResultSet resultSet)
    throws RuntimeServiceException, SQLException
  {
    // The state column holds the numeric state value, converted back to the enum here.
    State state = State.getState( resultSet.getInt(RSIDX_STATE) );
    int   stateCount = resultSet.getInt(RSIDX_STATE_COUNT);

    // Counts add up, so several rows with the same state for one user would sum rather than
    // overwrite.
    switch( state )
    {
      case WAIT:       m_data.countWait        += stateCount;  break;
      case READY:      m_data.countReady       += stateCount;  break;
      case RUNNING:    m_data.countRunning     += stateCount;  break;
      case BLOCKED:    m_data.countBlocked     += stateCount;  break;
      case HOLD:       m_data.countHold        += stateCount;  break;
      case CANCELLED:  m_data.countCancelled   += stateCount;  break;
      case ERROR:      m_data.countError       += stateCount;  break;
      case WARNING:    m_data.countWarning     += stateCount;  break;
      case SUCCEEDED:  m_data.countSucceeded   += stateCount;  break;

      default:
        // Unrecognized states are ignored.
        break;
    }
  } // extractStateCount


  /**
   * Create, and fill in, a summary element.
   * In this case we need only set the username and the state counts.
   *
   */
  private void createSummaryElement()
  {
    final String methodName = "createSummaryElement";

    if( isTraceable(Level.FINEST) )
    {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, "createSummaryElement",
                    "m_data.username={0}, reachedMaxCount={1}",
                    m_data.username,
                    reachedMaxCount());
    }

    // Null username means no rows were accumulated; the limit check keeps the final emit from
    // going past the maximum.
    if ( m_data.username != null && !reachedMaxCount() )
    {
      int cntRunning = m_data.countRunning;
      int cntSuccess = m_data.countSucceeded;
      int cntWarning = m_data.countWarning;
      int cntFailed  = m_data.countError;
      int cntCancelled = m_data.countCancelled;
      int cntWaiting   = m_data.countWait;
      int cntReady     = m_data.countReady;
      int cntHold      = m_data.countHold;
      int cntBlocked   = m_data.countBlocked;

      // Only submitter and counts are set; the other identifying fields stay null because the
      // query groups by submitter alone.
      RequestSummary summary =
        new RequestSummary(null, null,
                    m_data.username,
                    null,
                    cntRunning, cntSuccess, cntWarning, cntFailed, cntCancelled,
                    cntWaiting, cntReady, cntHold, cntBlocked
                    );
      addSummary(summary);  // method in super class
    }
  } // createSummaryElement
} // RtsQueryUserRequests
