package oracle.as.scheduler.runtime.jdbc.javadb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.management.StateTiming;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.RtsSqlStmtHelperRSE;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

/**
 * The RtsStateTiming class provides implementation of methods
 * for supporting RuntimeSystemService methods for JavaDb
 */
class RtsStateTiming extends oracle.as.scheduler.runtime.jdbc.RtsStateTiming 
{
  private static final String TRC_CLASS_NAME = RtsStateTiming.class.getName();
  
  /**
   * Joined against a grouped derived table aliased A, so each result row is a request whose state
   * change time equals the oldest time for its group.
   */
  private static final String RH_QUERY_P1 =
      "SELECT RH.state, RH.definition, RH.statechangetime, RH.requestid FROM request_history"
    + " RH";
  //
  private static final String RH_QUERY_ORDER_BY_STATE =
      " ORDER BY RH.state, RH.statechangetime, RH.submission, RH.requestid";
  /**
   * Definition comes first so that rows for the same definition and state are adjacent, which the
   * duplicate check in executeQuery relies on.
   */
  private static final String RH_QUERY_ORDER_BY_DEFN_STATE =
      " ORDER BY RH.definition, RH.state, RH.statechangetime, RH.submission, RH.requestid";
  
  /**
   * The opening parenthesis here is closed in the matching P2 fragment; base WHERE conditions are
   * placed between them.
   */
  private static final String A_NODEFN_QUERY_P1 =
      "(SELECT state, MIN(statechangetime)"
    +   " as oldest_sct FROM request_history WHERE ";
  private static final String A_NODEFN_QUERY_P2 =
      " GROUP BY state) A";
  
  private static final String A_DEFN_QUERY_P1 =
      "(SELECT definition, state, MIN(statechangetime)"
    +    " as oldest_sct FROM request_history WHERE ";
  private static final String A_DEFN_QUERY_P2 =
      " GROUP BY definition, state) A";
  // ********************************************************************
  //                        C O N S T R U C T O R
  // ********************************************************************
  
  /** 
   * Constructs an RtsStateTiming instance using the specified helper.
   * 
   * @param helper the helper object
   */
  RtsStateTiming(final RtsHelper helper)
  { super(helper); }
  
  
  /**
   * Returns a list of oracle.as.scheduler.management.StateTiming objects for  
   * the specified state, return information based on the earliest state change 
   * time of the request that matches the supplied state and a visible to this 
   * SSG group.
   * 
   * <p>
   * The getStateTiming_NoDefinitions() method handles the scenario where the
   * caller has specified no jobDefinitions information.
   * That is, the result set may (will) include information for multiple
   * definitions
   */
  @Override
  protected List<StateTiming> getStateTiming_NoDefinitions( 
                final RuntimeServiceHandle rsh, 
                final Set<State> states, 
                final List<String> jobDefinitions,
                final String processor, 
                final boolean includeJobSet) 
      throws RuntimeServiceException
  {
    final String  methodName = "getStateTiming_NoDefinitions";

    SqlStmtInfo  sqlInfo = null;
    sqlInfo = sqlInfo_NoDefinitions( states, jobDefinitions, processor, includeJobSet);
    boolean  checkDefn = false;
    // Definition is ignored when collapsing duplicates because this query groups by state alone.
    List<ResultData> rdList = executeQuery( rsh, sqlInfo, checkDefn, "getStateTiming_NoDefinitions");

    // Prepare to return to the user
    return  prepareResults( rdList, states, jobDefinitions);
  }

  
  /**
   * Returns a list of oracle.as.scheduler.management.StateTiming objects for  
   * the specified state, return information based on the earliest state change 
   * time of the request that matches the supplied state and a visible to this 
   * SSG group.
   * 
   * <p>
   * The getStateTiming_Definitions() method handles the scenario where the
   * caller has specified jobDefinitions information.  Results are returned
   * for the specified definitions and, as "Other", for requests whose 
   * definition is null or not among the specified definitions.
   */
  @Override
  protected List<StateTiming> getStateTiming_Definitions( 
                                  final RuntimeServiceHandle rsh, 
                                  final Set<State> states, 
                                  final List<String> jobDefinitions,
                                  final String processor, 
                                  final boolean includeJobSet) 
      throws RuntimeServiceException
  {
    final String  methodName = "getStateTiming_Definitions";
    
    List<ResultData> rdList = fetchResultData_Definitions( rsh, states, jobDefinitions, processor, includeJobSet);
    // Run as a separate query because "Other" rows group by state only, while the named-definition
    // query groups by definition and state.
    List<ResultData>   otherList = fetchResultData_OtherDefinitions( rsh, states, jobDefinitions, processor, includeJobSet);

    // Merge the otherList into the rdList
    for ( ResultData rd : otherList)
    {
      // The merged list is not re-sorted; the named-definition rows come first, followed by the
      // "Other" rows.
      rdList.add(rd);
    }
    
    // Prepare to return to the user
    return  prepareResults( rdList, states, jobDefinitions);
  }
  
