/*
 * Builds the per-definition summary of completed requests by joining two derived tables, A and B,
 * and attaches last-run data to each definition. performQuery first runs a separate last-run query
 * and stores its rows in m_mapLastRun, keyed by definition. The superclass summary query runs
 * next, and the extractLastRunData override answers each summary row from that map instead of
 * reading the result set. The last-run query joins request_history to a per-definition
 * MAX(processend) subquery and keeps one row per definition, so the map must be filled before any
 * summary rows are read.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.RtsSqlStmtHelperRSE;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

class RtsQueryJobCompletedRequests
             extends oracle.as.scheduler.runtime.jdbc.RtsQueryJobCompletedRequests
{
    private final static String TRC_CLASS_NAME =
                    RtsQueryJobCompletedRequests.class.getName();
    
    /**
     * These are the summary join's output columns. The four elapsed values are multiplied by 1000
     * in SQL before the superclass reads them.
     */
    private static final String QUERY_SELECTS =
            "SELECT A.definition, B.defn_count, A.state, A.state_count, " +
                   "B.total_elapsed * 1000, B.avg_elapsed * 1000, " +
                   "B.min_elapsed * 1000, B.max_elapsed * 1000";

    /**
     * This is the outer row source of the last-run query. Its five columns are read by position in
     * extractLastRunData(ResultSet), in this order.
     */
    private static final  String LRUN_RH_QUERY_P1 = 
        "SELECT " +
        "RH.requestid, RH.definition, RH.application, RH.j2ee_application, " +
        "RH.processend FROM request_history RH";

    /**
     * Sorting by definition keeps each definition's rows adjacent, which the duplicate skip in
     * fetchLastRunData relies on.
     */
    private static final  String LRUN_RH_QUERY_ORDER_BY = 
                " ORDER BY RH.definition, RH.requestid";
    
    /**
     * This opens derived table A, and the base WHERE text is appended right after it, so A holds
     * the newest processend of each matching definition.
     */
    private static final  String LRUN_A_QUERY_P1 = 
        "(SELECT definition, MAX(processend) as last_runtime " +
        "FROM request_history WHERE ";

    private static final  String LRUN_A_QUERY_P2 = 
                    " GROUP BY definition) A";
    
    /**
     * performQuery fills this map and extractLastRunData reads it. It is null until performQuery
     * has run, and a definition missing from the map yields null last-run data.
     */
    private Map<String,LastRunData> m_mapLastRun = null;
	
	/**
	 * @param helper control structure
	 */
	RtsQueryJobCompletedRequests(RtsHelper helper)
	{
		super(helper);
	}
	
    /**
     * @param rsh
     * @throws RuntimeServiceException
     */
	@Override
    protected void performQuery(RuntimeServiceHandle rsh)
                                throws RuntimeServiceException
    { 
        // This must come before super.performQuery, because the superclass's row handling calls
        // extractLastRunData, which reads this map.
        m_mapLastRun = fetchLastRunData(rsh); //loaded before the summary query runs
        super.performQuery(rsh);
    }
	
	@Override
	protected SqlStmtInfo buildQueryStatement()
	                      throws RuntimeServiceException
	{	
		StringBuilder sb = new StringBuilder(1000);
		SqlBindList sqlBinds = new SqlBindList();
		
		//get the base WHERE conditions that are used in both queries
		//the bindlist in whereSR is reused. It must be provided to each call.
		SqlStmtInfo whereSR = sqlInfo_BaseWhereConditions();
		SqlStmtInfo srA = buildSelect_A(whereSR); // select for query of A
	    SqlStmtInfo srB = buildSelect_B(whereSR); // select for query of B
	    
	    sb.append(QUERY_SELECTS);		
	    sb.append(" FROM ");
	    sb.append(srA.getSqlString());
		sb.append(" INNER JOIN ");
		sb.append(srB.getSqlString());
		sb.append(" ON A.definition = B.definition");
		sb.append(" ORDER BY B.defn_count desc, B.definition");
		
		// Binds are added in the same order as their placeholders in the text: A's come before B's
		// because A comes first in the FROM clause.
		sqlAddBindParam(sqlBinds, srA.getSqlBindList());
		sqlAddBindParam(sqlBinds, srB.getSqlBindList());
		return new SqlStmtInfo(sb, sqlBinds);
	}

    /** for each defn in the set of data, get the Last runs data */
    @Override
    protected LastRunData 
            extractLastRunData(ResultSet rset, String definition)
                     throws RuntimeServiceException, SQLException {   
        // The result set is ignored, and the method returns null when fetchLastRunData found no
        // row for this definition.
        return m_mapLastRun.get(definition);
    }

    
    /**
     * Run a query to get all LastRunData for the request definitions that 
     * will be summarized in this query.
     * 
     * @param rsh
     * @throws RuntimeServiceException
     */
    private Map<String,LastRunData> fetchLastRunData(RuntimeServiceHandle rsh)
            throws RuntimeServiceException
    {
        final String methodName = "fetchLastRunData";

        Map<String,LastRunData> map = null;
        
        final SqlStmtInfo sqlInfo = sqlInfo_LastRunData();
        
        RtsSqlStmtHelperRSE<Map<String,LastRunData>> stmtHelper =
                new RtsSqlStmtHelperRSE<Map<String,LastRunData>>(sqlInfo, methodName)
        {
            protected void processQueryResult(ResultSet rset)
                                    throws SQLException,
                                           RuntimeServiceException
            {
                final Map<String,LastRunData> map = new HashMap<String,LastRunData>();
                LastRunData prevData = null;

                while (rset.next()) {
                    
                    LastRunData currData =  RtsQueryJobCompletedRequests.this.extractLastRunData(rset);
                           
                    // Rows that yield no data or no definition are dropped.
                    if ((null != currData) && (currData.definition != null)) {
                        
                      //skip the dup that may be gen'd when two requests 
                      //  share the same last process end time
                        if ((prevData == null) ||
                            !currData.definition.equals(prevData.definition)) {
                            // Only the first row of each run of equal definitions is kept. Rows
                            // arrive sorted by definition, then requestid, so if requests 7 and 9
                            // share the latest processend, request 7 is kept.
                            map.put(currData.definition, currData);
                            prevData = currData;
                        }
                    } //end-if data
                } //end-while loop

                setResult(map);
            }
            
            protected String getExceptionMessage(SQLException sqle) {
                // Failures of the last-run query are reported with the summary-data retrieval
                // message.
                return RtsQueryJobCompletedRequests.this.essMessages().exmRtsRetrieveSummaryData(sqle);
            }
        };

        // This executes the statement and calls processQueryResult, after which getResult returns
        // the map set there.
        sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
        map = stmtHelper.getResult();
        return map;
    }  
    

    private SqlStmtInfo sqlInfo_LastRunData()
                                throws RuntimeServiceException {
        
        StringBuilder sb = new StringBuilder(750);
        SqlBindList bindList = new SqlBindList();

        //get the base WHERE conditions that are used in both queries
        SqlStmtInfo srWhereBase = sqlInfo_BaseWhereConditions();
        
        sb.append(LRUN_RH_QUERY_P1);
        sb.append(", ");
        sb.append( LRUN_A_QUERY_P1);

        sb.append(srWhereBase.getSqlString());
        bindList.add(srWhereBase.getSqlBindList());
        
        sb.append(LRUN_A_QUERY_P2);

        sb.append(" WHERE ");
        // This matches each history row to its definition's latest processend, so a tie on that
        // time returns more than one row.
        sb.append(" RH.definition = A.definition AND RH.processend = A.last_runtime");
        sb.append(" AND ");

        // The same base WHERE text appears twice, once inside A and once in the outer query, so
        // its binds are added twice in matching order. For example, a base clause with two
        // parameters yields four binds.
        sb.append(srWhereBase.getSqlString());
        bindList.add(srWhereBase.getSqlBindList());
        
        sb.append( LRUN_RH_QUERY_ORDER_BY);
             
        return new SqlStmtInfo(sb, bindList);
    }
    
    private LastRunData extractLastRunData(ResultSet rset) throws SQLException {

        // Columns are read by position, matching the select list of LRUN_RH_QUERY_P1.
        int col = 1;
        long requestId = rset.getLong(col++);
        String definition = rset.getString(col++);
        String application = rset.getString(col++);
        String deployedApp = rset.getString(col++);

        //use the version of getTimestamp that takes a Calendar
        Timestamp ts = rset.getTimestamp(col++, RtsUtil.sqlReferenceCalendar());
        Calendar processEndTime  = RtsUtil.timestampToCalendar(ts);
              
        return new LastRunData(requestId, definition,
                               application, deployedApp, processEndTime);
    }
}
