/*
 * Counts request-history rows in four categories and returns a map from category name to count:
 * plain error, error needing manual recovery, error with its retry limit used up, and running
 * requests flagged as timed out. The constructor fixes the four query objects in a list.
 * executeQuery stores the processor and minute window in fields, then runs each query in turn. For
 * each one, the query object writes its SELECT and state condition, addExpressionClause appends
 * the shared filters, and processRow stores the single COUNT under the query's name. The map is
 * one instance field, so repeated calls overwrite its entries and hand back the same map object.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.RequestFlag;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

public class RtsQueryRequestCountsForEMAlert extends RtsImplBase {

    private final static String TRC_LOGGER_NAME = RtsQueryRequestCountsForEMAlert.class.getName();
    private final static String TRC_CLASS_NAME = RtsQueryRequestCountsForEMAlert.class.getName();

    /**
     * Optional processor filter; null selects the broader request-type set in addExpressionClause
     * instead of a processor match.
     */
    private String m_processor = null;
	/**
	 * Minutes back from the current time for the lower bound of the state-change window; 0 means
	 * no lower bound.
	 */
	private int m_deltaStart = 0;
	/**
	 * Minutes back from the current time for the upper bound; 0 means no upper bound.
	 */
	private int m_deltaEnd = 0;
	/**
	 * Queries run in list order, one SQL statement each.
	 */
	private List<RequestCountsQuery> requestCountsList = new ArrayList<RequestCountsQuery>();
	/**
	 * Keyed by each query's name ("ERROR", "TIMED_OUT" and so on), which is how callers find each
	 * count.
	 */
	private Map<String, Integer> requestCountsMap = new Hashtable<String, Integer>();

    public RtsQueryRequestCountsForEMAlert(RtsHelper rtsHelper)
    {
        super(rtsHelper);

        EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        useTracer(tracer);
        useSqlExecutor(new RtsSqlExecutor(rtsHelper, tracer, TRC_CLASS_NAME));
        RtsUtil rtsUtil  = rtsUtil();

        // add the request counts queries for each of the requests to be performed.
        RequestCountsQuery query = new ErrorRequestCountsQuery(rtsUtil);
        requestCountsList.add(query);
        query = new ErrorManualRecoveryRequestCountsQuery(rtsUtil);
        requestCountsList.add(query);
        query = new RetriedRequestCountsQuery(rtsUtil);
        requestCountsList.add(query);
        query = new TimedOutRequestCountsQuery(rtsUtil);
        requestCountsList.add(query);
    }
	
	/*
     * buildStatementInfo
     * builds the sql for a requests counts query
     */
    private SqlStmtInfo buildStatementInfo(RequestCountsQuery query) throws RuntimeServiceException {
   		SqlStmtInfo sqlInfo = new SqlStmtInfo();
    	// The query must write its text first: addExpressionClause opens with " AND", so it relies
    	// on a WHERE condition already being in the buffer.
    	query.addQueryStatement(sqlInfo);
    	addExpressionClause(query, sqlInfo);
		return sqlInfo;
	}

    private void addExpressionClause(RequestCountsQuery query, SqlStmtInfo sqlInfo) throws RuntimeServiceException {
		final StringBuilder sb = sqlInfo.getSqlBuffer();
		final SqlBindList bindList = sqlInfo.getSqlBindList();

		// Add the ISOLATION_GROUP attribute to the search conditions.
		sb.append(" AND groupname").append(" = ?");
		// Each sqlAddBindParam call must come in the same order as its "?" in the buffer, because
		// binds are matched to placeholders by position.
		sqlAddBindParam(bindList, getIsolationGroup(), SqlBindParameter.SetMethod.String);
        sb.append(" AND ");
        sb.append("processgroup").append(" = ?");
        sqlAddBindParam(bindList, getProcessGroup(), SqlBindParameter.SetMethod.String);

		// Add the processor to the search conditions if specified.
	    if (m_processor != null) {
	        sb.append(" AND ");
		    sb.append("( ").append("requesttype").append(" IN (1,3,11,8)").append(" OR (").append("requesttype").append("=5 and ").append("type").append(" != \'").append("JOB_SET").append("\') )");
	        sb.append(" AND ");
	        sb.append("processor").append(" = ?");
	        sqlAddBindParam(bindList, m_processor, SqlBindParameter.SetMethod.String);
	    } else {
	        sb.append(" AND ");
	        sb.append("( ").append("requesttype").append(" IN (1,3,4,7,11,12)").append(" )");
	    }

		// calendar value used for the state change time.
		Calendar nowCal = null;
				
		// Add the state change time to the search conditions, if specified.
		if (m_deltaStart != 0) {
           // Read once and cloned for both bounds, so the start and end are measured from the same
           // instant.
           nowCal = getCurrentTimeAsCalendarRSE();

		   Calendar deltaStartCalStateChanged = (Calendar) nowCal.clone();
		   // For example, deltaStart 60 and deltaEnd 10 give a window from 60 to 10 minutes before
		   // now; deltaStart must be larger than deltaEnd or no row can match.
		   deltaStartCalStateChanged.add(Calendar.MINUTE, -1*m_deltaStart);
	       // Timed-out requests are bounded by when their timeout expires, not by statechangetime:
	       // requesttimeout is in minutes, so a 5-minute timeout adds 5*60*1000 = 300000 ms to
	       // executionstart, compared with the bound in epoch milliseconds.
	       if("TIMED_OUT".equals(query.getQueryName()))
           {
               long currTimeMillis = deltaStartCalStateChanged.getTimeInMillis();
               sb.append(" AND ((executionstart + (requesttimeout*60*1000)) > ?) ");

               sqlAddBindParam(bindList, currTimeMillis, SqlBindParameter.SetMethod.Long);
           }
           else
           {
               sb.append(" AND ").append("statechangetime").append(" > ? ");
               Timestamp tsStart = RtsUtil.calendarToTimestamp(deltaStartCalStateChanged);
               sqlAddBindParam(bindList, tsStart, SqlBindParameter.SetMethod.Timestamp);
           }
	    }
	    	    	    
		if (m_deltaEnd != 0) {
           // Only fetch the time here if the start bound did not already do so.
           if (nowCal == null) {
               nowCal = getCurrentTimeAsCalendarRSE();
           }

		   Calendar deltaEndCalStateChanged = (Calendar) nowCal.clone();
		   deltaEndCalStateChanged.add(Calendar.MINUTE, -1*m_deltaEnd);
           if("TIMED_OUT".equals(query.getQueryName()))
           {
               long currTimeMillis = deltaEndCalStateChanged.getTimeInMillis();
               sb.append(" AND ((executionstart + (requesttimeout*60*1000)) < ?) ");

               sqlAddBindParam(bindList, currTimeMillis, SqlBindParameter.SetMethod.Long);
           }
           else
           {
               sb.append(" AND ").append("statechangetime").append(" < ? ");
               Timestamp tsEnd = RtsUtil.calendarToTimestamp(deltaEndCalStateChanged);
               sqlAddBindParam(bindList, tsEnd, SqlBindParameter.SetMethod.Timestamp);
           }
        }

		// REQUEST_HISTORY has a DELETED column indicating whether a row has been "deleted".
		// Requests are marked as "deleted" by the purging logic in some scenarios.
		sb.append(" AND ").append("(").append("deleted").append(" <> ").append("\'Y\'").append(")");
	}

	private void sqlAddBindParam(SqlBindList bindList, Object value, SqlBindParameter.SetMethod setMethod)
			throws RuntimeServiceException {
        RtsUtil.sqlAddBindParam(bindList, value, setMethod);
    }

	/*
     * setParameters
     * initializes query parameters
     */
    private void setParameters(String processor, int deltaStart, int deltaEnd) {
    	// Stored in fields, not passed down, so addExpressionClause can read them while each
    	// statement is built.
    	m_processor = processor;
    	m_deltaStart = deltaStart;
    	m_deltaEnd = deltaEnd;
    }

    /*
     * executeQuery
     * builds and run the request counts query, return the result map.
     */
	Map<String, Integer> executeQuery(RuntimeServiceHandle handle, String processor, int deltaStart, int deltaEnd) throws RuntimeServiceException {
        // Any exception, including a RuntimeServiceException, comes out wrapped in a new
        // RuntimeServiceException.
        try {
        	setParameters(processor, deltaStart, deltaEnd);
        	performQueries(handle);        	
        	return getResult();
        } catch(Exception e) {
            throw new RuntimeServiceException(e);
        }
    }

    private Map<String, Integer> getResult() {
    	// Returns the field itself, not a copy, so a later executeQuery on this instance changes
    	// what the caller holds.
    	return requestCountsMap;
    }
    
    /*
     * performQueries
     * loops thru the list of requests counts queries,
     * builds and execute each query.
     */ 
    private void performQueries(RuntimeServiceHandle rsh) throws RuntimeServiceException    {
        final String methodName = "performQueries";
        boolean logEnterExit = isTraceable(Level.FINEST);
        if (logEnterExit) {
            tracer().entering(TRC_CLASS_NAME, methodName);
        }

        // If a query throws, the loop stops and counts from earlier queries stay in the map.
        for(RequestCountsQuery requestCountsQuery : requestCountsList) {
        	SqlStmtInfo sqlInfo = buildStatementInfo(requestCountsQuery);
        	performQuery(rsh, sqlInfo, requestCountsQuery.getQueryName());
        }

        if (logEnterExit) {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }
    }
	
    private void performQuery(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo, final String queryName) throws RuntimeServiceException
    {
        final String methodName = "performQuery";

        if (isTraceable(Level.FINER))
        {
            tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName, "QueryName: " + queryName);
        }

        // The anonymous helper captures queryName so the shared processRow knows which map key to
        // write.
        RtsSqlStmtHelper<Void> stmtHelper =  new RtsSqlStmtHelperRSE<Void>(sqlInfo, methodName) {

            @Override
            protected void processQueryResult(ResultSet rset) throws SQLException, RuntimeServiceException
            {
                RtsQueryRequestCountsForEMAlert.this.processRow(rset, queryName);
            }

            @Override
            protected String getExceptionMessage(SQLException sqle)
            {
               return essMessages().exmRtsRetrieveSummaryData(sqle);
            }
        };

        sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);    	
    }

    private void processRow(ResultSet resultSet, String queryName) throws SQLException {
        // count(*) without GROUP BY yields one row, so only the first row is read.
        if (resultSet.next()) {
            int count= resultSet.getInt("COUNT");
            requestCountsMap.put(queryName, count);
        }
    }


    /**
     * Non-static inner classes so subclasses can reach the shared INITIAL_QUERY_STMT; each
     * subclass names its query and writes its state condition.
     */
    abstract class RequestCountsQuery {

        /*
         * INITIAL_QUERY_STMT
         * This query counts the matching records in the request history.
         */
        static final String INITIAL_QUERY_STMT =
            "SELECT count(*)"
        	+ " as " + "COUNT"
            + " FROM " + "request_history" + " WHERE ";

        private RtsUtil m_rtsUtil;
    	private String m_queryName;

        RequestCountsQuery(RtsUtil rtsUtil, String queryName) {
	    	m_rtsUtil = rtsUtil;
	    	m_queryName = queryName;
	    }

    	RtsUtil rtsUtil() {
	        return m_rtsUtil;
	    }
    	
    	String getQueryName() {
    		return m_queryName;
    	}
		        
        /**
         * Must append INITIAL_QUERY_STMT followed by a complete condition with no trailing AND,
         * since addExpressionClause adds further " AND" terms.
         */
        abstract void addQueryStatement(SqlStmtInfo sqlInfo);
    }    

    class ErrorRequestCountsQuery extends RequestCountsQuery {
	    ErrorRequestCountsQuery(RtsUtil rtsUtil) {
	    	super(rtsUtil, "ERROR");
	    }

	    void addQueryStatement(SqlStmtInfo sqlInfo) {
	        final StringBuilder sb = sqlInfo.getSqlBuffer();
	        sb.append(INITIAL_QUERY_STMT);
	        sb.append("state");
	        sb.append(" = ").append(State.ERROR.value());
	    }
    }
    
    class ErrorManualRecoveryRequestCountsQuery extends RequestCountsQuery {
	    ErrorManualRecoveryRequestCountsQuery(RtsUtil rtsUtil) {
	    	super(rtsUtil, "ERROR_MANUAL_RECOVERY");	    	
	    }
	    
	    void addQueryStatement(SqlStmtInfo sqlInfo) {
	        final StringBuilder sb = sqlInfo.getSqlBuffer();
	        sb.append(INITIAL_QUERY_STMT);
	        sb.append("state");
	        sb.append(" = ").append(State.ERROR_MANUAL_RECOVERY.value());
	    }
    }    

    class RetriedRequestCountsQuery extends RequestCountsQuery {
	    RetriedRequestCountsQuery(RtsUtil rtsUtil) {
	    	super(rtsUtil, "RETRY_LIMIT");
	    }
	    
	    void addQueryStatement(SqlStmtInfo sqlInfo) {
	        final StringBuilder sb = sqlInfo.getSqlBuffer();
	        // retries columns factor.
	        sb.append(INITIAL_QUERY_STMT);
	        // Counts errored requests that had retries set and used them all: retries 3 and
	        // retried 3 is counted, while retries 0 is excluded.
	        sb.append("state").append(" = ").append(State.ERROR.value());
	        sb.append(" AND ").append("retries").append(" <> ").append("0");
	        sb.append(" AND ").append("retried").append(" >= ").append("retries");
	    }
    }

    class TimedOutRequestCountsQuery extends RequestCountsQuery {

        TimedOutRequestCountsQuery(RtsUtil rtsUtil) {
            super(rtsUtil, "TIMED_OUT");
        }

        void addQueryStatement(SqlStmtInfo sqlInfo) {
            final StringBuilder sb = sqlInfo.getSqlBuffer();
            sb.append(INITIAL_QUERY_STMT);
            // A running request counts as timed out only when the TimedOut request flag is set on
            // its flags column.
            sb.append("state").append(" = ").append( State.RUNNING.value() );

            sb.append(" AND ");
            // RtsUtil writes the flags-column test for the TimedOut flag into the buffer.
            rtsUtil().sqlAppend_Condition_RequestFlag(sb,
                                                      null,
                "flags",
                                                      EnumSet.of(RequestFlag.TimedOut),
                                                      false);
        }
    }

}