  /**
   * Called from getStateTiming_Definitions - this method retrieves the oldest
   * request for each definition and state of the specified definitions.
   * Duplicates are removed comparing state, time and definition.
   */
  private List<ResultData> fetchResultData_Definitions( final RuntimeServiceHandle rsh,
                                  final Set<State> states, 
                                  final List<String> jobDefinitions,
                                  final String processor,
                                  final boolean includeJobSet)
      throws RuntimeServiceException
  {
    final String  methodName = "fetchResultData_Definitions";
    
    SqlStmtInfo  sqlInfo = null;
    sqlInfo = sqlInfo_Definitions( states, jobDefinitions, processor, includeJobSet);
    // Definition takes part in the duplicate check because several definitions can share one state
    // and oldest time.
    boolean  checkDefn = true;
    return executeQuery( rsh, sqlInfo, checkDefn, "fetchResultData_Definitions");
  }
  
  /**
   * Called from getStateTiming_Definitions - this method will locate requests 
   * using a default definition (that is, the definition does not exist).
   * Once these requests are located, then "OTHER" will get the minimum update 
   * time across this result set of requests.
   * 
   */
  private List<ResultData> fetchResultData_OtherDefinitions( final RuntimeServiceHandle rsh,
                                  final Set<State> states, 
                                  final List<String> jobDefinitions,
                                  final String processor,
                                  final boolean includeJobSet)
      throws RuntimeServiceException
  {
    final String  methodName = "fetchResultData_OtherDefinitions";
    
    SqlStmtInfo  sqlInfo = null;
    sqlInfo = sqlInfo_OtherDefinitions( states, jobDefinitions, processor, includeJobSet);

    // The "Other" query groups by state only, so rows with different unlisted definitions but the
    // same state and time count as one.
    boolean  checkDefn = false;
    return executeQuery( rsh, sqlInfo, checkDefn,
     "fetchResultData_OtherDefinitions");
  }


  /**
   * executeQuery is a helper method that uses the sqlExecutor interface to
   * simplify the logic required to retrieve StateTiming results.
   * sqlExecutor methods will be turned into a list for this method.
   *
   * @param rsh the runtimeServiceHandle
   * @param sqlInfo the SQL information
   * @param checkDefn a flag to indicate if the result data compares take into account definition
   * @param methodName the name of the calling method
   */
  private List<ResultData> executeQuery( final RuntimeServiceHandle rsh,
                                  final SqlStmtInfo sqlInfo, final boolean checkDefn,
                                  final String methodName) throws RuntimeServiceException
  {
    
    RtsSqlStmtHelperRSE<List<ResultData>> stmtHelper =
        new RtsSqlStmtHelperRSE<List<ResultData>>( sqlInfo, methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset)
          throws SQLException, RuntimeServiceException
      {
        ArrayList<ResultData>  list = new ArrayList<ResultData>();
        ResultData  prevRD = null;
        
        // Only adjacent rows are compared, so duplicate removal depends on the ORDER BY placing
        // equal state, time and definition rows next to each other.
        while (rset.next())
        {
          // A null return means the row could not be mapped and is dropped without affecting
          // prevRD.
          ResultData currRD = RtsStateTiming.this.extractResultData( rset, methodName);

          //  Ignore unknown data and duplicates
          if ( null != currRD)
          {
            // Keeps the first row of each run of equal results; later requests with the same
            // oldest time are skipped, so each group reports one request.
            if  ( null == prevRD || ! RtsStateTiming.this.compareResultData( currRD, prevRD, checkDefn))
            {
              list.add( currRD);
              prevRD = currRD;
            }
          }
        }
        setResult(list);
      }
     @Override
      protected String getExceptionMessage(SQLException sqle)
     { return RtsStateTiming.this.essMessages().exmRtsRetrieveSummaryData( sqle); }
    };
    
    sqlExecutor().executePreparedStatementRSE( rsh, stmtHelper);
    return stmtHelper.getResult();
  }

  
  
  
  /**
   * This method compares the state, minimum state change time, and optionally
   * the definition.  Returns true when they are all equal.
   */
  private boolean compareResultData( ResultData currData, ResultData prevData,
                           boolean compareDefn)
  {
    boolean  ret = false;
    
    // States are compared by reference and times by millisecond value; definition is compared only
    // when compareDefn is set and is assumed non-null then.
    if (     (prevData.state == currData.state) 
          && (prevData.oldestTime.getTime() == currData.oldestTime.getTime()) 
          && (! compareDefn  
              || prevData.definition.toString().equals( currData.definition.toString())))
    { ret = true; }
    return ret;
  }
  
  // ********************************************************************
  //                          S Q L    B U I L D E R S
  // ********************************************************************

  /**
   * This method returns a sqlStmt object, similar to the OtherDefinitions
   * method, selecting the oldest request for each state without regard 
   * to the definition.
   * 
   */
  private SqlStmtInfo sqlInfo_NoDefinitions( Set<State> states, 
                                List<String> jobDefinitions, final String processor,
                                final boolean includeJobSet)
      throws RuntimeServiceException
  {
    // Create temp references to improve lengthy string junk
    StringBuilder sbStmt = new StringBuilder( 750);
    SqlBindList   bindList  = new SqlBindList();
    SqlStmtInfo sqlInfo = new SqlStmtInfo( sbStmt, bindList);

    sbStmt.append( RH_QUERY_P1);
    sbStmt.append( ", ");
    sbStmt.append( A_NODEFN_QUERY_P1);
    // Mode 0 tells the base condition builder the grouping has no definition column; binds are
    // appended in the order their fragments are written.
    SqlStmtInfo tmpSqlInfo = sqlInfo_BaseWhereConditions( null,
                        0, states, jobDefinitions, processor, includeJobSet);
    sbStmt.append( tmpSqlInfo.getSqlString());
    bindList.add( tmpSqlInfo.getSqlBindList());
    sbStmt.append( A_NODEFN_QUERY_P2);
    sbStmt.append( " WHERE ");
    // The same mode value must be passed to both builders so the inner and outer conditions
    // describe the same grouping.
    tmpSqlInfo = sqlInfo_RH_A_WhereConditions( 0, jobDefinitions, processor, includeJobSet);
    sbStmt.append( tmpSqlInfo.getSqlString());
    bindList.add( tmpSqlInfo.getSqlBindList());
    sbStmt.append( RH_QUERY_ORDER_BY_STATE);
    return sqlInfo;
  }

  /**
   * A helper method to generate a SQL query of the form:
   * <pre>
   * SELECT RH.state, RH.definition, RH.statechangetime, RH.requestid 
   *  FROM request_history RH, 
   *    ( SELECT definition, state, MIN( statechangetime) as oldest_sct 
   *      FROM request_history WHERE <conditions> 
   *      GROUP BY definition, state ) A 
   *  WHERE RH.state = A.state 
   *    AND RH.statechangetime = A.oldest_sct
   *    AND RH.definition = A.definition 
   *  ORDER BY RH.definition, RH.state, RH.statechangetime, RH.submission, RH.requestid
   * </pre>
   * where <conditions> are the WHERE conditions excluding any on 
   * defintion and definitionSet.
   */
  private SqlStmtInfo sqlInfo_Definitions( Set<State> states, 
                                List<String> jobDefinitions, final String processor,
                                final boolean includeJobSet)
      throws RuntimeServiceException
  {
    // Create temp references to improve lengthy string junk
    StringBuilder sbStmt = new StringBuilder( 750);
    SqlBindList   bindList  = new SqlBindList();
    SqlStmtInfo sqlInfo = new SqlStmtInfo( sbStmt, bindList);

    sbStmt.append( RH_QUERY_P1);
    sbStmt.append( ", ");
    sbStmt.append( A_DEFN_QUERY_P1);
    // Mode 1 groups by definition and state, matching A_DEFN_QUERY_P1.
    SqlStmtInfo tmpSqlInfo = sqlInfo_BaseWhereConditions( null, 
                        1, states, jobDefinitions, processor, includeJobSet);
    sbStmt.append( tmpSqlInfo.getSqlString());
    bindList.add( tmpSqlInfo.getSqlBindList());
    sbStmt.append( A_DEFN_QUERY_P2);
    sbStmt.append( " WHERE ");
    // Mode 1 adds the RH.definition = A.definition join so each oldest time is matched within its
    // own definition.
    tmpSqlInfo = sqlInfo_RH_A_WhereConditions( 1, jobDefinitions, processor, includeJobSet);
    sbStmt.append( tmpSqlInfo.getSqlString());
    bindList.add( tmpSqlInfo.getSqlBindList());
    sbStmt.append( RH_QUERY_ORDER_BY_DEFN_STATE);
    return sqlInfo;
  }

  /**
   * A helper method to generate a SQL query used to determine entries for a 
   * default defintion "OTHER" (where these jobs were found to have a definition
   * that does not exist in the current definition space).
   * The query is of the form:
   * <pre>
   * SELECT RH.state, RH.definition, RH.statechangetime, RH.requestid 
   *  FROM request_history RH, 
   *    ( SELECT state, MIN( statechangetime) as oldest_sct 
   *      FROM request_history WHERE <conditions> 
   *      GROUP BY state ) A 
   *  WHERE RH.state = A.state 
   *    AND RH.statechangetime = A.oldest_sct
   *    AND ( RH.definition IS NULL or RH.definition NOT IN defintionList) 
   *  ORDER BY RH.state, RH.statechangetime, RH.submission, RH.requestid
   * </pre>
   * where <condiitions> are the WHERE conditions excluding any definitionSet.
   */
  private SqlStmtInfo sqlInfo_OtherDefinitions( Set<State> states, 
                                List<String> jobDefinitions, final String processor,
                                final boolean includeJobSet)
      throws RuntimeServiceException
  {
    // Create temp references to improve lengthy string junk
    StringBuilder sbStmt = new StringBuilder( 750);
    SqlBindList   bindList  = new SqlBindList();
    SqlStmtInfo sqlInfo = new SqlStmtInfo( sbStmt, bindList);

    sbStmt.append( RH_QUERY_P1);
    sbStmt.append( ", ");
    sbStmt.append( A_NODEFN_QUERY_P1);
    // Mode 2 builds the "Other" variant, whose outer filter keeps rows with a null or unlisted
    // definition.
    SqlStmtInfo tmpSqlInfo = sqlInfo_BaseWhereConditions( null, 
                        2, states, jobDefinitions, processor, includeJobSet);
    sbStmt.append( tmpSqlInfo.getSqlString());
    bindList.add( tmpSqlInfo.getSqlBindList());
    sbStmt.append( A_NODEFN_QUERY_P2);
    sbStmt.append( " WHERE ");
    tmpSqlInfo = sqlInfo_RH_A_WhereConditions( 2, jobDefinitions, processor, includeJobSet);
    sbStmt.append( tmpSqlInfo.getSqlString());
    bindList.add( tmpSqlInfo.getSqlBindList());
    sbStmt.append( RH_QUERY_ORDER_BY_STATE);
    return sqlInfo;
  }

  /**
   * This method builds a SQL string with the pattern:
   * <br> 
   *        " RH.state = A.state AND RH.statechangetime = A.oldest_sct  
   *          [ AND RH.definition = A.definition (if defnCond = 1) ]
   *          [ AND ( <nullDefnClause> (if defnCond = 2) ]
   * <br>This method builds the conditions other than those in the base query
   */
  private SqlStmtInfo sqlInfo_RH_A_WhereConditions( final int defnCond,
                                List<String> jobDefinitions, final String processor,
                                final boolean includeJobSet)
      throws RuntimeServiceException
  {
    final String rhAlias = "RH.";
    
    StringBuilder sb = new StringBuilder( 500);
    SqlBindList   bindList    = new SqlBindList();
    SqlStmtInfo  sqlInfo     = new SqlStmtInfo( sb, bindList);
    
    sb.append( rhAlias + "state" + " = "
                               + "A." + "state");
    sb.append( " AND " );
    sb.append( rhAlias + "statechangetime" + " = "
                               + "A." + "oldest_sct");

    int numDefn = null==jobDefinitions ? 0 : jobDefinitions.size();
    // With no definitions given, modes 1 and 2 add no definition condition, so the result matches
    // mode 0.
    if ( 0 != defnCond && 0 != numDefn)
    {
      if ( 1 == defnCond)
      {
        sb.append( " AND ");
        sb.append( rhAlias + "definition" + " = "
                                   + "A." + "definition");
      }
      else if ( 2 == defnCond)
      {
        sb.append( " AND ");
        sb.append( "(");
        sb.append( rhAlias).append( "definition");
        sb.append( " IS NULL");
        sb.append( " OR ");
        // This implements the jobDefinitions filter
        sb.append( rhAlias).append( "definition"); 
        // Writes one placeholder per definition, or an equality for a single one; the loop below
        // must bind exactly numDefn strings in list order.
        SqlUtil.append_INorEqual_Indicators( sb, numDefn, false);
        
        sb.append( ")");

        for ( String defn : jobDefinitions)
        {
          bindList.addString( defn);
        }
      }
    }
    
    // These filters are repeated on the outer RH rows because the inner grouping only yields state
    // and time, which unrelated requests can share.
    sb.append( " AND ");
    sb.append( rhAlias).append( "groupname").append( " = ?");
    bindList.addString( getIsolationGroup());
    sb.append( " AND ");
    sb.append( rhAlias).append( "processgroup").append( " = ?");
    bindList.addString( getProcessGroup());
    // filter out deleted requests
    sb.append( " AND ");
    sb.append( rhAlias).append( "deleted");
    // The 'Y' literal is written into the SQL, so it takes no bind slot.
    sb.append( " <> '").append( "Y").append( "'");

    sb.append( " AND ");
    sb.append( rhAlias).append( "requesttype");
    RtsUtil.sqlAppend_Condition_RequestType( sb, false, EXCLUDE_REQUEST_TYPE);

    if ( null != processor)
    {
      sb.append( " AND ");
      sb.append( rhAlias).append( "processor").append( " = ?");
      bindList.addString( processor);
    }
    
     // Support the request to not include JOB_SET requests in the response
    if ( ! includeJobSet && 1 != defnCond) 
    {
      sb.append( " AND ");
      sb.append( rhAlias).append( "type").append( " != ?");
      bindList.addString( "JOB_SET");
    }
    return sqlInfo;
  }

}
